/*
 * Binds the my_activity_layout layout to typed references for its title bar and the LinearLayout
 * named translateFragmentContainer, and supplies the static inflate and bind factories used to
 * obtain it. Each factory passes the layout id to the data binding library, which creates the
 * concrete subclass and fills the fields through this constructor. With no bindable variable, the
 * binding only locates views.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class MyActivityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout translateFragmentContainer;

  protected MyActivityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBar titleBar, LinearLayout translateFragmentContainer) {
    // MyActivityLayoutBindingImpl passes 0 here, since it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.translateFragmentContainer = translateFragmentContainer;
  }

  @NonNull
  public static MyActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both parent-taking inflate paths end here. Changing the layout resource means updating this
    // id, the one in the parentless overload and the one in bind.
    return ViewDataBinding.inflateInternal(inflater, R.layout.my_activity_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MyActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached root with no container layout parameters; the
    // caller attaches it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.my_activity_layout, null, false, component);
  }

  public static MyActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyActivityLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (MyActivityLayoutBinding)bind(component, view, R.layout.my_activity_layout);
  }
}
