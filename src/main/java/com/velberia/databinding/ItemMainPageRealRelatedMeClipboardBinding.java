/*
 * Wraps the item_main_page_real_related_me_clipboard layout in a binding with five final view
 * fields. Here audioProgress is typed as a plain View, and the title and type are TextViews.
 * Construction runs through the library's inflateInternal for fresh views or its static bind for
 * existing ones, always keyed by the same layout id. The overloads without a component argument
 * pass DataBindingUtil's default component, so a caller that never registers one gets the same
 * result from either form.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ItemMainPageRealRelatedMeClipboardBinding extends ViewDataBinding {
  @NonNull
  public final View audioProgress;

  @NonNull
  public final FrameLayout flRightArea;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * Reached only from a subclass constructor. That constructor has already located each view in
   * the inflated tree, so the arguments arrive in declaration order: audioProgress, flRightArea,
   * tvClose, tvTitle, tvType.
   */
  protected ItemMainPageRealRelatedMeClipboardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View audioProgress, FrameLayout flRightArea, TextView tvClose,
      TextView tvTitle, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioProgress = audioProgress;
    this.flRightArea = flRightArea;
    this.tvClose = tvClose;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @NonNull
  public static ItemMainPageRealRelatedMeClipboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealRelatedMeClipboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageRealRelatedMeClipboardBinding>inflateInternal(inflater, R.layout.item_main_page_real_related_me_clipboard, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainPageRealRelatedMeClipboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no component. The two-argument form then inflates with a null parent and
    // attachToRoot false, so the returned root has no layout params from a container and is not
    // yet part of any hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealRelatedMeClipboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageRealRelatedMeClipboardBinding>inflateInternal(inflater, R.layout.item_main_page_real_related_me_clipboard, null, false, component);
  }

  public static ItemMainPageRealRelatedMeClipboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainPageRealRelatedMeClipboardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // component may be null, and the layout id decides which binding class the library creates. A
    // view from a different layout cannot yield this type.
    return (ItemMainPageRealRelatedMeClipboardBinding)bind(component, view, R.layout.item_main_page_real_related_me_clipboard);
  }
}
