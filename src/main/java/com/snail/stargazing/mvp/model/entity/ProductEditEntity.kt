package com.snail.stargazing.mvp.model.entity

/**
 * 上传商品编辑
 */
data class ProductEditEntity(
    val in_price: Double,
    val out_price: Double,
    val plus_price: Double,
    val product_id: Int,
    val stock: Int,
    val store_id: Int,
    var is_share_vip: Int
)
