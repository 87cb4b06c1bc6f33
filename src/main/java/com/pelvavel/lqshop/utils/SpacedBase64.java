/*
 * A Base64 encoder and decoder over the standard alphabet. The encoder adds a space after every 15
 * four-character groups (60 characters). The decoder skips any character at or below ' ' before
 * each group, so it reads both spaced and unspaced text. Decoding writes bytes group by group into
 * a ByteArrayOutputStream, and padding ends it.
 */
package com.pelvavel.lqshop.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;


public class SpacedBase64 {

    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();


    public static String encodeBase64(byte[] buf) {

        int size = buf.length;
        // This is only the initial capacity; the buffer grows as needed.
        StringBuffer ar = new StringBuffer(buf.length * 3 / 2);
        // The loop takes only full three-byte blocks: for size 7 it runs at i = 0 and 3 and leaves
        // one byte for the switch.
        int a = size - 3;
        // number of 4-char groups written since the last inserted space
        int groups = 0;

        for (int i = 0; i <= a; ) {
            // & 0xff turns each signed byte into 0..255 before the shift, so negative bytes do not
            // spread sign bits.
            int temp = (buf[i++] & 0xff) << 16
                    | (buf[i++] & 0xff) << 8
                    | buf[i++] & 0xff;
            ar.append(ALPHABET[(temp >> 18) & 0x3f]).append(ALPHABET[(temp >> 12) & 0x3f]).append(ALPHABET[(temp >> 6) & 0x3f]).append(ALPHABET[temp & 0x3f]);
            // The space is appended right after the 15th group, even when that group is the last,
            // so the output can end in a space.
            if (groups++ >= 14) {
                ar.append(" ");
                groups = 0;
            }
        }
        int temp;
        // This is size % 3. One leftover byte gives two characters plus "==", and two leftover
        // bytes give three characters plus "=".
        switch (size - (size / 3) * 3) {
            case 0:
                break;
            case 1:
                temp = (buf[size - 1] & 0xff) << 16;
                ar.append(ALPHABET[(temp >> 18) & 0x3f]).append(ALPHABET[(temp >> 12) & 0x3f]).append("==");
                break;
            case 2:
                temp = (buf[size - 2] & 0xff) << 16 | (buf[size - 1] & 0xff) << 8;
                ar.append(ALPHABET[(temp >> 18) & 0x3f]).append(ALPHABET[(temp >> 12) & 0x3f]).append(ALPHABET[(temp >> 6) & 0x3f]).append("=");
                break;
        }
        return ar.toString();
    }



    /**
     * Maps one character back to 0..63. '=' counts as 0, so padding adds no bits, and any other
     * character throws a RuntimeException.
     */
    private static int decodeChar(char code) {
        int result = 0;

        if (code >= 'A' && code <= 'Z') {
            result = code - 'A';
        } else if (code >= 'a' && code <= 'z') {
            result = 26 + code - 'a';
        } else if (code >= '0' && code <= '9') {
            result = 26 + 26 + code - '0';
        } else if (code == '+') {
            result = 62;
        } else if (code == '/') {
            result = 63;
        } else if (code == '=') {
            result = 0;
        } else {
            throw new RuntimeException("unexpected code: " + code);
        }

        return result;
    }


    public static byte[] decodeBase64(String key) {
        byte[] result = null;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            decodeToStream(key, bos);
        } catch (IOException e) {
            throw new RuntimeException();
        }

        result = bos.toByteArray();

        try {
            bos.close();
        } catch (IOException e) {
            System.err.println("Error while decoding BASE64: "
                    + e.toString());
        }

        return result;
    }

    private static void decodeToStream(String key, OutputStream output)
            throws IOException {
        int i = 0;
        int len = key.length();

        while (true) {
            // Whitespace is skipped only between groups; a space inside a group reaches decodeChar
            // and throws.
            while (i < len && key.charAt(i) <= ' ')
                i++;

            if (i == len)
                break;

            // Each group needs four characters; a trailing group shorter than four makes charAt
            // run past the end and throw.
            int tri = (decodeChar(key.charAt(i)) << 18)
                    + (decodeChar(key.charAt(i + 1)) << 12)
                    + (decodeChar(key.charAt(i + 2)) << 6)
                    + (decodeChar(key.charAt(i + 3)));

            output.write((tri >> 16) & 255);
            // '=' in the third position means the group holds one byte, and in the fourth position
            // two bytes; decoding stops at the first padded group and ignores anything after it.
            if (key.charAt(i + 2) == '=')
                break;
            output.write((tri >> 8) & 255);
            if (key.charAt(i + 3) == '=')
                break;
            output.write(tri & 255);

            i += 4;
        }

    }


}
