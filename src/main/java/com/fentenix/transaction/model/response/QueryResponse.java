/*
 * Reply to command 802: only the common header fields matter, and the body is ignored.
 */
package com.fentenix.transaction.model.response;

import java.io.Serializable;

import org.json.JSONObject;

public class QueryResponse extends BaseResponse implements Serializable, Cloneable {

    public QueryResponse() {
        this.params.cmdId = 8802;
    }

    @Override
    public final void readBody(JSONObject params) {
    }
}
