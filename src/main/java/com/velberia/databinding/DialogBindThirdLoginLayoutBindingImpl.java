/*
 * Builds the concrete binding for the five-row layout. A static table assigns the five row ids to
 * slots 1 to 5, and mapBindings fills a six-entry array with the root LinearLayout at slot 0. The
 * private constructor passes the rows to the parent and marks the binding dirty. With no variables
 * or observed fields, a rebind only resets the dirty flag.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class DialogBindThirdLoginLayoutBindingImpl extends DialogBindThirdLoginLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The parent receives slots in the order 1, 4, 5, 2, 3 (the bind_email_ll, bind_qq_ll,
        // bind_weibo_ll, bind_weixin_ll and bind_xiaomi_ll ids), so a slot number changed here
        // must change in the matching cast too.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bind_email_ll, 1);
        sViewsWithIds.put(R.id.bind_weixin_ll, 2);
        sViewsWithIds.put(R.id.bind_xiaomi_ll, 3);
        sViewsWithIds.put(R.id.bind_qq_ll, 4);
        sViewsWithIds.put(R.id.bind_weibo_ll, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogBindThirdLoginLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six entries: the root at index 0 plus the five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogBindThirdLoginLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker tag on the root that mapBindings relied on.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so later lookups for that view return this same
        // object.
        setRootTag(root);
        // Leaves the dirty flag at 1 when construction ends, so a rebind is pending as soon as the
        // binding exists.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is all a pass does here; hasPendingBindings then returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
