package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.fragment_main_simple: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class FragmentMainSimpleBindingImpl extends FragmentMainSimpleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Thirty ids take slots 1 to 30 behind the root at 0, hence 31 slots for mapBindings.
        sViewsWithIds.put(R.id.flSubscriptContainer, 1);
        sViewsWithIds.put(R.id.flTranslation, 2);
        sViewsWithIds.put(R.id.image1, 3);
        sViewsWithIds.put(R.id.image2, 4);
        sViewsWithIds.put(R.id.image3, 5);
        sViewsWithIds.put(R.id.image4, 6);
        sViewsWithIds.put(R.id.image5, 7);
        sViewsWithIds.put(R.id.ivBg, 8);
        sViewsWithIds.put(R.id.ivBigFakeCamera, 9);
        sViewsWithIds.put(R.id.ivBigFakeSearch, 10);
        sViewsWithIds.put(R.id.ivBigFakeSpeech, 11);
        sViewsWithIds.put(R.id.ivTransition, 12);
        sViewsWithIds.put(R.id.ll1, 13);
        sViewsWithIds.put(R.id.ll2, 14);
        sViewsWithIds.put(R.id.ll3, 15);
        sViewsWithIds.put(R.id.ll4, 16);
        sViewsWithIds.put(R.id.ll5, 17);
        sViewsWithIds.put(R.id.llChooseIdentity, 18);
        sViewsWithIds.put(R.id.llDou, 19);
        sViewsWithIds.put(R.id.placeHolder, 20);
        sViewsWithIds.put(R.id.rlBigFakeInput, 21);
        sViewsWithIds.put(R.id.ssPlayer, 22);
        sViewsWithIds.put(R.id.tv1, 23);
        sViewsWithIds.put(R.id.tv2, 24);
        sViewsWithIds.put(R.id.tv3, 25);
        sViewsWithIds.put(R.id.tv4, 26);
        sViewsWithIds.put(R.id.tv5, 27);
        sViewsWithIds.put(R.id.tvBigFakeSearch, 28);
        sViewsWithIds.put(R.id.tvChooseIdentity, 29);
        sViewsWithIds.put(R.id.tvIdentityDescription, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMainSimpleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentMainSimpleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each bindings index must be cast to the class of the view in that slot; a view whose
        // type changes in the layout needs its cast changed too, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.velberia.main_v11.ui.MainIndexFloatingFrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (com.velberia.ciba.ui.library.theme.widget.BaseStatusBarHolder) bindings[20]
            , (android.widget.RelativeLayout) bindings[21]
            , (com.evromex.media.ui.FloatingAudioView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so the binding can be found from that view.
        setRootTag(root);
        // Raises the full-rebind bit, so hasPendingBindings is true until the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No variables are declared, so 0x1 is the only bit and means rebind all.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock as every writer, so a flag set on another thread is seen.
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
        // Nothing observable is watched, so a field change never leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under one lock means a flag set during a pass is kept for the
            // next pass rather than lost.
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
