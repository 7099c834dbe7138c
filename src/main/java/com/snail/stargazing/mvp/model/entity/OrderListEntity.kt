/*
 * Bundles cost and net profit totals with a Pager and a nullable list of OrderList entries.
 */
package com.snail.stargazing.mvp.model.entity

class OrderListEntity(
        var cost: Double? = 0.0,
        var net_profit: Double? = 0.0,
        var pager: Pager? = Pager(),
        var list: List<OrderList>? = null,
)
