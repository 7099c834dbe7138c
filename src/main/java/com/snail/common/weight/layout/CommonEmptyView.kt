/*
 * Shows an empty-state icon and text from common_empty_layout inside a StatusView; the constructor
 * sets both from its arguments or defaults, and the setters replace them later, as
 * CommonLayout.showEmpty does.
 */
package com.snail.common.weight.layout

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.snail.common.R
import com.snail.common.databinding.CommonEmptyLayoutBinding

class CommonEmptyView @JvmOverloads constructor(
    context: Context,
    content: String = "暂无数据",
    icon: Int = R.drawable.common_null_img
): StatusView(context) {

    /**
     * Inflated with attachToRoot true, so the layout becomes this view's child; it is declared
     * before init, so it is ready there.
     */
    private val mBinding: CommonEmptyLayoutBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.common_empty_layout, this, true)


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

}
