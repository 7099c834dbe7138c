/*
 * Runs each request through CustomInterceptor on an OkHttpClient whose last interceptor records
 * the outgoing request and answers a canned 200 JSON reply, so nothing goes over the network. The
 * tests then check the added headers, recomputing Signature as the lowercase hex MD5 of
 * "shop|0|path|token|Request-Time".
 */
package com.snail.stargazing.mvp.model.http.interceptor;

import com.snail.stargazing.app.ConstantData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The headers CustomInterceptor adds and the signature the backend checks. */
@RunWith(RobolectricTestRunner.class)
public class CustomInterceptorTest {

    /**
     * ConstantData.INSTANCE is shared by every test, so token, shop and time offset must be
     * cleared after each one or they leak into the next.
     */
    @After
    public void reset() {
        ConstantData.INSTANCE.setTOKEN(null);
        ConstantData.INSTANCE.setSHOP_ID(null);
        ConstantData.INSTANCE.setMTimeDifference(0);
    }

    private static Request send(String url) throws Exception {
        AtomicReference<Request> seen = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CustomInterceptor())
                .addInterceptor(chain -> {
                    // This interceptor runs after CustomInterceptor, so the request it sees
                    // already carries the added headers.
                    seen.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create("{}", MediaType.get("application/json"))).build();
                })
                .build();
        // The response is closed to release its body; the test only needs the recorded request.
        client.newCall(new Request.Builder().url(url).build()).execute().close();
        return seen.get();
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // BigInteger(1, ...) reads the digest as positive, and %032x pads leading zeros so a
        // digest starting with a zero byte still gives 32 hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void signsShopPathTokenAndServerTime() throws Exception {
        // The signed path expected below is the part of the URL after this base, without its query
        // "page=2".
        System.setProperty("stargazing.api.url", "http://127.0.0.1:9/");
        ConstantData.INSTANCE.setTOKEN("ab");
        ConstantData.INSTANCE.setSHOP_ID("7");
        ConstantData.INSTANCE.setMTimeDifference(1000);
        // The expected stamp is local seconds plus the 1000-second offset. For example, a local
        // time of 5000 s gives 6000, and any stamp from 6000 to 6002 is accepted.
        long before = System.currentTimeMillis() / 1000 + 1000;
        Request request = send("http://127.0.0.1:9/v2/store/list?page=2");
        long stamp = Long.parseLong(request.header("Request-Time"));
        assertEquals(true, stamp >= before && stamp <= before + 2);
        assertEquals("ab", request.header("token"));
        assertEquals("7", request.header("shop"));
        assertEquals(md5("7|0|v2/store/list|ab|" + stamp), request.header("Signature"));
    }

    @Test
    public void signsShopZeroAndNoTokenWhenLoggedOut() throws Exception {
        System.setProperty("stargazing.api.url", "http://127.0.0.1:9/");
        // With no shop and no token set, the signature uses shop "0" and an empty token, as in
        // "0|0|v2/now||<stamp>".
        Request request = send("http://127.0.0.1:9/v2/now");
        assertNull(request.header("token"));
        assertEquals(md5("0|0|v2/now||" + request.header("Request-Time")), request.header("Signature"));
    }
}
