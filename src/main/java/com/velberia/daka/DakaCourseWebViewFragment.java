package com.velberia.daka;

import com.velberia.course.CourseWebViewFragment;

/**
 * The introduction page of a daka course shown in a web view: a CourseWebViewFragment given its
 * content through setUrl. The content is a url, or html when it does not start with a scheme.
 */
public class DakaCourseWebViewFragment extends CourseWebViewFragment {
}
