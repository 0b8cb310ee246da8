package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.douci.video.TikWordShareFrameLayout;

/**
 * Binding whose layout root is the share frame layout itself, exposed as tsf.
 */
public abstract class DialogTikTokShareBinding extends ViewDataBinding {
  @NonNull
  public final TikWordShareFrameLayout tsf;

  protected DialogTikTokShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TikWordShareFrameLayout tsf) {
    // super() runs first, so tsf is still unset during base-class construction.
    super(_bindingComponent, _root, _localFieldCount);
    this.tsf = tsf;
  }

  @NonNull
  public static DialogTikTokShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int,
   *   ViewGroup, boolean, DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static DialogTikTokShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root makes attachToRoot irrelevant and the view is returned detached.
    return ViewDataBinding.<DialogTikTokShareBinding>inflateInternal(inflater, R.layout.dialog_tik_tok_share, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTikTokShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int,
   *   DataBindingComponent)}
   */
  @Deprecated
  @NonNull
  public static DialogTikTokShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent layout params.
    return ViewDataBinding.<DialogTikTokShareBinding>inflateInternal(inflater, R.layout.dialog_tik_tok_share, null, false, component);
  }

  public static DialogTikTokShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated use {@link DataBindingUtil#bind(Object, View, int)}
   */
  @Deprecated
  public static DialogTikTokShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views from dialog_tik_tok_share.
    return (DialogTikTokShareBinding)bind(component, view, R.layout.dialog_tik_tok_share);
  }
}
