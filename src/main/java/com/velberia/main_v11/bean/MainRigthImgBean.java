package com.velberia.main_v11.bean;

import com.velberia.bean.IPayTrace;
import com.velberia.mainpagev10.bean.MainContentNormalBean;

import java.util.List;

/**
 * A main page card with its picture on the right (read by Gson). resourceType 1 and 2 mark
 * video / audio content; the show and click urls are reported when it is shown and tapped.
 */
public class MainRigthImgBean extends MainContentNormalBean implements IPayTrace {
    private int jumpType;
    private String jumpUrl;
    /**
     * When the JSON has no resourceType it is 0, which is neither video (1) nor audio (2).
     */
    private int resourceType;
    /**
     * The show and click lists are null when absent, so check for null before reporting.
     */
    private List<String> showUrl;
    private List<String> clickUrl;
    private String payTrace;
    private String staticType;
    private int staticNum;

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getResourceType() {
        return resourceType;
    }

    public List<String> getShowUrl() {
        return showUrl;
    }

    public List<String> getClickUrl() {
        return clickUrl;
    }

    @Override
    public String getPayTrace() {
        return payTrace;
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
