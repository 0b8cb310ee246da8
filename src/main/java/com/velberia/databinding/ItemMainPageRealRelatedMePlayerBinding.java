/*
 * Binds the item_main_page_real_related_me_player layout, exposing its audio progress view,
 * right-hand frame, close text and three labels as final fields. Callers pick an inflate overload
 * to build fresh views or bind to adopt an inflated view. All paths pass this layout id to the
 * library, which builds the matching concrete subclass. The progress view has the custom
 * AudioPlayProgressView type, so code using audioProgress can call that class's methods without
 * casting.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.AudioPlayProgressView;

public abstract class ItemMainPageRealRelatedMePlayerBinding extends ViewDataBinding {
  @NonNull
  public final AudioPlayProgressView audioProgress;

  @NonNull
  public final FrameLayout flRightArea;

  @NonNull
  public final TextView ivClose;

  @NonNull
  public final TextView tvAudioTitle;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvType;

  /**
   * Only a subclass calls this, after finding each view. The values are copied into final fields
   * in parameter order, and _bindingComponent and _localFieldCount are handed to the library
   * unchanged for its own bookkeeping.
   */
  protected ItemMainPageRealRelatedMePlayerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AudioPlayProgressView audioProgress, FrameLayout flRightArea,
      TextView ivClose, TextView tvAudioTitle, TextView tvProgress, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioProgress = audioProgress;
    this.flRightArea = flRightArea;
    this.ivClose = ivClose;
    this.tvAudioTitle = tvAudioTitle;
    this.tvProgress = tvProgress;
    this.tvType = tvType;
  }

  @NonNull
  public static ItemMainPageRealRelatedMePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and forwards the parent and attach flag
    // unchanged. Passing a non-null root with attachToRoot false still gives correct layout params
    // while leaving the attach step to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealRelatedMePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageRealRelatedMePlayerBinding>inflateInternal(inflater, R.layout.item_main_page_real_related_me_player, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainPageRealRelatedMePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealRelatedMePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the inflated view has no parent layout params.
    // Code that adds it to a container later must set suitable params itself.
    return ViewDataBinding.<ItemMainPageRealRelatedMePlayerBinding>inflateInternal(inflater, R.layout.item_main_page_real_related_me_player, null, false, component);
  }

  public static ItemMainPageRealRelatedMePlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainPageRealRelatedMePlayerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only on a view inflated from item_main_page_real_related_me_player, since the library
    // maps the binding class from that layout id before the cast.
    return (ItemMainPageRealRelatedMePlayerBinding)bind(component, view, R.layout.item_main_page_real_related_me_player);
  }
}
