/*
 * Reports launch state: a first-launch flag stored through SPHelper, and whether
 * ConstantData.TOKEN is non-empty, which counts as being logged in.
 */
package com.snail.stargazing.mvp.model

import android.content.Context
import android.text.TextUtils
import com.eric.basic.base.data.sp.SPHelper
import com.snail.stargazing.app.ConstantData

class WelcomeModel {

    fun setFirstTimeLaunch(context: Context, tag: Boolean) {
        SPHelper.putBoolean(context, "is_first_time", tag)
    }

    fun isFirstTimeLaunch(context: Context): Boolean {
        // Returns true when the flag was never written.
        return SPHelper.getBoolean(context, "is_first_time", true)
    }

    fun hasLogged(): Boolean {
        return !TextUtils.isEmpty(ConstantData.TOKEN)
    }
}
