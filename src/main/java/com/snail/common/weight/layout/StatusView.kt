/*
 * Wraps an inflated layout in a frame that can serve as a status view. The content and icon
 * setters do nothing here, and because the class is open, a subclass can override them.
 */
package com.snail.common.weight.layout

import android.content.Context
import android.view.View
import android.widget.FrameLayout

open class StatusView(context: Context) : FrameLayout(context), StatusInterface {

    /**
     * 设置信息
     */
    override fun setContent(content: String) {

    }


    /**
     * 设置图标id
     */
    override fun setIcon(icon: Int) {

    }

    companion object {

        /**
         * Inflates without a parent and adds the result at full size, so the layout's root takes
         * the wrapper's bounds.
         */
        fun inflate(context: Context, layoutId: Int): StatusView {
            val statusView = StatusView(context)
            val view = View.inflate(context, layoutId, null)
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            statusView.addView(view, params)
            return statusView
        }
    }
}
