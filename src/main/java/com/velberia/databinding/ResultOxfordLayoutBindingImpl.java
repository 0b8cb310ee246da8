/*
 * Supplies the concrete binding for result_oxford_layout. A static table maps view ids to slots,
 * and the constructor uses it to collect the views into a fifteen-slot array. The private
 * constructor casts each slot to the parent's field types, clears the views' tags and requests a
 * first rebind. Change tracking uses a single dirty-flag word guarded by synchronized(this).
 * invalidateAll sets the flag and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package com.velberia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableLinearLayout;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayout;
import com.velberia.comui.AnimatedExpandableListView;
import com.velberia.comui.OxfordLeftTimesSmallView;
import com.velberia.comui.OxfordLeftTimesView;
import com.velberia.comui.SymbolTextView;
import com.velberia.comui.SynHintTextView;
import com.velberia.main_v11.ui.FlowPartLinearLayout;

public class ResultOxfordLayoutBindingImpl extends ResultOxfordLayoutBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * -1L sets every bit, so the binding counts as pending from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example, R.id.oft goes to 13,
        // which the constructor casts to OxfordLeftTimesView. Slots 0 and 1 are not listed; they
        // are the root LinearLayout and oxfordMain, which the library finds by their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.oxford_header, 2);
        sViewsWithIds.put(R.id.oxford_header_word, 3);
        sViewsWithIds.put(R.id.oxford_header_phonogram, 4);
        sViewsWithIds.put(R.id.oxford_header_parts, 5);
        sViewsWithIds.put(R.id.oxford_header_hint, 6);
        sViewsWithIds.put(R.id.oxford_header_menu, 7);
        sViewsWithIds.put(R.id.oxford_header_menu_button, 8);
        sViewsWithIds.put(R.id.oxford_result_list_parent, 9);
        sViewsWithIds.put(R.id.oxford_result_list_view, 10);
        sViewsWithIds.put(R.id.oxford_fake_result_list, 11);
        sViewsWithIds.put(R.id.oxford_syn_hint_tv, 12);
        sViewsWithIds.put(R.id.oft, 13);
        sViewsWithIds.put(R.id.ofst, 14);
    }

    public ResultOxfordLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // 15 is the slot count: the root at 0, oxfordMain at 1, and thirteen id-mapped views at 2
        // through 14.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 15, sIncludes, sViewsWithIds));
    }

    private ResultOxfordLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are tracked, so onFieldChange is never needed for updates.
        super(bindingComponent, root, 0
            , (OxfordLeftTimesSmallView) bindings[14]
            , (OxfordLeftTimesView) bindings[13]
            , (ImageView) bindings[11]
            , (StylableLinearLayout) bindings[2]
            , (StylableTextView) bindings[6]
            , (StylableLinearLayout) bindings[7]
            , (ImageView) bindings[8]
            , (FlowPartLinearLayout) bindings[5]
            , (SymbolTextView) bindings[4]
            , (StylableLinearLayout) bindings[3]
            , (StylableRelativeLayout) bindings[1]
            , (StylableRelativeLayout) bindings[9]
            , (AnimatedExpandableListView) bindings[10]
            , (SynHintTextView) bindings[12]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the tags the library used to locate the root and oxfordMain, so the views carry
        // no binding markers afterwards.
        this.mboundView0.setTag(null);
        this.oxfordMain.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the scheduled rebind sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables whose changes need
                // separate flags.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still due; the flag is read under the same lock
            // that executeBindings uses to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no change is reported, so no rebind is triggered
        // from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all this method does, since the layout has no binding
            // expressions; afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
