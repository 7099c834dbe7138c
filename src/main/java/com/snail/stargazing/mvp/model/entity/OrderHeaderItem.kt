/*
 * Groups Orders under a day label as an expandable header row. It is item type 1 at level 0, the
 * top of the tree.
 */
package com.snail.stargazing.mvp.model.entity

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class OrderHeaderItem(
        var day: String? = "",
        var count: Int? = 0,
):AbstractExpandableItem<Order>(), MultiItemEntity{
    override fun getItemType(): Int {
        return  1
    }

    override fun getLevel(): Int {
        return  0
    }

}
