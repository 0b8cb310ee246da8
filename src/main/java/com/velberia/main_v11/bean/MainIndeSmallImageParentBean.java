package com.velberia.main_v11.bean;

import com.velberia.bean.IPayTrace;
import com.velberia.mainpagev10.bean.MainContentBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of small pictures (tiny column style 1); id, jumpType and jumpUrl are the row's "more"
 * target.
 */
public class MainIndeSmallImageParentBean extends MainContentBaseBean implements IPayTrace {
    /**
     * The list starts empty, so a row built in code has no pictures rather than a null list.
     */
    public List<MainContentBaseBean> tinyColumnList = new ArrayList<>();
    private int id;
    private int jumpType;
    private String jumpUrl;
    /**
     * This is handed out through IPayTrace. It stays null when not sent.
     */
    private String payTrace;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public String getPayTrace() {
        return payTrace;
    }

    public void setPayTrace(String payTrace) {
        this.payTrace = payTrace;
    }
}
