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
 * Concrete binding for R.layout.item_glossary_list_browser_list: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ItemGlossaryListBrowserListBindingImpl extends ItemGlossaryListBrowserListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers 1 to 14 must match the order of the casts in the constructor; a cast that
        // does not fit the view throws ClassCastException at construction.
        sViewsWithIds.put(R.id.add, 1);
        sViewsWithIds.put(R.id.cbWordItem, 2);
        sViewsWithIds.put(R.id.del, 3);
        sViewsWithIds.put(R.id.itemGlossaryDetailExplainHideTv, 4);
        sViewsWithIds.put(R.id.itemGlossaryDetailExplainTv, 5);
        sViewsWithIds.put(R.id.itemGlossaryDetailLeft, 6);
        sViewsWithIds.put(R.id.itemGlossaryDetailWordSymbol, 7);
        sViewsWithIds.put(R.id.itemGlossaryDetailWordTv, 8);
        sViewsWithIds.put(R.id.ivGlossaryWordHide, 9);
        sViewsWithIds.put(R.id.rlGlossaryWordPart, 10);
        sViewsWithIds.put(R.id.rootGlossaryItem, 11);
        sViewsWithIds.put(R.id.tvDel, 12);
        sViewsWithIds.put(R.id.voice, 13);
        sViewsWithIds.put(R.id.yellowStar, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemGlossaryListBrowserListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemGlossaryListBrowserListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing in the layout is observed, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.velberia.comui.SlideDeleteItemRelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.velberia.comui.SlideDeleteHorizontalScrollView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageView) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The layout tag has served mapBindings and is cleared before the binding claims the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is bit 4, the bit tied to no variable; bits 0x1 to 0x8 for the four
                // variables are left clear.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the lock the setters use, so a flag set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false. A known id given a non-Boolean throws ClassCastException, and
        // null throws NullPointerException on unboxing.
        if (BR.isInEbbinghaus == variableId) {
            setIsInEbbinghaus((boolean) variable);
        }
        else if (BR.isShowExplain == variableId) {
            setIsShowExplain((boolean) variable);
        }
        else if (BR.isEditMode == variableId) {
            setIsEditMode((boolean) variable);
        }
        else if (BR.isChecked == variableId) {
            setIsChecked((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores its value, ORs in its own bit, notifies its BR id and schedules a rebind.
     */
    public void setIsInEbbinghaus(boolean IsInEbbinghaus) {
        this.mIsInEbbinghaus = IsInEbbinghaus;
        synchronized(this) {
            // Bits accumulate. After setIsShowExplain and setIsChecked the flags are 0x2 | 0x8 =
            // 0xA.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isInEbbinghaus);
        super.requestRebind();
    }

    public void setIsShowExplain(boolean IsShowExplain) {
        this.mIsShowExplain = IsShowExplain;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isShowExplain);
        super.requestRebind();
    }

    public void setIsEditMode(boolean IsEditMode) {
        this.mIsEditMode = IsEditMode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isEditMode);
        super.requestRebind();
    }

    public void setIsChecked(boolean IsChecked) {
        this.mIsChecked = IsChecked;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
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
        // Copy and clear under the lock, so a setter running during a pass is kept for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isInEbbinghaus

        flag 1 (0x2L): isShowExplain

        flag 2 (0x4L): isEditMode

        flag 3 (0x8L): isChecked

        flag 4 (0x10L): null
    flag mapping end*/
}
