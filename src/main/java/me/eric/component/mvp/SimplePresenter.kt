/*
 * Base presenter that keeps its view and reads that view's context once, at construction.
 */
package me.eric.component.mvp

import android.content.Context

/**
 * @param V View
 */
open class SimplePresenter<V : IView>(view: V) : IPresenter {
    var mView: V = view
    var mContext: Context = view.attachContext()

    override fun onViewDestroy() {

    }
}
