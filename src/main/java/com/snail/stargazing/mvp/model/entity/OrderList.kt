package com.snail.stargazing.mvp.model.entity

/**
 * The orders of one day, with that day's order count.
 */
class OrderList(
        var day: String? = "",
        var count: Int? = 0,
        var orders: List<Order>? = null,
)
