/*
 * Builds JSON request bodies for two reporting calls, one for page-navigation actions and one for
 * a location. Each method returns the API observable without subscribing to it, so the caller owns
 * subscription, threading and error handling.
 */
package com.snail.stargazing.mvp.model

import com.eric.basic.base.data.http.BaseHttpEntity
import com.google.gson.JsonObject
import com.snail.stargazing.mvp.model.entity.ActionAnalysisEntity
import com.snail.stargazing.mvp.model.http.ApiHelper
import com.snail.stargazing.mvp.model.http.ApiHelper.JSON

import io.reactivex.Observable

import okhttp3.RequestBody

/**
 *
 * 行为分析
 *
 **/
class ActionAnalysisModel {
    /**
     * Copies the entity's four ex_* fields into one flat JSON object and sends it as a JSON-typed
     * body.
     */
    fun postAction(action: ActionAnalysisEntity): Observable<BaseHttpEntity<Any>>{
        val jsonObject = JsonObject().apply {
            addProperty("ex_current_page", action.ex_current_page)
            addProperty("ex_next_page", action.ex_next_page)
            addProperty("ex_kind", action.ex_kind)
            addProperty("ex_title", action.ex_title)
        }
        val json = jsonObject.toString()
        val body = RequestBody.create(JSON, json)
        return ApiHelper.api().actionAnalysis(body)
    }

    /**
     * All five values are added as JSON strings, so the coordinates reach the server as text, not
     * numbers.
     */
    fun postLocation(province:String, city:String ,address:String, lon:String, lat:String): Observable<BaseHttpEntity<Any>>{
        val jsonObject = JsonObject().apply {
            addProperty("province", province)
            addProperty("city", city)
            addProperty("address", address)
            addProperty("lon", lon)
            addProperty("lat", lat)
        }
        val json = jsonObject.toString()
        val body = RequestBody.create(JSON, json)
        return ApiHelper.api().postLocation(body)
    }
}
