/*
 * onCreate runs a fixed order: it binds layoutId() as content and makes the binding follow this
 * activity. It then calls createViewModel, adds mViewModel as a lifecycle observer, registers on
 * EventBus if asked, and runs initViewModelLogic and then init. onDestroy undoes the EventBus step
 * before the superclass runs.
 */
package com.snail.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the data-binding screens: binds layoutId(), lets the subclass create its view model,
 * which then follows this screen's lifecycle, and registers on EventBus when isUseEventBus().
 */
public abstract class BaseActivity<VM extends BaseViewModel, VDB extends ViewDataBinding>
        extends AppCompatActivity implements View.OnClickListener {
    protected VM mViewModel;
    protected VDB mBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, layoutId());
        // With a lifecycle owner, the binding observes LiveData used in the layout and updates it
        // only while this screen is started.
        mBinding.setLifecycleOwner(this);
        // createViewModel must set mViewModel, since the next line registers it.
        createViewModel();
        getLifecycle().addObserver(mViewModel);
        if (isUseEventBus()) {
            // EventBus rejects a subscriber with no @Subscribe method, so a subclass returning
            // true needs one.
            EventBus.getDefault().register(this);
        }
        initViewModelLogic();
        init();
    }

    protected abstract void createViewModel();

    protected abstract int layoutId();

    protected abstract void init();

    protected void initViewModelLogic() {
    }

    protected boolean isUseEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
