/*
 * RxJava observer base that checks each HTTP entity for an error code before passing it to
 * subclasses. onNext copies the code and message into a BaseEntity and runs the shared check. On
 * error, the network-error dialog helper handles it, or the message is shown as a toast if there
 * is no helper. Otherwise onNextWithErrCatch receives the item.
 */
package com.snail.stargazing.app.base

import android.content.Context
import android.text.TextUtils
import com.eric.basic.base.data.http.BaseHttpEntity
import com.eric.basic.base.utils.ToastUtils
import com.snail.common.base.BaseApplication
import com.snail.link.api.NetErrorDialogHelper
import com.snail.link.api.checkResponseError
import com.snail.link.entity.ErrorResponse
import com.snail.net.entity.BaseEntity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class BaseHttpObserver <T : BaseHttpEntity<*>> constructor( context: Context? = null ) : Observer<T> {
    private var mContext: Context? = context
/**
 * Null when no Context is given, which routes errors to the toast path instead.
 */
private var mNetErrorDialogHelper: NetErrorDialogHelper? = context?.let { NetErrorDialogHelper.getInstance(it) }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
        try {
            val baseEntity = BaseEntity<Any?>()
            baseEntity.code = t.code
            baseEntity.message = t.message

            checkResponseError(baseEntity)//通用的判断一些错误
            if (baseEntity.isError()) {
                // The toast is skipped when the message is empty, so such errors show nothing.
                if (mNetErrorDialogHelper != null) mNetErrorDialogHelper?.dealNetError(ErrorResponse(baseEntity)) else if (!TextUtils.isEmpty(
                        baseEntity.message
                    )
                ) ToastUtils.showToast( BaseApplication.getApplication(), baseEntity.message)

            } else onNextWithErrCatch(t)

        } catch (e: Exception) {
        }
    }

    /**
     * Called only for responses that pass the error check.
     */
    open fun onNextWithErrCatch(t: T) {}

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
