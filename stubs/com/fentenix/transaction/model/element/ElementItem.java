/*
 * Stands in for the payment SDK's missing page element model
 * (com.fentenix.transaction.model.element.ElementItem): one named field of a pay page, read from and
 * written to {"Name":..,"Value":..}.
 */
package com.fentenix.transaction.model.element;

import com.fentenix.transaction.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ElementItem extends JsonModel {
    public String name;
    public String value;

    @Override
    public void readFrom(JSONObject json) throws JSONException {
        name = json.optString("Name");
        value = json.optString("Value");
    }

    public JSONObject toJson(JSONObject json) throws JSONException {
        json.put("Name", name);
        json.put("Value", value);
        return json;
    }
}
