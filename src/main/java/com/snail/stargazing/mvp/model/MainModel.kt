package com.snail.stargazing.mvp.model

import android.content.Context

import com.eric.basic.base.data.http.BaseHttpEntity
import com.eric.basic.base.data.sp.SPHelper
import com.hjq.gson.factory.GsonFactory
import com.snail.stargazing.mvp.model.entity.ChainPlus
import com.snail.stargazing.mvp.model.http.ApiHelper

import io.reactivex.Observable

class MainModel {
    /**
     * 保存登录信息
     *
     * @param context 上下文
     * @param token 凭证
     * @param shopId 门店
     * @param userId 用户id
     */
    fun saveLoginInfo(context: Context, token: String?, shopId: String?, userId: Int? = 0) {
        token?.let {
            SPHelper.putString(context, "token", it)
        }
        shopId?.let {
            SPHelper.putString(context, "shop", it)
        }
        // userId defaults to 0, so callers that omit it store 0 under "snailuser". Only an
        // explicit null skips the write.
        userId?.let {
            SPHelper.putInterger(context, "snailuser", it)
        }
    }

    /**
     * 查询 更新信息
     *
     */
    fun checkPlusInfo(storeIds: Array<ChainPlus>? = null): Observable<BaseHttpEntity<List<ChainPlus>>> {
        // Items are written as JSON objects separated by commas, so two items give "[{..},{..}]".
        // A null or empty array gives "[]".
        val builder = StringBuilder()
        builder.append("[")
        storeIds?.joinTo(builder, ",") { item -> GsonFactory.getSingletonGson().toJson(item) }
        builder.append("]")
        return ApiHelper.api().checkPlusInfo(builder.toString())
    }
}
