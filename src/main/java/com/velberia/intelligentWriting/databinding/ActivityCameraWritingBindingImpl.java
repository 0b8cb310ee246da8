package com.velberia.intelligentWriting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.ay: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ActivityCameraWritingBindingImpl extends ActivityCameraWritingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot in the bindings array. Slot numbers must match the casts passed
        // to super below, or construction throws ClassCastException.
        sViewsWithIds.put(R.id.bar, 1);
        sViewsWithIds.put(R.id.btCancel, 2);
        sViewsWithIds.put(R.id.btCapture, 3);
        sViewsWithIds.put(R.id.btOK, 4);
        sViewsWithIds.put(R.id.btnAlbums, 5);
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.ivBack, 7);
        sViewsWithIds.put(R.id.ivLight, 8);
        sViewsWithIds.put(R.id.line, 9);
        sViewsWithIds.put(R.id.levelView, 10);
        sViewsWithIds.put(R.id.llOpera, 11);
        sViewsWithIds.put(R.id.pv, 12);
        sViewsWithIds.put(R.id.relativeLayout3, 13);
        sViewsWithIds.put(R.id.tvOnlyEn, 14);
        sViewsWithIds.put(R.id.tvTouchMessage, 15);
        sViewsWithIds.put(R.id.zoomIv, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCameraWritingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityCameraWritingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the layout observes nothing. Slots 1 to 16 fill the view
        // fields in the same order as sViewsWithIds.
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.StatusBarHolder) bindings[1]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (com.velberia.ciba.ocr.view.LevelView) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (androidx.camera.view.PreviewView) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (com.velberia.ciba.ocr.view.ZoomImageView) bindings[16]
            );
        // Slot 0 is always the root, so the layout's root element must be a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding in the root's tag so that DataBindingUtil.getBinding on that view
        // returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 exists because the layout has no variables. Setting it asks for one
                // full pass.
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock. An invalidateAll made after this point stays
        // set for the next pass.
        synchronized(this) {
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
