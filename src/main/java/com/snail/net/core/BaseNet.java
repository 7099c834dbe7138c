/*
 * Builds one OkHttpClient per instance from the shared settings in NetConfig and hands out
 * Retrofit services over it. The constructor builds the client first, then registers the instance
 * in NetConfig.mNets so that NetConfig.resetUrl reaches it through reset. Subclasses tune the
 * client in handleBuilder, which runs after the shared interceptors, UrlInterceptor and the
 * timeouts are set and before logging is added.
 */
package com.snail.net.core;

import com.hjq.gson.factory.GsonFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseNet implements NetInterface {
    protected OkHttpClient mClient;
    /**
     * Copied from NetConfig when the instance is built; only reset refreshes it.
     */
    protected String mBaseUrl = NetConfig.mBaseUrl;

    public BaseNet() {
        initNet();
        NetConfig.mNets.add(this);
    }

    @Override
    public void initNet() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        if (!NetConfig.mInterceptors.isEmpty()) {
            for (Interceptor header : NetConfig.mInterceptors) {
                builder.addInterceptor(header);
            }
        }
        builder.addInterceptor(new UrlInterceptor())
                .readTimeout(NetConfig.mTimeOut, TimeUnit.SECONDS)
                .writeTimeout(NetConfig.mTimeOut, TimeUnit.SECONDS)
                .connectTimeout(NetConfig.mTimeOut, TimeUnit.SECONDS)
                //错误重连
                .retryOnConnectionFailure(true);

        handleBuilder(builder);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // As a network interceptor it runs after every application interceptor, so it logs the URL
        // that UrlInterceptor has already rewritten.
        builder.addNetworkInterceptor(loggingInterceptor);
        mClient = builder.build();
    }

    @Override
    public <S> S getService(Class<S> service, String mBaseUrl) {
        // A new Retrofit is built on each call, and its base URL is the argument, which hides the
        // mBaseUrl field.
        return new Retrofit.Builder()
                .client(mClient)
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.getSingletonGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(mBaseUrl)
                .build()
                .create(service);
    }

    @Override
    public void reset() {
        this.mBaseUrl = NetConfig.mBaseUrl;
    }

    protected abstract void handleBuilder(OkHttpClient.Builder builder);
}
