/*
 * Gives typed access to five views of the item_common_course_card_v10 layout: a RoundImageViewV10
 * and four TextViews. It also carries one bindable ICommonLittleCardContent value, mBean. Callers
 * get an instance by inflating the layout or by wrapping an existing root with bind. The overloads
 * without a component argument forward to deprecated ones with DataBindingUtil's default
 * component, and those pass the layout id to ViewDataBinding. setBean is abstract, so assigning
 * the value is left to a concrete subclass, and getBean returns whatever mBean currently holds.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;
import com.velberia.mainpagev10.interfaces.ICommonLittleCardContent;

public abstract class ItemCommonCourseCardV10Binding extends ViewDataBinding {
  @NonNull
  public final RoundImageViewV10 ivLittleImage;

  @NonNull
  public final TextView tvContentTag1;

  @NonNull
  public final TextView tvContentTag2;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected ICommonLittleCardContent mBean;

  protected ItemCommonCourseCardV10Binding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundImageViewV10 ivLittleImage, TextView tvContentTag1,
      TextView tvContentTag2, TextView tvDescription, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLittleImage = ivLittleImage;
    this.tvContentTag1 = tvContentTag1;
    this.tvContentTag2 = tvContentTag2;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  /**
   * Accepts null, which is also the value getBean returns before any bean has been assigned.
   */
  public abstract void setBean(@Nullable ICommonLittleCardContent bean);

  @Nullable
  public ICommonLittleCardContent getBean() {
    return mBean;
  }

  @NonNull
  public static ItemCommonCourseCardV10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommonCourseCardV10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the inflated card, and it becomes the parent only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemCommonCourseCardV10Binding>inflateInternal(inflater, R.layout.item_common_course_card_v10, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCommonCourseCardV10Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommonCourseCardV10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<ItemCommonCourseCardV10Binding>inflateInternal(inflater, R.layout.item_common_course_card_v10, null, false, component);
  }

  public static ItemCommonCourseCardV10Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCommonCourseCardV10Binding bind(@NonNull View view,
      @Nullable Object component) {
    // view should be the root of a tree inflated from item_common_course_card_v10. The cast
    // assumes ViewDataBinding returns the binding registered for that id.
    return (ItemCommonCourseCardV10Binding)bind(component, view, R.layout.item_common_course_card_v10);
  }
}
