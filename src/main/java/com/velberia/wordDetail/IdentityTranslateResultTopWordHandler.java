/*
 * Fills in the header of a word lookup result from a TranslateIdentityXiaobaiBean: the word text,
 * the wordbook add button, the tag row, the pronunciation practice entry and the phonetic symbol
 * row. The constructor looks up every view from the given root and keeps the fragment. doIt is
 * then called with the bean; it sets each view's content and visibility and wires the click
 * listeners. It also subscribes to GlossaryStateBean events with the fragment as owner, so the add
 * button's icon and label follow wordbook changes made elsewhere.
 */
package com.velberia.wordDetail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.TranslateIdentityXiaobaiBean;
import com.velberia.bean.dict.GlossaryStateBean;
import com.velberia.ciba.base.eventbus.EventBusUtils;
import com.velberia.dictionary.dialog.DictTipsDialogUtils;
import com.velberia.glossary.GlossaryUtils;
import com.velberia.interfaces.OnToolsBarItemClickListener;
import com.velberia.util.TranslateResultUtils;
import com.velberia.util.Utils;
import com.velberia.wordreading.WordReadingTool;

import java.util.ArrayList;

public class IdentityTranslateResultTopWordHandler {

    private Context mContext;
    private View mTopView;
    private LinearLayout llTags;
    /**
     * Forwarded to GlossaryUtils.onBtnAddWordClicked when the add button is clicked.
     */
    private boolean mIsRecite = false;
    /**
     * Cleared and refilled with just the queried word each time doIt shows the practice entry;
     * types gets the matching label.
     */
    private ArrayList<String> words = new ArrayList<>();
    private ArrayList<String> types = new ArrayList<>();
    private View mSpeakPractice;
    public ImageView mIvAdd;
    public TextView mIvAddTv;
    public View llAddWord;
    public Fragment mFragment;
    private View symbolView;
    private TextView tvWord;
    /**
     * Stays null unless the fragment passed to the constructor implements
     * OnToolsBarItemClickListener.
     */
    private OnToolsBarItemClickListener mOnToolsBarItemClickListener;

    /**
     * The fragment must be attached when this runs, because mContext comes from getActivity(),
     * which is null for a detached fragment.
     */
    public IdentityTranslateResultTopWordHandler(View view,Fragment mFragment,boolean isRecite) {
        if (isRecite) {
            View recite = view.findViewById(R.id.f5);
            recite.setVisibility(View.GONE);
        }
        mContext = mFragment.getActivity();
        mTopView = view.findViewById(R.id.d08);
        llTags = view.findViewById(R.id.bg3);
        TabLayout mSource = ((TabLayout) view.findViewById(R.id.dvi));
        ImageView ivPicture = (ImageView) view.findViewById(R.id.x2);
        RecyclerView mTags = (RecyclerView) view.findViewById(R.id.c_5);
        mSpeakPractice = view.findViewById(R.id.bjv);
        mIvAdd = view.findViewById(R.id.cw);
        mIvAddTv = view.findViewById(R.id.cz);
        llAddWord = view.findViewById(R.id.bgl);
        this.mFragment = mFragment;
        this.mIsRecite = isRecite;
        symbolView = view.findViewById(R.id.csg);
        tvWord = view.findViewById(R.id.a5y);
        if (mFragment instanceof OnToolsBarItemClickListener) {
            mOnToolsBarItemClickListener = (OnToolsBarItemClickListener) mFragment;
        }
    }

    /**
     * Can be called again for a new bean; views are overwritten, but a new glossary observer is
     * registered on every call.
     */
    public void doIt(TranslateIdentityXiaobaiBean xiaobaiBean) {

        tvWord.setText(xiaobaiBean.word);
        // Sets the button's starting icon and label from the wordbook before any click or event
        // arrives.
        GlossaryUtils.checkWordInWordbook(KApp.getApplication(), xiaobaiBean.word, mIvAdd, false, mFragment, mIvAddTv);
        // 添加单词到生词本
        llAddWord.setOnClickListener(v -> {
            GlossaryUtils.onBtnAddWordClicked(xiaobaiBean.word, mFragment, mIvAdd, mIsRecite, mIvAddTv,
                    new DictTipsDialogUtils.TipsDialogListener() {
                        @Override
                        public void showDialog() {
                            DictTipsDialogUtils.makeDialog(mFragment.getActivity(), llAddWord);
                        }
                    });
        });

        ArrayList<Integer> ts = xiaobaiBean.tags;
        // The tag row is hidden only when both sources are null; an empty tags list still goes to
        // handleTags.
        if (ts == null && xiaobaiBean.jumpable_word_tag == null) {
            llTags.setVisibility(View.GONE);
        } else {
            BaseTranslateResultUtil.handleTags(mContext, llTags, xiaobaiBean.jumpable_word_tag, ts, false);
        }
        ArrayList<BaseInfoBean> mSymbolBaseInfos;
        // 英文词才展示
        if (!xiaobaiBean.isCn && (mSymbolBaseInfos = xiaobaiBean.baseInfo) != null && mSymbolBaseInfos.size() > 0) {
            mSpeakPractice.setVisibility(View.VISIBLE);
            words.clear();
            types.clear();
            words.add(xiaobaiBean.word);
            types.add("所查询的单词");
            mSpeakPractice.setOnClickListener(v -> {
                WordReadingTool.startWordResultReadingActivity(mTopView.getContext(), xiaobaiBean.baseInfo.get(0));
            });
        } else {
            mSpeakPractice.setVisibility(View.GONE);
        }
        if (xiaobaiBean.baseInfo.size() > 0) {
            mTopView.setVisibility(View.VISIBLE);
            // The three spacing values are given in dp and converted to pixels, so on a screen
            // with density 2 they become 60, 20 and 28 px.
            boolean result = TranslateResultUtils.handlehorizontalSymbolDisplay(mTopView.getContext(),
                    mTopView,
                    xiaobaiBean.baseInfo,
                    Utils.dip2px(mTopView.getContext(), 30),
                    Utils.dip2px(mTopView.getContext(), 10),
                    Utils.dip2px(mTopView.getContext(), 14),
                    xiaobaiBean.isLocal);
            // This check can only hide the entry, never show it: it stays visible only if it was
            // visible already and the symbol display returned true.
            if (mSpeakPractice.getVisibility() == View.VISIBLE) {
                mSpeakPractice.setVisibility(result ? View.VISIBLE : View.GONE);
            }
        } else {
            if (xiaobaiBean.translateType == 2) {
                mTopView.setVisibility(View.GONE);
            } else {
                mTopView.setVisibility(View.GONE);
            }
        }
        EventBusUtils.observeEvent("IdentityTranslateResultTopWordHandler", GlossaryStateBean.class, mFragment, new Observer<GlossaryStateBean>() {
            @Override
            public void onChanged(GlossaryStateBean bean) {
                if (bean != null && bean.getWords() != null && bean.getWords().size() > 0) {
                    for (String word : bean.getWords()) {
                        // The event may carry many words; only entries equal to this bean's word
                        // change the button, true giving the "已添加" state and false giving the
                        // "生词本" state.
                        if (xiaobaiBean.word.equals(word)) {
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
