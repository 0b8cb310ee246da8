/*
 * Shows either the content area or the empty area according to hasContent. setHasContent, reached
 * directly or through setVariable with id 89, stores the value, sets dirty bit 0, notifies
 * listeners and requests a rebind. executeBindings then unboxes the value, with null counting as
 * false, and gives contentRoot and emptyRoot opposite visibilities. The constructor ends with
 * invalidateAll, so the first pass runs with bit 1 set even if hasContent was never assigned.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class FragmentCourseWebviewBindingImpl extends FragmentCourseWebviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the web view is mapped by id; the root and the two LinearLayouts fill slots 0 to 2
        // without an entry here.
        sViewsWithIds.put(R.id.content, 3);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentCourseWebviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root in 0, the LinearLayouts in 1 and 2, the web view in 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCourseWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velberia.comui.BaseWebView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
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
                // Assigning bit 1 drops any pending bit 0, which is harmless because
                // executeBindings tests both bits together with mask 0x3.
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
        // 89 is the same id setHasContent passes to notifyPropertyChanged; a non-Boolean value
        // throws ClassCastException, while null is accepted.
        if (89 == variableId) {
            setHasContent((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHasContent(@Nullable Boolean HasContent) {
        this.mHasContent = HasContent;
        synchronized(this) {
            // OR keeps a pending full-rebind bit instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int contentRootContentRootAndroidVisibilityVisibleContentRootAndroidVisibilityGone = 0;
        int emptyRootEmptyRootAndroidVisibilityGoneEmptyRootAndroidVisibilityVisible = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxHasContent = false;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the lock is released; a setter running now also sets bit 0 again, so a newer
        // value is picked up on the next pass.
        java.lang.Boolean hasContent = mHasContent;
        if ((dirtyFlags & 0x3L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(hasContent)
                    androidxDatabindingViewDataBindingSafeUnboxHasContent = androidx.databinding.ViewDataBinding.safeUnbox(hasContent);
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxHasContent) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(hasContent) ? View.GONE : View.VISIBLE
                emptyRootEmptyRootAndroidVisibilityGoneEmptyRootAndroidVisibilityVisible = ((androidxDatabindingViewDataBindingSafeUnboxHasContent) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(hasContent) ? View.VISIBLE : View.GONE
                contentRootContentRootAndroidVisibilityVisibleContentRootAndroidVisibilityGone = ((androidxDatabindingViewDataBindingSafeUnboxHasContent) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: hasContent true gives emptyRoot GONE and contentRoot VISIBLE, while false or
        // null gives the reverse. With neither bit set, the views keep their current visibility.
        if ((dirtyFlags & 0x3L) != 0) {

            this.contentRoot.setVisibility(contentRootContentRootAndroidVisibilityVisibleContentRootAndroidVisibilityGone);
            this.emptyRoot.setVisibility(emptyRootEmptyRootAndroidVisibilityGoneEmptyRootAndroidVisibilityVisible);
        }
    }
    // dirty flag; bit 0: hasContent changed, bit 1: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
