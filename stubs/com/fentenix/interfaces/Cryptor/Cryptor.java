/*
 * Stands in for the payment SDK's missing packet cryptor interface (com.fentenix.interfaces.Cryptor.Cryptor):
 * encrypt returns the request encrypted under "AES_DATA" and its session key wrapped under "RSA_DATA".
 */
package com.fentenix.interfaces.Cryptor;

import java.util.Map;

public interface Cryptor {
    Map encrypt(String plain) throws Exception;
}
