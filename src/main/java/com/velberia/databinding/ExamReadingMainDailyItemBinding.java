/*
 * Abstract binding for the exam_reading_main_daily_item layout. It holds final references to the
 * layout's views and a bindable IExamMainDaily bean, and offers static factories that either
 * inflate the layout or attach to a view already inflated from it. A concrete subclass supplies
 * setBean and copies the bean's values into the views. The overloads without a component argument
 * pass DataBindingUtil's default component on to the deprecated overloads, which do the actual
 * inflating or binding.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.cet.v10.interfaces.IExamMainDaily;
import com.velberia.comui.DINSchriftTextView;

public abstract class ExamReadingMainDailyItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final DINSchriftTextView currentReadNum;

  @NonNull
  public final DINSchriftTextView currentReadPian;

  @NonNull
  public final FrameLayout flAudioController;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout imageArea;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final TextView imageTitle;

  @NonNull
  public final TextView imageType;

  @NonNull
  public final ImageView ivAudioController;

  @NonNull
  public final TextView questionTypePian;

  @NonNull
  public final TextView questionTypeTitle;

  @NonNull
  public final TextView readNum;

  @NonNull
  public final TextView realTestPian;

  @NonNull
  public final TextView realTestTitle;

  @NonNull
  public final LinearLayout skillLL;

  @NonNull
  public final TextView skillTypePian;

  @NonNull
  public final LinearLayout statArea;

  @NonNull
  public final DINSchriftTextView totalNum;

  @NonNull
  public final LinearLayout viewOld;

  @NonNull
  public final TextView wordNum;

  /**
   * Only the subclass's setBean assigns this field, and getBean just returns it, so it stays null
   * until a bean is set.
   */
  @Bindable
  protected IExamMainDaily mBean;

  /**
   * _localFieldCount is the number of observable fields the subclass listens to. The view
   * arguments are stored as given, and several share a type (TextView, ImageView, LinearLayout),
   * so a swapped argument would still compile but would bind the wrong view.
   */
  protected ExamReadingMainDailyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentView, DINSchriftTextView currentReadNum, DINSchriftTextView currentReadPian,
      FrameLayout flAudioController, ImageView image, FrameLayout imageArea, ImageView imageCover,
      TextView imageTitle, TextView imageType, ImageView ivAudioController, TextView questionTypePian,
      TextView questionTypeTitle, TextView readNum, TextView realTestPian, TextView realTestTitle,
      LinearLayout skillLL, TextView skillTypePian, LinearLayout statArea, DINSchriftTextView totalNum,
      LinearLayout viewOld, TextView wordNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.currentReadNum = currentReadNum;
    this.currentReadPian = currentReadPian;
    this.flAudioController = flAudioController;
    this.image = image;
    this.imageArea = imageArea;
    this.imageCover = imageCover;
    this.imageTitle = imageTitle;
    this.imageType = imageType;
    this.ivAudioController = ivAudioController;
    this.questionTypePian = questionTypePian;
    this.questionTypeTitle = questionTypeTitle;
    this.readNum = readNum;
    this.realTestPian = realTestPian;
    this.realTestTitle = realTestTitle;
    this.skillLL = skillLL;
    this.skillTypePian = skillTypePian;
    this.statArea = statArea;
    this.totalNum = totalNum;
    this.viewOld = viewOld;
    this.wordNum = wordNum;
  }

  /**
   * Implementations store the bean, mark their bindings dirty and ask for a rebind. Null is
   * accepted.
   */
  public abstract void setBean(@Nullable IExamMainDaily bean);

  @Nullable
  public IExamMainDaily getBean() {
    return mBean;
  }

  @NonNull
  public static ExamReadingMainDailyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so the deprecated four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExamReadingMainDailyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding tied to the new view tree.
    return ViewDataBinding.<ExamReadingMainDailyItemBinding>inflateInternal(inflater, R.layout.exam_reading_main_daily_item, root, attachToRoot, component);
  }

  @NonNull
  public static ExamReadingMainDailyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExamReadingMainDailyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root is never attached to anything and the caller must add it to
    // a container.
    return ViewDataBinding.<ExamReadingMainDailyItemBinding>inflateInternal(inflater, R.layout.exam_reading_main_daily_item, null, false, component);
  }

  @NonNull
  public static ExamReadingMainDailyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExamReadingMainDailyItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view tree instead of inflating one. The cast assumes view is the root of
    // an exam_reading_main_daily_item layout.
    return (ExamReadingMainDailyItemBinding)bind(component, view, R.layout.exam_reading_main_daily_item);
  }
}
