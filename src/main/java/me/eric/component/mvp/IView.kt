/*
 * View contract offering context, loading indicators, toasts and self-closing to presenters.
 */
package me.eric.component.mvp

import android.content.Context

interface IView {
    fun attachContext(): Context
    fun showLoading()
    fun dismissLoading()
    fun showToast(msg: String)
    fun killSelf()
}
