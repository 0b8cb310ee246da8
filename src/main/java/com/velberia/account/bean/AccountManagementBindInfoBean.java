/*
 * Plain holder for one login method's binding state: a type code, a message, whether it is bound,
 * and the bound content.
 */
package com.velberia.account.bean;

public class AccountManagementBindInfoBean
{
    private int loginType;
    private String loginMsg;
    /**
     * Defaults to false until setBind is called, so a fresh bean reads as unbound.
     */
    private boolean isBind;
    private String bindContent;
    public int getLoginType() {
        return loginType;
    }
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
    public String getLoginMsg() {
        return loginMsg;
    }
    public void setLoginMsg(String loginMsg) {
        this.loginMsg = loginMsg;
    }
    public boolean isBind() {
        return isBind;
    }
    public void setBind(boolean bind) {
        isBind = bind;
    }
    public String getBindContent() {
        return bindContent;
    }
    public void setBindContent(String bindContent) {
        this.bindContent = bindContent;
    }
    
    
}
