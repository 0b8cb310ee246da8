/*
 * Gives typed access to the views of the remind_layout screen: a title bar, three List1LA05 switch
 * rows, and a copy button with its text and containers. Instances come from the static inflate and
 * bind methods, which hand the layout id to the data binding library. The library locates each
 * view and passes it to the protected constructor, which stores it in a final field. The class
 * declares no bindable variables, so these fields are all it exposes.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LA05;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class RemindLayoutBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnCopy;

  @NonNull
  public final LinearLayout contantLl;

  @NonNull
  public final List1LA05 dailyWxSwitch;

  @NonNull
  public final List1LA05 messageSwitch;

  @NonNull
  public final RelativeLayout rlCopy;

  @NonNull
  public final List1LA05 tickSwitch;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCopyContant;

  /**
   * The argument order must match what the library passes; each view is assigned exactly as given,
   * with no null check here.
   */
  protected RemindLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btnCopy, LinearLayout contantLl, List1LA05 dailyWxSwitch, List1LA05 messageSwitch,
      RelativeLayout rlCopy, List1LA05 tickSwitch, TitleBar titleBar, TextView tvCopyContant) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCopy = btnCopy;
    this.contantLl = contantLl;
    this.dailyWxSwitch = dailyWxSwitch;
    this.messageSwitch = messageSwitch;
    this.rlCopy = rlCopy;
    this.tickSwitch = tickSwitch;
    this.titleBar = titleBar;
    this.tvCopyContant = tvCopyContant;
  }

  @NonNull
  public static RemindLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, and that overload
    // applies the layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RemindLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RemindLayoutBinding>inflateInternal(inflater, R.layout.remind_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RemindLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RemindLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout parameters are not resolved against a container,
    // and nothing is attached.
    return ViewDataBinding.<RemindLayoutBinding>inflateInternal(inflater, R.layout.remind_layout, null, false, component);
  }

  @NonNull
  public static RemindLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RemindLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a tree already inflated from remind_layout; the result is cast down from the
    // library's general binding type.
    return (RemindLayoutBinding)bind(component, view, R.layout.remind_layout);
  }
}
