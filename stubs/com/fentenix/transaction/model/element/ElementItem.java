/*
 * Stands in for the payment SDK's missing page element model
 * (com.fentenix.transaction.model.element.ElementItem): one named field of a pay page, read from and
 * written to {"Name":..,"Value":..}.
 */
package com.fentenix.transaction.model.element;

import com.fentenix.transaction.model.JsonModel;

import org.a.g;
import org.a.i;

public class ElementItem extends JsonModel {
    public String name;
    public String value;

    @Override
    public void readFrom(i json) throws g {
        name = json.s("Name");
        value = json.s("Value");
    }

    public i toJson(i json) throws g {
        json.c("Name", name);
        json.c("Value", value);
        return json;
    }
}
