package com.snail.stargazing.mvp.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.snail.stargazing.R
import com.snail.stargazing.mvp.model.entity.ChainStore

class CrossStoreSettingAddAdapter(data: MutableList<ChainStore>) : BaseQuickAdapter<ChainStore, BaseViewHolder>(R.layout.item_cross_store_setting_add, data) {
    override fun convert(helper: BaseViewHolder, item: ChainStore) {

        // The check icon's selected state follows isChoose. A null name shows as "null" through
        // the template.
        helper.setText(R.id.tv_item_css_add_title, "${item.store_name}")
                .getView<View>(R.id.iv_item_css_add).setSelected(item.isChoose)

    }
}
