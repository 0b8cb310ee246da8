package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.layout_new_translate_has_result: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class LayoutNewTranslateHasResultBindingImpl extends LayoutNewTranslateHasResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The 31 ids take slots 1 to 31, and the root takes slot 0, which gives the 32 passed to
        // mapBindings. Adding an id means updating this map, that count and the cast list in the
        // private constructor together. For example, wordErrorLl is slot 31 and is cast to
        // LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.addWord, 1);
        sViewsWithIds.put(R.id.appBar, 2);
        sViewsWithIds.put(R.id.autoTipsTv, 3);
        sViewsWithIds.put(R.id.bottomContainer, 4);
        sViewsWithIds.put(R.id.chineseView, 5);
        sViewsWithIds.put(R.id.chineseViewDivider, 6);
        sViewsWithIds.put(R.id.currentWord, 7);
        sViewsWithIds.put(R.id.fromLanguageIm, 8);
        sViewsWithIds.put(R.id.fromLanguageLl, 9);
        sViewsWithIds.put(R.id.fromLanguageTv, 10);
        sViewsWithIds.put(R.id.ivResultOperation, 11);
        sViewsWithIds.put(R.id.languageChangeIm, 12);
        sViewsWithIds.put(R.id.languageChoose, 13);
        sViewsWithIds.put(R.id.languageChooseLayout, 14);
        sViewsWithIds.put(R.id.llAddWord, 15);
        sViewsWithIds.put(R.id.llErrorReport, 16);
        sViewsWithIds.put(R.id.llResultIconBar, 17);
        sViewsWithIds.put(R.id.llSpeakPractice, 18);
        sViewsWithIds.put(R.id.llTikTokEntry, 19);
        sViewsWithIds.put(R.id.reciteTopDivider, 20);
        sViewsWithIds.put(R.id.symbolArea, 21);
        sViewsWithIds.put(R.id.symbolSubArea, 22);
        sViewsWithIds.put(R.id.tags, 23);
        sViewsWithIds.put(R.id.toLanguageIm, 24);
        sViewsWithIds.put(R.id.toLanguageLl, 25);
        sViewsWithIds.put(R.id.toLanguageTv, 26);
        sViewsWithIds.put(R.id.topView, 27);
        sViewsWithIds.put(R.id.topWordArea, 28);
        sViewsWithIds.put(R.id.tvSymbolHint, 29);
        sViewsWithIds.put(R.id.tvWordSpeakSkillNum, 30);
        sViewsWithIds.put(R.id.wordErrorLl, 31);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutNewTranslateHasResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the type of the view at the id mapped to that slot. Many slots share a
     * type: 2, 4, 9, 13 and 15 to 19 are all LinearLayout. Swapping two such entries in the map
     * would pass every cast but put each view in the other's field. Slot 5 must be a
     * HyperLinkTextView, and slots 14 and 21 must be RelativeLayout.
     */
    private LayoutNewTranslateHasResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.velberia.comui.HyperLinkTextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.view.View) bindings[20]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.LinearLayout) bindings[31]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Leaves a first pass pending once construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists here. This also replaces the all-ones starting value of the
                // field during construction.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending. The flags are read under the lock that the
            // setters use.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared in one locked step, so a flag set during a pass is kept for
        // the next pass.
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
