/*
 * Binding for fragment_oral_passage_result that exposes a LinearLayout and three TextViews, plus
 * five bindable values: a title, two star counts and two boolean switches. Each value pairs an
 * abstract setter, whose storing and view updates are left to a concrete subclass, with a getter
 * that returns the protected field as it is. Before any setter runs, the counts read 0, the
 * switches false and the title null. Instances come from inflate or bind, which defer to
 * ViewDataBinding with this layout id.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public abstract class FragmentOralPassageResultBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llMissionStar;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvHitCard;

  @NonNull
  public final TextView tvToProfessor;

  /**
   * This class applies no range check, so the getter returns whatever int is held.
   */
  @Bindable
  protected int mStarNum;

  @Bindable
  protected String mTitle;

  /**
   * Kept apart from mStarNum; the two counts are set and read independently.
   */
  @Bindable
  protected int mMissionStarNum;

  @Bindable
  protected boolean mIsProfessional;

  @Bindable
  protected boolean mIsCanHitCard;

  protected FragmentOralPassageResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llMissionStar, TextView tvFinish, TextView tvHitCard,
      TextView tvToProfessor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llMissionStar = llMissionStar;
    this.tvFinish = tvFinish;
    this.tvHitCard = tvHitCard;
    this.tvToProfessor = tvToProfessor;
  }

  /**
   * Abstract like the other four setters, and each setter covers only its own field.
   */
  public abstract void setStarNum(int StarNum);

  public int getStarNum() {
    return mStarNum;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    // May be null, both before it is first set and whenever null is passed in.
    return mTitle;
  }

  public abstract void setMissionStarNum(int missionStarNum);

  public int getMissionStarNum() {
    return mMissionStarNum;
  }

  public abstract void setIsProfessional(boolean isProfessional);

  public boolean getIsProfessional() {
    // False until a setter stores true, since that is the boolean field default.
    return mIsProfessional;
  }

  public abstract void setIsCanHitCard(boolean isCanHitCard);

  public boolean getIsCanHitCard() {
    return mIsCanHitCard;
  }

  @NonNull
  public static FragmentOralPassageResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOralPassageResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates with the given parent, attach flag and component.
    return ViewDataBinding.<FragmentOralPassageResultBinding>inflateInternal(inflater, R.layout.fragment_oral_passage_result, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOralPassageResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOralPassageResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: there is no parent and no attach.
    return ViewDataBinding.<FragmentOralPassageResultBinding>inflateInternal(inflater, R.layout.fragment_oral_passage_result, null, false, component);
  }

  public static FragmentOralPassageResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOralPassageResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view is the root of fragment_oral_passage_result.
    return (FragmentOralPassageResultBinding)bind(component, view, R.layout.fragment_oral_passage_result);
  }
}
