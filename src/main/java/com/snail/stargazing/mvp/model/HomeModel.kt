/*
 * Fetches sales statistics for one store over a range given as two Long bounds, plus the chain
 * store list. Both are direct API pass-throughs, and the bounds are forwarded unchanged.
 */
package com.snail.stargazing.mvp.model

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.HomeDataEntity
import com.snail.stargazing.mvp.model.http.ApiHelper

import io.reactivex.Observable

/**
 *
 * 首页model
 *
 **/
class HomeModel {
    fun getSaleStatistics(storeId: Int, beginTime:Long, endTime:Long): Observable<BaseHttpEntity<HomeDataEntity>> {
        return ApiHelper.api().getSaleStatistics(storeId, beginTime, endTime)
    }

    fun getChainStores(): Observable<BaseHttpEntity<List<ChainStore>>>{
        return ApiHelper.api().getChainStores()
    }
}
