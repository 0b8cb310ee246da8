/*
 * Concrete binding for activity_main_v11 that drives simpleBg's visibility from the isSimple
 * variable. setIsSimple and invalidateAll set bits in mDirtyFlags under the object lock and then
 * request a rebind. Later, executeBindings takes and clears those bits, shows simpleBg when
 * isSimple is true and hides it with GONE otherwise. setVariable sends variable id 83 to
 * setIsSimple and rejects every other id.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class ActivityMainV11BindingImpl extends ActivityMainV11Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only two views are located by id: bottom_navigation in slot 2 and view_pager_nav in slot
        // 3. Slot 0 is the root layout, and slot 1, simpleBg, is found through its binding tag
        // instead.
        sViewsWithIds.put(R.id.bottom_navigation, 2);
        sViewsWithIds.put(R.id.view_pager_nav, 3);
    }
    // views
    @NonNull
    private final com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsTransparentRelativeLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMainV11BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots cover the root, simpleBg and the two views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMainV11BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigation) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager) bindings[3]
            );
        this.mboundView0 = (com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsTransparentRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // simpleBg carries a binding expression, so its inflation tag is cleared like the root's.
        this.simpleBg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full invalidation and 0x1 for an isSimple change; either
                // bit makes executeBindings refresh simpleBg.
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
        if (83 == variableId) {
            // The cast unboxes the value, so it throws if the variable is null or not a Boolean.
            setIsSimple((boolean) variable);
        }
        else {
            // Returning false for unknown ids tells the caller that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsSimple(boolean IsSimple) {
        this.mIsSimple = IsSimple;
        synchronized(this) {
            // ORs in the isSimple bit instead of overwriting, so a pending full invalidation (0x2)
            // is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding using the same id that setVariable accepts.
        notifyPropertyChanged(83);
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
            // Copies and clears the flags in one locked step, so a change made while the views are
            // being updated sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isSimple = mIsSimple;
        int isSimpleViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            if ((dirtyFlags & 0x3L) != 0) {
                if(isSimple) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read isSimple ? View.VISIBLE : View.GONE
                isSimpleViewGONEViewVISIBLE = ((isSimple) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: right after construction the flags are 0x2 and mIsSimple is false, so 0x2 & 0x3
        // is nonzero and simpleBg becomes GONE. A later setIsSimple(true) sets 0x1 and makes it
        // VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

            this.simpleBg.setVisibility(isSimpleViewGONEViewVISIBLE);
        }
    }
}
