/*
 * One recharge record with amounts paid and given, member, operator, payment way, store and card
 * name, shown as a multi-type list item of type 2.
 */
package com.snail.stargazing.mvp.model.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

data class Recharge(
        var action: Int? = 0,
        var actual_price: Double? = 0.0,
        var created: Int? = 0,
        var give_price: Double? = 0.0,
        var id: Int? = 0,
        var member_id: Int? = 0,
        var member_name: String? = "",
        var opt_id: Int? = 0,
        var opt_name: String? = "店长",
        var pay_way_int: Int? = 0,
        var pay_way_name: String? = "",
        var recharge_num: Int? = 0,
        var recharge_price: Double? = 0.0,
        var store_name: String? = "",
    var card_name : String? = ""
) : MultiItemEntity {
    override fun getItemType(): Int {
        return 2
    }
}
