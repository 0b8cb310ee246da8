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
 * Concrete binding for R.layout.item_new_translate_result_feed_back_item_layout: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ItemNewTranslateResultFeedBackItemLayoutBindingImpl extends ItemNewTranslateResultFeedBackItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 8 follow the order of the superclass constructor's view parameters. An added
        // id needs its own slot, its own cast and a larger count than the 9 passed to mapBindings.
        sViewsWithIds.put(R.id.agreeIm, 1);
        sViewsWithIds.put(R.id.agreeLl, 2);
        sViewsWithIds.put(R.id.agreeTv, 3);
        sViewsWithIds.put(R.id.questionLl, 4);
        sViewsWithIds.put(R.id.showFeedbackDialogTv, 5);
        sViewsWithIds.put(R.id.unAgreeIm, 6);
        sViewsWithIds.put(R.id.unAgreeLl, 7);
        sViewsWithIds.put(R.id.unAgreeTv, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemNewTranslateResultFeedBackItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemNewTranslateResultFeedBackItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 even though feedBackBean exists. The bean is held but never
        // observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout's tag on the root before setRootTag stores this binding there, so that
        // bind() can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the all-views bit. The feedBackBean bit is 0x1L, and this assignment
                // replaces both.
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
        if (BR.feedBackBean == variableId) {
            // null is accepted. Any object that is not a TranslateFeedBackBean throws
            // ClassCastException.
            setFeedBackBean((com.velberia.bean.TranslateFeedBackBean) variable);
        }
        else {
            // Unknown ids return false, so the caller can see that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setFeedBackBean(@Nullable com.velberia.bean.TranslateFeedBackBean FeedBackBean) {
        // The bean is stored without a listener, so later edits inside the bean do not mark the
        // binding dirty. Only a new set call does.
        this.mFeedBackBean = FeedBackBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of this binding hear of the new bean before the rebind is requested.
        notifyPropertyChanged(BR.feedBackBean);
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
            // Read and clear under the lock, so that a set call during the pass is kept for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feedBackBean

        flag 1 (0x2L): null
    flag mapping end*/
}
