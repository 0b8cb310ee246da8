/*
 * Wraps the new_identity_popwindow_item layout and exposes its single TextView as tvTag. Static
 * factories either inflate the layout or bind to an existing view of it. The overloads without a
 * component fetch DataBindingUtil's default component and defer to the deprecated overloads, which
 * pass the layout id to ViewDataBinding.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class NewIdentityPopwindowItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTag;

  protected NewIdentityPopwindowItemBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull TextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    // NewIdentityPopwindowItemBindingImpl passes the layout's root as this view, so tvTag and
    // getRoot() refer to the same TextView.
    this.tvTag = tvTag;
  }

  @NonNull
  public static NewIdentityPopwindowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null default component is accepted and forwarded.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewIdentityPopwindowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the TextView is added to root; otherwise root, if non-null, only
    // supplies layout parameters.
    return ViewDataBinding.<NewIdentityPopwindowItemBinding>inflateInternal(inflater, R.layout.new_identity_popwindow_item, root, attachToRoot, component);
  }

  @NonNull
  public static NewIdentityPopwindowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewIdentityPopwindowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the TextView comes back detached for the caller to add.
    return ViewDataBinding.<NewIdentityPopwindowItemBinding>inflateInternal(inflater, R.layout.new_identity_popwindow_item, null, false, component);
  }

  public static NewIdentityPopwindowItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewIdentityPopwindowItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from new_identity_popwindow_item, since
    // that id picks the binding class.
    return (NewIdentityPopwindowItemBinding)bind(component, view, R.layout.new_identity_popwindow_item);
  }
}
