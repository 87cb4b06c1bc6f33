/*
 * Encrypts and decrypts UTF-8 text with Triple DES in CBC mode with PKCS5 padding, using a fixed
 * IV and a caller-supplied key string. Ciphertext is turned into text and back through
 * SpacedBase64. Both methods print the stack trace and return null on any error.
 */
package com.pelvavel.lqshop.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDesUtils {

    private static final String DEFAULT_CHARSET = "utf-8";
    private static final String IV = "U1f3Qg==";

    public static String encrypt(String key, String src) {
        String result = null;
        try {
            // DESedeKeySpec uses the first 24 bytes of key.getBytes(), which follow the platform
            // charset. Shorter keys throw InvalidKeyException, so encrypt returns null.
            DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
            SecretKey securekey = SecretKeyFactory.getInstance("desede").generateSecret(dks);
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            // encrypt and decrypt must build the IV from the same constant bytes for output to
            // round-trip.
            cipher.init(Cipher.ENCRYPT_MODE, securekey, new IvParameterSpec(IV.getBytes()));

            result = SpacedBase64.encodeBase64(cipher.doFinal(src.getBytes(DEFAULT_CHARSET)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String decrypt(String key, String des) {
        String result = null;
        try {
            DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
            SecretKey securekey = SecretKeyFactory.getInstance("desede").generateSecret(dks);
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, securekey, new IvParameterSpec(IV.getBytes()));
            byte[] temp = cipher.doFinal(SpacedBase64.decodeBase64(des));
            result = new String(temp, DEFAULT_CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Prints the key length, then the ciphertext of a sample string and its decryption, as a
     * round-trip check.
     */
    public static void main(String[] args) {
        try {
            System.out.println("YOUR_TRIPLE_DES_KEY_PLACEHOLDER_AT_LEAST_24_CHARS".length());
        String v = encrypt("YOUR_TRIPLE_DES_KEY_PLACEHOLDER_AT_LEAST_24_CHARS", "snetstat");
            System.out.println(v);
        v = decrypt("YOUR_TRIPLE_DES_KEY_PLACEHOLDER_AT_LEAST_24_CHARS", v);
        System.out.println(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
