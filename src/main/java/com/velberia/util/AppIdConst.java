/*
 * Holds a single public string constant used as a third-party key.
 */
package com.velberia.util;

/**
 * 包含三方资源key。
 * 
 */
public class AppIdConst {
	
	public static final String UMENG_APPKEY = "";
}
