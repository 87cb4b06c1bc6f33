/*
 * Command 802: sends only the common header fields, with no body.
 */
package com.fentenix.transaction.model.request;

import org.json.JSONObject;

public final class QueryRequest extends BaseRequest {
    public QueryRequest() {
        this.params.cmdId = 802;
    }

    @Override
    protected final JSONObject fillBody(JSONObject out) {
        return out;
    }
}
