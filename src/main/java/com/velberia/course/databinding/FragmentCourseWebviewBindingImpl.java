/*
 * Turns hasContent into visibility. contentRoot is visible and emptyRoot gone when the flag is
 * true, and the reverse when it is false or null. Setting the variable, directly or through
 * setVariable with BR.hasContent, sets bit 0x1 in mDirtyFlags, notifies listeners and requests a
 * rebind. invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the lock,
 * then applies both visibilities whenever either bit was set.
 */
package com.velberia.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.course.BR;
import com.velberia.course.R;

public class FragmentCourseWebviewBindingImpl extends FragmentCourseWebviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the delegate view is located by id, at slot 3. contentRoot and emptyRoot have no
        // entry here, so mapBindings places them in slots 1 and 2 from their tags.
        sViewsWithIds.put(R.id.content, 3);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentCourseWebviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root NestedScrollView, contentRoot, emptyRoot and the delegate.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCourseWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velberia.ciba.base.view.BaseWebViewDelegate) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        // The tags were only needed to place these views in the array, so they are cleared once
        // read.
        this.contentRoot.setTag(null);
        this.emptyRoot.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, kept apart from the 0x1 hasContent bit; the 0x3
                // mask in executeBindings catches either.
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
        // Any other id returns false, telling the caller the variable was not consumed.
        if (BR.hasContent == variableId) {
            setHasContent((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHasContent(@Nullable java.lang.Boolean HasContent) {
        this.mHasContent = HasContent;
        synchronized(this) {
            // OR keeps an earlier 0x2 bit, so a pending full refresh is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Property-change listeners on this binding are told before the rebind runs.
        notifyPropertyChanged(BR.hasContent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock means a setHasContent that arrives during this pass
        // sets a fresh bit and triggers another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean hasContent = mHasContent;
        int hasContentViewGONEViewVISIBLEInt0 = 0;
        int hasContentViewVISIBLEViewGONEInt1 = 0;

        // Example: after setHasContent(null), flags are 0x1 and 0x1 & 0x3 is nonzero.
        // safeUnbox(null) gives false, so contentRoot gets GONE and emptyRoot gets VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
                // the content shows when hasContent is true, the empty view otherwise
                hasContentViewGONEViewVISIBLEInt0 = ((androidx.databinding.ViewDataBinding.safeUnbox(hasContent)) ? (View.GONE) : (View.VISIBLE));
                hasContentViewVISIBLEViewGONEInt1 = ((androidx.databinding.ViewDataBinding.safeUnbox(hasContent)) ? (View.VISIBLE) : (View.GONE));
        }
        // Both views are updated in the same pass, so after it exactly one of the two roots is
        // visible.
        if ((dirtyFlags & 0x3L) != 0) {
            this.contentRoot.setVisibility(hasContentViewVISIBLEViewGONEInt1);
            this.emptyRoot.setVisibility(hasContentViewGONEViewVISIBLEInt0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
