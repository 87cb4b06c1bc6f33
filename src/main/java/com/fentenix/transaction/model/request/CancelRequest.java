package com.fentenix.transaction.model.request;

import org.a.i;

public final class CancelRequest extends BaseRequest {
    /**
     * Command 803; sends only the common header, with no body.
     */
    public CancelRequest() {
        this.params.cmdId = 803;
    }

    @Override
    protected final i fillBody(i out) {
        return out;
    }
}
