/*
 * Loading-state StatusView that inflates common_loading_layout and shows one line of text, set at
 * construction and replaceable through setContent, as CommonLayout.showLoading does.
 */
package com.snail.common.weight.layout

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.snail.common.R
import com.snail.common.databinding.CommonLoadingLayoutBinding

class CommonLoadingView @JvmOverloads constructor(context: Context, content: String = "加载中"): StatusView(context) {

    /**
     * Initialized before init, so the binding exists when the text is set.
     */
    private val mBinding: CommonLoadingLayoutBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.common_loading_layout, this, true)

    init {
        mBinding.tvCommonContent.text = content
    }

    override fun setContent(content: String) {
        mBinding.tvCommonContent.text = content
    }

}
