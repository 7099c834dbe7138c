/*
 * Overlays up to three state views (loading, empty, error) on the frame's other children, each
 * stretched to fill the frame. A setter swaps in a view, which starts hidden. The show and hide
 * methods then toggle visibility, and the isShow queries read it back. Views stay attached once
 * set, so changing state changes visibility only and never re-adds views.
 */
package com.snail.common.weight.layout

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class StatusLayout(context: Context) : FrameLayout(context) {

    private var mLoadingView: View? = null
    private var mEmptyView: View? = null
    private var mErrorView: View? = null

    /**
     * Shared by all three setters, so each added view fills the frame.
     */
    private val mFullParams = FrameLayout.LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT)

    /**
     * Replaces any earlier loading view. It is appended last, so it draws above the content
     * children.
     */
    fun setLoadingView(view: View) {
        if (mLoadingView != null) {
            removeView(mLoadingView)
        }
        mLoadingView = view
        if (mLoadingView != null) {
            view?.visibility = View.GONE
            addView(view, mFullParams)
        }
    }

    /**
     * Inserted at index 0, so it draws beneath children already added. Any earlier empty view is
     * removed first.
     */
    fun setEmptyView(view: View) {
        if (mEmptyView != null) {
            removeView(mEmptyView)
        }
        mEmptyView = view
        if (mEmptyView != null) {
            view?.visibility = View.GONE
            addView(view, 0, mFullParams)
        }
    }

    fun setErrorView(view: View) {
        if (mErrorView != null) {
            removeView(mErrorView)
        }
        mErrorView = view
        if (mErrorView != null) {
            view?.visibility = View.GONE
            addView(view, 0, mFullParams)
        }
    }

    /**
     * Only reveals the loading view. The empty or error view keeps its current visibility.
     */
    fun showLoadingView() {
        mLoadingView?.visibility = View.VISIBLE
    }


    fun showEmptyView() {
        mLoadingView?.visibility = View.GONE
        mErrorView?.visibility = View.GONE
        mEmptyView?.visibility = View.VISIBLE
    }

    fun showErrorView() {
        mLoadingView?.visibility = View.GONE
        mEmptyView?.visibility = View.GONE
        mErrorView?.visibility = View.VISIBLE
    }

    fun hideStatus() {
        mLoadingView?.visibility = View.GONE
        mEmptyView?.visibility = View.GONE
        mErrorView?.visibility = View.GONE
    }

    /**
     * Returns false when no loading view has been set, because the null-safe comparison then
     * yields false.
     */
    fun isShowLoading(): Boolean {
        return (mLoadingView?.visibility == View.VISIBLE) ?: false
    }

    fun isShowEmpty(): Boolean {
        return (mEmptyView?.visibility == View.VISIBLE) ?: false
    }

    fun isShowError(): Boolean {
        return (mErrorView?.visibility == View.VISIBLE) ?: false
    }
}
