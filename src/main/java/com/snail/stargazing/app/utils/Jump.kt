/*
 * Starts activities from a context, fragment or activity, optionally copying a bundle of extras
 * into the intent, and one variant also asks for a result. Every variant builds an explicit intent
 * for clazz, and the fragment form routes through the context form.
 */
package com.snail.stargazing.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.eric.basic.base.utils.DebugLog

object Jump {

    /**
     * context模式跳转
     */
    fun activity(context: Context? = null, clazz: Class<*>, bundle: Bundle? = null) {
        // A null context is logged and the navigation is dropped; the fragment overload passes
        // null when the fragment is not attached.
        if (context == null) {
            DebugLog.e("Jump Activity", "context can not be null")
            return
        }
        val intent = Intent(context, clazz)
        bundle?.apply {
            // From API 26 the bundle is deep-copied, so nested bundles and arrays that the caller
            // changes later do not reach the intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtras(bundle.deepCopy())
            } else {
                intent.putExtras(bundle)
            }
        }
        context.startActivity(intent)
    }

    /**
     * fragment跳转
     */
    fun activity(fragment: Fragment, clazz: Class<*>, bundle: Bundle? = null) {
        activity(fragment.context, clazz, bundle)
    }

    /**
     * activity跳转
     */
    fun activity(activity: Activity, clazz: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(activity, clazz)
        bundle?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtras(bundle.deepCopy())
            } else {
                intent.putExtras(bundle)
            }
        }
        activity.startActivity(intent)
    }

    /**
     * activity跳转带回调
     */
    fun activityForResult(
        activity: Activity,
        clazz: Class<*>,
        requestCode: Int,
        bundle: Bundle? = null
    ) {
        val intent = Intent(activity, clazz)
        bundle?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtras(bundle.deepCopy())
            } else {
                intent.putExtras(bundle)
            }
        }
        // The result returns to this activity's onActivityResult tagged with requestCode.
        activity.startActivityForResult(intent, requestCode)
    }
}
