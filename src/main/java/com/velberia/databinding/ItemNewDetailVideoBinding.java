/*
 * Exposes a LinearLayout container and a DefaultVideoPlayerView from the item_new_detail_video
 * layout and provides static inflate and bind factories for it. Each convenience overload fills in
 * DataBindingUtil's default component and forwards to the overload that takes a component. That
 * overload passes R.layout.item_new_detail_video to ViewDataBinding so the library creates the
 * matching binding.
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

import com.evromex.media.ui.DefaultVideoPlayerView;
import com.velberia.R;

public abstract class ItemNewDetailVideoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout videoParent;

  @NonNull
  public final DefaultVideoPlayerView videoview;

  /**
   * Both views arrive already found by the subclass; videoParent and videoview are assigned once
   * and the rest goes to the base class.
   */
  protected ItemNewDetailVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout videoParent, DefaultVideoPlayerView videoview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoParent = videoParent;
    this.videoview = videoview;
  }

  @NonNull
  public static ItemNewDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true the inflated layout is added to root; if it is false, root, when
    // non-null, only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNewDetailVideoBinding>inflateInternal(inflater, R.layout.item_new_detail_video, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewDetailVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the returned view detached.
    return ViewDataBinding.<ItemNewDetailVideoBinding>inflateInternal(inflater, R.layout.item_new_detail_video, null, false, component);
  }

  public static ItemNewDetailVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNewDetailVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the library builds the binding for item_new_detail_video from view.
    return (ItemNewDetailVideoBinding)bind(component, view, R.layout.item_new_detail_video);
  }
}
