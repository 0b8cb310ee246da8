package com.velberia.wordPractice.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.ab0: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class LayoutChooseWordBindingImpl extends LayoutChooseWordBinding  {

    /**
     * Null when the layout has no includes; mapBindings accepts either.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the same 25 slots as the bindings array, so include slot 1 and view slots 2..24
        // all fit.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        // The includes are direct children of the root (slot 0).
        sIncludes.setIncludes(0, 
            new String[] {"layout_question_8"},
            new int[] {1},
            new int[] {R.layout.ac8});
        // Slot numbers continue after slot 1, which the include takes. The constructor casts
        // bindings[n] to the view type at slot n, so changing a slot here means changing the
        // matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etHide, 2);
        sViewsWithIds.put(R.id.flRecord, 3);
        sViewsWithIds.put(R.id.flRv, 4);
        sViewsWithIds.put(R.id.ivRecord, 5);
        sViewsWithIds.put(R.id.ivSymbol, 6);
        sViewsWithIds.put(R.id.ivSymbolTop, 7);
        sViewsWithIds.put(R.id.ivWave, 8);
        sViewsWithIds.put(R.id.llSymbol, 9);
        sViewsWithIds.put(R.id.llSymbolTop, 10);
        sViewsWithIds.put(R.id.llUnKnow, 11);
        sViewsWithIds.put(R.id.rv, 12);
        sViewsWithIds.put(R.id.tvPhrase1, 13);
        sViewsWithIds.put(R.id.tvPhrase2, 14);
        sViewsWithIds.put(R.id.tvRecord, 15);
        sViewsWithIds.put(R.id.tvSource, 16);
        sViewsWithIds.put(R.id.tvSymbol, 17);
        sViewsWithIds.put(R.id.tvSymbolOnly, 18);
        sViewsWithIds.put(R.id.tvSymbolTop, 19);
        sViewsWithIds.put(R.id.tvTipTop, 20);
        sViewsWithIds.put(R.id.tvType, 21);
        sViewsWithIds.put(R.id.tvUnKnow, 22);
        sViewsWithIds.put(R.id.tvWord, 23);
        sViewsWithIds.put(R.id.tvWordBottom, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Every view is looked up once here. bindings[0] is the root, and each id missing from the
     * inflated layout leaves its slot null.
     */
    public LayoutChooseWordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private LayoutChooseWordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.velberia.wordPractice.databinding.LayoutQuestion8Binding) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            );
        // Registers the included binding with this one, so the include rebinds when this binding
        // does.
        setContainedBinding(this.layoutQuestion8);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root once its views are mapped. setRootTag then ties this
        // binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is set, so the first bind pass sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag. This also replaces the all-ones starting value set by
                // the field initializer.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock. The include keeps its own flags and lock.
        layoutQuestion8.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, even when this binding's own flags
        // are 0.
        if (layoutQuestion8.hasPendingBindings()) {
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
        // Passes the same owner to the include, so it does not keep a stale owner or a null one.
        layoutQuestion8.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared in one locked step. An invalidate that arrives
            // afterwards sets the flags again, so it gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The include's pending bindings run in the same pass as this binding's.
        executeBindingsOn(layoutQuestion8);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
