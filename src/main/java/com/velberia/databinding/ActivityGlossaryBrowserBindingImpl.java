/*
 * Binds the glossary browser screen's views to three boolean variables: canEdit, isSystem and
 * isAllSelected. Each setter stores its value, sets one bit in mDirtyFlags under the object lock,
 * notifies observers and requests a rebind. executeBindings later takes those bits and updates
 * only the views whose inputs changed. When isSystem is set, the delete button is hidden and the
 * move button shows the second label. When canEdit is set, the three edit-mode buttons are enabled
 * or disabled. When isAllSelected is set, the word checkbox is checked or unchecked.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.R;

public class ActivityGlossaryBrowserBindingImpl extends ActivityGlossaryBrowserBinding {

    /**
     * There are no included layouts, so mapBindings only collects views from this layout's own
     * tree.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the ids of views that have no binding expression to slots 5 to 15 of the bindings
        // array. Slot 0 holds the root, and slots 1 to 4 hold the views found by their binding
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.glossary_title_bar, 5);
        sViewsWithIds.put(R.id.edit_mode_title_bar, 6);
        sViewsWithIds.put(R.id.container, 7);
        sViewsWithIds.put(R.id.ll_glossary_bottom_tool_bar, 8);
        sViewsWithIds.put(R.id.btn_glossary_list_change_mode, 9);
        sViewsWithIds.put(R.id.btn_glossary_list_settings, 10);
        sViewsWithIds.put(R.id.btn_glossary_list_order, 11);
        sViewsWithIds.put(R.id.btn_glossary_list_edit, 12);
        sViewsWithIds.put(R.id.ll_glossary_bottom_tool_edit, 13);
        sViewsWithIds.put(R.id.edit_line, 14);
        sViewsWithIds.put(R.id.btn_edit_mode_select_all, 15);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityGlossaryBrowserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 16 is the highest slot, 15, plus one. Adding a mapped id beyond slot
        // 15 needs a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityGlossaryBrowserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (android.view.View) bindings[14]
            , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[6]
            , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[13]
            );
        // Clears the binding tags that the layout put on views with expressions, which leaves
        // their tags free for app code.
        this.btnEditModeAddEbb.setTag(null);
        this.btnEditModeDelete.setTag(null);
        this.btnEditModeMove.setTag(null);
        this.cbWordItem.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bit for a full update, and every mask in executeBindings includes it,
                // so the first pass sets all bound views.
                mDirtyFlags = 0x8L;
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
        // Routes a generic variable id to its typed setter; each id matches the one that setter
        // passes to notifyPropertyChanged. Unboxing throws NullPointerException for null and
        // ClassCastException for a non-Boolean.
        if (5 == variableId) {
            setCanEdit((boolean) variable);
        }
        else if (87 == variableId) {
            setIsSystem((boolean) variable);
        }
        else if (38 == variableId) {
            setIsAllSelected((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCanEdit(boolean CanEdit) {
        this.mCanEdit = CanEdit;
        synchronized(this) {
            // Bit 0x1 marks canEdit as changed. Only the 0x9 mask in executeBindings reads it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setIsSystem(boolean IsSystem) {
        this.mIsSystem = IsSystem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    @Override
    public void setIsAllSelected(boolean IsAllSelected) {
        this.mIsAllSelected = IsAllSelected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the bits and clears them under the same lock the setters use. A set that arrives
        // during binding then adds a fresh bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean canEdit = mCanEdit;
        boolean isSystem = mIsSystem;
        boolean isAllSelected = mIsAllSelected;
        java.lang.String isSystemBtnMoveStr = null;
        int isSystemBtnDeleteV = 0;

        // Mask 0xA covers isSystem (0x2) and the full-update bit (0x8). For example,
        // setIsSystem(true) alone leaves 0x2, so the delete button is hidden and the move label
        // changes. The 0x9 and 0xC branches are skipped.
        if ((dirtyFlags & 0xaL) != 0) {



                if (isSystem) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                        isSystemBtnMoveStr = isSystem ? "复制到" : "移动到";

                        isSystemBtnDeleteV = isSystem ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Mask 0x9 covers canEdit (0x1) and the full-update bit. All three edit buttons always
        // share the same enabled state.
        if ((dirtyFlags & 0x9L) != 0) {

            this.btnEditModeAddEbb.setEnabled(canEdit);
            this.btnEditModeDelete.setEnabled(canEdit);
            this.btnEditModeMove.setEnabled(canEdit);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.btnEditModeDelete.setVisibility(isSystemBtnDeleteV);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnEditModeMove, isSystemBtnMoveStr);
        }
        // Mask 0xC covers isAllSelected (0x4) and the full-update bit. The adapter sets the
        // checked state of cbWordItem.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbWordItem, isAllSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
