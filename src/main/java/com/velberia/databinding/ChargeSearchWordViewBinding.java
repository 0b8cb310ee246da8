/*
 * Exposes the views of R.layout.charge_search_word_view as public final fields: a StylableEditText
 * with an ImageButton beside it, a ListView, a LinearLayout with its TextView, a
 * ListeningScrollView, a TitleBar, further LinearLayouts and two plain View fields. Instances come
 * from the inflate overloads, which build the tree from the layout, or from the bind overloads,
 * which wrap a tree that already exists. Each overload without a component argument substitutes
 * DataBindingUtil.getDefaultComponent and forwards to the overload that takes one. The protected
 * constructor receives every view from the concrete subclass and stores each one once.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableEditText;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.comui.ListeningScrollView;

public abstract class ChargeSearchWordViewBinding extends ViewDataBinding {
  @NonNull
  public final StylableEditText chargeSearchWordInput;

  @NonNull
  public final ImageButton clearTextImg;

  @NonNull
  public final ListView conditionWordList;

  @NonNull
  public final TextView jumpTextView;

  @NonNull
  public final LinearLayout jumpView;

  /**
   * This field and shadowView are typed as plain View, so callers get only View methods through
   * them and must cast to reach anything more specific.
   */
  @NonNull
  public final View offlineBottomControlNew;

  @NonNull
  public final View shadowView;

  @NonNull
  public final ListeningScrollView singleActivityScrollview;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final LinearLayout wordMeansResult;

  /**
   * Eleven views arrive in alphabetical field order. Several share a type (two View, three
   * LinearLayout), so only argument order keeps each field on its own view.
   */
  protected ChargeSearchWordViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StylableEditText chargeSearchWordInput, ImageButton clearTextImg,
      ListView conditionWordList, TextView jumpTextView, LinearLayout jumpView,
      View offlineBottomControlNew, View shadowView, ListeningScrollView singleActivityScrollview,
      TitleBar titleBar, LinearLayout top, LinearLayout wordMeansResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chargeSearchWordInput = chargeSearchWordInput;
    this.clearTextImg = clearTextImg;
    this.conditionWordList = conditionWordList;
    this.jumpTextView = jumpTextView;
    this.jumpView = jumpView;
    this.offlineBottomControlNew = offlineBottomControlNew;
    this.shadowView = shadowView;
    this.singleActivityScrollview = singleActivityScrollview;
    this.titleBar = titleBar;
    this.top = top;
    this.wordMeansResult = wordMeansResult;
  }

  @NonNull
  public static ChargeSearchWordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component keeps this overload free of any component type; a null default
    // flows through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object is used to prevent
   * db-generated classes on the compile path.
   */
  @Deprecated
  @NonNull
  public static ChargeSearchWordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflation paths end in inflateInternal with the same layout id. With attachToRoot
    // false, root is used only for layout params.
    return ViewDataBinding.<ChargeSearchWordViewBinding>inflateInternal(inflater, R.layout.charge_search_word_view, root, attachToRoot, component);
  }

  @NonNull
  public static ChargeSearchWordViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object is used to prevent
   * db-generated classes on the compile path.
   */
  @Deprecated
  @NonNull
  public static ChargeSearchWordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attach is false, so the root's XML layout attributes are not applied
    // until the caller adds it to a parent.
    return ViewDataBinding.<ChargeSearchWordViewBinding>inflateInternal(inflater, R.layout.charge_search_word_view, null, false, component);
  }

  public static ChargeSearchWordViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object is used to prevent
   * db-generated classes on the compile path.
   */
  @Deprecated
  public static ChargeSearchWordViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding built for an already inflated tree; the cast narrows the
    // ViewDataBinding that bind returns.
    return (ChargeSearchWordViewBinding)bind(component, view, R.layout.charge_search_word_view);
  }
}
