/*
 * Feed row data holding two video slots and type codes for its view holder.
 */
package com.velberia.mainpagev10.bean;

import com.velberia.douci.video.TikTokVideoData;

public class MainContentTikTokBean extends MainContentBaseBean {
    public int currentType;
    public int mainPageType;
    public TikTokVideoData position1;
    public TikTokVideoData position2;
}
