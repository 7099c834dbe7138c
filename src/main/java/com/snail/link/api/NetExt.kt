/*
 * Runs a suspending request block on the IO dispatcher and sends every failure to one EventBus
 * NET_ERROR event. That event carries the caller's isFinish, showToast and showDialog flags. A
 * thrown exception is logged, turned into a BaseEntity through ApiException and returned instead
 * of rethrown. A returned entity first passes through checkResponseError, and is posted only if
 * isError() reports a failure. Either way the caller gets a BaseEntity back rather than an
 * exception from the block.
 */
package com.snail.link.api

import com.snail.link.constant.EventConstant
import com.snail.link.entity.ErrorResponse
import com.snail.link.event.ErrorEvent
import com.snail.net.entity.BaseEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * 统一处理请求结果
 *
 * @param isFinish      是否存在页面关闭操作
 * @param showToast     是否有错误提示
 * @param showDialog    是否显示提示弹窗
 * @param call          请求体
 */
suspend fun <T> apiRequest(
    isFinish: Boolean = false,
    showToast: Boolean = true,
    showDialog: Boolean = true,
    call: suspend CoroutineScope.() -> BaseEntity<T>
): BaseEntity<T> {
    return withContext(Dispatchers.IO) {
        val entity: BaseEntity<T>
        try {
            // The block runs with the withContext scope as its receiver, so coroutines it launches
            // are children of this IO context.
            entity = call.invoke(this)
        } catch (t: Throwable) {
            Timber.e(t)
            val baseEntity = ApiException.build(t).toResponse<T>()
            EventBus.getDefault().post(
                ErrorEvent.make(EventConstant.NET_ERROR)
                    .setMessageData(
                        ErrorResponse(
                            data = baseEntity,
                            isFinish = isFinish,
                            showToast = showToast,
                            showDialog = showDialog
                        )
                    )
            )
            // Returning early skips checkResponseError and the second post, so one failure yields
            // exactly one event.
            return@withContext baseEntity
        }
        // Runs before posting so subscribers receiving this entity already see its mapped error
        // field.
        checkResponseError(entity)
        if (entity.isError()) {
            //统一封装异常信息，发送网络错误事件
            EventBus.getDefault().post(
                ErrorEvent.make(EventConstant.NET_ERROR)
                    .setMessageData(
                        ErrorResponse(
                            data = entity,
                            isFinish = isFinish,
                            showToast = showToast,
                            showDialog = showDialog
                        )
                    )
            )
        }
        // The entity is returned whether or not an event was posted, so callers still check it
        // themselves.
        entity
    }
}

/**
 * 错误状态码处理：将服务端返回码映射为本地错误码
 */
fun <T> checkResponseError(entity: BaseEntity<T>) {
    // Branches are tried in order and only the first match writes error, e.g. code 7002 sets 1003
    // and code 12345 sets 1008.
    when {
        entity.code == 1007 -> entity.error = 1001
        entity.code == 7000 -> entity.error = 1002
        entity.code == 7001 || entity.code == 7002 || entity.code == 7003 -> {
            entity.error = 1003
        }
        entity.code == 8000 -> entity.error = 1004
        entity.code == 9000 -> entity.error = 1005
        entity.code == 9001 -> entity.error = 1006
        entity.code == 6001 || entity.code == 6002 -> entity.error = 1007
        entity.code in 10001..19999 -> entity.error = 1008
        // Any other code that isError() reports gets 9999, otherwise error keeps its previous
        // value.
        entity.isError() -> entity.error = 9999 //其他错误
    }
}
