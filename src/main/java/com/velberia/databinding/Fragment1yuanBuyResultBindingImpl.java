/*
 * Implements the binding for fragment_1yuan_buy_result, where a LinearLayout inside the root hosts
 * three included guide layouts. mapBindings builds a six-slot array: slots 0 and 1 are the two
 * layouts, 2 to 4 are guide bindings created from the include table, and 5 is the holder found by
 * id. The guides take local field ids 0 to 2, and onFieldChange turns a whole-object change on one
 * of them into its dirty bit. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also act on all three guides.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class Fragment1yuanBuyResultBindingImpl extends Fragment1yuanBuyResultBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    static {
        // Slot 1 is the LinearLayout containing the includes. Each include name is paired, in the
        // same order, with its bindings slot (2, 3, 4) and the layout resource inflated for it.
        sIncludes.setIncludes(1, 
            new String[] {"item_1yuan_buy_result_guide_1", "item_1yuan_buy_result_guide_2", "item_1yuan_buy_result_guide_3"},
            new int[] {2, 3, 4},
            new int[] {com.velberia.R.layout.item_1yuan_buy_result_guide_1,
                com.velberia.R.layout.item_1yuan_buy_result_guide_2,
                com.velberia.R.layout.item_1yuan_buy_result_guide_3});
    }
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The holder is located by its id and stored in slot 5.
        sViewsWithIds.put(R.id.holder, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    public Fragment1yuanBuyResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: two layouts, three guide bindings and the holder.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private Fragment1yuanBuyResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots, one per guide, matching the ids 0 to 2 that onFieldChange
        // switches on.
        super(bindingComponent, root, 3
            , (com.velberia.databinding.Item1yuanBuyResultGuide1Binding) bindings[2]
            , (com.velberia.databinding.Item1yuanBuyResultGuide2Binding) bindings[3]
            , (com.velberia.databinding.Item1yuanBuyResultGuide3Binding) bindings[4]
            , (com.velberia.ciba.ui.library.theme.widget.BaseStatusBarHolder) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 3, the invalidation bit. The invalidateAll calls that follow mark
                // each guide dirty too, so the guides' own views are rebound in the next pass.
                mDirtyFlags = 0x8L;
        }
        guide1.invalidateAll();
        guide2.invalidateAll();
        guide3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any guide counts as pending here, because this binding's pass is what
        // drives the guides.
        if (guide1.hasPendingBindings()) {
            return true;
        }
        if (guide2.hasPendingBindings()) {
            return true;
        }
        if (guide3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so that each included guide uses the same lifecycle owner for any
        // lifecycle-aware observation it performs.
        super.setLifecycleOwner(lifecycleOwner);
        guide1.setLifecycleOwner(lifecycleOwner);
        guide2.setLifecycleOwner(lifecycleOwner);
        guide3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids run guide1, guide3, guide2, matching the dirty bits 0x1, 0x2 and 0x4 in
        // the flag mapping.
        switch (localFieldId) {
            case 0 :
                return onChangeGuide1((com.velberia.databinding.Item1yuanBuyResultGuide1Binding) object, fieldId);
            case 1 :
                return onChangeGuide3((com.velberia.databinding.Item1yuanBuyResultGuide3Binding) object, fieldId);
            case 2 :
                return onChangeGuide2((com.velberia.databinding.Item1yuanBuyResultGuide2Binding) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for "all properties changed"
    private boolean onChangeGuide1(Item1yuanBuyResultGuide1Binding Guide1, int fieldId) {
        // Only a whole-object change sets the bit and returns true. Any specific property id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGuide3(Item1yuanBuyResultGuide3Binding Guide3, int fieldId) {
        // Same rule as for guide1, recording bit 0x2 for guide3.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGuide2(Item1yuanBuyResultGuide2Binding Guide2, int fieldId) {
        // Same rule again, recording bit 0x4 for guide2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The local flags are cleared under the lock, so hasPendingBindings then depends only on
        // the guides.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each guide is bound in this pass, in the order guide1, guide2, guide3, after the local
        // flags have been cleared.
        executeBindingsOn(guide1);
        executeBindingsOn(guide2);
        executeBindingsOn(guide3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): guide1
        flag 1 (0x2L): guide3
        flag 2 (0x4L): guide2
        flag 3 (0x8L): null
        flag mapping end*/
}
