/*
 * Fills the header of a Collins result page for one looked-up word: the word text, the wordbook
 * add button, the error-report button, the pronunciation-practice entry and the phonetic display.
 * The constructor looks up the views once from the root it is given, and doIt binds them to a
 * result bean; doIt can be called again with a new bean. doIt also subscribes, together with the
 * fragment, to glossary state events, so that the add button's icon and label follow changes made
 * elsewhere to the same word.
 */
package com.velberia.dictionary.collins;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.TranslateResultXiaobaiBean;
import com.velberia.bean.dict.GlossaryStateBean;
import com.velberia.ciba.base.eventbus.EventBusUtils;
import com.velberia.dictionary.dialog.DictTipsDialogUtils;
import com.velberia.fragment.ErrorReportDialogFragment;
import com.velberia.glossary.GlossaryUtils;
import com.velberia.interfaces.OnToolsBarItemClickListener;
import com.velberia.util.TranslateResultUtils;
import com.velberia.util.Utils;
import com.velberia.wordreading.WordReadingTool;

import java.util.ArrayList;

public class CollinsResultTopHandler {
    /**
     * words and types are reset on each doIt that shows the practice entry, and then hold a single
     * entry: the word and a fixed label.
     */
    private ArrayList<String> words = new ArrayList<>();
    private ArrayList<String> types = new ArrayList<>();

    private View mTopView;
    private View mSpeakPractice;
    private ImageView mIvAdd;
    private TextView mIvAddTv;
    LinearLayout llAddWord;
    private View mErrorReport;//纠错按钮
    Fragment mFragment;
    private TextView tvWord;//柯林斯当前搜索单词
    private OnToolsBarItemClickListener mOnToolsBarItemClickListener;
    /**
     * The view must contain every id looked up here; the fragment later supplies the child
     * fragment manager, the activity for tip dialogs, and the owner passed to the event
     * subscription.
     */
    public CollinsResultTopHandler(View view, Fragment fragment,  OnToolsBarItemClickListener listener) {
        mTopView = view.findViewById(R.id.top_view);
        mSpeakPractice = view.findViewById(R.id.ll_speak_practice);
        mIvAdd = view.findViewById(R.id.add_word);
        mIvAddTv = (TextView) view.findViewById(R.id.add_word_tv);
        llAddWord = (LinearLayout) view.findViewById(R.id.ll_add_word);
        mErrorReport = view.findViewById(R.id.ll_error_report);
        mFragment = fragment;
        tvWord = (TextView) view.findViewById(R.id.current_word);
        mOnToolsBarItemClickListener = listener;
    }

    public void doIt(final TranslateResultXiaobaiBean translateXiaobaiBean) {

        tvWord.setText(translateXiaobaiBean.word);
        // Sets the add button's initial icon and label from whether the word is already in the
        // wordbook.
        GlossaryUtils.checkWordInWordbook(KApp.getApplication(), translateXiaobaiBean.word, mIvAdd, false, mFragment,mIvAddTv);
        mErrorReport.setOnClickListener(v -> {
       // The report dialog gets the word and "0", and is shown as a child of mFragment so it
       // belongs to that fragment's manager.
       ErrorReportDialogFragment errorReportDialogFragment = ErrorReportDialogFragment.newInstance(translateXiaobaiBean.word, "0");
            errorReportDialogFragment.setOnToolsBarItemClickListener(mOnToolsBarItemClickListener);
            errorReportDialogFragment.show(mFragment.getChildFragmentManager(), "");
        });
        // Adding or removing the word is delegated to GlossaryUtils; the listener lets it show a
        // tip dialog anchored to the add-word row.
        llAddWord.setOnClickListener(v -> GlossaryUtils.onBtnAddWordClicked(translateXiaobaiBean.word,mFragment,mIvAdd,false,mIvAddTv,
                new DictTipsDialogUtils.TipsDialogListener() {
                    @Override
                    public void showDialog() {
                        DictTipsDialogUtils.makeDialog(mFragment.getActivity(), llAddWord);
                    }
                })
        );

        // The practice entry appears only for a non-Chinese result that has at least one baseInfo
        // entry, and it opens practice for the first entry.
        if(!translateXiaobaiBean.isCn && translateXiaobaiBean.baseInfo != null && translateXiaobaiBean.baseInfo.size() >0) {
            mSpeakPractice.setVisibility(View.VISIBLE);
            // Cleared first so that repeated doIt calls don't accumulate entries.
            words.clear();
            types.clear();
            words.add(translateXiaobaiBean.word);
            types.add("所查询的单词");
            mSpeakPractice.setOnClickListener(v -> WordReadingTool.startWordResultReadingActivity(mTopView.getContext(), translateXiaobaiBean.baseInfo.get(0) ));
        } else {
            mSpeakPractice.setVisibility(View.GONE);
        }

        if(translateXiaobaiBean.baseInfo != null && translateXiaobaiBean.baseInfo.size() > 0) {//是否显示音标
            mTopView.setVisibility(View.VISIBLE);
            // The dp values 30, 10 and 14 are converted to pixels for the symbol layout; the
            // returned flag then decides whether practice stays visible.
            boolean res = TranslateResultUtils.handlehorizontalSymbolDisplay(mTopView.getContext(), mTopView, translateXiaobaiBean.baseInfo, Utils.dip2px(mTopView.getContext(),30.0f),
                    Utils.dip2px(mTopView.getContext(),10.0f), Utils.dip2px(mTopView.getContext(),14.0f),translateXiaobaiBean.isLocal);
            // Practice is hidden again if it was shown above but the symbol display returned
            // false; for example, an English word with baseInfo but res == false ends with
            // practice gone.
            if(mSpeakPractice.getVisibility() == View.VISIBLE) {
                mSpeakPractice.setVisibility(res ? View.VISIBLE : View.GONE);
            }
        } else {
            if(translateXiaobaiBean.translateType == 2) {//短语结果不显示音标
                mTopView.setVisibility(View.GONE);
            } else {//无结果不显示音标
                mTopView.setVisibility(View.GONE);
            }
        }

        // Any event that lists this exact word updates the icon and label: state true gives the
        // check icon with "已添加", false gives the add icon with "生词本". Null or empty word lists are
        // ignored.
        EventBusUtils.observeEvent("IdentityTranslateResultTopWordHandler", GlossaryStateBean.class,
                mFragment, new Observer<GlossaryStateBean>() {
                    @Override
                    public void onChanged(GlossaryStateBean glossaryStateBean) {
                        if (glossaryStateBean != null && glossaryStateBean.getWords() != null && glossaryStateBean.getWords().size() > 0) {
                            for (String word : glossaryStateBean.getWords()) {
                                if (translateXiaobaiBean.word.equals(word)) {
                                    if (glossaryStateBean.isState()) {
                                        mIvAdd.setImageResource(R.drawable.library_icon_30_check);
                                        mIvAddTv.setText("已添加");
                                    } else {
                                        mIvAdd.setImageResource(R.drawable.library_icon_30_add);
                                        mIvAddTv.setText("生词本");
                                    }

                                }
                            }
                        }
                    }
                });
    }
}
