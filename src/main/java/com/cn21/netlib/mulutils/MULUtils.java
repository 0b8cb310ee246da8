/*
 * Builds request signatures and symmetric-encrypted parameter strings. getParas joins a map into
 * an ampersand-separated query string and encrypts it with c.a. encryptXXTea and decryptXXTea call
 * c.a and c.b directly, with a key derived by a_2.a from the app secret's bytes. Each getSign
 * variant concatenates its fields with no separator, passes the result and a key to b.a, and
 * returns b.b of that output.
 */
package com.cn21.netlib.mulutils;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

public class MULUtils {

	// 将请求参数拼接为 Key1=Value1&Key2=Value2……KeyN=ValueN 后整体进行XXTEA加密返回，并清空参数表
	@SuppressWarnings("rawtypes")
	public static String getParas(Map paras, String appSecret) {
		String sign = null;
		if (paras != null) {
			StringBuffer token = new StringBuffer();
			Iterator iter = paras.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String key = entry.getKey().toString();
				// Values are cast to String, so a non-String value throws ClassCastException,
				// which is not caught.
				String val = (String) entry.getValue();
				if (TextUtils.isEmpty(val)) {
					// A null or empty value still yields "key=". For example {a="1", b=""} builds
					// "a=1&b=&".
					token.append(key + "=" + "&");
				} else {
					token.append(key + "=" + val + "&");
				}
			}

			// Drops the trailing '&', so the example becomes "a=1&b=". An empty map leaves nothing
			// to delete: deleteCharAt(-1) throws before the try.
			StringBuffer temp = token.deleteCharAt(token.length() - 1);
			// Clears the caller's map before encryption, so the entries are gone even when
			// encryption then fails and null is returned.
			paras.clear();

			try {
				sign = c.a(temp.toString(), "UTF-8", a_2.a(appSecret.getBytes()));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		return sign;
	}

	public static String getSign(String appID, String clientType, String format, String version, String paras, String key) {
		String sign = null;
		StringBuffer token = new StringBuffer();
		token.append(appID + clientType + format + version + paras);
		sign = b.a(token.toString(), key);

		return b.b(sign);
	}

	public static String getSignForWap(String clientId, String userToken, String timestamp, String userIconRedirect, String appsecret) {
		String sign = null;
		StringBuffer token = new StringBuffer();
		// A missing redirect value defaults to "1". With clientId "c1", no token and timestamp
		// "t", the signed input is "c1t1".
		if (TextUtils.isEmpty(userIconRedirect)) {
			userIconRedirect = "1";
		}
		if (TextUtils.isEmpty(userToken)) {
			token.append(clientId + timestamp + userIconRedirect);
		} else {
			token.append(clientId + userToken + timestamp + userIconRedirect);
		}
		sign = b.a(token.toString(), appsecret);

		return b.b(sign);
	}

	/**
	 * Signs appID, userId and userToken concatenated in that order; it differs from the
	 * five-argument overload only in argument count.
	 */
	public static String getSign(String appID, String userId, String userToken, String key) {
		String sign = null;
		StringBuffer token = new StringBuffer();
		token.append(appID + userId + userToken);
		sign = b.a(token.toString(), key);

		return b.b(sign);
	}

	public static String getSign(String appID, String userName, String pwd, String userToken, String key) {
		String sign = null;
		StringBuffer token = new StringBuffer();
		token.append(appID + userName + pwd + userToken);
		sign = b.a(token.toString(), key);

		return b.b(sign);
	}

	// 返回XXTEA加密后的参数
	public static String encryptXXTea(String plain, String appSecret) {
		// A null appSecret or any encryption error is printed and turns into a null result.
		String sign = null;
		try {
			sign = c.a(plain, "UTF-8", a_2.a(appSecret.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return sign;
	}

	// 返回XXTEA解密后的参数
	public static String decryptXXTea(String cipherHex, String appSecret) {
		String sign = null;
		try {
			sign = c.b(cipherHex, "UTF-8", a_2.a(appSecret.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return sign;
	}
}
