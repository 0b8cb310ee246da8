package com.velberia.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.vh: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class FragmentAiParaphraseBindingImpl extends FragmentAiParaphraseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Fourteen ids take slots 1 to 14, and with the root at slot 0 that gives the 15 passed to
        // mapBindings. Adding an id means raising that count and adding a cast at the new index.
        sViewsWithIds.put(R.id.alertNetworkBtn, 1);
        sViewsWithIds.put(R.id.btNoData, 2);
        sViewsWithIds.put(R.id.currentWord, 3);
        sViewsWithIds.put(R.id.ivAddWord, 4);
        sViewsWithIds.put(R.id.llAddWord, 5);
        sViewsWithIds.put(R.id.llNoData, 6);
        sViewsWithIds.put(R.id.llNoNet, 7);
        sViewsWithIds.put(R.id.llSpeakPractice, 8);
        sViewsWithIds.put(R.id.llTags, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.rlChangeTags, 11);
        sViewsWithIds.put(R.id.topView, 12);
        sViewsWithIds.put(R.id.tvAddWord, 13);
        sViewsWithIds.put(R.id.xiaobaiTabLayout, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAiParaphraseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentAiParaphraseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must name the class of the view at that slot. The 0 before them is the
        // observed field count.
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.StylableButton) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.google.android.material.tabs.TabLayout) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root tag is cleared before setRootTag so it can carry this binding instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer already set all 64 dirty bits. This call keeps only flag 0 and
        // requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a flag raised by invalidateAll after the clear is
        // kept for the next pass.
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
