package com.snail.stargazing.mvp.model.entity

/**
 * 首页数据单店铺实体类
 */
data class HomeListEntity(var actual_sale: Double? = 0.00,
                          var loaded: Double? = 0.00,
                          var sale: Double? = 0.00,
                          var spending: Double? = 0.00,
                          var store: ChainStore? = null,
                          var day_report_url: String? = "")
