/*
 * Stands in for the payment SDK's missing MD5 utility (com.fentenix.utils.Md5Util): the hex MD5 of a
 * string's UTF-8 bytes, as NetworkManager compares it with a reply's checksum.
 */
package com.fentenix.utils;

import org.apache.commons.codec.digest.DigestUtils;

public final class Md5Util {
    public static String md5(String text) {
        return DigestUtils.md5Hex(text);
    }
}
