/*
 * Declares the typed binding for the news detail layout, exposing its DefaultBackgroundAudioView,
 * RecyclerView and TitleBar as final fields. The static inflate overloads all reach
 * ViewDataBinding.inflateInternal with R.layout.activity_new_detail. The overloads without a
 * component argument substitute DataBindingUtil's default component. bind works the other way: it
 * attaches a binding to a view tree that has already been inflated from the same layout.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evromex.media.ui.DefaultBackgroundAudioView;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public abstract class ActivityNewDetailBinding extends ViewDataBinding {
  @NonNull
  public final DefaultBackgroundAudioView audioView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The subclass passes in views it has already found, and the fields keep them for the life of
   * the binding; the local field count tells the base class how many observable fields to watch.
   */
  protected ActivityNewDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DefaultBackgroundAudioView audioView, RecyclerView recyclerView, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioView = audioView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityNewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so both entry points inflate
    // the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; with attachToRoot false the caller owns attaching the returned view.
    return ViewDataBinding.<ActivityNewDetailBinding>inflateInternal(inflater, R.layout.activity_new_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so no layout parameters come from a container and the view
    // is not attached.
    return ViewDataBinding.<ActivityNewDetailBinding>inflateInternal(inflater, R.layout.activity_new_detail, null, false, component);
  }

  public static ActivityNewDetailBinding bind(@NonNull View view) {
    // Uses the default component; the view must already hold this layout's tree for the cast in
    // the overload below to succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks ViewDataBinding for the binding of this layout id on the view and narrows it to this
    // type.
    return (ActivityNewDetailBinding)bind(component, view, R.layout.activity_new_detail);
  }
}
