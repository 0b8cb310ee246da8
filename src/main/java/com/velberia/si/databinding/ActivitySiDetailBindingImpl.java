/*
 * Concrete binding for the detail layout that copies four strings from the bound SIHistoryItem
 * into text views. Setting the item, either directly or through setVariable with BR.historyItem,
 * stores it, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2 instead. When
 * executeBindings later runs, it copies and clears the flags under the lock. If either bit is set,
 * it reads the duration, time, title and language tag and pushes them into the views.
 */
package com.velberia.si.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.si.BR;
import com.velberia.si.model.SIHistoryItem;

public class ActivitySiDetailBindingImpl extends ActivitySiDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The id table starts at slot 5 because slots 1 to 4 have no id entry: they are the four
        // text views whose tags are cleared below. Slot 0 is the root.
        sViewsWithIds.put(R.id.cxw, 5);
        sViewsWithIds.put(R.id.cei, 6);
        sViewsWithIds.put(R.id.d2x, 7);
        sViewsWithIds.put(R.id.chk, 8);
        sViewsWithIds.put(R.id.d81, 9);
        sViewsWithIds.put(R.id.azw, 10);
        sViewsWithIds.put(R.id.az5, 11);
        sViewsWithIds.put(R.id.az0, 12);
        sViewsWithIds.put(R.id.ayv, 13);
        sViewsWithIds.put(R.id.axn, 14);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Bit 0x1 marks a new historyItem and bit 0x2 a full invalidation. Starting at -1 keeps the
     * binding pending until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivitySiDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        this(bindingComponent, root,
            mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));

    }

    private ActivitySiDetailBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Casts follow the parent's parameter order. Slots 4, 2, 3 and 1 become tvDuration, tvTag,
        // tvTime and tvTitle, the four views that executeBindings writes.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.SeekBar) bindings[8]
            , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
        );
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        // These four views receive bound text, so their tags are cleared in the same way as the
        // root's.
        tvDuration.setTag(null);
        tvTag.setTag(null);
        tvTime.setTag(null);
        tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment replaces the flags rather than ORing into them. The 0x3 mask in
            // executeBindings still catches bit 0x2, so all four texts are rewritten even if no
            // item was ever set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id makes this return false, telling the caller that the layout has no such
        // variable. A value that is not an SIHistoryItem throws ClassCastException at the cast.
        if (BR.historyItem == variableId) {
            setHistoryItem((SIHistoryItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHistoryItem(@Nullable SIHistoryItem historyItem) {
        this.mHistoryItem = historyItem;
        synchronized (this) {
            // ORing keeps any pending 0x2 bit. If an invalidation and an item change both happen
            // before one rebind, both stay recorded and a single pass handles them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.historyItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed in one locked step. A change made while this pass runs
        // therefore sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SIHistoryItem historyItem = mHistoryItem;
        java.lang.String duration = null;
        java.lang.String tag = null;
        java.lang.String time = null;
        java.lang.String title = null;

        // Either bit means the text has to be recomputed. For example, with flags 0x1, the check
        // 0x1 & 0x3 gives 0x1, which is nonzero, so the item is read. With a null item all four
        // strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {

            if (historyItem != null) {
                // read historyItem.duration
                duration = historyItem.getDuration();
                // read historyItem.time
                time = historyItem.getTime();
                // read historyItem.title
                title = historyItem.getTitle();
                // read historyItem.languageTag
                tag = historyItem.getLanguageTag();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each setter receives the value read above, or null when no item is bound, so a
            // cleared item blanks the view instead of leaving stale text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDuration, duration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTag, tag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, time);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }
}
