/*
 * Holds one product's editable fields, prices and stock for a single store.
 */
package com.snail.stargazing.mvp.model.entity

/**
 * is_server is nullable and defaults to 1, while is_share_vip defaults to 0.
 */
data class ProductManageEditEntity(
    var category_id: Int,
    var in_price: Double,
    var plus_price: Double,
    var name: String,
    var out_price: Double,
    var product_id: Int,
    var shop_id: Int,
    var specifications: String,
    var is_server: Int? = 1,
    var stocks: Int,
    var store_id: Int,
    var store_name: String,
    var is_share_vip: Int = 0
)
