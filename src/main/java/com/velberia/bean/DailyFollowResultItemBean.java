/*
 * Serializable entry in a follow-reading result's items list. It holds numeric ids, type, jump and
 * ordering values, plus display strings such as title, image and jump link.
 */
package com.velberia.bean;

import java.io.Serializable;

public class DailyFollowResultItemBean implements Serializable {


	private static final long serialVersionUID = 3246783356786L;

	public int id; // 文章ID
	public int itemType;
	public int contentId;
	public int contentType;
	public int count;
	public int jumpType;
	public int labelId;
	public int level;
	public int contentOrder;
	public int score;
	
	public String description;
	public String itemImage;
	public String itemTitle;
	public String jumpUrl;
	public String levelString;
	public String adString;
	
}
