/*
 * Holds typed references to the views of the live player screen's layout, so callers reach each
 * child without looking it up by id, and carries one bindable flag, isComment. Callers get an
 * instance in one of two ways. The static inflate overloads build the view tree from
 * R.layout.activity_live_player, and bind attaches to a tree that is already inflated. Each
 * shorter overload fills in the default binding component and delegates to a longer one. A
 * concrete subclass supplies the constructor arguments, implements setIsComment and drives
 * rebinding through the ViewDataBinding base class.
 */
package com.velberia.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.course.R;
import com.velberia.course.view.LiveCourseCardFrameLayout;

public abstract class ActivityLivePlayerBinding extends ViewDataBinding {
  @NonNull
  public final UIButton btnConfirmComment;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final FrameLayout flCommentLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivFullBack;

  @NonNull
  public final ImageView ivPushClose;

  @NonNull
  public final LinearLayout llCommentArea;

  @NonNull
  public final LinearLayout llCommentTitle;

  @NonNull
  public final LinearLayout llCommentView;

  @NonNull
  public final LinearLayout llExpand;

  @NonNull
  public final LinearLayout llFullTitle;

  @NonNull
  public final LinearLayout llRecommendArea;

  @NonNull
  public final LinearLayout llRecommendContent;

  @NonNull
  public final LinearLayout llTabComment;

  @NonNull
  public final LinearLayout llTabNotification;

  @NonNull
  public final LinearLayout llTagArea;

  @NonNull
  public final LinearLayout llTitleArea;

  @Bindable
  protected boolean mIsComment;

  /**
   * This is the binding of an included layout rather than a plain view, which is why the
   * constructor registers it with setContainedBinding.
   */
  @NonNull
  public final LayoutLivePlayerViewBinding playerView;

  @NonNull
  public final LiveCourseCardFrameLayout recommendCourse;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlPushArea;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final RecyclerView rvNotification;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvCourseNotification;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvFullTitle;

  @NonNull
  public final TextView tvLiveTitle;

  @NonNull
  public final TextView tvPushCoursePrice;

  @NonNull
  public final TextView tvPushCourseTitle;

  @NonNull
  public final TextView tvPushTag1;

  @NonNull
  public final TextView tvPushTag2;

  @NonNull
  public final TextView tvTag0;

  @NonNull
  public final TextView tvTag1;

  @NonNull
  public final TextView tvTag2;

  @NonNull
  public final View viewSpace;

  /**
   * Receives every child view already resolved by the subclass and stores each in its final field,
   * so the set of views is fixed for the life of the binding.
   */
  protected ActivityLivePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btnConfirmComment, EditText etComment, FrameLayout flCommentLayout,
      ImageView ivArrow, ImageView ivFullBack, ImageView ivPushClose, LinearLayout llCommentArea,
      LinearLayout llCommentTitle, LinearLayout llCommentView, LinearLayout llExpand,
      LinearLayout llFullTitle, LinearLayout llRecommendArea, LinearLayout llRecommendContent,
      LinearLayout llTabComment, LinearLayout llTabNotification, LinearLayout llTagArea,
      LinearLayout llTitleArea, LayoutLivePlayerViewBinding playerView,
      LiveCourseCardFrameLayout recommendCourse, SmartRefreshLayout refreshLayout,
      RelativeLayout rlPushArea, RelativeLayout rootView, RecyclerView rvComment,
      RecyclerView rvNotification, TitleBar titleBar, TextView tvBuy, TextView tvCourseNotification,
      TextView tvExpand, TextView tvFullTitle, TextView tvLiveTitle, TextView tvPushCoursePrice,
      TextView tvPushCourseTitle, TextView tvPushTag1, TextView tvPushTag2, TextView tvTag0,
      TextView tvTag1, TextView tvTag2, View viewSpace) {
    // The base class keeps the binding component, the root view and the count of observable local
    // fields; Java requires this call before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirmComment = btnConfirmComment;
    this.etComment = etComment;
    this.flCommentLayout = flCommentLayout;
    this.ivArrow = ivArrow;
    this.ivFullBack = ivFullBack;
    this.ivPushClose = ivPushClose;
    this.llCommentArea = llCommentArea;
    this.llCommentTitle = llCommentTitle;
    this.llCommentView = llCommentView;
    this.llExpand = llExpand;
    this.llFullTitle = llFullTitle;
    this.llRecommendArea = llRecommendArea;
    this.llRecommendContent = llRecommendContent;
    this.llTabComment = llTabComment;
    this.llTabNotification = llTabNotification;
    this.llTagArea = llTagArea;
    this.llTitleArea = llTitleArea;
    this.playerView = playerView;
    // Marks playerView as contained in this binding, which the data binding library uses to route
    // the included layout's rebind requests through this parent instead of scheduling them
    // separately.
    setContainedBinding(this.playerView);
    this.recommendCourse = recommendCourse;
    this.refreshLayout = refreshLayout;
    this.rlPushArea = rlPushArea;
    this.rootView = rootView;
    this.rvComment = rvComment;
    this.rvNotification = rvNotification;
    this.titleBar = titleBar;
    this.tvBuy = tvBuy;
    this.tvCourseNotification = tvCourseNotification;
    this.tvExpand = tvExpand;
    this.tvFullTitle = tvFullTitle;
    this.tvLiveTitle = tvLiveTitle;
    this.tvPushCoursePrice = tvPushCoursePrice;
    this.tvPushCourseTitle = tvPushCourseTitle;
    this.tvPushTag1 = tvPushTag1;
    this.tvPushTag2 = tvPushTag2;
    this.tvTag0 = tvTag0;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.viewSpace = viewSpace;
  }

  /**
   * Left abstract, so the implementation lives in a concrete subclass; getIsComment reads only
   * mIsComment, so the value shows up there only if that subclass writes the field.
   */
  public abstract void setIsComment(boolean IsComment);

  public boolean getIsComment() {
    return mIsComment;
  }

  /**
   * Inflates with no parent and the default component by way of the two-argument overload, so the
   * root view comes back detached.
   */
  @NonNull
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Adds the inflated tree to root only when attachToRoot is true; with a null root,
   * LayoutInflater ignores the layout parameters declared on the layout's own root.
   */
  @NonNull
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the two-argument form; the layout id fixes which XML
    // is inflated, and the type argument types the result as this class.
    return ViewDataBinding.<ActivityLivePlayerBinding>inflateInternal(inflater, R.layout.activity_live_player, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root fixed to null and attachToRoot false.
    return ViewDataBinding.<ActivityLivePlayerBinding>inflateInternal(inflater, R.layout.activity_live_player, null, false, component);
  }

  /**
   * For a view tree already inflated from activity_live_player; passes the default component to
   * the two-argument bind.
   */
  public static ActivityLivePlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLivePlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind works from this layout id, and the cast narrows the ViewDataBinding it returns
    // to this type.
    return (ActivityLivePlayerBinding)bind(component, view, R.layout.activity_live_player);
  }
}
