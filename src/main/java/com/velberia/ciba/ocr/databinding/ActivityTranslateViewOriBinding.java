package com.velberia.ciba.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.velberia.ciba.ocr.R;
import com.velberia.ciba.ui.library.theme.widget.sliding.SlidingTabs;

/**
 * Binding for R.layout.activity_translate_view_ori; each view field is a view with an id in that layout.
 */
public abstract class ActivityTranslateViewOriBinding extends ViewDataBinding {
  @NonNull
  public final SlidingTabs slideTabs;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Views arrive already looked up by the subclass, so this class never searches the view tree
   * itself.
   */
  protected ActivityTranslateViewOriBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SlidingTabs slideTabs, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.slideTabs = slideTabs;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityTranslateViewOriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on whatever default component DataBindingUtil currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTranslateViewOriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the view is not added to it.
    return ViewDataBinding.<ActivityTranslateViewOriBinding>inflateInternal(inflater, R.layout.activity_translate_view_ori, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTranslateViewOriBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTranslateViewOriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller's container supplies the root's layout params when it adds
    // the view.
    return ViewDataBinding.<ActivityTranslateViewOriBinding>inflateInternal(inflater, R.layout.activity_translate_view_ori, null, false, component);
  }

  @NonNull
  public static ActivityTranslateViewOriBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTranslateViewOriBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_translate_view_ori.
    return (ActivityTranslateViewOriBinding)bind(component, view, R.layout.activity_translate_view_ori);
  }
}
