/*
 * Declares the typed view holder for the dialog_tik_user_center layout. Four public final fields
 * expose its image view and three text views. Static inflate and bind factories hand the work to
 * the base ViewDataBinding, which builds the concrete subclass. Callers either inflate the layout
 * fresh or bind a view already inflated from it. The layout declares no variables, so this binding
 * only gives direct access to its views.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class DialogTikUserCenterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvUserName;

  /**
   * Only subclasses call this, passing the views they have already looked up; _localFieldCount is
   * the number of observable fields the binding watches.
   */
  protected DialogTikUserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv, TextView tvConfirm, TextView tvPraise, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.tvConfirm = tvConfirm;
    this.tvPraise = tvPraise;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static DialogTikUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the application-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTikUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTikUserCenterBinding>inflateInternal(inflater, R.layout.dialog_tik_user_center, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTikUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTikUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and its XML
    // layout parameters are not resolved against any parent.
    return ViewDataBinding.<DialogTikUserCenterBinding>inflateInternal(inflater, R.layout.dialog_tik_user_center, null, false, component);
  }

  public static DialogTikUserCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTikUserCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches a binding to a view already inflated from this layout instead of inflating a new
    // tree.
    return (DialogTikUserCenterBinding)bind(component, view, R.layout.dialog_tik_user_center);
  }
}
