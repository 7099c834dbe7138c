/*
 * Loads one chain staff member by user id through a query map, and saves or deletes chain staff
 * through JSON bodies. Each call returns the API observable.
 */
package com.snail.stargazing.mvp.model

import com.eric.basic.base.data.http.BaseHttpEntity
import com.google.gson.JsonObject
import com.snail.stargazing.mvp.model.entity.ChainStaff
import com.snail.stargazing.mvp.model.http.ApiHelper
import com.snail.stargazing.mvp.model.http.ApiHelper.JSON

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 *
 * 连锁员工详情
 *
 **/
class ChainStaffDetailsModel {

    fun getChainStaffDetails(userId: Int? = 0): Observable<BaseHttpEntity<ChainStaff>> {
        val map = hashMapOf<String,Any>().apply {
            // An explicit null argument makes !! throw NullPointerException before any request is
            // made. Omitting the argument sends user_id 0.
            put("user_id", userId!!)
        }
        return ApiHelper.api().getChainStaffDetails(map)
    }

    fun saveChainStaff(staff: ChainStaff): Observable<BaseHttpEntity<Any>> {
        val jsonObject = JsonObject().apply {
            // is_edit is derived from user_id. A positive id such as 12 gives 1, while 0 or any
            // negative id gives 0. user_id itself is sent in both cases.
            addProperty("is_edit", if (staff.user_id > 0 ) 1 else 0)
            addProperty("user_id", staff.user_id)
            addProperty("name", staff.user_name)
            addProperty("phone", staff.phone)
            addProperty("sex", staff.sex)
            addProperty("powers", staff.powers)
        }
        val json = jsonObject.toString()
        val body = RequestBody.create(JSON, json)
        return ApiHelper.api().saveChainStaff(body)
    }

    fun delChainStaff(userId: Int): Observable<BaseHttpEntity<Any>>{
        val jsonObject = JsonObject().apply {
            addProperty("user_id", userId)
        }
        val json = jsonObject.toString()
        val body = RequestBody.create(JSON, json)
        return ApiHelper.api().delChainStaff(body)
    }
}
