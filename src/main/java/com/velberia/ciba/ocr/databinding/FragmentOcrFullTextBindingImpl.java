package com.velberia.ciba.ocr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ocr.R;

/**
 * Concrete binding for R.layout.fragment_ocr_full_text: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class FragmentOcrFullTextBindingImpl extends FragmentOcrFullTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Capacity 4 matches the four slots passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The includes are direct children of the root (slot 0).
        sIncludes.setIncludes(0, 
            new String[] {"layout_ocr_text_result", "layout_ocr_text_result"},
            new int[] {1, 2},
            new int[] {R.layout.layout_ocr_text_result, R.layout.layout_ocr_text_result});
        sViewsWithIds = new SparseIntArray();
        // The only plain view with an id comes after the includes, at slot 3.
        sViewsWithIds.put(R.id.nsv, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentOcrFullTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentOcrFullTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes layoutOri and slot 2 becomes layoutTrans. Swapping the include order in
        // the layout swaps the fields.
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ocr.databinding.LayoutOcrTextResultBinding) bindings[1]
            , (com.velberia.ciba.ocr.databinding.LayoutOcrTextResultBinding) bindings[2]
            , (android.view.View) bindings[3]
            );
        // Both includes must be registered, or their rebind requests would not reach this binding.
        setContainedBinding(this.layoutOri);
        setContainedBinding(this.layoutTrans);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Each child is invalidated separately. Skipping one leaves it showing stale data.
        layoutOri.invalidateAll();
        layoutTrans.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending while either included binding is pending, not only this binding's own flag.
        if (layoutOri.hasPendingBindings()) {
            return true;
        }
        if (layoutTrans.hasPendingBindings()) {
            return true;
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children get the same owner as the parent.
        layoutOri.setLifecycleOwner(lifecycleOwner);
        layoutTrans.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are swapped under the lock before any child is run.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both children run after the parent's flags are cleared, in layout order.
        executeBindingsOn(layoutOri);
        executeBindingsOn(layoutTrans);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
