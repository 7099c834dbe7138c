package com.snail.stargazing.mvp.model.entity

/**
 * One page of the products on an allocation order.
 */
data class AllocationProductListEntity(
    var list: List<AllocationProductEntity>? = emptyList(),
    var pager: Pager? = Pager(),
) {
    data class AllocationProductEntity(
        var id: Int? = 0, // 调拨单里这一行的id
        var product_id: Int? = 0,
        var product_name: String? = "",
        var number: Int? = 0, // 调拨数量
        var from_stock: Int? = 0, // 调出仓库库存
        var to_stock: Int? = 0, // 调入仓库库存
        var from_in_price: Double? = 0.0 // 调出仓库的进价
    )
}
