/*
 * Clickable list item wrapping a single OperationVoListBean, whose redirect fields supply the jump
 * URL and type. The item type is left to subclasses.
 */
package com.velberia.course.home.bean;

public abstract class CourseContentData extends CourseBaseJumpBean {

    private OperationVoListBean operationVoListBean;

    public OperationVoListBean getOperationVoListBean() {
        return operationVoListBean;
    }

    public void setOperationVoListBean(OperationVoListBean operationVoListBean) {
        this.operationVoListBean = operationVoListBean;
    }

    @Override
    public String getJumpUrl() {
        // Without a bean, the jump URL is null and the jump type is -1.
        return operationVoListBean == null ? null : operationVoListBean.getRedirectUrl();
    }

    @Override
    public int getJumpType() {
        return operationVoListBean == null ? -1 : operationVoListBean.getRedirectType();
    }

    @Override
    public String getPayTrace() {
        return operationVoListBean.getPayTrace();
    }
}
