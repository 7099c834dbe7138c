/*
 * Reads and writes strings, integers and booleans in the private preferences file snail_sp, opened
 * afresh through the given Context on every call. Writes use apply(), which updates the in-memory
 * values at once and saves to disk in the background, so a following get already sees the new
 * value. getString yields null for a missing key and getBoolean the caller's default. getInteger
 * checks contains first, so a stored 0 is told apart from no entry.
 */
package com.eric.basic.base.data.sp

import android.content.Context
import android.content.SharedPreferences

/**
 * Key-value store of the app, kept in one SharedPreferences file.
 */
object SPHelper {
    private const val FILE_NAME = "snail_sp"

    private fun sp(context: Context): SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(context: Context, key: String): String? = sp(context).getString(key, null)

    @JvmStatic
    fun putString(context: Context, key: String, value: String) {
        sp(context).edit().putString(key, value).apply()
    }

    /**
     * Null when nothing was stored under the key.
     */
    @JvmStatic
    fun getInteger(context: Context, key: String): Int? =
        if (sp(context).contains(key)) sp(context).getInt(key, 0) else null

    @JvmStatic
    fun putInterger(context: Context, key: String, value: Int) {
        sp(context).edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean =
        sp(context).getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        sp(context).edit().putBoolean(key, value).apply()
    }
}
