/*
 * Binding for the ly_layout_shiyi_content layout. It exposes a HyperLinkTextView and its
 * containing LinearLayout as final fields and declares no variables. Instances come only from the
 * static factories. The overloads without a component add DataBindingUtil.getDefaultComponent()
 * and forward to the deprecated forms, which name the layout id for the library.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.HyperLinkTextView;

public abstract class LyLayoutShiyiContentBinding extends ViewDataBinding {
  /**
   * A HyperLinkTextView rather than a plain TextView, so callers use that view class's own API on
   * it.
   */
  @NonNull
  public final HyperLinkTextView shiyi;

  @NonNull
  public final LinearLayout shiyiContent;

  /**
   * The concrete subclass supplies the two views located in the inflated tree; _localFieldCount is
   * the number of observable fields tracked.
   */
  protected LyLayoutShiyiContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HyperLinkTextView shiyi, LinearLayout shiyiContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shiyi = shiyi;
    this.shiyiContent = shiyiContent;
  }

  /**
   * root supplies layout parameters; attachToRoot true also makes the inflated content a child of
   * root.
   */
  @NonNull
  public static LyLayoutShiyiContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LyLayoutShiyiContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LyLayoutShiyiContentBinding>inflateInternal(inflater, R.layout.ly_layout_shiyi_content, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the returned view has no parent layout parameters until the caller adds
   * it.
   */
  @NonNull
  public static LyLayoutShiyiContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LyLayoutShiyiContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LyLayoutShiyiContentBinding>inflateInternal(inflater, R.layout.ly_layout_shiyi_content, null, false, component);
  }

  /**
   * Works only on a view inflated from ly_layout_shiyi_content; the deprecated form casts the
   * library's result to this type.
   */
  public static LyLayoutShiyiContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LyLayoutShiyiContentBinding bind(@NonNull View view, @Nullable Object component) {
    return (LyLayoutShiyiContentBinding)bind(component, view, R.layout.ly_layout_shiyi_content);
  }
}
