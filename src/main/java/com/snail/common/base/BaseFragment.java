/*
 * Splits BaseActivity's setup across fragment callbacks. onCreate keeps the host activity, and
 * onCreateView inflates layoutId() without attaching it. onViewCreated creates the view model,
 * registers on EventBus, and runs initViewModelLogic and then init with the saved state. EventBus
 * registration is undone in onDestroyView, so events arrive only while the view exists.
 */
package com.snail.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment form of BaseActivity.
 */
public abstract class BaseFragment<VM extends BaseViewModel, VDB extends ViewDataBinding>
        extends Fragment implements View.OnClickListener {
    protected VM mViewModel;
    protected VDB mBinding;
    protected FragmentActivity _mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity throws when no activity is attached.
        _mActivity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, layoutId(), container, false);
        // The view's lifecycle owner stops LiveData updates once the view is destroyed, even while
        // the fragment itself lives on.
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createViewModel();
        // getLifecycle here is the fragment's own lifecycle, not the view's. createViewModel and
        // this registration run again each time a new view is created.
        getLifecycle().addObserver(mViewModel);
        if (isUseEventBus()) {
            EventBus.getDefault().register(this);
        }
        initViewModelLogic();
        init(savedInstanceState);
    }

    protected abstract int layoutId();

    protected abstract void createViewModel();

    protected abstract void init(Bundle savedInstanceState);

    protected void initViewModelLogic() {
    }

    protected boolean isUseEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }
}
