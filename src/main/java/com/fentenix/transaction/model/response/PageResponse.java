package com.fentenix.transaction.model.response;

import com.fentenix.transaction.model.JsonModel;
import com.fentenix.transaction.model.element.ElementItem;

import java.io.Serializable;
import java.util.ArrayList;

import org.a.f;
import org.a.g;
import org.a.i;

/**
 * Command 8801 reply holding a page id, its elements and element names.
 */
public class PageResponse extends BaseResponse implements Serializable, Cloneable {

    public String pageId;
    public ElementItem[] elements = null;
    public ArrayList elementNames = null;

    public PageResponse() {
        this.params.cmdId = 8801;
    }

    /**
     * Getters return the held array and list directly; both stay null when the reply lacks them.
     */
    public final ElementItem[] getElements() {
        return this.elements;
    }

    public final ArrayList getElementNames() {
        return this.elementNames;
    }

    @Override
    public final void readBody(i params) {
        if (params != null && params.i("Body")) {
            try {
                i body = params.f("Body");
                if (body != null) {
                    if (body.i("PageID")) {
                        this.pageId = body.h("PageID");
                    }
                    if (body.i("ElementList")) {
                        // parseArray yields null if any element fails, so elements can be null
                        // even when the key exists.
                        this.elements = (ElementItem[]) JsonModel.parseArray(ElementItem.class, "ElementList", body);
                    }
                    if (body.i("ElementNameList")) {
                        f array = body.e("ElementNameList");
                        this.elementNames = new ArrayList();
                        for (int index = 0; index < array.a(); index++) {
                            // Entries are stored via toString, so non-string entries keep only
                            // their text form.
                            this.elementNames.add(array.a(index).toString());
                        }
                    }
                }
            } catch (g e) {
                // Fields read before the error stay set; the rest keep their defaults.
                e.printStackTrace();
            }
        }
    }
}
