/*
 * Binds two nullable Booleans to the recite-setting screen: one picks the text of the label in
 * slot 1, and the other sets the auto-play checkbox. Each setter raises its own bit (0x1 or 0x2)
 * under the lock, notifies its property id and schedules a rebind. executeBindings takes and
 * clears the bits, then updates only the views whose own bit or the full-invalidation bit 0x4 is
 * set. safeUnbox reads null as false.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsLinearLayout;

public class ActivityReciteSettingLayoutBindingImpl extends ActivityReciteSettingLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the back control is found by id, in slot 3. Slots 0 to 2 hold the root, the label
        // and the checkbox, and the constructor clears their binding tags.
        sViewsWithIds.put(R.id.back_view, 3);
    }
    // views
    @NonNull
    private final CustomInsetsLinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public ActivityReciteSettingLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityReciteSettingLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.BackView) bindings[3]
            , (android.widget.CheckBox) bindings[2]
            );
        this.btnAutoPlay.setTag(null);
        this.mboundView0 = (com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both masks, 0x5 and 0x6, contain 0x4, so the first pass writes the label and the
                // checkbox. With both values still null, that pass gives the false-case text and
                // an unchecked box.
                mDirtyFlags = 0x4L;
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
        // Ids 48 and 40 match the ids each setter notifies, and any other id returns false. A null
        // value passes the Boolean cast, so it is stored and later read as false.
        if (48 == variableId) {
            setIsDefaultUs((Boolean) variable);
        }
        else if (40 == variableId) {
            setIsAutoPlay((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsDefaultUs(@Nullable Boolean IsDefaultUs) {
        this.mIsDefaultUs = IsDefaultUs;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    @Override
    public void setIsAutoPlay(@Nullable Boolean IsAutoPlay) {
        this.mIsAutoPlay = IsAutoPlay;
        synchronized(this) {
            // This bit is separate from the isDefaultUs bit, so changing one value leaves the
            // other view untouched on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isDefaultUs = this.mIsDefaultUs;
        Boolean isAutoPlay = this.mIsAutoPlay;
        boolean isDefaultUsBoolean = false;
        java.lang.String isDefaultUsUsVoiceUkVoice = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsAutoPlay = false;

        // Mask 0x5 tests for the isDefaultUs bit or the full-invalidation bit. For example,
        // setIsAutoPlay(true) alone leaves the flags at 0x2: 0x2 & 0x5 is zero, so the label is
        // skipped, while 0x2 & 0x6 is nonzero, so the checkbox becomes checked.
        if ((dirtyFlags & 0x5L) != 0) {

                    // isDefaultUs
                    isDefaultUsBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isDefaultUs);

            if ((dirtyFlags & 0x5L) != 0) {
                if(isDefaultUsBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                    // label of the default pronunciation
                    isDefaultUsUsVoiceUkVoice = isDefaultUsBoolean ? "\u7f8e\u97f3" : "\u82f1\u97f3";
        }
        if ((dirtyFlags & 0x6L) != 0) {

                    // isAutoPlay
                    androidxDatabindingViewDataBindingSafeUnboxIsAutoPlay = androidx.databinding.ViewDataBinding.safeUnbox(isAutoPlay);
        }
        // The local defaults to false, so without this guard a pass meant only for the label would
        // uncheck the box.
        if ((dirtyFlags & 0x6L) != 0) {

            // The adapter calls setChecked only when the state differs, so an unchanged value does
            // not fire the box's change listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.btnAutoPlay, androidxDatabindingViewDataBindingSafeUnboxIsAutoPlay);
        }
        // Without this guard the local would stay null and the write would blank the label on a
        // pass meant only for the checkbox.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, isDefaultUsUsVoiceUkVoice);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isDefaultUs
        flag 1 (0x2L): isAutoPlay
        flag 2 (0x4L): null
        flag 3 (0x8L): isDefaultUs ? US label : UK label
        flag 4 (0x10L): isDefaultUs ? US label : UK label
    flag mapping end*/
}
