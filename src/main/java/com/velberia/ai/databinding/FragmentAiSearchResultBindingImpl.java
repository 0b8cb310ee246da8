package com.velberia.ai.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.vj: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class FragmentAiSearchResultBindingImpl extends FragmentAiSearchResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Thirty ids take slots 1 to 30 and the root takes slot 0, which is why mapBindings is
        // asked for 31 slots. Each slot number must equal the bindings index cast for that field
        // in the private constructor.
        sViewsWithIds.put(R.id.clKeyTip, 1);
        sViewsWithIds.put(R.id.ivDeepControl, 2);
        sViewsWithIds.put(R.id.ivDownvote, 3);
        sViewsWithIds.put(R.id.ivLink1, 4);
        sViewsWithIds.put(R.id.ivLink2, 5);
        sViewsWithIds.put(R.id.ivLink3, 6);
        sViewsWithIds.put(R.id.ivLinkCount, 7);
        sViewsWithIds.put(R.id.ivUpvote, 8);
        sViewsWithIds.put(R.id.ldvBottom, 9);
        sViewsWithIds.put(R.id.ldvTop, 10);
        sViewsWithIds.put(R.id.llBottom, 11);
        sViewsWithIds.put(R.id.llDeepControl, 12);
        sViewsWithIds.put(R.id.llDeepThinking, 13);
        sViewsWithIds.put(R.id.llLinks, 14);
        sViewsWithIds.put(R.id.llOutlineArea, 15);
        sViewsWithIds.put(R.id.llSearchLink, 16);
        sViewsWithIds.put(R.id.nsv, 17);
        sViewsWithIds.put(R.id.tvBottomTip, 18);
        sViewsWithIds.put(R.id.tvCollect, 19);
        sViewsWithIds.put(R.id.tvCopy, 20);
        sViewsWithIds.put(R.id.tvDeepControl, 21);
        sViewsWithIds.put(R.id.tvKeyContent, 22);
        sViewsWithIds.put(R.id.tvKeyTip, 23);
        sViewsWithIds.put(R.id.tvLinkCount, 24);
        sViewsWithIds.put(R.id.tvOutlineContent, 25);
        sViewsWithIds.put(R.id.tvOutlineTip, 26);
        sViewsWithIds.put(R.id.tvRefresh, 27);
        sViewsWithIds.put(R.id.tvSearchLinkTip, 28);
        sViewsWithIds.put(R.id.vBottomDivider, 29);
        sViewsWithIds.put(R.id.webSearchContent, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAiSearchResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentAiSearchResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the observed field count. With none, onFieldChange has nothing to report and
        // always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (com.velberia.ai.aiSearch.YScrollView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.view.View) bindings[29]
            , (android.webkit.WebView) bindings[30]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared first so that setRootTag can store this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after every field is assigned, it sets flag 0 and requests the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This write replaces the all-ones value the field starts with, and only bit 0x1
                // is ever set here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, including ids this layout does not know.
        boolean variableSet = true;
        // The layout declares no variables, so nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the same lock as invalidateAll means a flag set after the clear survives for the
        // next pass rather than being wiped.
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
