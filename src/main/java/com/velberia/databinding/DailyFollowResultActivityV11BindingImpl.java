/*
 * Pushes the fields of a DailyFollowResultBeanV11 into the views of the result layout: text for
 * the titles, rank, score and learn count, and visibility for the banner, score icons, tips and
 * word sections. The constructor maps tagged and id-carrying views into a 40-slot array, hands
 * them to the parent, clears their tags and calls invalidateAll. setBean and invalidateAll only
 * raise bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the object lock, and when bit 0x1 or 0x2 is set it recomputes every value from the
 * bean and writes it to the views. A null bean or a null nested section leaves texts null and
 * hides the banner, tips and word blocks.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.BackView;
import com.velberia.ciba.ui.library.theme.widget.StatusBarHolder;
import com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsRelativeLayout;
import com.velberia.ciba.ui.library.theme.widget.layout.GradientLinearLayout;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableLinearLayout;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine;
import com.velberia.comui.ExpandableLinearLayout;
import com.velberia.comui.ObservableScrollView;
import com.velberia.comui.weiget.GradientView;
import com.velberia.situationaldialogues.DailyFollowResultBeanV11;

import java.util.List;

public class DailyFollowResultActivityV11BindingImpl extends DailyFollowResultActivityV11Binding {

    /**
     * No included layouts take part, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 19 to 39 of the bindings array; slots 0 to 18 belong to the views
        // found by their binding tags, so one walk of the tree fills all slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.yd_alert_network, 19);
        sViewsWithIds.put(R.id.bili_list_tittle, 20);
        sViewsWithIds.put(R.id.view_status_bar_holder, 21);
        sViewsWithIds.put(R.id.iv_back, 22);
        sViewsWithIds.put(R.id.contentScrollView, 23);
        sViewsWithIds.put(R.id.view_icon, 24);
        sViewsWithIds.put(R.id.rank_view, 25);
        sViewsWithIds.put(R.id.goChangeTextView, 26);
        sViewsWithIds.put(R.id.btIcon, 27);
        sViewsWithIds.put(R.id.shareBt, 28);
        sViewsWithIds.put(R.id.view_record_layout, 29);
        sViewsWithIds.put(R.id.expandLl_root, 30);
        sViewsWithIds.put(R.id.expandLL, 31);
        sViewsWithIds.put(R.id.exchange_cover_view, 32);
        sViewsWithIds.put(R.id.expandLL_word, 33);
        sViewsWithIds.put(R.id.exchange_cover_view_word, 34);
        sViewsWithIds.put(R.id.banner_image, 35);
        sViewsWithIds.put(R.id.book_sort_progressbarRl, 36);
        sViewsWithIds.put(R.id.book_sort_progressbar, 37);
        sViewsWithIds.put(R.id.load_text, 38);
        sViewsWithIds.put(R.id.back_view, 39);
    }
    // views
    @NonNull
    private final CustomInsetsRelativeLayout mboundView0;
    /**
     * Slots 3 to 6 have no public field, so they are held only here; 3 and 4 follow result.isShow,
     * while 5 and 6 show the punch learn count and title.
     */
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;

    /**
     * mapBindings walks root once and returns 40 slots, one more than the highest index 39 used in
     * sViewsWithIds; the private constructor then casts each slot to its field type.
     */
    public DailyFollowResultActivityV11BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private DailyFollowResultActivityV11BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable child objects are tracked, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.BackView) bindings[39]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (com.velberia.ciba.ui.library.theme.widget.layout.GradientLinearLayout) bindings[20]
            , (android.widget.ProgressBar) bindings[37]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.ImageView) bindings[27]
            , (com.velberia.comui.ObservableScrollView) bindings[23]
            , (com.velberia.comui.weiget.GradientView) bindings[32]
            , (com.velberia.comui.weiget.GradientView) bindings[34]
            , (com.velberia.comui.ExpandableLinearLayout) bindings[31]
            , (com.velberia.comui.ExpandableLinearLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[30]
            , (com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine) bindings[26]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[38]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[28]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (com.velberia.ciba.ui.library.theme.widget.layout.StylableLinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[24]
            , (com.velberia.ciba.ui.library.theme.widget.layout.StylableLinearLayout) bindings[29]
            , (com.velberia.ciba.ui.library.theme.widget.StatusBarHolder) bindings[21]
            , (com.velberia.ciba.ui.library.theme.widget.layout.StylableLinearLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[19]
            );
        // Clears the tags that mapBindings used to find slots 0 to 18, leaving the tag free for
        // other uses; setRootTag then attaches this binding to the root so later bind calls can
        // find it.
        this.bannerSubtitle.setTag(null);
        this.bannerTitle.setTag(null);
        this.bannerView.setTag(null);
        this.beatNum.setTag(null);
        this.mboundView0 = (com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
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
        // Replaces the all-ones initial flag value with 0x2, so the first executeBindings runs the
        // full pass even if setBean is never called; with a null bean that hides the optional
        // sections.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so a pending 0x1 is dropped; that does no harm because
        // executeBindings treats 0x1 and 0x2 alike through the 0x3 mask.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that setBean and executeBindings use, so the long is never
            // seen half written.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the same id that setBean passes to notifyPropertyChanged; any other id returns
        // false and the value is ignored, while a value of the wrong type fails the cast with
        // ClassCastException.
        if (4 == variableId) {
            setBean((com.velberia.situationaldialogues.DailyFollowResultBeanV11) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.velberia.situationaldialogues.DailyFollowResultBeanV11 Bean) {
        // The field is written before the lock is taken; the dirty bit set next makes the
        // following executeBindings read this value.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners for id 4; requestRebind then schedules executeBindings
        // instead of running it immediately.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags in one locked step means a setBean that arrives during
        // the view updates raises a new bit and causes another pass, instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velberia.situationaldialogues.DailyFollowResultBeanV11 bean = mBean;
        java.lang.String beanPunchTitle = null;
        java.lang.String beanPunchLearnNum = null;
        java.lang.String beanResultRankInfo = null;
        java.lang.String scoreString = null;
        java.lang.String beanGainTipsSubTitle = null;
        java.lang.String beanGainTipsTitle = null;
        java.lang.String beanWordTitle = null;
        java.lang.String beanWordTipTitle = null;
        java.lang.String beanBannerTitle = null;
        java.lang.String beanBannerSubTitle = null;
        // Defaults of 0 equal View.VISIBLE, but they reach no view, because every write below sits
        // behind the same 0x3 test as the block that computes them.
        int bannerVisibility = 0;
        int isShowZeroVisibility = 0;
        int tipsLayoutVisibility = 0;
        int wordLayoutVisibility = 0;
        int showAllLLVisibility = 0;
        int showAllLLWordVisibility = 0;

        // The 0x3 mask covers both triggers: 0x1 from setBean and 0x2 from invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {
                com.velberia.situationaldialogues.DailyFollowResultBeanV11.PunchBean punch = null;
                com.velberia.situationaldialogues.DailyFollowResultBeanV11.ResultBean result = null;
                com.velberia.situationaldialogues.DailyFollowResultBeanV11.WordBean word = null;
                com.velberia.situationaldialogues.DailyFollowResultBeanV11.BannerBean banner = null;
                int beanResultIsShow = 0;
                int beanResultScore = 0;
                com.velberia.situationaldialogues.DailyFollowResultBeanV11.ResultBean.GainTipsBean gainTips = null;
                List<com.velberia.situationaldialogues.DailyFollowResultBeanV11.WordBean.WordsBean> beanWords = null;
                List<List<com.velberia.situationaldialogues.DailyFollowResultBeanV11.ResultBean.GainTipsBean.TipsBean>> beanTips = null;
                int beanWordsSize = 0;
                int beanTipsSize = 0;

                // Every nested read is guarded, so a null bean or null section leaves its strings
                // null and its numbers 0 instead of throwing.
                if (bean != null) {
                    // read Bean.punch
                    punch = bean.getPunch();
                    // read Bean.result
                    result = bean.getResult();
                    // read Bean.word
                    word = bean.getWord();
                    // read Bean.banner
                    banner = bean.getBanner();
                }

                if (punch != null) {
                    // read Bean.punch.title
                    beanPunchTitle = punch.getTitle();
                    // read Bean.punch.learnNum
                    beanPunchLearnNum = punch.getLearnNum();
                }
                if (result != null) {
                    // read Bean.result.rankInfo
                    beanResultRankInfo = result.getRankInfo();
                    // read Bean.result.isShow
                    beanResultIsShow = result.getIsShow();
                    // read Bean.result.score
                    beanResultScore = result.getScore();
                    // read Bean.result.gainTips
                    gainTips = result.getGainTips();
                }
                if (word != null) {
                    // read Bean.word.words
                    beanWords = word.getWords();
                    // read Bean.word.title
                    beanWordTitle = word.getTitle();
                    // read Bean.word.tipTitle
                    beanWordTipTitle = word.getTipTitle();
                }
                if (banner != null) {
                    // read Bean.banner.title
                    beanBannerTitle = banner.getTitle();
                    // read Bean.banner.subTitle
                    beanBannerSubTitle = banner.getSubTitle();
                }

                // read Bean.banner == null
                boolean beanBannerNull = banner == null;
            // These ORs only record in the local copy which side each test took, here 0x200 for a
            // null banner and 0x100 otherwise; the view writes test only the 0x3 bits.
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= beanBannerNull ? 0x200L : 0x100L;
            }
                // read Bean.result.isShow == 0
                boolean beanResultIsShowZero = beanResultIsShow == 0;
                // read @string/speak_result_score_message(Bean.result.score)
                scoreString = score.getResources().getString(R.string.speak_result_score_message, java.lang.Integer.valueOf(beanResultScore));
                // A missing banner section hides bannerView with GONE so it takes no space, and
                // its title texts become null in the same pass.
                bannerVisibility = beanBannerNull ? android.view.View.GONE : android.view.View.VISIBLE;
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= beanResultIsShowZero ? 0x20L : 0x10L;
            }

                if (gainTips != null) {
                    // read Bean.result.gainTips.tips
                    beanTips = gainTips.getTips();
                    // read Bean.result.gainTips.subTitle
                    beanGainTipsSubTitle = gainTips.getSubTitle();
                    // read Bean.result.gainTips.title
                    beanGainTipsTitle = gainTips.getTitle();
                }
                if (beanWords != null) {
                    // read Bean.word.words.size()
                    beanWordsSize = beanWords.size();
                }
                // Only an isShow of exactly 0 hides views 3 and 4; any other value, such as 1 or
                // -1, shows them.
                isShowZeroVisibility = beanResultIsShowZero ? android.view.View.GONE : android.view.View.VISIBLE;

                // A word count of 0 hides wordLayout, and a count above 3 also shows
                // showAllLLWord: with 2 words the layout is VISIBLE and the show-all row GONE, and
                // with 5 words both are VISIBLE.
                boolean beanWordsSizeMoreThree = beanWordsSize > 3;
                boolean beanWordsSizeMoreZero = beanWordsSize > 0;
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= beanWordsSizeMoreThree ? 0x80L : 0x40L;
            }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= beanWordsSizeMoreZero ? 0x800L : 0x400L;
            }

                // tips is a list of lists, so this size counts groups, not single tips; a null
                // gainTips or tips list gives 0.
                if (beanTips != null) {
                    // read Bean.result.gainTips.tips.size()
                    beanTipsSize = beanTips.size();
                }
                showAllLLWordVisibility = beanWordsSizeMoreThree ? android.view.View.VISIBLE : android.view.View.GONE;
                wordLayoutVisibility = beanWordsSizeMoreZero ? android.view.View.VISIBLE : android.view.View.GONE;

                // Same thresholds as the words: with 4 groups both tipsLayout and showAllLL are
                // VISIBLE, with 1 group only tipsLayout is, and with 0 both are GONE.
                boolean beanTipsSizeMoreZero = beanTipsSize > 0;
                boolean beanTipsSizeMoreThree = beanTipsSize > 3;
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= beanTipsSizeMoreZero ? 0x8L : 0x4L;
            }
            if((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= beanTipsSizeMoreThree ? 0x2000L : 0x1000L;
            }
                tipsLayoutVisibility = beanTipsSizeMoreZero ? android.view.View.VISIBLE : android.view.View.GONE;
                showAllLLVisibility = beanTipsSizeMoreThree ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.bannerSubtitle, beanBannerSubTitle);
            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so a
            // repeated pass with the same bean leaves the views untouched; a null string clears
            // the text.
            TextViewBindingAdapter.setText(this.bannerTitle, beanBannerTitle);
            this.bannerView.setVisibility(bannerVisibility);
            TextViewBindingAdapter.setText(this.beatNum, beanResultRankInfo);
            // Views 3 and 4 share one computed visibility, so they always appear and disappear
            // together.
            this.mboundView3.setVisibility(isShowZeroVisibility);
            this.mboundView4.setVisibility(isShowZeroVisibility);
            TextViewBindingAdapter.setText(this.mboundView5, beanPunchLearnNum);
            TextViewBindingAdapter.setText(this.mboundView6, beanPunchTitle);
            TextViewBindingAdapter.setText(this.score, scoreString);
            this.showAllLL.setVisibility(showAllLLVisibility);
            this.showAllLLWord.setVisibility(showAllLLWordVisibility);
            TextViewBindingAdapter.setText(this.subTitle, beanGainTipsSubTitle);
            this.tipsLayout.setVisibility(tipsLayoutVisibility);
            TextViewBindingAdapter.setText(this.tipsTitle, beanGainTipsTitle);
            this.wordLayout.setVisibility(wordLayoutVisibility);
            TextViewBindingAdapter.setText(this.wordTipsTitle, beanWordTitle);
            TextViewBindingAdapter.setText(this.wordTitle, beanWordTipTitle);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
