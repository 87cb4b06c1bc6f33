/*
 * Stand-in for Umeng's social SDK: the listener of an authorisation or a user-info request.
 */
package com.umeng.socialize;

import com.umeng.socialize.b.c;

import java.util.Map;

public interface UMAuthListener {

    void onComplete(c platform, int action, Map<String, String> data);

    void onError(c platform, int action, Throwable t);

    void onCancel(c platform, int action);
}
