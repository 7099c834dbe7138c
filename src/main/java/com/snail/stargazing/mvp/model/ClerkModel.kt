/*
 * Fetches one store's staff list by store id and the chain's store list. Both are direct
 * pass-throughs to the API, returning its observable unchanged.
 */
package com.snail.stargazing.mvp.model

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.Staff
import com.snail.stargazing.mvp.model.http.ApiHelper

import io.reactivex.Observable

/**
 * 店员model
 */
class ClerkModel {
    fun getClerkList(storeId: Int): Observable<BaseHttpEntity<List<Staff>>> {
        return ApiHelper.api().getStoreStaffList(storeId)
    }

    fun getChainStores(): Observable<BaseHttpEntity<List<ChainStore>>>{
        return ApiHelper.api().getChainStores()
    }
}
