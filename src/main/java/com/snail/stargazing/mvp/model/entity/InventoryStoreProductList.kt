/*
 * Pairs one list of inventory store products with its pager.
 */
package com.snail.stargazing.mvp.model.entity

data class InventoryStoreProductList(
    var list: List<InventoryStoreProductEntity>? = null,
    var pager: Pager? = Pager()
)
