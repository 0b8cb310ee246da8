/*
 * Section title on the main page, served through IMainTitle. The title, subtitle, view-more text,
 * name and the inherited blockType are returned as stored.
 */
package com.velberia.mainpagev10.bean;

import com.velberia.mainpagev10.interfaces.IMainTitle;

public class MainContentTitleBean extends MainContentBaseBean implements IMainTitle {
    public String title;
    public String subTitle;
    public String viewMoreStr;
    public int contentType;
    public String name;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public String getViewMoreStr() {
        return viewMoreStr;
    }

    @Override
    public int getBlockType() {
        return blockType;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Title rows report no stat strings, so both stat getters return null.
     */
    @Override
    public String getClickStatStr() {
        return null;
    }

    @Override
    public String getShowStatStr() {
        return null;
    }
}
