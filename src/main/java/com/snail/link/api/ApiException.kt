package com.snail.link.api

import com.google.gson.JsonParseException
import com.snail.net.entity.BaseEntity
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * A failed request (no reply, an HTTP error or a reply that could not be read) as a reply of the
 * app's own shape. The error is 9999, so NetErrorDialogHelper toasts its message.
 */
class ApiException private constructor(val code: Int, override val message: String) : Exception(message) {

    fun <T> toResponse(): BaseEntity<T> = BaseEntity(code = code, message = message, error = 9999)

    companion object {
        const val UNKNOWN = -1

        @JvmStatic
        fun build(t: Throwable): ApiException = when (t) {
            is ApiException -> t
            is HttpException -> ApiException(t.code(), "网络错误(${t.code()})")
            is SocketTimeoutException -> ApiException(UNKNOWN, "网络连接超时")
            is ConnectException, is UnknownHostException -> ApiException(UNKNOWN, "网络连接失败")
            is JsonParseException -> ApiException(UNKNOWN, "数据解析错误")
            is IOException -> ApiException(UNKNOWN, "网络异常")
            else -> ApiException(UNKNOWN, "未知错误")
        }
    }
}
