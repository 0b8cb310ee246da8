/*
 * Concrete binding for the download operation layout. mapBindings walks the tree once into an
 * eight-slot array. The private constructor then casts each slot to the view type its field
 * expects. A dirty flag tracks whether a rebind is pending, and because the layout has no
 * variables, executeBindings only clears that flag.
 */
package com.velberia.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.course.R;

public class ActivityWpsCourseDownloadOperationBindingImpl extends ActivityWpsCourseDownloadOperationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns slots 1 to 7 to the views found by id; slot 0 is kept for the root layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.place_holder, 1);
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.tv_select, 3);
        sViewsWithIds.put(R.id.tv_finish, 4);
        sViewsWithIds.put(R.id.tv_space, 5);
        sViewsWithIds.put(R.id.tv_del, 6);
        sViewsWithIds.put(R.id.container, 7);
    }
    // views
    @NonNull
    private final com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsTransparentRelativeLayout rootLayout;

    public ActivityWpsCourseDownloadOperationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityWpsCourseDownloadOperationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order. For example, tv_del
        // sits in slot 6 and becomes tvDel, the fourth view argument, while container, in slot 7,
        // comes first.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[7]
            , (com.velberia.ciba.ui.library.theme.widget.BaseStatusBarHolder) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // The root, in slot 0, is kept only here; its tag is cleared before setRootTag records
        // this binding on the root view.
        this.rootLayout = (com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsTransparentRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value marks a pending rebind; executeBindings sets it back to zero.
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
        // Accepts any id and value without storing them and reports true.
        return true;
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
}
