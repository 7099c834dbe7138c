/*
 * Adds shared headers and a signature to each outgoing OkHttp request before passing it on. One
 * second-based stamp, shifted by ConstantData.mTimeDifference, goes into both the Request-Time
 * header and the signed string, so the two always match. The token, client version, shop and user
 * headers are added only when their ConstantData value is non-null. The Signature header is the
 * MD5 of a pipe-joined string built from shop, URL, token and stamp.
 */
package com.snail.stargazing.mvp.model.http.interceptor

import com.eric.basic.base.utils.DateUtils
import com.eric.basic.base.utils.DebugLog
import com.snail.stargazing.app.ConstantData
import com.snail.stargazing.app.utils.NetUtils
import okhttp3.Interceptor
import okhttp3.Response

class CustomInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val nowStamp = DateUtils.NowSecondStamp() + ConstantData.mTimeDifference
        val request = chain.request()
                .newBuilder()
                .addHeader("Connection", "keep-alive")
        ConstantData.TOKEN?.let {
            request.addHeader("token", it)
        }
        ConstantData.CLIENT_VERSION?.let {
            request.addHeader("Client-Version", it)
            request.addHeader("cv", it)
        }
        ConstantData.SHOP_ID?.let {
            request.addHeader("shop", it)
        }
        ConstantData.SNAIL_USER_ID?.let {
            request.addHeader("snailuser", it.toInt().toString())
        }
        request.addHeader("Request-Time", "$nowStamp")
            .addHeader("Signature", signature(chain, nowStamp))

        val newRequest = request.build()
        // the auth token is left out of the logged headers
        DebugLog.d("headers===>", newRequest.headers.newBuilder().removeAll("token").build().toString())
        return chain.proceed(newRequest)
    }

    private fun signature(chain: Interceptor.Chain, nowStamp: Long): String {
        val token = if (ConstantData.TOKEN.isNullOrEmpty()) "" else ConstantData.TOKEN
        // The fields are joined by "|": the shop id (or "0" when null or empty), a fixed "0", the
        // parsed request URI, the token (or empty) and the stamp. For example, shop "12", token
        // "ab" and stamp 1000 give "12|0|<parsed uri>|ab|1000".
        val format = String.format(
                "%s|%s|%s|%s|%s",
                if (ConstantData.SHOP_ID.isNullOrEmpty()) "0" else "${ConstantData.SHOP_ID}",
                "0",
                NetUtils.parserHttpUri(chain.request()
                        .url
                        .toUrl()
                        .toString()),
                token,
                "$nowStamp")
        // the auth token is masked before logging
        DebugLog.d("signature===>", if (token.isNullOrEmpty()) format else format.replace(token, "***"))

        return NetUtils.md5(format)
    }
}
