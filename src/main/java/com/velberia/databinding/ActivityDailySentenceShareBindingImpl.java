/*
 * Implements the daily-sentence share binding: it locates the layout's views, follows the
 * ObservableInt selectedId and colors tvPure and tvData from its value. Pending work is kept as
 * bits in mDirtyFlags under a lock on this, where 0x1 means selectedId was replaced or changed and
 * 0x2 means a full invalidation. setSelectedId, onFieldChange and invalidateAll only set bits;
 * executeBindings later takes and clears them and applies the colors, so those calls may come in
 * any order before a pass.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.theme.widget.BaseStatusBarHolder;
import com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsTransparentRelativeLayout;

public class ActivityDailySentenceShareBindingImpl extends ActivityDailySentenceShareBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots of the bindings array; slots 0, 1 and 2 (root, tvPure, tvData) are
     * absent here and are found through their tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar, 3);
        sViewsWithIds.put(R.id.tv_cancel, 4);
        sViewsWithIds.put(R.id.line, 5);
        sViewsWithIds.put(R.id.ll_share, 6);
        sViewsWithIds.put(R.id.iv_moments, 7);
        sViewsWithIds.put(R.id.iv_wechat, 8);
        sViewsWithIds.put(R.id.iv_qq, 9);
        sViewsWithIds.put(R.id.iv_weibo, 10);
        sViewsWithIds.put(R.id.iv_download, 11);
        sViewsWithIds.put(R.id.ll_tab, 12);
        sViewsWithIds.put(R.id.view_pager, 13);
    }

    public ActivityDailySentenceShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size, one slot for each view field, slots 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityDailySentenceShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 is the one setSelectedId registers.
        super(bindingComponent, root, 1
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (View) bindings[5]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[12]
            , (CustomInsetsTransparentRelativeLayout) bindings[0]
            , (BaseStatusBarHolder) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (ViewPager) bindings[13]
            );
        // Clears the tags through which mapBindings found these three views.
        this.root.setTag(null);
        this.tvData.setTag(null);
        this.tvPure.setTag(null);
        // Marks the root with this binding so DataBindingUtil can later look it up from the view.
        setRootTag(root);
        // Forces a first pass: with no ObservableInt set the value reads as 0, so tvPure starts in
        // color_11 and tvData in color_6.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing: 0x2 alone already passes the 0x3 mask in
                // executeBindings, and this also replaces the all-ones start value.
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
        // Any other id returns false, telling the caller this layout has no such variable; 103 is
        // also the id setSelectedId announces.
        if (103 == variableId) {
            setSelectedId((ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectedId(@Nullable ObservableInt SelectedId) {
        // Moves the listener in slot 0 to the new ObservableInt, or removes it on null, so later
        // set calls on it arrive through onFieldChange.
        updateRegistration(0, SelectedId);
        this.mSelectedId = SelectedId;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelectedId((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectedId(ObservableInt SelectedId, int fieldId) {
        // field id 0 stands for a change of the whole observable
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true lets ViewDataBinding request a rebind, so setting the ObservableInt
            // recolors the texts without a setSelectedId call.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a change arriving later in this
        // method sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt selectedId = mSelectedId;
        int selectedIdGet = 0;
        boolean selectedIdIsZero = false;
        boolean selectedIdIsOne = false;
        int tvPureTextColor = 0;
        int tvDataTextColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null ObservableInt leaves selectedIdGet at 0, the same as holding 0.
                if (selectedId != null) {
                    selectedIdGet = selectedId.get();
                }

                // the tab whose id is selected gets the highlight color
                selectedIdIsZero = selectedIdGet == 0;
                selectedIdIsOne = selectedIdGet == 1;
            if((dirtyFlags & 0x3L) != 0) {
                if(selectedIdIsZero) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(selectedIdIsOne) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // Example: get() returns 1, so tvPure takes color_6 and tvData color_11; a value
                // of 2 matches neither, so both take color_6.
                tvPureTextColor = (selectedIdIsZero ? ThemeUtil.getThemeColor(getRoot().getContext(), R.color.color_11) : ThemeUtil.getThemeColor(getRoot().getContext(), R.color.color_6));
                tvDataTextColor = (selectedIdIsOne ? ThemeUtil.getThemeColor(getRoot().getContext(), R.color.color_11) : ThemeUtil.getThemeColor(getRoot().getContext(), R.color.color_6));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvData.setTextColor(tvDataTextColor);
            this.tvPure.setTextColor(tvPureTextColor);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
