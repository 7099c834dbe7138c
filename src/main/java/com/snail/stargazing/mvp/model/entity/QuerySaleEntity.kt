/*
 * One day's sale, refund and actual price totals with that day's products; every field is
 * nullable.
 */
package com.snail.stargazing.mvp.model.entity

data class QuerySaleEntity(
        var actual_price: Double? = 0.0,
        var day: String? = "",
        var refund_price: Double? = 0.0,
        var sale_price: Double? = 0.0,
        var products: List<Product>? = null )
