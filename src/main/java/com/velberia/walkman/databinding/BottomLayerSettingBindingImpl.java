package com.velberia.walkman.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.i7: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class BottomLayerSettingBindingImpl extends BottomLayerSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The number given to each id is its slot in the bindings array. It must match the cast
        // order in the private constructor; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btOK, 1);
        sViewsWithIds.put(R.id.layoutAdvancedMode, 2);
        sViewsWithIds.put(R.id.layoutBase, 3);
        sViewsWithIds.put(R.id.layoutDictationMode, 4);
        sViewsWithIds.put(R.id.layoutTab, 5);
        sViewsWithIds.put(R.id.rbOnce, 6);
        sViewsWithIds.put(R.id.rbThrice, 7);
        sViewsWithIds.put(R.id.rbTime2, 8);
        sViewsWithIds.put(R.id.rbTime4, 9);
        sViewsWithIds.put(R.id.rbTime6, 10);
        sViewsWithIds.put(R.id.rbTwice, 11);
        sViewsWithIds.put(R.id.rgPlayInterval, 12);
        sViewsWithIds.put(R.id.rgPlayTimes, 13);
        sViewsWithIds.put(R.id.switchPlayMean, 14);
        sViewsWithIds.put(R.id.switchPlaySentenceCn, 15);
        sViewsWithIds.put(R.id.switchWordSpell, 16);
        sViewsWithIds.put(R.id.tabAdvancedMode, 17);
        sViewsWithIds.put(R.id.tabBaseMode, 18);
        sViewsWithIds.put(R.id.tabDictationMode, 19);
        sViewsWithIds.put(R.id.tabPlayMean, 20);
        sViewsWithIds.put(R.id.tabPlayWord, 21);
        sViewsWithIds.put(R.id.tvTimer, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BottomLayerSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private BottomLayerSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. The layout has no variables, so there are
        // none.
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[11]
            , (android.widget.RadioGroup) bindings[12]
            , (android.widget.RadioGroup) bindings[13]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.CheckBox) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared once the views are mapped; setRootTag then stores this
        // binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts fully dirty so the first bind pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag, so 0x1 means everything is dirty.
                mDirtyFlags = 0x1L;
        }
        // Schedules a bind pass instead of running one now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set flag means a bind pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The layout declares no variables, so nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock, so a flag set during the pass is kept for
            // the next one. No expressions are bound, so nothing else runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
