/*
 * Builds GET URLs for the recharge record list and the recharge totals from ApiHelper.baseUrl plus
 * NetApiUrl paths, and forwards the chain store request unchanged. Both URL builders send shop,
 * store, recharge kind (as action) and pay way every time, and add a time range only when it is
 * valid; only the list adds paging.
 */
package com.snail.stargazing.mvp.model

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.RechargeCount
import com.snail.stargazing.mvp.model.entity.RechargeListEntity
import com.snail.stargazing.mvp.model.http.ApiHelper
import com.snail.stargazing.mvp.model.http.NetApiUrl

import io.reactivex.Observable

/** 充值流水 */
class RechargeListModel {

    /** 请求连锁门店列表 */
    fun getChainStores(): Observable<BaseHttpEntity<List<ChainStore>>> {
        return ApiHelper.api().getChainStores()
    }

    /**
     * 请求充值流水列表
     *
     * @param shopId 商铺id
     * @param storeId 门店id
     * @param beginTime
     * @param endTime
     * @param rechargeKind 充值类型（1-店铺充值、2-店长充值）
     * @param payWayInt 支付方式
     * @param page 页码
     * @param limit 分页数据条数
     */
    fun getList(
        shopId: Int, storeId: Int, beginTime: Long, endTime: Long, rechargeKind: Int,
        payWayInt: Int, page: Int, limit: Int
    ): Observable<BaseHttpEntity<RechargeListEntity>> {
        val builder = StringBuilder()
            .append(ApiHelper.baseUrl)
            .append(NetApiUrl.GET_RECHARGE_LIST)
        builder.append("?shop_id=").append(shopId)
        builder.append("&store_id=").append(storeId)
        // rechargeKind goes out under the key action; unlike OrderListModel.getCount, store_id and
        // pay_way are sent even when 0.
        builder.append("&action=").append(rechargeKind)
        builder.append("&pay_way=").append(payWayInt)
        builder.append("&page=").append(page)
        builder.append("&limit=").append(limit)
        // The range is included only when 1 <= beginTime <= endTime; for example begin 0, or begin
        // 200 with end 100, sends no times, leaving just shop, store, action, pay way, page and
        // limit.
        if (beginTime in 1..endTime) {
            builder.append("&begin_time=").append(beginTime)
            builder.append("&end_time=").append(endTime)
        }
        return ApiHelper.api().getRechargeLit(builder.toString())
    }

    /**
     * 请求充值统计
     *
     * @param shopId 商铺id
     * @param storeId 店铺id
     * @param beginTime 查询开始时间
     * @param endTime 查询结束时间
     * @param action 充值类型（1-店铺充值、2-店长充值）
     * @param payWayInt 充值方式（默认：全部、1-微信支付、2-支付宝、3-现金）
     *
     */
    fun getCount(
        shopId: Int, storeId: Int, beginTime: Long, endTime: Long, action: Int, payWayInt: Int
    ): Observable<BaseHttpEntity<RechargeCount>> {
        val builder = StringBuilder()
            .append(ApiHelper.baseUrl)
            .append(NetApiUrl.GET_RECHARGE_COUNT)
        builder.append("?shop_id=").append(shopId)
        builder.append("&store_id=").append(storeId)
        builder.append("&action=").append(action)
        builder.append("&pay_way=").append(payWayInt)
        // Same range rule as getList: the times appear only when beginTime is at least 1 and not
        // after endTime.
        if (beginTime in 1..endTime) {
            builder.append("&begin_time=").append(beginTime)
            builder.append("&end_time=").append(endTime)
        }
        return ApiHelper.api().getRechargeCount(builder.toString())
    }
}
