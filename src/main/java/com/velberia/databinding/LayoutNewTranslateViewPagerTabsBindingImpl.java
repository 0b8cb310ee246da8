package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.layout_new_translate_view_pager_tabs: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class LayoutNewTranslateViewPagerTabsBindingImpl extends LayoutNewTranslateViewPagerTabsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The 19 ids take slots 1 to 19, and with the root at 0 that gives the 20 passed to
        // mapBindings. An id added here also needs a higher count and a matching cast in the
        // private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivFeedbackV11, 1);
        sViewsWithIds.put(R.id.ivTabIdentityNew, 2);
        sViewsWithIds.put(R.id.llTabs, 3);
        sViewsWithIds.put(R.id.oxfordMoveLine, 4);
        sViewsWithIds.put(R.id.rlTabBase, 5);
        sViewsWithIds.put(R.id.rlTabCollins, 6);
        sViewsWithIds.put(R.id.rlTabIdentity, 7);
        sViewsWithIds.put(R.id.rlTabLongman, 8);
        sViewsWithIds.put(R.id.rlTabOxford, 9);
        sViewsWithIds.put(R.id.tabBase, 10);
        sViewsWithIds.put(R.id.tabCollins, 11);
        sViewsWithIds.put(R.id.tabCollinsIvOffline, 12);
        sViewsWithIds.put(R.id.tabHeader, 13);
        sViewsWithIds.put(R.id.tabIdentity, 14);
        sViewsWithIds.put(R.id.tabLongman, 15);
        sViewsWithIds.put(R.id.tabOxford, 16);
        sViewsWithIds.put(R.id.tabOxfordIvJiexi, 17);
        sViewsWithIds.put(R.id.tabOxfordIvNew, 18);
        sViewsWithIds.put(R.id.tabOxfordIvOffline, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutNewTranslateViewPagerTabsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 10, 11, 14, 15 and 16 are all TextView, and slots 3 and 5 to 9 are all RelativeLayout.
     * Swapping two same-type entries in the map passes the casts but puts each tab view in the
     * other's field, for example tabBase in tabCollins. Slot 4 must be a KMoveLine.
     */
    private LayoutNewTranslateViewPagerTabsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.velberia.comui.KMoveLine) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so later lookups from that view return this
        // instance.
        setRootTag(root);
        // Makes a first pass pending as soon as construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag this layout has.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag is set. The flags are read under the lock because setters may
            // run on another thread.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The swap to 0 is locked, so a flag raised during a pass survives to the next one.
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
