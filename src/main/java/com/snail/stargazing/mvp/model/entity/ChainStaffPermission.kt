/*
 * Holds one permission entry: title, power_int value and is_open flag.
 */
package com.snail.stargazing.mvp.model.entity

class ChainStaffPermission(
        var title: String = "",
        var power_int: Int = 0,
        var is_open: Int = 0
)
