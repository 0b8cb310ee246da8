package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.BR;
import com.velberia.R;

/**
 * Concrete binding for R.layout.fragment_course_detail_purchase_layout: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class FragmentCourseDetailPurchaseLayoutBindingImpl extends FragmentCourseDetailPurchaseLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbarLayoutCourseDetail, 1);
        sViewsWithIds.put(R.id.btnCourseAttachment, 2);
        sViewsWithIds.put(R.id.courseDetailNotBuyTabLayout, 3);
        sViewsWithIds.put(R.id.courseDetailTitleBar, 4);
        sViewsWithIds.put(R.id.courseVideo, 5);
        sViewsWithIds.put(R.id.courseVideoCoverImage, 6);
        sViewsWithIds.put(R.id.courseVideoPart, 7);
        sViewsWithIds.put(R.id.ivPopImage, 8);
        sViewsWithIds.put(R.id.llBottomRoot, 9);
        sViewsWithIds.put(R.id.llHint1, 10);
        sViewsWithIds.put(R.id.llTeacherTag, 11);
        sViewsWithIds.put(R.id.llVipExclude, 12);
        sViewsWithIds.put(R.id.loadingLayout, 13);
        sViewsWithIds.put(R.id.purchaseBar, 14);
        sViewsWithIds.put(R.id.toolBarLayout, 15);
        sViewsWithIds.put(R.id.topPart, 16);
        sViewsWithIds.put(R.id.tvCoursePurchaseTitle, 17);
        sViewsWithIds.put(R.id.viewPager, 18);
        // Slots 19 to 31 follow the ids after viewPager. The 32 passed to mapBindings is the root
        // plus these 31 ids.
        sViewsWithIds.put(R.id.btnDownload, 19);
        sViewsWithIds.put(R.id.ivBack, 20);
        sViewsWithIds.put(R.id.titleBar, 21);
        sViewsWithIds.put(R.id.tvCoursePurchaseLimit, 22);
        sViewsWithIds.put(R.id.tvCoursePurchaseOriginPrice, 23);
        sViewsWithIds.put(R.id.tvCoursePurchaseSalePrice, 24);
        sViewsWithIds.put(R.id.videoRl, 25);
        sViewsWithIds.put(R.id.btnCourseConsult, 26);
        sViewsWithIds.put(R.id.btnCoursePurchase, 27);
        sViewsWithIds.put(R.id.btnLiveOnGoing, 28);
        sViewsWithIds.put(R.id.btnLiveReWatch, 29);
        sViewsWithIds.put(R.id.ivCourseOperationCard, 30);
        sViewsWithIds.put(R.id.moveLine, 31);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCourseDetailPurchaseLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentCourseDetailPurchaseLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the superclass parameter order, not slot order. Slots 26 to 29 and
        // 19 come early, and slot 31 sits near the end. Each cast must match the view type in the
        // layout.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (com.velberia.ciba.ui.library.theme.widget.sliding.SlidingTabs) bindings[3]
            , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[4]
            , (com.velberia.course.view.media.CourseTryViewPlayer) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.velberia.ciba.ui.library.theme.widget.ratiolayout.RatioRelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (com.velberia.comui.KIndexMoveLine) bindings[31]
            , (com.velberia.ciba.ui.library.theme.widget.purchase.UiLibPurchaseToolBar) bindings[14]
            , (android.widget.RelativeLayout) bindings[21]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[25]
            , (androidx.viewpager.widget.ViewPager) bindings[18]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1f0 is 0x10 + 0x20 + 0x40 + 0x80 + 0x100, which sets flags 4 to 8. Flags 0 to
                // 3 (courseData, hasData, hasTryMedia, showVipExclude) are raised only by their
                // setters.
                mDirtyFlags = 0x1f0L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True from construction until a pass runs, since invalidateAll raises flags 4 to
                // 8 in the constructor.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each BR id routes to its setter. An id not listed returns false and stores nothing.
        if (BR.courseData == variableId) {
            // A value that is not a CourseDetailData throws ClassCastException, while null is
            // stored.
            setCourseData((com.velberia.course.detail.CourseDetailData) variable);
        }
        else if (BR.hasData == variableId) {
            // Unboxing a null value throws NullPointerException, and a non-Boolean throws
            // ClassCastException. The same holds for the other boolean variables.
            setHasData((boolean) variable);
        }
        else if (BR.hasTryMedia == variableId) {
            setHasTryMedia((boolean) variable);
        }
        else if (BR.showVipExclude == variableId) {
            setShowVipExclude((boolean) variable);
        }
        else if (BR.textData == variableId) {
            setTextData((com.velberia.course.mycourse.CourseTextBean) variable);
        }
        else if (BR.headData == variableId) {
            setHeadData((com.velberia.course.view.CourseHeadDetailBean) variable);
        }
        else if (BR.isLimitActivity == variableId) {
            setIsLimitActivity((boolean) variable);
        }
        else if (BR.hasOperationData == variableId) {
            setHasOperationData((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCourseData(@Nullable com.velberia.course.detail.CourseDetailData CourseData) {
        // The value is stored before its flag is raised under the lock, so a pass that takes the
        // flag also sees the value.
        this.mCourseData = CourseData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change first. The rebind itself is only requested here, not run.
        notifyPropertyChanged(BR.courseData);
        super.requestRebind();
    }

    public void setHasData(boolean HasData) {
        this.mHasData = HasData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.hasData);
        super.requestRebind();
    }

    public void setHasTryMedia(boolean HasTryMedia) {
        this.mHasTryMedia = HasTryMedia;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.hasTryMedia);
        super.requestRebind();
    }

    public void setShowVipExclude(boolean ShowVipExclude) {
        this.mShowVipExclude = ShowVipExclude;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.showVipExclude);
        super.requestRebind();
    }

    public void setTextData(@Nullable com.velberia.course.mycourse.CourseTextBean TextData) {
        this.mTextData = TextData;
        synchronized(this) {
            // Bit 0x10 is skipped because flag 4 has no variable, so textData takes flag 5.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.textData);
        super.requestRebind();
    }

    public void setHeadData(@Nullable com.velberia.course.view.CourseHeadDetailBean HeadData) {
        this.mHeadData = HeadData;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.headData);
        super.requestRebind();
    }

    public void setIsLimitActivity(boolean IsLimitActivity) {
        this.mIsLimitActivity = IsLimitActivity;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.isLimitActivity);
        super.requestRebind();
    }

    public void setHasOperationData(boolean HasOperationData) {
        this.mHasOperationData = HasOperationData;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.hasOperationData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swapping under the lock means a setter called during a pass raises its flag again
            // for the next one.
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): courseData

        flag 1 (0x2L): hasData

        flag 2 (0x4L): hasTryMedia

        flag 3 (0x8L): showVipExclude

        flag 4 (0x10L): null
        flag 5 (0x20L): textData
        flag 6 (0x40L): headData
        flag 7 (0x80L): isLimitActivity
        flag 8 (0x100L): hasOperationData
    flag mapping end*/
}
