package com.fentenix.transaction.model.request;

import org.a.i;

public final class QueryRequest extends BaseRequest {
    /**
     * Command 802; the common header is the whole request, no body.
     */
    public QueryRequest() {
        this.params.cmdId = 802;
    }

    @Override
    protected final i fillBody(i out) {
        return out;
    }
}
