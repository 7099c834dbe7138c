package com.snail.stargazing.mvp.model

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.entity.QuerySaleListEntity
import com.snail.stargazing.mvp.model.http.ApiHelper
import com.snail.stargazing.mvp.model.http.NetApiUrl

import io.reactivex.Observable
import java.net.URLEncoder

/** 查看销售记录 */
class QuerySaleModel {
    /**
     * 请求销售数据
     *
     * @param beginTime
     * @param endTime
     * @param memberKind 会员类型 1普通会员；2-PLUS会员
     * @param kw 搜索词
     * @param page 页码
     * @param shopId 商铺id
     * @param storeId 店铺id
     */
    fun querySale(
        beginTime: Long, endTime: Long, memberKind: Int, kw: String?,
        page: Int, shopId: Int, storeId: Int
    ): Observable<BaseHttpEntity<QuerySaleListEntity>> {
        val builder = StringBuilder()
                .append(ApiHelper.baseUrl)
                .append(NetApiUrl.QUERY_SALE)
        // Page size is fixed at 50, independent of any caller value.
        builder.append("?page=").append(page)
        builder.append("&limit=").append(50)
        builder.append("&shop_id=").append(shopId)
        builder.append("&store_id=").append(storeId)
        // kw is URL-encoded; a null kw is sent empty, giving "&keywords=".
        builder.append("&keywords=").append(URLEncoder.encode(kw ?: "", "UTF-8"))
        builder.append("&member_kind=").append(memberKind)
        // Both times are sent together, and only when 1 <= beginTime <= endTime. Otherwise the
        // range is left out.
        if (beginTime in 1..endTime) {
            builder.append("&begin_time=").append(beginTime)
            builder.append("&end_time=").append(endTime)
        }
        return ApiHelper.api().querySale(builder.toString())
    }

    /** 请求连锁店列表 */
    fun getChainStores(): Observable<BaseHttpEntity<List<ChainStore>>> {
        return ApiHelper.api().getChainStores()
    }
}
