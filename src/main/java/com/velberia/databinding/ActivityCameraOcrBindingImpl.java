package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.activity_camera_ocr: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ActivityCameraOcrBindingImpl extends ActivityCameraOcrBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so there are no included bindings to map.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 1 to 30 must line up with the
        // casts in the private constructor, or a view is cast to the wrong type.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnAlbums, 1);
        sViewsWithIds.put(R.id.btnBack, 2);
        sViewsWithIds.put(R.id.btnCapture, 3);
        sViewsWithIds.put(R.id.btnCaptureMode, 4);
        sViewsWithIds.put(R.id.btnClick, 5);
        sViewsWithIds.put(R.id.btnClose, 6);
        sViewsWithIds.put(R.id.btnImageMode, 7);
        sViewsWithIds.put(R.id.btnLight, 8);
        sViewsWithIds.put(R.id.btnQuickMode, 9);
        sViewsWithIds.put(R.id.btnReCapture, 10);
        sViewsWithIds.put(R.id.ivCaptureModeLine, 11);
        sViewsWithIds.put(R.id.ivImageModeLine, 12);
        sViewsWithIds.put(R.id.ivImagePreview, 13);
        sViewsWithIds.put(R.id.ivPlus, 14);
        sViewsWithIds.put(R.id.ivPlusPoint, 15);
        sViewsWithIds.put(R.id.ivQuickModeLine, 16);
        sViewsWithIds.put(R.id.ivScan, 17);
        sViewsWithIds.put(R.id.layoutOpera, 18);
        sViewsWithIds.put(R.id.layoutOpera1, 19);
        sViewsWithIds.put(R.id.layoutSelectLan, 20);
        sViewsWithIds.put(R.id.levelView, 21);
        sViewsWithIds.put(R.id.tvCameraPreview, 22);
        sViewsWithIds.put(R.id.tvFromLan, 23);
        sViewsWithIds.put(R.id.tvQuickModeTips, 24);
        sViewsWithIds.put(R.id.tvTestTips, 25);
        sViewsWithIds.put(R.id.tvToLan, 26);
        sViewsWithIds.put(R.id.tvTouchMessage, 27);
        sViewsWithIds.put(R.id.viewCaptureMode, 28);
        sViewsWithIds.put(R.id.viewImageMode, 29);
        sViewsWithIds.put(R.id.viewQuickMode, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCameraOcrBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityCameraOcrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the slot numbers in sViewsWithIds. The leading 0 is the count of observable
        // fields this binding listens to.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (com.velberia.comui.ZoomImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (com.velberia.ciba.ocr.view.LevelView) bindings[21]
            , (com.velberia.ciba.ocr.view.Camera2View) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[30]
            );
        // Slot 0 always holds the root, which mapBindings fills apart from the id map.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker tag that mapBindings read from the root.
        this.mboundView0.setTag(null);
        // Tags the root with this binding, so the binding can be found from the view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, the null entry in the flag mapping below.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Synchronized, so this read sees flags set by invalidateAll on another thread.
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
        // No observable fields are registered (count 0), so no field change can dirty this
        // binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a rebind requested meanwhile is not
        // lost.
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
