package com.velberia.si.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.comui.slide_view.SlideDeleteHorizontalScrollView;

/**
 * Binding for R.layout.a9v; each view field is a view with an id in that layout.
 */
public abstract class ItemSiHistoryBinding extends ViewDataBinding {
  /**
   * All nine view fields are set once in the constructor. The layout needs a view with each id and
   * the declared type (UIButton, CheckBox, LinearLayout, SlideDeleteHorizontalScrollView or
   * TextView), or the subclass cast fails.
   */
  @NonNull
  public final UIButton btnDelete;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final SlideDeleteHorizontalScrollView scrollView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * The layout declares no variables, so this binding has no setters or getters, only view
   * references. The concrete subclass passes 0 for _localFieldCount.
   */
  protected ItemSiHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btnDelete, CheckBox checkBox, LinearLayout llContent,
      SlideDeleteHorizontalScrollView scrollView, TextView tvContent, TextView tvDuration,
      TextView tvTag, TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.checkBox = checkBox;
    this.llContent = llContent;
    this.scrollView = scrollView;
    this.tvContent = tvContent;
    this.tvDuration = tvDuration;
    this.tvTag = tvTag;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemSiHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSiHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If root is given and attachToRoot is false, root only supplies layout parameters and the
    // view is not added to it.
    return ViewDataBinding.<ItemSiHistoryBinding>inflateInternal(inflater, R.layout.a9v, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSiHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSiHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is detached and gets no parent layout parameters.
    return ViewDataBinding.<ItemSiHistoryBinding>inflateInternal(inflater, R.layout.a9v, null, false, component);
  }

  @NonNull
  public static ItemSiHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSiHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a9v.
    return (ItemSiHistoryBinding)bind(component, view, R.layout.a9v);
  }
}
