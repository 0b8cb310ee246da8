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
 * Concrete binding for R.layout.fragment_translate_result_identity_dict: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class FragmentTranslateResultIdentityDictBindingImpl extends FragmentTranslateResultIdentityDictBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The includes are sized to all 13 slots, but only slot 0 holds includes.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The includes are direct children of the root (slot 0).
        sIncludes.setIncludes(0, 
            new String[] {"dict_no_data_layout", "dict_no_data_layout"},
            new int[] {1, 2},
            new int[] {R.layout.dict_no_data_layout, R.layout.dict_no_data_layout});
        // Slots 3 to 12 are views with ids. Slots 1 and 2 are taken by the includes, so ids start
        // at 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 3);
        sViewsWithIds.put(R.id.currentWord, 4);
        sViewsWithIds.put(R.id.llResultIconBar, 5);
        sViewsWithIds.put(R.id.llSpeakPractice, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.symbolArea, 8);
        sViewsWithIds.put(R.id.symbolSubArea, 9);
        sViewsWithIds.put(R.id.tags, 10);
        sViewsWithIds.put(R.id.topView, 11);
        sViewsWithIds.put(R.id.topWordArea, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentTranslateResultIdentityDictBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentTranslateResultIdentityDictBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 hold the child bindings of the includes, not views. Both come from
        // dict_no_data_layout and differ only by slot.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.velberia.databinding.DictNoDataLayoutBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.velberia.databinding.DictNoDataLayoutBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            );
        // The children are registered with this binding so that they are updated as part of its
        // passes.
        setContainedBinding(this.dataError);
        setContainedBinding(this.netError);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks both variables dirty. The children keep their own flags, so each is
                // invalidated as well.
                mDirtyFlags = 0x4L;
        }
        dataError.invalidateAll();
        netError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending while either child still has work, even when its own bits
        // are 0.
        if (dataError.hasPendingBindings()) {
            return true;
        }
        if (netError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isNetError == variableId) {
            // This is a primitive cast: null throws NullPointerException, and a non-Boolean throws
            // ClassCastException.
            setIsNetError((boolean) variable);
        }
        else if (BR.isNoNet == variableId) {
            setIsNoNet((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsNetError(boolean IsNetError) {
        // The bits are ORed, so setting both variables before a pass leaves 0x1 | 0x2 = 0x3.
        this.mIsNetError = IsNetError;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isNetError);
        super.requestRebind();
    }

    public void setIsNoNet(boolean IsNoNet) {
        // The value is written before bit 0x2 is raised, so a pass that sees the bit reads it.
        this.mIsNoNet = IsNoNet;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isNoNet);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The children get the same owner, so their lifecycle follows this binding's.
        dataError.setLifecycleOwner(lifecycleOwner);
        netError.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(dataError);
        // The children run from inside this pass, so one pending pass on the parent also updates
        // both includes.
        executeBindingsOn(netError);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isNetError

        flag 1 (0x2L): isNoNet

        flag 2 (0x4L): null
    flag mapping end*/
}
