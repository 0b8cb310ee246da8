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
 * Concrete binding for R.layout.activity_live_player: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ActivityLivePlayerBindingImpl extends ActivityLivePlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 39 to match the slot count given to mapBindings. Slot 1 is the included
        // layout_live_player_view, so that part of the layout owns no view slot.
        sIncludes = new ViewDataBinding.IncludedLayouts(39);
        // The includes are direct children of the root (slot 0).
        sIncludes.setIncludes(0, 
            new String[] {"layout_live_player_view"},
            new int[] {1},
            new int[] {R.layout.layout_live_player_view});
        sViewsWithIds = new SparseIntArray();
        // View slots start at 2 because slot 1 is taken by the included binding.
        sViewsWithIds.put(R.id.btnConfirmComment, 2);
        sViewsWithIds.put(R.id.etComment, 3);
        sViewsWithIds.put(R.id.flCommentLayout, 4);
        sViewsWithIds.put(R.id.ivArrow, 5);
        sViewsWithIds.put(R.id.ivFullBack, 6);
        sViewsWithIds.put(R.id.ivPushClose, 7);
        sViewsWithIds.put(R.id.llCommentArea, 8);
        sViewsWithIds.put(R.id.llCommentTitle, 9);
        sViewsWithIds.put(R.id.llCommentView, 10);
        sViewsWithIds.put(R.id.llExpand, 11);
        sViewsWithIds.put(R.id.llFullTitle, 12);
        sViewsWithIds.put(R.id.llRecommendArea, 13);
        sViewsWithIds.put(R.id.llRecommendContent, 14);
        sViewsWithIds.put(R.id.llTabComment, 15);
        sViewsWithIds.put(R.id.llTabNotification, 16);
        sViewsWithIds.put(R.id.llTagArea, 17);
        sViewsWithIds.put(R.id.llTitleArea, 18);
        sViewsWithIds.put(R.id.recommendCourse, 19);
        sViewsWithIds.put(R.id.refreshLayout, 20);
        sViewsWithIds.put(R.id.rlPushArea, 21);
        sViewsWithIds.put(R.id.rootView, 22);
        sViewsWithIds.put(R.id.rvComment, 23);
        sViewsWithIds.put(R.id.rvNotification, 24);
        sViewsWithIds.put(R.id.titleBar, 25);
        sViewsWithIds.put(R.id.tvBuy, 26);
        sViewsWithIds.put(R.id.tvCourseNotification, 27);
        sViewsWithIds.put(R.id.tvExpand, 28);
        sViewsWithIds.put(R.id.tvFullTitle, 29);
        sViewsWithIds.put(R.id.tvLiveTitle, 30);
        sViewsWithIds.put(R.id.tvPushCoursePrice, 31);
        sViewsWithIds.put(R.id.tvPushCourseTitle, 32);
        sViewsWithIds.put(R.id.tvPushTag1, 33);
        sViewsWithIds.put(R.id.tvPushTag2, 34);
        sViewsWithIds.put(R.id.tvTag0, 35);
        sViewsWithIds.put(R.id.tvTag1, 36);
        sViewsWithIds.put(R.id.tvTag2, 37);
        sViewsWithIds.put(R.id.viewSpace, 38);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * 39 equals the highest slot, 38, plus one.
     */
    public ActivityLivePlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ActivityLivePlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast to the included binding, not to a view. Its place in this list follows
        // the base class field order, not its slot number.
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (com.velberia.databinding.LayoutLivePlayerViewBinding) bindings[1]
            , (com.velberia.mainpagev10.view.LiveCourseCardFrameLayout) bindings[19]
            , (com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.view.View) bindings[38]
            );
        // Links the included binding to this one, so its rebind requests go through this binding.
        setContainedBinding(this.playerView);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) means a full rebind, because flag 0 belongs to isComment.
                mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own flags, so it must be invalidated on its own.
        playerView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the included binding counts as pending here too.
        if (playerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false, so the caller can tell that this layout does not declare
        // it.
        if (BR.isComment == variableId) {
            // The unboxing cast throws NullPointerException on null and ClassCastException on a
            // value that is not a Boolean.
            setIsComment((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsComment(boolean IsComment) {
        this.mIsComment = IsComment;
        synchronized(this) {
            // The bit is OR-ed in, so a pending full rebind (0x2) is not dropped.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners hear about isComment before the rebind is queued.
        notifyPropertyChanged(BR.isComment);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner, so the included binding observes with the same lifecycle as this
        // one.
        super.setLifecycleOwner(lifecycleOwner);
        playerView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field is watched, so a change callback never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are cleared under the lock before the included binding runs, so a request
            // raised during that run waits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
        executeBindingsOn(playerView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isComment

        flag 1 (0x2L): null
    flag mapping end*/
}
