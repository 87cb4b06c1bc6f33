/*
 * Stands in for the payment SDK's missing AES utility (com.fentenix.utils.AesCipher). The key is the
 * session key: ABSCryptor makes a new one for each request packet and the gateway's reply is encrypted
 * with it (AES/ECB/PKCS5Padding, 16-character key).
 */
package com.fentenix.utils;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static String key;

    public static synchronized String getKey() {
        if (key == null) {
            newKey();
        }
        return key;
    }

    public static synchronized String newKey() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int n = 0; n < 16; n++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        key = sb.toString();
        return key;
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
