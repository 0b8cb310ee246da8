/*
 * Teacher data plus an observable checked flag, starting false, for data binding.
 */
package com.velberia.course.detail;

import androidx.databinding.ObservableBoolean;

import com.velberia.course.database.entity.TeacherData;

public class DownloadTeacherData extends TeacherData {
	public ObservableBoolean isChecked = new ObservableBoolean(false);
}
