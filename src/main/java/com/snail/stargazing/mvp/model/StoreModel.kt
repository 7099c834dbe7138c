/*
 * Forwards the request for the chain store list to the ApiHelper service and returns its
 * Observable unchanged.
 */
package com.snail.stargazing.mvp.model

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.http.ApiHelper

import io.reactivex.Observable

class StoreModel{
    /** 请求连锁店列表 */
    fun getChainStores(): Observable<BaseHttpEntity<List<ChainStore>>> {
        return ApiHelper.api().getChainStores()
    }
}
