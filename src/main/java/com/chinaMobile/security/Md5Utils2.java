/*
 * Two MD5-to-hex helpers that differ in how they encode the input and in what they return when
 * hashing fails.
 */
package com.chinaMobile.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils2 {


    public static final String md5Hex(String source) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() with no argument uses the platform default charset, so non-ASCII input
            // can hash differently from md5Utf8Hex.
            byte data[] = md.digest(source.getBytes());
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < data.length; i++) {
                // A byte below 0x10 gives a single hex digit and needs a leading 0, e.g. 0x0A
                // becomes "0a", so the result is always 32 lowercase characters.
                if (Integer.toHexString(0xFF & data[i]).length() == 1) {
                    buf.append("0").append(Integer.toHexString(0xFF & data[i]));
                } else {
                    buf.append(Integer.toHexString(0xFF & data[i]));
                }
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only when MD5 is unavailable; callers then get null, whereas md5Utf8Hex returns
        // an empty string.
        return null;
    }


    public static String md5Utf8Hex(String str) {
        String md5str = "";
        try {
            // 1 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");

            // 2 将消息变成byte数组
            byte[] input = str.getBytes("UTF-8");

            // 3 计算后获得字节数组,这就是那128位了
            byte[] buff = md.digest(input);

            // 4 把数组每一字节（一个字节占八位）换成16进制连成md5字符串
            StringBuffer md5StrBuff = new StringBuffer("");
            for (int i = 0; i < buff.length; i++) {
                // Masks the signed byte to 0..255, e.g. -1 becomes 255, which is written as "ff".
                int bytes = buff[i];
                if (bytes < 0)
                    bytes += 256;
                if (bytes < 16)
                    md5StrBuff.append("0");
                md5StrBuff.append(Integer.toHexString(bytes));
            }
            md5str = md5StrBuff.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Stays "" if either exception was caught, so an empty result means the hash failed.
        return md5str;
    }
}
