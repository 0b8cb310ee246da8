/*
 * Turns four nullable Boolean state values into view visibility on a detail screen. Each setter
 * stores its value, sets one bit in mDirtyFlags, notifies property observers and asks for a
 * rebind. executeBindings later takes and clears the bits under the object's lock and updates only
 * the views tied to the bits that were set. Three flags each drive an ImageView/TextView pair with
 * opposite visibilities, and contentLoaded shows or hides the status row and the RecyclerView
 * together. invalidateAll sets a bit that every visibility check also tests, which forces a full
 * refresh.
 */
package com.velberia.read.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.read.BR;

public class ReadDetailActivityLayoutBindingImpl extends ReadDetailActivityLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two ids go to slots 9 and 10 of the bindings array, which the constructor passes on
        // as the TitleBar and the ErrorPage.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.c7g, 9);
        sViewsWithIds.put(R.id.c7e, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final ImageView mboundView6;
    @NonNull
    private final TextView mboundView7;

    public ReadDetailActivityLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 11 slots. The constructor casts slots 0 to 8 to the bound
        // views, and slots 9 and 10 are filled from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ReadDetailActivityLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are watched, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (ErrorPage) bindings[10]
            , (TitleBar) bindings[9]
            , (RecyclerView) bindings[8]
            );
        // Each bound view's tag is cleared once mapBindings has located it. setRootTag then tags
        // the root with this binding so it can be found again from the view.
        this.llReadDetailStatus.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.rvReadDetail.setTag(null);
        setRootTag(root);
        // Marks every view as needing an update, so the first executeBindings applies the initial
        // null values as false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so only the invalidate-all bit remains. Every
                // mask in executeBindings includes 0x10, so that bit alone refreshes all views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidateAll has marked work that executeBindings has not
            // yet taken.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an unknown id so callers can tell the variable does not belong to this
        // layout. A known id with a non-Boolean value throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.analysisDone == variableId) {
            setAnalysisDone((Boolean) variable);
        }
        else if (BR.exerciseDone == variableId) {
            setExerciseDone((Boolean) variable);
        }
        else if (BR.readDone == variableId) {
            setReadDone((Boolean) variable);
        }
        else if (BR.contentLoaded == variableId) {
            setContentLoaded((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAnalysisDone(@Nullable Boolean AnalysisDone) {
        // Each setter follows the same order: store the value, mark its own bit (0x1 here, 0x2,
        // 0x4 and 0x8 for the others), notify observers, then request a rebind. The views
        // therefore change in a later executeBindings, not at once.
        this.mAnalysisDone = AnalysisDone;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.analysisDone);
        super.requestRebind();
    }
    @Override
    public void setExerciseDone(@Nullable Boolean ExerciseDone) {
        this.mExerciseDone = ExerciseDone;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.exerciseDone);
        super.requestRebind();
    }
    @Override
    public void setReadDone(@Nullable Boolean ReadDone) {
        this.mReadDone = ReadDone;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.readDone);
        super.requestRebind();
    }
    @Override
    public void setContentLoaded(@Nullable Boolean ContentLoaded) {
        this.mContentLoaded = ContentLoaded;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.contentLoaded);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the bits in one locked step means a setter that runs after this
        // point marks a fresh bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean analysisDone = mAnalysisDone;
        Boolean exerciseDone = mExerciseDone;
        Boolean readDone = mReadDone;
        Boolean contentLoaded = mContentLoaded;

        // In each pair, the GONE/VISIBLE value is for the view shown while the flag is false, and
        // the VISIBLE/GONE value is for the view shown while it is true.
        int analysisDoneViewGONEViewVISIBLE = 0;
        int analysisDoneViewVISIBLEViewGONE = 0;
        int exerciseDoneViewGONEViewVISIBLE = 0;
        int exerciseDoneViewVISIBLEViewGONE = 0;
        int readDoneViewGONEViewVISIBLE = 0;
        int readDoneViewVISIBLEViewGONE = 0;
        int contentLoadedViewVISIBLEViewGONE = 0;

        // Each mask pairs a property bit with the invalidate-all bit. Example: after only
        // setReadDone(true), dirtyFlags is 0x4, so 0x4 & 0x11 is 0 and this block is skipped,
        // while the 0x14 block runs.
        if ((dirtyFlags & 0x11L) != 0) {
            // a null value counts as false
            boolean analysisDoneValue = safeUnbox(analysisDone);
            analysisDoneViewGONEViewVISIBLE = analysisDoneValue ? View.GONE : View.VISIBLE;
            analysisDoneViewVISIBLEViewGONE = analysisDoneValue ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            boolean exerciseDoneValue = safeUnbox(exerciseDone);
            exerciseDoneViewGONEViewVISIBLE = exerciseDoneValue ? View.GONE : View.VISIBLE;
            exerciseDoneViewVISIBLEViewGONE = exerciseDoneValue ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x14L) != 0) {
            boolean readDoneValue = safeUnbox(readDone);
            readDoneViewGONEViewVISIBLE = readDoneValue ? View.GONE : View.VISIBLE;
            readDoneViewVISIBLEViewGONE = readDoneValue ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // One value is enough because both views it controls are shown or hidden together.
            contentLoadedViewVISIBLEViewGONE = safeUnbox(contentLoaded) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // readDone true gives mboundView2 VISIBLE and mboundView3 GONE, and false or null
            // gives the reverse. Views whose bits were not set keep their current visibility.
            this.mboundView2.setVisibility(readDoneViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(readDoneViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.mboundView4.setVisibility(exerciseDoneViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(exerciseDoneViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.mboundView6.setVisibility(analysisDoneViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(analysisDoneViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.llReadDetailStatus.setVisibility(contentLoadedViewVISIBLEViewGONE);
            this.rvReadDetail.setVisibility(contentLoadedViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): analysisDone
        flag 1 (0x2L): exerciseDone
        flag 2 (0x4L): readDone
        flag 3 (0x8L): contentLoaded
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
