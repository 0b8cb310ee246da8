/*
 * Gives typed access to the course-detail purchase screen. It holds seventeen view references
 * taken from the layout, from the app bar and collapsing toolbar through the tab strip to the view
 * pager. It also declares five bindable variables: a view model, share and pop-up click listeners,
 * a migration callback and a statistics handler. Each variable has a concrete getter here, but its
 * setter is abstract, so a subclass decides how a new value is stored and how the layout is marked
 * for rebinding. The static inflate and bind methods build or wrap the view from
 * R.layout.fragment_course_detail_purchase_layout, and the short overloads supply
 * DataBindingUtil's default component.
 */
package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;
import com.velberia.ciba.ui.library.theme.widget.purchase.UiLibPurchaseToolBar;
import com.velberia.ciba.ui.library.theme.widget.ratiolayout.RatioRelativeLayout;
import com.velberia.ciba.ui.library.theme.widget.sliding.SlidingTabs;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.course.R;
import com.velberia.course.StatisticsHandler;
import com.velberia.course.ui.detail.CourseDetailViewModel;
import com.velberia.course.ui.detail.ICourseDetailPopClickListener;
import com.velberia.course.ui.detail.ShareButtonClickListener;
import com.velberia.course.view.media.CourseTryViewPlayer;

public abstract class FragmentCourseDetailPurchaseLayoutBinding extends ViewDataBinding {
  public final AppBarLayout appbarLayoutCourseDetail;

  public final LinearLayout btnCourseAttachment;

  public final SlidingTabs courseDetailNotBuyTabLayout;

  public final CourseTryViewPlayer courseVideo;

  public final ImageView courseVideoCoverImage;

  public final RatioRelativeLayout courseVideoPart;

  public final LinearLayout llBottomRoot;

  public final LinearLayout llHint1;

  public final LinearLayout llTeacherTag;

  public final LinearLayout llVipExclude;

  public final LinearLayout loadingLayout;

  public final UiLibPurchaseToolBar purchaseBar;

  public final CollapsingToolbarLayout toolBarLayout;

  public final LinearLayout topPart;

  public final TextView tvCoursePurchaseTitle;

  public final TitleBar uiTitleBar;

  public final ViewPager viewPager;

  @Bindable
  protected CourseDetailViewModel mViewModel;

  @Bindable
  protected ShareButtonClickListener mShareClickListener;

  @Bindable
  protected ICourseDetailPopClickListener mPopClickListener;

  @Bindable
  protected IBaseModuleMigrationTempCallback mBaseMigration;

  @Bindable
  protected StatisticsHandler mStatisticHandler;

  /**
   * The view arguments arrive in the same order as the fields and are assigned one to one. The
   * subclass must pass them in this order, or views of the same type, such as the six
   * LinearLayouts, would land in the wrong fields without any cast error.
   */
  protected FragmentCourseDetailPurchaseLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbarLayoutCourseDetail,
      LinearLayout btnCourseAttachment, SlidingTabs courseDetailNotBuyTabLayout,
      CourseTryViewPlayer courseVideo, ImageView courseVideoCoverImage,
      RatioRelativeLayout courseVideoPart, LinearLayout llBottomRoot, LinearLayout llHint1,
      LinearLayout llTeacherTag, LinearLayout llVipExclude, LinearLayout loadingLayout,
      UiLibPurchaseToolBar purchaseBar, CollapsingToolbarLayout toolBarLayout,
      LinearLayout topPart, TextView tvCoursePurchaseTitle, TitleBar uiTitleBar,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayoutCourseDetail = appbarLayoutCourseDetail;
    this.btnCourseAttachment = btnCourseAttachment;
    this.courseDetailNotBuyTabLayout = courseDetailNotBuyTabLayout;
    this.courseVideo = courseVideo;
    this.courseVideoCoverImage = courseVideoCoverImage;
    this.courseVideoPart = courseVideoPart;
    this.llBottomRoot = llBottomRoot;
    this.llHint1 = llHint1;
    this.llTeacherTag = llTeacherTag;
    this.llVipExclude = llVipExclude;
    this.loadingLayout = loadingLayout;
    this.purchaseBar = purchaseBar;
    this.toolBarLayout = toolBarLayout;
    this.topPart = topPart;
    this.tvCoursePurchaseTitle = tvCoursePurchaseTitle;
    this.uiTitleBar = uiTitleBar;
    this.viewPager = viewPager;
  }

  /**
   * The setter is abstract, so the subclass chooses what a new view model triggers. The getter
   * returns the stored field as it is, which may be null.
   */
  public abstract void setViewModel(@Nullable CourseDetailViewModel viewModel);

  @Nullable
  public CourseDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The share listener follows the same pattern: the subclass setter assigns it, and the getter
   * can return null.
   */
  public abstract void setShareClickListener(@Nullable ShareButtonClickListener shareClickListener);

  @Nullable
  public ShareButtonClickListener getShareClickListener() {
    return mShareClickListener;
  }

  public abstract void setPopClickListener(
      @Nullable ICourseDetailPopClickListener popClickListener);

  @Nullable
  public ICourseDetailPopClickListener getPopClickListener() {
    return mPopClickListener;
  }

  public abstract void setBaseMigration(
      @Nullable IBaseModuleMigrationTempCallback baseMigration);

  @Nullable
  public IBaseModuleMigrationTempCallback getBaseMigration() {
    return mBaseMigration;
  }

  /**
   * The statistics handler is stored like the other variables and is read back unchanged.
   */
  public abstract void setStatisticHandler(@Nullable StatisticsHandler statisticHandler);

  @Nullable
  public StatisticsHandler getStatisticHandler() {
    return mStatisticHandler;
  }

  @NonNull
  public static FragmentCourseDetailPurchaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the library's default component; attachToRoot and root behave as in
    // LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseDetailPurchaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which view tree is inflated and which binding class the library builds
    // for it.
    return ViewDataBinding.<FragmentCourseDetailPurchaseLayoutBinding>inflateInternal(inflater, R.layout.fragment_course_detail_purchase_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCourseDetailPurchaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseDetailPurchaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is returned unattached, ready for a caller to add to its own
    // container.
    return ViewDataBinding.<FragmentCourseDetailPurchaseLayoutBinding>inflateInternal(inflater, R.layout.fragment_course_detail_purchase_layout, null, false, component);
  }

  public static FragmentCourseDetailPurchaseLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCourseDetailPurchaseLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from this layout's id, which is what the bind lookup is keyed
    // on.
    return (FragmentCourseDetailPurchaseLayoutBinding)bind(component, view, R.layout.fragment_course_detail_purchase_layout);
  }
}
