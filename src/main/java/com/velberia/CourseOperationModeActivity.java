package com.velberia;

import com.velberia.course.mycourse.NewCourseOperationModeActivity;

/**
 * Course operation page for the heads that are not course packages (type 2 links and plain
 * type 1 heads); it takes the same "web_bean_data_tag" extra (type, jumpTitle, mapId as json) and
 * is the package page, which requests the course list by mapId and handles both types.
 */
public class CourseOperationModeActivity extends NewCourseOperationModeActivity {
}
