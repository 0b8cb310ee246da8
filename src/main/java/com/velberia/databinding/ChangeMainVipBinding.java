/*
 * Gives typed access to the views of R.layout.change_main_vip: a top image, a bottom area, a
 * second LinearLayout and four text views. Callers get an instance either by inflating the layout
 * through an inflate overload or by wrapping an existing view through bind. The short overloads
 * add the default binding component and delegate to the long ones, which call into
 * ViewDataBinding. Fields are final and are filled by the protected constructor, which the
 * concrete subclass calls after locating each view.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class ChangeMainVipBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomArea;

  @NonNull
  public final LinearLayout llBuyVip;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final TextView tv99;

  @NonNull
  public final TextView tvUse;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView vipMsg;

  /**
   * Four TextView and two LinearLayout parameters share types, so argument order is all that ties
   * each one to its field; a reordered call still compiles.
   */
  protected ChangeMainVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomArea, LinearLayout llBuyVip, ImageView topImage, TextView tv99,
      TextView tvUse, TextView tvVip, TextView vipMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomArea = bottomArea;
    this.llBuyVip = llBuyVip;
    this.topImage = topImage;
    this.tv99 = tv99;
    this.tvUse = tvUse;
    this.tvVip = tvVip;
    this.vipMsg = vipMsg;
  }

  @NonNull
  public static ChangeMainVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object is used to prevent
   * db-generated classes on the compile path.
   */
  @Deprecated
  @NonNull
  public static ChangeMainVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload and the parentless one below both read R.layout.change_main_vip, so renaming
    // the layout means changing both along with the bind path.
    return ViewDataBinding.<ChangeMainVipBinding>inflateInternal(inflater, R.layout.change_main_vip, root, attachToRoot, component);
  }

  @NonNull
  public static ChangeMainVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object is used to prevent
   * db-generated classes on the compile path.
   */
  @Deprecated
  @NonNull
  public static ChangeMainVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This is the same as inflating with a null parent and no attach, so the returned root has no
    // parent until the caller adds it.
    return ViewDataBinding.<ChangeMainVipBinding>inflateInternal(inflater, R.layout.change_main_vip, null, false, component);
  }

  public static ChangeMainVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object is used to prevent
   * db-generated classes on the compile path.
   */
  @Deprecated
  public static ChangeMainVipBinding bind(@NonNull View view, @Nullable Object component) {
    // This works on a tree inflated earlier, for example by setContentView, and returns its
    // binding typed as this class.
    return (ChangeMainVipBinding)bind(component, view, R.layout.change_main_vip);
  }
}
