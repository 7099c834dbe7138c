/*
 * Base activity that turns the ViewModel's loading-status LiveData into loading, empty, error or
 * content screens and shows network-error dialogs. initViewModelLogic gets the
 * NetErrorDialogHelper and observes ldLoadingDialog, dispatching each status to a show method.
 * Each show method draws into the CommonLayout when attachView was given a view; without one,
 * loading opens a progress dialog and the other three states only dismiss it. A click on the
 * layout's retry view calls the retry hook. errorEvent uses the helper set in initViewModelLogic,
 * so that must run before any ErrorEvent arrives.
 */
package com.snail.link.base;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;

import com.snail.common.base.BaseActivity;
import com.snail.common.base.BaseViewModel;
import com.snail.common.utils.Constant;
import com.snail.common.utils.DialogHelper;
import com.snail.common.utils.MToast;
import com.snail.common.weight.layout.CommonLayout;
import com.snail.link.R;
import com.snail.link.api.NetErrorDialogHelper;
import com.snail.link.constant.EventConstant;
import com.snail.link.entity.ErrorResponse;
import com.snail.link.event.ErrorEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AppActivity<VM extends BaseViewModel, VDB extends ViewDataBinding> extends BaseActivity<VM, VDB> {
    private NetErrorDialogHelper          mNetErrorDialogHelper;
    private CommonLayout                  mCommonLayout;
    /**
     * Calls retry() through this activity, so a subclass override of retry takes effect without
     * rebuilding the listener.
     */
    protected final View.OnClickListener mRetryListener = view -> retry();

    @Override
    protected void initViewModelLogic() {
        mNetErrorDialogHelper = NetErrorDialogHelper.getInstance(this);
        // Observing with this activity as owner ties delivery to its lifecycle.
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

    /**
     * Passing null builds the default layout in the overload below.
     */
    protected void attachView(@Nullable View targetView) {
        attachView(targetView, null);
    }

    protected void attachView(@Nullable View targetView, CommonLayout.Builder builder) {
        // Clearing the layout sends later show calls to the progress-dialog path.
        if (targetView == null) {
            this.mCommonLayout = null;
            return;
        }
        if (builder == null) {
            // The default builder registers mRetryListener with errorClick for id
            // tv_reset_loading; a caller's own builder gets no retry wiring from here.
            builder = CommonLayout.builder(this)
                    .errorClick(mRetryListener, R.id.tv_reset_loading);
        }
        this.mCommonLayout = builder.attach(targetView);
    }

    protected void showLoadingView() {
        // An empty message, not null, is passed in both the layout and the dialog paths.
        showLoadingView("");
    }

    protected void showLoadingView(String message) {
        if (mCommonLayout != null) {
            mCommonLayout.showLoading(message);
        } else {
            // Without an attached layout, loading is shown as a progress dialog.
            DialogHelper.showProgressDialog(this, message);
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
        } else {
            // With no layout, message and image are ignored, and the empty state only closes the
            // loading dialog.
            DialogHelper.dismissProgressDialog();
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
        } else {
            // The error state also just closes the dialog when no layout is attached.
            DialogHelper.dismissProgressDialog();
        }
    }

    protected void showContentView() {
        if (mCommonLayout != null) {
            this.mCommonLayout.showContentView();
        } else {
            DialogHelper.dismissProgressDialog();
        }
    }

    /**
     * No-op by default; subclasses override it to run the retry click.
     */
    protected void retry() {
    }

    protected void showMessage(String msg) {
        // Uses the application context, so the toast does not hold this activity.
        MToast.showToast(getApplication(), msg);
    }


    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void errorEvent(ErrorEvent event) {
        // Events that arrive while the activity is not RESUMED are dropped, not queued.
        if (this.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) return;
        // 10001: network error response
        if (event.getMessageTag() == EventConstant.NET_ERROR && event.getMessageData() instanceof ErrorResponse) {
            // The instanceof check makes the cast sound; other tags or payload types are ignored.
            mNetErrorDialogHelper.dealNetError((ErrorResponse) event.getMessageData());
        }
    }
}
