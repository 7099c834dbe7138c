/*
 * Fetches temporary OSS credentials from the common API and returns them as a BaseEntity rather
 * than throwing on a failed call. A thrown error is logged, turned into a coded error response and
 * posted as a NET_ERROR event. A response the server marks as an error is posted the same way
 * after checkResponseError runs. The three display flags travel inside the event, so the
 * subscriber decides how to show the error; callers still check the returned entity themselves.
 */
package com.eric.basic.base.utils

import com.snail.link.api.ApiException
import com.snail.link.api.CommonNet
import com.snail.link.api.checkResponseError
import com.snail.link.constant.EventConstant
import com.snail.link.entity.ErrorResponse
import com.snail.link.entity.StsEntity
import com.snail.link.event.ErrorEvent
import com.snail.net.entity.BaseEntity
import kotlinx.coroutines.CancellationException
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

internal suspend fun fetchOssStsRequest(
    isFinish: Boolean,
    showToast: Boolean,
    showDialog: Boolean
): BaseEntity<StsEntity> {
    val response = try {
        CommonNet.api.getOssSts()
    } catch (throwable: Throwable) {
        // A cancelled caller is cancelled, not answered with an error.
        if (throwable is CancellationException) throw throwable
        Timber.e(throwable)
        // Turn the failure into an error response and broadcast it
        val coded = ApiException.build(throwable).toResponse<StsEntity>()
        EventBus.getDefault().post(
            ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(
                ErrorResponse(
                    coded,
                    isFinish,
                    showToast,
                    showDialog
                )
            )
        )
        // Returning here keeps the coded error away from the checks below, so it is posted only
        // once.
        return coded
    }
    checkResponseError(response)
    if (response.isError()) {
        EventBus.getDefault().post(
            ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(
                ErrorResponse(
                    response,
                    isFinish,
                    showToast,
                    showDialog
                )
            )
        )
    }
    return response
}
