/*
 * Stands in for the payment SDK's missing password encoder (com.fentenix.interfaces.Cryptor.AesKeyCryptor):
 * a password never travels in clear; the account server gets its MD5 hex.
 */
package com.fentenix.interfaces.Cryptor;

import com.fentenix.utils.Md5Util;

public final class AesKeyCryptor {
    public static String encodePwd(String password) {
        return Md5Util.md5(password);
    }
}
