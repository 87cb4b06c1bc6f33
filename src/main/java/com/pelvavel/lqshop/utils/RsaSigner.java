/*
 * Produces a Base64 SHA1withRSA signature of the text, or an empty string on any failure.
 */
package com.pelvavel.lqshop.utils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 对支付宝订单信息做RSA签名: SHA1withRSA with a Base64 PKCS#8 private key, the signature in Base64;
 * "" when the key can't sign.
 */
public class RsaSigner {

    public static String sign(String content, String privateKey) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64Util.decode(privateKey)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            // The text is signed as UTF-8 bytes, so the verifier must hash the same encoding.
            signature.update(content.getBytes("UTF-8"));
            return Base64Util.encode(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, including null content, returns an empty string, so callers must
            // check for it.
            return "";
        }
    }
}
