/*
 * Abstract data-binding holder for a calendar screen. A subclass fills it through the protected
 * constructor, and it exposes the alert-setting button, the calendar view and three TextViews as
 * public final fields.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.calendar.CalendarView;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityReciteCalendarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat btnAlertSetting;

  @NonNull
  public final CalendarView dailyCalendar;

  @NonNull
  public final TextView tvAlreadyLearn;

  @NonNull
  public final TextView tvReviewLearn;

  @NonNull
  public final TextView tvStudyDayLearn;

  /**
   * Receives sixteen views in a fixed order after the three base-class arguments. Only five are
   * stored, so the layouts, the title bar and the remaining TextViews are not reachable through
   * this binding.
   */
  protected ActivityReciteCalendarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat btnAlertSetting, CalendarView dailyCalendar,
      ConstraintLayout layout1, ConstraintLayout layout2, ConstraintLayout layout3,
      TitleBar titleBar, TextView tvContinuousLearn1, TextView tvAlreadyLearn,
      TextView tvContinuousLearnDay1, TextView tvContinuousLearnDay2, TextView tvReviewLearn,
      TextView tvTime1, TextView tvTime2, TextView tvStudyDayLearn, TextView tvTime3,
      TextView tvTime4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAlertSetting = btnAlertSetting;
    this.dailyCalendar = dailyCalendar;
    this.tvAlreadyLearn = tvAlreadyLearn;
    this.tvReviewLearn = tvReviewLearn;
    this.tvStudyDayLearn = tvStudyDayLearn;
  }
}
