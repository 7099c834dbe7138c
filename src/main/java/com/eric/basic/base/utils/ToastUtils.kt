/*
 * Shows short toasts through the application context. A null context or a null or empty message
 * shows nothing, and the resource form passes its resolved text through the same check.
 */
package com.eric.basic.base.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtils {
    @JvmStatic
    fun showToast(context: Context?, msg: String?) {
        if (context == null || msg.isNullOrEmpty()) return
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context?, @StringRes resId: Int) {
        context?.let { showToast(it, it.getString(resId)) }
    }
}
