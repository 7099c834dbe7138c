/*
 * Fetches STS credentials through CommonNet.api.getOssSts and always returns a BaseEntity instead
 * of throwing, except on cancellation. A thrown error is logged and converted by
 * ApiException.build. A returned response is passed through checkResponseError and then tested
 * with isError. Either failure is posted once on the default EventBus as a NET_ERROR event whose
 * ErrorResponse carries the result together with the isFinish, showToast and showDialog flags
 * given to the constructor.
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

/**
 * 获取阿里云的sts
 */
class StsRequestBlock(
    private val isFinish: Boolean,
    private val showToast: Boolean,
    private val showDialog: Boolean
) {
    suspend operator fun invoke(): BaseEntity<StsEntity> {
        var result: BaseEntity<StsEntity>
        try {
            result = CommonNet.api.getOssSts()
        } catch (throwable: Throwable) {
            // A cancelled caller is cancelled, not answered with an error.
            if (throwable is CancellationException) throw throwable
            Timber.e(throwable)
            // Converting the error into a response lets callers handle failures through the
            // returned entity rather than a try/catch.
            result = ApiException.build(throwable).toResponse()
            // Both failure paths post event 10001 with the caller's flags.
            EventBus.getDefault().post(
                ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(
                    ErrorResponse(
                        result,
                        isFinish,
                        showToast,
                        showDialog
                    )
                )
            )
            // Returning here skips checkResponseError and the second post, so a thrown failure is
            // reported only once.
            return result
        }
        //检查结果
        checkResponseError(result)
        if (result.isError()) {
            EventBus.getDefault().post(
                ErrorEvent.make(EventConstant.NET_ERROR).setMessageData(
                    ErrorResponse(
                        result,
                        isFinish,
                        showToast,
                        showDialog
                    )
                )
            )
        }
        return result
    }

}
