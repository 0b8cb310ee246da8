/*
 * Gives typed access to a LinearLayout and a HyperLinkTextView in the lang_shiyi_colloexa_group
 * layout. It also supplies static factories that inflate the layout or attach to a view already
 * inflated from it. The factories end in ViewDataBinding.inflateInternal or the inherited
 * bind(component, view, layoutId), and the overloads without a component use
 * DataBindingUtil.getDefaultComponent(). A concrete subclass sets the two view fields once through
 * the protected constructor.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.HyperLinkTextView;

public abstract class LangShiyiColloexaGroupBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout langShiyiColloexaItemLl;

  @NonNull
  public final HyperLinkTextView tvTitle;

  /**
   * The two views are stored as given, so a subclass must pass them in this parameter order or the
   * fields swap types and fail the assignment.
   */
  protected LangShiyiColloexaGroupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout langShiyiColloexaItemLl, HyperLinkTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.langShiyiColloexaItemLl = langShiyiColloexaItemLl;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LangShiyiColloexaGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LangShiyiColloexaGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, root only supplies layout parameters and the
    // layout stays detached.
    return ViewDataBinding.<LangShiyiColloexaGroupBinding>inflateInternal(inflater, R.layout.lang_shiyi_colloexa_group, root, attachToRoot, component);
  }

  @NonNull
  public static LangShiyiColloexaGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LangShiyiColloexaGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false: the inflated layout is returned detached, without parent layout
    // parameters.
    return ViewDataBinding.<LangShiyiColloexaGroupBinding>inflateInternal(inflater, R.layout.lang_shiyi_colloexa_group, null, false, component);
  }

  @NonNull
  public static LangShiyiColloexaGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LangShiyiColloexaGroupBinding bind(@NonNull View view, @Nullable Object component) {
    return (LangShiyiColloexaGroupBinding)bind(component, view, R.layout.lang_shiyi_colloexa_group);
  }
}
