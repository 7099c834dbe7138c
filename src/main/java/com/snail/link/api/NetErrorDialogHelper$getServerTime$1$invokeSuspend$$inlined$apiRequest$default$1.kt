package com.snail.link.api

import com.snail.link.entity.ErrorResponse
import com.snail.link.event.ErrorEvent
import com.snail.net.entity.BaseEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * 统一网络请求错误处理，在IO线程执行请求，出错时发送错误事件
 * @param handler 请求方法
 * @return BaseEntity<T>
 */
suspend inline fun <T> apiRequest(isFinish: Boolean = false,
                                  showToast: Boolean = true,
                                  showDialog: Boolean = true,
                                  crossinline handler: suspend () -> BaseEntity<T>): BaseEntity<T> {
  // The request runs on the IO dispatcher, and the result is returned from there.
  return withContext(Dispatchers.IO) {
    val entity = try {
      handler()
    } catch (e: Throwable) {
      Timber.e(e)
      val response = ApiException.build(e).toResponse()
      EventBus.getDefault()
        .post(ErrorEvent.make(10001).setMessageData(ErrorResponse(response,
          isFinish = isFinish,
          showToast = showToast)))
      return@withContext response
    }
    // Server-reported errors are posted as the same 10001 event, but the entity is still returned
    // to the caller.
    entity.checkResponseError()
    if (entity.isError) {
      EventBus.getDefault()
        .post(ErrorEvent.make(10001).setMessageData(ErrorResponse(entity,
          isFinish = isFinish,
          showToast = showToast,
          showDialog = showDialog)))
    }
    entity
  }
}
