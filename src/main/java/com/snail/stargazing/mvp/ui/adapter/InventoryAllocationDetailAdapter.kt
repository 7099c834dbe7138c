/*
 * Shows one product line of a stock transfer as read-only text. It lists the product name, the
 * stock at the outgoing and incoming warehouses, the transfer quantity and the total cost.
 */
package com.snail.stargazing.mvp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.snail.common.utils.NumberUtil
import com.snail.stargazing.R
import com.snail.stargazing.mvp.model.entity.AllocationProductListEntity

class InventoryAllocationDetailAdapter(data: MutableList<AllocationProductListEntity.AllocationProductEntity>) : BaseQuickAdapter<AllocationProductListEntity.AllocationProductEntity, BaseViewHolder>(R.layout.item_ia_detail, data) {
    override fun convert(helper: BaseViewHolder, item: AllocationProductListEntity.AllocationProductEntity) {

        helper.setText(R.id.tv_item_ia_detail_title, "${item.product_name}")
        helper.setText(R.id.tv_item_ia_detail_out, "调出仓库库存：${item.from_stock}")
        helper.setText(R.id.tv_item_ia_detail_in, "调入仓库库存：${item.to_stock}")
        // Total cost is from_in_price times number, passed to NumberUtil.trim0 for display. For
        // example, 2.5 and 4 give 10.0 before formatting. If either value is null, the line throws
        // a NullPointerException.
        helper.setText(R.id.tv_item_ia_detail_price, "商品调拨总成本：${NumberUtil.trim0(item.from_in_price!! * item.number!!)}")
        helper.setText(R.id.tv_item_ia_detail_count, "调拨数量：${item.number}")
    }
}
