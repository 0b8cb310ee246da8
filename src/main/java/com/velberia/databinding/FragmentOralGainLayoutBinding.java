/*
 * Binding for fragment_oral_gain_layout that exposes a Button, a CardView and a RecyclerView, plus
 * two bindable values: a join text string and a locked flag. Each value has an abstract setter, so
 * how a new value reaches the views is left to a concrete subclass. The getters here return the
 * protected field as it is. An instance comes from inflate or bind; until a setter stores
 * something, the text reads null and the flag reads false.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;

public abstract class FragmentOralGainLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOralGain;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RecyclerView oralGainRecyclerView;

  @Bindable
  protected String mJoinText;

  @Bindable
  protected boolean mLocked;

  protected FragmentOralGainLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOralGain, CardView cardView,
      RecyclerView oralGainRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOralGain = btnOralGain;
    this.cardView = cardView;
    this.oralGainRecyclerView = oralGainRecyclerView;
  }

  /**
   * Abstract, so the subclass decides when the field is stored and which views refresh.
   */
  public abstract void setJoinText(@Nullable String joinText);

  @Nullable
  public String getJoinText() {
    // Returns the stored field without reading any view.
    return mJoinText;
  }

  public abstract void setLocked(boolean locked);

  public boolean getLocked() {
    // False until a setter stores true, since that is the boolean field default.
    return mLocked;
  }

  @NonNull
  public static FragmentOralGainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOralGainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout with the given parent and component and attaches only when attachToRoot
    // is true.
    return ViewDataBinding.<FragmentOralGainLayoutBinding>inflateInternal(inflater, R.layout.fragment_oral_gain_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOralGainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOralGainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag leave the root detached for the caller to place.
    return ViewDataBinding.<FragmentOralGainLayoutBinding>inflateInternal(inflater, R.layout.fragment_oral_gain_layout, null, false, component);
  }

  public static FragmentOralGainLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOralGainLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of fragment_oral_gain_layout.
    return (FragmentOralGainLayoutBinding)bind(component, view, R.layout.fragment_oral_gain_layout);
  }
}
