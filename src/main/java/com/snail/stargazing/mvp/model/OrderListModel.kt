/*
 * Assembles GET URLs for the order list and the order totals from ApiHelper.baseUrl and NetApiUrl
 * paths and passes them to the API, returning its Observables. The chain store list is fetched
 * without parameters. The two URL builders differ: the list always sends store and keyword, while
 * the totals leave them out when unset.
 */
package com.snail.stargazing.mvp.model

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.OrderCount
import com.snail.stargazing.mvp.model.entity.OrderListEntity
import com.snail.stargazing.mvp.model.http.ApiHelper
import com.snail.stargazing.mvp.model.http.NetApiUrl

import io.reactivex.Observable
import java.net.URLEncoder

/** 订单列表 */
class OrderListModel {
    /**
     * 请求订单列表
     *
     * @param shopId 门店id
     * @param storeId 店铺id
     * @param payWays 支付方式(1-微信、2-支付宝、3-现金、大于3-会员）
     * @param kw 关键字（消费人手机号和消费人姓名）
     * @param beginTime 明细详情开始时间
     * @param endTime 明细详情结束时间
     * @param page 页码
     * @param limit 每页数据条数
     */
    fun getOrderList(
        shopId: Int, storeId: Int, payWays: List<Int>, kw: String, beginTime: Long, endTime: Long,
        page: Int, limit: Int
    ): Observable<BaseHttpEntity<OrderListEntity>> {
        val builder = StringBuilder()
            .append(ApiHelper.baseUrl)
            .append(NetApiUrl.ORDER_LIST)
        builder.append("?shop_id=").append(shopId)
        builder.append("&store_id=").append(storeId)
        // The keyword is always sent, even when empty, giving "&keywords="; non-ASCII text such as
        // a name is percent-encoded as UTF-8.
        builder.append("&keywords=").append(URLEncoder.encode(kw, "UTF-8"))
        builder.append("&limit=").append(limit)
        builder.append("&page=").append(page)
        // Both times are sent only when 1 <= beginTime <= endTime: begin 0 drops the range, begin
        // 100 with end 50 drops it, and begin = end = 100 keeps it.
        if (beginTime in 1..endTime) {
            builder.append("&begin_time=").append(beginTime)
            builder.append("&end_time=").append(endTime)
        }
        if (payWays.isNotEmpty()) {
            // Each pay way repeats the key, so [1, 3] gives "&pay_ways=1&pay_ways=3"; an empty
            // list adds nothing.
            for (payWay in payWays) {
                builder.append("&pay_ways=").append(payWay)
            }
        }
        return ApiHelper.api().getOrderList(builder.toString())
    }

    /** 请求连锁店列表 */
    fun getChainStores(): Observable<BaseHttpEntity<List<ChainStore>>> {
        return ApiHelper.api().getChainStores()
    }

    /**
     * 请求统计信息
     *
     * @param beginTime
     * @param endTime
     * @param shopId 商铺ID
     * @param storeId 店铺ID
     * @param kw 关键字
     * @param payWayInt 支付类型
     */
    fun getCount(
        beginTime: Long, endTime: Long, shopId: Int, storeId: Int,
        kw: String, payWayInt: Int
    ): Observable<BaseHttpEntity<OrderCount>> {
        val builder = StringBuilder()
            .append(ApiHelper.baseUrl)
            .append(NetApiUrl.ORDER_COUNT_DATA)
        builder.append("?shop_id=").append(shopId)
        // Unlike getOrderList, store, keyword and pay way are each left out when not positive or
        // empty, and here the keyword key is kw with a single pay_way value.
        if (storeId > 0) {
            builder.append("&store_id=").append(storeId)
        }
        if (kw.isNotEmpty()) {
            builder.append("&kw=").append(URLEncoder.encode(kw, "UTF-8"))
        }
        if (payWayInt > 0) {
            builder.append("&pay_way=").append(payWayInt)
        }
        if (beginTime in 1..endTime) {
            builder.append("&begin_time=").append(beginTime)
            builder.append("&end_time=").append(endTime)
        }
        return ApiHelper.api().getOrderCountData(builder.toString())
    }
}
