/*
 * Concrete binding that copies the title string into the title TextView. It uses two dirty bits:
 * 0x1 marks a title change and 0x2 marks a full invalidation. setTitle sets 0x1, invalidateAll
 * sets 0x2, and both request a rebind. executeBindings takes a snapshot of the flags and clears
 * them under the lock, then sets the text when either bit was set. For example, right after
 * construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so the TextView receives mTitle, which
 * is still null at that point.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LayoutPracticalExamplesDetailTitleBindingImpl extends LayoutPracticalExamplesDetailTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id table, mapBindings finds both views through their
        // tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The root LinearLayout, which is held only so its tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * -1 marks every bit dirty until invalidateAll sets the flags to 0x2.
     */
    private long mDirtyFlags = -1L;
    public LayoutPracticalExamplesDetailTitleBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 2 view slots: slot 0 is the root LinearLayout and slot 1 is the title
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutPracticalExamplesDetailTitleBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find the views.
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Runs after all fields are assigned, so the first binding pass has the views it needs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all bit, so the next pass reapplies the title whether or not it
                // changed.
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
        // Reports whether variableId matched a variable this binding knows.
        boolean variableSet = true;
        // 116 is the binding id of the "title" variable
        if (116 == variableId) {
            // A variable that is not a String throws ClassCastException here.
            setTitle((java.lang.String) variable);
        }
        else {
            // Unknown ids leave the binding unchanged and return false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable java.lang.String Title) {
        // The field is written before the flag is set. executeBindings reads mTitle outside the
        // lock.
        this.mTitle = Title;
        synchronized(this) {
            // The OR keeps any pending bit, so flags of 0x2 become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property id 116 changed.
        notifyPropertyChanged(116);
        // Schedules executeBindings instead of updating the view right away.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock. A setTitle call during the
            // pass sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Title = mTitle;
        // 0x3 covers both bits. A dirty value of 0x1 or 0x2 updates the text, and 0 skips the
        // update.
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current text.
            TextViewBindingAdapter.setText(this.title, Title);
        }
    }
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
}
