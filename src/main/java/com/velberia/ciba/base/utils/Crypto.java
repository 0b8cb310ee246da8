/*
 * Converts strings to and from AES ciphertext written as uppercase hex, and exposes decryption
 * routines and secrets implemented in a native library loaded when the class initializes. The
 * string overloads either derive a 128-bit key from the mutable static seed through getRawKey or
 * use caller-supplied key bytes, then pass through the byte-level encrypt or decrypt and through
 * toHex or toByte. They print any exception and return an empty string instead of throwing.
 */
package com.velberia.ciba.base.utils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
	/**
	 * Seed for getRawKey, read afresh on each call of the one-argument encrypt and decrypt; after
	 * setDescryptData changes it, hex produced under the old seed no longer decrypts.
	 */
	private static String key = "CRYPTO_KEY_PLACEHOLDER";
	private static final String TAG = "Crypto";
	private static final String HEX = "0123456789ABCDEF";
	private static String paySecret;

	public static final int DE = 8;
	public static final int AE = 16;
	public static final int BC = 32;
	public static final int DF = 64;
	public static final int ED = 128;

	static {
		// Runs at class initialization, before any native method can be called; if the library
		// cannot load, initialization fails and the pure Java methods become unusable too.
		System.loadLibrary("utils-jni");
	}

	public static String encrypt(String strIn){
		String sRet = "";
		try {
			byte[] enCodeFormat = getRawKey(key.getBytes());
			byte[] result = encrypt(enCodeFormat, 0, enCodeFormat.length, strIn.getBytes());

			sRet = toHex(result);

			return sRet;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sRet;
	}

	/**
	 * offset and size pick the key bytes out of userKey; AES accepts only 16, 24 or 32 of them,
	 * and any other size or an out-of-range slice ends in the empty string.
	 */
	public static String encrypt(String strIn, byte[] userKey, int offset, int size){
		String sRet = "";
		try {
			byte[] result = encrypt(userKey, offset, size, strIn.getBytes());

			sRet = toHex(result);

			return sRet;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sRet;
	}


	public static String decrypt(String strContent){
		String sRet = "";
		try {
			byte[] enCodeFormat = getRawKey(key.getBytes());
			byte[] plain = toByte(strContent);
			byte[] result = decrypt(enCodeFormat, 0, enCodeFormat.length, plain);
			// Uses the platform default charset, the same one getBytes used when encrypting;
			// failure also returns the empty string, the same value an empty plaintext gives.
			sRet = new String(result);
			return sRet;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sRet;
	}

	public static String decrypt(String strContent, byte[] userKey, int offset, int size){
		String sRet = "";
		try {
			byte[] clearbyte = decrypt(userKey, offset, size, toByte(strContent));
			sRet = new String(clearbyte);
			return sRet;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sRet;
	}

	// 用自定义key生成 真正实效的key
	private static byte[] getRawKey(byte[] seed) throws Exception {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		sr.setSeed(seed);
		// Fixes the key at 16 bytes; decrypt rebuilds the key instead of storing it, so the same
		// seed must keep producing the same bytes.
		kgen.init(128, sr);
		SecretKey skey = kgen.generateKey();
		byte[] raw = skey.getEncoded();
		return raw;
	}

	// 利用生成的key 对数据加密
	public static byte[] encrypt(byte[] enCodeFormat, int offset, int size, byte[] content) throws Exception {
		SecretKeySpec key = new SecretKeySpec(enCodeFormat, offset, size, "AES");
		// The bare "AES" name leaves mode and padding to the provider; decrypt below must use the
		// same transformation string or ciphertext will not round-trip.
		Cipher cipher = Cipher.getInstance("AES");// 创建密码器
		cipher.init(Cipher.ENCRYPT_MODE, key);// 初始化
		byte[] result = cipher.doFinal(content);
		return result; // 加密
	}

	// 利用生成的key 对数据解密
	private static byte[] decrypt(byte[] enCodeFormat, int offset, int size, byte[] content) throws Exception {
		SecretKeySpec key = new SecretKeySpec(enCodeFormat, offset, size, "AES");
		Cipher cipher = Cipher.getInstance("AES");// 创建密码器
		cipher.init(Cipher.DECRYPT_MODE, key);// 初始化
		byte[] result = cipher.doFinal(content);
		return result; // 解密
	}

	// String 转 byte
	public static byte[] toByte(String hexString) {
		if(BaseUtils.hasChinese(hexString)){
			throw new RuntimeException("签名文件里面有中文, 不可接受!["+ hexString + "]");
		}
		// Reads two characters per byte: "0aFF" gives 10 and then 255, which byteValue stores as
		// -1; with odd length the last character is dropped, and a non-hex pair throws
		// NumberFormatException.
		int iLen = hexString.length() / 2;
		byte[] result = new byte[iLen];
		for (int i = 0; i < iLen; i++)
			result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
		return result;
	}

	// byte 转 string
	private static String toHex(byte[] buf) {
		if (buf == null)
			return "";
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			appendHex(result, buf[i]);
		}
		return result.toString();
	}

	private static void appendHex(StringBuffer sb, byte b) {
		// High nibble first: for -1 (0xFF), b >> 4 sign-extends to -1 and the mask turns it into
		// 15, so both digits are F; masking keeps each index within 0 to 15.
		sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}

	public static native String decryptOxfordOnline(String content,DecryptResult result);


	public static void setDescryptData(String str){
		key = str;
	}


	public static native String simpleDecryptText(String content,DecryptResult result);
	public static native byte[] checkdecrypt(int md5Flag, byte[] content, String name, int what ,DecryptResult result);
	public static native String decryptDictText(int what, String paraphraseText, String vocabularyText,DecryptResult result);

	public static native String decryptOxfordUpdateData(String first,DecryptResult result);

	public static native String getRefreshCkSecret();
	public static native String getKeyForLogout();
	public static native String getWeiXinRSAPrivate();
	public static native String getAliPayRSAPrivate();
	public static native String getPaySecret();
	public static native String getOxfordDescryptSecret();
	public static native String getOxfordDownloadSecret();

	public static native String getCommonSecret();
	public static native String getOldKey();

	public static native String getCameraAk();
	public static native String getCameraSk();
	public static native String getCameraMid();
	public static native String getCameraAkPath();

	public static native String getCollinsOfflineKey();

	public static native String getiflytekAppId();


	//隐私协议
	public static native String getKeyForPrivacy();
	//考研
	public static native String getExamSecret();

	//积分商城

	public static native String getJiFenMallKey();

	public static native  String getKey05Secret();


    public static native String getOxfordActiveCodeKey();

	public static native String getKeyOfVersion834();

	public static native String getZhuanlanSpecialSecret();

	public static native String getMobileLoginAppID();
}
