package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.daily_head_view: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class DailyHeadViewBindingImpl extends DailyHeadViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Twenty-two ids fill slots 1 to 22. Adding the root at slot 0 gives the 23 passed to
        // mapBindings, so adding an id means raising that count too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.beiwaiLayout, 1);
        sViewsWithIds.put(R.id.dataTv, 2);
        sViewsWithIds.put(R.id.dayTv, 3);
        sViewsWithIds.put(R.id.exchangeCoverView, 4);
        sViewsWithIds.put(R.id.followReadLl, 5);
        sViewsWithIds.put(R.id.imageSr, 6);
        sViewsWithIds.put(R.id.item2ShowIv, 7);
        sViewsWithIds.put(R.id.item2ShowTv, 8);
        sViewsWithIds.put(R.id.shareButton, 9);
        sViewsWithIds.put(R.id.shareLayout, 10);
        sViewsWithIds.put(R.id.todayContent, 11);
        sViewsWithIds.put(R.id.todayContentParent, 12);
        sViewsWithIds.put(R.id.todayContentShowAllLl, 13);
        sViewsWithIds.put(R.id.vdcContent, 14);
        sViewsWithIds.put(R.id.vdcDate1, 15);
        sViewsWithIds.put(R.id.vdcDate2, 16);
        sViewsWithIds.put(R.id.vdcImage, 17);
        sViewsWithIds.put(R.id.vdcReply, 18);
        sViewsWithIds.put(R.id.vdcShare, 19);
        sViewsWithIds.put(R.id.vdcShoucang, 20);
        sViewsWithIds.put(R.id.vdcSpeak, 21);
        sViewsWithIds.put(R.id.vdcTitle, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DailyHeadViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private DailyHeadViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow slot order. Slot 1 is cast only to View, while later slots need specific
        // widget types, such as StylableImageButton at 19 and 21. A slot mapped to a view of
        // another type throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (com.velberia.comui.HyperLinkTextView) bindings[14]
            , (com.velberia.ciba.ui.library.theme.widget.StylableTextView) bindings[15]
            , (com.velberia.ciba.ui.library.theme.widget.StylableTextView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageButton) bindings[18]
            , (com.velberia.ciba.ui.library.theme.widget.StylableImageButton) bindings[19]
            , (android.widget.ImageButton) bindings[20]
            , (com.velberia.ciba.ui.library.theme.widget.StylableImageButton) bindings[21]
            , (android.widget.TextView) bindings[22]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then ties the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Kept last, so the pass it schedules sees all 22 view fields assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and stands for a full rebind, so it overwrites rather than
                // ORs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts at all ones, so a new binding reports pending work until
            // executeBindings clears it.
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
        synchronized(this) {
            // Copied and zeroed under the lock invalidateAll uses, so an invalidation that lands
            // during a pass keeps its flag for the next one.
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
