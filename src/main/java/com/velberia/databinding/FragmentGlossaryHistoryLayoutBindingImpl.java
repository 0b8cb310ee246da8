/*
 * Keeps two boolean values in step with two views: canEdit sets whether btnEditModeMove is enabled
 * and isAllSelected sets whether cbWordItem is checked. Each setter stores its value, sets its bit
 * in mDirtyFlags and requests a rebind. executeBindings then takes and clears the bits under the
 * lock and updates only the views whose bits are set.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class FragmentGlossaryHistoryLayoutBindingImpl extends FragmentGlossaryHistoryLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 7 are found by ID. Slot 0 is the root, and slots 1 and 2 are not listed
        // because they are matched through binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_glossary_history, 3);
        sViewsWithIds.put(R.id.btn_glossary_history_list_edit, 4);
        sViewsWithIds.put(R.id.glossary_history_list_bottom_tool_edit, 5);
        sViewsWithIds.put(R.id.btn_edit_mode_select_all, 6);
        sViewsWithIds.put(R.id.history_empty_view, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentGlossaryHistoryLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 8 covers the highest slot used, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentGlossaryHistoryLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, so each
        // cast pairs one slot with the field of the matching type.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage) bindings[7]
            , (com.velberia.glossary.widget.SlideDeleteRecyclerView) bindings[3]
            );
        // Clears the binding tags on the views found through tags; setRootTag then attaches this
        // binding to the root view.
        this.btnEditModeMove.setTag(null);
        this.cbWordItem.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags rather than ORing into them: the all-ones initial value becomes 0x4.
        // That bit is inside both masks in executeBindings (0x5 and 0x6), so the first pass writes
        // both views.
        synchronized(this) {
                mDirtyFlags = 4L;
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
        // 5: canEdit, 38: isAllSelected
        if (5 == variableId) {
            setCanEdit((boolean) variable);
        }
        else if (38 == variableId) {
            setIsAllSelected((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCanEdit(boolean CanEdit) {
        this.mCanEdit = CanEdit;
        synchronized(this) {
            // Example: setCanEdit(true) leaves 0x1. Because 0x1 & 0x5 is nonzero the button is
            // updated, while 0x1 & 0x6 is zero so the checkbox is left alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setIsAllSelected(boolean IsAllSelected) {
        this.mIsAllSelected = IsAllSelected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked block means a setter that runs during the pass sets
        // its bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean CanEdit = mCanEdit;
        boolean IsAllSelected = mIsAllSelected;
        if ((dirtyFlags & 0x5L) != 0) {
            this.btnEditModeMove.setEnabled(CanEdit);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbWordItem, IsAllSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): canEdit
        flag 1 (0x2L): isAllSelected
        flag 2 (0x4L): null
    flag mapping end*/
}
