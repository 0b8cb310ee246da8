/*
 * Binds an oral-practice subject bean and a hint string onto one list row, choosing each view's
 * text and visibility from the bean's type, result flag, score and text fields. setData and
 * setHintText store their value, set a bit in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, then pushes only the affected values to the
 * views. Bit 0x1 tracks data and 0x2 tracks the hint text. Bit 0x4 is set by invalidateAll and
 * forces a full pass, including the shared-preference read for the record hint.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velberia.R;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.util.StringUtils;

public class ItemOralExamTypeNormalLayoutBindingImpl
        extends ItemOralExamTypeNormalLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These three ids belong to views with no binding expression; mapBindings puts them in
        // slots 10, 11 and 12 so the constructor can pass them to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_special_recite_play, 10);
        sViewsWithIds.put(R.id.iv_special_recite_play, 11);
        sViewsWithIds.put(R.id.iv_oral_practice_record, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows this to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ItemOralExamTypeNormalLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the length of the bindings array, slots 0 through 12, matching the highest index
        // the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemOralExamTypeNormalLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (com.velberia.oraltraining.view.OralRecordingView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (com.velberia.oraltraining.view.UnderLineTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.velberia.comui.SymbolTextView) bindings[5]
            );
        // Each bound view has its tag cleared once it is mapped, and setRootTag then ties the root
        // view to this binding.
        this.btnOralPracticeDetail.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.tvOralPracticeDescription.setTag(null);
        this.tvOralPracticeSentence.setTag(null);
        this.tvOralPracticeSplit.setTag(null);
        this.tvOralPracticeUnderLineSentence.setTag(null);
        this.tvOralPracticeWord.setTag(null);
        this.tvSpecialReciteSymbol.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough for a full refresh because every test in executeBindings
                // uses a mask that contains it (0x5, 0x4, 0x6).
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
        // Id 14 routes to setData and id 33 to setHintText; any other id returns false. A value of
        // the wrong type for a matched id fails at the cast.
        if (14 == variableId) {
            setData((com.velberia.oraltraining.bean.oral.OralSubjectBean) variable);
        }
        else if (33 == variableId) {
            setHintText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.velberia.oraltraining.bean.oral.OralSubjectBean Data) {
        this.mData = Data;
        synchronized(this) {
            // The bit is set before notifying and requesting a rebind, so the pass that runs sees
            // this change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setHintText(@Nullable String HintText) {
        this.mHintText = HintText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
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
            // Copying and zeroing the flags inside one lock means a setter that runs during this
            // pass sets fresh bits and causes another pass; its change is not wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velberia.oraltraining.bean.oral.OralSubjectBean data = mData;
        java.lang.String hintText = mHintText;
        java.lang.String dataTitle = null;
        java.lang.String dataSymbol = null;
        java.lang.String dataSentence = null;
        java.lang.String dataDescription = null;
        boolean dataHasResult = false;
        int dataType = 0;
        int dataScore = 0;
        boolean showRecordHint = false;
        java.lang.String symbolText = null;
        int btnOralPracticeDetailVisibility = 0;
        int mboundView1Visibility = 0;
        int tvOralPracticeDescriptionVisibility = 0;
        int tvOralPracticeSentenceVisibility = 0;
        int tvOralPracticeSplitVisibility = 0;
        int tvOralPracticeUnderLineSentenceVisibility = 0;
        int tvOralPracticeWordVisibility = 0;
        int tvSpecialReciteSymbolVisibility = 0;

        // The preference is read only on a full invalidation, not on data or hint changes. The
        // hint's visibility therefore holds until invalidateAll runs again. The default true shows
        // the hint when the key is absent.
        if ((dirtyFlags & 0x4L) != 0) {
            // the first-record hint stays visible until the guide flag is cleared
            showRecordHint = SharedPreferencesHelper.getBoolean(getRoot().getContext(), "oral_first_record_hint_guide", true);
        }

        if ((dirtyFlags & 0x5L) != 0) {
                // With null data every local keeps its default: the strings stay null, hasResult
                // false, type 0 and score 0. As a result the title, word and symbol views are GONE
                // and the detail button is INVISIBLE.
                if (data != null) {
                    // read data.title
                    dataTitle = data.title;
                    // read data.symbol
                    dataSymbol = data.symbol;
                    // read data.sentence
                    dataSentence = data.sentence;
                    // read data.description
                    dataDescription = data.description;
                    // read data.hasResult
                    dataHasResult = data.hasResult;
                    // read data.type
                    dataType = data.type;
                    // read data.score
                    dataScore = data.score;
                }

                boolean dataTypeIs0 = dataType == 0;
                boolean dataTypeIs1 = dataType == 1;
                boolean dataTypeIs2 = dataType == 2;
                boolean dataTypeIs3 = dataType == 3;

                // Example: symbol "abc" becomes "/abc/"; a null or empty symbol gives "".
                symbolText = StringUtils.isEmpty(dataSymbol) ? "" : "/" + dataSymbol + "/";

                // INVISIBLE rather than GONE keeps the button's space in the row when there is no
                // result yet.
                btnOralPracticeDetailVisibility = dataHasResult ? View.VISIBLE : View.INVISIBLE;
                mboundView1Visibility = StringUtils.isEmpty(dataTitle) ? View.GONE : View.VISIBLE;
                tvOralPracticeDescriptionVisibility = (dataHasResult && !StringUtils.isEmpty(dataDescription)) ? View.VISIBLE : View.GONE;
                // Type picks the sentence view: 0 uses the word view, 1 or 3 the plain sentence
                // view, and 2 the underlined view, which shows even with empty text. Example: type
                // 3 with score -1 and a non-empty sentence shows both the sentence view and the
                // split view.
                tvOralPracticeSentenceVisibility = ((dataTypeIs1 || dataTypeIs3) && !StringUtils.isEmpty(dataSentence)) ? View.VISIBLE : View.GONE;
                tvOralPracticeSplitVisibility = (dataTypeIs3 && dataScore == -1) ? View.VISIBLE : View.GONE;
                tvOralPracticeUnderLineSentenceVisibility = dataTypeIs2 ? View.VISIBLE : View.GONE;
                tvOralPracticeWordVisibility = (dataTypeIs0 && !StringUtils.isEmpty(dataSentence)) ? View.VISIBLE : View.GONE;
                tvSpecialReciteSymbolVisibility = (dataHasResult && dataTypeIs0) ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x5L) != 0) {
            this.btnOralPracticeDetail.setVisibility(btnOralPracticeDetailVisibility);
            // Clickability follows hasResult, so the hidden button also ignores taps.
            this.btnOralPracticeDetail.setClickable(dataHasResult);
            this.mboundView1.setVisibility(mboundView1Visibility);
            TextViewBindingAdapter.setText(this.mboundView1, dataTitle);
            this.tvOralPracticeDescription.setVisibility(tvOralPracticeDescriptionVisibility);
            TextViewBindingAdapter.setText(this.tvOralPracticeDescription, dataDescription);
            this.tvOralPracticeSentence.setVisibility(tvOralPracticeSentenceVisibility);
            // The plain sentence view and the word view both receive the sentence text; visibility
            // alone decides which one the user sees.
            TextViewBindingAdapter.setText(this.tvOralPracticeSentence, dataSentence);
            this.tvOralPracticeSplit.setVisibility(tvOralPracticeSplitVisibility);
            this.tvOralPracticeUnderLineSentence.setVisibility(tvOralPracticeUnderLineSentenceVisibility);
            this.tvOralPracticeWord.setVisibility(tvOralPracticeWordVisibility);
            TextViewBindingAdapter.setText(this.tvOralPracticeWord, dataSentence);
            this.tvSpecialReciteSymbol.setVisibility(tvSpecialReciteSymbolVisibility);
            TextViewBindingAdapter.setText(this.tvSpecialReciteSymbol, symbolText);
        }
        // The hint view's visibility changes only on a full invalidation. Its text changes on
        // either a hint change or a full invalidation, because 0x6 covers both bits.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView8.setVisibility(showRecordHint ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, hintText);
        }
    }
}
// flag mapping
//   flag 0 (0x1L): data
//   flag 1 (0x2L): hintText
//   flag 2 (0x3L): null
