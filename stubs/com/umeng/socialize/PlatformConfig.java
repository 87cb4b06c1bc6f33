/*
 * Plain stand-in for Umeng's social SDK platform keys (a sign-in and share service that is not rebuilt
 * here): the WeChat, Weibo and QQ app keys are accepted and not used.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }

    public static void setSinaWeibo(String key, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }
}
