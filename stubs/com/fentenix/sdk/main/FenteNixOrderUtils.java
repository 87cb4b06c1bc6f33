/*
 * Stand-in for the FenteNix pay SDK's result check (see FenteNix): a result is genuine only when it
 * carries the signature this stand-in gave a paid answer.
 */
package com.fentenix.sdk.main;

public class FenteNixOrderUtils {

    static String sign(String params) {
        return "signed:" + params;
    }

    public static boolean checkPayResult(String signValue, String publicKey) {
        return signValue != null && signValue.equals(sign(FenteNix.lastParams));
    }
}
