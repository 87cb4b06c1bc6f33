/*
 * Stands in for the payment SDK's missing pay configuration (com.fentenix.interfaces.bean.PayConfigHelper):
 * the interval, in seconds, between two polls of a payment's result.
 */
package com.fentenix.interfaces.bean;

public final class PayConfigHelper {
    private static final PayConfigHelper INSTANCE = new PayConfigHelper();
    private int queryCfgInterv = 3;

    public static PayConfigHelper getInstance() {
        return INSTANCE;
    }

    public int getQueryCfgInterv() {
        return queryCfgInterv;
    }
}
