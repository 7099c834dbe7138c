/*
 * Groups a login's chain shops, token and user, each nullable.
 */
package com.snail.stargazing.mvp.model.entity

class LoginEntity(
        var chain_shops: List<ChainShop>? = null,
        var token: Token? = null,
        var user: User? = null
)
