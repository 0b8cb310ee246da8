/*
 * Holds typed references to the views of R.layout.chang_info_layout: three EditText fields, an
 * error TextView, a confirm UIButton, a LinearLayout and a TitleBar. The inflate overloads build
 * the view tree from that layout, and the bind overloads wrap a tree that is already inflated.
 * Each overload without a component argument fills in DataBindingUtil.getDefaultComponent and
 * forwards to its longer twin, which calls into ViewDataBinding. A concrete subclass finds the
 * views and passes them to the protected constructor, so every field is set once and only read
 * afterwards.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ChangInfoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final UIButton confirmButton;

  @NonNull
  public final TextView errorMessageTv;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TitleBar newTitle;

  @NonNull
  public final EditText receiverAddressTv;

  @NonNull
  public final EditText receiverNameTv;

  @NonNull
  public final EditText receiverTeleTv;

  /**
   * The subclass passes the views it located; _localFieldCount is the number of observable slots
   * the base class tracks. The three EditText parameters share one type, so swapping two of them
   * still compiles but ties each field to the wrong view.
   */
  protected ChangInfoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton confirmButton, TextView errorMessageTv, LinearLayout ll, TitleBar newTitle,
      EditText receiverAddressTv, EditText receiverNameTv, EditText receiverTeleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.errorMessageTv = errorMessageTv;
    this.ll = ll;
    this.newTitle = newTitle;
    this.receiverAddressTv = receiverAddressTv;
    this.receiverNameTv = receiverNameTv;
    this.receiverTeleTv = receiverTeleTv;
  }

  @NonNull
  public static ChangInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever was installed through
    // DataBindingUtil.setDefaultComponent, or null if nothing was, and that value reaches
    // inflateInternal unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object is used to prevent
   * db-generated classes on the compile path.
   */
  @Deprecated
  @NonNull
  public static ChangInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters for the top view, as LayoutInflater does.
    return ViewDataBinding.<ChangInfoLayoutBinding>inflateInternal(inflater, R.layout.chang_info_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ChangInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object is used to prevent
   * db-generated classes on the compile path.
   */
  @Deprecated
  @NonNull
  public static ChangInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attach means the top view's XML layout attributes are dropped, so it
    // takes the params of whatever parent the caller later adds it to.
    return ViewDataBinding.<ChangInfoLayoutBinding>inflateInternal(inflater, R.layout.chang_info_layout, null, false, component);
  }

  public static ChangInfoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object is used to prevent
   * db-generated classes on the compile path.
   */
  @Deprecated
  public static ChangInfoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for a tree inflated elsewhere; the
    // cast narrows the base binding it returns.
    return (ChangInfoLayoutBinding)bind(component, view, R.layout.chang_info_layout);
  }
}
