package com.eltanix.common;

/**
 * Version of this recognition client, sent with every request.
 */
public class ClientVersion {
	/**
	 * Public and not final, so it can be changed at runtime; later requests send the new value.
	 */
	public static String version = "1.0";
}
