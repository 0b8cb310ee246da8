/*
 * Binds a SituationalDialoguesResultBeanV11 to a result screen. The constructor collects 39 views
 * from the inflated tree. setBean marks the binding dirty and asks for a rebind. executeBindings
 * later copies the bean's punch, result, word and banner parts into text and visibility on those
 * views. A long bit mask, always accessed under synchronized(this), records pending work: 0x1
 * means the bean changed, 0x2 means everything was invalidated, and executeBindings reacts to
 * either bit through the mask 0x3.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.R;

public class SituationalDialoguesResultActivityV11BindingImpl extends SituationalDialoguesResultActivityV11Binding {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id that takes no bound value to its slot in the bindings array, slots 18 to
     * 38; slots 0 to 17 hold the views the constructor reads directly, including those whose tags
     * it clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.yd_alert_network, 18);
        sViewsWithIds.put(R.id.bili_list_tittle, 19);
        sViewsWithIds.put(R.id.view_status_bar_holder, 20);
        sViewsWithIds.put(R.id.iv_back, 21);
        sViewsWithIds.put(R.id.contentScrollView, 22);
        sViewsWithIds.put(R.id.view_icon, 23);
        sViewsWithIds.put(R.id.rank_view, 24);
        sViewsWithIds.put(R.id.goChangeTextView, 25);
        sViewsWithIds.put(R.id.btIcon, 26);
        sViewsWithIds.put(R.id.shareBt, 27);
        sViewsWithIds.put(R.id.view_record_layout, 28);
        sViewsWithIds.put(R.id.expandLl_root, 29);
        sViewsWithIds.put(R.id.expandLL, 30);
        sViewsWithIds.put(R.id.exchange_cover_view, 31);
        sViewsWithIds.put(R.id.expandLL_word, 32);
        sViewsWithIds.put(R.id.exchange_cover_view_word, 33);
        sViewsWithIds.put(R.id.banner_image, 34);
        sViewsWithIds.put(R.id.book_sort_progressbarRl, 35);
        sViewsWithIds.put(R.id.book_sort_progressbar, 36);
        sViewsWithIds.put(R.id.load_text, 37);
        sViewsWithIds.put(R.id.back_view, 38);
    }
    // views
    @NonNull
    private final com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsRelativeLayout mboundView0;
    /**
     * These three views have no id and no public field; they show the punch learn count, total
     * punch count and punch title, and are reachable only through these private references.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the mask to 0x2.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills a 39-slot array, placing id-only views by
     * sViewsWithIds, then hands the array to the private constructor.
     */
    public SituationalDialoguesResultActivityV11BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private SituationalDialoguesResultActivityV11BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each view is cast from its slot and passed in the base class's field order; the 0 is the
        // number of observable local fields, so onFieldChange never has a field to handle.
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.BackView) bindings[38]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (com.velberia.ciba.ui.library.theme.widget.layout.GradientLinearLayout) bindings[19]
            , (android.widget.ProgressBar) bindings[36]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.ImageView) bindings[26]
            , (com.velberia.comui.ObservableScrollView) bindings[22]
            , (com.velberia.comui.weiget.GradientView) bindings[31]
            , (com.velberia.comui.weiget.GradientView) bindings[33]
            , (com.velberia.comui.ExpandableLinearLayout) bindings[30]
            , (com.velberia.comui.ExpandableLinearLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[29]
            , (com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine) bindings[25]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[37]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (com.velberia.ciba.ui.library.theme.widget.layout.StylableLinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[23]
            , (com.velberia.ciba.ui.library.theme.widget.layout.StylableLinearLayout) bindings[28]
            , (com.velberia.ciba.ui.library.theme.widget.StatusBarHolder) bindings[20]
            , (com.velberia.ciba.ui.library.theme.widget.layout.StylableLinearLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[18]
            );
        // Tags on the views that take bound values are cleared once they have been located;
        // setRootTag then stores this binding on the root view.
        this.bannerSubtitle.setTag(null);
        this.bannerTitle.setTag(null);
        this.bannerView.setTag(null);
        this.beatNum.setTag(null);
        this.mboundView0 = (com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.netLayout.setTag(null);
        this.score.setTag(null);
        this.showAllLL.setTag(null);
        this.showAllLLWord.setTag(null);
        this.subTitle.setTag(null);
        this.tipsLayout.setTag(null);
        this.tipsTitle.setTag(null);
        this.wordLayout.setTag(null);
        this.wordTipsTitle.setTag(null);
        this.wordTitle.setTag(null);
        setRootTag(root);
        // Forces a first pass, so even with no bean set the bound texts are set to null, the score
        // reads 0 and the optional sections are hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assignment, not OR, so a pending 0x1 is folded into 0x2; executeBindings treats both the
        // same because it tests 0x3.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the initial all-ones value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 4, the bean, is accepted; any other id returns false and changes
        // nothing, and a non-bean object for id 4 fails the cast with ClassCastException.
        boolean variableSet = true;
        if (4 == variableId) {
            setBean((com.velberia.situationaldialogues.SituationalDialoguesResultBeanV11) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.velberia.situationaldialogues.SituationalDialoguesResultBeanV11 Bean) {
        // The field is written before its dirty bit, and executeBindings reads mBean only after
        // clearing the mask, so a bean set during a pass leaves its bit pending and is shown on
        // the next pass.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that variable 4 changed; requestRebind schedules
        // executeBindings instead of running it now.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so changes made while views are being updated set
        // fresh bits rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velberia.situationaldialogues.SituationalDialoguesResultBeanV11 bean = mBean;
        // These defaults are what reaches the views when the bean or one of its parts is null.
        java.lang.String beanPunchTitle = null;
        java.lang.String beanPunchTotalPunchNum = null;
        java.lang.String beanPunchLearnNum = null;
        java.lang.String beanResultRankInfo = null;
        java.lang.String scoreText = null;
        java.lang.String beanResultGainTipsTitle = null;
        java.lang.String beanResultGainTipsSubTitle = null;
        java.lang.String beanWordTitle = null;
        java.lang.String beanWordTipTitle = null;
        java.lang.String beanBannerTitle = null;
        java.lang.String beanBannerSubTitle = null;
        int bannerViewVisibility = 0;
        int showAllLLVisibility = 0;
        int showAllLLWordVisibility = 0;
        int tipsLayoutVisibility = 0;
        int wordLayoutVisibility = 0;

        // Each part is read only if its parent is non-null, so a null bean or a null punch,
        // result, word or banner part leaves that part's texts null and its counts and score at 0.
        if ((dirtyFlags & 0x3L) != 0) {
            com.velberia.situationaldialogues.SituationalDialoguesResultBeanV11.PunchBean beanPunch = null;
            com.velberia.situationaldialogues.SituationalDialoguesResultBeanV11.ResultBean beanResult = null;
            com.velberia.situationaldialogues.SituationalDialoguesResultBeanV11.WordBean beanWord = null;
            com.velberia.situationaldialogues.SituationalDialoguesResultBeanV11.BannerBean beanBanner = null;
            int beanResultScore = 0;
            com.velberia.situationaldialogues.SituationalDialoguesResultBeanV11.ResultBean.GainTipsBean beanResultGainTips = null;
            java.util.List<com.velberia.situationaldialogues.SituationalDialoguesResultBeanV11.WordBean.WordsBean> beanWordWords = null;
            java.util.List<java.util.List<com.velberia.situationaldialogues.SituationalDialoguesResultBeanV11.ResultBean.GainTipsBean.TipsBean>> beanResultGainTipsTips = null;
            int beanWordWordsSize = 0;
            int beanResultGainTipsTipsSize = 0;

                if (bean != null) {
                    beanPunch = bean.getPunch();
                    beanResult = bean.getResult();
                    beanWord = bean.getWord();
                    beanBanner = bean.getBanner();
                }
                if (beanPunch != null) {
                    beanPunchTitle = beanPunch.getTitle();
                    beanPunchTotalPunchNum = beanPunch.getTotalPunchNum();
                    beanPunchLearnNum = beanPunch.getLearnNum();
                }
                if (beanResult != null) {
                    beanResultRankInfo = beanResult.getRankInfo();
                    beanResultScore = beanResult.getScore();
                    beanResultGainTips = beanResult.getGainTips();
                }
                if (beanWord != null) {
                    beanWordWords = beanWord.getWords();
                    beanWordTitle = beanWord.getTitle();
                    beanWordTipTitle = beanWord.getTipTitle();
                }
                if (beanBanner != null) {
                    beanBannerTitle = beanBanner.getTitle();
                    beanBannerSubTitle = beanBanner.getSubTitle();
                }
                boolean beanBannerMissing = beanBanner == null;
                if((dirtyFlags & 3) != 0) {
                    if(beanBannerMissing){
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                // The score int is formatted through a string resource; with no result part the
                // value 0 is formatted.
                scoreText = this.score.getResources().getString(R.string.speak_result_score_message, beanResultScore);
                // The banner is hidden whenever the banner part is null, even if the bean itself
                // is present.
                bannerViewVisibility = beanBannerMissing ? View.GONE : View.VISIBLE;
                if (beanResultGainTips != null) {
                    beanResultGainTipsTips = beanResultGainTips.getTips();
                    beanResultGainTipsSubTitle = beanResultGainTips.getSubTitle();
                    beanResultGainTipsTitle = beanResultGainTips.getTitle();
                }
                // A null list leaves its size at 0, so null and empty lists give the same
                // visibility.
                if (beanWordWords != null) {
                    beanWordWordsSize = beanWordWords.size();
                }
                if (beanResultGainTipsTips != null) {
                    beanResultGainTipsTipsSize = beanResultGainTipsTips.size();
                }
                // Words: 0 hides wordLayout and its show-all row; 1 to 3 shows wordLayout only; 4
                // or more, for example 4, shows both.
                boolean showAllWords = beanWordWordsSize > 3;
                boolean hasWords = beanWordWordsSize > 0;
                if((dirtyFlags & 3) != 0) {
                    if(showAllWords){
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }
                if((dirtyFlags & 3) != 0) {
                    if(hasWords){
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 256;
                    }
                }
                // Tips are counted by the outer list, whose elements are themselves lists; two
                // groups of five tips give size 2, so tipsLayout shows and showAllLL stays hidden.
                boolean hasTips = beanResultGainTipsTipsSize > 0;
                boolean showAllTips = beanResultGainTipsTipsSize > 3;
                if((dirtyFlags & 3) != 0) {
                    if(hasTips){
                        dirtyFlags |= 8;
                    } else {
                        dirtyFlags |= 4;
                    }
                }
                if((dirtyFlags & 3) != 0) {
                    if(showAllTips){
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
                showAllLLWordVisibility = showAllWords ? View.VISIBLE : View.GONE;
                wordLayoutVisibility = hasWords ? View.VISIBLE : View.GONE;
                tipsLayoutVisibility = hasTips ? View.VISIBLE : View.GONE;
                showAllLLVisibility = showAllTips ? View.VISIBLE : View.GONE;
        }
        // Same mask as the block above, so views are written only on passes that computed fresh
        // values.
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText leaves a view untouched when the new text equals its
            // current text, which avoids needless relayouts on repeated passes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bannerSubtitle, beanBannerSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bannerTitle, beanBannerTitle);
            this.bannerView.setVisibility(bannerViewVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.beatNum, beanResultRankInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, beanPunchLearnNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, beanPunchTotalPunchNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, beanPunchTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.score, scoreText);
            this.showAllLL.setVisibility(showAllLLVisibility);
            this.showAllLLWord.setVisibility(showAllLLWordVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitle, beanResultGainTipsSubTitle);
            this.tipsLayout.setVisibility(tipsLayoutVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tipsTitle, beanResultGainTipsTitle);
            this.wordLayout.setVisibility(wordLayoutVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wordTipsTitle, beanWordTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wordTitle, beanWordTipTitle);
        }
    }

    /**
     * No observable fields are registered, so field-change callbacks never trigger a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
