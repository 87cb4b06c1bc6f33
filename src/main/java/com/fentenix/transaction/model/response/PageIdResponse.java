package com.fentenix.transaction.model.response;

import java.io.Serializable;

import org.a.g;
import org.a.i;

public class PageIdResponse extends BaseResponse implements Serializable, Cloneable {
    String pageId;

    public PageIdResponse() {
        // Command 8803; pageId stays null when there is no Body or reading PageID fails.
        this.params.cmdId = 8803;
    }

    public final String getPageId() {
        return this.pageId;
    }

    @Override
    public final void readBody(i params) {
        if (params != null && params.i("Body")) {
            try {
                i jo = params.f("Body");
                if (jo != null) {
                    this.pageId = jo.h("PageID");
                }
            } catch (g e) {
                e.printStackTrace();
            }
        }
    }
}
