/*
 * Implements BaseNet's service factory by building Retrofit on the inherited mClient, with a
 * converter that uses GsonFactory's shared Gson instance. Each getService call builds a new
 * Retrofit instance. Retrofit rejects a baseUrl whose path does not end in a slash.
 */
package com.snail.net.core

import com.hjq.gson.factory.GsonFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class BaseCoroutinesNet : BaseNet() {

    override fun <S> getService(serviceClass:Class<S>, baseUrl:String): S =
        Retrofit.Builder()
                .client(mClient)
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.getSingletonGson()))
                .baseUrl(baseUrl)
                .build()
                .create(serviceClass)
}
