/*
 * Holds a list of OperationVoListBean entries and reports item type 100. The list is null until
 * setOperationVoListBeans is called, and nothing else is stored.
 */
package com.velberia.course.home.bean;

import com.velberia.course.home.CourseItemType;

import java.util.List;

public class CourseHomeType5Data implements CourseItemType {
    private List<OperationVoListBean> operationVoListBeans;

    public List<OperationVoListBean> getOperationVoListBeans() {
        return operationVoListBeans;
    }

    public void setOperationVoListBeans(List<OperationVoListBean> operationVoListBeans) {
        this.operationVoListBeans = operationVoListBeans;
    }

    @Override
    public int getCourseItemType() {
        return 100;
    }
}
