/*
 * Exposes one parameterless call that fetches the chain staff list and returns the API observable
 * for the caller to subscribe to.
 */
package com.snail.stargazing.mvp.model

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.mvp.model.entity.ChainStaff
import com.snail.stargazing.mvp.model.http.ApiHelper

import io.reactivex.Observable

/**
 *
 * 连锁员工管理model
 *
 **/
class ChainStaffModel {
    fun getChainStaffList(): Observable<BaseHttpEntity<List<ChainStaff>>> {
        return ApiHelper.api().getChainStaffList()
    }
}
