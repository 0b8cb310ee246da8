package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

/**
 * Binding for R.layout.popwindow_note_setting; each view field is a view with an id in that layout.
 */
public abstract class PopwindowNoteSettingBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnCopy;

  @NonNull
  public final UIButton btnDelete;

  @NonNull
  public final TextView btnEdit;

  /**
   * The fields are final and set once here. The subclass passes the views found by id, with a
   * local field count of 0.
   */
  protected PopwindowNoteSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btnCopy, UIButton btnDelete, TextView btnEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCopy = btnCopy;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
  }

  /**
   * Uses the default component from DataBindingUtil. If attachToRoot is true, the inflated view is
   * added to root.
   */
  @NonNull
  public static PopwindowNoteSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form taking an explicit component. The non-deprecated inflate overloads delegate
   * here.
   */
  @NonNull
  @Deprecated
  public static PopwindowNoteSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopwindowNoteSettingBinding>inflateInternal(inflater, R.layout.popwindow_note_setting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach, so layout_ attributes on the root view are not applied.
   */
  @NonNull
  public static PopwindowNoteSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowNoteSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopwindowNoteSettingBinding>inflateInternal(inflater, R.layout.popwindow_note_setting, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  @NonNull
  public static PopwindowNoteSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowNoteSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from popwindow_note_setting.
    return (PopwindowNoteSettingBinding)bind(component, view, R.layout.popwindow_note_setting);
  }
}
