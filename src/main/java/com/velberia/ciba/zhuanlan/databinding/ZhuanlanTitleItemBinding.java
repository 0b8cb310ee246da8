/*
 * Holds direct references to six views of the zhuanlan_title_item layout (an ImageView, a
 * TitleAView, three TextViews and a LinearLayout) and offers static factories to inflate that
 * layout or bind a view already inflated from it. Overloads lacking a component argument pass
 * DataBindingUtil's default onward. The remaining calls reach ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.zhuanlan_title_item. The protected constructor is the only
 * place the fields are assigned.
 */
package com.velberia.ciba.zhuanlan.databinding;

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

import com.velberia.ciba.ui.library.theme.widget.title.TitleAView;
import com.velberia.ciba.zhuanlan.R;

public abstract class ZhuanlanTitleItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  /**
   * title is typed as TitleAView, so code using this field gets that widget's own API rather than
   * a plain View.
   */
  @NonNull
  public final TitleAView title;

  @NonNull
  public final TextView tvContentDes;

  @NonNull
  public final TextView tvContentSubDes;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final LinearLayout viewAvatarContent;

  protected ZhuanlanTitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, TitleAView title, TextView tvContentDes, TextView tvContentSubDes,
      TextView tvContentTitle, LinearLayout viewAvatarContent) {
    // Passes the component, root view and observed-field count to ViewDataBinding; the root given
    // here is what getRoot returns later.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.title = title;
    this.tvContentDes = tvContentDes;
    this.tvContentSubDes = tvContentSubDes;
    this.tvContentTitle = tvContentTitle;
    this.viewAvatarContent = viewAvatarContent;
  }

  @NonNull
  public static ZhuanlanTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.zhuanlan_title_item, viewGroup, attachToViewGroupRoot) 
   */
  @Deprecated
  @NonNull
  public static ZhuanlanTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root is used only to compute layout parameters
    // for the new tree.
    return ViewDataBinding.<ZhuanlanTitleItemBinding>inflateInternal(inflater, R.layout.zhuanlan_title_item, root, attachToRoot, component);
  }

  @NonNull
  public static ZhuanlanTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.zhuanlan_title_item)
   */
  @Deprecated
  @NonNull
  public static ZhuanlanTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent and attach flag are fixed to null and false here.
    return ViewDataBinding.<ZhuanlanTitleItemBinding>inflateInternal(inflater, R.layout.zhuanlan_title_item, null, false, component);
  }

  @NonNull
  public static ZhuanlanTitleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  @NonNull
  public static ZhuanlanTitleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a zhuanlan_title_item layout, since the lookup
    // uses that layout id.
    return (ZhuanlanTitleItemBinding)bind(component, view, R.layout.zhuanlan_title_item);
  }
}
