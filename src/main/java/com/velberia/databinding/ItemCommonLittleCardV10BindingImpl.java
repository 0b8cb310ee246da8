/*
 * Binds an ICommonLittleCardContent bean to the little card. The title, two content tags and an
 * image tag go to TextViews, and a tag view is hidden with GONE when its text is empty. A plain
 * View in slot 5 is shown only when the bean reports isLast. setBean sets bit 0x1 and
 * invalidateAll sets 0x2. Since no observable fields are tracked, executeBindings rewrites every
 * bound view whenever either bit is set.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.R;

public class ItemCommonLittleCardV10BindingImpl extends ItemCommonLittleCardV10Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_image_area, 6);
        sViewsWithIds.put(R.id.iv_little_image, 7);
        sViewsWithIds.put(R.id.iv_image_tag_src, 8);
        sViewsWithIds.put(R.id.rl_text_area, 9);
        // Slots 6 to 10 are looked up by id only. Slots 0 to 5 are the root and the bound views,
        // hence the 11 slots requested from mapBindings.
        sViewsWithIds.put(R.id.iv_close, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * This view has no public field; it is kept here because executeBindings sets its visibility.
     */
    @NonNull
    private final android.view.View mboundView5;

    public ItemCommonLittleCardV10BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemCommonLittleCardV10BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.ivImageTag.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.tvContentTag1.setTag(null);
        this.tvContentTag2.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 alone satisfies the 0x3 mask, so a full invalidation redraws exactly as a new
            // bean would.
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
        // Variable id 4 is the only one accepted. Other ids return false without changing any
        // state.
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
        // No local fields were registered (the count passed was 0), so this always reports no
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are snapshotted and cleared together, so a setBean during the view updates
            // sets a new bit and triggers another pass.
            mDirtyFlags = 0;
        }
        java.lang.String beanContentTag1 = null;
        java.lang.String beanImageTag = null;
        int beanIsLastVISIBLEGONE = 0;
        boolean beanIsLast = false;
        com.velberia.mainpagev10.interfaces.ICommonLittleCardContent bean = mBean;
        java.lang.String beanContentTag2 = null;
        java.lang.String beanTitle = null;
        int beanImageTagVisibility = 0;
        int beanContentTag2Visibility = 0;
        int beanContentTag1Visibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean, isLast stays false and every string stays null, so the slot 5
                // view and all three tag views end up GONE and the title gets null text.
                if (bean != null) {
                    // read bean.isLast
                    beanIsLast = bean.isLast();
                    // read bean.contentTag1
                    beanContentTag1 = bean.getContentTag1();
                    // read bean.title
                    beanTitle = bean.getTitle();
                    // read bean.contentTag2
                    beanContentTag2 = bean.getContentTag2();
                    // read bean.imageTag
                    beanImageTag = bean.getImageTag();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if (beanIsLast) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


            // read bean.isLast ? View.VISIBLE : View.GONE
            beanIsLastVISIBLEGONE = (beanIsLast) ? android.view.View.VISIBLE : android.view.View.GONE;
            // isEmpty is true for both null and "", so either one hides the matching tag view.
            boolean beanContentTag1Empty = android.text.TextUtils.isEmpty(beanContentTag1);
            boolean beanContentTag2Empty = android.text.TextUtils.isEmpty(beanContentTag2);
            boolean beanImageTagEmpty = android.text.TextUtils.isEmpty(beanImageTag);
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= beanContentTag1Empty ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= beanContentTag2Empty ? 0x8L : 0x4L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= beanImageTagEmpty ? 0x80L : 0x40L;
            }
            // read TextUtils.isEmpty(bean.contentTag1) ? View.GONE : View.VISIBLE
            beanContentTag1Visibility = beanContentTag1Empty ? android.view.View.GONE : android.view.View.VISIBLE;
            // read TextUtils.isEmpty(bean.contentTag2) ? View.GONE : View.VISIBLE
            beanContentTag2Visibility = beanContentTag2Empty ? android.view.View.GONE : android.view.View.VISIBLE;
            // read TextUtils.isEmpty(bean.imageTag) ? View.GONE : View.VISIBLE
            beanImageTagVisibility = beanImageTagEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ivImageTag, beanImageTag);
            this.ivImageTag.setVisibility(beanImageTagVisibility);
            // The slot 5 view is updated in the same block as the texts, so it always follows the
            // latest isLast.
            this.mboundView5.setVisibility(beanIsLastVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContentTag1, beanContentTag1);
            this.tvContentTag1.setVisibility(beanContentTag1Visibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContentTag2, beanContentTag2);
            this.tvContentTag2.setVisibility(beanContentTag2Visibility);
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
