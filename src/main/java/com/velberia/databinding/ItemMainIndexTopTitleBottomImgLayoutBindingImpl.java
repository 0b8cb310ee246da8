/*
 * Concrete binding for the top-title/bottom-image item: it keeps the root LinearLayout and two
 * TextViews and copies the bean's main title and subtitle into them. setBean records the bean,
 * sets dirty bit 0x1 and requests a rebind. executeBindings takes a copy of the dirty bits and
 * clears them under the object lock, then reads the bean only if bit 0x1 or 0x2 is set. The
 * constructor calls invalidateAll, so the first pass writes both texts.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class ItemMainIndexTopTitleBottomImgLayoutBindingImpl extends ItemMainIndexTopTitleBottomImgLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the image view is looked up by id, at slot 3; mapBindings fills slots 0 to 2 with
        // the other views, and the constructor clears their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_img, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemMainIndexTopTitleBottomImgLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMainIndexTopTitleBottomImgLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings writes the titles even before any bean is set;
        // with a null bean both texts are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending bean bit is replaced, yet the 0x3
                // mask in executeBindings still matches because 0x2 alone is enough.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the variable id of "bean"
        if (4 == variableId) {
            setBean((com.velberia.main_v11.bean.MainIndexTopTitleBottomImgBean) variable);
        }
        else {
            // Any other id is reported as unhandled by returning false, and nothing changes.
            variableSet = false;
        }
            return variableSet;
    }

    public void setBean(@Nullable com.velberia.main_v11.bean.MainIndexTopTitleBottomImgBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // OR keeps an earlier invalidateAll bit; for example, flags 0x2 become 0x3, and the
            // 0x3 test in executeBindings matches either way.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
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
            // Copying and clearing under the lock means a setBean that arrives during a pass sets
            // a new bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String mainTitle = null;
        java.lang.String subTitle = null;
        // bean
        com.velberia.main_v11.bean.MainIndexTopTitleBottomImgBean bean = mBean;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves both strings null, which clears the two text views.
                if (bean != null) {
                    // read bean.mainTitle
                    mainTitle = bean.getMainTitle();
                    // read bean.subTitle
                    subTitle = bean.getSubTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mainTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, subTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
