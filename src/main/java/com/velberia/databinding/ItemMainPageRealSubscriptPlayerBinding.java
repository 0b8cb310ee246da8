/*
 * Binds the item_main_page_real_subscript_player layout to six final fields: an
 * IndexAudioPlayProgressView, a right-hand FrameLayout, an ImageView close control and three
 * TextViews. Inflate overloads create the views, bind adopts views already inflated, and each ends
 * in a library call keyed by this layout id. Overloads without a component argument supply
 * DataBindingUtil's default component first. The typed fields spare callers repeated lookups by
 * id.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.IndexAudioPlayProgressView;

public abstract class ItemMainPageRealSubscriptPlayerBinding extends ViewDataBinding {
  @NonNull
  public final IndexAudioPlayProgressView audioProgress;

  @NonNull
  public final FrameLayout flRightArea;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvAudioTitle;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvType;

  /**
   * Called by the concrete subclass once the views are found. Unlike the related-me player
   * binding, ivClose here is an ImageView, so code moving between the two layouts cannot reuse the
   * same close-view calls.
   */
  protected ItemMainPageRealSubscriptPlayerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IndexAudioPlayProgressView audioProgress, FrameLayout flRightArea,
      ImageView ivClose, TextView tvAudioTitle, TextView tvProgress, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioProgress = audioProgress;
    this.flRightArea = flRightArea;
    this.ivClose = ivClose;
    this.tvAudioTitle = tvAudioTitle;
    this.tvProgress = tvProgress;
    this.tvType = tvType;
  }

  @NonNull
  public static ItemMainPageRealSubscriptPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards parent and attach flag with the default component. When attachToRoot is true the
    // inflated view becomes a child of root before this returns.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealSubscriptPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMainPageRealSubscriptPlayerBinding>inflateInternal(inflater, R.layout.item_main_page_real_subscript_player, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainPageRealSubscriptPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageRealSubscriptPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout params from a container and must be
    // given suitable ones when it is later added.
    return ViewDataBinding.<ItemMainPageRealSubscriptPlayerBinding>inflateInternal(inflater, R.layout.item_main_page_real_subscript_player, null, false, component);
  }

  public static ItemMainPageRealSubscriptPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainPageRealSubscriptPlayerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library looks up the binding class for item_main_page_real_subscript_player. The cast is
    // valid only for a view inflated from that layout.
    return (ItemMainPageRealSubscriptPlayerBinding)bind(component, view, R.layout.item_main_page_real_subscript_player);
  }
}
