package com.velberia.ciba.ocr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ocr.R;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

/**
 * Binding for R.layout.activity_translate_edit_ori; each view field is a view with an id in that layout.
 */
public abstract class ActivityTranslateEditOriBinding extends ViewDataBinding {
  /**
   * etEdit and titleBar are set once in the constructor, in its parameter order.
   */
  @NonNull
  public final EditText etEdit;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The concrete binding passes 0 for _localFieldCount, because this layout observes no fields.
   */
  protected ActivityTranslateEditOriBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etEdit, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etEdit = etEdit;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityTranslateEditOriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, using the default component held by
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTranslateEditOriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id here must be activity_translate_edit_ori, or the returned binding would not be
    // this type.
    return ViewDataBinding.<ActivityTranslateEditOriBinding>inflateInternal(inflater, R.layout.activity_translate_edit_ori, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTranslateEditOriBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have nothing to resolve against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTranslateEditOriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTranslateEditOriBinding>inflateInternal(inflater, R.layout.activity_translate_edit_ori, null, false, component);
  }

  @NonNull
  public static ActivityTranslateEditOriBinding bind(@NonNull View view) {
    // view must be the root of an activity_translate_edit_ori tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTranslateEditOriBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_translate_edit_ori.
    return (ActivityTranslateEditOriBinding)bind(component, view, R.layout.activity_translate_edit_ori);
  }
}
