/*
 * Holds two nullable price totals, each defaulting to 0.0.
 */
package com.snail.stargazing.mvp.model.entity

data class AllocationHomeTotalEntity(
    var total_from_in_price: Double? = 0.0,
    var total_to_in_price: Double? = 0.0,
)
