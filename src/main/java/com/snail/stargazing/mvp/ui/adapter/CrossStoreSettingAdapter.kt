/*
 * Renders each cross-store group as a card showing its group name and a joined list of its member
 * store names. Taps on the card and its delete icon go to the adapter's item-child click listener.
 */
package com.snail.stargazing.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.snail.stargazing.R
import com.snail.stargazing.mvp.model.entity.CrossStoreMemberEntity

class CrossStoreSettingAdapter(data: MutableList<CrossStoreMemberEntity>) : BaseQuickAdapter<CrossStoreMemberEntity, BaseViewHolder>(R.layout.item_cross_store_setting, data) {
    override fun convert(helper: BaseViewHolder, item: CrossStoreMemberEntity) {
        val sbContent = StringBuilder()
        item.list?.forEach {
            sbContent.append("、").append(it.store_name)
        }
        // Each name is prefixed with the separator, so substring(1) drops the leading one. For
        // example, stores A and B build "、A、B", which shows as "A、B". A null or empty list shows
        // blank, and a null group_name shows "null".
        helper.setText(R.id.tv_item_css_title, "${item.group_name}")
                .setText(R.id.tv_item_css_content, if (sbContent.isNotEmpty()) sbContent.substring(1) else "")
                .addOnClickListener(R.id.card_item_css_root, R.id.iv_item_css_del)

    }

}
