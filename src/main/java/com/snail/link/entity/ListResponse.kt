/*
 * Holds a nullable list and Pager, plus isSuccess defaulting to true.
 */
package com.snail.link.entity

data class ListResponse<T>(
    var list: List<T>? = null,
    var pager: Pager? = null,
    /**
     * 是否请求成功
     */
    var isSuccess: Boolean = true
)
