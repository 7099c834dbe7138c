/*
 * Runs the start-up work that has to wait until the user accepts the privacy policy. It loads
 * saved session values into ConstantData, tells the AMap location SDK that consent was given, and
 * starts X5 initialisation. with() builds a new helper for each call, and initAfterAgreePrivacy
 * runs the three steps in order.
 */
package com.snail.stargazing.app.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.amap.api.location.AMapLocationClient
import com.eric.basic.base.data.sp.SPHelper
import com.snail.stargazing.app.ConstantData
import com.tencent.smtt.sdk.QbSdk

class ProtocolHelper private constructor(val context: Context) {

    companion object {
        @JvmStatic
        fun with(context: Context) = ProtocolHelper(context)
    }

    /**
     * 征得用户同意隐私协议后，初始化各相关模块
     */
    fun initAfterAgreePrivacy() {
        initConstant()
        initAMap()
        initX5()
    }


    private fun initConstant() {
        // 为常量赋值
        ConstantData.TOKEN = SPHelper.getString(context, "token")
        ConstantData.SHOP_ID = SPHelper.getString(context, "shop")
        ConstantData.SNAIL_USER_ID =
            SPHelper.getInteger(context, "snailuser")
        // Produces a string such as "Android;Android 13;2.1.0", and the version part is empty if
        // the package lookup fails.
        ConstantData.CLIENT_VERSION = "Android;Android "+ Build.VERSION.RELEASE + ";" + getVersion(context)
    }

    private fun getVersion(context: Context): String {
        var versionName = ""
        try {
            val pm: PackageManager = context.packageManager
            val pi = pm.getPackageInfo(context.packageName, 0)
            versionName = pi.versionName
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return versionName
    }

    /**
     * 初始化高德地图
     */
    private fun initAMap() {
        // Declares that the privacy notice was shown and included AMap, then that the user agreed,
        // which the AMap location SDK checks before it works.
        AMapLocationClient.updatePrivacyShow(context, true, true)
        AMapLocationClient.updatePrivacyAgree(context, true)
    }

    /**
     * 初始化X5
     */
    private fun initX5() {
        val cb: QbSdk.PreInitCallback = object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(arg0: Boolean) {
            }

            override fun onCoreInitFinished() {}
        }
        // Both callbacks are empty, so this code does not observe whether the X5 core loads.
        QbSdk.initX5Environment(context, cb)
    }
}
