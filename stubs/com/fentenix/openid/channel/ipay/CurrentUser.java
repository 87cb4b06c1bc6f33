/*
 * Stands in for the payment SDK's missing holder of the signed-in SDK account
 * (com.fentenix.openid.channel.ipay.CurrentUser).
 */
package com.fentenix.openid.channel.ipay;

public final class CurrentUser {
    public static String userId;
    public static String loginName;
    public static String token;
}
