/*
 * Plain data holder with public fields for titles, counts, user and teacher names and raw JSON
 * strings; its only behaviour is the constructor.
 */
package com.velberia.exam.data;

import java.util.ArrayList;

public class ExamWriteTransBean {

	public String schoolHour;
	public String teacherName;
	public String userName;

	public String title;
	public String imageUrl;
	public String summary;
	public int contentType;
	public int userId;
	public String dataJson;
	public String adJson;
	public int count;
	public String desc;
	public int viewCount;
	public int type;
	public int itemType;

	public ArrayList<String> clickUrl;
	public int id;
	public int fanYiZhenTi;
	public int fanYiZhenTi_ALL;
	public int xieZuoZhenTi;
	public int xieZuoZhenTi_ALL;
	public int tiFenJiQiao;
	public int tiFenJiQiao_ALL;

	public int vocabulary;

	/**
	 * clickUrl starts as an empty list, so callers can add to it without a null check.
	 */
	public ExamWriteTransBean() {
		clickUrl = new ArrayList<String>();
	}
}
