package com.velberia.word_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;

/**
 * Binding for R.layout.amc; each view field is a view with an id in that layout.
 */
public abstract class PopwindowSentenceCollectDictSelectBinding extends ViewDataBinding {
  /**
   * Non-null only while amc keeps a view with this id.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The single view comes from slot 1 of the subclass and stays fixed for the binding's lifetime.
   * _localFieldCount is how many observable fields it tracks.
   */
  protected PopwindowSentenceCollectDictSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * Uses the default binding component. With attachToRoot true, the inflated root is added to
   * root.
   */
  @NonNull
  public static PopwindowSentenceCollectDictSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowSentenceCollectDictSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopwindowSentenceCollectDictSelectBinding>inflateInternal(inflater, R.layout.amc, root, attachToRoot, component);
  }

  /**
   * With no parent the view stays unattached, and its root layout params are not resolved against
   * a container.
   */
  @NonNull
  public static PopwindowSentenceCollectDictSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowSentenceCollectDictSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopwindowSentenceCollectDictSelectBinding>inflateInternal(inflater, R.layout.amc, null, false, component);
  }

  /**
   * view must already be the root of an amc inflation. Its views are mapped in place, not inflated
   * again.
   */
  @NonNull
  public static PopwindowSentenceCollectDictSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopwindowSentenceCollectDictSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from amc.
    return (PopwindowSentenceCollectDictSelectBinding)bind(component, view, R.layout.amc);
  }
}
