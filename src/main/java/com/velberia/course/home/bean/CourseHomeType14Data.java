/*
 * List item carrying OperationVoListBean entries and reporting type 14. The list stays null until
 * set, and the class adds no behaviour beyond holding it.
 */
package com.velberia.course.home.bean;

import com.velberia.course.home.CourseItemType;

import java.util.List;

public class CourseHomeType14Data implements CourseItemType {
    private List<OperationVoListBean> operationVoListBeans;

    public List<OperationVoListBean> getOperationVoListBeans() {
        return operationVoListBeans;
    }

    public void setOperationVoListBeans(List<OperationVoListBean> operationVoListBeans) {
        this.operationVoListBeans = operationVoListBeans;
    }

    @Override
    public int getCourseItemType() {
        return 14;
    }
}
