/*
 * Base for models that fill themselves from a JSON object, with a helper that turns a named JSON
 * array into a typed array of such models.
 */
package com.fentenix.transaction.model;

import java.io.Serializable;
import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonModel implements Serializable {
    public abstract void readFrom(JSONObject json) throws JSONException;

    public static JsonModel[] parseArray(Class clazz, String key, JSONObject params) {
        if (params != null && params.has(key)) {
            try {
                JSONArray elementList = params.getJSONArray(key);
                // The array's runtime type is clazz, so callers can cast the result to, for
                // example, ElementItem[]; clazz must be a JsonModel subclass with an accessible
                // no-argument constructor.
                JsonModel[] items = (JsonModel[]) Array.newInstance(clazz, elementList.length());
                for (int index = 0; index < elementList.length(); index++) {
                    items[index] = (JsonModel) clazz.newInstance();
                    items[index].readFrom((JSONObject) elementList.get(index));
                }
                return items;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when params is null, the key is absent, or any element fails to build or read;
        // partly built arrays are dropped, while an empty JSON array yields a zero-length array.
        return null;
    }
}
