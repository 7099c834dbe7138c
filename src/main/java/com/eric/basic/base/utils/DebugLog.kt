/*
 * Writes debug and error lines to Logcat; a null message logs as the word null.
 */
package com.eric.basic.base.utils

import android.util.Log

/**
 * Log output of the app.
 */
object DebugLog {
    @JvmStatic
    fun d(tag: String, msg: String?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg.toString())
    }
}
