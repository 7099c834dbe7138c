/*
 * Wraps a server response, where code 0 means success. The helper checks combine that code with
 * whether data is null, and none of them read the error field.
 */
package com.snail.net.entity

data class BaseEntity<T>(
        var code: Int = 0,
        var message: String? = null,
        var data: T? = null,
        var error: Int = 0
) {
    fun isSuccess() = code == SUCCESS_CODE
    fun isError() = code != SUCCESS_CODE
    fun isSuccessWithData() = code == SUCCESS_CODE && data != null
    fun isErrorOrNoData() = code != SUCCESS_CODE || data == null

    companion object {
        const val SUCCESS_CODE = 0
    }
}
