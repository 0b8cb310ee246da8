package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.new_word_plan_fragment_card_layout: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class NewWordPlanFragmentCardLayoutBindingImpl extends NewWordPlanFragmentCardLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here follow the ASCII order of the id names. Uppercase sorts first, so
        // allWordLayout precedes allword. An id added in that order shifts every later slot and
        // the cast at that position in the constructor.
        sViewsWithIds.put(R.id.allWordLayout, 1);
        sViewsWithIds.put(R.id.allword, 2);
        sViewsWithIds.put(R.id.allwordLine, 3);
        sViewsWithIds.put(R.id.allwordcount, 4);
        sViewsWithIds.put(R.id.changeListActivityNoNet, 5);
        sViewsWithIds.put(R.id.linearlayout, 6);
        sViewsWithIds.put(R.id.master, 7);
        sViewsWithIds.put(R.id.masterLayout, 8);
        sViewsWithIds.put(R.id.masterLine, 9);
        sViewsWithIds.put(R.id.mastercount, 10);
        sViewsWithIds.put(R.id.recyclerView, 11);
        sViewsWithIds.put(R.id.remember, 12);
        sViewsWithIds.put(R.id.rememberLayout, 13);
        sViewsWithIds.put(R.id.remembercount, 14);
        sViewsWithIds.put(R.id.remembercountLine, 15);
        sViewsWithIds.put(R.id.strangeWord, 16);
        sViewsWithIds.put(R.id.strangeWordLayout, 17);
        sViewsWithIds.put(R.id.strangeWordLine, 18);
        sViewsWithIds.put(R.id.strangeWordcount, 19);
        sViewsWithIds.put(R.id.toReciteWord, 20);
        sViewsWithIds.put(R.id.toolExplainController, 21);
        sViewsWithIds.put(R.id.toolExplainControllerLayout, 22);
        sViewsWithIds.put(R.id.toolOrderModeController, 23);
        sViewsWithIds.put(R.id.toolOrderModeControllerLayout, 24);
        sViewsWithIds.put(R.id.toolShowModeController, 25);
        sViewsWithIds.put(R.id.toolShowModeControllerLayout, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * The slot count must stay one above the highest index in sViewsWithIds: 26 here, so 27.
     */
    public NewWordPlanFragmentCardLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private NewWordPlanFragmentCardLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the class of the view at that slot, or construction fails with
        // ClassCastException. Slot 5 is a plain View and slot 11 a DiscreteScrollView, so neither
        // can be swapped for a neighbour.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.velberia.ciba.ui.library.theme.widget.StylableTextView) bindings[2]
            , (com.velberia.mvpfornewlearnword.view.NewWordTabLineView) bindings[3]
            , (com.velberia.ciba.ui.library.theme.widget.StylableTextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.velberia.ciba.ui.library.theme.widget.StylableTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.velberia.mvpfornewlearnword.view.NewWordTabLineView) bindings[9]
            , (com.velberia.ciba.ui.library.theme.widget.StylableTextView) bindings[10]
            , (com.yarolegovich.discretescrollview.DiscreteScrollView) bindings[11]
            , (com.velberia.ciba.ui.library.theme.widget.StylableTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (com.velberia.ciba.ui.library.theme.widget.StylableTextView) bindings[14]
            , (com.velberia.mvpfornewlearnword.view.NewWordTabLineView) bindings[15]
            , (com.velberia.ciba.ui.library.theme.widget.StylableTextView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (com.velberia.mvpfornewlearnword.view.NewWordTabLineView) bindings[18]
            , (com.velberia.ciba.ui.library.theme.widget.StylableTextView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            );
        // Slot 0 always holds the root, which must be a LinearLayout for this cast to succeed.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializers, so it replaces the all-ones start value of
        // mDirtyFlags with 0x1 and schedules the first bind.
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
            // This is true from construction until the first executeBindings clears the flags, and
            // again after each invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id yields true, so a true result does not show that the value was kept.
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
