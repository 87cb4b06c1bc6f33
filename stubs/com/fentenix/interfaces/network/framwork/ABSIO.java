/*
 * Stands in for the payment SDK's missing schema reader (com.fentenix.interfaces.network.framwork.ABSIO):
 * fills a schema's public String and int fields from the JSON members of the same name, case ignored.
 */
package com.fentenix.interfaces.network.framwork;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ABSIO {
    public static Object decodeSchema(Class clazz, JSONObject json) throws JSONException {
        try {
            Object schema = clazz.newInstance();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                for (Field field : clazz.getFields()) {
                    if (!field.getName().equalsIgnoreCase(key)) {
                        continue;
                    }
                    if (field.getType() == String.class) {
                        field.set(schema, json.getString(key));
                    } else if (field.getType() == int.class) {
                        field.setInt(schema, json.getInt(key));
                    }
                }
            }
            return schema;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new JSONException(e.toString());
        }
    }

    public static Object[] decodeSchemaArray(Class clazz, String key, JSONObject json) throws JSONException {
        JSONArray array = json.getJSONArray(key);
        Object[] schemas = (Object[]) Array.newInstance(clazz, array.length());
        for (int n = 0; n < array.length(); n++) {
            schemas[n] = decodeSchema(clazz, array.getJSONObject(n));
        }
        return schemas;
    }
}
