/*
 * Stand-in for the FenteNix pay SDK's result callback, as the app implements it (see FenteNix).
 */
package com.fentenix.interfaces.callback;

public interface IPayResultCallback {

    void onPayResult(int resultCode, String signValue, String resultInfo);
}
