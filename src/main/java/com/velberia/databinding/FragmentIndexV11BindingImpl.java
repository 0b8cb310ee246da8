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
 * Concrete binding for R.layout.fragment_index_v11: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class FragmentIndexV11BindingImpl extends FragmentIndexV11Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Thirty ids take slots 1 to 30; slot 0 is the root, so mapBindings gets 31.
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.coordinator, 2);
        sViewsWithIds.put(R.id.flSubscriptContainer, 3);
        sViewsWithIds.put(R.id.flTranslation, 4);
        sViewsWithIds.put(R.id.ivBigFakeCamera, 5);
        sViewsWithIds.put(R.id.ivBigFakeSearch, 6);
        sViewsWithIds.put(R.id.ivBigFakeSpeech, 7);
        sViewsWithIds.put(R.id.ivFakeCamera, 8);
        sViewsWithIds.put(R.id.ivFakeSearch, 9);
        sViewsWithIds.put(R.id.ivFakeSpeech, 10);
        sViewsWithIds.put(R.id.ivRefreshBg, 11);
        sViewsWithIds.put(R.id.llChooseIdentity, 12);
        sViewsWithIds.put(R.id.llSimpleParent, 13);
        sViewsWithIds.put(R.id.mainHeadView, 14);
        sViewsWithIds.put(R.id.placeHolder, 15);
        sViewsWithIds.put(R.id.recyclerView, 16);
        sViewsWithIds.put(R.id.refreshHead, 17);
        sViewsWithIds.put(R.id.refreshLayout, 18);
        sViewsWithIds.put(R.id.rlBigFakeInput, 19);
        sViewsWithIds.put(R.id.rlFakeInput, 20);
        sViewsWithIds.put(R.id.ssPlayer, 21);
        sViewsWithIds.put(R.id.toolBar, 22);
        sViewsWithIds.put(R.id.tvBigFakeSearch, 23);
        sViewsWithIds.put(R.id.tvChooseIdentity, 24);
        sViewsWithIds.put(R.id.tvFakeSearch, 25);
        sViewsWithIds.put(R.id.tvIdentityDescription, 26);
        sViewsWithIds.put(R.id.tvSimpleListen, 27);
        sViewsWithIds.put(R.id.tvSimpleRead, 28);
        sViewsWithIds.put(R.id.tvSimpleRecite, 29);
        sViewsWithIds.put(R.id.tvSimpleSpeak, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentIndexV11BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentIndexV11BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot in the layout; changing a view's class
        // there without changing the cast fails at construction with a ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
            , (com.velberia.main_v11.ui.MainIndexFloatingFrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (com.velberia.ciba.ui.library.theme.widget.BaseStatusBarHolder) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.velberia.ciba.ui.library.theme.widget.smartlayout.MainClassicsHeader) bindings[17]
            , (com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[20]
            , (com.evromex.media.ui.FloatingAudioView) bindings[21]
            , (androidx.appcompat.widget.Toolbar) bindings[22]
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
        setRootTag(root);
        // Sets the full-rebind bit so a first pass is pending before either variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits 0x1 and 0x2 belong to the two variables, so 0x4 is the next free bit and
                // marks a full rebind.
                mDirtyFlags = 0x4L;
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
        // Unknown ids fall through and return false, so a caller can tell the layout has no such
        // variable.
        if (BR.isSimple == variableId) {
            // A null or non-Boolean variable fails here on the cast or on unboxing.
            setIsSimple((boolean) variable);
        }
        else if (BR.showRefreshLayout == variableId) {
            setShowRefreshLayout((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsSimple(boolean IsSimple) {
        // Stored before its flag is raised, so a pass that sees 0x1 reads the new value.
        this.mIsSimple = IsSimple;
        synchronized(this) {
            // OR keeps bits already pending: setIsSimple then setShowRefreshLayout leaves 0x1 |
            // 0x2 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear of the change before the rebind is asked for.
        notifyPropertyChanged(BR.isSimple);
        super.requestRebind();
    }

    public void setShowRefreshLayout(boolean ShowRefreshLayout) {
        this.mShowRefreshLayout = ShowRefreshLayout;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showRefreshLayout);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is watched, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Take-and-clear under the lock keeps flags set mid-pass for the next pass.
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSimple

        flag 1 (0x2L): showRefreshLayout

        flag 2 (0x4L): null
    flag mapping end*/
}
