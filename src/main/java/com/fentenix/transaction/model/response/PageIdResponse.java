/*
 * Reply holding one page id, read from Body.PageID.
 */
package com.fentenix.transaction.model.response;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PageIdResponse extends BaseResponse implements Serializable, Cloneable {
    String pageId;

    public PageIdResponse() {
        this.params.cmdId = 8803;
    }

    public final String getPageId() {
        return this.pageId;
    }

    @Override
    public final void readBody(JSONObject params) {
        if (params != null && params.has("Body")) {
            try {
                JSONObject jo = params.getJSONObject("Body");
                if (jo != null) {
                    // A missing PageID throws and is caught, leaving pageId null, which callers
                    // treat like an empty id.
                    this.pageId = jo.getString("PageID");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
