/*
 * Contract for replacing a status view's text and drawable icon.
 */
package com.snail.common.weight.layout

import androidx.annotation.DrawableRes

interface StatusInterface {

    //设置文本
    fun setContent(content: String)

    //设置图片
    fun setIcon(@DrawableRes icon: Int)

}
