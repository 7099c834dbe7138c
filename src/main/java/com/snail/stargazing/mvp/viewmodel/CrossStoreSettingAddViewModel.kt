/*
 * Loads the chain-store list and saves a cross-store selection for a group, running each request
 * through ApiHelper on the IO dispatcher inside viewModelScope. Both calls show the loading view,
 * post a NET_ERROR ErrorEvent on the EventBus for error responses or thrown exceptions, and then
 * return to the content view. Results reach observers only on success, through ldList and ldSave.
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
import com.snail.stargazing.mvp.model.entity.ChainStore
import com.snail.stargazing.mvp.model.http.ApiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class CrossStoreSettingAddViewModel(application: Application) : AppViewModel(application) {

    /**
     * Posted only when the response succeeds with data, so a failed load leaves the previous list
     * in place.
     */
    val ldList = MutableLiveData<List<ChainStore>>()
    /**
     * Only ever posted true, after a successful save.
     */
    val ldSave = MutableLiveData<Boolean>()

    fun getChainStores() {
        showLoadingView()
        viewModelScope.launch {
            val response: BaseEntity<List<ChainStore>> = withContext(Dispatchers.IO) {
                try {
                    val resp = ApiHelper.apiNew().getChainStores()
                    checkResponseError(resp)
                    // An error response that does not throw is still returned after its event is
                    // posted, so the success check below decides the outcome.
                    if (resp.isError()) {
                        EventBus.getDefault().post(
                            ErrorEvent.make(EventConstant.NET_ERROR)
                                .setMessageData(ErrorResponse(resp, false, true, true))
                        )
                    }
                    resp
                } catch (e: Throwable) {
                    Timber.e(e)
                    // Thrown failures are converted into a response, so both paths yield a
                    // BaseEntity for the same check below.
                    val errorResp = ApiException.build(e).toResponse<List<ChainStore>>()
                    EventBus.getDefault().post(
                        ErrorEvent.make(EventConstant.NET_ERROR)
                            .setMessageData(ErrorResponse(errorResp, false, true))
                    )
                    errorResp
                }
            }
            if (response.isSuccessWithData()) {
                ldList.postValue(response.data!!)
            }
            // Reached on every outcome, so the loading view never stays up after a failure.
            showContentView()
        }
    }

    /**
     * group_id may be null and is passed to the request unchanged.
     */
    fun saveSetting(group_id: String? = "", stores: List<ChainStore>) {
        viewModelScope.launch {
            val storeIdLst = ArrayList<Int>()
            var isSlected = false
            stores.forEach {
                if (it.isChoose) {
                    isSlected = true
                    // A chosen store with a null id is sent as 0; for chosen ids 3 and null plus
                    // an unchosen 7, the list is [3, 0].
                    storeIdLst.add(it.store_id ?: 0)
                }
            }
            // Runs before showLoadingView, so the early return leaves the view as it was.
            if (!isSlected) {
                showMessage("请先选择店铺")
                return@launch
            }
            showLoadingView()
            val response: BaseEntity<Any> = withContext(Dispatchers.IO) {
                try {
                    val resp = ApiHelper.apiNewModule().setCrossStoreSetting(group_id, storeIdLst)
                    checkResponseError(resp)
                    if (resp.isError()) {
                        EventBus.getDefault().post(
                            ErrorEvent.make(EventConstant.NET_ERROR)
                                .setMessageData(ErrorResponse(resp, false, true, true))
                        )
                    }
                    resp
                } catch (e: Throwable) {
                    Timber.e(e)
                    val errorResp = ApiException.build(e).toResponse<Any>()
                    EventBus.getDefault().post(
                        ErrorEvent.make(EventConstant.NET_ERROR)
                            .setMessageData(ErrorResponse(errorResp, false, true))
                    )
                    errorResp
                }
            }
            // Plain isSuccess is enough here, since no payload from the save is used.
            if (response.isSuccess()) {
                showMessage("保存成功")
                ldSave.postValue(true)
            }
            showContentView()
        }
    }
}
