package com.velberia.account.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Account management data: phone binding, the current type, the rule page url and the third-party
 * bindings. It is Serializable so it can travel in extras.
 */
public class AccountManagementBean implements Serializable {

    /**
     * Starts as an empty list. There is no setter, so entries go into the returned list itself.
     */
    private List<AccountManagementBindInfoBean> accountManagementBindInfoBeans = new ArrayList<>();
    private boolean bindPhone;
    private int currentType;
    private String phone;
    private int phoneType;
    private String ruleUrl;
    private int thirdBindCount;
    private String uid;

    public List<AccountManagementBindInfoBean> getAccountManagementBindInfoBeans() {
        return accountManagementBindInfoBeans;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public int getCurrentType() {
        return currentType;
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public int getThirdBindCount() {
        return thirdBindCount;
    }

    public void setThirdBindCount(int thirdBindCount) {
        this.thirdBindCount = thirdBindCount;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
