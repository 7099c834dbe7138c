/*
 * Describes a listed product with its category, stock and chain stores, and every field is
 * nullable with a default.
 */
package com.snail.stargazing.mvp.model.entity

data class ProductManageEntity(
    var bar_code: String?="",
    var category_id: Int? = 0,
    var category_name: String? = "",
    var enable_up_all: Int? = 0,
    var name: String? = "",
    var product_id: Int? = 0,
    var shop_id: Int? = 0,
    var specifications: String? = "",
    var is_server: Int? = 0,
    var stock:Int?=0,
    var logo: String?="",
    var stores:List<ChainStore>? = null
){
    /**
     * True only when is_server is 1, so null or any other value gives false.
     */
    val isServer: Boolean
        get() = this.is_server == 1
}
