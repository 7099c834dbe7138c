/*
 * Reacts to server error codes carried by an ErrorResponse. An expired login shows a dialog that,
 * once dismissed, logs out and opens the sign-in screen. A time error re-fetches server time and
 * stores the offset through the provider, and code 9999 toasts its message. The provider is looked
 * up through ARouter when the helper is built, and getInstance builds a new helper, with its own
 * dialog, on every call.
 */
package com.snail.link.api

import android.app.Activity
import android.content.Context

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.alibaba.android.arouter.launcher.ARouter
import com.snail.common.base.BaseApplication
import com.snail.link.R
import com.snail.link.entity.ErrorResponse
import com.snail.link.export.NetErrorProvider
import com.snail.link.router.PathProvider
import com.snail.link.router.PathUser

import es.dmoral.toasty.Toasty

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NetErrorDialogHelper private constructor(private val context: Context) {

    private var mTipDialog: MaterialDialog? =
        MaterialDialog(context)

    private var mProvider: NetErrorProvider? =
        ARouter.getInstance().build(PathProvider.NET_ERROR).navigation() as NetErrorProvider


    fun getContext(): Context {
        return context
    }

    /**
     * 错误各种处理
     * @param response ErrorResponse<*>
     */
    fun dealNetError(response: ErrorResponse<*>) {
        val error = response.data
        when (error.error) {

            //重新登录
            1001 -> {
                mTipDialog?.apply {
                    // The isShowing check stops a second prompt while one is open. When showDialog
                    // is false, nothing happens.
                    if (response.showDialog && !this.isShowing()) {
                        icon(R.drawable.ic_dialog_logo)
                        title(text = "温馨提示")
                        message(text = "当前登录信息已失效，请您重新登录！")
                        positiveButton(text = "确定")
                        // Runs on any dismissal, not only the button, so closing the dialog always
                        // leads to logout and sign-in.
                        onDismiss {
                            mProvider?.logout(it.context)
                            ARouter.getInstance().build(PathUser.SignInActivity).navigation()
                            finishActivity(response.isFinish)
                        }
                        show()
                    }
                }
            }


            //刷新服务器时间
            1007 -> {
                getServerTime()
            }

            //toast展示单独推送的错误信息
            9999 -> {
                if (response.showToast) {
                    Toasty.normal(BaseApplication.getApplication(),
                        error.message.toString())
                        .show()
                }
            }
            else -> {

            }
        }
    }


    /**
     * Finishes only when asked and only when the context is an Activity. Any other context is left
     * alone.
     */
    private fun finishActivity(isClose: Boolean) {
        if (!isClose) return
        when (context) {
            is Activity -> {
                context.finish()
            }
            else -> {
            }
        }
    }


    private fun getServerTime() {
        GlobalScope.launch {
            apiRequest { CommonNet.getServiceTime() }.run {
                if (isSuccess()) {
                    if (data == null) {
                        return@launch
                    }
                    // Offset in seconds, server minus device: a server time of 1000 with a device
                    // clock of 995000 ms gives 1000 − 995 = 5.
                    mProvider?.refreshServiceTime(data!! - System.currentTimeMillis() / 1000)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): NetErrorDialogHelper {
            return NetErrorDialogHelper(context)
        }
    }
}
