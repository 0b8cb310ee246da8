/*
 * Concrete binding for activity_my_course_search_result. The public constructor maps the inflated
 * tree into thirteen slots and passes each one, cast to its field type, to the parent constructor.
 * The layout has no variables, so the dirty flag only records a pending rebind, and
 * executeBindings clears it without updating views. The root is exposed as mainArea rather than
 * kept in a private field.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class ActivityMyCourseSearchResultBindingImpl extends ActivityMyCourseSearchResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-mapped views fill slots 2 through 12. For example, yd_progressbar goes to slot 2 and
        // ends up in ydProgressbar, the last constructor argument. Slot 1, titleBar, is not in
        // this table and is found through its binding tag.
        sViewsWithIds.put(R.id.yd_progressbar, 2);
        sViewsWithIds.put(R.id.change_list_activity_no_net, 3);
        sViewsWithIds.put(R.id.view_status_bar_holder, 4);
        sViewsWithIds.put(R.id.find_course_search_linearlayout, 5);
        sViewsWithIds.put(R.id.iv_back, 6);
        sViewsWithIds.put(R.id.search_edit_view, 7);
        sViewsWithIds.put(R.id.search_course_tv, 8);
        sViewsWithIds.put(R.id.course_search_image, 9);
        sViewsWithIds.put(R.id.clear_search_image, 10);
        sViewsWithIds.put(R.id.course_listview, 11);
        sViewsWithIds.put(R.id.no_record, 12);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMyCourseSearchResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root, titleBar, and the eleven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityMyCourseSearchResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must agree with sViewsWithIds. For example, clear_search_image is slot
        // 10 and is cast to ImageView for clearSearchImage.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ListView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsRelativeLayout) bindings[0]
            , (com.velberia.ciba.ui.library.theme.widget.StylableTextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (com.velberia.ciba.ui.library.theme.widget.layout.StylableFrameLayout) bindings[7]
            , (com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsRelativeLayout) bindings[1]
            , (com.velberia.ciba.ui.library.theme.widget.StatusBarHolder) bindings[4]
            , (android.view.View) bindings[2]
            );
        // Clears the inflation tags on the root and on titleBar, the two views located by tag
        // rather than by id.
        this.mainArea.setTag(null);
        this.titleBar.setTag(null);
        setRootTag(root);
        // Starts dirty so that the first scheduled pass runs executeBindings and clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags, since no view here depends on a variable.
            mDirtyFlags = 0;
        }
    }
}
