package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.fragment_new_translate: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class FragmentNewTranslateBindingImpl extends FragmentNewTranslateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Twenty-one ids take slots 1 to 21 behind the root at 0, hence 22 for mapBindings.
        sViewsWithIds.put(R.id.bottomControlNew, 1);
        sViewsWithIds.put(R.id.cancelImage, 2);
        sViewsWithIds.put(R.id.clearTextImg, 3);
        sViewsWithIds.put(R.id.detailTitleBar, 4);
        sViewsWithIds.put(R.id.editTextBar, 5);
        sViewsWithIds.put(R.id.ivCloseInput, 6);
        sViewsWithIds.put(R.id.ivDetailSetting, 7);
        sViewsWithIds.put(R.id.ivFloatingClear, 8);
        sViewsWithIds.put(R.id.ivSetting, 9);
        sViewsWithIds.put(R.id.layoutRight, 10);
        sViewsWithIds.put(R.id.llToolsParent, 11);
        sViewsWithIds.put(R.id.mySetting, 12);
        sViewsWithIds.put(R.id.redEnvelopesView, 13);
        sViewsWithIds.put(R.id.rlFloatingResultTop, 14);
        sViewsWithIds.put(R.id.siSearchText, 15);
        sViewsWithIds.put(R.id.statusBarCover, 16);
        sViewsWithIds.put(R.id.statusBarPlaceholder, 17);
        sViewsWithIds.put(R.id.topPartSub, 18);
        sViewsWithIds.put(R.id.translateResultMainContainer, 19);
        sViewsWithIds.put(R.id.tvFloatingText, 20);
        sViewsWithIds.put(R.id.wordTitle, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentNewTranslateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentNewTranslateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow slot order; bindings[1] is cast only to View, so any class for
        // bottomControlNew passes, while every other slot fails with ClassCastException if its
        // view's class changes.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.velberia.comui.NewTranslateResultClearImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.velberia.comui.NewTranslateResultClearImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageButton) bindings[12]
            , (com.velberia.redenvelopes.RedEnvelopesView) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.velberia.ciba.ui.library.theme.widget.StylableEditText) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be looked up from the view.
        setRootTag(root);
        // Sets the full-rebind bit, so a first pass is pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, 0x1 alone stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock that guards every write to the flags.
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
        // No observable field is watched, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under the lock keeps a flag set during a pass for the next one.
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
