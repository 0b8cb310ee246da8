package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.BR;
import com.velberia.R;

/**
 * Concrete binding for R.layout.activity_oral_training_topic_detail_layout: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ActivityOralTrainingTopicDetailLayoutBindingImpl extends ActivityOralTrainingTopicDetailLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is the slot in the bindings array that the private constructor casts. Adding
        // a view with an id needs a new slot here and a larger count in mapBindings.
        sViewsWithIds.put(R.id.indicator, 1);
        sViewsWithIds.put(R.id.ivOralTopicBg, 2);
        sViewsWithIds.put(R.id.linearLayout, 3);
        sViewsWithIds.put(R.id.viewpager, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityOralTrainingTopicDetailLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityOralTrainingTopicDetailLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velberia.comui.KMoveImage) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        // Slot 0 is the root. Its tag is cleared so the view no longer carries the layout marker
        // that mapBindings read.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The binding is stored on the root, so a later bind() of the same view can return this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is flag 5, one bit above the five variable flags, and marks a full rebind.
                // It replaces rather than ORs, so any single-variable bits still set are covered
                // by it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This reads under the same lock the setters use, so a flag set on another thread is
            // seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, so a caller can tell that this layout does not declare the
        // variable.
        if (BR.energySrcId == variableId) {
            // The cast unboxes, so the value must be an Integer.
            setEnergySrcId((int) variable);
        }
        else if (BR.energyText == variableId) {
            setEnergyText((java.lang.String) variable);
        }
        else if (BR.showEnergy == variableId) {
            setShowEnergy((java.lang.Boolean) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR.subTitle == variableId) {
            setSubTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEnergySrcId(int EnergySrcId) {
        // The field is written before the flag is set and the rebind is asked for, so the pass
        // that follows sees the new value.
        this.mEnergySrcId = EnergySrcId;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.energySrcId);
        super.requestRebind();
    }

    public void setEnergyText(@Nullable java.lang.String EnergyText) {
        this.mEnergyText = EnergyText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.energyText);
        super.requestRebind();
    }

    public void setShowEnergy(@Nullable java.lang.Boolean ShowEnergy) {
        this.mShowEnergy = ShowEnergy;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showEnergy);
        super.requestRebind();
    }

    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    public void setSubTitle(@Nullable java.lang.String SubTitle) {
        this.mSubTitle = SubTitle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.subTitle);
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
            // Flags are copied and cleared inside one lock. A setter that runs after the copy sets
            // its bit again, and the next pass picks it up.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): energySrcId

        flag 1 (0x2L): energyText

        flag 2 (0x4L): showEnergy

        flag 3 (0x8L): title

        flag 4 (0x10L): subTitle

        flag 5 (0x20L): null
    flag mapping end*/
}
