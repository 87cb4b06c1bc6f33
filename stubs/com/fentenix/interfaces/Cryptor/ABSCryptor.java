/*
 * Stands in for the payment SDK's missing packet cryptor (com.fentenix.interfaces.Cryptor.ABSCryptor): a new
 * AES session key (AesCipher) encrypts the request, and the gateway's RSA public key (RSAConfig) wraps the
 * session key; both Base64 text.
 */
package com.fentenix.interfaces.Cryptor;

import android.util.Base64;

import com.fentenix.utils.AesCipher;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class ABSCryptor implements Cryptor {
    @Override
    public Map encrypt(String plain) throws Exception {
        String key = AesCipher.newKey();
        byte[] data = AesCipher.encrypt(plain.getBytes("UTF-8"), key.getBytes("UTF-8"));
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(RSAConfig.instance().getPublicKey(), Base64.NO_WRAP)));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, publicKey);
        Map<String, String> out = new HashMap<String, String>();
        out.put("AES_DATA", Base64.encodeToString(data, Base64.NO_WRAP));
        out.put("RSA_DATA", Base64.encodeToString(rsa.doFinal(key.getBytes("UTF-8")), Base64.NO_WRAP));
        return out;
    }
}
