package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.BR;
import com.velberia.R;

/**
 * Concrete binding for R.layout.popwindow_translate_setting: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class PopwindowTranslateSettingBindingImpl extends PopwindowTranslateSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids map to slots 1 to 29. Slot 0 is the root, so mapBindings is given 30. A new id needs a
     * slot below that size.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.addLabel, 1);
        sViewsWithIds.put(R.id.btnFontBig, 2);
        sViewsWithIds.put(R.id.btnFontSmall, 3);
        sViewsWithIds.put(R.id.btnFontSystem, 4);
        sViewsWithIds.put(R.id.cbAutoAddBook, 5);
        sViewsWithIds.put(R.id.cbAutoSpeak, 6);
        sViewsWithIds.put(R.id.fontLayout, 7);
        sViewsWithIds.put(R.id.ivArrow, 8);
        sViewsWithIds.put(R.id.layoutAutoAddBook, 9);
        sViewsWithIds.put(R.id.layoutAutoSpeak, 10);
        sViewsWithIds.put(R.id.layoutChooseBook, 11);
        sViewsWithIds.put(R.id.layoutDictCustom, 12);
        sViewsWithIds.put(R.id.layoutErrorReport, 13);
        sViewsWithIds.put(R.id.layoutOfflineDictManage, 14);
        sViewsWithIds.put(R.id.layoutSpeakType, 15);
        sViewsWithIds.put(R.id.root, 16);
        sViewsWithIds.put(R.id.title, 17);
        sViewsWithIds.put(R.id.tvBookName, 18);
        sViewsWithIds.put(R.id.tvSpeakTipsType, 19);
        sViewsWithIds.put(R.id.tvSpeakTypeAm, 20);
        sViewsWithIds.put(R.id.tvSpeakTypeUs, 21);
        sViewsWithIds.put(R.id.tvSpeakSpeedNormal, 22);
        sViewsWithIds.put(R.id.tvSpeakSpeedSlow, 23);
        sViewsWithIds.put(R.id.btnStudyCet4, 24);
        sViewsWithIds.put(R.id.btnStudyCet6, 25);
        sViewsWithIds.put(R.id.btnStudyHigh, 26);
        sViewsWithIds.put(R.id.btnStudyKy, 27);
        sViewsWithIds.put(R.id.layoutSpeakSpeed, 28);
        sViewsWithIds.put(R.id.tvCustomContent, 29);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PopwindowTranslateSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * Argument order is not slot order. Slots 24 to 27 go fifth to eighth, slot 28 follows slot
     * 14, slot 29 follows slot 18, and slots 22 and 23 come before 19 to 21. A wrong position
     * binds the wrong view or throws ClassCastException.
     */
    private PopwindowTranslateSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag. setRootTag then attaches this binding so bind() on the root finds
        // it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers have run, so the all-ones start value becomes 0x2L and the first pass
        // is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2L) marks the whole layout and bit 0 (0x1L) marks bean. Assigning
                // rather than OR-ing drops a pending bean bit, but the flags still read as
                // pending.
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
        // Only BR.bean is stored, and any other id returns false. A non-null value of another type
        // throws ClassCastException at the cast, while null passes.
        if (BR.bean == variableId) {
            setBean((com.velberia.bean.TranslateSettingBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The bean is stored before bit 0 is set, so a pass that sees the bit also sees the new bean.
     * Null is accepted.
     */
    public void setBean(@Nullable com.velberia.bean.TranslateSettingBean Bean) {
        this.mBean = Bean;
        // The lock pairs with executeBindings. A bit set after a pass has cleared the flags stays
        // set for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of BR.bean, then requests a rebind. Several calls before a pass
        // collapse into a single 0x1L bit.
        notifyPropertyChanged(BR.bean);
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
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean

        flag 1 (0x2L): null
    flag mapping end*/
}
