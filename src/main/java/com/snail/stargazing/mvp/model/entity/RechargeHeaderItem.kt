/*
 * Expandable day header row carrying the day and member count, with Recharge entries as its
 * children.
 */
package com.snail.stargazing.mvp.model.entity

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class RechargeHeaderItem(var day: String? = "",var member_count:Int? = 0) :
        AbstractExpandableItem<Recharge>(), MultiItemEntity {

    override fun getItemType(): Int {
        return 1
    }

    /**
     * Level 0 marks the outermost expansion tier.
     */
    override fun getLevel(): Int {
        return 0
    }
}
