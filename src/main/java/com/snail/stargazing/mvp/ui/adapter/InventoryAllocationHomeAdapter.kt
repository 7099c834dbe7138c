/*
 * Lists stock-transfer records with a name, both warehouses, the last update time and the
 * operator.
 */
package com.snail.stargazing.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eric.basic.base.utils.DateUtils
import com.snail.stargazing.R
import com.snail.stargazing.mvp.model.entity.AllocationHomeEntity

class InventoryAllocationHomeAdapter(data: MutableList<AllocationHomeEntity.AllocationHomeListEntity>) : BaseQuickAdapter<AllocationHomeEntity.AllocationHomeListEntity, BaseViewHolder>(R.layout.item_ia_home, data) {
    override fun convert(helper: BaseViewHolder, item: AllocationHomeEntity.AllocationHomeListEntity) {
        helper.setText(R.id.tv_item_ia_home_title, "${item.name}")
        // The status label hides only when status is exactly 2. A null status or any other value
        // shows it.
        helper.setVisible(R.id.tv_item_ia_home_status, item.status == null || item.status != 2)
        helper.setText(R.id.tv_item_ia_home_in, "调入仓库：${item.to_warehouse_name}")
        helper.setText(R.id.tv_item_ia_home_out, "调出仓库：${item.from_warehouse_name}")
        // A null updated value falls back to 0, so stampToDate always receives a number and the
        // time field is never left unset.
        helper.setText(R.id.tv_item_ia_home_time, DateUtils.stampToDate("yyyy/MM/dd HH:mm", item.updated ?: 0))
        helper.setText(R.id.tv_item_ia_home_user, "${item.opt_user_name}")
    }
}
