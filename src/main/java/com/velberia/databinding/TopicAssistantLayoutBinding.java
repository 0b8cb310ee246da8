package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

/**
 * Binding for R.layout.topic_assistant_layout; each view field is a view with an id in that layout.
 */
public abstract class TopicAssistantLayoutBinding extends ViewDataBinding {
  /**
   * tabLayout, titleBar and vp are set once by the constructor from the views found by id.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ViewPager2 vp;

  /**
   * The subclass passes 0 for _localFieldCount because the layout observes no fields.
   */
  protected TopicAssistantLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, TitleBar titleBar, ViewPager2 vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.vp = vp;
  }

  @NonNull
  public static TopicAssistantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TopicAssistantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root, so root must then be non-null for it to
    // attach.
    return ViewDataBinding.<TopicAssistantLayoutBinding>inflateInternal(inflater, R.layout.topic_assistant_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TopicAssistantLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TopicAssistantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the new root is detached and gets no parent layout params.
    return ViewDataBinding.<TopicAssistantLayoutBinding>inflateInternal(inflater, R.layout.topic_assistant_layout, null, false, component);
  }

  @NonNull
  public static TopicAssistantLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TopicAssistantLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from topic_assistant_layout.
    return (TopicAssistantLayoutBinding)bind(component, view, R.layout.topic_assistant_layout);
  }
}
