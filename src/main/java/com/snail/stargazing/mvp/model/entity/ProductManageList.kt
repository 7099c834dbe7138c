/*
 * Pairs one page of product entries with its pager, and either may be null.
 */
package com.snail.stargazing.mvp.model.entity

class ProductManageList(
    var list: List<ProductManageEntity>? = null,
    var pager: Pager? = Pager()
)
