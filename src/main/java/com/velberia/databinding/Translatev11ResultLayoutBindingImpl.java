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
 * Concrete binding for R.layout.translatev11_result_layout: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class Translatev11ResultLayoutBindingImpl extends Translatev11ResultLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The 58 ids take slots 1 to 58. Adding one needs slot 59, a count of 60 in mapBindings
        // and a new cast in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.acceptAutoTv, 1);
        sViewsWithIds.put(R.id.autoCheckTv, 2);
        sViewsWithIds.put(R.id.cameraLl, 3);
        sViewsWithIds.put(R.id.changeLanguageLl, 4);
        sViewsWithIds.put(R.id.clearIv, 5);
        sViewsWithIds.put(R.id.documentTranslationLl, 6);
        sViewsWithIds.put(R.id.editLl, 7);
        sViewsWithIds.put(R.id.errorHintIv, 8);
        sViewsWithIds.put(R.id.errorHintTv, 9);
        sViewsWithIds.put(R.id.errorPageLl, 10);
        sViewsWithIds.put(R.id.errorReportIv, 11);
        sViewsWithIds.put(R.id.feedBackContentTv, 12);
        sViewsWithIds.put(R.id.feedBackRl, 13);
        sViewsWithIds.put(R.id.feedBackTitleTv, 14);
        sViewsWithIds.put(R.id.fromLanguageIm, 15);
        sViewsWithIds.put(R.id.fromLanguageLl, 16);
        sViewsWithIds.put(R.id.fromLanguageTv, 17);
        sViewsWithIds.put(R.id.historyContainer, 18);
        sViewsWithIds.put(R.id.unusedImage1, 19);
        sViewsWithIds.put(R.id.ivSeeMore, 20);
        sViewsWithIds.put(R.id.ivSetting, 21);
        sViewsWithIds.put(R.id.unusedImage2, 22);
        sViewsWithIds.put(R.id.languageChoose, 23);
        sViewsWithIds.put(R.id.unusedText1, 24);
        sViewsWithIds.put(R.id.llSeeMore, 25);
        sViewsWithIds.put(R.id.llTabs, 26);
        sViewsWithIds.put(R.id.loadingTv, 27);
        sViewsWithIds.put(R.id.oriCopyIv, 28);
        sViewsWithIds.put(R.id.resultCopyIv, 29);
        sViewsWithIds.put(R.id.resultSpeakIv, 30);
        sViewsWithIds.put(R.id.rvTrans, 31);
        sViewsWithIds.put(R.id.shadowSpitLine, 32);
        sViewsWithIds.put(R.id.siSearchText, 33);
        sViewsWithIds.put(R.id.speechLl, 34);
        sViewsWithIds.put(R.id.statusBarHolder, 35);
        sViewsWithIds.put(R.id.toLanguageIm, 36);
        sViewsWithIds.put(R.id.toLanguageLl, 37);
        sViewsWithIds.put(R.id.toLanguageTv, 38);
        sViewsWithIds.put(R.id.toolsLayout, 39);
        sViewsWithIds.put(R.id.translateBtLl, 40);
        sViewsWithIds.put(R.id.translateResultBackIv, 41);
        sViewsWithIds.put(R.id.translateResultFromTv, 42);
        sViewsWithIds.put(R.id.translateResultLl, 43);
        sViewsWithIds.put(R.id.translateResultSv, 44);
        sViewsWithIds.put(R.id.translateResultTv, 45);
        sViewsWithIds.put(R.id.translateWordLl, 46);
        sViewsWithIds.put(R.id.translateWordTv, 47);
        sViewsWithIds.put(R.id.unusedText2, 48);
        sViewsWithIds.put(R.id.tvAIRetouch, 49);
        sViewsWithIds.put(R.id.unusedText3, 50);
        sViewsWithIds.put(R.id.unusedText4, 51);
        sViewsWithIds.put(R.id.tvAITrans, 52);
        sViewsWithIds.put(R.id.tvMoreLeft, 53);
        sViewsWithIds.put(R.id.tvSeeMore, 54);
        sViewsWithIds.put(R.id.tvToAI, 55);
        sViewsWithIds.put(R.id.tvTrans, 56);
        sViewsWithIds.put(R.id.tvTransTo, 57);
        sViewsWithIds.put(R.id.wordSpeakIv, 58);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public Translatev11ResultLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 59 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    private Translatev11ResultLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index is the slot from sViewsWithIds, and the order must match the superclass
        // constructor's parameters. If a view changes type in the layout, the cast throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.EditText) bindings[33]
            , (android.widget.LinearLayout) bindings[34]
            , (com.velberia.ciba.ui.library.theme.widget.StatusBarHolder) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.LinearLayout) bindings[43]
            , (androidx.core.widget.NestedScrollView) bindings[44]
            , (com.velberia.comui.HyperLinkTextView) bindings[45]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[53]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[54]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[57]
            , (android.widget.ImageView) bindings[58]
            );
        // The root LinearLayout sits in slot 0 and has no entry in sViewsWithIds.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x2, so flag 0 stays clear until setSelectTab
        // is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1, the catch-all. This clears a pending flag 0 from setSelectTab,
                // but the value stays in mSelectTab.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts: 0x1 after setSelectTab, 0x2 after invalidateAll, 0x3 after both.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only selectTab is accepted; any other id returns false and leaves the binding untouched.
        if (BR.selectTab == variableId) {
            // A value that is not an Integer throws ClassCastException here, while null passes
            // through to the setter.
            setSelectTab((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is stored as given. The value sets flag 0, notifies observers and requests a pass.
     */
    public void setSelectTab(@Nullable java.lang.Integer SelectTab) {
        this.mSelectTab = SelectTab;
        synchronized(this) {
            // OR-ed, not assigned, so a pending flag 1 from invalidateAll survives.
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.selectTab are told before the rebind is requested.
        notifyPropertyChanged(BR.selectTab);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and cleared under one lock, so a setSelectTab during the pass sets flag 0 again for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectTab

        flag 1 (0x2L): null
    flag mapping end*/
}
