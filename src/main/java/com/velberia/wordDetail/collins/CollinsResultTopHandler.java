/*
 * Fills the header of a word result page from a TranslateResultXiaobaiBean: the constructor looks
 * up the header views once under the given item view, and doIt then sets the word text, wires the
 * error-report, add-to-wordbook and speaking-practice clicks, lays out phonetic symbols and
 * subscribes to wordbook state changes. doIt can run again for new data; each call replaces the
 * click listeners and registers another observer through EventBusUtils with the fragment as
 * lifecycle owner.
 */
package com.velberia.wordDetail.collins;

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

/** 
 * Collins 单词结果页顶部view部分数据处理的handler。
 */
public class CollinsResultTopHandler {
    private View mTopView;
    private View mSpeakPractice;
    public LinearLayout llAddWord;
    public ImageView mIvAdd;
    public TextView mIvAddTv;
    private View mErrorReport;
    public Fragment mFragment;
    private TextView tvWord;

    private ArrayList<String> words = new ArrayList<>();
    private ArrayList<String>  types = new ArrayList<>();

    private OnToolsBarItemClickListener mOnToolsBarItemClickListener;

    /**
     * All views are found under itemView, so it must contain every id looked up here; fragment
     * supplies the child fragment manager, activity and lifecycle that the click handlers and
     * observer use later.
     */
    public CollinsResultTopHandler(View itemView, Fragment fragment, OnToolsBarItemClickListener onToolsBarItemClickListener) {
        mTopView = itemView.findViewById(R.id.d08);
        mSpeakPractice = itemView.findViewById(R.id.bjv);
        mIvAdd = itemView.findViewById(R.id.cw);
        mIvAddTv = itemView.findViewById(R.id.cz);
        llAddWord = itemView.findViewById(R.id.bgl);
        mErrorReport = itemView.findViewById(R.id.bhn);
        mFragment = fragment;
        tvWord = itemView.findViewById(R.id.a5y);
        mOnToolsBarItemClickListener = onToolsBarItemClickListener;
    }

    public void doIt(TranslateResultXiaobaiBean data) {
        tvWord.setText(data.word);
        /*
         * 判断该单词是否在生词本里
         */
        GlossaryUtils.checkWordInWordbook(KApp.getApplication(), data.word, mIvAdd, false, mFragment, mIvAddTv);
        /*
         * 事件绑定
         */
        mErrorReport.setOnClickListener(v -> {
            // The report dialog is built on each click from the word captured by this doIt call,
            // gets the toolbar listener passed through, and is hosted by the fragment's child
            // fragment manager with an empty tag.
            ErrorReportDialogFragment errorReportDialogFragment = ErrorReportDialogFragment
                    .newInstance(data.word, "0");
            errorReportDialogFragment.setOnToolsBarItemClickListener(mOnToolsBarItemClickListener);
            errorReportDialogFragment.show(mFragment.getChildFragmentManager(), "");
        });

        llAddWord.setOnClickListener(v -> {
            // 添加生词到生词本
            GlossaryUtils.onBtnAddWordClicked(data.word, mFragment, mIvAdd, false, mIvAddTv,
                    new DictTipsDialogUtils.TipsDialogListener() {
                        @Override
                        public void showDialog() {
                            // The tips dialog is built only when GlossaryUtils calls back
                            // showDialog, and it is anchored on the add-word row.
                            DictTipsDialogUtils.makeDialog(mFragment.getActivity(), llAddWord);
                        }
                    });
        });

        // Speaking practice needs a non-Chinese query with at least one baseInfo entry, because
        // the click opens reading for baseInfo.get(0); any other data hides the button.
        if(!data.isCn && data.baseInfo!=null && data.baseInfo.size()>0) {
            mSpeakPractice.setVisibility(View.VISIBLE);
            words.clear();
            types.clear();
            words.add(data.word);
            types.add("所查询的单词");
            mSpeakPractice.setOnClickListener(view -> {
                WordReadingTool.startWordResultReadingActivity(mTopView.getContext(), data.baseInfo.get(0));
            });
        }else{
            mSpeakPractice.setVisibility(View.GONE);
        }

        //处理音标,和放音按钮
        if(data.baseInfo!=null && data.baseInfo.size()>0) {
            mTopView.setVisibility(View.VISIBLE);
            // The three sizes are given in dp and converted to pixels for the header's display
            // density, then passed with the baseInfo list and the isLocal flag; the returned flag
            // decides whether audio practice may stay visible.
            boolean showAudioPractice = TranslateResultUtils.handlehorizontalSymbolDisplay(mTopView.getContext(),mTopView, data.baseInfo,
                    Utils.dip2px(mTopView.getContext(), 30),
                    Utils.dip2px(mTopView.getContext(), 10),
                    Utils.dip2px(mTopView.getContext(), 14),
                    data.isLocal);

            // This step can only hide the button, never show it: an English word with baseInfo
            // whose symbol layout returns false ends up GONE, while a Chinese query stays GONE
            // whatever is returned.
            if (mSpeakPractice.getVisibility() == View.VISIBLE) {
                mSpeakPractice.setVisibility(showAudioPractice?View.VISIBLE:View.GONE);
            }
        }else if(data.translateType == 2){
            // Without baseInfo the header is hidden whether or not translateType is 2.
            mTopView.setVisibility(View.GONE);
        }else{//无音标的结果
            mTopView.setVisibility(View.GONE);
        }

        /*
         * 监听 添加到生词本的变化
         */
        EventBusUtils.observeEvent("IdentityTranslateResultTopWordHandler", GlossaryStateBean.class, mFragment,
                new Observer<GlossaryStateBean>() {
            @Override
            public void onChanged(GlossaryStateBean bean) {
                // Events without words are ignored; otherwise every listed word equal to the
                // displayed one sets the icon and label from isState, so a bean carrying the same
                // word twice just applies the same state twice.
                if (bean != null && bean.getWords() != null && bean.getWords().size() > 0) {
                    for (String word : bean.getWords()) {
                        if (data.word.equals(word)) {
                            if (bean.isState()) {
                                mIvAdd.setImageResource(R.drawable.an8);
                                mIvAddTv.setText("已添加");
                            } else {
                                mIvAdd.setImageResource(R.drawable.an3);
                                mIvAddTv.setText("生词本");
                            }
                        }
                    }
                }
            }
        });
    }
}
