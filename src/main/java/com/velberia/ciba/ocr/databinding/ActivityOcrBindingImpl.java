package com.velberia.ciba.ocr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ocr.BR;
import com.velberia.R;

/**
 * Concrete binding for R.layout.activity_ocr: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ActivityOcrBindingImpl extends ActivityOcrBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 43 follow id order. Slot k is cast to the view type at position k in the
        // constructor, so adding or removing an id shifts every later slot.
        sViewsWithIds.put(R.id.bar, 1);
        sViewsWithIds.put(R.id.btCapture, 2);
        sViewsWithIds.put(R.id.btChooseWord, 3);
        sViewsWithIds.put(R.id.btnAlbums, 4);
        sViewsWithIds.put(R.id.btnFullName, 5);
        sViewsWithIds.put(R.id.btnFullName2, 6);
        sViewsWithIds.put(R.id.btnLan, 7);
        sViewsWithIds.put(R.id.btnReCapture, 8);
        sViewsWithIds.put(R.id.btnRecord, 9);
        sViewsWithIds.put(R.id.clImageOpera, 10);
        sViewsWithIds.put(R.id.clTop, 11);
        sViewsWithIds.put(R.id.flGuide, 12);
        sViewsWithIds.put(R.id.ivBack, 13);
        sViewsWithIds.put(R.id.ivCaptureModeLine, 14);
        sViewsWithIds.put(R.id.ivGuideDetail, 15);
        sViewsWithIds.put(R.id.ivGuideSplitArrow, 16);
        sViewsWithIds.put(R.id.ivGuideSplitPic, 17);
        sViewsWithIds.put(R.id.ivImageModeLine, 18);
        sViewsWithIds.put(R.id.ivLight, 19);
        sViewsWithIds.put(R.id.ivPlus, 20);
        sViewsWithIds.put(R.id.ivQuickModeLine, 21);
        sViewsWithIds.put(R.id.ivScan, 22);
        sViewsWithIds.put(R.id.ivSplit, 23);
        sViewsWithIds.put(R.id.ivSwitch, 24);
        sViewsWithIds.put(R.id.ivTransDetail, 25);
        sViewsWithIds.put(R.id.ivWord, 26);
        sViewsWithIds.put(R.id.levelView, 27);
        sViewsWithIds.put(R.id.llFeedBack, 28);
        sViewsWithIds.put(R.id.llOpera, 29);
        sViewsWithIds.put(R.id.llSave, 30);
        sViewsWithIds.put(R.id.llSelectArea, 31);
        sViewsWithIds.put(R.id.llTransDetail, 32);
        sViewsWithIds.put(R.id.pv, 33);
        sViewsWithIds.put(R.id.rlCaptureMode, 34);
        sViewsWithIds.put(R.id.rlImageMode, 35);
        sViewsWithIds.put(R.id.rlQuickMode, 36);
        sViewsWithIds.put(R.id.tvFromLan, 37);
        sViewsWithIds.put(R.id.tvOnlyEn, 38);
        sViewsWithIds.put(R.id.tvQuickModeTips, 39);
        sViewsWithIds.put(R.id.tvToLan, 40);
        sViewsWithIds.put(R.id.vShade, 41);
        sViewsWithIds.put(R.id.zoomIv, 42);
        sViewsWithIds.put(R.id.zoomIvAI, 43);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityOcrBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 44 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private ActivityOcrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because vm is a plain variable, not an observed field, so
        // onFieldChange never has work.
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.StatusBarHolder) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (com.velberia.ciba.ocr.view.LevelView) bindings[27]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[32]
            , (androidx.camera.view.PreviewView) bindings[33]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.view.View) bindings[41]
            , (com.velberia.ciba.ocr.view.ZoomImageView) bindings[42]
            , (com.velberia.ciba.ocr.view.ZoomImageView) bindings[43]
            );
        // Slot 0 is the root LinearLayout. Its layout tag is cleared once found, and the binding
        // becomes the root's tag so bind can find it again.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. 0x1 is kept for vm changes, as the flag mapping
                // below lists.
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
        // Only BR.vm is accepted. Any other id returns false, so the caller knows nothing was set.
        if (BR.vm == variableId) {
            // The cast throws ClassCastException for a value that is not an OcrViewModel. Null is
            // allowed.
            setVm((com.velberia.ciba.ocr.OcrViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.velberia.ciba.ocr.OcrViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Marks vm dirty under the same lock that executeBindings takes.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the vm property are told before the rebind is requested.
        notifyPropertyChanged(BR.vm);
        // Schedules a pass instead of binding at once, so views are not touched here.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taken and cleared under the lock, so a vm set during a pass waits for the next pass.
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm

        flag 1 (0x2L): null
    flag mapping end*/
}
