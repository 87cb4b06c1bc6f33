/*
 * Command 801: sends a page id plus the name/value pairs of the given elements under the "Body"
 * key.
 */
package com.fentenix.transaction.model.request;

import android.text.TextUtils;

import com.fentenix.transaction.model.element.ElementItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PageElementsRequest extends BaseRequest {
    String pageId;
    ElementItem[] elements = null;

    public PageElementsRequest(String pageId, ElementItem[] elements) {
        super();
        this.params.cmdId = 801;
        this.pageId = pageId;
        this.elements = elements;
    }

    @Override
    protected final JSONObject fillBody(JSONObject out) {
        if (out != null) {
            JSONObject body = new JSONObject();
            try {
                body.put("PageID", this.pageId);
                JSONArray elementItems = new JSONArray();
                // ElementList is added only when the elements array is non-empty; if every item is
                // filtered out, an empty list is still sent.
                if (!(this.elements == null || this.elements.length == 0)) {
                    for (ElementItem item : this.elements) {
                        // Items missing a name or value are skipped; for example, elements {a,1}
                        // and {b,""} send one entry.
                        if (!TextUtils.isEmpty(item.name) && !TextUtils.isEmpty(item.value)) {
                            JSONObject jo = new JSONObject();
                            elementItems.put(item.toJson(jo));
                        }
                    }
                    body.put("ElementList", elementItems);
                }
                out.put(this.bodyKey, body);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return out;
    }
}
