/*
 * Fills the recite-word screen's view references from the inflated layout. mapBindings walks the
 * tree into a 15-slot array, and the private constructor casts each slot to its view type. It
 * passes twelve of those views to the parent in parameter order and keeps the root LinearLayout
 * and two FrameLayouts from slots 0 to 2 for itself. No variables or observable fields are bound,
 * so the dirty bit that invalidateAll sets only schedules a pass in which executeBindings clears
 * it.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.R;

public class ActivitySpecialReciteWordLayoutBindingImpl extends ActivitySpecialReciteWordLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 14 are keyed by view id. Slots 0 to 2 are not in this table, so mapBindings
        // finds those three views by their binding tags instead. A new id needs a larger array
        // size in mapBindings and a matching cast below.
        sViewsWithIds.put(R.id.ll_recite_detail_fragment_root, 3);
        sViewsWithIds.put(R.id.special_recite_no_net_view, 4);
        sViewsWithIds.put(R.id.view_status_bar_holder, 5);
        sViewsWithIds.put(R.id.iv_recite_setting, 6);
        sViewsWithIds.put(R.id.tv_recite_current_mission, 7);
        sViewsWithIds.put(R.id.iv_recite_close, 8);
        sViewsWithIds.put(R.id.fl_recite_flow_root, 9);
        sViewsWithIds.put(R.id.special_recite_exam_layout, 10);
        sViewsWithIds.put(R.id.special_recite_normal_layout, 11);
        sViewsWithIds.put(R.id.special_blank_view, 12);
        sViewsWithIds.put(R.id.special_recite_ready_view, 13);
        sViewsWithIds.put(R.id.special_recite_result_layout, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView2;

    public ActivitySpecialReciteWordLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count: three tagged views plus twelve ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivitySpecialReciteWordLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order; for example, slot 9 from
        // R.id.fl_recite_flow_root becomes flReciteFlowRoot, the first view argument. The 0 is the
        // number of observed local fields, which fits onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[12]
            , (com.velberia.reciteword.view.SpecialReciteExamLayout) bindings[10]
            , (android.view.View) bindings[4]
            , (com.velberia.reciteword.view.SpecialReciteNormalLayout) bindings[11]
            , (com.velberia.reciteword.view.ReciteWordReadyLayout) bindings[13]
            , (com.velberia.reciteword.view.ReciteWordResultLayout) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (com.velberia.ciba.ui.library.theme.widget.StatusBarHolder) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Registers this binding on the root view so later lookups for that view find it;
        // invalidateAll then marks it dirty and requests the first rebind.
        setRootTag(root);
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
    public boolean setVariable(int variable, @Nullable Object variableValue) {

        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
