/*
 * Integer codes for ad statistics, grouped by name prefix: request-time stat types, request
 * origins, and the detail-event kinds and categories. All are compile-time constants, so any class
 * using them embeds the number itself and must be recompiled if a value changes.
 */
package com.velberia.admob;

public class AdmobConsts {
	/**广告请求时间统计类型：请求数据*/
	public static final int STAT_TYPE_ISSHOW=1;
	public static final int STAT_TYPE_DOWNLOAD_IMAGE=2;
	public static final int STAT_TYPE_DOWNLOAD_ADMOB=3;



	/**
	 * The two request origins are 0 and 1.
	 */
	public static final int STAT_REQUEST_TYPE_START=0;
	public static final int STAT_REQUEST_TYPE_PUSH=1;


    /**
     * The event kinds run from 1 to 7 without gaps.
     */
    public static final int STAT_DETAIL_KIND_SHOW=1;
    public static final int STAT_DETAIL_KIND_CLICK=2;
    public static final int STAT_DETAIL_KIND_SKIP=3;
	public static final int STAT_DETAIL_KIND_DOWNLOAD=4;
	public static final int STAT_DETAIL_KIND_DOWNLOAD_CANCEL = 5;
	public static final int STAT_DETAIL_KIND_INSTALL_FINISH=6;
	public static final int STAT_DETAIL_KIND_DOWNLOAD_COMPLETE=7;


    /**
     * Most categories lie in the 1001–1016 range; 1010, 1011, 1013 and 1014 have no constant here.
     */
    public static final int STAT_DETAIL_CATEGORY_SPLASH_ADMOB=1001;
    public static final int STAT_DETAIL_CATEGORY_INFO_FLOW=1002;
	public static final int STAT_DETAIL_CATEGORY_SCENE_ADMOB=1003;
	public static final int STAT_DETAIL_CATEGORY_INDEX_ADMOB=1004;
	public static final int STAT_DETAIL_CATEGORY_MAIN_DIALOG_ADMOB=1005;
	public static final int STAT_DETAIL_CATEGORY_WORD_LINK=1006;
	public static final int STAT_DETAIL_CATEGORY_YUEDU_WEBVIEW = 1007;
	public static final int STAT_DETAIL_CATEGORY_LOCK_SCREEN=1008;
	/**
	 * Lacks CATEGORY in its name but takes the next category value, 1009.
	 */
	public static final int STAT_DETAIL_OFFLINE_DIALOG_ADMOB=1009;
	/**
	 * Two values lie outside the category range: BUY_WAY is 2000 and BUY_WAY_ID is 8.
	 */
	public static final int STAT_DETAIL_CATEGORY_BUY_WAY=2000;
	public static final int STAT_DETAIL_CATEGORY_BUY_WAY_ID=8;
	public static final int STAT_DETAIL_CATEGORY_MAIN_SINGLELINE_AD=1012;
	public static final int STAT_DETAIL_CATEGORY_MAIN_DIALOG_ADMOB_EACH_BLOCK=1015;
	public static final int STAT_DETAIL_OFFLINE_DIALOG_ADMOB_EACH_BLOCK=1016;
}
