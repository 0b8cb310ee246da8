package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.new_feed_back_activity: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class NewFeedBackActivityBindingImpl extends NewFeedBackActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot order fixes the argument order below. For example, feedBackContactTv is slot 3
        // and feedBackContantTv slot 4, both cast to EditText, so swapping these two lines swaps
        // the fields with no error.
        sViewsWithIds.put(R.id.btnLookMyFeed, 1);
        sViewsWithIds.put(R.id.contatLl, 2);
        sViewsWithIds.put(R.id.feedBackContactTv, 3);
        sViewsWithIds.put(R.id.feedBackContantTv, 4);
        sViewsWithIds.put(R.id.feedBackModelTv, 5);
        sViewsWithIds.put(R.id.feedBackResultLl, 6);
        sViewsWithIds.put(R.id.feedBackStyleTv, 7);
        sViewsWithIds.put(R.id.feedBackSubmitRl, 8);
        sViewsWithIds.put(R.id.imageCountTv, 9);
        // inc is mapped as a plain view id in slot 10 and cast to TitleBar. Because sIncludes is
        // null, it is not bound as an included layout.
        sViewsWithIds.put(R.id.inc, 10);
        sViewsWithIds.put(R.id.rvImage, 11);
        sViewsWithIds.put(R.id.submitBtn, 12);
        sViewsWithIds.put(R.id.tipsTv, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NewFeedBackActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private NewFeedBackActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (com.velberia.ciba.ui.library.theme.widget.listitem.List1LA04) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.velberia.ciba.ui.library.theme.widget.listitem.List1LA04) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (com.velberia.ciba.ui.library.theme.widget.title.TitleB01View) bindings[9]
            , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapBindings has used it for slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after setRootTag so the requested pass sees the finished binding, and
        // hasPendingBindings is true until it runs.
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
        // The layout declares no variables, so nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear happen under the same lock as invalidateAll, so a request made during a
        // pass stays pending for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
