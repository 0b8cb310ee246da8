/*
 * Concrete binding for the media controller layout that keeps the speed text view in step with an
 * ObservableFloat. Pending work is tracked in mDirtyFlags bits. setSpeed and later value changes
 * of the observed float set 0x1, and invalidateAll sets 0x2. executeBindings takes and clears the
 * flags under a lock, then writes the speed followed by "x" into the speed text view whenever
 * either bit is set.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class LayoutPlaybackMediaControllerBindingImpl extends LayoutPlaybackMediaControllerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. For example, the seek
        // bar lands at index 3, which the private constructor casts to StylableSeekBar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_video_playing_time, 2);
        sViewsWithIds.put(R.id.seek_bar, 3);
        sViewsWithIds.put(R.id.tv_video_total_time, 4);
        sViewsWithIds.put(R.id.iv_full_screen, 5);
    }

    /**
     * Starts with every bit set, though the constructor replaces this at once through
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public LayoutPlaybackMediaControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 6 views from the tree into the array that the private constructor
        // indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutPlaybackMediaControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: only the speed observable is tracked, under local field
        // id 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (com.velberia.ciba.ui.library.theme.widget.StylableSeekBar) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Removes the tags these two views carried in the layout. setRootTag then links the root
        // view to this binding.
        this.tvVideoSpeedOption.setTag(null);
        this.videoControlLayout.setTag(null);
        setRootTag(root);
        // Forces a full pass so the speed text is written even before any speed is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 already means that everything must be
                // refreshed.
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
        // 106 is the generated id of the "speed" variable
        if (106 == variableId) {
            setSpeed((androidx.databinding.ObservableFloat) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for any id this layout does not declare, so the caller can tell the
            // variable was not applied.
            return variableSet;
    }

    public void setSpeed(@Nullable androidx.databinding.ObservableFloat Speed) {
        // Registers on the new observable as local field 0, so later value changes reach
        // onFieldChange.
        updateRegistration(0, Speed);
        this.mSpeed = Speed;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers of this binding that speed changed, then schedules
        // executeBindings.
        notifyPropertyChanged(106);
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
    private boolean onChangeSpeed(androidx.databinding.ObservableFloat Speed, int fieldId) {
        // fieldId 0 is what ObservableFloat reports when its value is set. Any other id leaves the
        // flags unchanged and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared inside the lock, so a change arriving during binding sets a
        // fresh bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float speedGet = 0.0f;
        java.lang.String speedGetJavaLangObjectToString = null;
        androidx.databinding.ObservableFloat speed = mSpeed;

        // 0x3 covers both the speed bit and the invalidate-all bit. A speed of 1.5 yields "1.5x",
        // and a null speed yields "0.0x".
        if ((dirtyFlags & 0x3L) != 0) {



                    // read Speed.get()
                    speedGet = (speed != null) ? speed.get() : 0.0f;


                    // read ("") + (Speed.get())
                    speedGetJavaLangObjectToString = ("") + (speedGet);


                    // read (("") + (Speed.get())) + ("x")
                    speedGetJavaLangObjectToString = (speedGetJavaLangObjectToString) + ("x");
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVideoSpeedOption, speedGetJavaLangObjectToString);
        }
    }
}
