/*
 * Holds the views of the item_live_course_card_v11 layout: a rounded image, a LinearLayout, three
 * tag views, a title and a description, together with one bindable ILiveContentCourse. The
 * constructor takes all seven views in one call and stores them in final fields, so callers can
 * reach them directly after inflate or bind. setBean is abstract, and getBean only returns mBean.
 * The static factories pass R.layout.item_live_course_card_v11 and a binding component to
 * ViewDataBinding, and overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;
import com.velberia.ciba.ui.library.theme.widget.tag.MarkTextView;
import com.velberia.mainpagev10.interfaces.ILiveContentCourse;

public abstract class ItemLiveCourseCardV11Binding extends ViewDataBinding {
  @NonNull
  public final RoundImageViewV10 ivLittleImage;

  @NonNull
  public final LinearLayout llTagArea;

  @NonNull
  public final TextView tvContentTag1;

  /**
   * Tags 2 and 3 are MarkTextView while tag 1 is a plain TextView, so only the latter two offer
   * MarkTextView's own API.
   */
  @NonNull
  public final MarkTextView tvContentTag2;

  @NonNull
  public final MarkTextView tvContentTag3;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected ILiveContentCourse mBean;

  /**
   * The parameter order must match the assignments below, since several arguments share a type and
   * swapping them would still compile but wire the wrong views.
   */
  protected ItemLiveCourseCardV11Binding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundImageViewV10 ivLittleImage, LinearLayout llTagArea,
      TextView tvContentTag1, MarkTextView tvContentTag2, MarkTextView tvContentTag3,
      TextView tvDescription, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLittleImage = ivLittleImage;
    this.llTagArea = llTagArea;
    this.tvContentTag1 = tvContentTag1;
    this.tvContentTag2 = tvContentTag2;
    this.tvContentTag3 = tvContentTag3;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  public abstract void setBean(@Nullable ILiveContentCourse bean);

  @Nullable
  public ILiveContentCourse getBean() {
    // Null until a subclass's setBean stores a course.
    return mBean;
  }

  @NonNull
  public static ItemLiveCourseCardV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveCourseCardV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLiveCourseCardV11Binding>inflateInternal(inflater, R.layout.item_live_course_card_v11, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveCourseCardV11Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveCourseCardV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<ItemLiveCourseCardV11Binding>inflateInternal(inflater, R.layout.item_live_course_card_v11, null, false, component);
  }

  public static ItemLiveCourseCardV11Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveCourseCardV11Binding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLiveCourseCardV11Binding)bind(component, view, R.layout.item_live_course_card_v11);
  }
}
