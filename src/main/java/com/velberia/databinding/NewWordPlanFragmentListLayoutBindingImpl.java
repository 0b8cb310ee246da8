package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.new_word_plan_fragment_list_layout: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class NewWordPlanFragmentListLayoutBindingImpl extends NewWordPlanFragmentListLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The same id names appear in the card layout with other slot numbers (linearlayout is 6
        // there and 10 here). Slots belong to one layout and cannot be shared between the two
        // bindings.
        sViewsWithIds.put(R.id.allWordLayout, 1);
        sViewsWithIds.put(R.id.allword, 2);
        sViewsWithIds.put(R.id.allwordLine, 3);
        sViewsWithIds.put(R.id.allwordcount, 4);
        sViewsWithIds.put(R.id.changeListActivityNoNet, 5);
        sViewsWithIds.put(R.id.framelayout, 6);
        sViewsWithIds.put(R.id.glossaryDetailCenterTv, 7);
        sViewsWithIds.put(R.id.glossaryDetailListView, 8);
        sViewsWithIds.put(R.id.glossaryDetailSideBar, 9);
        sViewsWithIds.put(R.id.linearlayout, 10);
        sViewsWithIds.put(R.id.master, 11);
        sViewsWithIds.put(R.id.masterLayout, 12);
        sViewsWithIds.put(R.id.masterLine, 13);
        sViewsWithIds.put(R.id.mastercount, 14);
        sViewsWithIds.put(R.id.remember, 15);
        sViewsWithIds.put(R.id.rememberLayout, 16);
        sViewsWithIds.put(R.id.remembercount, 17);
        sViewsWithIds.put(R.id.remembercountLine, 18);
        // strangeWordLayout and strangeWordLine come before strangeWordcount because uppercase
        // sorts before lowercase. A new id inserted in this order moves every later slot and its
        // cast.
        sViewsWithIds.put(R.id.strangeWord, 19);
        sViewsWithIds.put(R.id.strangeWordLayout, 20);
        sViewsWithIds.put(R.id.strangeWordLine, 21);
        sViewsWithIds.put(R.id.strangeWordcount, 22);
        sViewsWithIds.put(R.id.toReciteWord, 23);
        sViewsWithIds.put(R.id.toolExplainController, 24);
        sViewsWithIds.put(R.id.toolExplainControllerLayout, 25);
        sViewsWithIds.put(R.id.toolOrderModeController, 26);
        sViewsWithIds.put(R.id.toolOrderModeControllerLayout, 27);
        sViewsWithIds.put(R.id.toolShowModeController, 28);
        sViewsWithIds.put(R.id.toolShowModeControllerLayout, 29);
        sViewsWithIds.put(R.id.view1, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * There are 31 slots: the root plus 30 ids. The size must stay above the highest slot, which
     * is 30.
     */
    public NewWordPlanFragmentListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private NewWordPlanFragmentListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class at its slot. Slot 10 is a GradientLinearLayout here
        // but a plain LinearLayout in the card layout, and slot 30 is a VoiceLineView. A mismatch
        // throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.velberia.ciba.ui.library.theme.widget.StylableTextView) bindings[2]
            , (com.velberia.mvpfornewlearnword.view.NewWordTabLineView) bindings[3]
            , (com.velberia.ciba.ui.library.theme.widget.StylableTextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (com.velberia.ciba.ui.library.theme.widget.StylableTextView) bindings[7]
            , (com.velberia.comui.SlideDeleteListView) bindings[8]
            , (com.velberia.comui.SideBar) bindings[9]
            , (com.velberia.ciba.ui.library.theme.widget.layout.GradientLinearLayout) bindings[10]
            , (com.velberia.ciba.ui.library.theme.widget.StylableTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (com.velberia.mvpfornewlearnword.view.NewWordTabLineView) bindings[13]
            , (com.velberia.ciba.ui.library.theme.widget.StylableTextView) bindings[14]
            , (com.velberia.ciba.ui.library.theme.widget.StylableTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (com.velberia.ciba.ui.library.theme.widget.StylableTextView) bindings[17]
            , (com.velberia.mvpfornewlearnword.view.NewWordTabLineView) bindings[18]
            , (com.velberia.ciba.ui.library.theme.widget.StylableTextView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (com.velberia.mvpfornewlearnword.view.NewWordTabLineView) bindings[21]
            , (com.velberia.ciba.ui.library.theme.widget.StylableTextView) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[29]
            , (com.velberia.comui.theme.VoiceLineView) bindings[30]
            );
        // Slot 0 is the root, which must be a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The binding is recorded on the root before the first rebind is requested, and
        // invalidateAll leaves mDirtyFlags at 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 instead of OR-ing it in drops nothing, because no other flag bit
                // is defined.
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
            // The snapshot and the clear happen under one lock, so an invalidateAll racing this
            // pass leaves the flag set for another pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
