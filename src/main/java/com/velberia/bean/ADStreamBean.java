/*
 * Plain holder for one ad or task-card entry; all fields are public and start as an empty string
 * or 0, so none starts null.
 */
package com.velberia.bean;

public class ADStreamBean {

	public ADStreamBean() {
	}

	public String title = "";
	public String description = "";
	public String link = "";
	public String imgUrl = "";
	public int location = 0; // -1:头部广告 0-n:广告在词典结果第n个位置 1000:底部广告 -2:查词产生推荐卡片任务
								// -3:签到产生改卡片任务
	public String jumpType = "";
	public long id = 0;
	public String finalUrl = "";

	public String link2 = "";
	public String jumpType2 = "";
	public String packageName = "";
}
