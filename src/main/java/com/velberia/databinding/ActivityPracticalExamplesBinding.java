/*
 * Declares the typed binding for the practical examples screen. It holds a RecyclerView and a
 * no-network hint layout with its button and text as final fields, plus one @Bindable boolean for
 * the network error state. setIsNetError is abstract, so a subclass decides how the flag changes
 * the views, while getIsNetError returns the stored field. The static inflate and bind overloads
 * inflate or attach R.layout.activity_practical_examples, and those without a component use
 * DataBindingUtil's default component.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.comui.NoNetHintLinearLayout;

public abstract class ActivityPracticalExamplesBinding extends ViewDataBinding {
  @NonNull
  public final StylableButton alertNetworkBtn;

  @NonNull
  public final TextView alertNetworkTv;

  @NonNull
  public final NoNetHintLinearLayout noNetHint;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A primitive boolean, so it reads false until setIsNetError assigns a value.
   */
  @Bindable
  protected boolean mIsNetError;

  /**
   * The subclass passes the four views in this order; mIsNetError is left at its default here.
   */
  protected ActivityPracticalExamplesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StylableButton alertNetworkBtn, TextView alertNetworkTv,
      NoNetHintLinearLayout noNetHint, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertNetworkBtn = alertNetworkBtn;
    this.alertNetworkTv = alertNetworkTv;
    this.noNetHint = noNetHint;
    this.recyclerView = recyclerView;
  }

  /**
   * Abstract: the reaction of the views to a change in the flag exists only in the implementing
   * subclass.
   */
  public abstract void setIsNetError(boolean isNetError);

  /**
   * Returns the stored field, not anything read back from the views.
   */
  public boolean getIsNetError() {
    return mIsNetError;
  }

  @NonNull
  public static ActivityPracticalExamplesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, passing root and attachToRoot through.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPracticalExamplesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; when attachToRoot is true the inflated tree is added to it.
    return ViewDataBinding.<ActivityPracticalExamplesBinding>inflateInternal(inflater, R.layout.activity_practical_examples, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPracticalExamplesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPracticalExamplesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the view.
    return ViewDataBinding.<ActivityPracticalExamplesBinding>inflateInternal(inflater, R.layout.activity_practical_examples, null, false, component);
  }

  public static ActivityPracticalExamplesBinding bind(@NonNull View view) {
    // Delegates to the component form using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPracticalExamplesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for this layout id; a view from any other layout
    // does not give this type.
    return (ActivityPracticalExamplesBinding)bind(component, view, R.layout.activity_practical_examples);
  }
}
