/*
 * Lazily created singleton that builds Retrofit service implementations over a caller-supplied
 * OkHttp client, parsing bodies with Gson and adapting calls to RxJava2 types.
 */
package com.eric.basic.base.data.http

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitHelper private constructor() {

    companion object {
        val instance: RetrofitHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RetrofitHelper()
        }
    }

    fun <T> newService(clazz: Class<T>, baseUrl: String, httpClient: OkHttpClient): T {
        // Each call builds a new Retrofit with nothing cached, and Retrofit rejects a base URL
        // whose path lacks a trailing slash.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(httpClient)
            .build()
            .create(clazz)
    }
}
