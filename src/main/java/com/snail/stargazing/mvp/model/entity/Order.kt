/*
 * Holds one order record as an item in a multi-type list. Every field is nullable and has a
 * default, so an Order can be built with no arguments.
 */
package com.snail.stargazing.mvp.model.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

data class Order(
        var actual_price: Double? = 0.0,
        var cashier: String? = "",
        var desc: String? = "",
        var is_batch_refund: Int? = 0,
        var mark: String? = "",
        var member_id: Int? = 0,
        var member_name: String? = "",
        var member_sex: Int? = 0,
        var opt_user_id: Int? = 0,
        var order_id: Int? = 0,
        var order_time: Int? = 0,
        var pay_way: String? = "",
        var pay_ways: String? = "",
        var sale_price: Double? = 0.0,
        var store_id: Int? = 0,
        var store_name: String? = "",
        var profit: Double? = 0.0,
):MultiItemEntity{
    /**
     * Type 2 marks order rows and keeps them apart from OrderHeaderItem rows, which are type 1.
     */
    override fun getItemType(): Int {
        return 2
    }

}
