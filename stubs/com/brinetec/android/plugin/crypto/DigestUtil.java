/*
 * Stands in for the pay plug-in's missing digest (com.brinetec.android.plugin.crypto.DigestUtil): SHA-256.
 */
package com.brinetec.android.plugin.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtil {
    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
