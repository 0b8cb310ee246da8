/*
 * Shows either the list or the error page depending on hasData: when true, listView is visible and
 * errorPage gone; when false, the reverse. setHasData stores the value, sets flag 0x1 and requests
 * a rebind. executeBindings takes and clears the flags under the lock. If flag 0x1 or the
 * invalidate flag 0x2 is set, it derives both visibilities from the same value, so the two views
 * always get opposite visibilities.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class FragmentListeningDownloadedBindingImpl extends FragmentListeningDownloadedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 6 are found by ID. listView (1) and errorPage (2) are matched through binding
        // tags and 0 is the root, hence 7 slots in mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.edit_model_LL, 4);
        sViewsWithIds.put(R.id.btn_course_select_all, 5);
        sViewsWithIds.put(R.id.btn_course_delete, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentListeningDownloadedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentListeningDownloadedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage) bindings[2]
            , (com.velberia.comui.SlideDeleteListView) bindings[1]
            , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[3]
            );
        this.errorPage.setTag(null);
        this.listView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes 0x2 over the all-ones initial value. 0x2 is inside the 0x3 mask, so the
                // first pass sets both visibilities even if setHasData was never called;
                // mHasData's default false then shows the error page and hides the list.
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
        // 24: hasData
        if (24 == variableId) {
            // Unboxing makes a null value throw NullPointerException; any other id is reported as
            // not set.
            setHasData((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHasData(boolean HasData) {
        this.mHasData = HasData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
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
            mDirtyFlags = 0;
        }
        // Read after the flags are cleared, so a setHasData that lands after the lock sets 0x1
        // again and is applied on the next pass.
        boolean HasData = mHasData;
        int hasDataInt = 0;
        int hasDataInt1 = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                if (HasData) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
                    // read !HasData ? View.GONE : View.VISIBLE
                    hasDataInt1 = (HasData) ? View.VISIBLE : View.GONE;
                    // read HasData ? View.GONE : View.VISIBLE
                    hasDataInt = (HasData) ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: setHasData(true) leaves 0x1, so hasDataInt is View.GONE and hasDataInt1 is
            // View.VISIBLE: the error page hides and the list shows.
            this.errorPage.setVisibility(hasDataInt);
            this.listView.setVisibility(hasDataInt1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hasData
        flag 1 (0x2L): null
        flag 2 (0x4L): hasData ? View.GONE : View.VISIBLE
        flag 3 (0x8L): hasData ? View.GONE : View.VISIBLE
        flag 4 (0x10L): !hasData ? View.GONE : View.VISIBLE
        flag 5 (0x20L): !hasData ? View.GONE : View.VISIBLE
    flag mapping end*/
}
