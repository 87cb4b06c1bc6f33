/*
 * Stands in for the payment SDK's missing account request RegisterReq (com.fentenix.interfaces.network.protocol.request).
 */
package com.fentenix.interfaces.network.protocol.request;

import com.fentenix.interfaces.network.framwork.Request;

public final class RegisterReq extends Request {
    public RegisterReq(String account, String password, String smsCode) {
        super(1001);
        put("LoginName", account);
        put("Password", password);
        put("SmsCode", smsCode);
    }
}
