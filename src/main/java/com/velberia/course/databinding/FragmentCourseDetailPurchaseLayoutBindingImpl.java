/*
 * Binds the views of a course-detail purchase screen to a CourseDetailViewModel and four callback
 * variables, and keeps one 64-bit dirty mask that records what must be redrawn. Setters and
 * LiveData change handlers only OR bits into mDirtyFlags and request a rebind. executeBindings
 * later takes and clears that mask under the lock, re-reads only the dirty LiveData sources,
 * re-registers observers on them, and pushes the values into views or into
 * CourseDetailBindingAdapterKt adapters. Bits 0–17 track the eighteen LiveData slots, bits 18–22
 * the variables and bit 23 a full invalidation; higher bits are set only in the local copy and
 * record which branch a boolean condition took. The constructor ends with invalidateAll, so the
 * first pass fills every view.
 */
package com.velberia.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;
import com.velberia.course.BR;
import com.velberia.course.R;
import com.velberia.course.StatisticsHandler;
import com.velberia.course.model.detail.CourseDetailMediaModel;
import com.velberia.course.model.detail.CourseDetailModel;
import com.velberia.course.model.detail.CourseDetailPopData;
import com.velberia.course.model.detail.CourseDetailPriceModel;
import com.velberia.course.model.detail.VipCourseExclude;
import com.velberia.course.model.share.ShareInfo;
import com.velberia.course.ui.detail.CourseDetailBindingAdapterKt;
import com.velberia.course.ui.detail.CourseDetailViewModel;
import com.velberia.course.ui.detail.ICourseDetailPopClickListener;
import com.velberia.course.ui.detail.ShareButtonClickListener;

import java.util.List;

/**
 * The view-model and callback fields this class writes (mViewModel, mStatisticHandler and the
 * others) are not declared here, so they come from the superclass. This class adds the views that
 * carry expressions but have no id, and all of the update logic.
 */
