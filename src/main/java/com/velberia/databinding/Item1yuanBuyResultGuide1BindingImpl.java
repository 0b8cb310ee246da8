/*
 * Reflects one boolean, isChecked, onto the dash view's checked state and onto the drawable and
 * tint of the ImageView kept in slot 1. setIsChecked, called directly or through setVariable with
 * id 91, stores the flag, sets dirty bit 0, notifies listeners and requests a rebind.
 * executeBindings then picks a theme colour and a drawable from the flag and applies all three. No
 * view is mapped by id, so mapBindings fills every slot without the id table.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class Item1yuanBuyResultGuide1BindingImpl extends Item1yuanBuyResultGuide1Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    public Item1yuanBuyResultGuide1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root LinearLayout in 0, the ImageView in 1, the dash view in 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private Item1yuanBuyResultGuide1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velberia.comui.OneYuanBuyResultDashView) bindings[2]
            );
        this.dash.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning bit 1 discards a pending bit 0, which is harmless because
                // executeBindings tests both bits with mask 0x3.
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
        if (91 == variableId) {
            // The cast unboxes: a null variable throws NullPointerException, and a non-Boolean
            // throws ClassCastException.
            setIsChecked((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setIsChecked(boolean IsChecked) {
        this.mIsChecked = IsChecked;
        synchronized(this) {
            // OR keeps a pending full-rebind bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int iconColor = 0;
        android.graphics.drawable.Drawable mboundView1AndroidDrawableIsCheckedMboundView1AndroidDrawableIsCheckedMboundView1AndroidDrawableIdDrawableLibraryCourseDownloadUncheckMboundView1AndroidDrawableIdDrawableLibraryCourseDownloadChecked = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read outside the lock; a concurrent setter sets bit 0 again, so a value written now is
        // applied on the next pass.
        boolean isChecked = mIsChecked;
        if ((dirtyFlags & 0x3L) != 0) {
            if((dirtyFlags & 0x3L) != 0) {
                if(isChecked) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }

                // read isChecked ? @color/color_11 : @color/color_7
                iconColor = com.velberia.ciba.ui.library.theme.ThemeUtil.getThemeColor(getRoot().getContext(), ((isChecked) ? (R.color.color_11) : (R.color.color_7)));
                // read isChecked ? @drawable/library_course_download_checked : @drawable/library_course_download_uncheck
                mboundView1AndroidDrawableIsCheckedMboundView1AndroidDrawableIsCheckedMboundView1AndroidDrawableIdDrawableLibraryCourseDownloadUncheckMboundView1AndroidDrawableIdDrawableLibraryCourseDownloadChecked = ((isChecked) ? (getDrawableFromResource(mboundView1, R.drawable.library_course_download_checked)) : (getDrawableFromResource(mboundView1, R.drawable.library_course_download_uncheck)));
        }
        // Example: isChecked true picks R.color.color_11 and the checked drawable, while false
        // picks R.color.color_7 and the unchecked one. The colour id goes through
        // ThemeUtil.getThemeColor with the root view's context before it is used as the tint.
        if ((dirtyFlags & 0x3L) != 0) {

            this.dash.setChecked(isChecked);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, mboundView1AndroidDrawableIsCheckedMboundView1AndroidDrawableIsCheckedMboundView1AndroidDrawableIdDrawableLibraryCourseDownloadUncheckMboundView1AndroidDrawableIdDrawableLibraryCourseDownloadChecked);
            // setImageTintList exists only from API 21, so older devices show the drawable without
            // this tint.
            if(getBuildSdkInt() >= 21) {
                // Wraps the single colour in a state list that applies it in every view state.
                this.mboundView1.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(iconColor));
            }
        }
    }
    // dirty flag; bit 0: isChecked changed, bit 1: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
