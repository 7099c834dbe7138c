/*
 * Paged list of daily sales with overall sale, refund and actual price totals.
 */
package com.snail.stargazing.mvp.model.entity

class QuerySaleListEntity(
    var list: List<QuerySaleEntity>? = null,
    var pager: Pager? = Pager(),
    var actual_price: Double? = 0.0,
    var sale_price: Double? = 0.0,
    var refund_price: Double? = 0.0
)
