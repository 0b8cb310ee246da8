/*
 * Concrete binding for the guide-1 item: it maps three views from the inflated tree and records
 * which inputs changed as bits in mDirtyFlags. In executeBindings it turns isChecked into the dash
 * view's checked state, an image drawable and a theme-derived tint. setIsChecked and invalidateAll
 * set bits and request a rebind. executeBindings consumes and clears those bits under the object's
 * lock, so several setter calls between rebinds merge into one update.
 */
package com.velberia.course.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.course.BR;
import com.velberia.course.R;

public class Item1yuanBuyResultGuide1BindingImpl extends Item1yuanBuyResultGuide1Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    public Item1yuanBuyResultGuide1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array from binding tags: slot 0 is the root LinearLayout,
        // slot 1 the ImageView, slot 2 the dash view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private Item1yuanBuyResultGuide1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velberia.comui.OneYuanBuyResultDashView) bindings[2]
            );
        // Clears the tags mapBindings used to find these views; invalidateAll below then queues
        // the first full bind.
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
                    // Replaces all bits with the full-rebind bit, which the 0x3 mask in
                    // executeBindings treats like an isChecked change.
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
            if (BR.isChecked == variableId) {
                // Unboxing a null variable here throws NullPointerException; any other id leaves
                // the binding unchanged and returns false.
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
            // Set under the lock because executeBindings reads and resets the flags under the same
            // lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isChecked);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset happen together, so a setter running during this pass sets a
            // fresh bit and triggers another pass.
            mDirtyFlags = 0;
        }
        boolean isChecked = mIsChecked;
        long dirtyFlags_0 = dirtyFlags & 0x3L;
        android.graphics.drawable.Drawable checkDrawable = null;
        if (dirtyFlags_0 != 0) {
            if (isChecked) {
                    // The 0x20 and 0x10 bits pick which single theme colour is looked up. Example:
                    // setIsChecked(true) gives flags 0x1, which becomes 0x29 here, so color_11 is
                    // fetched and the unchecked colour stays 0.
                    dirtyFlags |= 0x8L | 0x20L;
            }
            else {
                    dirtyFlags |= 0x4L | 0x10L;
            }
            checkDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), isChecked ? R.drawable.library_course_download_checked : R.drawable.library_course_download_uncheck);
        }
        int checkedColor = 0;
        if ((dirtyFlags & 0x20L) != 0) {
            int colorRes = R.color.color_11;
            checkedColor = com.velberia.ciba.ui.library.theme.ThemeUtil.getThemeColor(this.getRoot().getContext(), colorRes);
        }
        int uncheckedColor = 0;
        if ((dirtyFlags & 0x10L) != 0) {
            int colorRes = R.color.color_7;
            uncheckedColor = com.velberia.ciba.ui.library.theme.ThemeUtil.getThemeColor(this.getRoot().getContext(), colorRes);
        }
        int tintColor = 0;
        if (dirtyFlags_0 != 0) {
            // The colour that was not fetched stays 0, but this choice never selects it.
            tintColor = isChecked ? checkedColor : uncheckedColor;
        }
        if (dirtyFlags_0 != 0) {
            this.dash.setChecked(isChecked);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, checkDrawable);
            // setImageTintList exists only from API 21, so older builds show the drawable
            // untinted.
            if (getBuildSdkInt() >= 21) {

                this.mboundView1.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(tintColor));
            }
        }
    }
    // 0x1: isChecked, 0x2: full rebind, 0x4/0x10: unchecked branch, 0x8/0x20: checked branch
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
