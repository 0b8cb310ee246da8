/*
 * Binds an ICommonLittleCardContent bean to a course card whose root is a LinearLayout, copying
 * the bean's title, two content tags and image tag into four TextViews. The constructor finds the
 * views with mapBindings, clears their tags and calls invalidateAll, so the first pass writes
 * every text. setBean and invalidateAll each set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock before updating the
 * views. No observable fields are watched, so text changes only after a new bean or a full
 * invalidation.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.R;

public class ItemCommonCourseCardV10BindingImpl extends ItemCommonCourseCardV10Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The image view is the only entry found by id alone, at slot 5. Slot 0 is the root and
        // slots 1 to 4 are the TextViews, which is why mapBindings is asked for 6 slots.
        sViewsWithIds.put(R.id.iv_little_image, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemCommonCourseCardV10BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemCommonCourseCardV10BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContentTag1.setTag(null);
        this.tvContentTag2.setTag(null);
        this.tvDescription.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The 0x2 bit alone passes executeBindings' 0x3 mask, so a full invalidation rewrites
            // every text just as a new bean does.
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
        // Variable id 4 is the only one accepted. Any other id returns false and changes nothing.
        if (4 == variableId) {
            setBean((com.velberia.mainpagev10.interfaces.ICommonLittleCardContent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.velberia.mainpagev10.interfaces.ICommonLittleCardContent Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // The super constructor was given 0 local fields, so nothing is observed and no field
        // change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a setBean that arrives while views are
            // being updated sets a new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanTag1 = null;
        java.lang.String beanImageTag = null;
        java.lang.String beanTag2 = null;
        com.velberia.mainpagev10.interfaces.ICommonLittleCardContent bean = mBean;
        java.lang.String beanTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean all four strings stay null, and each TextView is given null
                // text rather than keeping its old value.
                if (bean != null) {
                    // read bean.title
                    beanTitle = bean.getTitle();
                    // read bean.contentTag1
                    beanTag1 = bean.getContentTag1();
                    // read bean.contentTag2
                    beanTag2 = bean.getContentTag2();
                    // read bean.imageTag
                    beanImageTag = bean.getImageTag();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContentTag1, beanTag1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContentTag2, beanTag2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, beanImageTag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, beanTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
