/*
 * Builds the login and login-code requests as JSON text bodies and hands them to the ApiHelper
 * service, returning its Observable unchanged; saveLoginInfo writes the returned token and shop id
 * to shared preferences.
 */
package com.snail.stargazing.mvp.model

import android.content.Context

import com.eric.basic.base.data.http.BaseHttpEntity
import com.eric.basic.base.data.sp.SPHelper
import com.snail.stargazing.mvp.model.entity.LoginEntity
import com.snail.stargazing.mvp.model.http.ApiHelper

import io.reactivex.Observable

import okhttp3.RequestBody

import org.json.JSONObject

class LoginModel {
    /**
     * 登录请求
     *
     * @param phone 手机
     * @param code 验证码
     * @param password 密码
     */
    fun login(phone: String, code: String, password: String): Observable<BaseHttpEntity<LoginEntity>> {
        val jsonObject = JSONObject()
        jsonObject.put("phone", phone)
                .put("code", code)
                .put("password", password)
        // The JSON object becomes the raw body with ApiHelper.JSON as its media type; for example
        // phone "p", code "c" and password "w" give {"phone":"p","code":"c","password":"w"}.
        val body = RequestBody.create(ApiHelper.JSON, jsonObject.toString())
        return ApiHelper.api().login(body)
    }

    /**
     * 请求登录验证码
     *
     * @param phone 手机
     */
    fun requestLoginCode(phone: String): Observable<BaseHttpEntity<Any>> {
        val jsonObject = JSONObject()
        jsonObject.put("phone", phone)
        val body = RequestBody.create(ApiHelper.JSON, jsonObject.toString())
        return ApiHelper.api().requestLoginCode(body)
    }

    /**
     * 保存登录信息
     *
     * @param token 令牌
     * @param shopId 门店
     *
     */
    fun saveLoginInfo(context: Context, token: String?, shopId: String?) {
        // A null token or shopId skips its write, so the value already stored under "token" or
        // "shop" is kept, not cleared.
        token?.let {
            SPHelper.putString(context, "token", it)
        }
        shopId?.let {
            SPHelper.putString(context, "shop", it)
        }
    }
}
