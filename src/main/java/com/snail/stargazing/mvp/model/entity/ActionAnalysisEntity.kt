package com.snail.stargazing.mvp.model.entity

/**
 *Description: 用户行为分析的实体类
 */
data class ActionAnalysisEntity(
    var ex_current_page: String = "",// 当前页面
    var ex_kind: String = "",// 操作的类别
    var ex_next_page: String = "",// 跳转页面
    var ex_title: String = "" // 事件标题
)
