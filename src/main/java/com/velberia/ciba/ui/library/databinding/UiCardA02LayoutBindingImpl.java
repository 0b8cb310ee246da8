/*
 * Concrete binding for ui_card_a_02_layout. At construction it walks the view tree once, collects
 * the root LinearLayout and nine views with ids into a ten-slot array, and hands the nine views to
 * the superclass as typed fields. Nothing is bound from data. The class only keeps a dirty flag
 * that invalidateAll sets, hasPendingBindings reads and executeBindings clears, all under the
 * instance lock.
 */
package com.velberia.ciba.ui.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.theme.widget.download.DownloadView;
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;

public class UiCardA02LayoutBindingImpl extends UiCardA02LayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the array that mapBindings fills. Slots run
        // from 1 to 9, with 0 kept for the root, which is why the size passed to mapBindings is
        // 10.
        sViewsWithIds.put(R.id.rl_image_area, 1);
        sViewsWithIds.put(R.id.iv_little_image, 2);
        sViewsWithIds.put(R.id.iv_image_tag_src, 3);
        sViewsWithIds.put(R.id.iv_image_tag, 4);
        sViewsWithIds.put(R.id.rl_text_area, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.download_view, 7);
        sViewsWithIds.put(R.id.progress_view, 8);
        sViewsWithIds.put(R.id.progress_text, 9);
    }
    // views
    private final LinearLayout mboundView0;

    public UiCardA02LayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private UiCardA02LayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order. For example, the first
        // argument, downloadView, is bindings[7] because R.id.download_view was put at 7 above.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[7]
            , (TextView) bindings[4]
            , (ImageView) bindings[3]
            , (RoundImageViewV10) bindings[2]
            , (TextView) bindings[9]
            , (DownloadView) bindings[8]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's plain tag is cleared once mapping is done. setRootTag then records this
        // binding on the root so it can be found from the view later.
        this.mboundView0.setTag(null);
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
    public boolean setVariable(int variableId, Object variable)  {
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
