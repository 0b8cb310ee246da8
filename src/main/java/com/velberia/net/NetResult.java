/*
 * Groups the integer result codes that request callers compare outcomes against.
 */
package com.velberia.net;

public class NetResult {
	
	/**
	 * 网络请求失败
	 */
	public static final int NET_ERROR = -1;
	
	/**
	 * 请求成功
	 */
	public static final int NET_SUCCESS = 1;
	
	/**
	 * 重复点赞
	 */
	public static final int NET_ERROR_ALREADY_PRAISED = -2;
}
