/*
 * Stands in for the pay plug-in's missing digest (com.brinetec.android.plugin.crypto.DigestUtil): SHA-256.
 */
package com.brinetec.android.plugin.crypto;

import org.apache.commons.codec.digest.DigestUtils;

public final class DigestUtil {
    public static byte[] digest(byte[] data) {
        return DigestUtils.sha256(data);
    }
}
