/*
 * Rewrites a request's scheme, host and port from a BASE_URL header and can strip leading path
 * segments before sending it on. Both control headers are removed from the outgoing request;
 * requests without BASE_URL pass through with their URL unchanged.
 */
package com.snail.net.core;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 全局拦截器（支持 全局替换 baseUrl 和 域名）
 */

public class UrlInterceptor implements Interceptor {

    public static final String REDUNDANT_PATH_SEGMENT_SIZE = "REDUNDANT_PATH_SEGMENT_SIZE";
    public static final String BASE_URL = "BASE_URL";
    private final int mPathSegmentSize;

    public UrlInterceptor() {
        this(0);
    }

    public UrlInterceptor(int mPathSegmentSize) {
        this.mPathSegmentSize = mPathSegmentSize;
    }

    /**
     * Builds the header line "BASE_URL:<url>" that intercept later reads back.
     */
    public static String newUrl(String baseUrl) {
        return String.format("%s:%s", BASE_URL, baseUrl);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        //获取全局域名
        List<String> urls = request.headers(BASE_URL);
        if (!urls.isEmpty()) {
            //删掉旧链接
            builder.removeHeader(BASE_URL);
            List<String> size = request.headers(REDUNDANT_PATH_SEGMENT_SIZE);
            // The constructor count applies unless a REDUNDANT_PATH_SEGMENT_SIZE header overrides
            // it for this request; an empty or unparsable value falls back to the constructor
            // count.
            int resultSize = mPathSegmentSize; // 全局一次性指定
            if (!size.isEmpty()) {
                builder.removeHeader(REDUNDANT_PATH_SEGMENT_SIZE);
                // 单次进行指定
                resultSize = convertToInt(size.get(0), mPathSegmentSize);
            }
            // 解析全局域名
            HttpUrl newUrl = HttpUrl.get(urls.get(0));
            // Only the first BASE_URL value is used, and only its scheme, host and port; its path
            // is ignored, and a malformed value makes HttpUrl.get throw IllegalArgumentException.
            // Example: a request to host a with path /v1/list, a header URL on host b port 8080
            // and a count of 1 goes to host b port 8080 with path /list.
            HttpUrl.Builder newBuilder = request.url().newBuilder().scheme(newUrl.scheme())
                    .host(newUrl.host())
                    .port(newUrl.port());

            for (int idx = 0; idx < resultSize; ++idx) {
                newBuilder.removePathSegment(0);
            }
            return chain.proceed(builder.url(newBuilder.build()).build());
        }
        return chain.proceed(builder.build());
    }

    private int convertToInt(String value, int def) {
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception ignored) {
            return def;
        }
    }

}
