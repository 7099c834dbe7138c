/*
 * Keeps at most one loading dialog, held through a static weak reference so the helper does not
 * keep the dialog or its context alive. Every showProgressDialog overload fills in defaults and
 * calls the four-argument version. That version reuses the cached dialog when it belongs to the
 * same context; otherwise it dismisses the old one and builds a new one. dismissProgressDialog,
 * setMessage and isShowing all look the dialog up through getDialog, and they do nothing once the
 * reference is empty or collected.
 */
package com.snail.common.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.snail.common.weight.LoadingDialog;

import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * 对话框助手
 *
 * @module 对话框助手
 * @describe 1. weakReference弱引用
 * 2. 同一上下文中复用同一个对话框实例
 * 3. 支持自定义对话框信息
 */
public class DialogHelper {

    /**
     * Null until the first show; it is cleared on dismiss and may also be emptied by garbage
     * collection.
     */
    private static WeakReference<LoadingDialog> sProgressDialogRef;

    /**
     * 显示“加载中…”自定义对话框
     */
    public static LoadingDialog showProgressDialog(Context context) {
        return showProgressDialog(context, "加载中...");
    }

    /**
     * 显示自定义信息的对话框
     */
    public static LoadingDialog showProgressDialog(Context context, String message) {
        // Defaults: the dialog can be cancelled and has no cancel listener.
        return showProgressDialog(context, message, true);
    }

    /**
     * 显示自定义信息的对话框
     *
     * @param cancelable 是否可取消
     */
    public static LoadingDialog showProgressDialog(Context context, String message, boolean cancelable) {
        return showProgressDialog(context, message, cancelable, null);
    }

    /**
     * 显示自定义信息的对话框
     */
    public static LoadingDialog showProgressDialog(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener listener) {
        // 先读对话框弱引用
        LoadingDialog dialog = getDialog();
        // 如果检测到弱引用不为空而且对话框上下文不是传参进来的上下文，则关闭
        if (dialog != null && dialog.getContext() != context) {
            // A dialog from another context is dismissed before being replaced so its window is
            // not left open.
            dismissProgressDialog();
            Timber.e("there is a leaked window here,orign context: " + dialog.getContext() + " now: " + context);
            dialog = null;
        }
        // 如果对话框为空，则新建一个
        if (dialog == null) {
            dialog = new LoadingDialog(context, message);
            sProgressDialogRef = new WeakReference<>(dialog);
        } else if (!TextUtils.isEmpty(message)) {
            // On reuse, a null or empty message keeps the previous text.
            dialog.setMessage(message);
        }
        dialog.setCancelable(cancelable);
        // The listener is replaced on every call, so passing null drops a listener from an earlier
        // call.
        dialog.setOnCancelListener(listener);
        dialog.show();
        return dialog;
    }

    public static void dismissProgressDialog() {
        LoadingDialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // The reference is cleared before dismissing, so the next show builds a fresh dialog even
        // if dismiss throws.
        sProgressDialogRef.clear();
        if (dialog.isShowing()) {
            // Exceptions from dismiss are printed and swallowed so callers never fail here.
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setMessage(String message) {
        LoadingDialog dialog = getDialog();
        // Only a dialog that is currently showing is updated, and empty messages are ignored.
        if (dialog != null && dialog.isShowing()) {
            if (!TextUtils.isEmpty(message)) {
                dialog.setMessage(message);
            }
        }
    }

    public static boolean isShowing() {
        LoadingDialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    private static LoadingDialog getDialog() {
        // Returns null if no dialog was ever shown, if it was dismissed, or if it was collected.
        return sProgressDialogRef == null ? null : sProgressDialogRef.get();
    }
}
