/*
 * Carries two nullable member counts, both of which default to zero.
 */
package com.snail.stargazing.mvp.model.entity

data class OrderCount(
        var member_count: Int? = 0,
        var other_member_count: Int? = 0,
)
