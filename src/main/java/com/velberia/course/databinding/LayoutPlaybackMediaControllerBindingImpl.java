package com.velberia.course.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.course.BR;
import com.velberia.R;

/**
 * Concrete binding for R.layout.layout_playback_media_controller: views are found by id once, and a bind pass shows the observed speed as "1.5x" on tvVideoSpeedOption.
 */
public class LayoutPlaybackMediaControllerBindingImpl extends LayoutPlaybackMediaControllerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 must match the casts of bindings[1] to bindings[5] in the constructor.
        sViewsWithIds.put(R.id.ivFullScreen, 1);
        sViewsWithIds.put(R.id.seekBar, 2);
        sViewsWithIds.put(R.id.tvVideoPlayingTime, 3);
        sViewsWithIds.put(R.id.tvVideoSpeedOption, 4);
        sViewsWithIds.put(R.id.tvVideoTotalTime, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutPlaybackMediaControllerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutPlaybackMediaControllerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: slot 0 is the observed speed that onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.SeekBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) means rebind all and flag 0 (0x1) means speed changed. Both reach
                // the text through the 0x3 mask.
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
        // Any other variable id returns false, so the caller learns this layout does not take it.
        if (BR.speed == variableId) {
            setSpeed((androidx.databinding.ObservableFloat) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSpeed(@Nullable androidx.databinding.ObservableFloat Speed) {
        // Registering first moves the listener from the old float to the new one before the field
        // changes.
        updateRegistration(0, Speed);
        this.mSpeed = Speed;
        synchronized(this) {
            // OR keeps any other pending bits.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about speed, then a pass is scheduled.
        notifyPropertyChanged(BR.speed);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSpeed((androidx.databinding.ObservableFloat) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all marks the text dirty. ObservableFloat.set reports its change that way, so every
     * set value reaches the text.
     */
    private boolean onChangeSpeed(androidx.databinding.ObservableFloat Speed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Examples: 1.5f shows "1.5x", 1f shows "1.0x", and a null speed shows "0.0x".
        // Float-to-string always keeps at least one decimal.
        float speedGet = 0.0f;
        java.lang.String speedGetJavaLangObjectToString = null;
        // Read once, so the whole pass uses one reference.
        androidx.databinding.ObservableFloat speed = mSpeed;

        // The 0x3 mask covers both the speed bit and the rebind-all bit.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read Speed.get()
                    speedGet = (speed != null) ? speed.get() : 0.0f;


                    // read ("") + (Speed.get())
                    speedGetJavaLangObjectToString = ("") + (speedGet);


                    // read (("") + (Speed.get())) + ("x")
                    speedGetJavaLangObjectToString = (speedGetJavaLangObjectToString) + ("x");
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVideoSpeedOption, speedGetJavaLangObjectToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): speed

        flag 1 (0x2L): null
    flag mapping end*/
}
