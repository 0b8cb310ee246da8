package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.daily_head_view_v11: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class DailyHeadViewV11BindingImpl extends DailyHeadViewV11Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot in the bindings array that mapBindings fills with the view
        // carrying that id. The casts in the private constructor read the same slots, so both
        // lists must change together.
        sViewsWithIds.put(R.id.data_tv, 1);
        sViewsWithIds.put(R.id.data_tv_ll, 2);
        sViewsWithIds.put(R.id.day_tv, 3);
        sViewsWithIds.put(R.id.follow_read_ll, 4);
        sViewsWithIds.put(R.id.image_sr, 5);
        sViewsWithIds.put(R.id.vdc_image, 6);
        sViewsWithIds.put(R.id.vdc_notifi, 7);
        sViewsWithIds.put(R.id.vdc_share, 8);
        sViewsWithIds.put(R.id.vdc_shoucang, 9);
        sViewsWithIds.put(R.id.vdc_speak, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DailyHeadViewV11BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DailyHeadViewV11BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow slots 1 to 10. If a view's class in the layout stops matching its cast,
        // construction fails with ClassCastException. The 0 means no observable fields are
        // registered.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.velberia.ciba.ui.library.theme.widget.StylableImageButton) bindings[7]
            , (com.velberia.ciba.ui.library.theme.widget.StylableImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[9]
            , (com.velberia.ciba.ui.library.theme.widget.StylableImageButton) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be fetched from the view later.
        setRootTag(root);
        // Schedules the first bind pass as soon as the views are wired.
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
            // The field starts with every bit set, so this is true from construction until the
            // first pass runs.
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
            // Taking and clearing the flags under the lock means a change made during a pass sets
            // bits again and is picked up by the next one.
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
