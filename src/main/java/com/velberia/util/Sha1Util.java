package com.velberia.util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Sha1Util {

    // 加密的方式
    private static final String MAC_NAME = "HmacSHA1";

    // 编码方式
    private static final String ENCODING = "UTF-8";

    /**
     * Returns the raw HMAC-SHA1 bytes, 20 bytes long, computed over the UTF-8 bytes of encryptText
     * using the UTF-8 bytes of encryptKey as the key.
     */
    public static byte[] HmacSHA1Encrypt(String encryptText, String encryptKey) throws Exception {
        byte[] data = encryptKey.getBytes(ENCODING);
        // 根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
        SecretKeySpec secretKey = new SecretKeySpec(data, MAC_NAME);
        // 生成一个指定 Mac 算法 的 Mac 对象
        Mac mac = Mac.getInstance(MAC_NAME);
        // 用给定密钥初始化 Mac 对象
        mac.init(secretKey);

        byte[] text = encryptText.getBytes(ENCODING);
        // 完成 Mac 操作
        return mac.doFinal(text);
    }
}
