package com.velberia.mainpagev10.bean;

public class MainContentBaseBean {
    public int position;
    public int viewType;


    public int blockType;

    // Unchecked cast of this bean to the subtype the caller expects
    public <T extends MainContentBaseBean> T getBean() {
        return ((T) this);
    }


}
