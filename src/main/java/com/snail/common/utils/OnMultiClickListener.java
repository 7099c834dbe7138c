/*
 * Debounces clicks, forwarding to onMultiClick only if 500 ms passed since the last forwarded one.
 */
package com.snail.common.utils;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Static, so one click blocks every instance's clicks for the delay.
     */
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        //防抖动，如果小于指定时间，则本次点击不回调
        long delta=currentTime-lastClickTime;
        if (delta >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);

}
