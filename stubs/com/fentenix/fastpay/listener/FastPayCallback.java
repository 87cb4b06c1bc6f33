/*
 * Stands in for the payment SDK's missing fast-pay callback (com.fentenix.fastpay.listener.FastPayCallback):
 * told when a fast pay cannot start.
 */
package com.fentenix.fastpay.listener;

public interface FastPayCallback {
    void onFailed();
}
