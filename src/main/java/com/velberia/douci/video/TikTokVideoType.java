/*
 * Holds constants for where a video list comes from: integer codes 1 to 5 and one string marker.
 */
package com.velberia.douci.video;

/**
 * 视频类型
 */
public class TikTokVideoType {

    public static final String DATA_FROM_KAPP =  "data_from_kapp";
    public static final int SEARCH = 5;
    // 推荐
    public static final int RECOMMEND = 1;

    // 关注
    public static final int FOCUS = 2;

    // 专栏
    public static final int ARTICAL = 3;

    // 喜欢
    public static final int LIKE = 4;
}
