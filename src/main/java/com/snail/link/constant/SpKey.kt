/*
 * Defines SharedPreferences key names, each built by prefixing "SP_KEY_" to its suffix.
 */
package com.snail.link.constant

/**
 * SharePreference key
 */
object SpKey {
    private const val PREFIX = "SP_KEY_"
    /**
     * 商铺信息
     */
    const val SHOP_INFO = "${PREFIX}SHOP_INFO"

    /**
     * 用户信息
     */
    const val USER_INFO = "${PREFIX}USER_INFO"

}
