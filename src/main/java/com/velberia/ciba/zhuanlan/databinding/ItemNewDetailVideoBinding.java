/*
 * Abstract binding for the video item layout, holding its RatioRelativeLayout container,
 * videoParent, and the DefaultVideoPlayerView, videoview. The subclass supplies both once it has
 * located them among the inflated views.
 */
package com.velberia.ciba.zhuanlan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.evromex.media.ui.DefaultVideoPlayerView;
import com.velberia.ciba.ui.library.theme.widget.ratiolayout.RatioRelativeLayout;

public abstract class ItemNewDetailVideoBinding extends ViewDataBinding {
  @NonNull
  public final RatioRelativeLayout videoParent;

  @NonNull
  public final DefaultVideoPlayerView videoview;

  protected ItemNewDetailVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatioRelativeLayout videoParent, DefaultVideoPlayerView videoview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoParent = videoParent;
    this.videoview = videoview;
  }
}
