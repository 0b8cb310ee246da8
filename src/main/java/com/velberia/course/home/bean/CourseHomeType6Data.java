/*
 * List item with one settable OperationVoListBean list, reporting type 101. The list starts null,
 * and the class only stores and returns it.
 */
package com.velberia.course.home.bean;

import com.velberia.course.home.CourseItemType;

import java.util.List;

public class CourseHomeType6Data implements CourseItemType{
    private List<OperationVoListBean> operationVoListBeans;

    public List<OperationVoListBean> getOperationVoListBeans() {
        return operationVoListBeans;
    }

    public void setOperationVoListBeans(List<OperationVoListBean> operationVoListBeans) {
        this.operationVoListBeans = operationVoListBeans;
    }

    @Override
    public int getCourseItemType() {
        return 101;
    }
}
