/*
 * Abstract binding for the live course card layout. It exposes seven views: a small image, a tag
 * row, three tag views, a description and a title. It also holds an ILiveContentCourse bean that
 * the concrete subclass reads when it fills those views. The parent constructor records the views
 * handed over by the subclass. The inflate and bind overloads resolve
 * R.layout.item_live_course_card_v11, with DataBindingUtil's default component standing in when
 * none is passed.
 */
package com.velberia.course.databinding;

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

import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;
import com.velberia.ciba.ui.library.theme.widget.tag.MarkTextView;
import com.velberia.course.R;
import com.velberia.course.livemediaplayer.interfaces.ILiveContentCourse;

public abstract class ItemLiveCourseCardV11Binding extends ViewDataBinding {
  @NonNull
  public final RoundImageViewV10 ivLittleImage;

  @NonNull
  public final LinearLayout llTagArea;

  @NonNull
  public final TextView tvContentTag1;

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
   * Each argument is stored as it comes; the subclass must pass the views in exactly this order,
   * since several share the TextView type and a swap would still compile.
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

  /**
   * Abstract so the concrete binding decides when and how the course data is written into the
   * card; null is accepted.
   */
  public abstract void setBean(@Nullable ILiveContentCourse bean);

  @Nullable
  public ILiveContentCourse getBean() {
    // Returns the last stored bean without reading any view.
    return mBean;
  }

  @NonNull
  public static ItemLiveCourseCardV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot true also adds the card to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveCourseCardV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLiveCourseCardV11Binding>inflateInternal(inflater, R.layout.item_live_course_card_v11, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveCourseCardV11Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent layout params apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLiveCourseCardV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returned unattached for the caller, such as a list adapter, to place.
    return ViewDataBinding.<ItemLiveCourseCardV11Binding>inflateInternal(inflater, R.layout.item_live_course_card_v11, null, false, component);
  }

  public static ItemLiveCourseCardV11Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveCourseCardV11Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of item_live_course_card_v11.
    return (ItemLiveCourseCardV11Binding)bind(component, view, R.layout.item_live_course_card_v11);
  }
}
