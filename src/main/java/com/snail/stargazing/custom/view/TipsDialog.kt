/*
 * Builds a modal tip dialog from one inflated layout that holds a title, a clickable content text
 * and confirm and cancel buttons. It is set up through chained setters, each returning the same
 * dialog. The constructor wires the three click listeners once, and those listeners read the
 * callback fields only at click time, so callbacks may be set before or after show(). Confirm and
 * cancel both dismiss first. Each then calls its own single-purpose callback if one was set, and
 * otherwise the shared CallBack.
 */
package com.snail.stargazing.custom.view

import android.app.Dialog
import android.content.Context
import android.text.Spanned
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.snail.stargazing.R

class TipsDialog(context: Context) : Dialog(context) {

    /**
     * This is the single layout instance that every setter looks up views in. It becomes the
     * dialog's content in init, so setters work before show().
     */
    private val mView: View = View.inflate(context, R.layout.custom_tips_dialog, null)

    private var contentClick: OnContentClick? = null

    /**
     * 同时处理确定和取消的回调
     */
    private var callBack: CallBack? = null

    /**
     * 单独设置时优先于 callBack
     */
    private var confirmCallback: OnConfirmCallback? = null
    private var cancelCallback: OnCancelCallback? = null

    interface CallBack {
        fun onCancel()

        fun onConfirm()
    }

    interface OnConfirmCallback {
        fun onConfirm()
    }

    interface OnCancelCallback {
        fun onCancel()
    }

    interface OnContentClick {
        fun onClick()
    }

    init {
        setContentView(mView)
        mView.findViewById<TextView>(R.id.tvTipsContent).setOnClickListener {
            //点击内容回调
            contentClick?.onClick()
        }
        // The dialog is dismissed before any callback runs, so the callback always sees it already
        // closed.
        mView.findViewById<Button>(R.id.btnTipsConfirm).setOnClickListener {
            //点击确定回调
            dismiss()
            // A set confirmCallback replaces callBack.onConfirm rather than adding to it. If
            // neither is set, the click only dismisses.
            if (confirmCallback != null) {
                confirmCallback?.onConfirm()
            } else {
                callBack?.onConfirm()
            }
        }
        mView.findViewById<Button>(R.id.btnTipsCancel).setOnClickListener {
            //点击取消回调
            dismiss()
            // The same precedence applies here: cancelCallback wins over callBack.onCancel, and
            // with neither set the click only dismisses.
            if (cancelCallback != null) {
                cancelCallback?.onCancel()
            } else {
                callBack?.onCancel()
            }
        }
    }

    fun setTitle(title: String): TipsDialog {
        mView.findViewById<TextView>(R.id.tvTipsTitle).text = title
        return this
    }

    /**
     * Overrides the platform setTitle so that calls made through the Dialog type still reach the
     * custom title view. A null title becomes an empty string.
     */
    override fun setTitle(title: CharSequence?) {
        setTitle(title?.toString() ?: "")
    }

    /**
     * Routes the resource-id overload to setTitleRes, which resolves the string and ends in
     * setTitle(String).
     */
    override fun setTitle(titleId: Int) {
        setTitleRes(titleId)
    }

    fun setTitleRes(resId: Int): TipsDialog {
        return setTitle(context.resources.getString(resId))
    }

    /**
     * A null content is passed straight to the TextView, which shows it as empty text.
     */
    fun setContent(content: String? = ""): TipsDialog {
        mView.findViewById<TextView>(R.id.tvTipsContent).text = content
        return this
    }

    /**
     * Unlike setContent(String?), a null Spanned leaves the current content unchanged.
     */
    fun setContent(spanned: Spanned?): TipsDialog {
        spanned?.let {
            mView.findViewById<TextView>(R.id.tvTipsContent).text = spanned
        }
        return this
    }

    fun setContentRes(resId: Int): TipsDialog {
        // getString returns a String, so this call resolves to setContent(String?) and not the
        // Spanned overload.
        return setContent(context.resources.getString(resId))
    }

    fun setConfirmText(text: CharSequence?): TipsDialog {
        mView.findViewById<Button>(R.id.btnTipsConfirm).setText(text)
        return this
    }

    fun setConfirmTextRes(resId: Int): TipsDialog {
        setConfirmText(context.getString(resId))
        return this
    }


    fun setCancelText(text: CharSequence?): TipsDialog {
        mView.findViewById<Button>(R.id.btnTipsCancel).setText(text)
        return this
    }

    fun setCancelTextRes(resId: Int): TipsDialog {
        setCancelText(context.getString(resId))
        return this
    }

    /**
     * Hides the vTips view and the cancel button, so only the confirm button stays visible.
     */
    fun confirmOnly(): TipsDialog {
        mView.findViewById<View>(R.id.vTips).visibility = View.GONE
        mView.findViewById<Button>(R.id.btnTipsCancel).visibility = View.GONE
        return this
    }

    /**
     * This mirrors confirmOnly: it hides vTips and the confirm button, leaving only cancel.
     */
    fun cancelOnly(): TipsDialog {
        mView.findViewById<View>(R.id.vTips).visibility = View.GONE
        mView.findViewById<Button>(R.id.btnTipsConfirm).visibility = View.GONE
        return this
    }

    /**
     * Back-key cancelling is handled by Dialog itself and does not call OnCancelCallback or
     * CallBack.onCancel. Those callbacks are tied only to the cancel button.
     */
    fun cancelAble(enableCancel: Boolean): TipsDialog {
        this.setCancelable(enableCancel)
        return this
    }

    /**
     * 设置确定和取消的回调
     */
    fun setCallBack(callBack: CallBack): TipsDialog {
        this.callBack = callBack
        return this
    }

    /**
     * This takes precedence over callBack for confirm clicks only. Cancel clicks still fall back
     * to callBack unless onCancel is also set.
     */
    fun onConfirm(onConfirmCallback: OnConfirmCallback): TipsDialog {
        confirmCallback = onConfirmCallback
        return this
    }

    fun onCancel(onCancelCallback: OnCancelCallback): TipsDialog {
        cancelCallback = onCancelCallback
        return this
    }

    fun onContentClick(onContentClick: OnContentClick): TipsDialog {
        this.contentClick = onContentClick
        return this
    }
}
