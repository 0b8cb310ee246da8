/*
 * XORs the UTF-8 bytes of a string with the key bytes from Crypto.getOldKey(); encode and decode
 * run the identical byte transformation.
 */
package com.velberia.util;

import com.velberia.ciba.base.utils.Crypto;

import java.nio.charset.Charset;

public class LogEncryption {
	private static final Charset charset = Charset.forName("UTF-8");
	private static final byte[] keyBytes = Crypto.getOldKey().getBytes();

	public static String encode(String word) {
		if (word == null) return "";
		// 转换为byte[]
		byte[] wordBytes = word.getBytes(charset);
		// 加密
		for (int i = 0; i < wordBytes.length; i++) {
			// Every key byte is applied to every text byte, so the result equals an XOR with the
			// XOR of all key bytes. The bytes are then read back with the platform default
			// charset.
			for (byte keyByte : keyBytes) {
				wordBytes[i] ^= keyByte;
			}
		}
		return new String(wordBytes);
	}


	public static String decode(String word) {
		if (word == null) return "";
		// 转换为byte[]
		byte[] wordBytes = word.getBytes(charset);

		// 解密
		for (int i = 0; i < wordBytes.length; i++) {
			for (byte keyByte : keyBytes) {
				wordBytes[i] ^= keyByte;
			}
		}
		return new String(wordBytes);
	}
}
