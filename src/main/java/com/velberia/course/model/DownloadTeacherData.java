/*
 * TeacherData plus an observable checked flag, false at first, that data-bound views can watch.
 */
package com.velberia.course.model;

import androidx.databinding.ObservableBoolean;

import com.velberia.course.database.entity.TeacherData;

public class DownloadTeacherData extends TeacherData {
    public ObservableBoolean isChecked = new ObservableBoolean(false);
}
