package com.fentenix.transaction.model.request;

import android.text.TextUtils;

import com.fentenix.transaction.model.element.ElementItem;

import org.a.f;
import org.a.g;
import org.a.i;

/**
 * Command 801, carrying a page id and its filled-in elements under bodyKey.
 */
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
    protected final i fillBody(i out) {
        if (out != null) {
            i body = new i();
            try {
                body.c("PageID", this.pageId);
                f elementItems = new f();
                // ElementList is written only for a non-empty array; null or empty elements sends
                // PageID alone.
                if (!(this.elements == null || this.elements.length == 0)) {
                    for (ElementItem item : this.elements) {
                        // Items with an empty name or value are dropped, so the list may be
                        // shorter than elements, or empty.
                        if (!TextUtils.isEmpty(item.name) && !TextUtils.isEmpty(item.value)) {
                            i jo = new i();
                            elementItems.a(item.toJson(jo));
                        }
                    }
                    body.c("ElementList", elementItems);
                }
                out.c(this.bodyKey, body);
            } catch (g e) {
                e.printStackTrace();
            }
        }
        return out;
    }
}
