package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.title.TitleAView;

/**
 * Binding for R.layout.item_new_translate_result_biji_layout; each view field is a view with an id in that layout.
 */
public abstract class ItemNewTranslateResultBijiLayoutBinding extends ViewDataBinding {
  /**
   * btnCopy and btnDelete are UIButton, while btnEdit and btnMore are TextView. The casts in the
   * concrete binding must use these same types.
   */
  @NonNull
  public final UIButton btnCopy;

  @NonNull
  public final UIButton btnDelete;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TitleAView resultTvTitle;

  /**
   * The argument order, btnCopy through resultTvTitle, must match the concrete binding's casts of
   * bindings[1] to bindings[6]. Every field is assigned once here.
   */
  protected ItemNewTranslateResultBijiLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIButton btnCopy, UIButton btnDelete, TextView btnEdit,
      TextView btnMore, LinearLayout content, TitleAView resultTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCopy = btnCopy;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnMore = btnMore;
    this.content = content;
    this.resultTvTitle = resultTvTitle;
  }

  @NonNull
  public static ItemNewTranslateResultBijiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewTranslateResultBijiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. The binding is returned in both
    // cases.
    return ViewDataBinding.<ItemNewTranslateResultBijiLayoutBinding>inflateInternal(inflater, R.layout.item_new_translate_result_biji_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewTranslateResultBijiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewTranslateResultBijiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view's layout_ attributes are not applied and the view
    // is not attached.
    return ViewDataBinding.<ItemNewTranslateResultBijiLayoutBinding>inflateInternal(inflater, R.layout.item_new_translate_result_biji_layout, null, false, component);
  }

  @NonNull
  public static ItemNewTranslateResultBijiLayoutBinding bind(@NonNull View view) {
    // The view must be the root of item_new_translate_result_biji_layout for the lookup by layout
    // id to match.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewTranslateResultBijiLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_new_translate_result_biji_layout.
    return (ItemNewTranslateResultBijiLayoutBinding)bind(component, view, R.layout.item_new_translate_result_biji_layout);
  }
}
