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
 * Concrete binding for R.layout.layout_fragment_glossary_list_browser: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class LayoutFragmentGlossaryListBrowserBindingImpl extends LayoutFragmentGlossaryListBrowserBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 7 must match the casts in the private constructor. Slots 5 and 7 are both
        // UIButton, so swapping those two ids would still cast but bind the wrong views.
        sViewsWithIds.put(R.id.glossaryDetailCenterTv, 1);
        sViewsWithIds.put(R.id.glossaryDetailListView, 2);
        sViewsWithIds.put(R.id.glossaryDetailNoReviewDayTv, 3);
        sViewsWithIds.put(R.id.glossaryDetailSideBar, 4);
        sViewsWithIds.put(R.id.toReview, 5);
        sViewsWithIds.put(R.id.toReviewNumber, 6);
        sViewsWithIds.put(R.id.tvEbbinghausHint, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutFragmentGlossaryListBrowserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutFragmentGlossaryListBrowserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.StylableTextView) bindings[1]
            , (com.velberia.glossary.widget.SlideDeleteRecyclerView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.velberia.comui.SideBar) bindings[4]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the layout bit, and bit 0 (0x1L) belongs to canRecite. A full invalidate
                // therefore leaves the canRecite bit clear.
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
        // The value is unboxed, so null throws NullPointerException and a non-Boolean throws
        // ClassCastException.
        if (BR.canRecite == variableId) {
            setCanRecite((boolean) variable);
        }
        else {
            // An unknown id is reported as not set and leaves the binding unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The value is stored first, then bit 0 is marked under the lock. After that, observers of
     * canRecite are told and a pass is scheduled.
     */
    public void setCanRecite(boolean CanRecite) {
        this.mCanRecite = CanRecite;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.canRecite);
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
            // Copying and clearing under the lock means a bit set after this point survives for
            // the next pass.
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): canRecite

        flag 1 (0x2L): null
    flag mapping end*/
}
