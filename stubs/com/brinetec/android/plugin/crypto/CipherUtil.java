/*
 * Stands in for the pay plug-in's missing cipher (com.brinetec.android.plugin.crypto.CipherUtil): Triple DES
 * (DESede/ECB/PKCS5Padding) with a 24-byte key. decrypt gives null for data the key does not open.
 */
package com.brinetec.android.plugin.crypto;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CipherUtil {
    public static byte[] encrypt(byte[] key, byte[] data) {
        try {
            return run(Cipher.ENCRYPT_MODE, key, data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static byte[] decrypt(byte[] key, byte[] data) {
        try {
            return run(Cipher.DECRYPT_MODE, key, data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private static byte[] run(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "DESede"));
        return cipher.doFinal(data);
    }
}
