/*
 * Decides whether work tied to a context may go ahead, refusing it only when the context resolves
 * to a finishing or destroyed Activity.
 */
package com.eric.basic.base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ImageLoaderUtils {

    /**
     * check and intercept request
     *
     * @param context
     * @return true: safety false: can't continue
     */
    @JvmStatic
    fun assertValidRequest(context: Context): Boolean {
        if (context is Activity) {
            return !isDestroy(context)
        } else if (context is ContextWrapper) {
            // Only one level of wrapping is looked through; a wrapper around another wrapper falls
            // through to true.
            if (context.baseContext is Activity) {
                return !isDestroy(context.baseContext as Activity)
            }
        }
        return true
    }

    private fun isDestroy(activity: Activity?): Boolean {
        return (activity == null || activity.isFinishing || activity.isDestroyed)
    }

}
