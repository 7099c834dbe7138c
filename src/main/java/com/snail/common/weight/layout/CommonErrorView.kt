/*
 * Error-state StatusView that inflates common_error_layout, fills its icon and text like the empty
 * view, and filters touches so only the tvResetLoading area gets normal dispatch.
 */
package com.snail.common.weight.layout

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.databinding.DataBindingUtil
import com.snail.common.R
import com.snail.common.databinding.CommonErrorLayoutBinding
import com.snail.common.utils.TouchUtil

class CommonErrorView @JvmOverloads constructor(
    context: Context,
    content: String = "加载失败",
    icon: Int = R.drawable.common_null_img
): StatusView(context) {

    private val mBinding: CommonErrorLayoutBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.common_error_layout, this, true)

    init {
        mBinding.apply {
            ivCommonIcon.setImageResource(icon)
            tvCommonContent.text = content
        }
    }

    override fun setIcon(icon: Int) {
        mBinding.ivCommonIcon.setImageResource(icon)
    }

    override fun setContent(content: String) {
        mBinding.tvCommonContent.text = content
    }

    //重写dispatchTouchEvent   不拦截事件时不会回调onClick事件
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A touch whose raw screen point lies inside tvResetLoading goes through normal dispatch;
        // any other touch, or a null event, returns true, so it is consumed here and neither the
        // children nor this view's click listener see it.
        return if (ev != null) {
            if (TouchUtil.isTouchPointInView(mBinding.tvResetLoading, ev.rawX.toInt(), ev.rawY.toInt())) {
                super.dispatchTouchEvent(ev)
            } else {
                //不可点击事件时 拦截事件传递
                true
            }
        } else {
            true
        }
    }
}
