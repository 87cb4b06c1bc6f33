/*
 * Stands in for the payment SDK's missing account-request callback (com.fentenix.callback.PayCallback),
 * the same four methods as RequestCallback under another name.
 */
package com.fentenix.callback;

public interface PayCallback extends RequestCallback {
}
