/*
 * Stands in for the payment SDK's missing resource lookup (com.fentenix.ui.res.ResourceUtil): a string
 * resource by its name (res/values/sdk.xml holds the ones the SDK names).
 */
package com.fentenix.ui.res;

import android.content.Context;

public final class ResourceUtil {
    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
