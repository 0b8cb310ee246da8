package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.result_oxford_recycler_view_layout: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ResultOxfordRecyclerViewLayoutBindingImpl extends ResultOxfordRecyclerViewLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Twenty ids fill slots 1 to 20, so mapBindings gets 21. Slots belong to each layout:
        // llResultIconBar and llSpeakPractice sit at 2 and 3 here but at 5 and 6 in the Collins
        // layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llOxfordHeaderSymbol, 1);
        sViewsWithIds.put(R.id.llResultIconBar, 2);
        sViewsWithIds.put(R.id.llSpeakPractice, 3);
        sViewsWithIds.put(R.id.ofst, 4);
        sViewsWithIds.put(R.id.oft, 5);
        sViewsWithIds.put(R.id.oxfordAppbarLayout, 6);
        sViewsWithIds.put(R.id.oxfordFakeResultList, 7);
        sViewsWithIds.put(R.id.oxfordHeader, 8);
        sViewsWithIds.put(R.id.oxfordHeaderHint, 9);
        sViewsWithIds.put(R.id.oxfordHeaderMenu, 10);
        sViewsWithIds.put(R.id.oxfordHeaderParts, 11);
        sViewsWithIds.put(R.id.oxfordHeaderTipLayout, 12);
        sViewsWithIds.put(R.id.oxfordMain, 13);
        sViewsWithIds.put(R.id.oxfordResultListParent, 14);
        sViewsWithIds.put(R.id.oxfordResultListView, 15);
        sViewsWithIds.put(R.id.oxfordSynHintTv, 16);
        sViewsWithIds.put(R.id.oxfordTabLayout, 17);
        sViewsWithIds.put(R.id.oxfordWord, 18);
        sViewsWithIds.put(R.id.rlMenu, 19);
        sViewsWithIds.put(R.id.viewTipLine, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ResultOxfordRecyclerViewLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ResultOxfordRecyclerViewLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot order. ofst at 4 is an OxfordLeftTimesSmallView,
        // oxfordResultListView at 15 a HaveGoneViewRecyclerView, and viewTipLine at 20 only a
        // plain View.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.velberia.comui.OxfordLeftTimesSmallView) bindings[4]
            , (com.velberia.comui.OxfordLeftTimesView) bindings[5]
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.velberia.ciba.ui.library.theme.widget.layout.StylableLinearLayout) bindings[8]
            , (com.velberia.ciba.ui.library.theme.widget.StylableTextView) bindings[9]
            , (com.velberia.ciba.ui.library.theme.widget.layout.StylableLinearLayout) bindings[10]
            , (com.velberia.main_v11.ui.FlowPartLinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayout) bindings[13]
            , (com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayout) bindings[14]
            , (com.velberia.main_v11.ui.HaveGoneViewRecyclerView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.google.android.material.tabs.TabLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayout) bindings[19]
            , (android.view.View) bindings[20]
            );
        // The root LinearLayout has slot 0 and no id entry. Its tag is cleared before setRootTag
        // attaches this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. It replaces the all-ones start value and marks the whole
                // layout.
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
            // Swapping the flags under the lock keeps a concurrent invalidateAll for the next
            // pass.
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
