/*
 * Exposes four views of dialog_oral_verbal_tricks_edit_layout together with three bindable values:
 * mContent, mEditType and mSaveEnable. The views are fixed when the binding is built. The values
 * are changed only through abstract setters that a concrete subclass implements. The getters just
 * return the protected fields, so before any setter runs they report null, 0 and false. The static
 * methods inflate or bind that layout id through the data binding library and cast the result.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class DialogOralVerbalTricksEditLayoutBinding extends ViewDataBinding {
  /**
   * Declared as an ImageView even though its name begins with btn.
   */
  @NonNull
  public final ImageView btnDialogVerbalTricksDismiss;

  @NonNull
  public final AppCompatButton btnDialogVerbalTricksSave;

  /**
   * A LinearLayout, not a Button, despite its name.
   */
  @NonNull
  public final LinearLayout btnDialogVerbalTricksSearch;

  @NonNull
  public final AppCompatEditText etDialogVerbalTricks;

  @Bindable
  protected String mContent;

  /**
   * A plain int, so its default before setEditType runs is 0.
   */
  @Bindable
  protected int mEditType;

  /**
   * A plain boolean, false until setSaveEnable is called.
   */
  @Bindable
  protected boolean mSaveEnable;

  /**
   * The four views are taken in the order dismiss, save, search, edit text and stored in final
   * fields.
   */
  protected DialogOralVerbalTricksEditLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnDialogVerbalTricksDismiss,
      AppCompatButton btnDialogVerbalTricksSave, LinearLayout btnDialogVerbalTricksSearch,
      AppCompatEditText etDialogVerbalTricks) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDialogVerbalTricksDismiss = btnDialogVerbalTricksDismiss;
    this.btnDialogVerbalTricksSave = btnDialogVerbalTricksSave;
    this.btnDialogVerbalTricksSearch = btnDialogVerbalTricksSearch;
    this.etDialogVerbalTricks = etDialogVerbalTricks;
  }

  /**
   * Abstract, so storing the text and refreshing any view that depends on it is left to the
   * concrete subclass. Null is accepted.
   */
  public abstract void setContent(@Nullable String content);

  @Nullable
  public String getContent() {
    return mContent;
  }

  /**
   * Any int is accepted here, because the range check, if any, belongs to the subclass.
   */
  public abstract void setEditType(int editType);

  public int getEditType() {
    return mEditType;
  }

  public abstract void setSaveEnable(boolean saveEnable);

  public boolean getSaveEnable() {
    return mSaveEnable;
  }

  /**
   * Inflates with the default component. When attachToRoot is false, root contributes only layout
   * parameters.
   */
  @NonNull
  public static DialogOralVerbalTricksEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library chooses the binding from the layout id, and the cast assumes it extends this
   * class.
   */
  @Deprecated
  @NonNull
  public static DialogOralVerbalTricksEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogOralVerbalTricksEditLayoutBinding>inflateInternal(inflater, R.layout.dialog_oral_verbal_tricks_edit_layout, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the result is detached.
   */
  @NonNull
  public static DialogOralVerbalTricksEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogOralVerbalTricksEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogOralVerbalTricksEditLayoutBinding>inflateInternal(inflater, R.layout.dialog_oral_verbal_tricks_edit_layout, null, false, component);
  }

  /**
   * The view should be the root of dialog_oral_verbal_tricks_edit_layout.
   */
  @NonNull
  public static DialogOralVerbalTricksEditLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogOralVerbalTricksEditLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogOralVerbalTricksEditLayoutBinding)bind(component, view, R.layout.dialog_oral_verbal_tricks_edit_layout);
  }
}
