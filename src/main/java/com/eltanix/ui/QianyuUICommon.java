/*
 * Bundle keys shared by the input screens for the prompt, the keyword and recognition results,
 * plus a success result code.
 */
package com.eltanix.ui;

public class QianyuUICommon {
	public static String displayStr = "displaystr";
	public static String keyword = "keyword";
	public static String srResults = "srResultStr";
	public static String srWeights = "srResultWeight";
	public static String firstSrResult = "firstSrResult";
	public static String firstSrWeight = "firstSrWeight";
	public static String REQUEST_ID = "strRequestId";
	
	public static final int SR_RESULT_OK = 10000;
}
