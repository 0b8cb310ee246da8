/*
 * Switches the detail screen between its content and a no-network hint from one boolean: an error
 * hides the inner content layout and shows the hint, otherwise the reverse. The setter writes the
 * field, raises bit 0x1 under the lock, notifies observers and schedules a rebind. executeBindings
 * takes and clears the bits, and it touches visibility only when 0x1 or the full-invalidation bit
 * 0x2 is set. The tab strip, pager, alert views and placeholder are only looked up by id and have
 * no bound expressions.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class ActivityPracticalExamplesDetailBindingImpl extends ActivityPracticalExamplesDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 7 hold the views found by id. Slots 0 to 2 hold the root, the hint and the
        // inner content layout, and the private constructor clears their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_placeholder, 3);
        sViewsWithIds.put(R.id.alert_network_tv, 4);
        sViewsWithIds.put(R.id.alert_network_btn, 5);
        sViewsWithIds.put(R.id.tabs, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView2;

    public ActivityPracticalExamplesDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 is the highest slot used, 7, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPracticalExamplesDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.StylableButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsLinearLayout) bindings[0]
            , (com.velberia.comui.NoNetHintLinearLayout) bindings[1]
            , (com.velberia.ciba.ui.library.theme.widget.layout.GradientLinearLayout) bindings[3]
            , (com.velberia.comui.SlidingTabView) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            );
        this.main.setTag(null);
        // The view in slot 2 is not exposed by the parent type, so this private field is the only
        // handle to it here. It is the view that is hidden on a network error.
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.noNetHint.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2, so the first pass sets both visibilities.
        // With mIsNetError still false, that pass shows the content and hides the hint.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any id other than 68 returns false and leaves state unchanged. A null value for id 68
        // throws when it is unboxed.
        if (68 == variableId) {
            setIsNetError((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsNetError(boolean IsNetError) {
        this.mIsNetError = IsNetError;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the bindable getter hear about the change now, while the views change only
        // on the scheduled pass.
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isNetError = this.mIsNetError;
        int isNetErrorMboundView2AndroidxDatabindingViewDataBindingGoneUnbox = 0;
        int isNetErrorNoNetHintAndroidxDatabindingViewDataBindingGoneUnbox = 0;

        // For example, invalidateAll leaves 0x2, and a later setIsNetError(true) adds 0x1 to give
        // 0x3. A single pass then handles both, making the content GONE and the hint VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

            if ((dirtyFlags & 0x3L) != 0) {
                if (isNetError) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }

                // the content is hidden on a network error, the hint is shown only then
                isNetErrorMboundView2AndroidxDatabindingViewDataBindingGoneUnbox = isNetError ? android.view.View.GONE : android.view.View.VISIBLE;

                isNetErrorNoNetHintAndroidxDatabindingViewDataBindingGoneUnbox = isNetError ? android.view.View.VISIBLE : android.view.View.GONE;

        }
        // If neither bit is set, both locals keep 0, which is View.VISIBLE, so without this guard
        // a pass would show both views.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView2.setVisibility(isNetErrorMboundView2AndroidxDatabindingViewDataBindingGoneUnbox);
            this.noNetHint.setVisibility(isNetErrorNoNetHintAndroidxDatabindingViewDataBindingGoneUnbox);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, a field change never triggers a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isNetError
        flag 1 (0x2L): null
        flag 2 (0x4L): isNetError ? View.VISIBLE : View.GONE
        flag 3 (0x8L): isNetError ? View.VISIBLE : View.GONE
        flag 4 (0x10L): isNetError ? View.GONE : View.VISIBLE
        flag 5 (0x20L): isNetError ? View.GONE : View.VISIBLE
    flag mapping end*/
}
