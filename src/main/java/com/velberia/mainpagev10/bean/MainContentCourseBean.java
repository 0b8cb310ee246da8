/*
 * A normal content item with an integer id exposed through IMainContentCourse's getId.
 */
package com.velberia.mainpagev10.bean;

import com.velberia.mainpagev10.interfaces.IMainContentCourse;

public class MainContentCourseBean extends MainContentNormalBean implements IMainContentCourse {

    public int id;

    @Override
    public int getId() {
        return id;
    }

}
