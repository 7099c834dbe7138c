/*
 * Base fragment that turns the ViewModel's loading-status LiveData into loading, empty, error or
 * content screens in a CommonLayout. initViewModelLogic observes ldLoadingDialog and dispatches
 * each status to the show method for it. Unlike AppActivity there is no dialog fallback: until
 * attachView gets a non-null view, every show method does nothing. The layout is built from
 * _mActivity, and a click on its retry view calls the retry hook. init, onClick, retry and
 * errorEvent are empty defaults for subclasses to override.
 */
package com.snail.link.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.snail.common.base.BaseFragment;
import com.snail.common.base.BaseViewModel;
import com.snail.common.utils.Constant;
import com.snail.common.utils.MToast;
import com.snail.common.weight.layout.CommonLayout;
import com.snail.link.R;
import com.snail.link.event.ErrorEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AppFragment<VM extends BaseViewModel, VDB extends ViewDataBinding> extends BaseFragment<VM, VDB> {
    private   CommonLayout                mCommonLayout;
    /**
     * Calls retry() through this fragment, so a subclass override of retry takes effect.
     */
    protected final View.OnClickListener mRetryListener = view -> retry();

    @Override
    protected void initViewModelLogic() {
        // Observing with this fragment as owner ties delivery to its lifecycle.
        mViewModel.ldLoadingDialog.observe(this, statusLayoutEntity -> {
            if (statusLayoutEntity == null) return;
            // 0 loading, 1 empty, 2 error, 3 content
            switch (statusLayoutEntity.getStatus()) {
                case Constant.SHOW_LOADING:
                    showLoadingView();
                    break;
                case Constant.SHOW_EMPTY:
                    showEmptyView();
                    break;
                case Constant.SHOW_ERROR:
                    showErrorView();
                    break;
                case Constant.SHOW_CONTENT:
                    showContentView();
                    break;
                default:
                    break;
            }
        });
    }

    protected void attachView(@Nullable View targetView) {
        attachView(targetView, null);
    }

    protected void attachView(@Nullable View targetView, CommonLayout.Builder builder) {
        // A null view clears the layout, after which every show method is a no-op.
        if (targetView == null) {
            this.mCommonLayout = null;
            return;
        }
        if (builder == null) {
            // The layout is built from _mActivity, the host activity, and the default builder
            // registers mRetryListener with errorClick for id tv_reset_loading.
            builder = CommonLayout.builder(this._mActivity)
                    .errorClick(mRetryListener, R.id.tv_reset_loading);
        }
        this.mCommonLayout = builder.attach(targetView);
    }

    protected void showLoadingView() {
        showLoadingView("");
    }

    protected void showLoadingView(String message) {
        // Unlike the activity, no progress dialog is shown when no layout is attached.
        if (mCommonLayout != null) {
            mCommonLayout.showLoading(message);
        }
    }

    protected void showEmptyView() {
        showEmptyView(null, null);
    }

    protected void showEmptyView(String message) {
        showEmptyView(message, null);
    }

    protected void showEmptyView(@DrawableRes Integer emptyImg) {
        showEmptyView(null, emptyImg);
    }

    protected void showEmptyView(String message, @DrawableRes Integer emptyImg) {
        if (mCommonLayout != null) {
            this.mCommonLayout.showEmpty(message, emptyImg);
        }
    }

    protected void showErrorView() {
        showErrorView(null, null);
    }

    protected void showErrorView(String message) {
        showErrorView(message, null);
    }

    protected void showErrorView(@DrawableRes Integer errorImg) {
        showErrorView(null, errorImg);
    }

    protected void showErrorView(String message, @DrawableRes Integer errorImg) {
        if (mCommonLayout != null) {
            this.mCommonLayout.showError(message, errorImg);
        }
    }

    protected void showContentView() {
        if (mCommonLayout != null) {
            this.mCommonLayout.showContentView();
        }
    }

    protected void retry() {
    }

    protected void showMessage(String msg) {
        // The toast uses the host activity's application context.
        MToast.showToast(_mActivity.getApplication(), msg);
    }


    @Override
    protected boolean isUseEventBus() {
        // Returns true for the base class's EventBus flag; errorEvent below is the subscriber.
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Receives ErrorEvent on the main thread, but does nothing unless a subclass overrides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void errorEvent(ErrorEvent event) {
    }
}
