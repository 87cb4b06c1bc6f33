/*
 * Command 803: sends only the common header fields, with no body.
 */
package com.fentenix.transaction.model.request;

import org.json.JSONObject;

public final class CancelRequest extends BaseRequest {
    public CancelRequest() {
        this.params.cmdId = 803;
    }

    @Override
    protected final JSONObject fillBody(JSONObject out) {
        return out;
    }
}
