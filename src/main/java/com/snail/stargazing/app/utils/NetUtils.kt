/*
 * Reduces request URLs to their path relative to ApiHelper.baseUrl and hashes strings to lowercase
 * hex MD5; both return an empty string for null or empty input.
 */
package com.snail.stargazing.app.utils

import com.snail.stargazing.mvp.model.http.ApiHelper
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object NetUtils {

    /**
     * 解析接口url
     */
    fun parserHttpUri(url: String?): String {
        return if (null != url && !url.isEmpty()) {
            if (url.contains(ApiHelper.baseUrl)) {
                if (url.contains("?")) {
                    // Drops as many leading characters as baseUrl has and cuts at the first "?",
                    // so baseUrl + "shop/list?page=2" gives "shop/list".
                    url.substring(ApiHelper.baseUrl.length, url.indexOf("?"))
                } else {
                    url.substring(ApiHelper.baseUrl.length)
                }
            } else url
        } else ""
    }

    /**
     * 32位MD5加密
     */
    fun md5(code: String?): String {
        return if (null == code || code.isEmpty()) {
            ""
        } else try {
            val md = MessageDigest.getInstance("MD5")
            val result = md.digest(code.toByteArray())
            val sb = StringBuffer()
            for (b in result) {
                // Masking with 0xFF maps the signed byte to 0..255, and single digits get a
                // leading zero, so 16 bytes always give 32 characters; for example, byte 10
                // becomes "0a".
                val ss = Integer.toHexString(b.toInt() and 0xFF)
                sb.append(if (ss.length < 2) "0$ss" else ss)
            }
            sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }
}
