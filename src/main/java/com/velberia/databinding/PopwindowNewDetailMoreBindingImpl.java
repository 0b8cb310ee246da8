/*
 * Binds a popup layout whose root RelativeLayout holds a like row and a collect row, each made of
 * a container, an icon and a label. The public constructor turns the inflated tree into an array
 * indexed by the slots in the static id table, hands the typed views to the parent class, then
 * marks everything dirty so a rebind is scheduled. One variable, a TranslateSettingBean, can be
 * set through setVariable or setBean. executeBindings only takes and clears the dirty flags.
 */
package com.velberia.databinding;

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
import com.velberia.bean.TranslateSettingBean;

public class PopwindowNewDetailMoreBindingImpl extends PopwindowNewDetailMoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root view,
        // so these ids take slots 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root, 1);
        sViewsWithIds.put(R.id.view_like, 2);
        sViewsWithIds.put(R.id.iv_like, 3);
        sViewsWithIds.put(R.id.tv_like, 4);
        sViewsWithIds.put(R.id.view_collect, 5);
        sViewsWithIds.put(R.id.iv_collect, 6);
        sViewsWithIds.put(R.id.tv_collect, 7);
    }

    /**
     * Bit set of pending rebinds, read and written under the lock on this; the constructor's
     * invalidateAll replaces the starting value with 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;

    public PopwindowNewDetailMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull
                                             View root) {
        // 8 is the array size: the root at slot 0 plus the seven ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PopwindowNewDetailMoreBindingImpl(DataBindingComponent bindingComponent, View root,
                                              Object[] bindings) {
        // 0 observed fields; the casts follow the slot table, e.g. R.id.iv_collect sits in slot 6
        // and goes in as the first ImageView, and R.id.root sits in slot 1 and is passed as a
        // LinearLayout.
        super(bindingComponent, root, 0
                , (ImageView) bindings[6]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[2]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's own tag, then tags the root with this binding so the view can be
        // mapped back to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks the whole binding stale; requestRebind then schedules executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 75 is the generated id of the "bean" variable
        if (75 == variableId) {
            setBean((TranslateSettingBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBean(@Nullable TranslateSettingBean Bean) {
        // Stores the bean only; no dirty bit is set and no rebind is requested here.
        this.mBean = Bean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so hasPendingBindings reports false
            // afterwards; no view is updated from the copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
