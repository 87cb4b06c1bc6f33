/*
 * Receives one outcome: a success flag, status text and error text.
 */
package com.d.a.a.callback;

public interface StatusCallback {
    void onResult(boolean success, String status, String error);
}
