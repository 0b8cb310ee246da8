/*
 * Binds one boolean, whether the network has failed, to a screen with a no-network hint and a
 * list, and shows exactly one of the two. The setter stores the value, raises dirty bit 0x1 under
 * the object lock and schedules a rebind. executeBindings later takes and clears the bits, and it
 * changes visibility only when 0x1 or the full-invalidation bit 0x2 is set.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsLinearLayout;

public class ActivityPracticalExamplesBindingImpl extends ActivityPracticalExamplesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids go to fixed slots 3 and 4 of the bindings array. Slots 0 to 2 hold the
        // root, the hint and the list, and the private constructor clears their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alert_network_tv, 3);
        sViewsWithIds.put(R.id.alert_network_btn, 4);
    }
    // views
    @NonNull
    private final CustomInsetsLinearLayout mboundView0;

    public ActivityPracticalExamplesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 sizes the bindings array for slots 0 through 4, and 4 is the highest index
        // the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPracticalExamplesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.StylableButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.velberia.comui.NoNetHintLinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noNetHint.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Sets only the full-invalidation bit, replacing the all-ones initial value, so the first
        // pass applies both visibilities even while mIsNetError still holds its default false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Id 68 is the same id that setIsNetError notifies, and any other id returns false and
        // changes nothing. A null value for id 68 throws when it is unboxed, and a value that is
        // not a Boolean fails the cast.
        if (68 == variableId) {
            setIsNetError((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsNetError(boolean IsNetError) {
        this.mIsNetError = IsNetError;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step matters for calls during a pass: a
            // setter call made while views are being updated raises a fresh bit and schedules
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isNetError = this.mIsNetError;
        int isNetErrorNoNetHintAndroidxDatabindingViewDataBindingGoneUnbox = 0;
        int isNetErrorRecyclerViewAndroidxDatabindingViewDataBindingGoneUnbox = 0;

        // Mask 0x3 tests for the value bit 0x1 or the full-invalidation bit 0x2. For example,
        // after setIsNetError(true) alone the flags are 0x1, 0x1 & 0x3 is nonzero, and so the hint
        // becomes VISIBLE and the list GONE; false gives the reverse.
        if ((dirtyFlags & 0x3L) != 0) {

            if ((dirtyFlags & 0x3L) != 0) {
                if (isNetError) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }

                // the hint is shown only on a network error, the list only without one
                isNetErrorNoNetHintAndroidxDatabindingViewDataBindingGoneUnbox = isNetError ? android.view.View.VISIBLE : android.view.View.GONE;

                // This is always the opposite of the hint's visibility, so exactly one of the two
                // views is shown.
                isNetErrorRecyclerViewAndroidxDatabindingViewDataBindingGoneUnbox = isNetError ? android.view.View.GONE : android.view.View.VISIBLE;

        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.noNetHint.setVisibility(isNetErrorNoNetHintAndroidxDatabindingViewDataBindingGoneUnbox);
            this.recyclerView.setVisibility(isNetErrorRecyclerViewAndroidxDatabindingViewDataBindingGoneUnbox);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields (the local field count is 0), so no field change ever
        // asks for a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isNetError
        flag 1 (0x2L): null
        flag 2 (0x4L): isNetError ? View.VISIBLE : View.GONE
        flag 3 (0x8L): isNetError ? View.VISIBLE : View.GONE
        flag 4 (0x10L): isNetError ? View.GONE : View.VISIBLE
        flag 5 (0x20L): isNetError ? View.GONE : View.VISIBLE
    flag mapping end*/
}
