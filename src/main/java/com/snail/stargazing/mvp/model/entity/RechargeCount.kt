package com.snail.stargazing.mvp.model.entity

/**
 * 充值记录数据
 */
data class RechargeCount(
        var balance: Double? = 0.00,
        var give: Double? = 0.00,
        var once_card: Double? = 0.00
)
