package com.velberia.wordPractice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.g7: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ActivityWordPracticeBindingImpl extends ActivityWordPracticeBinding  {

    /**
     * g7 has no included layouts to map, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the bindings array. These slot numbers must match the indexes
        // read in the private constructor, or a view lands in the wrong field or its cast throws.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llNewWord, 1);
        sViewsWithIds.put(R.id.llWordCount, 2);
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.tvNewWord, 4);
        sViewsWithIds.put(R.id.tvNewWordCount, 5);
        sViewsWithIds.put(R.id.tvWordCount, 6);
        sViewsWithIds.put(R.id.tvWp1, 7);
        sViewsWithIds.put(R.id.tvWp10, 8);
        sViewsWithIds.put(R.id.tvWp11, 9);
        sViewsWithIds.put(R.id.tvWp12, 10);
        sViewsWithIds.put(R.id.tvWp2, 11);
        sViewsWithIds.put(R.id.tvWp3, 12);
        sViewsWithIds.put(R.id.tvWp4, 13);
        sViewsWithIds.put(R.id.tvWp5, 14);
        sViewsWithIds.put(R.id.tvWp6, 15);
        sViewsWithIds.put(R.id.tvWp7, 16);
        sViewsWithIds.put(R.id.tvWp8, 17);
        sViewsWithIds.put(R.id.tvWp9, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityWordPracticeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the root LinearLayout. Slots 1 to 18 follow the order of the sViewsWithIds
     * entries.
     */
    private ActivityWordPracticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it, so the binding can
        // later be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Raises the flag so the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used. The field starts at all ones, so any check before this
                // line also sees pending work.
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so nothing is stored.
            return variableSet;
    }

    /**
     * The layout has no observable fields, so no field change ever leads to a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are read and cleared under the same lock as invalidateAll, so a raise after the
     * read is kept for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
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
