/*
 * Holds typed references to the views of the fragment_oral_subject_one layout, plus three bindable
 * values: a nullable result flag, a pass flag and a score. A concrete subclass turns those values
 * into view updates. Instances come only from the static inflate and bind factories, which all
 * route through ViewDataBinding with this layout id; the overloads without a component first look
 * up DataBindingUtil's default one. The view fields are final and set once in the constructor, so
 * a different view tree needs a new binding.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;

public abstract class FragmentOralSubjectOneBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFragmentOralSubjectOneNext;

  @NonNull
  public final LinearLayout btnFragmentOralSubjectPlay;

  @NonNull
  public final ImageView ivFragmentOralSubjectPlay;

  @NonNull
  public final LinearLayout llFragmentOralSubjectBottom;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected Boolean mHasResult;

  @Bindable
  protected boolean mIsPass;

  @Bindable
  protected int mScore;

  protected FragmentOralSubjectOneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnFragmentOralSubjectOneNext, LinearLayout btnFragmentOralSubjectPlay,
      ImageView ivFragmentOralSubjectPlay, LinearLayout llFragmentOralSubjectBottom,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFragmentOralSubjectOneNext = btnFragmentOralSubjectOneNext;
    this.btnFragmentOralSubjectPlay = btnFragmentOralSubjectPlay;
    this.ivFragmentOralSubjectPlay = ivFragmentOralSubjectPlay;
    this.llFragmentOralSubjectBottom = llFragmentOralSubjectBottom;
    this.recyclerView = recyclerView;
  }

  /**
   * Abstract: storing the value and refreshing the views is left to the concrete binding, so each
   * getter below only reflects what such a setter stored.
   */
  public abstract void setHasResult(@Nullable Boolean hasResult);

  @Nullable
  public Boolean getHasResult() {
    return mHasResult;
  }

  public abstract void setIsPass(boolean isPass);

  public boolean getIsPass() {
    return mIsPass;
  }

  public abstract void setScore(int score);

  public int getScore() {
    return mScore;
  }

  @NonNull
  public static FragmentOralSubjectOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOralSubjectOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOralSubjectOneBinding>inflateInternal(inflater, R.layout.fragment_oral_subject_one, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOralSubjectOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOralSubjectOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed and attachToRoot is false, so the root view comes back detached. Its
    // layout_ attributes are not turned into layout params until it is added to a parent.
    return ViewDataBinding.<FragmentOralSubjectOneBinding>inflateInternal(inflater, R.layout.fragment_oral_subject_one, null, false, component);
  }

  @NonNull
  public static FragmentOralSubjectOneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOralSubjectOneBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_oral_subject_one layout; the cast relies
    // on the binder for that layout id returning this class.
    return (FragmentOralSubjectOneBinding)bind(component, view, R.layout.fragment_oral_subject_one);
  }
}
