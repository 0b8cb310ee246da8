/*
 * Binds the pop_glossary_settings_item_layout views and keeps its one variable, isEbb, reflected
 * in them. setIsEbb, also reached through setVariable, stores the value, sets a dirty bit and
 * requests a rebind. executeBindings later takes and clears the bits under the object's lock, then
 * applies one visibility to llPopGlossaryRecite and the RelativeLayout mboundView1. mDirtyFlags is
 * the state shared by these steps.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class PopGlossarySettingsItemLayoutBindingImpl extends PopGlossarySettingsItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the 15-entry array that mapBindings returns. Slots 0 to 2 are
     * absent and come from binding tags instead. Each slot must match the cast that reads it in
     * the private constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cb_pop_glossary_card_auto_play, 3);
        sViewsWithIds.put(R.id.tv_pop_glossary_speed_slow, 4);
        sViewsWithIds.put(R.id.tv_pop_glossary_speed_medium, 5);
        sViewsWithIds.put(R.id.tv_pop_glossary_speed_fast, 6);
        sViewsWithIds.put(R.id.cb_pop_glossary_card_auto_voice, 7);
        sViewsWithIds.put(R.id.tv_pop_glossary_am, 8);
        sViewsWithIds.put(R.id.tv_pop_glossary_en, 9);
        sViewsWithIds.put(R.id.cb_pop_glossary_list_show_word, 10);
        sViewsWithIds.put(R.id.cb_pop_glossary_list_show_explain, 11);
        sViewsWithIds.put(R.id.tv_pop_glossary_recite_10, 12);
        sViewsWithIds.put(R.id.tv_pop_glossary_recite_20, 13);
        sViewsWithIds.put(R.id.tv_pop_glossary_recite_50, 14);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public PopGlossarySettingsItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 3 goes first, to cbPopGlossaryCardAutoPlay, because cb_pop_glossary_card_auto_play maps
     * to 3. The 0 means no observable fields, so onFieldChange has nothing to handle.
     */
    private PopGlossarySettingsItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.llPopGlossaryRecite.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the views get the isEbb-false state even if setIsEbb is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones value; 0x2 alone is enough because
                // executeBindings tests the 0x3 mask.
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
        // variable must be a non-null Boolean, or the cast or the unboxing throws. Unknown ids
        // return false and change nothing.
        boolean variableSet = true;
        // 51 is the isEbb variable id
        if (51 == variableId) {
            setIsEbb((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsEbb(boolean IsEbb) {
        this.mIsEbb = IsEbb;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        // requestRebind only schedules executeBindings, so several calls before it runs end in one
        // update with the last value.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock lets a setter call made during the view updates leave
        // fresh bits for another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isEbb = mIsEbb;
        int isEbbViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                if(isEbb) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }


                // isEbb true gives View.GONE and hides both views; false leaves 0, which is
                // View.VISIBLE.
                if (isEbb) {
                    isEbbViewGONEViewVISIBLE = View.GONE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.llPopGlossaryRecite.setVisibility(isEbbViewGONEViewVISIBLE);
            this.mboundView1.setVisibility(isEbbViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
