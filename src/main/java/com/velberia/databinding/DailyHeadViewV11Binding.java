/*
 * Holds typed references to ten views of the daily_head_view_v11 layout, so callers reach them
 * without looking each one up. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * that layout id, and bind wraps a view that already exists through ViewDataBinding.bind. The
 * overloads without a component only add DataBindingUtil.getDefaultComponent() and forward. The
 * subclass that the data binding library maps to the layout passes the views to the protected
 * constructor, which stores each one once in a final field.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableImageButton;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayout;

public abstract class DailyHeadViewV11Binding extends ViewDataBinding {
  @NonNull
  public final TextView dataTv;

  @NonNull
  public final LinearLayout dataTvLl;

  @NonNull
  public final TextView dayTv;

  @NonNull
  public final LinearLayout followReadLl;

  @NonNull
  public final StylableRelativeLayout imageSr;

  @NonNull
  public final ImageView vdcImage;

  /**
   * vdcNotifi, vdcShare and vdcSpeak are typed as StylableImageButton, while vdcShoucang is a
   * plain ImageButton, so only these three expose the StylableImageButton API without a cast.
   */
  @NonNull
  public final StylableImageButton vdcNotifi;

  @NonNull
  public final StylableImageButton vdcShare;

  @NonNull
  public final ImageButton vdcShoucang;

  @NonNull
  public final StylableImageButton vdcSpeak;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding as the number of observable locals it
   * tracks. The views are assigned by position, so a subclass must pass them in exactly this
   * parameter order or fields end up holding the wrong views.
   */
  protected DailyHeadViewV11Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dataTv, LinearLayout dataTvLl, TextView dayTv, LinearLayout followReadLl,
      StylableRelativeLayout imageSr, ImageView vdcImage, StylableImageButton vdcNotifi,
      StylableImageButton vdcShare, ImageButton vdcShoucang, StylableImageButton vdcSpeak) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataTv = dataTv;
    this.dataTvLl = dataTvLl;
    this.dayTv = dayTv;
    this.followReadLl = followReadLl;
    this.imageSr = imageSr;
    this.vdcImage = vdcImage;
    this.vdcNotifi = vdcNotifi;
    this.vdcShare = vdcShare;
    this.vdcShoucang = vdcShoucang;
    this.vdcSpeak = vdcSpeak;
  }

  @NonNull
  public static DailyHeadViewV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true and root is non-null, the inflated view is added to root; if it is
    // false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyHeadViewV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DailyHeadViewV11Binding>inflateInternal(inflater, R.layout.daily_head_view_v11, root, attachToRoot, component);
  }

  @NonNull
  public static DailyHeadViewV11Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyHeadViewV11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached view whose layout parameters are not
    // taken from any parent.
    return ViewDataBinding.<DailyHeadViewV11Binding>inflateInternal(inflater, R.layout.daily_head_view_v11, null, false, component);
  }

  @NonNull
  public static DailyHeadViewV11Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DailyHeadViewV11Binding bind(@NonNull View view, @Nullable Object component) {
    // The base lookup is keyed by R.layout.daily_head_view_v11, and its result is cast to this
    // type.
    return (DailyHeadViewV11Binding)bind(component, view, R.layout.daily_head_view_v11);
  }
}
