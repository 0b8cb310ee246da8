package com.velberia.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Binding for R.layout.a1_; each view field is a view with an id in that layout.
 */
public abstract class ItemAiChatTopicBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters are in field order. The subclass passes tvDes from slot 1 and tvTitle from slot 2.
   */
  protected ItemAiChatTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDes, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the default component. With attachToRoot true, the inflated root is added to the given
   * parent.
   */
  @NonNull
  public static ItemAiChatTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiChatTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAiChatTopicBinding>inflateInternal(inflater, R.layout.a1_, root, attachToRoot, component);
  }

  /**
   * Passes no parent and does not attach, so the caller must add the returned root.
   */
  @NonNull
  public static ItemAiChatTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiChatTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAiChatTopicBinding>inflateInternal(inflater, R.layout.a1_, null, false, component);
  }

  /**
   * Binds a view already inflated from a1_, using the default component.
   */
  @NonNull
  public static ItemAiChatTopicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAiChatTopicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from a1_.
    return (ItemAiChatTopicBinding)bind(component, view, R.layout.a1_);
  }
}
