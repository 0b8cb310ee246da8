/*
 * Declares insert, update and id lookup for TeacherData, without Room's @Dao or query annotations.
 */
package com.velberia.course.database.dao;

import com.velberia.course.database.entity.TeacherData;

public interface TeacherDao {
    long insertTeacher(TeacherData data);

    int updateTeacher(TeacherData data);

    TeacherData getTeacherById(String teacherId);
}
