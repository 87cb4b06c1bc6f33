/*
 * Checks that TripleDesUtils returns the text it encrypted, even when its Base64 output is long
 * enough to be broken by spaces, and that another key gives null.
 */
package com.pelvavel.lqshop.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TripleDesUtilsTest {

    /**
     * 24 characters give the 24 key bytes that three-key triple DES takes.
     */
    private static final String KEY = "0123456789abcdefghijklmn";

    @Test
    public void longTextSurvivesTheSpacedBase64() {
        StringBuilder text = new StringBuilder("{\"goods\":[");
        for (int i = 0; i < 40; i++) text.append("{\"name\":\"商品").append(i).append("\"},");
        text.append("{}]}");
        String cipher = TripleDesUtils.encrypt(KEY, text.toString());
        assertTrue("SpacedBase64 breaks long output with spaces", cipher.contains(" "));
        assertEquals(text.toString(), TripleDesUtils.decrypt(KEY, cipher));
    }

    @Test
    public void anotherKeyDoesNotDecrypt() {
        String cipher = TripleDesUtils.encrypt(KEY, "{\"uid\":7}");
        assertNull(TripleDesUtils.decrypt("nmlkjihgfedcba9876543210", cipher));
    }
}
