/*
 * Stands in for the payment SDK's analytics (com.fentenix.utils.Analytics), an analytics service that is
 * not rebuilt: events are only logged.
 */
package com.fentenix.utils;

import java.util.HashMap;

public final class Analytics {
    public static void track(String event, HashMap data) {
        Logger.debug("event " + event + " " + data);
    }
}
