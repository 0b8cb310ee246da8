/*
 * Finds the views of one layout by resource id and supplies them to DialogLoginTipsBinding. The
 * static SparseIntArray gives each id a slot, and mapBindings fills those slots in one walk of the
 * view tree. The private constructor casts the slots to the base class's parameter types, then
 * marks the binding dirty and requests a rebind. mDirtyFlags, guarded by synchronizing on this, is
 * the only state that invalidateAll, hasPendingBindings and executeBindings share.
 */
package com.velberia.proofread.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public class DialogLoginTipsBindingImpl extends DialogLoginTipsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root LinearLayout, so the five ids take slots 1 to 5, and that is why 6 is
        // passed to mapBindings. For example, R.id.q6 lands in slot 5, which the constructor
        // passes as btnLogin.
        sViewsWithIds.put(R.id.cyj, 1);
        sViewsWithIds.put(R.id.b9c, 2);
        sViewsWithIds.put(R.id.ut, 3);
        sViewsWithIds.put(R.id.qv, 4);
        sViewsWithIds.put(R.id.q6, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public DialogLoginTipsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogLoginTipsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are read in descending order because the base constructor lists btnLogin
        // first, and btnLogin sits in slot 5.
        super(bindingComponent, root, 0
            , (UIButton) bindings[5]
            , (UIButton) bindings[4]
            , (AppCompatCheckBox) bindings[3]
            , (LinearLayoutCompat) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared once mapping is done. setRootTag then ties this binding to
        // root, so the binding can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones; this lowers it to 1 and
        // requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // This runs outside the lock. requestRebind schedules executeBindings instead of running
        // it at once.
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
        // Reports every variableId as set while storing nothing, because this binding declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count given to the base constructor is 0, so there is no field to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the entire rebind. After this, hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
