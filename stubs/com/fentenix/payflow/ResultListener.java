/*
 * Stands in for the payment SDK's missing pay-result listener (com.fentenix.payflow.ResultListener): the
 * outcome of a payment-result poll (PayResultQuery).
 */
package com.fentenix.payflow;

public interface ResultListener {
    void onSuccess();

    void onFailed(String errMsg);

    void onFailedWithPage(String errMsg, String pageId);
}
