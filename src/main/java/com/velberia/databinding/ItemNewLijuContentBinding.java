/*
 * Holds typed references to the views of item_new_liju_content, namely a like container, a speak
 * ImageButton, a HyperLinkTextView and three TextViews, plus one bindable boolean, mIsError.
 * Callers set that flag through setIsError, whose body lives in the concrete subclass, and read it
 * back through getIsError. The layout is inflated or bound through static factories that default
 * the component and forward to ViewDataBinding with R.layout.item_new_liju_content.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.HyperLinkTextView;

public abstract class ItemNewLijuContentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final ImageButton speakVoice;

  @NonNull
  public final TextView tvCn;

  @NonNull
  public final HyperLinkTextView tvEn;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvLike;

  @Bindable
  protected boolean mIsError;

  protected ItemNewLijuContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llLike, ImageButton speakVoice, TextView tvCn, HyperLinkTextView tvEn,
      TextView tvFrom, TextView tvLike) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llLike = llLike;
    this.speakVoice = speakVoice;
    this.tvCn = tvCn;
    this.tvEn = tvEn;
    this.tvFrom = tvFrom;
    this.tvLike = tvLike;
  }

  /**
   * Abstract here, so how the error state reaches the views depends on the concrete binding;
   * getIsError reads only mIsError.
   */
  public abstract void setIsError(boolean isError);

  /**
   * Returns the stored field directly, so it reflects whatever the subclass last wrote.
   */
  public boolean getIsError() {
    return mIsError;
  }

  @NonNull
  public static ItemNewLijuContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewLijuContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The caller's root and attach choice go through unchanged with the layout id.
    return ViewDataBinding.<ItemNewLijuContentBinding>inflateInternal(inflater, R.layout.item_new_liju_content, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewLijuContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNewLijuContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the new view is detached and gets no layout params from a container.
    return ViewDataBinding.<ItemNewLijuContentBinding>inflateInternal(inflater, R.layout.item_new_liju_content, null, false, component);
  }

  public static ItemNewLijuContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNewLijuContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The default-component bind above lands here; view must be the root of item_new_liju_content.
    return (ItemNewLijuContentBinding)bind(component, view, R.layout.item_new_liju_content);
  }
}
