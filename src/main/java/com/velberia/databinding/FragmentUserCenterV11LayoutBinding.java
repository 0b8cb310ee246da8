/*
 * Gathers the views of the user-center screen, mostly tappable rows held as LinearLayouts,
 * together with six bindable values for login state, identity, VIP status, VIP details and a
 * feedback count. The constructor receives every view already found in the inflated tree and
 * stores each in a final field, so the references stay fixed for the binding's lifetime. Each
 * bindable value sits in a protected field behind a public getter, while its setter is abstract
 * and must come from a subclass. Callers obtain an instance only through the static inflate or
 * bind factories, all tied to the same layout resource.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.title.TitleAView;
import com.velberia.mylist.UserCenterVipData;

public abstract class FragmentUserCenterV11LayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bindMobileTips;

  /**
   * A RelativeLayout rather than a LinearLayout, so it can layer ivMessage with the ivMessageHint
   * text.
   */
  @NonNull
  public final RelativeLayout btnMessage;

  /**
   * The only view held as an ImageButton, unlike the LinearLayout rows around it.
   */
  @NonNull
  public final ImageButton btnSetting;

  @NonNull
  public final LinearLayout btnUserCenterAccount;

  @NonNull
  public final LinearLayout btnUserCenterBook;

  @NonNull
  public final LinearLayout btnUserCenterCollect;

  @NonNull
  public final LinearLayout btnUserCenterConcern;

  @NonNull
  public final LinearLayout btnUserCenterCoupon;

  @NonNull
  public final LinearLayout btnUserCenterCourse;

  @NonNull
  public final LinearLayout btnUserCenterDownloadManage;

  @NonNull
  public final LinearLayout btnUserCenterExchange;

  @NonNull
  public final LinearLayout btnUserCenterFeedback;

  @NonNull
  public final LinearLayout btnUserCenterFunctionSecrecy;

  @NonNull
  public final LinearLayout btnUserCenterOfflineDic;

  @NonNull
  public final LinearLayout btnUserCenterOperationVip;

  @NonNull
  public final LinearLayout btnUserCenterOrder;

  @NonNull
  public final LinearLayout btnUserCenterRag;

  @NonNull
  public final LinearLayout btnUserCenterRemind;

  @NonNull
  public final LinearLayout btnUserCenterScholar;

  @NonNull
  public final LinearLayout btnUserCenterServiceSecrecy;

  @NonNull
  public final LinearLayout btnUserCenterUpdate;

  @NonNull
  public final LinearLayout centerScholarLl;

  @NonNull
  public final LinearLayout goMarket;

  @NonNull
  public final ImageView ivArrowToUserCenter;

  @NonNull
  public final ImageView ivMessage;

  /**
   * Declared as a TextView, so it takes text even though it sits beside the image fields.
   */
  @NonNull
  public final TextView ivMessageHint;

  @NonNull
  public final ImageView ivUserCenterAvatar;

  @NonNull
  public final RelativeLayout rlToEdit;

  /**
   * Both title fields use the custom TitleAView type from the theme library instead of a platform
   * view.
   */
  @NonNull
  public final TitleAView title1;

  @NonNull
  public final TitleAView title2;

  @NonNull
  public final TextView tvUserCenterName;

  @NonNull
  public final TextView tvUserId;

  /**
   * A plain boolean field that stays false until the subclass's setIsLogin stores a value.
   */
  @Bindable
  protected boolean mIsLogin;

  /**
   * A String reference, so it is null until setIdentity is called, and getIdentity returns null in
   * that state.
   */
  @Bindable
  protected String mIdentity;

  @Bindable
  protected boolean mIsVip;

  /**
   * An object reference to UserCenterVipData that is null until set; mHasVipData is a separate
   * flag, and nothing here keeps the two consistent.
   */
  @Bindable
  protected UserCenterVipData mUserVipData;

  @Bindable
  protected boolean mHasVipData;

  /**
   * An int that stays 0 until setFeedbackNum stores a count.
   */
  @Bindable
  protected int mFeedbackNum;

  protected FragmentUserCenterV11LayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bindMobileTips, RelativeLayout btnMessage,
      ImageButton btnSetting, LinearLayout btnUserCenterAccount, LinearLayout btnUserCenterBook,
      LinearLayout btnUserCenterCollect, LinearLayout btnUserCenterConcern,
      LinearLayout btnUserCenterCoupon, LinearLayout btnUserCenterCourse,
      LinearLayout btnUserCenterDownloadManage, LinearLayout btnUserCenterExchange,
      LinearLayout btnUserCenterFeedback, LinearLayout btnUserCenterFunctionSecrecy,
      LinearLayout btnUserCenterOfflineDic, LinearLayout btnUserCenterOperationVip,
      LinearLayout btnUserCenterOrder, LinearLayout btnUserCenterRag,
      LinearLayout btnUserCenterRemind, LinearLayout btnUserCenterScholar,
      LinearLayout btnUserCenterServiceSecrecy, LinearLayout btnUserCenterUpdate,
      LinearLayout centerScholarLl, LinearLayout goMarket, ImageView ivArrowToUserCenter,
      ImageView ivMessage, TextView ivMessageHint, ImageView ivUserCenterAvatar,
      RelativeLayout rlToEdit, TitleAView title1, TitleAView title2, TextView tvUserCenterName,
      TextView tvUserId) {
    // The base constructor has to run first so the root view and component are recorded before the
    // view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bindMobileTips = bindMobileTips;
    this.btnMessage = btnMessage;
    this.btnSetting = btnSetting;
    this.btnUserCenterAccount = btnUserCenterAccount;
    this.btnUserCenterBook = btnUserCenterBook;
    this.btnUserCenterCollect = btnUserCenterCollect;
    this.btnUserCenterConcern = btnUserCenterConcern;
    this.btnUserCenterCoupon = btnUserCenterCoupon;
    this.btnUserCenterCourse = btnUserCenterCourse;
    this.btnUserCenterDownloadManage = btnUserCenterDownloadManage;
    this.btnUserCenterExchange = btnUserCenterExchange;
    this.btnUserCenterFeedback = btnUserCenterFeedback;
    this.btnUserCenterFunctionSecrecy = btnUserCenterFunctionSecrecy;
    this.btnUserCenterOfflineDic = btnUserCenterOfflineDic;
    this.btnUserCenterOperationVip = btnUserCenterOperationVip;
    this.btnUserCenterOrder = btnUserCenterOrder;
    this.btnUserCenterRag = btnUserCenterRag;
    this.btnUserCenterRemind = btnUserCenterRemind;
    this.btnUserCenterScholar = btnUserCenterScholar;
    this.btnUserCenterServiceSecrecy = btnUserCenterServiceSecrecy;
    this.btnUserCenterUpdate = btnUserCenterUpdate;
    this.centerScholarLl = centerScholarLl;
    this.goMarket = goMarket;
    this.ivArrowToUserCenter = ivArrowToUserCenter;
    this.ivMessage = ivMessage;
    this.ivMessageHint = ivMessageHint;
    this.ivUserCenterAvatar = ivUserCenterAvatar;
    this.rlToEdit = rlToEdit;
    this.title1 = title1;
    this.title2 = title2;
    this.tvUserCenterName = tvUserCenterName;
    this.tvUserId = tvUserId;
  }

  /**
   * Abstract, so the subclass decides how the value is stored and whether the layout is refreshed;
   * getIsLogin only reads the field.
   */
  public abstract void setIsLogin(boolean isLogin);

  public boolean getIsLogin() {
    return mIsLogin;
  }

  /**
   * Accepts null, since the field is a plain String reference without a nullness annotation.
   */
  public abstract void setIdentity(String identity);

  public String getIdentity() {
    return mIdentity;
  }

  public abstract void setIsVip(boolean isVip);

  public boolean getIsVip() {
    return mIsVip;
  }

  /**
   * Takes the VIP data object itself, so the binding keeps a reference to the caller's instance
   * rather than its individual values.
   */
  public abstract void setUserVipData(UserCenterVipData userVipData);

  public UserCenterVipData getUserVipData() {
    return mUserVipData;
  }

  public abstract void setHasVipData(boolean hasVipData);

  public boolean getHasVipData() {
    return mHasVipData;
  }

  /**
   * Any int is accepted, including zero or negative values, and range handling is left to the
   * subclass.
   */
  public abstract void setFeedbackNum(int feedbackNum);

  public int getFeedbackNum() {
    return mFeedbackNum;
  }

  @NonNull
  public static FragmentUserCenterV11LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which is null when none has been set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserCenterV11LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout params, and the caller must
    // add the returned root view to a parent.
    return ViewDataBinding.<FragmentUserCenterV11LayoutBinding>inflateInternal(inflater, R.layout.fragment_user_center_v11_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserCenterV11LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserCenterV11LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root view that has no container
    // layout params.
    return ViewDataBinding.<FragmentUserCenterV11LayoutBinding>inflateInternal(inflater, R.layout.fragment_user_center_v11_layout, null, false, component);
  }

  public static FragmentUserCenterV11LayoutBinding bind(@NonNull View view) {
    // Uses the default component in the same way as the inflate overloads, so every factory binds
    // the same component unless a caller passes one explicitly.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserCenterV11LayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a tree inflated from this layout, because the cast assumes the
    // base class built this binding type.
    return (FragmentUserCenterV11LayoutBinding)bind(component, view, R.layout.fragment_user_center_v11_layout);
  }
}
