package com.velberia.main_v11.bean;

import com.velberia.mainpagev10.bean.MainContentNormalBean;

/**
 * A main page card (read by Gson) that jumps where jumpType / jumpUrl say; staticType and
 * staticNum name its block and place for the stat events.
 */
public class MainIndexNormalJumpBean extends MainContentNormalBean {
    private int jumpType;
    private String jumpUrl;
    /**
     * Only staticType and staticNum can be set after parsing. The jump fields have no setters and
     * come from the JSON alone.
     */
    private String staticType;
    private int staticNum;

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getStaticType() {
        return staticType;
    }

    public void setStaticType(String staticType) {
        this.staticType = staticType;
    }

    public int getStaticNum() {
        return staticNum;
    }

    public void setStaticNum(int staticNum) {
        this.staticNum = staticNum;
    }
}
