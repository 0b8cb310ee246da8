/*
 * Declares the injection entry point for CourseDetailPurchaseFragment.
 */
package com.velberia.course.ui.detail;

public interface CourseDetailPurchaseFragment_GeneratedInjector {
  void injectCourseDetailPurchaseFragment(CourseDetailPurchaseFragment courseDetailPurchaseFragment);
}
