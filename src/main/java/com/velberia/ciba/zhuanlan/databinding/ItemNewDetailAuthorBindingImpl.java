/*
 * Locates the views of a RelativeLayout-rooted layout through an id-to-slot table and passes them
 * to the parent binding. With no variables or expressions, binding only clears a dirty flag.
 * mapBindings fills an eight-slot array with the root in slot 0, and the private constructor casts
 * the other slots into the parent's fields.
 */
package com.velberia.ciba.zhuanlan.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public class ItemNewDetailAuthorBindingImpl extends ItemNewDetailAuthorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 7. The constructor reads them as ivAvatar 1, a RelativeLayout 2,
        // btnSubscript 3, btnAlreadySubscript 4, viewContent 5, tvAuthorName 6 and tvAuthorDes 7.
        sViewsWithIds.put(R.id.b0r, 1);
        sViewsWithIds.put(R.id.b_r, 2);
        sViewsWithIds.put(R.id.s3, 3);
        sViewsWithIds.put(R.id.nj, 4);
        sViewsWithIds.put(R.id.dph, 5);
        sViewsWithIds.put(R.id.d9s, 6);
        sViewsWithIds.put(R.id.d9r, 7);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ItemNewDetailAuthorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemNewDetailAuthorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (UIButton) bindings[4]
            , (UIButton) bindings[3]
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[5]
            );
        // Slot 0 is the root and must be a RelativeLayout; its tag is cleared before setRootTag
        // records this binding on the root view.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0, the one flag this binding uses, and schedules a rebind; executeBindings
     * later resets the flags to zero.
     */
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
