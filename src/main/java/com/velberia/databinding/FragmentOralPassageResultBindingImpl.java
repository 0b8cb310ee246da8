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
 * Concrete binding for R.layout.fragment_oral_passage_result: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class FragmentOralPassageResultBindingImpl extends FragmentOralPassageResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot index in the bindings array and must match the cast at that index
        // below. Slot 0 is the root, so the slot count is 5.
        sViewsWithIds.put(R.id.llMissionStar, 1);
        sViewsWithIds.put(R.id.tvFinish, 2);
        sViewsWithIds.put(R.id.tvHitCard, 3);
        sViewsWithIds.put(R.id.tvToProfessor, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentOralPassageResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentOralPassageResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 4 are cast to the base class's view fields in this order. The 0 means no
        // local fields are observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has just set mDirtyFlags to all ones. This call replaces that with
        // 0x20, the unnamed bit 5.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed: after setStarNum and setIsCanHitCard the flags are 0x11,
                // and this leaves 0x20.
                mDirtyFlags = 0x20L;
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
        if (BR.starNum == variableId) {
            // The int and boolean casts unbox, so null for starNum, missionStarNum, isProfessional
            // or isCanHitCard throws NullPointerException. Only title accepts null. An unknown id
            // returns false.
            setStarNum((int) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR.missionStarNum == variableId) {
            setMissionStarNum((int) variable);
        }
        else if (BR.isProfessional == variableId) {
            setIsProfessional((boolean) variable);
        }
        else if (BR.isCanHitCard == variableId) {
            setIsCanHitCard((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStarNum(int StarNum) {
        this.mStarNum = StarNum;
        // The bit is set under the lock before requestRebind, so the scheduled pass and
        // hasPendingBindings both see it.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.starNum);
        super.requestRebind();
    }

    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    public void setMissionStarNum(int MissionStarNum) {
        this.mMissionStarNum = MissionStarNum;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.missionStarNum);
        super.requestRebind();
    }

    public void setIsProfessional(boolean IsProfessional) {
        this.mIsProfessional = IsProfessional;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isProfessional);
        super.requestRebind();
    }

    public void setIsCanHitCard(boolean IsCanHitCard) {
        this.mIsCanHitCard = IsCanHitCard;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isCanHitCard);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are swapped out in one locked step, so a setter racing the pass keeps its bit for
        // the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): starNum

        flag 1 (0x2L): title

        flag 2 (0x4L): missionStarNum

        flag 3 (0x8L): isProfessional

        flag 4 (0x10L): isCanHitCard

        flag 5 (0x20L): null
    flag mapping end*/
}
