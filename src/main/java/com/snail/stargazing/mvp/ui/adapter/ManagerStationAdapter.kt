/*
 * Binds a menu entry to a row, showing its icon resource, title and description. The row has no
 * click handling of its own.
 */
package com.snail.stargazing.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.snail.stargazing.R
import com.snail.stargazing.mvp.model.entity.ManageItem

class ManagerStationAdapter(list: MutableList<ManageItem>) : BaseQuickAdapter<ManageItem,BaseViewHolder>(R.layout.item_manage,
        list) {
    override fun convert(helper: BaseViewHolder?, item: ManageItem?) {
        item?.let {
            helper!!.setImageResource(R.id.ivItemManageIcon,it.iconRes)
                    .setText(R.id.tvItemManageTitle,it.title)
                    .setText(R.id.tvItemManageDesc,it.desc)
        }
    }
}
