/*
 * Follow-reading video entry: its cover image, video URL, duration and per-sentence content items.
 */
package com.velberia.oraltraining.bean;

import com.velberia.mainpagev10.bean.MainContentBaseBean;

import java.util.List;

/**
 * 跟读实体
 */

public class VideoFollowBean extends MainContentBaseBean {
    public List<VideoFollowContentBean> contentList;
    public String videoImage;
    public String videoUrl;
    public int videoTime;
}
