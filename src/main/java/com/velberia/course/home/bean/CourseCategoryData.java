/*
 * List item of type 1 holding a list of OperationVoListBean entries; subclasses reuse the same
 * list and change only the type value they return.
 */
package com.velberia.course.home.bean;

import com.velberia.course.home.CourseItemType;

import java.util.List;

public class CourseCategoryData implements CourseItemType {
    private List<OperationVoListBean> categoryList;

    public List<OperationVoListBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<OperationVoListBean> categoryList) {
        this.categoryList = categoryList;
    }

    @Override
    public int getCourseItemType() {
        return 1;
    }
}
