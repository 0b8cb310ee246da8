package com.velberia.main_v11.bean;

import com.velberia.bean.IPayTrace;
import com.velberia.mainpagev10.bean.MainContentBaseBean;

import java.util.List;

/**
 * A picture-only main page item (read by Gson). inPart marks a picture shown inside a block
 * rather than on its own.
 */
public class MainOnlyImgBean extends MainContentBaseBean implements IPayTrace {
    private String imageUrl;
    private int jumpType;
    private String jumpUrl;
    private List<String> showUrl;
    private List<String> clickUrl;
    private String payTrace;
    /**
     * staticType can be set after parsing. The other fields have no setters and come from the JSON
     * alone.
     */
    private String staticType;
    /**
     * inPart is false unless the JSON or setInPart sets it. False means a picture shown on its
     * own.
     */
    private boolean inPart;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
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

    public boolean isInPart() {
        return inPart;
    }

    public void setInPart(boolean inPart) {
        this.inPart = inPart;
    }
}
