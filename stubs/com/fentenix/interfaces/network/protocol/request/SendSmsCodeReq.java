/*
 * Stands in for the payment SDK's missing account request SendSmsCodeReq (com.fentenix.interfaces.network.protocol.request).
 */
package com.fentenix.interfaces.network.protocol.request;

import com.fentenix.interfaces.network.framwork.Request;

public final class SendSmsCodeReq extends Request {
    public SendSmsCodeReq(String phone) {
        super(1003);
        put("Mobile", phone);
    }
}
