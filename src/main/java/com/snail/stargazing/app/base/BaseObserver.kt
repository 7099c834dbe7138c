/*
 * RxJava observer base that passes each item to onNextWithErrCatch and catches any Exception it
 * throws; the other callbacks do nothing.
 */
package com.snail.stargazing.app.base

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class BaseObserver<T> : Observer<T> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
        try {
            onNextWithErrCatch(t)
        } catch (e: Exception) {
        }
    }

    open fun onNextWithErrCatch(t: T) {}

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
