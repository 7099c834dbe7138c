/*
 * Wraps the product-edit endpoints: getEditableProductList forwards a product id to the API, and
 * saveEdit turns the edited per-store rows into one JSON body before posting it.
 */
package com.snail.stargazing.mvp.model

import com.eric.basic.base.data.http.BaseHttpEntity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.snail.stargazing.mvp.model.entity.ProductEditEntity
import com.snail.stargazing.mvp.model.entity.ProductManageEditEntity
import com.snail.stargazing.mvp.model.http.ApiHelper

import io.reactivex.Observable

import okhttp3.RequestBody

/** 商品编辑 */
class ManageProductEditModel {
    /**
     * 请求商品列表 - 编辑
     *
     * @param productId 商品Id
     *
     */
    fun getEditableProductList(productId: Int): Observable<BaseHttpEntity<List<ProductManageEditEntity>>> {
        return ApiHelper.api().getEditableProductList(productId)
    }

    /** 保存 商品编辑 */
    fun saveEdit(mutableList: MutableList<ProductEditEntity>, mark: String = ""): Observable<BaseHttpEntity<Any>> {
        // The body has the shape {"list":[...],"mark":...}; an empty mutableList still sends
        // "list":[], and mark is always present, even as the default empty string.
        val requestJson = JsonObject()
        val listArray = JsonArray()
        for (item in mutableList) {
            // Each row copies the same seven fields (product, store, three prices, stock and the
            // share flag) in list order, so two edited stores yield two array entries.
            val itemJson = JsonObject()
            itemJson.addProperty("product_id", item.product_id)
            itemJson.addProperty("store_id", item.store_id)
            itemJson.addProperty("in_price", item.in_price)
            itemJson.addProperty("out_price", item.out_price)
            itemJson.addProperty("plus_price", item.plus_price)
            itemJson.addProperty("stock", item.stock)
            itemJson.addProperty("is_share_vip", item.is_share_vip)
            listArray.add(itemJson)
        }
        requestJson.add("list", listArray)
        requestJson.addProperty("mark", mark)
        val requestBody = RequestBody.create(ApiHelper.JSON, requestJson.toString())
        return ApiHelper.api().saveEditProducts(requestBody)
    }

}
