/*
 * Sale record for one product in an order, with prices, member, seller, store and payment details.
 */
package com.snail.stargazing.mvp.model.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Every field is nullable with a default, so an instance can be built with no arguments. Only
 * pay_way_int defaults to null.
 */
data class Product(
    var actual_price: Double? = 0.0,
    var id: Int? = 0,
    var is_refund: Int? = 0,
    var member_id: Int? = 0,
    var member_name: String? = "",
    var name: String? = "",
    var order_id: Int? = 0,
    var order_number: Int? = 0,
    var order_time: Long? = 0,
    var pay_way_names: String? = "",
    var product_id: Int? = 0,
    var refund_price: Double? = 0.0,
    var sale_price: Double? = 0.0,
    var sale_user_id: Int? = 0,
    var sell_names: String? = "",
    var shop_id: Int? = 0,
    var store_id: Int? = 0,
    var store_name: String? = "",
    var pay_way_int: List<Int>?=null
):MultiItemEntity{


    /**
     * Type 1 equals PermissionSetting.TYPE_SUB's value.
     */
    override fun getItemType()=1
}
