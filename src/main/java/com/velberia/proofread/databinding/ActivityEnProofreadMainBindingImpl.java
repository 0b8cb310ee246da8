package com.velberia.proofread.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.activity_en_proofread_main: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ActivityEnProofreadMainBindingImpl extends ActivityEnProofreadMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottomEditLayout, 1);
        sViewsWithIds.put(R.id.bottomSheet, 2);
        sViewsWithIds.put(R.id.btnAllCopy, 3);
        sViewsWithIds.put(R.id.btnAllReplace, 4);
        sViewsWithIds.put(R.id.btnBottomCopy, 5);
        sViewsWithIds.put(R.id.btnEditAgain, 6);
        sViewsWithIds.put(R.id.btnOk, 7);
        sViewsWithIds.put(R.id.btnProofread, 8);
        sViewsWithIds.put(R.id.btnProofreadAgain, 9);
        sViewsWithIds.put(R.id.etContent, 10);
        sViewsWithIds.put(R.id.layoutBottomKeyboardHide, 11);
        sViewsWithIds.put(R.id.layoutBottomKeyboardShow, 12);
        sViewsWithIds.put(R.id.layoutBottomProofreadFinish, 13);
        sViewsWithIds.put(R.id.layoutHaveResult, 14);
        sViewsWithIds.put(R.id.layoutHide, 15);
        sViewsWithIds.put(R.id.layoutNoResult, 16);
        sViewsWithIds.put(R.id.layoutTypeSelect, 17);
        sViewsWithIds.put(R.id.resultRecyclerView, 18);
        sViewsWithIds.put(R.id.resultView, 19);
        sViewsWithIds.put(R.id.scrollView, 20);
        sViewsWithIds.put(R.id.titleBar, 21);
        sViewsWithIds.put(R.id.tvNum, 22);
        sViewsWithIds.put(R.id.tvNumDown, 23);
        sViewsWithIds.put(R.id.tvType, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityEnProofreadMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityEnProofreadMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[8]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[16]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[19]
            , (android.widget.ScrollView) bindings[20]
            , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so nothing is stored.
            return variableSet;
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
