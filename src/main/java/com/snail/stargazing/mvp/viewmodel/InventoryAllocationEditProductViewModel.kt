/*
 * Drives the screen that edits an allocation order's products through four server calls: loading a
 * page of the product list, changing a row's quantity, removing a row, and completing the order.
 * Each call shows the loading view and runs its request on the IO dispatcher. A thrown exception
 * is turned into an error response rather than being allowed to escape. Failures reach the UI as
 * ErrorEvent posts on the EventBus, while successes reach it through the matching LiveData field.
 * Every call restores the content view when it finishes, whatever the outcome.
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
import com.snail.net.entity.BaseEntity
import com.snail.stargazing.mvp.model.entity.AllocationProductListEntity
import com.snail.stargazing.mvp.model.http.ApiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * description: 配货单更新ViewModel
 *
 */
class InventoryAllocationEditProductViewModel(application: Application) : AppViewModel(application) {

    /**
     * Receives one page of the product list from getAllocationProductList; each successful load
     * replaces the previous value rather than appending to it.
     */
    val ldList = MutableLiveData<AllocationProductListEntity>()

    /**
     * Holds the edited row's id and the quantity the caller requested, not a value read back from
     * the server, and is set only after the edit succeeds.
     */
    val ldEdit = MutableLiveData<Pair<Int, Int>>()

    /**
     * Set to the removed product's id, only on success.
     */
    val ldRemove = MutableLiveData<Int>()

    /**
     * Only ever set to true, once the complete call succeeds; a failed call leaves it unchanged.
     */
    val ldComplete = MutableLiveData<Boolean>()

    /**
     * The arguments are passed to the request unchanged, with page defaulting to 1.
     */
    fun getAllocationProductList(order_code: String = "", page: Int = 1, keywords: String = "") {
        showLoadingView()
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    ApiHelper.apiNewModule().getAllocationProductList(order_code, page, keywords)
                } catch (e: Throwable) {
                    Timber.e(e)
                    // The labelled return leaves withContext right here, so the also block below
                    // never runs for this built response. Each failure therefore posts exactly one
                    // error event: the three-argument ErrorResponse for thrown exceptions, and the
                    // four-argument one for errors in a response that did come back.
                    return@withContext ApiException.build(e).toResponse<AllocationProductListEntity>().also {
                        // 显示错误提示
                        EventBus.getDefault().post(ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(ErrorResponse(it, false, true)))
                    }
                }.also {
                    // checkResponseError runs before the isError test, on the IO thread, and only
                    // for responses returned without an exception.
                    checkResponseError(it)
                    if (it.isError()) {
                        // 显示错误提示
                        EventBus.getDefault().post(ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(ErrorResponse(it, false, true, true)))
                    }
                }
            }
            if (result.isSuccessWithData()) {
                // Only a result that passes isSuccessWithData is published; on any failure ldList
                // keeps its earlier page.
                ldList.postValue(result.data!!)
            }
            // Reached on both success and failure, so a failed request does not leave the loading
            // view showing.
            showContentView()
        }
    }

    fun editAllocationProduct(order_code: String = "", id: Int, number: Int) {
        showLoadingView()
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    ApiHelper.apiNewModule().editAllocationProduct(order_code, id, number)
                } catch (e: Throwable) {
                    Timber.e(e)
                    return@withContext ApiException.build(e).toResponse<Any>().also {
                        // 显示错误提示
                        EventBus.getDefault().post(ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(ErrorResponse(it, false, true)))
                    }
                }.also {
                    checkResponseError(it)
                    if (it.isError()) {
                        // 显示错误提示
                        EventBus.getDefault().post(ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(ErrorResponse(it, false, true, true)))
                    }
                }
            }
            if (result.isSuccessWithData()) {
                // The value is set directly because viewModelScope resumes on the main thread
                // after withContext. ldList is not updated here, so its rows still hold the old
                // quantity.
                ldEdit.value = id to number
            }
            showContentView()
        }
    }

    fun removeAllocationProduct(order_code: String = "", id: Int) {
        showLoadingView()
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    // The request takes a list of ids, so the single id is wrapped in a
                    // one-element list.
                    ApiHelper.apiNewModule().removeAllocationProduct(order_code, mutableListOf(id))
                } catch (e: Throwable) {
                    Timber.e(e)
                    return@withContext ApiException.build(e).toResponse<Any>().also {
                        // 显示错误提示
                        EventBus.getDefault().post(ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(ErrorResponse(it, false, true)))
                    }
                }.also {
                    checkResponseError(it)
                    if (it.isError()) {
                        // 显示错误提示
                        EventBus.getDefault().post(ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(ErrorResponse(it, false, true, true)))
                    }
                }
            }
            if (result.isSuccessWithData()) {
                // ldList is not reloaded here, so the page it holds still contains the removed
                // row.
                ldRemove.value = id
            }
            showContentView()
        }
    }

    fun completeAllocation(order_code: String = "") {
        showLoadingView()
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    ApiHelper.apiNewModule().completeAllocation(order_code)
                } catch (e: Throwable) {
                    Timber.e(e)
                    return@withContext ApiException.build(e).toResponse<Any>().also {
                        // 显示错误提示
                        EventBus.getDefault().post(ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(ErrorResponse(it, false, true)))
                    }
                }.also {
                    checkResponseError(it)
                    if (it.isError()) {
                        // 显示错误提示
                        EventBus.getDefault().post(ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(ErrorResponse(it, false, true, true)))
                    }
                }
            }
            if (result.isSuccessWithData()) {
                // Posted only when the result passes isSuccessWithData; errors are reported solely
                // through the EventBus.
                ldComplete.postValue(true)
            }
            showContentView()
        }
    }

}
