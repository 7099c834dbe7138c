package com.snail.stargazing.app

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.eric.basic.base.data.sp.SPHelper
import com.snail.link.export.NetErrorProvider
import me.eric.component.utils.ActivityManager

/**
 * What the shared network layer asks of the app when a request fails (NetErrorDialogHelper).
 */
@Route(path = "/PROVIDER/NET_ERROR")
class NetErrorProviderImpl : NetErrorProvider {

    override fun init(context: Context?) {
    }

    /**
     * No purchase screen exists in this app.
     */
    override fun jumpToBuyService(context: Context, code: Int) {
    }

    /**
     * Clears the stored login and closes the open screens; the caller then opens the login screen.
     */
    override fun logout(context: Context) {
        ConstantData.TOKEN = ""
        SPHelper.putString(context, "token", "")
        ActivityManager.instance.value.removeAll()
    }

    override fun refreshServiceTime(time: Long) {
        ConstantData.mTimeDifference = time
    }
}
