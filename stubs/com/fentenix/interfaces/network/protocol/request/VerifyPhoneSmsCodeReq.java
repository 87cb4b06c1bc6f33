/*
 * Stands in for the payment SDK's missing account request VerifyPhoneSmsCodeReq (com.fentenix.interfaces.network.protocol.request).
 */
package com.fentenix.interfaces.network.protocol.request;

import com.fentenix.interfaces.network.framwork.Request;

public final class VerifyPhoneSmsCodeReq extends Request {
    public VerifyPhoneSmsCodeReq(String phone, String smsCode) {
        super(1004);
        put("Mobile", phone);
        put("SmsCode", smsCode);
    }
}
