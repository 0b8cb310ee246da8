/*
 * Implements the dialog_weixin_pop binding. setData stores the CourseDetailPopData, sets dirty bit
 * 0 and requests a rebind. executeBindings later copies the data's groupButtonText into the
 * download button and its groupText into the message view. Bit 1 marks a full invalidation, which
 * the constructor's invalidateAll sets, so the first pass writes both texts as well. Only the QR
 * image is found by id, while the button and message are located through binding tags that are
 * cleared after mapping.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class DialogWeixinPopBindingImpl extends DialogWeixinPopBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the QR image needs an id mapping. Slots 1 and 2 are filled from the binding tags on
        // the message and button views.
        sViewsWithIds.put(R.id.iv_qr, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public DialogWeixinPopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root layout at 0, the message at 1, the button at 2 and the QR image at
        // 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogWeixinPopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // These tags exist only for the lookup in mapBindings. Clearing them frees the tag for
        // ordinary use.
        this.btnDownloadOpen.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMessage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) is the invalidation bit. The 0x3 mask in executeBindings covers it,
                // so an invalidation rewrites both texts even if data was never set.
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
        // 4 is the generated id of the "data" variable
        if (4 == variableId) {
            // The cast is unchecked, so passing an object of another type for this id throws
            // ClassCastException.
            setData((com.velberia.course.detail.CourseDetailPopData) variable);
        }
        else {
            // Any other id returns false, which tells the caller this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.velberia.course.detail.CourseDetailPopData Data) {
        // The field is written before the flag is set, so the next executeBindings, which reads
        // mData after taking the flags, sees the new object.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners for the data id, then schedules a rebind. The views are
        // updated in a later binding pass, not within this call.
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
            // Copying and zeroing under the lock means a setData that arrives during the update
            // sets fresh bits and triggers another pass.
            mDirtyFlags = 0;
        }
        java.lang.String dataGroupButtonText = null;
        java.lang.String dataGroupText = null;
        // Read once into a local, so both texts come from the same object even if setData runs
        // concurrently.
        com.velberia.course.detail.CourseDetailPopData data = mData;

        // 0x3 covers data's bit and the invalidation bit. For example, after setData alone
        // dirtyFlags is 0x1, and 0x1 & 0x3 = 1, so the texts are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With null data, both strings stay null and the two views end up with empty text.
                if (data != null) {
                    // read data.groupButtonText
                    dataGroupButtonText = data.groupButtonText;
                    // read data.groupText
                    dataGroupText = data.groupText;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnDownloadOpen, dataGroupButtonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, dataGroupText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag mapping end*/
}
