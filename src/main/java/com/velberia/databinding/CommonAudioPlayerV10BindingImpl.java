/*
 * Concrete binding for common_audio_player_v10. A static table assigns slots 1 to 6 to view ids,
 * mapBindings collects the views into an array of seven, and the private constructor passes those
 * six to the parent while keeping slot 0, the root LinearLayout, itself. The only state is a dirty
 * flag, synchronized on the instance. invalidateAll sets the flag and requests a rebind,
 * executeBindings clears it, and hasPendingBindings tests it.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class CommonAudioPlayerV10BindingImpl extends CommonAudioPlayerV10Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so no nested bindings are created.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers must match the indexes the private constructor reads; slot 0 is
        // reserved for the root.
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.audio_progress, 2);
        sViewsWithIds.put(R.id.ll_audio_player_content_view, 3);
        sViewsWithIds.put(R.id.tv_audio_title, 4);
        sViewsWithIds.put(R.id.tv_progress, 5);
        sViewsWithIds.put(R.id.tv_type, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CommonAudioPlayerV10BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots: the root plus the six ids above. Adding an id without raising the
        // count would make its slot index run past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CommonAudioPlayerV10BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order differs from slot order, so each cast picks its slot
        // explicitly: slot 2 goes first, then slot 1.
        super(bindingComponent, root, 0
            , (com.velberia.comui.AudioPlayProgressView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (com.velberia.comui.AlwaysMarqueeTextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout marker, then stores this binding on the root so later lookups
        // for that view return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag right away, so the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the one dirty bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag starts all ones and becomes 0x1 in the constructor, so this reports true
            // until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and any id yields true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots were registered (count 0), so there is nothing to react to and false
        // requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A rebind only clears the flag, since none of these views receives a bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
