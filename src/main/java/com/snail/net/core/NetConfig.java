/*
 * Holds process-wide network settings in static fields that BaseNet reads while building its
 * client, so timeOut and addInterceptor only affect instances created afterward. config() returns
 * one instance, created on first call, whose setters return it for chaining; resetUrl also pushes
 * the new URL into every registered BaseNet.
 */
package com.snail.net.core;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Objects;

import okhttp3.Interceptor;

/**
 * 网络配置类
 */

public class NetConfig {

    private static class Single {
        private final static NetConfig instance = new NetConfig();
    }

    public static NetConfig config() {
        return Single.instance;
    }

    static String mBaseUrl = "https://api.shop.example/";

    static long mTimeOut = 10L;

    /**
     * 请求拦截器
     */
    static LinkedList<Interceptor> mInterceptors = new LinkedList<>();

    static HashSet<BaseNet> mNets = new HashSet<>();

    public NetConfig baseUrl(String mBaseUrl) {
        NetConfig.mBaseUrl = mBaseUrl;
        return this;
    }

    public NetConfig timeOut(long mTimeOut) {
        NetConfig.mTimeOut = mTimeOut;
        return this;
    }

    public NetConfig addInterceptor(Interceptor interceptor) {
        // A null interceptor throws NullPointerException at registration.
        mInterceptors.add(Objects.requireNonNull(interceptor, "interceptor is null"));
        return this;
    }

    public void resetUrl(String url) {
        NetConfig.mBaseUrl = url;
        for (BaseNet net : mNets) {
            net.reset();
        }
    }
}
