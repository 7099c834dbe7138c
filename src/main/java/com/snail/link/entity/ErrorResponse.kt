/*
 * Bundles a BaseEntity with three UI flags for NET_ERROR subscribers, and @JvmOverloads lets Java
 * callers omit the defaulted trailing flags.
 */
package com.snail.link.entity

import com.snail.net.entity.BaseEntity

data class ErrorResponse<T> @JvmOverloads constructor(
    val data: BaseEntity<T>,
    /**
     * 是否需要关闭页面
     */
    var isFinish: Boolean = false,
    /**
     * 是否需要弹框提示
     */
    var showToast: Boolean = true,
    /**
     * 是否需要dialog
     */
    var showDialog: Boolean = true
)
