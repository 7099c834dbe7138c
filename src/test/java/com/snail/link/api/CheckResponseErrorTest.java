/*
 * Checks the table that checkResponseError applies to a BaseEntity's code, writing the result into
 * its error field. Each listed server code maps to one local code from 1001 to 1008, code 1 gives
 * 9999, and code 0 leaves the error at 0.
 */
package com.snail.link.api;

import com.snail.net.entity.BaseEntity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The server codes the app maps to its own error codes (NetErrorDialogHelper acts on these). */
public class CheckResponseErrorTest {

    private static int errorFor(int code) {
        BaseEntity<Object> entity = new BaseEntity<>(code, "m", null, 0);
        NetExtKt.checkResponseError(entity);
        return entity.getError();
    }

    @Test
    public void serverCodesMapToLocalErrors() {
        assertEquals(1001, errorFor(1007));
        assertEquals(1002, errorFor(7000));
        assertEquals(1003, errorFor(7002));
        assertEquals(1004, errorFor(8000));
        assertEquals(1005, errorFor(9000));
        assertEquals(1006, errorFor(9001));
        assertEquals(1007, errorFor(6002));
        assertEquals(1008, errorFor(12345));
        assertEquals(9999, errorFor(1));
        assertEquals(0, errorFor(0));
    }
}
