/*
 * Holds one inventory product row for a store, with every field nullable and defaulting to blank
 * text or zero, so a partly filled object can still be built without arguments.
 */
package com.snail.stargazing.mvp.model.entity

data class InventoryStoreProductEntity(
    /**
     * bar_code
     */
    var bar_code: String? = "",
    /**
     * category_id
     */
    var category_id: Int? = 0,
    /**
     * category_name
     */
    var category_name: String? = "",
    /**
     * in_price
     */
    var in_price: Double? = 0.0,
    /**
     * is_off
     */
    var is_off: Int? = 0,
    /**
     * is_server
     */
    var is_server: Int? = 0,
    /**
     * mall_status
     */
    var mall_status: Int? = 0,
    /**
     * out_price
     */
    var out_price: Int? = 0,
    /**
     * product_id
     */
    var product_id: Int? = 0,
    /**
     * product_name
     */
    var product_name: String? = "",
    /**
     * logo
     */
    var logo: String? = "",
    /**
     * shop_id
     */
    var shop_id: Int? = 0,
    /**
     * specification
     */
    var specification: String? = "",
    /**
     * stock
     */
    var stock: Int? = 0,
    /**
     * store_id
     */
    var store_id: Int? = 0,
    /**
     * store_name
     */
    var store_name: String? = ""
) {
    /**
     * True only when is_server equals 1; null, 0 or any other number gives false, because the
     * nullable Int is compared by equality.
     */
    val isServer: Boolean get() = is_server == 1
}
