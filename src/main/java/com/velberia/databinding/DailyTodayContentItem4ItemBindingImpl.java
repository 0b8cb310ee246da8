/*
 * Supplies the two TextViews of DailyTodayContentItem4ItemBinding by mapping the layout once in
 * the constructor. The layout binds no variables, so its dirty-flag cycle only marks a rebind
 * pending and then clears it. invalidateAll sets the flag, hasPendingBindings reads it and
 * executeBindings resets it, each under the binding's lock.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class DailyTodayContentItem4ItemBindingImpl extends DailyTodayContentItem4ItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // item4_sentence_tv takes slot 1 and item4_paraphrase_tv slot 2; slot 0 is the root
        // LinearLayout.
        sViewsWithIds.put(R.id.item4_sentence_tv, 1);
        sViewsWithIds.put(R.id.item4_paraphrase_tv, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DailyTodayContentItem4ItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 3 is one root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DailyTodayContentItem4ItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes first because the parent's first parameter is item4ParaphraseTv.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the root's layout marker tag after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overrides the all-ones initial flags with 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, since the layout has no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports work pending until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id without storing it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is evaluated; clearing the flags ends the pending rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
