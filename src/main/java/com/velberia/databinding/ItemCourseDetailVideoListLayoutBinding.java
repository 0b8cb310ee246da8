/*
 * Gives typed access to six views of the item_course_detail_video_list_layout layout, one image
 * and five text views, and holds one bindable CourseVideoBean. The setter is abstract, so a
 * concrete subclass stores the bean in mVideoData and fills the views from it, while the getter
 * just returns the field. The inflate overloads build the layout and the bind overloads wrap a
 * view already inflated from it. The one-argument forms pass the default component.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.bean.CourseVideoBean;

public abstract class ItemCourseDetailVideoListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView downloaded;

  @NonNull
  public final TextView live;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewCount;

  /**
   * Null until setVideoData is called, and null may also be set on purpose.
   */
  @Bindable
  protected CourseVideoBean mVideoData;

  /**
   * The views are passed in declaration order. Five share the TextView type, so a swapped argument
   * would compile but point a field at the wrong view.
   */
  protected ItemCourseDetailVideoListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView downloaded, TextView live, TextView percent, TextView time,
      TextView title, TextView viewCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloaded = downloaded;
    this.live = live;
    this.percent = percent;
    this.time = time;
    this.title = title;
    this.viewCount = viewCount;
  }

  /**
   * Accepts null; what the views show then depends on the subclass.
   */
  public abstract void setVideoData(@Nullable CourseVideoBean videoData);

  @Nullable
  public CourseVideoBean getVideoData() {
    return mVideoData;
  }

  @NonNull
  public static ItemCourseDetailVideoListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_course_detail_video_list_layout, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemCourseDetailVideoListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new view is added to root; when false, root, if non-null, only
    // supplies layout parameters.
    return ViewDataBinding.<ItemCourseDetailVideoListLayoutBinding>inflateInternal(inflater, R.layout.item_course_detail_video_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCourseDetailVideoListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_course_detail_video_list_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemCourseDetailVideoListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root view to a container.
    return ViewDataBinding.<ItemCourseDetailVideoListLayoutBinding>inflateInternal(inflater, R.layout.item_course_detail_video_list_layout, null, false, component);
  }

  public static ItemCourseDetailVideoListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ItemCourseDetailVideoListLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the general binding found for this layout id to this type.
    return (ItemCourseDetailVideoListLayoutBinding)bind(component, view, R.layout.item_course_detail_video_list_layout);
  }
}
