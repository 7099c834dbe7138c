/*
 * Plain mutable holder for one record with source and destination warehouses, users, status and
 * timestamps.
 */
package com.snail.stargazing.mvp.model.entity

/**
 * Each property is nullable but defaults to 0 or an empty string, so a no-argument instance can be
 * built.
 */
data class AllocationDetailEntity(
    var created: Long? = 0,
    var done_user_id: Int? = 0,
    var done_user_name: String? = "",
    var from_warehouse_id: Int? = 0,
    var from_warehouse_name: String? = "",
    var mark: String? = "",
    var name: String? = "",
    var opt_user_id: Int? = 0,
    var opt_user_name: String? = "",
    var order_code: String? = "",
    var shop_id: Int? = 0,
    var status: Int? = 0,
    var to_warehouse_id: Int? = 0,
    var to_warehouse_name: String? = "",
    var updated: Long? = 0
)
