package com.talnerix.mp1.logic.action;

import com.talnerix.mp1.util.StringUtils;

import java.security.NoSuchAlgorithmException;

/**
 * 反馈密钥：由服务器下发的随机码生成
 */
public final class Crypto {

    public static String encrypt(String randomCode) throws NoSuchAlgorithmException {
        return StringUtils.md5(randomCode);
    }
}
