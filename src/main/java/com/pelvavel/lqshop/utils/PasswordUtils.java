package com.pelvavel.lqshop.utils;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 登录密码加密：提交给服务器的是密码的MD5摘要（十六进制），而不是明文
 */
public class PasswordUtils {

    public static String encrypt(String password) {
        return DigestUtils.md5Hex(password);
    }
}
