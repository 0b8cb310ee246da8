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
 * Concrete binding for R.layout.item_live_course_card_v11: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ItemLiveCourseCardV11BindingImpl extends ItemLiveCourseCardV11Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; the seven ids take slots 1 to 7, and
     * the root takes slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The order here must match the cast order in the private constructor; slot 3 is cast to
        // TextView, while slots 4 and 5 are cast to MarkTextView.
        sViewsWithIds.put(R.id.ivLittleImage, 1);
        sViewsWithIds.put(R.id.llTagArea, 2);
        sViewsWithIds.put(R.id.tvContentTag1, 3);
        sViewsWithIds.put(R.id.tvContentTag2, 4);
        sViewsWithIds.put(R.id.tvContentTag3, 5);
        sViewsWithIds.put(R.id.tvDescription, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemLiveCourseCardV11BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemLiveCourseCardV11BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, so onFieldChange never has a field to
        // report.
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.velberia.ciba.ui.library.theme.widget.tag.MarkTextView) bindings[4]
            , (com.velberia.ciba.ui.library.theme.widget.tag.MarkTextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the layout's root before this binding registers itself on the root
        // with setRootTag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, once all seven views are stored, and replaces the all-ones starting value of
        // mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all flag, so a full pass is pending even before any bean is
                // set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.bean == variableId) {
            // A value of another type throws ClassCastException here; null is accepted and clears
            // mBean.
            setBean((com.velberia.mainpagev10.interfaces.ILiveContentCourse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBean(@Nullable com.velberia.mainpagev10.interfaces.ILiveContentCourse Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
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
            // Read and reset under the same lock the setters use, so a change made during a pass
            // keeps its flag for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean

        flag 1 (0x2L): null
    flag mapping end*/
}
