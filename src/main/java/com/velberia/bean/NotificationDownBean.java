/*
 * Plain holder for a downloaded notification: title and text, jump target, picture link with its
 * checksum, and a polling interval. The fields are public and it has no logic.
 */
package com.velberia.bean;

public class NotificationDownBean {
	public String title;
	public String contant;
	/** 跳转类型 */
	public int jumpType;
	public int appSwitch;
	public String packageName;
	/** 图片的链接 */
	public String pic;
	public String url;
	/** 图片的MD5 */
	public String picMd5;
	/** 轮训间隔 */
	public long spaceTime;
}
