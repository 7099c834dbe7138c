/*
 * Loads and deletes cross-store member settings through the network API. Each request runs on the
 * IO dispatcher inside viewModelScope, with the loading view shown before it and the content view
 * after it. Failures, whether thrown or returned as error responses, are logged and posted as
 * NET_ERROR events on the global EventBus instead of being returned to callers. getList publishes
 * results through ldList, and delSetting calls getList after a successful delete so the list is
 * refreshed.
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
import com.snail.stargazing.mvp.model.entity.CrossStoreMemberEntity
import com.snail.stargazing.mvp.model.http.ApiHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class CrossStoreSettingViewModel(application: Application) :
    AppViewModel(application) {
    /**
     * Updated only when a response succeeds with data, so after a failure observers keep the
     * previous list.
     */
    val ldList = MutableLiveData<List<CrossStoreMemberEntity>>()

    fun getList() {
        showLoadingView()
        viewModelScope.launch {
            val entity: BaseEntity<List<CrossStoreMemberEntity>> = withContext(Dispatchers.IO) {
                val response = try {
                    ApiHelper.apiNewModule().getCrossStoreSetting()
                } catch (e: Throwable) {
                    Timber.e(e)
                    val errorEntity = ApiException.build(e).toResponse<List<CrossStoreMemberEntity>>()
                    EventBus.getDefault().post(
                        ErrorEvent.make(EventConstant.NET_ERROR)
                            .setMessageData(ErrorResponse(errorEntity, false, true))
                    )
                    // Returning early skips checkResponseError and the second post, so a thrown
                    // failure posts exactly one error event.
                    return@withContext errorEntity
                }
                checkResponseError(response)
                // Error responses from the server post with an extra true flag, which sets them
                // apart from failures that were thrown.
                if (response.isError()) {
                    EventBus.getDefault()
                        .post(
                            ErrorEvent.make(EventConstant.NET_ERROR)
                                .setMessageData(ErrorResponse(response, false, true, true))
                        )
                }
                response
            }
            if (entity.isSuccessWithData()) {
                ldList.postValue(entity.data!!)
            }

            // Runs after both success and failure, which clears the loading view shown at the
            // start.
            showContentView()

        }

    }

    fun delSetting(group_id: String = "") {
        showLoadingView()
        viewModelScope.launch {
            val entity: BaseEntity<Any> = withContext(Dispatchers.IO) {
                val response = try {
                    ApiHelper.apiNewModule().delCrossStoreSetting(group_id)
                } catch (e: Throwable) {
                    Timber.e(e)
                    val errorEntity = ApiException.build(e).toResponse<Any>()
                    EventBus.getDefault().post(
                        ErrorEvent.make(EventConstant.NET_ERROR)
                            .setMessageData(ErrorResponse(errorEntity, false, true))
                    )
                    return@withContext errorEntity
                }
                checkResponseError(response)
                if (response.isError()) {
                    EventBus.getDefault()
                        .post(
                            ErrorEvent.make(EventConstant.NET_ERROR)
                                .setMessageData(ErrorResponse(response, false, true, true))
                        )
                }
                response
            }
            if (entity.isSuccess()) {
                showMessage("删除成功")
                // Content view is not restored here because getList shows loading again and clears
                // it when the refresh finishes.
                getList()
            } else {
                showContentView()
            }


        }
    }
}
