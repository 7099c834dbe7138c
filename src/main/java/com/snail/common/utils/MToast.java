/*
 * Thin wrappers around Toasty's normal toasts. Each show method first writes the queue flag into
 * Toasty's shared config, then shows the toast with the application context instead of the
 * caller's context. Because the config is shared, the flag also applies to later toasts from
 * elsewhere until it is set again.
 */
package com.snail.common.utils;

import android.content.Context;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

/**
 * toast消息框
 * @module toast消息框
 */
public class MToast {
    /**
     * 该方法支持替换后的新气泡
     */
    public static void showToast(Context context, String message){
        // Toasts are not queued by default, as the false argument shows.
        showToast(context, message, false);
    }

    /**
     * 该方法支持替换后的新气泡
     * @param isQueue   是否开启队列方式显示
     */
    public static void showToast(Context context, String message, boolean isQueue){
        // This writes the shared config, so it must run before the toast is created to take
        // effect.
        Toasty.Config.getInstance()
                .allowQueue(isQueue)
                .apply();
        Toasty.normal(context.getApplicationContext(), message).show();
    }

    public static void showLongToast(Context context, String message){
        showLongToast(context, message, false);
    }

    /**
     * 该方法支持长时间气泡显示
     * @param isQueue   是否开启队列方式显示
     */
    public static void showLongToast(Context context, String message, boolean isQueue){
        Toasty.Config.getInstance()
                .allowQueue(isQueue)
                .apply();
        Toasty.normal(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * 该方法支持替换后的新气泡，但不自动显示，需要手动调用show()方法
     */
    public static Toast getToast(Context context, String message){
        // This does not touch the queue flag, so the last value written by a show method applies.
        return Toasty.normal(context.getApplicationContext(), message);
    }

}
