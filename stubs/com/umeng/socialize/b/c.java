/*
 * Stand-in for Umeng's social SDK (a sign-in and share service, not rebuilt here): its platform enum
 * (SHARE_MEDIA, obfuscated as com.umeng.socialize.b.c), with the platforms the app names.
 */
package com.umeng.socialize.b;

public enum c {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA
}
