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
 * Concrete binding for R.layout.fragment_course_downloaded: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class FragmentCourseDownloadedBindingImpl extends FragmentCourseDownloadedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 7 because slots 1 to 6 hold views found by their layout tags rather
        // than by id.
        sViewsWithIds.put(R.id.title_bar, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.llEmpty, 9);
        sViewsWithIds.put(R.id.ivButton, 10);
        sViewsWithIds.put(R.id.tvButton, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.view.View mboundView2;

    public FragmentCourseDownloadedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root at 0, the tagged views 1 to 6, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentCourseDownloadedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. Slot 2 is not passed;
        // it is kept in mboundView2 instead.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            );
        // The tagged views have their tags cleared once mapped. This covers slots 1 and 3 to 6
        // here, and slot 2 below.
        this.btnCancelAll.setTag(null);
        this.btnCourseDelete.setTag(null);
        this.btnCourseSelectAll.setTag(null);
        this.llButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.tvSpace.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x18 is 0x8 + 0x10, that is flag 3 and isDownloading's flag 4. isEditMode,
                // isSelectAll and deleteEnable (0x1, 0x2, 0x4) are raised only by their setters.
                mDirtyFlags = 0x18L;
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
        if (BR.isEditMode == variableId) {
            // Unboxing throws NullPointerException for null and ClassCastException for a
            // non-Boolean. This applies to all four variables.
            setIsEditMode((boolean) variable);
        }
        else if (BR.isSelectAll == variableId) {
            setIsSelectAll((boolean) variable);
        }
        else if (BR.deleteEnable == variableId) {
            setDeleteEnable((boolean) variable);
        }
        else if (BR.isDownloading == variableId) {
            setIsDownloading((boolean) variable);
        }
        else {
            // Unknown ids are reported as not set, and nothing changes.
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsEditMode(boolean IsEditMode) {
        // Stored before the flag is raised, so the pass that takes the flag sees the new value.
        this.mIsEditMode = IsEditMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isEditMode);
        super.requestRebind();
    }

    public void setIsSelectAll(boolean IsSelectAll) {
        this.mIsSelectAll = IsSelectAll;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSelectAll);
        super.requestRebind();
    }

    public void setDeleteEnable(boolean DeleteEnable) {
        this.mDeleteEnable = DeleteEnable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.deleteEnable);
        super.requestRebind();
    }

    public void setIsDownloading(boolean IsDownloading) {
        this.mIsDownloading = IsDownloading;
        synchronized(this) {
            // Bit 0x8 is flag 3, which has no variable, so isDownloading takes 0x10.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isDownloading);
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
            // Setters block on this lock, so a flag raised during a pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isEditMode

        flag 1 (0x2L): isSelectAll

        flag 2 (0x4L): deleteEnable

        flag 3 (0x8L): null
        flag 4 (0x10L): isDownloading
    flag mapping end*/
}
