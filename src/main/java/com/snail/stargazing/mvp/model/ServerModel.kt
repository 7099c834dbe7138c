/*
 * Returns the API Observable for the server's current time, carried as a Long in the response
 * entity.
 */
package com.snail.stargazing.mvp.model

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.mvp.model.http.ApiHelper

import io.reactivex.Observable

/** 请求服务器当前时间 */
class ServerModel {
    fun serverTimeNow(): Observable<BaseHttpEntity<Long>> {
        return ApiHelper.api().serverTimeNow()
    }
}
