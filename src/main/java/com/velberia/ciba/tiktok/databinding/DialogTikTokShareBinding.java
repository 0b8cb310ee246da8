/*
 * Gives typed access to the dialog_tik_tok_share layout, whose single bound view is a
 * TikWordShareFrameLayout. There are two ways to get an instance: the inflate overloads inflate
 * the layout, and bind wraps a view that exists already. The short overloads fill in the default
 * component and call the longer forms, and those pass the layout id to ViewDataBinding.
 */
package com.velberia.ciba.tiktok.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.tiktok.R;
import com.velberia.douci.video.TikWordShareFrameLayout;

public abstract class DialogTikTokShareBinding extends ViewDataBinding {
  @NonNull
  public final TikWordShareFrameLayout tsf;

  /**
   * The single view field is set once here.
   */
  protected DialogTikTokShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TikWordShareFrameLayout tsf) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tsf = tsf;
  }

  @NonNull
  public static DialogTikTokShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTikTokShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root supplies only layout parameters.
    return ViewDataBinding.<DialogTikTokShareBinding>inflateInternal(inflater, R.layout.dialog_tik_tok_share, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTikTokShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTikTokShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The caller must add the returned root view to a parent.
    return ViewDataBinding.<DialogTikTokShareBinding>inflateInternal(inflater, R.layout.dialog_tik_tok_share, null, false, component);
  }

  public static DialogTikTokShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTikTokShareBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding built for the dialog_tik_tok_share layout id.
    return (DialogTikTokShareBinding)bind(component, view, R.layout.dialog_tik_tok_share);
  }
}
