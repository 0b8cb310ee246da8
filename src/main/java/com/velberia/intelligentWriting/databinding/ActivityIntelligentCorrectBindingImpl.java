package com.velberia.intelligentWriting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.d1: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ActivityIntelligentCorrectBindingImpl extends ActivityIntelligentCorrectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot in the bindings array. The numbers must agree with the casts
        // passed to super below, or construction throws ClassCastException.
        sViewsWithIds.put(R.id.bottomEditLayout, 1);
        sViewsWithIds.put(R.id.bottomSheet, 2);
        sViewsWithIds.put(R.id.btCorrect, 3);
        sViewsWithIds.put(R.id.btSave, 4);
        sViewsWithIds.put(R.id.btnAllCopy, 5);
        sViewsWithIds.put(R.id.btnAllReplace, 6);
        sViewsWithIds.put(R.id.btnBottomCopy, 7);
        sViewsWithIds.put(R.id.btnCorrectAgain, 8);
        sViewsWithIds.put(R.id.btnEditAgain, 9);
        sViewsWithIds.put(R.id.btnOk, 10);
        sViewsWithIds.put(R.id.etContent, 11);
        sViewsWithIds.put(R.id.ivArrow, 12);
        sViewsWithIds.put(R.id.layoutBottomCorrectFinish, 13);
        sViewsWithIds.put(R.id.layoutBottomKeyboardHide, 14);
        sViewsWithIds.put(R.id.layoutBottomKeyboardShow, 15);
        sViewsWithIds.put(R.id.layoutHaveResult, 16);
        sViewsWithIds.put(R.id.layoutHide, 17);
        sViewsWithIds.put(R.id.layoutNoResult, 18);
        sViewsWithIds.put(R.id.layoutTypeSelect, 19);
        sViewsWithIds.put(R.id.llTopic, 20);
        sViewsWithIds.put(R.id.resultRecyclerView, 21);
        sViewsWithIds.put(R.id.resultView, 22);
        sViewsWithIds.put(R.id.scrollView, 23);
        sViewsWithIds.put(R.id.titleBar, 24);
        sViewsWithIds.put(R.id.tvNum, 25);
        sViewsWithIds.put(R.id.tvNumDown, 26);
        sViewsWithIds.put(R.id.tvTopic, 27);
        sViewsWithIds.put(R.id.tvType, 28);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityIntelligentCorrectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityIntelligentCorrectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. Slots 1 to 28 fill the view fields
        // in the order listed in sViewsWithIds.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[3]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[4]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[8]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[16]
            , (android.widget.FrameLayout) bindings[17]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[19]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[22]
            , (androidx.core.widget.NestedScrollView) bindings[23]
            , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            );
        // Slot 0 is always the root, so the layout's root element must be a LinearLayout for this
        // cast to hold.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Puts this binding in the root's tag so that DataBindingUtil.getBinding on that view
        // returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag because there are no variables. It marks the whole layout
                // for one pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. The constructor's invalidateAll leaves bit 0 set
            // until the first pass clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variableId is accepted and ignored, so the result is true even for an id this layout
        // does not use.
        boolean variableSet = true;
        // The layout declares no variables, so nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a field change never needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the reset happen under one lock. An invalidateAll that lands after them
        // stays set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
