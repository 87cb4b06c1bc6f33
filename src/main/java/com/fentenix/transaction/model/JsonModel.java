package com.fentenix.transaction.model;

import java.io.Serializable;
import java.lang.reflect.Array;

import org.a.f;
import org.a.g;
import org.a.i;

public abstract class JsonModel implements Serializable {
    public abstract void readFrom(i json) throws g;

    /**
     * Builds an array of clazz, one element per entry under key; clazz needs a public no-argument
     * constructor. Returns null, never a partial array, when params is null, the key check fails,
     * or any element fails.
     */
    public static JsonModel[] parseArray(Class clazz, String key, i params) {
        if (params != null && params.i(key)) {
            try {
                f elementList = params.e(key);
                JsonModel[] items = (JsonModel[]) Array.newInstance(clazz, elementList.a());
                for (int index = 0; index < elementList.a(); index++) {
                    items[index] = (JsonModel) clazz.newInstance();
                    items[index].readFrom((i) elementList.a(index));
                }
                return items;
            } catch (g e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
