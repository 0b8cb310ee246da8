/*
 * Holds direct references to the id-bearing views of the live player screen and one bindable
 * boolean, so screen code can reach those views without lookups. A caller gets an instance only
 * through the static inflate or bind methods. These hand the layout resource to the data binding
 * library, which builds the concrete subclass and passes each view into the protected constructor.
 * The nested player layout arrives as its own binding object and is registered as a child of this
 * one. How the boolean affects the views is left to the subclass that implements setIsComment.
 */
package com.velberia.databinding;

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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.mainpagev10.view.LiveCourseCardFrameLayout;

/**
 * Abstract because the data binding library supplies the subclass that holds the binding logic, so
 * get instances from the factory methods below rather than by subclassing.
 */
public abstract class ActivityLivePlayerBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned once in the constructor, so the references stay fixed
     * for the life of the binding. Inflating the layout again needs a new binding object.
     */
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
    /**
     * A binding for an included layout rather than a plain view; reach its inner views through its
     * own fields, not through this class.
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
     * Backing value for the isComment variable, read by getIsComment; it holds Java's default
     * false until a setter stores a value.
     */
    @Bindable
    protected boolean mIsComment;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass tracks. The
     * remaining parameters must arrive in exactly this order. Many of them share a type, so a
     * swapped pair would still compile but bind the wrong views.
     */
    protected ActivityLivePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            UIButton btnConfirmComment, EditText etComment, FrameLayout flCommentLayout,
            ImageView ivArrow, ImageView ivFullBack, ImageView ivPushClose,
            LinearLayout llCommentArea, LinearLayout llCommentTitle, LinearLayout llCommentView,
            LinearLayout llExpand, LinearLayout llFullTitle, LinearLayout llRecommendArea,
            LinearLayout llRecommendContent, LinearLayout llTabComment,
            LinearLayout llTabNotification, LinearLayout llTagArea, LinearLayout llTitleArea,
            LayoutLivePlayerViewBinding playerView, LiveCourseCardFrameLayout recommendCourse,
            SmartRefreshLayout refreshLayout, RelativeLayout rlPushArea, RelativeLayout rootView,
            RecyclerView rvComment, RecyclerView rvNotification, TitleBar titleBar, TextView tvBuy,
            TextView tvCourseNotification, TextView tvExpand, TextView tvFullTitle,
            TextView tvLiveTitle, TextView tvPushCoursePrice, TextView tvPushCourseTitle,
            TextView tvPushTag1, TextView tvPushTag2, TextView tvTag0, TextView tvTag1,
            TextView tvTag2, View viewSpace) {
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
        // Registers the included player binding as contained in this one, so rebind requests from
        // it are routed through this binding.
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
     * Implemented in the concrete subclass; callers change the flag through this method because
     * the field is protected.
     */
    public abstract void setIsComment(boolean value);

    /**
     * Returns the stored field directly, with no rebind or notification.
     */
    public boolean getIsComment() {
        return mIsComment;
    }

    /**
     * Uses the app-wide default binding component. When attachToRoot is true the inflated tree is
     * added to root; otherwise root only supplies layout parameters.
     */
    @NonNull
    public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated form that takes an explicit binding component. This overload and the two-argument
     * deprecated one both hand R.layout.activity_live_player to inflateInternal.
     */
    @Deprecated
    @NonNull
    public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityLivePlayerBinding>inflateInternal(inflater, R.layout.activity_live_player, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the returned root is not attached anywhere and gets no layout
     * parameters from a container.
     */
    @NonNull
    public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityLivePlayerBinding>inflateInternal(inflater, R.layout.activity_live_player, null, false, component);
    }

    /**
     * Wraps a view that is already inflated, using the default component; the view must be the
     * root of activity_live_player for the lookup to yield this type.
     */
    public static ActivityLivePlayerBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLivePlayerBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Casts the base-class result; the library picks the binding by layout id, so the cast
        // holds when the view came from this layout.
        return (ActivityLivePlayerBinding)bind(component, view, R.layout.activity_live_player);
    }
}
