/*
 * Binds the item_reading_word_symbol_video layout and exposes its player view, a
 * DefaultVideoPlayerView, through a final field. Instances come from the static factories. Inflate
 * creates the view tree from the layout via ViewDataBinding.inflateInternal, and bind wraps an
 * existing tree inflated from it. Each overload that omits the component fills in
 * DataBindingUtil.getDefaultComponent() before delegating.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evromex.media.ui.DefaultVideoPlayerView;
import com.velberia.R;

public abstract class ItemReadingWordSymbolVideoBinding extends ViewDataBinding {
  @NonNull
  public final DefaultVideoPlayerView videoView;

  /**
   * Only stores the player reference; nothing in this class starts, pauses or releases playback.
   */
  protected ItemReadingWordSymbolVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DefaultVideoPlayerView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoView = videoView;
  }

  @NonNull
  public static ItemReadingWordSymbolVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, LayoutParams are generated from root for the
    // new view, but the view is not added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadingWordSymbolVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemReadingWordSymbolVideoBinding>inflateInternal(inflater, R.layout.item_reading_word_symbol_video, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReadingWordSymbolVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReadingWordSymbolVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemReadingWordSymbolVideoBinding>inflateInternal(inflater, R.layout.item_reading_word_symbol_video, null, false, component);
  }

  public static ItemReadingWordSymbolVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReadingWordSymbolVideoBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemReadingWordSymbolVideoBinding)bind(component, view, R.layout.item_reading_word_symbol_video);
  }
}
