/*
 * Fills the top card of a translation result, covering the word text, an ad image, the error
 * report entry and the word book add icon, with all views looked up once in the constructor. doIt
 * resets the card for a new result bean and picks visibility by translateType and language. doIt
 * hides the ad image, and handleSmallAd shows it again when there is an ad. Adding a word goes
 * through the word book dialog, or straight into the only book when there is just one, and then
 * the add icon is refreshed from the database.
 */
package com.velberia.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.BookBean;
import com.velberia.bean.TranslateResultXiaobaiBean;
import com.velberia.bean.dict.ADStream;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.AddWordDialog;
import com.velberia.fragment.ErrorReportDialogFragment;
import com.velberia.interfaces.OnToolsBarItemClickListener;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

import java.util.ArrayList;

/**
 * 结果页顶部的卡片 包含音标 加入词单等图标
 *
 */
public class TranslateResultTopWordHandler {
    private ArrayList<String> words = new ArrayList<String>();
    private ArrayList<String> types = new ArrayList<String>();
    private Context mContext;
    private TextView mTvTags;
    private TextView tvSymbolHint;
    private View llAddWord;
    private View llSpeakSkill;
    private TextView tvSpeakSkill;
    private ImageView ivResultOperation;
    private View mTopView;
    private ImageView mIvAdd;
    private View mErrorReport;
    private View mSpeakPractice;
    private Fragment mFragment;
    private TextView chineseView;
    private View chineseViewDivider;
    private View symbolView;
    private TextView tvWord;
    private View reciteTopDivider;
    private boolean mIsRecite = false;
    /**
     * Set only when the fragment implements OnToolsBarItemClickListener; otherwise it stays null
     * and is passed as null to the error report dialog.
     */
    private OnToolsBarItemClickListener mOnToolsBarItemClickListener;

    public TranslateResultTopWordHandler(View rootView, Fragment fragment, boolean isRecite) {
        mContext = fragment.getActivity();
        mTopView = rootView.findViewById(R.id.top_view);
        llAddWord = rootView.findViewById(R.id.ll_add_word);
        ivResultOperation = (ImageView) rootView.findViewById(R.id.iv_result_operation);
        mIvAdd = (ImageView) rootView.findViewById(R.id.add_word);
        mTvTags = (TextView) rootView.findViewById(R.id.tags);
        mFragment = fragment;
        mIsRecite = isRecite;
        mErrorReport = rootView.findViewById(R.id.ll_error_report);
        mSpeakPractice = rootView.findViewById(R.id.ll_speak_practice);
        tvSymbolHint = (TextView) rootView.findViewById(R.id.tv_symbol_hint);
        chineseView = (TextView) rootView.findViewById(R.id.chinese_view);
        symbolView = rootView.findViewById(R.id.symbol_area);
        tvWord = (TextView) rootView.findViewById(R.id.current_word);
        reciteTopDivider = rootView.findViewById(R.id.recite_top_divider);
        if (fragment instanceof OnToolsBarItemClickListener) {
            mOnToolsBarItemClickListener = (OnToolsBarItemClickListener) fragment;
        }
        llSpeakSkill = rootView.findViewById(R.id.ll_tik_tok_entry);
        tvSpeakSkill = (TextView) rootView.findViewById(R.id.tv_word_speak_skill_num);
        chineseViewDivider = rootView.findViewById(R.id.chinese_view_divider);
    }

    /**
     * Steps the size down one sp at a time from 32 to 16. It stops at the first size whose
     * measured width fits within the screen width minus Utils.dip2pxFloat(24), and stays at 16 if
     * none fits. Example: with a 72px margin on a 1080px wide screen, the width limit is 1008px.
     */
    private void checkEnglishFontSize(TextView tvWord, String word) {
        //根据字符串宽度,来自动设置字体大小
        for (int i = 32; i >= 16; i--) {
            tvWord.setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
            if (tvWord.getPaint().measureText(word) <= Utils.getScreenMetrics(mContext).widthPixels - Utils.dip2pxFloat(mContext, 24)) {
                break;
            }
        }
    }

    /**
     * Same stepping as checkEnglishFontSize, but from 26 down to 15 sp.
     */
    private void checkChineseFontSize(TextView tvWord, String word) {
        //根据字符串宽度,来自动设置字体大小
        for (int i = 26; i >= 15; i--) {
            tvWord.setTextSize(TypedValue.COMPLEX_UNIT_SP, i);
            if (tvWord.getPaint().measureText(word) <= Utils.getScreenMetrics(mContext).widthPixels - Utils.dip2pxFloat(mContext, 24)) {
                break;
            }
        }
    }

