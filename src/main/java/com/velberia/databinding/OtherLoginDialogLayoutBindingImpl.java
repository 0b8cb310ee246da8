package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.other_login_dialog_layout: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class OtherLoginDialogLayoutBindingImpl extends OtherLoginDialogLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 17 follow the constructor's cast order: one ImageView, five LinearLayouts,
        // then eleven TextViews. Moving an entry here without moving its cast would put the wrong
        // views behind the fields.
        sViewsWithIds.put(R.id.ivCloseDialog, 1);
        sViewsWithIds.put(R.id.llEmailLogin, 2);
        sViewsWithIds.put(R.id.llPasswordLogin, 3);
        sViewsWithIds.put(R.id.llQqLogin, 4);
        sViewsWithIds.put(R.id.llWeiboLogin, 5);
        sViewsWithIds.put(R.id.llXiaomiLogin, 6);
        sViewsWithIds.put(R.id.tvEmailLogin, 7);
        sViewsWithIds.put(R.id.tvEmailLoginSign, 8);
        sViewsWithIds.put(R.id.tvOtherLogin, 9);
        sViewsWithIds.put(R.id.tvPasswordLogin, 10);
        sViewsWithIds.put(R.id.tvPasswordLoginSign, 11);
        sViewsWithIds.put(R.id.tvQqLogin, 12);
        sViewsWithIds.put(R.id.tvQqLoginSign, 13);
        sViewsWithIds.put(R.id.tvWeiboLogin, 14);
        sViewsWithIds.put(R.id.tvWeiboLoginSign, 15);
        sViewsWithIds.put(R.id.tvXiaomiLogin, 16);
        sViewsWithIds.put(R.id.tvXiaomiLoginSign, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * The slot count is one above the highest slot, 17, so 18.
     */
    public OtherLoginDialogLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private OtherLoginDialogLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        // Slot 0 is the root, and it must be a LinearLayout for this cast to succeed.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already run, so this lowers mDirtyFlags from all ones to 0x1
        // and requests the first bind.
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
            // Pending work stays reported until executeBindings clears the flags.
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
        // No local fields are observed (the count passed to super is 0), so a field change never
        // requires a rebind.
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
