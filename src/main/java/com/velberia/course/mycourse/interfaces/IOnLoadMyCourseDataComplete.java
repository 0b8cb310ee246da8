package com.velberia.course.mycourse.interfaces;

import com.velberia.bean.CourseBean;

import java.util.List;

/**
 * Result of loading the user's courses; action tells which load it was.
 */
public interface IOnLoadMyCourseDataComplete {

    void onComplete(int action, List<CourseBean> list);

    /**
     * An error carries only the action, with neither a list nor a cause.
     */
    void onError(int action);
}
