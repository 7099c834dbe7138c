/*
 * A loading dialog that shows a message under a Lottie animation. The constructors only store
 * their arguments; layout, size, cancelability and text are applied in onCreate, so setMessage and
 * setAnim reach the views only after the dialog has been created. dismiss stops the animation
 * before closing. One cancelable flag drives both setCancelable and whether the back key is
 * consumed.
 */
package com.snail.common.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.snail.common.R;

public class LoadingDialog extends Dialog {

    private LottieAnimationView lottieAnimationView;
    private TextView tvLoading;
    /**
     * Kept so that a message set before onCreate still appears once tvLoading exists.
     */
    private String mMessage;
    private final boolean mCancelable;


    public LoadingDialog(@NonNull Context context, String message) {
        this(context, R.style.LoadingDialog, message, false);
    }

    public LoadingDialog(@NonNull Context context, int themeResId, String message, boolean cancelable) {
        super(context, themeResId);
        mMessage = message;
        mCancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_loading_common);
        //窗口大小
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window is a square a fifth of the display width, e.g. 216 by 216 px on a 1080 px
        // wide screen.
        params.width = width / 5;
        params.height = width / 5;
        getWindow().setAttributes(params);
        setCancelable(mCancelable);

        tvLoading = findViewById(R.id.tv_loading);
        lottieAnimationView = findViewById(R.id.lottieAnimationView);
        tvLoading.setText(mMessage);
        lottieAnimationView.measure(0, 0);
    }

    public void setMessage(String msg) {
        mMessage = msg;
        // Before onCreate tvLoading is null, so only the stored field changes and initView applies
        // it later.
        if (tvLoading != null) {
            tvLoading.setText(msg);
        }
    }

    /**
     * Stops the animation but leaves the dialog showing.
     */
    public void removeAnim() {
        if (lottieAnimationView != null){
            lottieAnimationView.cancelAnimation();
        }
    }

    public void setAnim(@RawRes @DrawableRes int resId) {
        // The composition loads asynchronously, and the listener applies it only if the animation
        // view already exists, that is after onCreate.
        LottieCompositionFactory.fromRawRes(getContext(), resId)
                .addListener(result -> {
                    if (lottieAnimationView != null) {
                        lottieAnimationView.setComposition(result);
                    }
                });
    }


    @Override
    public void dismiss() {
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Tracking lets the key-up reach onBackPressed, so a cancelable dialog closes on back.
            if (mCancelable) event.startTracking();
            // When not cancelable there is no tracking, so the key-up never triggers onBackPressed
            // and the dialog stays open.
            return mCancelable;
        }
        return super.onKeyDown(keyCode, event);
    }
}
