/*
 * Stands in for the payment SDK's missing RSA configuration (com.fentenix.interfaces.Cryptor.RSAConfig):
 * the gateway's public key and its number. A key the gateway sends later (NetworkManager stores it in the
 * PUBLIC_KEY_FILE preferences) replaces the built-in one, which is the public half of the key pair of the
 * gateway stand-in (stubs/backend/PaySdkServer).
 */
package com.fentenix.interfaces.Cryptor;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentenix.AppContext;

public final class RSAConfig {
    public static String PUBLIC_KEY_abs = "PublicKey";
    public static String PUBLIC_KEY_NUM = "PublicKeyNum";
    public static String PUBLIC_KEY_FILE = "fentenix_public_key";
    private static final String DEFAULT_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCxBcWd7EcpKhkHsMHDsPgcZQWi8zs8qk0ldZx7SeIyuAEBc88Qdihngu9nMnAM/D3AHhgT9d8VT3reeo248u51IvZ7MtBlfVOsxycVlB9XDYzwrpdItHGD7N57HfacNJvZfaDcsN0qgFl0k6wuK0L96N8iPXZTUo1kdO3RAPDZBwIDAQAB";
    private static final RSAConfig INSTANCE = new RSAConfig();

    public static RSAConfig instance() {
        return INSTANCE;
    }

    public String getProtocolVer() {
        return "01";
    }

    /** The key's number, left-padded with zeros to width digits. */
    public String getPublicKeyNum(int width) {
        String num = read(PUBLIC_KEY_NUM, "1");
        StringBuilder sb = new StringBuilder(num);
        while (sb.length() < width) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    public String getPublicKey() {
        return read(PUBLIC_KEY_abs, DEFAULT_KEY);
    }

    private static String read(String key, String fallback) {
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            return fallback;
        }
        SharedPreferences sp = context.getSharedPreferences(PUBLIC_KEY_FILE, Context.MODE_PRIVATE);
        return sp.getString(key, fallback);
    }
}
