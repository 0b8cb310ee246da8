/*
 * Gives typed access to the course-detail purchase screen. It covers an app bar with a collapsing
 * toolbar, a video preview area with a cover image, a title bar, a tab strip over a pager, a
 * bottom purchase area with buttons and price texts, and several hint and tag panels. Besides the
 * views, it holds eight @Bindable inputs: course data, text data, head data and five booleans.
 * Each input has a concrete getter that returns its protected field and an abstract setter, so the
 * concrete binding decides how a new value is stored and applied. Inflate and bind all resolve
 * against fragment_course_detail_purchase_layout.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.purchase.UiLibPurchaseToolBar;
import com.velberia.ciba.ui.library.theme.widget.ratiolayout.RatioRelativeLayout;
import com.velberia.ciba.ui.library.theme.widget.sliding.SlidingTabs;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.comui.KIndexMoveLine;
import com.velberia.course.detail.CourseDetailData;
import com.velberia.course.mycourse.CourseTextBean;
import com.velberia.course.view.CourseHeadDetailBean;
import com.velberia.course.view.media.CourseTryViewPlayer;

public abstract class FragmentCourseDetailPurchaseLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayoutCourseDetail;

  @NonNull
  public final LinearLayout btnCourseAttachment;

  @NonNull
  public final TextView btnCourseConsult;

  @NonNull
  public final TextView btnCoursePurchase;

  @NonNull
  public final ImageView btnDownload;

  @NonNull
  public final TextView btnLiveOnGoing;

  @NonNull
  public final TextView btnLiveReWatch;

  @NonNull
  public final SlidingTabs courseDetailNotBuyTabLayout;

  @NonNull
  public final TitleBar courseDetailTitleBar;

  /**
   * courseVideo and courseVideoCoverImage are separate fields, so code can reach the trial player
   * and its cover independently.
   */
  @NonNull
  public final CourseTryViewPlayer courseVideo;

  @NonNull
  public final ImageView courseVideoCoverImage;

  @NonNull
  public final RatioRelativeLayout courseVideoPart;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCourseOperationCard;

  @NonNull
  public final ImageView ivPopImage;

  @NonNull
  public final LinearLayout llBottomRoot;

  @NonNull
  public final LinearLayout llHint1;

  @NonNull
  public final LinearLayout llTeacherTag;

  @NonNull
  public final LinearLayout llVipExclude;

  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * Some fields use the app's own widget types, such as KIndexMoveLine, UiLibPurchaseToolBar and
   * TitleBar, rather than framework views. Callers get those widgets' full APIs without casting.
   */
  @NonNull
  public final KIndexMoveLine moveLine;

  @NonNull
  public final UiLibPurchaseToolBar purchaseBar;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final CollapsingToolbarLayout toolBarLayout;

  @NonNull
  public final LinearLayout topPart;

  @NonNull
  public final TextView tvCoursePurchaseLimit;

  @NonNull
  public final TextView tvCoursePurchaseOriginPrice;

  @NonNull
  public final TextView tvCoursePurchaseSalePrice;

  @NonNull
  public final TextView tvCoursePurchaseTitle;

  @NonNull
  public final RelativeLayout videoRl;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Object-typed inputs (course, text and head data) stay null until their setters run. Boolean
   * inputs stay false, so a fresh binding reports no data, no trial media, no VIP-exclude, no
   * limited activity and no operation data.
   */
  @Bindable
  protected CourseDetailData mCourseData;

  @Bindable
  protected boolean mHasData;

  @Bindable
  protected boolean mHasTryMedia;

  @Bindable
  protected boolean mShowVipExclude;

  @Bindable
  protected CourseTextBean mTextData;

  @Bindable
  protected CourseHeadDetailBean mHeadData;

  @Bindable
  protected boolean mIsLimitActivity;

  @Bindable
  protected boolean mHasOperationData;

  /**
   * Parameters follow the alphabetical order of the field names, and each one is assigned to the
   * field of the same name. A subclass must keep exactly this order, because many neighbours share
   * a type, such as TextView or LinearLayout, and a swap would still compile.
   */
  protected FragmentCourseDetailPurchaseLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbarLayoutCourseDetail, LinearLayout btnCourseAttachment,
      TextView btnCourseConsult, TextView btnCoursePurchase, ImageView btnDownload,
      TextView btnLiveOnGoing, TextView btnLiveReWatch, SlidingTabs courseDetailNotBuyTabLayout,
      TitleBar courseDetailTitleBar, CourseTryViewPlayer courseVideo,
      ImageView courseVideoCoverImage, RatioRelativeLayout courseVideoPart, ImageView ivBack,
      ImageView ivCourseOperationCard, ImageView ivPopImage, LinearLayout llBottomRoot,
      LinearLayout llHint1, LinearLayout llTeacherTag, LinearLayout llVipExclude,
      LinearLayout loadingLayout, KIndexMoveLine moveLine, UiLibPurchaseToolBar purchaseBar,
      RelativeLayout titleBar, CollapsingToolbarLayout toolBarLayout, LinearLayout topPart,
      TextView tvCoursePurchaseLimit, TextView tvCoursePurchaseOriginPrice,
      TextView tvCoursePurchaseSalePrice, TextView tvCoursePurchaseTitle, RelativeLayout videoRl,
      ViewPager viewPager) {
    // The base constructor runs first, so the base binding state exists before any view field is
    // filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayoutCourseDetail = appbarLayoutCourseDetail;
    this.btnCourseAttachment = btnCourseAttachment;
    this.btnCourseConsult = btnCourseConsult;
    this.btnCoursePurchase = btnCoursePurchase;
    this.btnDownload = btnDownload;
    this.btnLiveOnGoing = btnLiveOnGoing;
    this.btnLiveReWatch = btnLiveReWatch;
    this.courseDetailNotBuyTabLayout = courseDetailNotBuyTabLayout;
    this.courseDetailTitleBar = courseDetailTitleBar;
    this.courseVideo = courseVideo;
    this.courseVideoCoverImage = courseVideoCoverImage;
    this.courseVideoPart = courseVideoPart;
    this.ivBack = ivBack;
    this.ivCourseOperationCard = ivCourseOperationCard;
    this.ivPopImage = ivPopImage;
    this.llBottomRoot = llBottomRoot;
    this.llHint1 = llHint1;
    this.llTeacherTag = llTeacherTag;
    this.llVipExclude = llVipExclude;
    this.loadingLayout = loadingLayout;
    this.moveLine = moveLine;
    this.purchaseBar = purchaseBar;
    this.titleBar = titleBar;
    this.toolBarLayout = toolBarLayout;
    this.topPart = topPart;
    this.tvCoursePurchaseLimit = tvCoursePurchaseLimit;
    this.tvCoursePurchaseOriginPrice = tvCoursePurchaseOriginPrice;
    this.tvCoursePurchaseSalePrice = tvCoursePurchaseSalePrice;
    this.tvCoursePurchaseTitle = tvCoursePurchaseTitle;
    this.videoRl = videoRl;
    this.viewPager = viewPager;
  }

  @Nullable
  public CourseDetailData getCourseData() {
    return mCourseData;
  }

  /**
   * The concrete binding must store the value in mCourseData for getCourseData to see it, and it
   * decides when the views pick the value up.
   */
  public abstract void setCourseData(@Nullable CourseDetailData courseData);

  public boolean getHasData() {
    return mHasData;
  }

  public abstract void setHasData(boolean hasData);

  /**
   * Reads only the stored flag; nothing is recomputed from the video views.
   */
  public boolean getHasTryMedia() {
    return mHasTryMedia;
  }

  public abstract void setHasTryMedia(boolean hasTryMedia);

  public boolean getShowVipExclude() {
    return mShowVipExclude;
  }

  public abstract void setShowVipExclude(boolean showVipExclude);

  /**
   * Setter and getter for text data appear in reverse order compared with the earlier pairs, which
   * has no effect on behaviour.
   */
  public abstract void setTextData(@Nullable CourseTextBean textData);

  @Nullable
  public CourseTextBean getTextData() {
    return mTextData;
  }

  public abstract void setHeadData(@Nullable CourseHeadDetailBean headData);

  @Nullable
  public CourseHeadDetailBean getHeadData() {
    return mHeadData;
  }

  /**
   * Like every setter here, this is abstract: the value reaches mIsLimitActivity and the views
   * only through the subclass.
   */
  public abstract void setIsLimitActivity(boolean isLimitActivity);

  public boolean getIsLimitActivity() {
    return mIsLimitActivity;
  }

  public abstract void setHasOperationData(boolean hasOperationData);

  public boolean getHasOperationData() {
    return mHasOperationData;
  }

  @NonNull
  public static FragmentCourseDetailPurchaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the global default component and forwards root and attachToRoot unchanged to the
    // deprecated overload that does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCourseDetailPurchaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_course_detail_purchase_layout. If attachToRoot is true, the inflated tree
    // is added to root before the binding is returned.
    return ViewDataBinding.<FragmentCourseDetailPurchaseLayoutBinding>inflateInternal(inflater, R.layout.fragment_course_detail_purchase_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCourseDetailPurchaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCourseDetailPurchaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<FragmentCourseDetailPurchaseLayoutBinding>inflateInternal(inflater, R.layout.fragment_course_detail_purchase_layout, null, false, component);
  }

  public static FragmentCourseDetailPurchaseLayoutBinding bind(@NonNull View view) {
    // Wraps an existing view inflated from this layout instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCourseDetailPurchaseLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the base class's ViewDataBinding result to this binding type.
    return (FragmentCourseDetailPurchaseLayoutBinding)bind(component, view, R.layout.fragment_course_detail_purchase_layout);
  }
}
