/*
 * Binds a layout whose root RelativeLayout holds an app bar, a tab layout, a recycler view, an
 * image view, an alert FrameLayout and a LongmanAuthorizationView, plus a LinearLayout that
 * includes the item_longman_head layout. The constructor maps nine view slots from the inflated
 * tree, hands them to the superclass and starts a full rebind. No expressions are evaluated here.
 * The only observed field is the included header binding, and each rebind clears the dirty flags
 * and runs that child's bindings. Invalidation, the pending-binding check and the lifecycle owner
 * are all passed down to the header binding so both stay in step.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class FragmentLongmanBindingImpl extends FragmentLongmanBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots in total. Slot 1 (the LinearLayout) hosts the include named
        // item_longman_head, and that include's binding object lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"item_longman_head"},
            new int[] {2},
            new int[] {R.layout.item_longman_head});
        // Slots 3 to 8 are views found by id; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.longman_appbar, 3);
        sViewsWithIds.put(R.id.longman_tab_layout, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.image_cache, 6);
        sViewsWithIds.put(R.id.alert_layout, 7);
        sViewsWithIds.put(R.id.lav, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentLongmanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentLongmanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because the header binding is watched as local field 0, which
        // is the id onFieldChange switches on.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (com.velberia.comui.LongmanAuthorizationView) bindings[8]
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.velberia.databinding.ItemLongmanHeadBinding) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so its own views refresh on the next pass.
        longmanHeadLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside the header binding counts as pending here, because this
        // binding's executeBindings is what runs it.
        if (longmanHeadLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        longmanHeadLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLongmanHeadLayout((com.velberia.databinding.ItemLongmanHeadBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLongmanHeadLayout(com.velberia.databinding.ItemLongmanHeadBinding LongmanHeadLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // A change with field id 0 from the header sets bit 0x1 and returns true,
                        // which asks the framework to schedule a rebind. Any other field id is
                        // ignored and returns false.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // No variable fields exist in this class, so every id is reported as handled and the
            // value is not stored.
            return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being inspected, because the only work is running the
            // header binding's pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(longmanHeadLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): longmanHeadLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
