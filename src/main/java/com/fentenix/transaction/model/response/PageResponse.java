/*
 * Reply describing a page: its id, its elements parsed as ElementItem models, and a list of
 * element names.
 */
package com.fentenix.transaction.model.response;

import com.fentenix.transaction.model.JsonModel;
import com.fentenix.transaction.model.element.ElementItem;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageResponse extends BaseResponse implements Serializable, Cloneable {

    public String pageId;
    public ElementItem[] elements = null;
    public ArrayList elementNames = null;

    public PageResponse() {
        this.params.cmdId = 8801;
    }

    public final ElementItem[] getElements() {
        return this.elements;
    }

    public final ArrayList getElementNames() {
        return this.elementNames;
    }

    @Override
    public final void readBody(JSONObject params) {
        if (params != null && params.has("Body")) {
            try {
                JSONObject body = params.getJSONObject("Body");
                if (body != null) {
                    if (body.has("PageID")) {
                        this.pageId = body.getString("PageID");
                    }
                    if (body.has("ElementList")) {
                        // Null when any element fails to parse, because parseArray then discards
                        // the whole array.
                        this.elements = (ElementItem[]) JsonModel.parseArray(ElementItem.class, "ElementList", body);
                    }
                    if (body.has("ElementNameList")) {
                        JSONArray array = body.getJSONArray("ElementNameList");
                        this.elementNames = new ArrayList();
                        for (int index = 0; index < array.length(); index++) {
                            // Each entry is stored as its string form, so a numeric name such as 5
                            // becomes "5"; a JSONException partway keeps the fields already read.
                            this.elementNames.add(array.get(index).toString());
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
