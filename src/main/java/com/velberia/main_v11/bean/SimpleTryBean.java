package com.velberia.main_v11.bean;

import com.velberia.mainpagev10.bean.MainContentBaseBean;

/**
 * One main page skin of the simple mode list (read by Gson). viewType 0 is a skin picture and 1
 * a title row; type is 1 default, 2 local, 3 simple default.
 */
public class SimpleTryBean extends MainContentBaseBean {
    /**
     * SimpleTryImageViewHolder compares this with the current checked id to decide which skin is
     * drawn undimmed.
     */
    private int imgId;
    private String imgTitle;
    /**
     * A null url makes the holder clear its picture instead of loading one.
     */
    private String imgUrl;
    private int type;
    private boolean hasPermission;

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getImgTitle() {
        return imgTitle;
    }

    public void setImgTitle(String imgTitle) {
        this.imgTitle = imgTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }
}
