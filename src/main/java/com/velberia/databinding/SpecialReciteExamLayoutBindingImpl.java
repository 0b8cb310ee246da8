/*
 * Concrete binding for the special recite exam layout. It maps 17 views into an array and passes
 * 16 of them to the base class. It keeps the root privately and holds a dirty mask. The layout has
 * no variables or expressions. A rebind only clears that mask and touches no view.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.R;

public class SpecialReciteExamLayoutBindingImpl extends SpecialReciteExamLayoutBinding {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot, 1 to 16; slot 0 is the root, which mapBindings fills
     * without an entry here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_area, 1);
        sViewsWithIds.put(R.id.ll_special_exam_word_info, 2);
        sViewsWithIds.put(R.id.tv_special_exam_type_hint, 3);
        sViewsWithIds.put(R.id.tv_special_recite_word, 4);
        sViewsWithIds.put(R.id.et_special_recite_word, 5);
        sViewsWithIds.put(R.id.ll_exam_voice, 6);
        sViewsWithIds.put(R.id.tv_special_recite_symbol, 7);
        sViewsWithIds.put(R.id.iv_special_exam_play, 8);
        sViewsWithIds.put(R.id.btn_special_exam_mastered, 9);
        sViewsWithIds.put(R.id.ll_exam_error_report, 10);
        sViewsWithIds.put(R.id.ll_special_exam_type1_root, 11);
        sViewsWithIds.put(R.id.ll_special_exam_add_paraphrase, 12);
        sViewsWithIds.put(R.id.btn_special_exam_mastered2, 13);
        sViewsWithIds.put(R.id.special_exam_option_view, 14);
        sViewsWithIds.put(R.id.ll_special_exam_bottom_parent, 15);
        sViewsWithIds.put(R.id.btn_special_exam_unknown, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set so the binding reports pending work from the moment it exists.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills a 17-slot array, one slot per view plus the root.
     */
    public SpecialReciteExamLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private SpecialReciteExamLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are cast from their slots in the base class's parameter order; the 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.StylableButton) bindings[9]
            , (com.velberia.ciba.ui.library.theme.widget.StylableButton) bindings[13]
            , (androidx.appcompat.widget.AppCompatButton) bindings[16]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.velberia.comui.SymbolTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // The root keeps a private reference and its tag is cleared; setRootTag then stores this
        // binding on the root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used; invalidateAll replaces the mask with it and schedules
                // a pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // After the first executeBindings this stays false until the next invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Clearing the mask is the whole pass: nothing is bound, so no view changes.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this always reports no change.
        return false;
    }
}
