/*
 * Receives one outcome: a success flag, result text and error text.
 */
package com.d.a.a.callback;

public interface ResultCallback {
    void onResult(boolean success, String result, String error);
}
