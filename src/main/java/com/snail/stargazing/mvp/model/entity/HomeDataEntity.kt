package com.snail.stargazing.mvp.model.entity

/**
 * 首页实体类
 */
data class HomeDataEntity(var total_actual_sale: Double? = 0.00,
                          var total_loaded: Double? = 0.00,
                          var total_sale: Double? = 0.00,
                          var total_spending: Double? = 0.00,
                          var list: List<HomeListEntity>? = null)
