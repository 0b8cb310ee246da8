/*
 * Builds a LayoutDailyShareBinding from an inflated layout rooted in the ConstraintLayout
 * rlContent, and tracks whether a rebind is pending. mapBindings fills a 21-slot array: slot 0 is
 * the root, and each of the 20 ids in sViewsWithIds names one of slots 1 to 20. The private
 * constructor casts each slot, passes it in the parent's parameter order and then marks the
 * binding dirty. One dirty flag under this object's lock links invalidateAll, hasPendingBindings
 * and executeBindings. Nothing else is bound, so executeBindings only clears the flag.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class LayoutDailyShareBindingImpl extends LayoutDailyShareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // A view's slot comes from this table and its field from its position in the constructor
        // call. For example, R.id.axb fills slot 1, which becomes ivBg, and R.id.axm fills slot
        // 20, which becomes ivBottomLeft and is not kept by the parent.
        sViewsWithIds.put(R.id.axb, 1);
        sViewsWithIds.put(R.id.d32, 2);
        sViewsWithIds.put(R.id.d30, 3);
        sViewsWithIds.put(R.id.ay5, 4);
        sViewsWithIds.put(R.id.d4l, 5);
        sViewsWithIds.put(R.id.d31, 6);
        sViewsWithIds.put(R.id.bei, 7);
        sViewsWithIds.put(R.id.d33, 8);
        sViewsWithIds.put(R.id.bfy, 9);
        sViewsWithIds.put(R.id.d6y, 10);
        sViewsWithIds.put(R.id.bet, 11);
        sViewsWithIds.put(R.id.d1g, 12);
        sViewsWithIds.put(R.id.bey, 13);
        sViewsWithIds.put(R.id.d1h, 14);
        sViewsWithIds.put(R.id.bfm, 15);
        sViewsWithIds.put(R.id.d1i, 16);
        sViewsWithIds.put(R.id.dn_, 17);
        sViewsWithIds.put(R.id.d7l, 18);
        sViewsWithIds.put(R.id.d5s, 19);
        sViewsWithIds.put(R.id.axm, 20);
    }

    public LayoutDailyShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count must exceed the largest slot in sViewsWithIds, here 20, since slot 0 holds the
        // root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private LayoutDailyShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[20], (ImageView) bindings[4], (LinearLayout) bindings[7], (LinearLayoutCompat) bindings[11], (LinearLayoutCompat) bindings[13], (LinearLayoutCompat) bindings[15], (LinearLayout) bindings[9], (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[14], (AppCompatTextView) bindings[16], (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[2], (TextView) bindings[8], (TextView) bindings[5], (TextView) bindings[19], (TextView) bindings[10], (TextView) bindings[18], (View) bindings[17]);
        // Clears the root's plain tag; setRootTag then links this binding to the root view under
        // its own key.
        this.rlContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
