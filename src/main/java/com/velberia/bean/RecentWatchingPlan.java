/*
 * Holds a home-page plan entry with its progress and day counts, and joins its icon list into one
 * string.
 */
package com.velberia.bean;

import java.util.ArrayList;

/**
 * 首页最近观看的计划bean
 */
public class RecentWatchingPlan {
	public int id;

	/** 名称 */
	public String title;
	
	public String finishCount;
	
	public String finishProgress;
	/** 当前计划天数 */
	public int currentPlanDay;
	
	public int countPlanDay;
	
	public ArrayList<String> iconList = new ArrayList<String>();

	public String getIconsString() {
		// Puts "|" before each icon and then drops the leading one: ["a","b"] gives "a|b", and an
		// empty list gives "".
		StringBuffer sb = new StringBuffer();
		for(String s : iconList) {
			sb.append("|");
			sb.append(s);
		}
		int i = 0;
		if(iconList.size() > 0) {
			i = 1;
		}
		return sb.toString().substring(i);
	}
}
