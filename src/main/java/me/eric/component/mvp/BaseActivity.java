package me.eric.component.mvp;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.eric.basic.base.utils.StatusBarUtils;
import com.snail.common.utils.DialogHelper;

import me.eric.component.utils.ActivityManager;

/**
 * Base of the MVP screens: sets the layout from getLayout(), then calls init(); keeps the activity
 * in ActivityManager's stack while it lives and tells the presenter when its view is destroyed.
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements IView {
    protected P mPresenter;

    public void setMPresenter(P presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.Companion.getInstance().getValue().put(this);
        setContentView(getLayout());
        init(savedInstanceState);
    }

    /**
     * Called before setContentView, so status bar settings made here apply at once.
     */
    protected abstract int getLayout();

    protected abstract void init(Bundle savedInstanceState);

    protected void setStatusBarColor(@ColorInt int color) {
        StatusBarUtils.setColor(this, color, 0);
    }

    protected void setStatusBarMode(boolean translucent, boolean lightMode) {
        if (translucent) {
            StatusBarUtils.setTranslucent(this);
        }
        StatusBarUtils.setLightMode(this, lightMode);
    }

    @Override
    public Context attachContext() {
        return this;
    }

    @Override
    public void showLoading() {
        DialogHelper.showProgressDialog(this);
    }

    @Override
    public void dismissLoading() {
        DialogHelper.dismissProgressDialog();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void killSelf() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onViewDestroy();
        }
        ActivityManager.Companion.getInstance().getValue().remove(this);
        super.onDestroy();
    }
}
