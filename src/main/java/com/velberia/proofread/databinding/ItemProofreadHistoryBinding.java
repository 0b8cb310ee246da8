/*
 * Holds typed references to the views of one layout, R.layout.a8s, and inflates it into an
 * ItemProofreadHistoryBinding. The layout combines a SlideDeleteHorizontalScrollView and a
 * SlideDeleteItemRelativeLayout with a checkbox, two text views and a RelativeLayout held as
 * btnDelete. This class only stores the views and never binds data to them.
 */
package com.velberia.proofread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.proofread.view.SlideDeleteHorizontalScrollView;
import com.velberia.proofread.view.SlideDeleteItemRelativeLayout;

public abstract class ItemProofreadHistoryBinding extends ViewDataBinding {
  /**
   * This field is typed as a RelativeLayout, not a Button.
   */
  @NonNull
  public final RelativeLayout btnDelete;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final SlideDeleteItemRelativeLayout deleteLinearLayout;

  /**
   * This view is also the layout's root: ItemProofreadHistoryBindingImpl fills it from slot 0.
   */
  @NonNull
  public final SlideDeleteHorizontalScrollView scrollView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  protected ItemProofreadHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnDelete, AppCompatCheckBox checkBox,
      SlideDeleteItemRelativeLayout deleteLinearLayout,
      SlideDeleteHorizontalScrollView scrollView, TextView tvDate, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.checkBox = checkBox;
    this.deleteLinearLayout = deleteLinearLayout;
    this.scrollView = scrollView;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemProofreadHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload passes DataBindingUtil.getDefaultComponent(), so callers without their own
    // binding component get the default one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemProofreadHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.a8s. This deprecated form takes an explicit binding component.
    return ViewDataBinding.<ItemProofreadHistoryBinding>inflateInternal(inflater, R.layout.a8s, root, attachToRoot, component);
  }
}
