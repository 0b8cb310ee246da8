/*
 * Concrete binding for the exam list layout that turns the isNetError flag into view visibility.
 * Construction maps six view slots, clears their tags and calls invalidateAll. Setters set bits in
 * mDirtyFlags and request a rebind, and executeBindings later reads and clears those bits under
 * the lock and applies a visibility pair. Only isNetError drives a view; isLoading is stored
 * without touching mDirtyFlags.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsLinearLayout;
import com.velberia.comui.NoNetHintLinearLayout;

public class FragmentExamRealLayoutBindingImpl extends FragmentExamRealLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found by plain id rather than by binding tag are listed here: the alert text goes
        // to slot 4 and the alert button to slot 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alert_network_tv, 4);
        sViewsWithIds.put(R.id.alert_network_btn, 5);
    }

    @NonNull
    private final CustomInsetsLinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    private long mDirtyFlags;

    public FragmentExamRealLayoutBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array; slots 0 to 3 come from the layout's binding tags and
        // slots 4 and 5 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentExamRealLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (StylableButton)bindings[5], (TextView)bindings[4], (NoNetHintLinearLayout)bindings[2], (RecyclerView)bindings[3]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (CustomInsetsLinearLayout)bindings[0];
        // Clearing the tag removes the binding marker once the view has been located.
        this.mboundView0.setTag((Object)null);
        this.mboundView1 = (FrameLayout)bindings[1];
        this.mboundView1.setTag((Object)null);
        this.noNetHint.setTag((Object)null);
        this.recyclerView.setTag((Object)null);
        // Records this binding on the root so that a later bind on that view finds it.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 is the full-refresh bit and lies inside the mask 5 that executeBindings tests,
            // so the first pass always applies visibility even if setIsNetError was never called.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 68 routes to setIsNetError and id 66 to setIsLoading. Unboxing through (Boolean)
        // throws NullPointerException for a null value and ClassCastException for a non-Boolean
        // one.
        if (68 == variableId) {
            this.setIsNetError((Boolean)variable);
        } else if (66 == variableId) {
            this.setIsLoading((Boolean)variable);
        } else {
            // False tells the caller that this binding has no variable with that id.
            variableSet = false;
        }

        return variableSet;
    }

    public void setIsNetError(boolean IsNetError) {
        // Bit 1 marks isNetError as changed; observers of id 68 are notified, and requestRebind
        // schedules executeBindings.
        this.mIsNetError = IsNetError;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(68);
        super.requestRebind();
    }

    public void setIsLoading(boolean IsLoading) {
        // Only the field is written; no dirty bit is set and no rebind is requested, so changing
        // this value leaves the views as they are.
        this.mIsLoading = IsLoading;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observable fields are registered and
        // there is no change to handle.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The snapshot and reset happen under the lock, so a setter that runs during binding
            // sets a fresh bit for the next pass instead of losing it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        int recyclerViewVISIBLE = 0;
        int recyclerViewGONE = 0;
        boolean isNetError = this.mIsNetError;
        long IsNetError = dirtyFlags & 5L;
        int noNetHintGONE;
        if (IsNetError != 0L) {
            noNetHintGONE = (int)(dirtyFlags & 5L);
            if ((long)noNetHintGONE != 0L) {
                if (isNetError) {
                    dirtyFlags |= 16L;
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 32L;
                }
            }

            // Example: isNetError true gives noNetHint 0 (VISIBLE) and recyclerView 8 (GONE);
            // false swaps the two values, so exactly one of the views shows.
            recyclerViewVISIBLE = isNetError ? 0 : 8;
            recyclerViewGONE = isNetError ? 8 : 0;
        }

        // Views are touched only when bit 1 or bit 4 is set; with neither bit set, their
        // visibility stays as it was.
        if ((dirtyFlags & 5L) != 0L) {
            this.noNetHint.setVisibility(recyclerViewVISIBLE);
            this.recyclerView.setVisibility(recyclerViewGONE);
        }

    }
}
