/*
 * Builds full request URLs for the category list, product list and chain product info queries by
 * appending query parameters to ApiHelper.baseUrl plus a NetApiUrl path. Batch shelf actions
 * instead post a JSON body. Each method returns the ApiHelper Observable as is.
 */
package com.snail.stargazing.mvp.model

import com.eric.basic.base.data.http.BaseHttpEntity
import com.google.gson.JsonObject
import com.snail.stargazing.mvp.model.entity.Category
import com.snail.stargazing.mvp.model.entity.ProductManageEntity
import com.snail.stargazing.mvp.model.entity.ProductManageList
import com.snail.stargazing.mvp.model.http.ApiHelper
import com.snail.stargazing.mvp.model.http.NetApiUrl

import io.reactivex.Observable
import java.net.URLEncoder

import okhttp3.RequestBody

/** 商品列表 */
class ManageProductModel {
    /**
     * 请求商品分类列表
     * @param storeId 门店
     */
    fun getCategoryList(storeId: Int?): Observable<BaseHttpEntity<List<Category>>> {
        val builder = StringBuilder()
                .append(ApiHelper.baseUrl)
                .append(NetApiUrl.GET_PRODUCT_CATEGORY_LIST)
        // The store filter is added only for a positive id: null or 0 gives the bare path, while 5
        // gives "?store_id=5".
        storeId?.let {
            if (it > 0) {
                builder.append("?store_id=$it")
            }
        }
        return ApiHelper.api().getProductCategoryList(builder.toString())
    }

    /**
     * 请求商品列表
     * @param categoryId 分类ID or 全部（-1 推荐）（-2 最近维护）（0 全部）
     * @param kw 关键字
     * @param page 页码
     *
     */
    fun getProductList(categoryId: Int?, kw: String?, page: Int?): Observable<BaseHttpEntity<ProductManageList>> {
        val builder = StringBuilder()
                .append(ApiHelper.baseUrl)
                .append(NetApiUrl.GET_PRODUCT_LIST)
        // The page size is fixed at 15, and page and categoryId are appended even when null,
        // appearing as the text null; page 2 with category -1 gives
        // "?page=2&limit=15&category_id=-1".
        builder.append("?page=").append(page).append("&limit=").append(15)
        builder.append("&category_id=").append(categoryId)
        // key_words is sent only for a non-empty keyword, URL-encoded.
        if (!kw.isNullOrEmpty()) {
            // Encoding follows form rules, so a space becomes + and non-ASCII text is
            // percent-encoded as its UTF-8 bytes.
            builder.append("&key_words=").append(URLEncoder.encode(kw, "UTF-8"))
        }
        return ApiHelper.api().getProductList(builder.toString())
    }

    /**
     * 商品批量操作
     *
     * @param productId 商品
     * @param action 操作 0-升架 1-下架
     */
    fun productBatchProcessing(productId: Int, action: Int): Observable<BaseHttpEntity<Any>> {
        // Sends {"product_id":id,"action":action} as JSON; the action value is passed through
        // without being checked against 0 or 1.
        val jsonObject = JsonObject()
        jsonObject.addProperty("product_id", productId)
        jsonObject.addProperty("action", action)
        val requestBody = RequestBody.create(ApiHelper.JSON, jsonObject.toString())
        return ApiHelper.api().batchProcessingProduct(requestBody)
    }

    /**
     * 请求商品连锁信息
     *
     * @param productId 商品Id
     */
    fun getChainProductInfo(productId: Int): Observable<BaseHttpEntity<ProductManageEntity>> {
        val builder = StringBuilder()
                .append(ApiHelper.baseUrl)
                .append(NetApiUrl.GET_CHAIN_PRODUCT_INFO)
        builder.append("?product_id=").append(productId)
        return ApiHelper.api().getChainProductInfo(builder.toString())
    }
}
