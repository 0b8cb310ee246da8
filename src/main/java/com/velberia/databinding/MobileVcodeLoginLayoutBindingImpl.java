package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.mobile_vcode_login_layout: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class MobileVcodeLoginLayoutBindingImpl extends MobileVcodeLoginLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 14 follow this list, and the casts below depend on it. For example, slot 13
        // (tvTelephone) and slot 14 (tvVc) are read as EditText, so reordering these lines
        // silently swaps fields or breaks a cast.
        sViewsWithIds.put(R.id.btnLogin, 1);
        sViewsWithIds.put(R.id.btnWeixinLogin, 2);
        sViewsWithIds.put(R.id.ivGo, 3);
        sViewsWithIds.put(R.id.ivLastLoginIcon, 4);
        sViewsWithIds.put(R.id.mainProtocolLl, 5);
        sViewsWithIds.put(R.id.mainProtocolTv, 6);
        sViewsWithIds.put(R.id.mainServiceTv, 7);
        sViewsWithIds.put(R.id.mainStateCheckBox, 8);
        sViewsWithIds.put(R.id.rlLastLogin, 9);
        sViewsWithIds.put(R.id.tvGetVc, 10);
        sViewsWithIds.put(R.id.tvLastLoginDes, 11);
        sViewsWithIds.put(R.id.tvMoreLoginStyle, 12);
        sViewsWithIds.put(R.id.tvTelephone, 13);
        sViewsWithIds.put(R.id.tvVc, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MobileVcodeLoginLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private MobileVcodeLoginLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after setRootTag so the requested pass sees a finished binding. Before this call,
        // the field still holds its all-ones initial value.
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
            // Stays true from construction until the first executeBindings, since the constructor
            // sets flag 0.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen under one lock, so an invalidateAll from another thread is
            // either consumed now or kept for the next pass.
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
