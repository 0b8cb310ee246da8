/*
 * Holds int codes, one per kind of content row, for other code to compare against. The values are
 * distinct and run from 1 to 31, leaving out 3. A new code needs an unused value, since two kinds
 * sharing one number could not be told apart.
 */
package com.velberia.util;

public class NewDetailType {

	public static final int TYPE_TEXT = 1;
	public static final int TYPE_AUDIO = 2;
	/**
	 * 3 is not assigned; the codes jump from 2 to 4.
	 */
	public static final int TYPE_VIDEO = 4;
	public static final int TYPE_IMAGE_LINK = 5;//站外文章
	public static final int TYPE_IMAGE_TEXT = 6;
	public static final int TYPE_IMAGE = 7;
	public static final int TYPE_PRAISE = 8;//点赞
	public static final int TYPE_REPLY = 9;
	public static final int TYPE_REPLY_TITLE = 10;
	public static final int TYPE_REPLY_FOOTER = 11;
	public static final int TYPE_ARTICLE_RECOMMEND = 12;//文章推荐条目
	public static final int TYPE_AD = 13;
	public static final int TYPE_ONLY_REPLY = 14;
	public static final int TYPE_TEXT_READ_RESOURCE = 15;
	public static final int TYPE_REPLY_NO_REPLY = 16;
	public static final int TYPE_DAKA_RECOMMEND_TITLE = 17;	//打卡推荐模块标题
	public static final int TYPE_BBC_AUDIO = 18;
	public static final int TYPE_TIME_NAME = 19;//名词等页面上侧日期等信息
	public static final int TYPE_AUTHOR = 20;//作者信息
	public static final int TYPE_MARK = 21;
	public static final int TYPE_PRAISE_DAKA = 22;//打卡点赞
	public static final int TYPE_SHARE = 23;

	public static final int TEXT_CONTENT = 24;//文字正文：第一行展示题目，第二行展示内容；

	public static final int TEXT_WEB_VIEW = 25;//全加载网页


	public static final int TYPE_DAKA_RECOMMEND_CONTENT = 26;	//打卡推荐模块内容

	public static final int TYPE_NEW_ADD_AD = 27;	//广告列表

	public static final int TYPE_TEXT_EN = 28;	//英文文本

	public static final int TYPE_TEXT_CN = 29;	//中文文本

	public static final int TYPE_TEXT_PICK_POINT = 30;	//提取要点

	/**
	 * 31 is the highest code assigned so far.
	 */
	public static final int TYPE_TEXT_ARTICLE_SHARE = 31;//分享朋友圈
}
