/*
 * Offers two contact actions built on values from ContactUsModel. One confirms in a dialog and
 * then opens the dialer for the phone number. The other copies the second contact value to the
 * clipboard and shows a toast.
 */
package com.snail.stargazing.mvp.presenter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.snail.stargazing.R
import com.snail.stargazing.custom.view.TipsDialog
import com.snail.stargazing.mvp.contract.ContactUsContract
import com.snail.stargazing.mvp.model.ContactUsModel
import me.eric.component.mvp.SimplePresenter

class ContactUsPresenterImpl(view: ContactUsContract.View) :
    SimplePresenter<ContactUsContract.View>(view), ContactUsContract.Presenter {

    private val mModel: ContactUsModel = ContactUsModel()

    override fun callKeFuPhone() {
        // cancelAble(false) forces a confirm or cancel choice, and the content reads the confirm
        // text, a newline, then the number.
        TipsDialog(mContext)
            .cancelAble(false)
            .setTitleRes(R.string.default_tips_title)
            .setContent(mContext.resources.getString(R.string.confirm_to_call_phone) + "\n" + mModel.getKeFuPhone())
            .setCallBack(object : TipsDialog.CallBack {
                override fun onConfirm() {
                    // ACTION_DIAL only opens the dialer with the number filled in. NEW_TASK lets
                    // startActivity work even when mContext is not an Activity.
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${mModel.getKeFuPhone()}"))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    mContext.startActivity(intent)
                }

                override fun onCancel() {}
            }
            ).show()
    }

    override fun copyKeFuWx() {
        val clipBoard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is plain text labelled wx_copy.
        clipBoard.setPrimaryClip(ClipData.newPlainText("wx_copy", mModel.getKeFuWx()))
        mView.showToast(mContext.resources.getString(R.string.default_copy_success))
    }
}
