/*
 * Top-level expandable row holding one day's sale totals, with Product items as its children.
 */
package com.snail.stargazing.mvp.model.entity

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class QuerySaleHeaderItem(
    var actual_price: Double? = 0.0,
    var day: String? = "",
    var refund_price: Double? = 0.0,
    var sale_price: Double? = 0.0
) : AbstractExpandableItem<Product>(), MultiItemEntity {

    /**
     * Item type 0 selects the header layout in a multi-type adapter.
     */
    override fun getItemType(): Int {
        return 0
    }

    override fun getLevel(): Int {
        return 0
    }
}
