/*
 * Record of one browsing-history entry, with its data kept as a JSON string.
 */
package com.velberia.bean;

public class BrowsingHistoryNormalBean {
	public int id;
	public int type;
	public String dataJson;
	/**
	 * 0:summary 1：list
	 */
	public int itemType;
	public String time;
}
