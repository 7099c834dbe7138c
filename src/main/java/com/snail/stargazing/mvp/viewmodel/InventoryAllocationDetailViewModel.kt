/*
 * Loads one allocation order's detail, its totals and pages of its product list from the API on
 * the IO dispatcher, and publishes each successful payload through its own LiveData. Every request
 * follows the same shape. A thrown exception is logged, turned into an error entity and posted on
 * EventBus as NET_ERROR. A response that comes back flagged as an error is posted the same way.
 * Observers get a value only when a response succeeds with data; otherwise the LiveData keeps its
 * previous value.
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
import com.snail.stargazing.mvp.model.entity.AllocationDetailEntity
import com.snail.stargazing.mvp.model.entity.AllocationHomeTotalEntity
import com.snail.stargazing.mvp.model.entity.AllocationProductListEntity
import com.snail.stargazing.mvp.model.http.ApiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class InventoryAllocationDetailViewModel(application: Application) : AppViewModel(application) {

    /**
     * Set only when the detail request succeeds with data, so a failed reload leaves the last good
     * detail showing.
     */
    val ldDetail = MutableLiveData<AllocationDetailEntity>()

    val ldTotal = MutableLiveData<AllocationHomeTotalEntity>()

    val ldList = MutableLiveData<AllocationProductListEntity>()

    /**
     * The detail and total requests run one after the other in the same coroutine, so the total is
     * fetched only once the detail has returned or failed. A failed detail does not stop the total
     * request.
     */
    fun getAllocationDetail(order_code: String = "") {
        showLoadingView()
        viewModelScope.launch {
            val detail = withContext(Dispatchers.IO) {
                val entity: BaseEntity<AllocationDetailEntity> = try {
                    ApiHelper.apiNewModule().getAllocationDetail(order_code)
                } catch (e: Throwable) {
                    // request failed: turn the exception into an error response and report it
                    Timber.e(e)
                    val error: BaseEntity<AllocationDetailEntity> = ApiException.build(e).toResponse()
                    EventBus.getDefault()
                        .post(ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(ErrorResponse(error, false, true)))
                    // Returning the error entity instead of rethrowing lets the coroutine carry on
                    // to the total request. The isSuccessWithData check below then skips ldDetail.
                    return@withContext error
                }
                checkResponseError(entity)
                // A response that arrived normally can still carry an error. It is reported with a
                // four-argument ErrorResponse, unlike the three-argument form used for thrown
                // exceptions.
                if (entity.isError()) {
                    EventBus.getDefault()
                        .post(ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(ErrorResponse(entity, false, true, true)))
                }
                entity
            }
            val total = withContext(Dispatchers.IO) {
                val entity: BaseEntity<AllocationHomeTotalEntity> = try {
                    ApiHelper.apiNewModule().getAllocationDetailTotal(order_code)
                } catch (e: Throwable) {
                    Timber.e(e)
                    val error: BaseEntity<AllocationHomeTotalEntity> = ApiException.build(e).toResponse()
                    EventBus.getDefault()
                        .post(ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(ErrorResponse(error, false, true)))
                    return@withContext error
                }
                checkResponseError(entity)
                if (entity.isError()) {
                    EventBus.getDefault()
                        .post(ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(ErrorResponse(entity, false, true, true)))
                }
                entity
            }
            // Each result is published on its own terms: a failed total still lets a good detail
            // reach ldDetail, and the reverse holds too.
            if (detail.isSuccessWithData()) {
                ldDetail.postValue(detail.data!!)
            }
            if (total.isSuccessWithData()) {
                ldTotal.postValue(total.data!!)
            }
            // Reached whether or not either request succeeded, because both failure paths return
            // an entity instead of throwing, so the loading view is always dismissed.
            showContentView()
        }
    }


    /**
     * No loading view is shown here. Each successful call replaces ldList's value with that page,
     * so any joining of pages is left to the observer.
     */
    fun getAllocationProductList(order_code: String = "", page: Int = 1, keywords: String = "") {
        viewModelScope.launch {
            val res = withContext(Dispatchers.IO) {
                val entity: BaseEntity<AllocationProductListEntity> = try {
                    ApiHelper.apiNewModule().getAllocationProductList(order_code, page, keywords)
                } catch (e: Throwable) {
                    Timber.e(e)
                    val error: BaseEntity<AllocationProductListEntity> = ApiException.build(e).toResponse()
                    EventBus.getDefault()
                        .post(ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(ErrorResponse(error, false, true)))
                    return@withContext error
                }
                checkResponseError(entity)
                if (entity.isError()) {
                    EventBus.getDefault()
                        .post(ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(ErrorResponse(entity, false, true, true)))
                }
                entity
            }
            // On any failure ldList is left unchanged, so the last page posted stays visible.
            if (res.isSuccessWithData()) {
                ldList.postValue(res.data!!)
            }
        }
    }


}