public class FragmentCourseDetailPurchaseLayoutBindingImpl extends FragmentCourseDetailPurchaseLayoutBinding  {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that have ids but no binding
     * expressions; mapBindings uses it to place those views at indices 17–24.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Numbering starts at 17 because slots 0–16 are already taken by the root and the tagged
        // views that carry binding expressions.
        sViewsWithIds.put(R.id.appbar_layout_course_detail, 17);
        sViewsWithIds.put(R.id.tool_bar_layout, 18);
        sViewsWithIds.put(R.id.top_part, 19);
        sViewsWithIds.put(R.id.course_video_part, 20);
        sViewsWithIds.put(R.id.course_video_cover_image, 21);
        sViewsWithIds.put(R.id.ll_hint1, 22);
        sViewsWithIds.put(R.id.course_detail_not_buy_tab_layout, 23);
        // view_pager sits at 24, the highest index, which is why the public constructor asks
        // mapBindings for 25 slots.
        sViewsWithIds.put(R.id.view_pager, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Shows the teacher name taken from the teacherName LiveData.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Visible only while hasPopData is true; the same view is also passed to courseDetailPopInfo
     * together with popModel and popClickListener.
     */
    @NonNull
    private final android.widget.ImageView mboundView12;
    /**
     * Shows the notice text; its visibility follows hasNotice under a separate mask, so text and
     * visibility update independently.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Shows the course count followed by a fixed suffix literal.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Shows the learning-count text; it is hidden whenever isBuy is true, the opposite of the
     * attachment button.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Visible only while hasAttachmentRes is true.
     */
    @NonNull
    private final android.widget.ImageView mboundView8;
    /**
     * Its label text and text colour are both chosen from hasAttachmentRes.
     */
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * Resolves all 25 view slots from the inflated root and hands the array to the private
     * constructor; mapBindings matches tagged views and the id table to array indices.
     */
    public FragmentCourseDetailPurchaseLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentCourseDetailPurchaseLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 18 is the number of local observable slots, matching cases 0–17 in onFieldChange and the
        // slot ids passed to updateLiveDataRegistration. The casts must follow the superclass
        // constructor's parameter order, or the fields get the wrong views.
        super(bindingComponent, root, 18
            , (com.google.android.material.appbar.AppBarLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[7]
            , (com.velberia.ciba.ui.library.theme.widget.sliding.SlidingTabs) bindings[23]
            , (com.velberia.course.view.media.CourseTryViewPlayer) bindings[2]
            , (android.widget.ImageView) bindings[21]
            , (com.velberia.ciba.ui.library.theme.widget.ratiolayout.RatioRelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (com.velberia.ciba.ui.library.theme.widget.purchase.UiLibPurchaseToolBar) bindings[15]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[24]
            );
        // Each bound view's tag is reset to null once mapBindings has used it to locate that view.
        this.btnCourseAttachment.setTag(null);
        this.courseVideo.setTag(null);
        this.llBottomRoot.setTag(null);
        this.llTeacherTag.setTag(null);
        this.llVipExclude.setTag(null);
        this.loadingLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.purchaseBar.setTag(null);
        this.tvCoursePurchaseTitle.setTag(null);
        this.uiTitleBar.setTag(null);
        // Links the root view to this binding object so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // Schedules the first full bind; without it the views would keep their layout defaults
        // until a setter or LiveData change marks bits.
        invalidateAll();
    }

    /**
     * Replaces the mask with bit 23 alone instead of ORing it in, which also overwrites the
     * all-ones value the field starts with. Every update mask in executeBindings includes
     * 0x800000, so this single bit makes the next pass run every block.
     */
    @Override
    public void invalidateAll() {
        // Locked because setters, LiveData callbacks and executeBindings all read or write
        // mDirtyFlags.
        synchronized(this) {
                mDirtyFlags = 0x800000L;
        }
        // Asks the base class to schedule executeBindings; the mask is written first, so the
        // scheduled pass sees bit 23.
        requestRebind();
    }

    /**
     * True while any bit, including the full-invalidation bit, waits to be consumed.
     * executeBindings zeroes the mask when it starts, so this turns false as soon as a pass
     * begins, not when it ends.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its BR id to the matching typed setter. An id this layout does not
     * declare returns false and changes nothing; a value of the wrong type for a known id fails
     * the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.statisticHandler == variableId) {
            setStatisticHandler((StatisticsHandler) variable);
        }
        else if (BR.shareClickListener == variableId) {
            setShareClickListener((ShareButtonClickListener) variable);
        }
        else if (BR.popClickListener == variableId) {
            setPopClickListener((ICourseDetailPopClickListener) variable);
        }
        else if (BR.baseMigration == variableId) {
            setBaseMigration((IBaseModuleMigrationTempCallback) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((CourseDetailViewModel) variable);
        }
        else {
            // Unknown id: nothing is stored and no rebind is requested.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 18 (0x40000) appears only in masks 0xcc0090 and 0xe50000. A new handler therefore
     * re-runs only the share-info and VIP-exclude adapters, which take it as an argument.
     */
    @Override
    public void setStatisticHandler(@Nullable StatisticsHandler StatisticHandler) {
        // The value is stored before the bit is raised, so the pass that the bit triggers reads
        // the new handler.
        this.mStatisticHandler = StatisticHandler;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        // Informs callbacks registered on this binding that the statisticHandler property changed;
        // the rebind is requested separately on the next line.
        notifyPropertyChanged(BR.statisticHandler);
        super.requestRebind();
    }
    /**
     * Bit 19 (0x80000) appears only in mask 0xcc0090, so a new listener re-runs just the
     * share-info adapter on uiTitleBar, which also re-reads detailModel and shareInfoLiveData.
     */
    @Override
    public void setShareClickListener(@Nullable ShareButtonClickListener ShareClickListener) {
        this.mShareClickListener = ShareClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(BR.shareClickListener);
        super.requestRebind();
    }
    /**
     * Bit 20 (0x100000) appears only in mask 0xd01000, so a new listener re-reads popModel and
     * re-runs courseDetailPopInfo with both current values.
     */
    @Override
    public void setPopClickListener(@Nullable ICourseDetailPopClickListener PopClickListener) {
        this.mPopClickListener = PopClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(BR.popClickListener);
        super.requestRebind();
    }
    /**
     * Bit 21 (0x200000) appears only in mask 0xe50000, so a new callback re-runs just
     * courseDetailVipExclude.
     */
    @Override
    public void setBaseMigration(@Nullable IBaseModuleMigrationTempCallback BaseMigration) {
        this.mBaseMigration = BaseMigration;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(BR.baseMigration);
        super.requestRebind();
    }
    /**
     * Bit 22 (0x400000) is part of every block mask through 0xc00000, so a new view model re-reads
     * all eighteen LiveData sources and re-registers each slot. With null, every getter is
     * skipped, each slot is registered with null, and the views receive defaults: false flags give
     * GONE or not clickable, and plain texts become null.
     */
    @Override
    public void setViewModel(@Nullable CourseDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called when the LiveData observed in slot localFieldId changes. Slot k is the one passed to
     * updateLiveDataRegistration(k, …) in executeBindings, so case k must stay paired with that
     * registration. Returning true tells the base class that a dirty bit was set and a rebind is
     * needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsBuy((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCourseName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelHasAttachmentRes((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPriceModel((androidx.lifecycle.MutableLiveData<com.velberia.course.model.detail.CourseDetailPriceModel>) object, fieldId);
            case 4 :
                return onChangeViewModelDetailModel((androidx.lifecycle.MutableLiveData<com.velberia.course.model.detail.CourseDetailModel>) object, fieldId);
            case 5 :
                return onChangeViewModelHasNotice((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelHasPopData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelShareInfoLiveData((androidx.lifecycle.MutableLiveData<com.velberia.course.model.share.ShareInfo>) object, fieldId);
            case 8 :
                return onChangeViewModelCourseCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelTryMediaInfo((androidx.lifecycle.MutableLiveData<com.velberia.course.model.detail.CourseDetailMediaModel>) object, fieldId);
            case 10 :
                return onChangeViewModelShowVipExclude((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelTeacherName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelPopModel((androidx.lifecycle.MutableLiveData<com.velberia.course.model.detail.CourseDetailPopData>) object, fieldId);
            case 13 :
                return onChangeViewModelNotice((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeViewModelTeacherTags((androidx.lifecycle.LiveData<java.util.List<java.lang.String>>) object, fieldId);
            case 15 :
                return onChangeViewModelHasData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onChangeViewModelVipExcludeModel((androidx.lifecycle.MutableLiveData<com.velberia.course.model.detail.VipCourseExclude>) object, fieldId);
            case 17 :
                return onChangeViewModelLearningCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind is scheduled.
        return false;
    }
    /**
     * Sets bit 0 only for a whole-object change (BR._all); any other field id is ignored and
     * returns false. Bit 0 is in masks 0xc00001 and 0xc08001, so an isBuy change refreshes the
     * attachment button and learning-count visibility as well as the bottom bar and purchase-bar
     * clickability.
     */
    private boolean onChangeViewModelIsBuy(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsBuy, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 is only in mask 0xc00002, which re-reads the course name and sets
     * tvCoursePurchaseTitle.
     */
    private boolean onChangeViewModelCourseName(androidx.lifecycle.LiveData<java.lang.String> ViewModelCourseName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 drives four outputs at once: the attachment button's clickability, the icon's
     * visibility, and the label's text and colour.
     */
    private boolean onChangeViewModelHasAttachmentRes(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasAttachmentRes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 re-reads the price model and re-runs courseDetailPriceInfo on purchaseBar.
     */
    private boolean onChangeViewModelPriceModel(androidx.lifecycle.MutableLiveData<com.velberia.course.model.detail.CourseDetailPriceModel> ViewModelPriceModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 shares mask 0xcc0090 with bit 7, so a detail-model change also re-reads share info
     * before the single share adapter call.
     */
    private boolean onChangeViewModelDetailModel(androidx.lifecycle.MutableLiveData<com.velberia.course.model.detail.CourseDetailModel> ViewModelDetailModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 5 controls only the notice visibility; the notice text depends on bit 13.
     */
    private boolean onChangeViewModelHasNotice(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasNotice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 controls only mboundView12's visibility; its content comes from popModel under bit 12.
     */
    private boolean onChangeViewModelHasPopData(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasPopData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 triggers the same block as bit 4, so detailModel is re-read as well.
     */
    private boolean onChangeViewModelShareInfoLiveData(androidx.lifecycle.MutableLiveData<com.velberia.course.model.share.ShareInfo> ViewModelShareInfoLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 rebuilds the course-count text of mboundView5.
     */
    private boolean onChangeViewModelCourseCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCourseCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 9 re-reads the trial media model and passes it to the courseVideo adapter.
     */
    private boolean onChangeViewModelTryMediaInfo(androidx.lifecycle.MutableLiveData<com.velberia.course.model.detail.CourseDetailMediaModel> ViewModelTryMediaInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 sets only llVipExclude's visibility; the content of that view comes from bit 16.
     */
    private boolean onChangeViewModelShowVipExclude(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowVipExclude, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 11 refreshes the teacher-name text in mboundView10.
     */
    private boolean onChangeViewModelTeacherName(androidx.lifecycle.LiveData<java.lang.String> ViewModelTeacherName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 12 is in mask 0xd01000 together with popClickListener, so the pop adapter always
     * receives both current values.
     */
    private boolean onChangeViewModelPopModel(androidx.lifecycle.MutableLiveData<com.velberia.course.model.detail.CourseDetailPopData> ViewModelPopModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 13 refreshes only the notice text; visibility is handled by bit 5.
     */
    private boolean onChangeViewModelNotice(androidx.lifecycle.LiveData<java.lang.String> ViewModelNotice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 14 re-reads the tag list and passes it to the teacherTags adapter on llTeacherTag.
     */
    private boolean onChangeViewModelTeacherTags(androidx.lifecycle.LiveData<java.util.List<java.lang.String>> ViewModelTeacherTags, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 15 runs the hasData block, which raises branch bits 35 and 41 when hasData is true, so
     * isBuy is read again and the combined bottom-bar values are recomputed.
     */
    private boolean onChangeViewModelHasData(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 16 is in mask 0xe50000 together with baseMigration and statisticHandler, matching the
     * arguments of courseDetailVipExclude.
     */
    private boolean onChangeViewModelVipExcludeModel(androidx.lifecycle.MutableLiveData<com.velberia.course.model.detail.VipCourseExclude> ViewModelVipExcludeModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 17 rebuilds the learning-count text of mboundView6.
     */
    private boolean onChangeViewModelLearningCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelLearningCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Computes values block by block. Each block is guarded by a mask made of its own LiveData
     * bit, the variable bits it needs and 0xc00000 (viewModel plus invalidate-all). Afterwards
     * only the views whose masks match are written, so unchanged sources leave their views
     * untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the mask before the work means that a change arriving mid-pass marks fresh
            // bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are copied into locals once, so every block in this pass uses the same objects
        // even if a setter runs during the pass.
        StatisticsHandler statisticHandler = mStatisticHandler;
        ShareButtonClickListener shareClickListener = mShareClickListener;
        ICourseDetailPopClickListener popClickListener = mPopClickListener;
        IBaseModuleMigrationTempCallback baseMigration = mBaseMigration;
        CourseDetailViewModel viewModel = mViewModel;
        // Locals start as null, false or 0. A block that does not run leaves them at these
        // defaults, and the view writes below are guarded by the same masks, so a default is
        // written only when its source was actually read as missing.
        LiveData<Boolean> viewModelIsBuy = null;
        Boolean viewModelIsBuyGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValue = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValueViewGONEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValueViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValueFalseTrue = false;
        LiveData<String> viewModelCourseName = null;
        String viewModelCourseNameGetValue = null;
        LiveData<Boolean> viewModelHasAttachmentRes = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasAttachmentResGetValue = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelHasAttachmentResGetValueViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelHasAttachmentResGetValueColor4Color5 = 0;
        String androidxDatabindingViewDataBindingSafeUnboxViewModelHasAttachmentResGetValueCourseAttachmentDownloadCourseNoAttachment = null;
        MutableLiveData<CourseDetailPriceModel> viewModelPriceModel = null;
        CourseDetailPriceModel viewModelPriceModelGetValue = null;
        MutableLiveData<CourseDetailModel> viewModelDetailModel = null;
        CourseDetailModel viewModelDetailModelGetValue = null;
        MutableLiveData<ShareInfo> viewModelShareInfoLiveData = null;
        ShareInfo viewModelShareInfoLiveDataGetValue = null;
        LiveData<Boolean> viewModelHasNotice = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasNoticeGetValue = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelHasNoticeGetValueViewVISIBLEViewGONE = 0;
        LiveData<Boolean> viewModelHasPopData = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasPopDataGetValue = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelHasPopDataGetValueViewVISIBLEViewGONE = 0;
        LiveData<Integer> viewModelCourseCount = null;
        Integer viewModelCourseCountGetValue = null;
        String stringValueOfViewModelCourseCountGetValue = null;
        MutableLiveData<CourseDetailMediaModel> viewModelTryMediaInfo = null;
        CourseDetailMediaModel viewModelTryMediaInfoGetValue = null;
        LiveData<Boolean> viewModelShowVipExclude = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowVipExcludeGetValue = false;
        int viewModelShowVipExcludeGetValueViewVISIBLEViewGONE = 0;
        LiveData<String> viewModelTeacherName = null;
        String viewModelTeacherNameGetValue = null;
        MutableLiveData<CourseDetailPopData> viewModelPopModel = null;
        CourseDetailPopData viewModelPopModelGetValue = null;
        LiveData<String> viewModelNotice = null;
        String viewModelNoticeGetValue = null;
        LiveData<List<String>> viewModelTeacherTags = null;
        List<String> viewModelTeacherTagsGetValue = null;
        LiveData<Boolean> viewModelHasData = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasDataGetValue = false;
        MutableLiveData<VipCourseExclude> viewModelVipExcludeModel = null;
        VipCourseExclude viewModelVipExcludeModelGetValue = null;
        LiveData<Integer> viewModelLearningCount = null;
        Integer viewModelLearningCountGetValue = null;
        String javaLangStringViewModelLearningCountGetValueJavaLangString = null;
        int viewModelHasDataViewModelIsBuyViewGONEViewVISIBLEViewGONE = 0;
        boolean viewModelHasDataViewModelIsBuyFalseTrueFalse = false;

        // 0xffffff covers all 24 tracked bits. Branch bits above 23 cannot be set yet at this
        // point, so this holds whenever any source or variable is dirty.
        if ((dirtyFlags & 0xffffffL) != 0) {


            // Mask 0xc00001 is isBuy (bit 0) plus viewModel (bit 22) and invalidate-all (bit 23).
            if ((dirtyFlags & 0xc00001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isBuy()
                        viewModelIsBuy = viewModel.isBuy();
                    }
                    // The slot is registered even when viewModel is null: passing null drops the
                    // observer on slot 0, and a different LiveData object replaces the old one.
                    updateLiveDataRegistration(0, viewModelIsBuy);


                    if (viewModelIsBuy != null) {
                        // read viewModel.isBuy().getValue()
                        viewModelIsBuyGetValue = viewModelIsBuy.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.isBuy().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValue = ViewDataBinding.safeUnbox(viewModelIsBuyGetValue);
                if((dirtyFlags & 0x800c00001L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValue) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                if((dirtyFlags & 0xc00001L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValue) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
                if((dirtyFlags & 0x20000000000L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValue) {
                            dirtyFlags |= 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(viewModel.isBuy().getValue()) ? View.GONE : View.VISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValueViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read ViewDataBinding.safeUnbox(viewModel.isBuy().getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Text source for tvCoursePurchaseTitle; a missing LiveData or a null value leaves the
            // title text null.
            if ((dirtyFlags & 0xc00002L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getCourseName()
                            viewModelCourseName = viewModel.getCourseName();
                        }
                        updateLiveDataRegistration(1, viewModelCourseName);


                        if (viewModelCourseName != null) {
                            // read viewModel.getCourseName().getValue()
                            viewModelCourseNameGetValue = viewModelCourseName.getValue();
                        }
                }
            // safeUnbox turns a missing LiveData or a null value into false. For example, a null
            // value makes the button not clickable, sets the icon to GONE, picks the second label
            // literal and uses R.color.color_5 for the text.
            if ((dirtyFlags & 0xc00004L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getHasAttachmentRes()
                            viewModelHasAttachmentRes = viewModel.getHasAttachmentRes();
                        }
                        updateLiveDataRegistration(2, viewModelHasAttachmentRes);


                        // read ViewDataBinding.safeUnbox(viewModel.getHasAttachmentRes().getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelHasAttachmentResGetValue = ViewDataBinding.safeUnbox(viewModelHasAttachmentRes != null ? viewModelHasAttachmentRes.getValue() : null);
                if((dirtyFlags & 0xc00004L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelHasAttachmentResGetValue) {
                            dirtyFlags |= 0x20000000L;
                            dirtyFlags |= 0x80000000L;
                            dirtyFlags |= 0x8000000000L;
                            dirtyFlags |= 0x80000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                            dirtyFlags |= 0x40000000L;
                            dirtyFlags |= 0x4000000000L;
                            dirtyFlags |= 0x40000000000L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(viewModel.getHasAttachmentRes().getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelHasAttachmentResGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelHasAttachmentResGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ViewDataBinding.safeUnbox(viewModel.getHasAttachmentRes().getValue()) ? color_4 : color_5
                    androidxDatabindingViewDataBindingSafeUnboxViewModelHasAttachmentResGetValueColor4Color5 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelHasAttachmentResGetValue) ? (getColorFromResource(this.mboundView9, R.color.color_4)) : (getColorFromResource(this.mboundView9, R.color.color_5)));
                    // read ViewDataBinding.safeUnbox(viewModel.getHasAttachmentRes().getValue()) ? "下载课件" : "暂无课件"
                    androidxDatabindingViewDataBindingSafeUnboxViewModelHasAttachmentResGetValueCourseAttachmentDownloadCourseNoAttachment = ((androidxDatabindingViewDataBindingSafeUnboxViewModelHasAttachmentResGetValue) ? ("下载课件") : ("暂无课件"));
            }
            // The price model is handed to courseDetailPriceInfo as it is, including null.
            if ((dirtyFlags & 0xc00008L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getPriceModel()
                            viewModelPriceModel = viewModel.getPriceModel();
                        }
                        updateLiveDataRegistration(3, viewModelPriceModel);


                        if (viewModelPriceModel != null) {
                            // read viewModel.getPriceModel().getValue()
                            viewModelPriceModelGetValue = viewModelPriceModel.getValue();
                        }
                }
            // Mask 0xcc0090 is bits 4 and 7 plus shareClickListener (19), statisticHandler (18),
            // viewModel and invalidate-all. Both LiveData sources are read in one block because
            // one adapter call consumes both, so a change in either refreshes both.
            if ((dirtyFlags & 0xcc0090L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getDetailModel()
                            viewModelDetailModel = viewModel.getDetailModel();
                            // read viewModel.getShareInfoLiveData()
                            viewModelShareInfoLiveData = viewModel.getShareInfoLiveData();
                        }
                        // Slots 4 and 7 are registered in the same pass, and each must match its
                        // case in onFieldChange.
                        updateLiveDataRegistration(4, viewModelDetailModel);
                        updateLiveDataRegistration(7, viewModelShareInfoLiveData);


                        if (viewModelDetailModel != null) {
                            // read viewModel.getDetailModel().getValue()
                            viewModelDetailModelGetValue = viewModelDetailModel.getValue();
                        }
                        if (viewModelShareInfoLiveData != null) {
                            // read viewModel.getShareInfoLiveData().getValue()
                            viewModelShareInfoLiveDataGetValue = viewModelShareInfoLiveData.getValue();
                        }
                }
            // hasNotice maps to VISIBLE or GONE for mboundView4; a null value hides the notice.
            if ((dirtyFlags & 0xc00020L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getHasNotice()
                            viewModelHasNotice = viewModel.getHasNotice();
                        }
                        updateLiveDataRegistration(5, viewModelHasNotice);


                        // read ViewDataBinding.safeUnbox(viewModel.getHasNotice().getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelHasNoticeGetValue = ViewDataBinding.safeUnbox(viewModelHasNotice != null ? viewModelHasNotice.getValue() : null);
                if((dirtyFlags & 0xc00020L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelHasNoticeGetValue) {
                            dirtyFlags |= 0x800000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(viewModel.getHasNotice().getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelHasNoticeGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelHasNoticeGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // hasPopData maps to VISIBLE or GONE for mboundView12; a null value hides it.
            if ((dirtyFlags & 0xc00040L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getHasPopData()
                            viewModelHasPopData = viewModel.getHasPopData();
                        }
                        updateLiveDataRegistration(6, viewModelHasPopData);


                        // read ViewDataBinding.safeUnbox(viewModel.getHasPopData().getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelHasPopDataGetValue = ViewDataBinding.safeUnbox(viewModelHasPopData != null ? viewModelHasPopData.getValue() : null);
                if((dirtyFlags & 0xc00040L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelHasPopDataGetValue) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(viewModel.getHasPopData().getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelHasPopDataGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelHasPopDataGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // String.valueOf on a null Integer yields "null", so with no value the text becomes
            // "null" followed by the fixed suffix; a value of 12 gives "12" followed by the
            // suffix.
            if ((dirtyFlags & 0xc00100L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getCourseCount()
                            viewModelCourseCount = viewModel.getCourseCount();
                        }
                        updateLiveDataRegistration(8, viewModelCourseCount);


                        if (viewModelCourseCount != null) {
                            // read viewModel.getCourseCount().getValue()
                            viewModelCourseCountGetValue = viewModelCourseCount.getValue();
                        }
                        // read (String.valueOf(viewModel.getCourseCount().getValue())) + ("课时")
                        stringValueOfViewModelCourseCountGetValue = (java.lang.String.valueOf(viewModelCourseCountGetValue)) + ("课时");
                }
            // The trial media model is read only here and passed to the courseVideo adapter, null
            // included.
            if ((dirtyFlags & 0xc00200L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getTryMediaInfo()
                            viewModelTryMediaInfo = viewModel.getTryMediaInfo();
                        }
                        updateLiveDataRegistration(9, viewModelTryMediaInfo);


                        if (viewModelTryMediaInfo != null) {
                            // read viewModel.getTryMediaInfo().getValue()
                            viewModelTryMediaInfoGetValue = viewModelTryMediaInfo.getValue();
                        }
                }
            // showVipExclude maps to VISIBLE or GONE for llVipExclude; a null value hides it.
            if ((dirtyFlags & 0xc00400L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getShowVipExclude()
                            viewModelShowVipExclude = viewModel.getShowVipExclude();
                        }
                        updateLiveDataRegistration(10, viewModelShowVipExclude);


                        // read ViewDataBinding.safeUnbox(viewModel.getShowVipExclude().getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelShowVipExcludeGetValue = ViewDataBinding.safeUnbox(viewModelShowVipExclude != null ? viewModelShowVipExclude.getValue() : null);
                if((dirtyFlags & 0xc00400L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowVipExcludeGetValue) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(viewModel.getShowVipExclude().getValue()) ? View.VISIBLE : View.GONE
                    viewModelShowVipExcludeGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowVipExcludeGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The teacher name is passed straight to mboundView10, null included.
            if ((dirtyFlags & 0xc00800L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getTeacherName()
                            viewModelTeacherName = viewModel.getTeacherName();
                        }
                        updateLiveDataRegistration(11, viewModelTeacherName);


                        if (viewModelTeacherName != null) {
                            // read viewModel.getTeacherName().getValue()
                            viewModelTeacherNameGetValue = viewModelTeacherName.getValue();
                        }
                }
            // Mask 0xd01000 is popModel (bit 12), popClickListener (bit 20), viewModel and
            // invalidate-all.
            if ((dirtyFlags & 0xd01000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getPopModel()
                            viewModelPopModel = viewModel.getPopModel();
                        }
                        updateLiveDataRegistration(12, viewModelPopModel);


                        if (viewModelPopModel != null) {
                            // read viewModel.getPopModel().getValue()
                            viewModelPopModelGetValue = viewModelPopModel.getValue();
                        }
                }
            // The notice string is read separately from hasNotice, because text and visibility
            // have their own bits.
            if ((dirtyFlags & 0xc02000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getNotice()
                            viewModelNotice = viewModel.getNotice();
                        }
                        updateLiveDataRegistration(13, viewModelNotice);


                        if (viewModelNotice != null) {
                            // read viewModel.getNotice().getValue()
                            viewModelNoticeGetValue = viewModelNotice.getValue();
                        }
                }
            // The teacher-tag list is read here and handed to the teacherTags adapter, which
            // receives null when no list is set.
            if ((dirtyFlags & 0xc04000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getTeacherTags()
                            viewModelTeacherTags = viewModel.getTeacherTags();
                        }
                        updateLiveDataRegistration(14, viewModelTeacherTags);


                        if (viewModelTeacherTags != null) {
                            // read viewModel.getTeacherTags().getValue()
                            viewModelTeacherTagsGetValue = viewModelTeacherTags.getValue();
                        }
                }
            // Mask 0xc08001 includes isBuy (bit 0) as well as hasData (bit 15), because the
            // bottom-bar values combine both; a change in either recomputes them.
            if ((dirtyFlags & 0xc08001L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getHasData()
                            viewModelHasData = viewModel.getHasData();
                        }
                        updateLiveDataRegistration(15, viewModelHasData);


                        // read ViewDataBinding.safeUnbox(viewModel.getHasData().getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelHasDataGetValue = ViewDataBinding.safeUnbox(viewModelHasData != null ? viewModelHasData.getValue() : null);
                if((dirtyFlags & 0xc08001L) != 0) {
                    // When hasData is true, branch bits 35 and 41 are raised, which lets the
                    // second isBuy block run; when it is false, that block is skipped and the
                    // combined results fall to GONE and false.
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelHasDataGetValue) {
                            dirtyFlags |= 0x800000000L;
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                            dirtyFlags |= 0x10000000000L;
                    }
                }
            }
            // Mask 0xe50000 is vipExcludeModel (bit 16) plus baseMigration (21), statisticHandler
            // (18), viewModel and invalidate-all.
            if ((dirtyFlags & 0xe50000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getVipExcludeModel()
                            viewModelVipExcludeModel = viewModel.getVipExcludeModel();
                        }
                        updateLiveDataRegistration(16, viewModelVipExcludeModel);


                        if (viewModelVipExcludeModel != null) {
                            // read viewModel.getVipExcludeModel().getValue()
                            viewModelVipExcludeModelGetValue = viewModelVipExcludeModel.getValue();
                        }
                }
            // String concatenation with a null Integer also yields "null". For example, 340 gives
            // the first literal, then "340", then the second literal.
            if ((dirtyFlags & 0xc20000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getLearningCount()
                            viewModelLearningCount = viewModel.getLearningCount();
                        }
                        updateLiveDataRegistration(17, viewModelLearningCount);


                        if (viewModelLearningCount != null) {
                            // read viewModel.getLearningCount().getValue()
                            viewModelLearningCountGetValue = viewModelLearningCount.getValue();
                        }


                        // read ("已有") + (viewModel.getLearningCount().getValue())
                        javaLangStringViewModelLearningCountGetValueJavaLangString = ("已有") + (viewModelLearningCountGetValue);
                        // read (("已有") + (viewModel.getLearningCount().getValue())) + ("人学习")
                        javaLangStringViewModelLearningCountGetValueJavaLangString = (javaLangStringViewModelLearningCountGetValueJavaLangString) + ("人学习");
                }
        }
        // isBuy is read again here when only hasData changed
        if ((dirtyFlags & 0x20800000000L) != 0) {

                // If the first isBuy block also ran in this pass, this repeats the same read and
                // registration and gets the same result.
                if (viewModel != null) {
                    // read viewModel.isBuy()
                    viewModelIsBuy = viewModel.isBuy();
                }
                // Registering the same LiveData object again leaves slot 0 observing it.
                updateLiveDataRegistration(0, viewModelIsBuy);


                if (viewModelIsBuy != null) {
                    // read viewModel.isBuy().getValue()
                    viewModelIsBuyGetValue = viewModelIsBuy.getValue();
                }


                // read ViewDataBinding.safeUnbox(viewModel.isBuy().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValue = ViewDataBinding.safeUnbox(viewModelIsBuyGetValue);
            if((dirtyFlags & 0x800c00001L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValue) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
            if((dirtyFlags & 0xc00001L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValue) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
            if((dirtyFlags & 0x20000000000L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValue) {
                        dirtyFlags |= 0x200000000000L;
                }
                else {
                        dirtyFlags |= 0x100000000000L;
                }
            }

            // Bit 35 is set only when hasData is true, so the GONE/VISIBLE value is computed only
            // in the case where the combination below selects it.
            if((dirtyFlags & 0x800000000L) != 0) {

                    // read ViewDataBinding.safeUnbox(viewModel.isBuy().getValue()) ? View.GONE : View.VISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValueViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Bit 41 likewise gates the negated isBuy value used for the purchase bar's
            // clickability.
            if((dirtyFlags & 0x20000000000L) != 0) {

                    // read !ViewDataBinding.safeUnbox(viewModel.isBuy().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValueFalseTrue = !androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValue;
            }
        }

        // hasData true with isBuy false gives VISIBLE and clickable; hasData true with isBuy true
        // gives GONE and not clickable; hasData false gives GONE and not clickable whatever isBuy
        // holds.
        if ((dirtyFlags & 0xc08001L) != 0) {

                // read hasData ? (isBuy ? View.GONE : View.VISIBLE) : View.GONE
                viewModelHasDataViewModelIsBuyViewGONEViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelHasDataGetValue) ? (androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValueViewGONEViewVISIBLE) : (android.view.View.GONE));
                // read hasData ? !isBuy : false
                viewModelHasDataViewModelIsBuyFalseTrueFalse = ((androidxDatabindingViewDataBindingSafeUnboxViewModelHasDataGetValue) ? (androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValueFalseTrue) : (false));
        }
        // Each view write below is guarded by the same mask as the block that computed its value.
        if ((dirtyFlags & 0xc00004L) != 0) {

            // Without an attachment the button stays in the layout but ignores taps; whether it is
            // shown depends on isBuy further down.
            this.btnCourseAttachment.setClickable(androidxDatabindingViewDataBindingSafeUnboxViewModelHasAttachmentResGetValue);
            this.mboundView8.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelHasAttachmentResGetValueViewVISIBLEViewGONE);
            // TextViewBindingAdapter.setText returns early when the new text equals the current
            // text.
            TextViewBindingAdapter.setText(this.mboundView9, androidxDatabindingViewDataBindingSafeUnboxViewModelHasAttachmentResGetValueCourseAttachmentDownloadCourseNoAttachment);
            this.mboundView9.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelHasAttachmentResGetValueColor4Color5);
        }
        // One isBuy value drives both views in opposite directions: when the button is VISIBLE,
        // the learning-count text is GONE, and the reverse.
        if ((dirtyFlags & 0xc00001L) != 0) {

            this.btnCourseAttachment.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValueViewVISIBLEViewGONE);
            this.mboundView6.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsBuyGetValueViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc00200L) != 0) {

            // The media adapter receives the raw value, which may be null.
            CourseDetailBindingAdapterKt.tryMediaInfo(this.courseVideo, viewModelTryMediaInfoGetValue);
        }
        if ((dirtyFlags & 0xc08001L) != 0) {

            this.llBottomRoot.setVisibility(viewModelHasDataViewModelIsBuyViewGONEViewVISIBLEViewGONE);
            // Clickability is computed only from hasData and isBuy, so the price adapter further
            // down does not change it.
            this.purchaseBar.setClickable(viewModelHasDataViewModelIsBuyFalseTrueFalse);
        }
        if ((dirtyFlags & 0xc04000L) != 0) {

            // The tag list goes to the adapter as it is, including null or an empty list.
            CourseDetailBindingAdapterKt.teacherTags(this.llTeacherTag, viewModelTeacherTagsGetValue);
        }
        if ((dirtyFlags & 0xc00400L) != 0) {

            // Visibility and content of llVipExclude are written under separate masks, so a
            // showVipExclude change does not re-run the content adapter.
            this.llVipExclude.setVisibility(viewModelShowVipExcludeGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xe50000L) != 0) {

            // The adapter receives both callbacks, so changing baseMigration or statisticHandler
            // re-runs it with the current vipExcludeModel value.
            CourseDetailBindingAdapterKt.courseDetailVipExclude(this.llVipExclude, viewModelVipExcludeModelGetValue, baseMigration, statisticHandler);
        }
        if ((dirtyFlags & 0xc00800L) != 0) {

            // A null teacher name is passed through to the TextView.
            TextViewBindingAdapter.setText(this.mboundView10, viewModelTeacherNameGetValue);
        }
        if ((dirtyFlags & 0xc00040L) != 0) {

            // mboundView12's visibility follows hasPopData, independently of the pop adapter call
            // that follows.
            this.mboundView12.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelHasPopDataGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd01000L) != 0) {

            // Runs whenever popModel or popClickListener changes, with both current values.
            CourseDetailBindingAdapterKt.courseDetailPopInfo(this.mboundView12, viewModelPopModelGetValue, popClickListener);
        }
        if ((dirtyFlags & 0xc02000L) != 0) {

            // The notice text is written even while hasNotice keeps the view GONE.
            TextViewBindingAdapter.setText(this.mboundView4, viewModelNoticeGetValue);
        }
        if ((dirtyFlags & 0xc00020L) != 0) {

            // A null hasNotice value counts as false and hides the notice.
            this.mboundView4.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelHasNoticeGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc00100L) != 0) {

            // Receives either the count text or "null" followed by the suffix.
            TextViewBindingAdapter.setText(this.mboundView5, stringValueOfViewModelCourseCountGetValue);
        }
        if ((dirtyFlags & 0xc20000L) != 0) {

            // mboundView6 gets its text here, while its visibility was set from isBuy earlier in
            // this pass.
            TextViewBindingAdapter.setText(this.mboundView6, javaLangStringViewModelLearningCountGetValueJavaLangString);
        }
        if ((dirtyFlags & 0xc00008L) != 0) {

            // The price model goes to the purchase bar adapter, null included.
            CourseDetailBindingAdapterKt.courseDetailPriceInfo(this.purchaseBar, viewModelPriceModelGetValue);
        }
        if ((dirtyFlags & 0xc00002L) != 0) {

            // A null course name is passed through to the title TextView.
            TextViewBindingAdapter.setText(this.tvCoursePurchaseTitle, viewModelCourseNameGetValue);
        }
        if ((dirtyFlags & 0xcc0090L) != 0) {

            // The share adapter takes share info, the detail model and both callbacks, which is
            // why bits 4, 7, 18 and 19 all sit in this mask.
            CourseDetailBindingAdapterKt.courseDetailShareInfo(this.uiTitleBar, viewModelShareInfoLiveDataGetValue, viewModelDetailModelGetValue, shareClickListener, statisticHandler);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isBuy()
        flag 1 (0x2L): viewModel.courseName
        flag 2 (0x4L): viewModel.hasAttachmentRes
        flag 3 (0x8L): viewModel.priceModel
        flag 4 (0x10L): viewModel.detailModel
        flag 5 (0x20L): viewModel.hasNotice
        flag 6 (0x40L): viewModel.hasPopData
        flag 7 (0x80L): viewModel.shareInfoLiveData
        flag 8 (0x100L): viewModel.courseCount
        flag 9 (0x200L): viewModel.tryMediaInfo
        flag 10 (0x400L): viewModel.showVipExclude
        flag 11 (0x800L): viewModel.teacherName
        flag 12 (0x1000L): viewModel.popModel
        flag 13 (0x2000L): viewModel.notice
        flag 14 (0x4000L): viewModel.teacherTags
        flag 15 (0x8000L): viewModel.hasData
        flag 16 (0x10000L): viewModel.vipExcludeModel
        flag 17 (0x20000L): viewModel.learningCount
        flag 18 (0x40000L): statisticHandler
        flag 19 (0x80000L): shareClickListener
        flag 20 (0x100000L): popClickListener
        flag 21 (0x200000L): baseMigration
        flag 22 (0x400000L): viewModel
        flag 23 (0x800000L): invalidate all
    flag mapping end*/
}
