/*
 * Keeps one shared instance that holds a NetApi service built by BaseNet's getService from
 * mBaseUrl. reset rebuilds that service, and handleBuilder leaves the HTTP client builder
 * unchanged.
 */
package com.snail.stargazing.mvp.model.http;

import com.snail.net.core.BaseNet;

import okhttp3.OkHttpClient;

public class OldNet extends BaseNet {

    private NetApi mService;

    @Override
    public void reset() {
        super.reset();
        // The service is recreated after super.reset() so that getApi returns one built from the
        // state that reset leaves.
        mService = getService(NetApi.class, mBaseUrl);
    }

    @Override
    protected void handleBuilder(OkHttpClient.Builder builder) {

    }

    public NetApi getApi() {
        return mService;
    }

    private OldNet() {
        mService = getService(NetApi.class, mBaseUrl);
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates INSTANCE exactly once, even across threads.
     */
    private static class Single {
        private static final OldNet INSTANCE = new OldNet();
    }

    public static OldNet getInstance() {
        return Single.INSTANCE;
    }
}
