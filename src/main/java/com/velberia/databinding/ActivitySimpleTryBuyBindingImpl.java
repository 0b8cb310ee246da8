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
 * Concrete binding for R.layout.activity_simple_try_buy: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ActivitySimpleTryBuyBindingImpl extends ActivitySimpleTryBuyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 12 follow the id order here, and the private constructor casts each slot to
        // its view type. The count of 13 in mapBindings includes the root at slot 0.
        sViewsWithIds.put(R.id.backView, 1);
        sViewsWithIds.put(R.id.flPrice, 2);
        sViewsWithIds.put(R.id.ivVip, 3);
        sViewsWithIds.put(R.id.llInfinite, 4);
        sViewsWithIds.put(R.id.llSingle, 5);
        sViewsWithIds.put(R.id.llTabs, 6);
        sViewsWithIds.put(R.id.statusBarHolder, 7);
        sViewsWithIds.put(R.id.tvBuy, 8);
        sViewsWithIds.put(R.id.tvInfinite, 9);
        sViewsWithIds.put(R.id.tvPrice, 10);
        sViewsWithIds.put(R.id.tvPriceDescription, 11);
        sViewsWithIds.put(R.id.viewPager, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySimpleTryBuyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivitySimpleTryBuyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Several slots share a type, such as the four TextViews at 8 to 11. A wrong slot number
        // would compile but bind the wrong view.
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.BackView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.velberia.ciba.ui.library.theme.widget.BaseStatusBarHolder) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.viewpager.widget.ViewPager) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout marker is cleared, and setRootTag below lets bind() on this root find
        // this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, above isSingle's 0x1, and marks a full rebind. It replaces any
                // pending isSingle bit.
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
        // Ids other than isSingle return false, so the caller knows the layout lacks them.
        if (BR.isSingle == variableId) {
            // The cast unboxes, so the value must be a Boolean.
            setIsSingle((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsSingle(boolean IsSingle) {
        // The field is set before the flag and the rebind, so the next pass reads the new value.
        this.mIsSingle = IsSingle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSingle);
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
            // Copy and clear happen under one lock. A setIsSingle call after the copy sets its bit
            // again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSingle

        flag 1 (0x2L): null
    flag mapping end*/
}
