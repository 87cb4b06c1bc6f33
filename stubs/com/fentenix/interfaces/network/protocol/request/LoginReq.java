/*
 * Stands in for the payment SDK's missing account request LoginReq (com.fentenix.interfaces.network.protocol.request).
 */
package com.fentenix.interfaces.network.protocol.request;

import com.fentenix.interfaces.network.framwork.Request;

public final class LoginReq extends Request {
    public LoginReq(int type, String account, String credential, boolean quickLogin) {
        super(1002);
        put("LoginType", type);
        put("LoginName", account);
        put("Password", credential);
        put("QuickLogin", quickLogin);
    }
}
