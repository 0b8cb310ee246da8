package com.velberia.databinding;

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
 * Binding for R.layout.topic_assistant_item_layout; each view field is a view with an id in that layout.
 */
public abstract class TopicAssistantItemLayoutBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the views found by id in the layout.
   */
  @NonNull
  public final TextView dataText;

  @NonNull
  public final TextView setNumText;

  /**
   * Only the subclass calls this, passing the views it found by id; it passes 0 for
   * _localFieldCount because nothing in the layout is observed.
   */
  protected TopicAssistantItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dataText, TextView setNumText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataText = dataText;
    this.setNumText = setNumText;
  }

  @NonNull
  public static TopicAssistantItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TopicAssistantItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the new tree stays detached
    // from it.
    return ViewDataBinding.<TopicAssistantItemLayoutBinding>inflateInternal(inflater, R.layout.topic_assistant_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TopicAssistantItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TopicAssistantItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the inflated root gets no layout params from one.
    return ViewDataBinding.<TopicAssistantItemLayoutBinding>inflateInternal(inflater, R.layout.topic_assistant_item_layout, null, false, component);
  }

  @NonNull
  public static TopicAssistantItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TopicAssistantItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from topic_assistant_item_layout.
    return (TopicAssistantItemLayoutBinding)bind(component, view, R.layout.topic_assistant_item_layout);
  }
}
