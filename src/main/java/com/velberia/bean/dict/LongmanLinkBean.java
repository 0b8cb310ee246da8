package com.velberia.bean.dict;

import java.util.List;

/**
 * The cross-reference links of a Longman entry, shown as one row.
 */
public class LongmanLinkBean extends LongmanBaseBean {

    private List<String> linkList;

    public List<String> getLinkList() {
        return linkList;
    }

    public void setLinkList(List<String> linkList) {
        this.linkList = linkList;
    }

    /**
     * Always TYPE_LINK, whatever the content, so this bean always takes the link row.
     */
    @Override
    public int getType() {
        return TYPE_LINK;
    }
}
