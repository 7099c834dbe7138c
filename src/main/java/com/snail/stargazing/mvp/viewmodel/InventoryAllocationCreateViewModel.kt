/*
 * Loads the chain store list and saves a new allocation, each as one request run on the IO
 * dispatcher inside viewModelScope. Both methods take the same path: show the loading view, call
 * the API, and turn a thrown exception into an error entity with a logged error and a posted error
 * event. A response that came back is passed to checkResponseError, and an event is posted if it
 * reports an error. Only a successful entity with data is posted to its LiveData.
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

class InventoryAllocationCreateViewModel(application: Application) :
    AppViewModel(application) {

    //链店列表
    val ldList = MutableLiveData<List<ChainStore>>()

    /**
     * Results reach observers only through ldList, and a failed request leaves its last value
     * unchanged.
     */
    fun getChainStores() {
        showLoadingView()
        viewModelScope.launch {
            // withContext returns either the real response or the error entity built from the
            // exception, so the code after it handles one type either way.
            val entity: BaseEntity<List<ChainStore>> = withContext(Dispatchers.IO) {
                val entity: BaseEntity<List<ChainStore>> = try {
                    ApiHelper.apiNew().getChainStores()
                } catch (e: Throwable) {
                    Timber.e(e)
                    val errorEntity: BaseEntity<List<ChainStore>> = ApiException.build(e).toResponse()
                    // request failed: report the error, dialog flag left at its default
                    EventBus.getDefault()
                        .post(
                            ErrorEvent.make(EventConstant.NET_ERROR)
                                .setMessageData(ErrorResponse(errorEntity, false, true))
                        )
                    // Returning early skips checkResponseError and the second event post, so a
                    // thrown exception posts exactly one error event.
                    return@withContext errorEntity
                }
                checkResponseError(entity)
                if (entity.isError()) {
                    EventBus.getDefault()
                        .post(
                            ErrorEvent.make(EventConstant.NET_ERROR)
                                .setMessageData(ErrorResponse(entity, false, true, true))
                        )
                }
                entity
            }
            // isSuccessWithData is checked before data is forced with !!, so an error entity never
            // reaches this postValue.
            if (entity.isSuccessWithData()) {
                ldList.postValue(
                    entity.data!!
                )}
            // showContentView runs after success and failure alike, so the loading view never
            // stays up after a failed request.
            showContentView()
        }
    }

    //保存新建调拨单
    val ldSave = MutableLiveData<String>()

    /**
     * Omitted arguments are sent as 0 or an empty string, not left out of the request.
     */
    fun saveAllocation(
        from_warehouse_id: Int = 0,
        to_warehouse_id: Int = 0,
        name: String = "",
        mark: String = ""
    ) {
        showLoadingView()
        viewModelScope.launch {
            val entity: BaseEntity<String> = withContext(Dispatchers.IO) {
                val entity: BaseEntity<String> = try {
                    ApiHelper.apiNewModule().saveAllocation(
                        from_warehouse_id,
                        to_warehouse_id,
                        name,
                        mark)
                } catch (e: Throwable) {
                    Timber.e(e)
                    val errorEntity: BaseEntity<String> = ApiException.build(e).toResponse()
                    // request failed: report the error, dialog flag left at its default
                    EventBus.getDefault()
                        .post(
                            ErrorEvent.make(EventConstant.NET_ERROR)
                                .setMessageData(ErrorResponse(errorEntity, false, true))
                        )
                    return@withContext errorEntity
                }
                checkResponseError(entity)
                if (entity.isError()) {
                    EventBus.getDefault()
                        .post(
                            ErrorEvent.make(EventConstant.NET_ERROR)
                                .setMessageData(ErrorResponse(entity, false, true, true))
                        )
                }
                entity
            }
            // ldSave receives the returned string only on success, so observers see no value on
            // failure.
            if (entity.isSuccessWithData()) {
                ldSave.postValue(
                    entity.data!!
                )
            }
            showContentView()
        }
    }

}
