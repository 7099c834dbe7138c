package com.snail.stargazing.mvp.model.entity

/**
 * 设置
 */
class Setting(var iconId: Int = 0, var iconUrl: String = "", var tag: String = "", var content: String = "")
