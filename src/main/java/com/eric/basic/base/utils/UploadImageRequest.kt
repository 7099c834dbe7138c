/*
 * Uploads an image file through CommonNet and returns the outcome as a BaseEntity rather than
 * throwing on failure. A thrown error is logged, turned into a coded error response and posted as
 * a NET_ERROR event carrying isFinish and showToast. A response the server marks as an error is
 * posted the same way after checkResponseError runs, with showDialog as well. Callers read the
 * returned entity to learn whether the upload worked.
 */
package com.eric.basic.base.utils

import com.snail.link.api.ApiException
import com.snail.link.api.CommonNet
import com.snail.link.api.checkResponseError
import com.snail.link.constant.EventConstant
import com.snail.link.entity.ErrorResponse
import com.snail.link.entity.ImageUploadResultBean
import com.snail.link.event.ErrorEvent
import com.snail.net.entity.BaseEntity
import java.io.File
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

internal suspend fun uploadImageRequest(
    file: File,
    isFinish: Boolean,
    showToast: Boolean,
    showDialog: Boolean
): BaseEntity<ImageUploadResultBean> {
    val response = try {
        CommonNet.uploadImage(file)
    } catch (throwable: Throwable) {
        Timber.e(throwable)
        // Turn the failure into an error response and broadcast it
        val coded = ApiException.build(throwable).toResponse<ImageUploadResultBean>()
        EventBus.getDefault().post(
            ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(
                ErrorResponse(
                    coded,
                    isFinish,
                    showToast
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
