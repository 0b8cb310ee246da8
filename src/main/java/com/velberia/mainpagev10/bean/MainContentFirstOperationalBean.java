package com.velberia.mainpagev10.bean;

/**
 * The top operation card of the main page (read by Gson). itemType 91 recommends reading, 92 the
 * speaking camp, 93 word reciting and 95 a listening item, carried in listeningBean.
 */
public class MainContentFirstOperationalBean extends MainContentBaseBean {
    /**
     * When missing from the JSON, itemType stays 0, which is none of 91, 92, 93 or 95.
     */
    private int itemType;
    private int jumpType;
    private String jumpUrl;
    private String bkImg;
    private String mainTitle;
    private String subTitle;
    private String title;
    private String tag0;
    private String tag1;
    /**
     * This carries the listening item for itemType 95. For other types it may be null.
     */
    public MainContentListeningBean listeningBean;

    public int getItemType() {
        return itemType;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getBkImg() {
        return bkImg;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTag0(String tag0) {
        this.tag0 = tag0;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }
}
