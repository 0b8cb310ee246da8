package com.velberia.ciba.ui.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.BR;
import com.velberia.R;

/**
 * Concrete binding for R.layout.ui_lib_purchase_tool_bar_layout: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class UiLibPurchaseToolBarLayoutBindingImpl extends UiLibPurchaseToolBarLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 must line up with the three TextView casts in the private constructor.
        sViewsWithIds.put(R.id.tvCoursePurchaseLimit, 1);
        sViewsWithIds.put(R.id.tvCoursePurchaseOriginPrice, 2);
        sViewsWithIds.put(R.id.tvCoursePurchaseSalePrice, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Four slots are needed: the root and three id'd views.
     */
    public UiLibPurchaseToolBarLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UiLibPurchaseToolBarLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root's layout tag is cleared before this binding is stored as its tag. The order
        // keeps the binding on the root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns flag 3 (0x8) alone. Any variable bits set by earlier setters, 0x1 to
                // 0x4, are replaced, not kept.
                mDirtyFlags = 0x8L;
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

    /**
     * Dispatches on the BR id. A value of another type than Boolean throws a ClassCastException,
     * null is passed through, and an unknown id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isLimitActivity == variableId) {
            setIsLimitActivity((java.lang.Boolean) variable);
        }
        else if (BR.isNormal == variableId) {
            setIsNormal((java.lang.Boolean) variable);
        }
        else if (BR.vipOnly == variableId) {
            setVipOnly((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Order: store the value, mark its bit under the lock, notify observers, then request a pass.
     * The bits are isLimitActivity 0x1, isNormal 0x2 and vipOnly 0x4, so setting all three leaves
     * 0x7.
     */
    public void setIsLimitActivity(@Nullable java.lang.Boolean IsLimitActivity) {
        this.mIsLimitActivity = IsLimitActivity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLimitActivity);
        // Asks for a bind pass. Bits from several setters pile up until that pass takes them.
        super.requestRebind();
    }

    public void setIsNormal(@Nullable java.lang.Boolean IsNormal) {
        this.mIsNormal = IsNormal;
        synchronized(this) {
            // OR keeps bits set by the other setters. Assignment would drop them.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isNormal);
        super.requestRebind();
    }

    public void setVipOnly(@Nullable java.lang.Boolean VipOnly) {
        this.mVipOnly = VipOnly;
        synchronized(this) {
            // Bit 0x4 belongs to vipOnly alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vipOnly);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Shares the lock with the setters, so a bit set during the pass is either taken now or
        // left for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isLimitActivity

        flag 1 (0x2L): isNormal

        flag 2 (0x4L): vipOnly

        flag 3 (0x8L): null
    flag mapping end*/
}
