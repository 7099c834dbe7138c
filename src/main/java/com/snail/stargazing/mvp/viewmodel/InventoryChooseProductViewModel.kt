/*
 * Loads product categories and a store's inventory product list, and adds products to an
 * allocation order. Each of the three methods shows the loading view and runs its API call on the
 * IO dispatcher. A thrown exception is turned into an error response, and both that case and an
 * error entity post a NET_ERROR ErrorEvent on EventBus. Afterwards, only successful results are
 * published to one of the three LiveData fields, and the content view is shown again. Observers
 * get data from the LiveData fields, while failures reach them only as EventBus events.
 */
package com.snail.stargazing.mvp.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.snail.link.api.ApiException
import com.snail.link.api.checkResponseError
import com.snail.link.base.AppViewModel
import com.snail.link.constant.EventConstant
import com.snail.link.entity.ErrorResponse
import com.snail.link.event.ErrorEvent
import com.snail.stargazing.mvp.model.entity.Category
import com.snail.stargazing.mvp.model.entity.InventoryStoreProductList
import com.snail.stargazing.mvp.model.http.ApiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class InventoryChooseProductViewModel(application: Application) : AppViewModel(application) {

    /**
     * Filled by getCategoryList only when the response succeeds with data; a failed load leaves
     * the previous value in place.
     */
    val ldCategory = MutableLiveData<List<Category>>()
    /**
     * Holds the latest product page from getProductList; each call replaces the whole value
     * instead of adding to it.
     */
    val ldList = MutableLiveData<InventoryStoreProductList>()
    /**
     * This class only ever posts true here, after a successful addAllocationProduct; it never
     * posts false or null on failure.
     */
    val ldAddProduct = MutableLiveData<Boolean?>()

    /**
     * 库存管理-获取商品分类列表
     */
    fun getCategoryList() {
        showLoadingView()
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                val entity =
                    try {
                        ApiHelper.apiNewModule().getCategoryList()
                    } catch (ex: Throwable) {
                        Timber.e(ex)
                        val response = ApiException.build(ex).toResponse<List<Category>>()
                        // 10001: HTTP 请求错误事件
                        val errorEvent = ErrorEvent.make(EventConstant.NET_ERROR)
                            .setMessageData(ErrorResponse(response, false, true))
                        EventBus.getDefault().post(errorEvent)
                        // Returning early skips checkResponseError and the second event, so a
                        // thrown exception posts exactly one error event.
                        return@withContext response
                    }
                checkResponseError(entity)
                if (entity.isError()) {
                    // Unlike the catch branch, this ErrorResponse is built with a fourth true
                    // argument.
                    val errorEvent = ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(
                        ErrorResponse(
                            entity,
                            false,
                            true,
                            true
                        )
                    )
                    EventBus.getDefault().post(errorEvent)
                }
                entity
            }.run {
                // The data!! below relies on this check; an error response or a success without
                // data publishes nothing.
                if (isSuccessWithData()){
                    ldCategory.postValue(this.data!!)
                }
            }

            // Runs after both success and failure, so the loading view is always dismissed once
            // the request finishes.
            showContentView()
        }
    }


    /**
     * 库存管理-获取店铺商品列表
     */
    fun getProductList(store_id:Int?,category_id:Int?,keywords:String?,page:Int=1) {
        // page defaults to 1, so callers loading later pages must pass it; the nullable filters
        // are passed to the API unchanged.
        showLoadingView()
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                val entity =
                    try {
                        ApiHelper.apiNewModule().getInventoryProductList(store_id,category_id,keywords,page)
                    } catch (ex: Throwable) {
                        Timber.e(ex)
                        val response = ApiException.build(ex).toResponse<InventoryStoreProductList>()
                        val errorEvent = ErrorEvent.make(EventConstant.NET_ERROR)
                            .setMessageData(ErrorResponse(response, false, true))
                        EventBus.getDefault().post(errorEvent)
                        // The failure response is typed as InventoryStoreProductList so it matches
                        // the success type returned by withContext.
                        return@withContext response
                    }
                checkResponseError(entity)
                if (entity.isError()) {
                    val errorEvent = ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(
                        ErrorResponse(
                            entity,
                            false,
                            true,
                            true
                        )
                    )
                    EventBus.getDefault().post(errorEvent)
                }
                entity
            }.run {
                if (isSuccessWithData()){
                    // Posting replaces the list, so callers loading later pages must merge the
                    // results themselves.
                    ldList.postValue(this.data!!)
                }
            }

            showContentView()
        }
    }


    /**
     * 新增调出调拨单商品列表
     */
    fun addAllocationProduct(order_code:String="",product_ids:List<Int>?=null,category_ids:List<Int>?=null) {
        // order_code defaults to an empty string, and both id lists default to null.
        showLoadingView()
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                val entity =
                    try {
                        ApiHelper.apiNewModule().addAllocationProduct(order_code,product_ids,category_ids)
                    } catch (ex: Throwable) {
                        Timber.e(ex)
                        // Typed as Any because this call's response data is never read, only
                        // whether it succeeded.
                        val response = ApiException.build(ex).toResponse<Any>()
                        val errorEvent = ErrorEvent.make(EventConstant.NET_ERROR)
                            .setMessageData(ErrorResponse(response, false, true))
                        EventBus.getDefault().post(errorEvent)
                        return@withContext response
                    }
                checkResponseError(entity)
                if (entity.isError()) {
                    val errorEvent = ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(
                        ErrorResponse(
                            entity,
                            false,
                            true,
                            true
                        )
                    )
                    EventBus.getDefault().post(errorEvent)
                }
                entity
            }.run {
                if (isSuccessWithData()){
                    // Posts true instead of the response data, because observers only need to know
                    // that the add succeeded.
                    ldAddProduct.postValue(true)
                }
            }

            showContentView()
        }
    }
}
