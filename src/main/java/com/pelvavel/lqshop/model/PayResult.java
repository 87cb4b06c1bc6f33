/*
 * Parses the raw payment answer: it splits on ';' and takes, from each part, the text between its
 * first '{' and its last '}'.
 */
package com.pelvavel.lqshop.model;

/**
 * 支付宝支付结果: the SDK's answer "resultStatus={9000};memo={...};result={...}" split into its parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            // A null input leaves both fields null.
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested first, because "resultStatus" also starts with "result".
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part);
            } else if (part.startsWith("result")) {
                result = valueOf(part);
            }
        }
    }

    private static String valueOf(String part) {
        // "a={xy}" gives "xy". A part with no braces makes substring(0, -1) throw.
        return part.substring(part.indexOf('{') + 1, part.lastIndexOf('}'));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
