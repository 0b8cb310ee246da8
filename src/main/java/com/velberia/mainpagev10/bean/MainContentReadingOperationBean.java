/*
 * Reading operation card that extends the normal card with feed fields, most of which default to
 * zero or empty strings.
 */
package com.velberia.mainpagev10.bean;

import com.velberia.util.Utils;

import java.util.List;

public class MainContentReadingOperationBean extends MainContentNormalBean {
    public int id = 0;
    public int type = 0;
    public int catId = 0;
    public int advanceOrder = 0;
    public String description = "";
    public List<String> clickUrlList;
    public int client = 1;
    public long updateTime = 0;
    public String newsId = "";
    public String dataJson;
    public int count = 0;

    /**
     * Ignores the contentTag1 field. The tag is built from count, run through Utils.conver2Str and
     * followed by the fixed 人阅读 suffix.
     */
    @Override
    public String getContentTag1() {
        return Utils.conver2Str(count) + "人阅读";
    }
}
