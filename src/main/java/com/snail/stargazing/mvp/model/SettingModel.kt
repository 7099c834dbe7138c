/*
 * Wraps settings actions in Observables: upgrade check, cache size and cache clearing.
 */
package com.snail.stargazing.mvp.model

import android.content.Context

import com.eric.basic.base.data.http.BaseHttpEntity
import com.snail.stargazing.app.utils.FileUtils

import io.reactivex.Observable

/** 设置界面 */
class SettingModel {
    /** 请求版本更新 */
    fun checkUpgrade(): Observable<BaseHttpEntity<Any>> {
        // Returns an empty BaseHttpEntity at once, with no network call.
        return Observable.just(BaseHttpEntity())
    }

    /**
     * 获取缓存大小
     *
     * @param context 上下文
     *
     */
    fun countCacheSize(context: Context): Observable<String> {
        // The cache size is computed when this method is called, not on subscription.
        return Observable.just(FileUtils.getCacheSize(context))
    }

    /**
     * 清除缓存
     *
     * @param context 上下文
     *
     */
    fun clearCache(context: Context): Observable<Unit> {
        // Clearing runs immediately on call, before any subscriber; the Observable then just emits
        // Unit.
        FileUtils.clearCache(context)
        return Observable.just(Unit)
    }
}
