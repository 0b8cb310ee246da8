/*
 * Bundles the data for the merge dialog: a main message, the sub-accounts to unbind, and the
 * third-party login that the merge needs.
 */
package com.velberia.account.bean;

import java.util.ArrayList;

public class MergedUserBindInfoListBean {

    /**
     * When this stays null, Continue in the merge dialog never proceeds.
     */
    private BindThirdLoginBean bindThirdLoginBean;
    private ArrayList<MergedUserBindInfoBean> subList;
    private String mainMsg;

    /**
     * Starts with an empty list so getSubList can be iterated without a null check, unless
     * setSubList(null) is called later.
     */
    public MergedUserBindInfoListBean() {
        subList = new ArrayList<>();
    }

    public BindThirdLoginBean getBindThirdLoginBean() {
        return bindThirdLoginBean;
    }

    public void setBindThirdLoginBean(BindThirdLoginBean bindThirdLoginBean) {
        this.bindThirdLoginBean = bindThirdLoginBean;
    }

    /**
     * Returns the live list, so bind flags changed through it are seen by everyone holding this
     * bean.
     */
    public ArrayList<MergedUserBindInfoBean> getSubList() {
        return subList;
    }

    public void setSubList(ArrayList<MergedUserBindInfoBean> subList) {
        this.subList = subList;
    }

    public String getMainMsg() {
        return mainMsg;
    }

    public void setMainMsg(String mainMsg) {
        this.mainMsg = mainMsg;
    }
}