    public void handleSmallAd(final ADStream stream) {
        try {
            // A missing ad or ad bean changes nothing.
            if (stream == null || stream.mBean == null) {
                return;
            }
            // parseInt throws on a non-numeric jumpType; the catch then leaves the image's
            // visibility unchanged and sets no new listener.
            final int jumpType = Integer.parseInt(stream.mBean.jumpType);
            ImageLoaderUtils.loadImageFormat8888(
                    ivResultOperation,
                    stream.mBean.imgUrl,
                    false,
                    0
            );
            // The show URL is reported when the image load is requested.
            Utils.processShowUrl(stream.mBean);
            ivResultOperation.setOnClickListener(v -> {
                // A click records a buy trace, reports the click URL, then jumps using the
                // pre-parsed type and the ad link.
                PayTraceEditor.newInstance().addBuyTrace(stream.mBean);
                Utils.processClickUrl(stream.mBean);
                // jumpType is parsed once above, inside the try, so a bad value never reaches
                // the listener.
                Utils.urlJump(mContext, jumpType, stream.mBean.link, "", 0L);
            });
            // Made visible last, so a failure earlier in the block keeps the image from showing.
            ivResultOperation.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the card for a new result by hiding the ad image, speak entries, symbol hint, tags
     * and Chinese divider before the branch below. bean and bean.baseInfo must be non-null.
     */
    public void doIt(TranslateResultXiaobaiBean bean) {
        ivResultOperation.setVisibility(View.GONE);
        tvWord.setText(bean.word);
        llSpeakSkill.setVisibility(View.GONE);
        tvSymbolHint.setVisibility(View.GONE);
        chineseViewDivider.setVisibility(View.GONE);
        mSpeakPractice.setVisibility(View.GONE);
        mTvTags.setVisibility(View.GONE);
        llSpeakSkill.setVisibility(View.GONE);
        // The error report dialog gets the current word, "0" and the fragment's toolbar listener,
        // and is shown on the child fragment manager so it follows the fragment's lifecycle.
        mErrorReport.setOnClickListener(v -> {
            ErrorReportDialogFragment fragement = ErrorReportDialogFragment.newInstance(bean.word, "0");
            fragement.setOnToolsBarItemClickListener(mOnToolsBarItemClickListener);
            fragement.show(mFragment.getChildFragmentManager(), "");
        });
        // Branches on translateType: 1 with non-empty baseInfo splits on isCn, 2 sets a 15sp size
        // on chineseView, and anything else, including 1 with empty baseInfo, falls to the last
        // branch. Every branch hides the add word row, the top view and chineseView.
        if (bean.baseInfo.size() > 0 && (bean.translateType == 1)) {
            if (bean.isCn) {
                llAddWord.setVisibility(View.GONE);
                mTopView.setVisibility(View.GONE);
                chineseView.setVisibility(View.GONE);
                chineseView.setText(bean.word);
                chineseView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
            } else {
                llAddWord.setVisibility(View.GONE);
                mTopView.setVisibility(View.GONE);
                // The top divider shows only on the recite screen, and only in this branch.
                if (mIsRecite) {
                    reciteTopDivider.setVisibility(View.VISIBLE);
                } else {
                    reciteTopDivider.setVisibility(View.GONE);
                }
                chineseView.setVisibility(View.GONE);
                symbolView.setVisibility(View.GONE);
            }
        } else if (bean.translateType == 2) {
            llAddWord.setVisibility(View.GONE);
            mTopView.setVisibility(View.GONE);
            chineseView.setVisibility(View.GONE);
            chineseView.setText(bean.word);
            chineseView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else {
            llAddWord.setVisibility(View.GONE);
            chineseView.setVisibility(View.GONE);
            mTopView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks DBManage whether word is in a word book and sets the active or default add icon to
     * match. The callback does nothing once the fragment is detached or data is null, and
     * isSuccess is passed through unchanged.
     */
    private void checkWordInWordbook(final Context mContext, final String word, final ImageView ivAdd, final boolean isSuccess, final Fragment fragment) {
        DBManage.getInstance(mContext).checkWordIsInWordbook(word, (data, inwb) -> {
            if (fragment != null && !fragment.isAdded()) {
                return;
            }
            if (data == null) {
                return;
            }
            if (ivAdd != null) {
                if (inwb) {
                    ivAdd.setImageResource(R.drawable.library_icon_50_add_wordsbook_active);
                } else {
                    ivAdd.setImageResource(R.drawable.library_icon_50_add_wordsbook_default);
                }

            }
        }, isSuccess);
    }

    public void changeAddWordIconToSuccess() {
        mIvAdd.setImageResource(R.drawable.icon_translate_result_add_word_success_2018);
    }

    /**
     * Logs and counts the click, then loads the non-deleted word books for the dialog. With a
     * single book the word goes straight into it and the dialog never shows; otherwise the book
     * chosen in the dialog is used.
     */
    private void onBtnAddWordClicked(final String word) {
        KsoStatic.onEvent(
                EventParcel.newBuilder()
                        .eventName("search_common_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("use_function", "addtowordnote")
                        .build()
        );
        Utils.addIntegerTimesAsync(mContext, "addtowordsnote", 1);
        DBManage dbManage = DBManage.getInstance(mContext);
        AddWordDialog dialog = new AddWordDialog
                .Builder(mContext)
                .setData(DBManage.getInstance(mContext).fetchNoDeleteGlossaryForAddList())
                .setIsChangeTop(true)
                .setOnChooseListener((selectedType, selectedBookName) -> {
                    // The source tag marks words added from the recite screen apart from
                    // query-result adds. After the insert, the add icon is re-read from the
                    // database rather than set directly.
                    dbManage.insertNewWord(word, "", "", selectedType, mIsRecite ? "learnwordsresult" : "queryresult");
                    KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, selectedBookName));
                    checkWordInWordbook(KApp.getApplication(), word, mIvAdd, true, mFragment);
                    Utils.showNoLoginNoSyncHint(mContext);
                })
                .getDialog();

        if (dialog.isSingle()) {
            BookBean selectedBean = dialog.getSingleBean();
            // Same insert, toast, icon refresh and hint as the dialog path, applied to the only
            // book.
            dbManage.insertNewWord(word, "", "", selectedBean.getBookId(), mIsRecite ? "learnwordsresult" : "queryresult");
            KToast.show(mContext, mContext.getString(R.string.add_new_word_sucess, selectedBean.getBookName()));
            checkWordInWordbook(KApp.getApplication(), word, mIvAdd, true, mFragment);
            Utils.showNoLoginNoSyncHint(mContext);
        } else {
            dialog.show();
        }
    }
}
