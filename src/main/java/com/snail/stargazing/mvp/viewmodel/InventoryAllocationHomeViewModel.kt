/*
 * Fetches chain stores and warehouse allocation list and totals, and exposes the results through
 * three LiveData fields that the screen observes. Each request runs on the IO dispatcher inside
 * viewModelScope. If a request throws, the exception is logged, turned into an error response by
 * ApiException and posted as a NET_ERROR ErrorEvent on EventBus. A returned error response is
 * posted the same way after checkResponseError. Only responses with data reach LiveData, so a
 * failed request leaves the previous value in place.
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
import com.snail.stargazing.mvp.model.entity.AllocationHomeEntity
import com.snail.stargazing.mvp.model.entity.AllocationHomeTotalEntity
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.http.ApiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class InventoryAllocationHomeViewModel(application: Application) : AppViewModel(application) {
    /**
     * Set only when a response passes isSuccessWithData, so observers never receive a null list
     * from a failed call.
     */
    val ldStore = MutableLiveData<List<ChainStore>>()
    val ldList = MutableLiveData<AllocationHomeEntity>()
    val ldTotal = MutableLiveData<AllocationHomeTotalEntity>()
    fun getChainStores() {
        viewModelScope.launch {
            val res = withContext(Dispatchers.IO) {
                val resp = try {
                    ApiHelper.apiNew().getChainStores()
                } catch (e: Throwable) {
                    Timber.e(e)
                    // Request failure is turned into an error response and reported without a dialog
                    return@withContext ApiException.build(e).toResponse<List<ChainStore>>().also {
                        EventBus.getDefault().post(ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(ErrorResponse(it, false, true)))
                    }
                }
                // Runs before the isError check. The error branch posts an ErrorResponse with a
                // fourth flag that the exception path omits. It still returns resp, so the caller
                // decides with isSuccessWithData.
                checkResponseError(resp)
                if (resp.isError()) {
                    EventBus.getDefault().post(ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(ErrorResponse(resp, false, true, true)))
                }
                resp
            }
            // The non-null assertion on data relies on isSuccessWithData having passed just above.
            if (res.isSuccessWithData())
                ldStore.postValue(res.data!!)
        }
    }

    /**
     * Zero defaults are sent unchanged to both requests. The same page value also goes to the
     * totals request.
     */
    fun getAllocationListAndTotal(
        from_warehouse_id: Int = 0,
        to_warehouse_id: Int = 0,
        begin_time: Long = 0L,
        end_time: Long = 0L,
        page: Int = 1
    ) {
        // Paired with showContentView at the end. That call is always reached, because both
        // request failures come back as responses rather than being thrown.
        showLoadingView()
        viewModelScope.launch {
            val data = withContext(Dispatchers.IO) {
                val resp = try {
                    ApiHelper.apiNewModule().getAllocationList(from_warehouse_id, to_warehouse_id, begin_time, end_time, page)
                } catch (e: Throwable) {
                    Timber.e(e)
                    return@withContext ApiException.build(e).toResponse<AllocationHomeEntity>().also {
                        EventBus.getDefault().post(ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(ErrorResponse(it, false, true)))
                    }
                }
                checkResponseError(resp)
                if (resp.isError()) {
                    EventBus.getDefault().post(ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(ErrorResponse(resp, false, true, true)))
                }
                resp
            }
            // Starts only after the list request completes, so the two calls run one after the
            // other. A failed list request does not skip this one.
            val total = withContext(Dispatchers.IO) {
                val resp = try {
                    ApiHelper.apiNewModule().getAllocationTotal(from_warehouse_id, to_warehouse_id, begin_time, end_time, page)
                } catch (e: Throwable) {
                    Timber.e(e)
                    return@withContext ApiException.build(e).toResponse<AllocationHomeTotalEntity>().also {
                        EventBus.getDefault().post(ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(ErrorResponse(it, false, true)))
                    }
                }
                checkResponseError(resp)
                if (resp.isError()) {
                    EventBus.getDefault().post(ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(ErrorResponse(resp, false, true, true)))
                }
                resp
            }
            if (data.isSuccessWithData()) {
                ldList.postValue(data.data!!)
            }
            // Each result is posted on its own, so the list can update while the totals keep their
            // old value, or the reverse.
            if (total.isSuccessWithData()) {
                ldTotal.postValue(total.data!!)
            }
            showContentView()
        }
    }
}
