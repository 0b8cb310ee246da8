/*
 * Declares the typed binding for the oral training topic detail screen. It exposes four views as
 * final fields and holds five @Bindable variables: energy icon id, energy text, show-energy flag,
 * title and subtitle. Each variable's setter is abstract, so a subclass decides how a new value
 * reaches the views, while each getter returns whatever the protected field currently holds. The
 * static inflate and bind overloads inflate or attach
 * R.layout.activity_oral_training_topic_detail_layout, falling back to DataBindingUtil's default
 * component when none is given.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.comui.KMoveImage;

public abstract class ActivityOralTrainingTopicDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final KMoveImage indicator;

  @NonNull
  public final ImageView ivOralTopicBg;

  @NonNull
  public final RelativeLayout linearLayout;

  @NonNull
  public final ViewPager viewpager;

  /**
   * A primitive int, so it reads 0 until a setter assigns a resource id.
   */
  @Bindable
  protected int mEnergySrcId;

  /**
   * The reference variables here start as null until they are set.
   */
  @Bindable
  protected String mEnergyText;

  /**
   * A boxed Boolean, so getShowEnergy can return null; unboxing that result into a boolean throws
   * NullPointerException.
   */
  @Bindable
  protected Boolean mShowEnergy;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mSubTitle;

  protected ActivityOralTrainingTopicDetailLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, KMoveImage indicator, ImageView ivOralTopicBg,
      RelativeLayout linearLayout, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.ivOralTopicBg = ivOralTopicBg;
    this.linearLayout = linearLayout;
    this.viewpager = viewpager;
  }

  /**
   * Abstract, so the effect of a new icon id on the views is defined only by the subclass.
   */
  public abstract void setEnergySrcId(int energySrcId);

  public int getEnergySrcId() {
    return mEnergySrcId;
  }

  public abstract void setEnergyText(String energyText);

  public String getEnergyText() {
    return mEnergyText;
  }

  /**
   * Accepts null as well as true and false, because the parameter is boxed.
   */
  public abstract void setShowEnergy(Boolean showEnergy);

  public Boolean getShowEnergy() {
    return mShowEnergy;
  }

  /**
   * The subclass implementation decides how the title reaches the layout; getTitle returns the
   * field as stored.
   */
  public abstract void setTitle(String title);

  public String getTitle() {
    return mTitle;
  }

  public abstract void setSubTitle(String subTitle);

  public String getSubTitle() {
    return mSubTitle;
  }

  @NonNull
  public static ActivityOralTrainingTopicDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and hands root and attachToRoot on to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOralTrainingTopicDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end in inflateInternal with this layout id, so the result always wraps
    // this layout.
    return ViewDataBinding.<ActivityOralTrainingTopicDetailLayoutBinding>inflateInternal(inflater, R.layout.activity_oral_training_topic_detail_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOralTrainingTopicDetailLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOralTrainingTopicDetailLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, leaving placement to the caller.
    return ViewDataBinding.<ActivityOralTrainingTopicDetailLayoutBinding>inflateInternal(inflater, R.layout.activity_oral_training_topic_detail_layout, null, false, component);
  }

  public static ActivityOralTrainingTopicDetailLayoutBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOralTrainingTopicDetailLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding ViewDataBinding.bind returns for this layout id; the view must come from
    // this layout.
    return (ActivityOralTrainingTopicDetailLayoutBinding)bind(component, view, R.layout.activity_oral_training_topic_detail_layout);
  }
}
