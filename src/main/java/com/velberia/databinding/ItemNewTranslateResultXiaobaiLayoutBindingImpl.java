package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.item_new_translate_result_xiaobai_layout: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ItemNewTranslateResultXiaobaiLayoutBindingImpl extends ItemNewTranslateResultXiaobaiLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Twenty ids fill slots 1 to 20. With the root at 0, that gives the 21 passed to
        // mapBindings. Adding an id means raising that count and adding a cast in the same
        // position.
        sViewsWithIds.put(R.id.exchangeContainer, 1);
        sViewsWithIds.put(R.id.exchangeCoverView, 2);
        sViewsWithIds.put(R.id.exchangePaddingView, 3);
        sViewsWithIds.put(R.id.llExchange, 4);
        sViewsWithIds.put(R.id.llExchangeExpandParent, 5);
        sViewsWithIds.put(R.id.llTikTokDescriptionEntry, 6);
        sViewsWithIds.put(R.id.mainArea, 7);
        sViewsWithIds.put(R.id.situationArea, 8);
        sViewsWithIds.put(R.id.situationText1, 9);
        sViewsWithIds.put(R.id.situationText2, 10);
        sViewsWithIds.put(R.id.situationText3, 11);
        sViewsWithIds.put(R.id.situationTitle, 12);
        sViewsWithIds.put(R.id.tikWordArea, 13);
        sViewsWithIds.put(R.id.tikWordBg, 14);
        sViewsWithIds.put(R.id.tvDescriptionNum, 15);
        sViewsWithIds.put(R.id.tvExpandHint, 16);
        sViewsWithIds.put(R.id.tvNormalExplain, 17);
        sViewsWithIds.put(R.id.wordResultExpand, 18);
        sViewsWithIds.put(R.id.xiaobaiTuiguang, 19);
        sViewsWithIds.put(R.id.xiaobaiTuiguangParent, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemNewTranslateResultXiaobaiLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ItemNewTranslateResultXiaobaiLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the layout exactly. exchangePaddingView is a plain View and
        // situationText1 to situationText3 share one custom type. tvNormalExplain at slot 17 is a
        // FrameLayout and wordResultExpand at slot 18 is an ImageView. Any mismatch throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.velberia.comui.WhiteGradientView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.velberia.comui.TextViewWithBgForTranslateResultSituation) bindings[9]
            , (com.velberia.comui.TextViewWithBgForTranslateResultSituation) bindings[10]
            , (com.velberia.comui.TextViewWithBgForTranslateResultSituation) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout's tag on the root before setRootTag stores this binding there, so that
        // bind() on the root finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag, the all-views bit, because the layout has no variables.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is watched and this never asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear under the lock, so that a request made during the pass stays pending
            // for the next pass.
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
