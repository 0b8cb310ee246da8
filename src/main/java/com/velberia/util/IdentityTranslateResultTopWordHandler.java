/*
 * Binds the top section of a translation result: the word, its tag labels, the add-to-wordbook
 * button, a speaking-practice entry and the symbol area. The constructor looks up every view from
 * the given root once and keeps the fragment and its activity. doIt then fills those views from a
 * TranslateIdentityXiaobaiBean. Wordbook state is updated from two directions: taps go through
 * GlossaryUtils, and GlossaryStateBean events observed against the fragment update the same icon
 * and label.
 */
package com.velberia.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.TranslateIdentityXiaobaiBean;
import com.velberia.bean.dict.GlossaryStateBean;
import com.velberia.ciba.base.eventbus.EventBusUtils;
import com.velberia.dictionary.dialog.DictTipsDialogUtils;
import com.velberia.glossary.GlossaryUtils;
import com.velberia.interfaces.OnToolsBarItemClickListener;
import com.velberia.wordreading.WordReadingTool;

import java.util.ArrayList;
import java.util.Iterator;

public class IdentityTranslateResultTopWordHandler {
    private TextView tvWord, mTvTags;

    private View symbolView, mSpeakPractice;
    View llAddWord;
    private View mTopView;
    private TabLayout xiaobaiTabLayout;
    private ImageView mIvAdd, changeStateIm;
    private Context mContext;
    Fragment mFragment;
    private TextView mIvAddTv;

    private RecyclerView mRecyclerView;
    /**
     * Set once by the constructor and passed to the wordbook add call.
     */
    private boolean mIsRecite = false;
    private ArrayList<String> words = new ArrayList<>();
    private ArrayList<String> types = new ArrayList<>();


    private OnToolsBarItemClickListener mOnToolsBarItemClickListener ;


    /**
     * The fragment has to be attached, because mContext comes from getActivity() and doIt uses it
     * to load tag strings. In recite mode the root's app bar is hidden. The fragment is kept as a
     * listener only if it implements OnToolsBarItemClickListener; otherwise that field stays null.
     */
    public IdentityTranslateResultTopWordHandler(View root, Fragment fragment, boolean isRecite) {
        if(isRecite){
            root.findViewById(R.id.app_bar).setVisibility(View.GONE);
        }
        mContext = fragment.getActivity();
        mTopView = root.findViewById(R.id.top_view);
        mTvTags = root.findViewById(R.id.tags);
        xiaobaiTabLayout = (TabLayout) root.findViewById(R.id.xiaobai_tab_layout);
        changeStateIm = (ImageView) root.findViewById(R.id.change_state_im);
        mRecyclerView = root.findViewById(R.id.recycler_view);
        mSpeakPractice = root.findViewById(R.id.ll_speak_practice);
        mIvAdd = (ImageView) root.findViewById(R.id.add_word);
        mIvAddTv = root.findViewById(R.id.add_word_tv);
        llAddWord = root.findViewById(R.id.ll_add_word);
        mFragment = fragment;
        mIsRecite = isRecite;
        symbolView = root.findViewById(R.id.symbol_area);
        tvWord = (TextView) root.findViewById(R.id.current_word);
        if(fragment instanceof OnToolsBarItemClickListener){
            mOnToolsBarItemClickListener = (OnToolsBarItemClickListener) fragment;
        }
    }

    /**
     * Sets text, visibility and listeners directly on the views, so it has to run on the main
     * thread after construction.
     */
    public void doIt(final TranslateIdentityXiaobaiBean xiaobaiBean) {
        tvWord.setText(xiaobaiBean.word);

        // Sets the initial icon and label from the stored wordbook state. The tap handler below
        // and the event observer at the end keep them current.
        GlossaryUtils.checkWordInWordbook(KApp.getApplication(), xiaobaiBean.word, mIvAdd, false, mFragment, mIvAddTv);
        llAddWord.setOnClickListener(view -> {
            GlossaryUtils.onBtnAddWordClicked(xiaobaiBean.word, mFragment, mIvAdd, mIsRecite, mIvAddTv, new DictTipsDialogUtils.TipsDialogListener() {
                @Override
                public void showDialog() {
                    DictTipsDialogUtils.makeDialog(mFragment.getActivity(), llAddWord);
                }
            });
        });

        // 设置 词库标签
        if (xiaobaiBean.tags != null) {
            // A non-null list shows the tag row even when the list is empty, which leaves the text
            // blank; a null list hides the row.
            mTvTags.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < xiaobaiBean.tags.size(); i++) {
                String tagStr = "";
                // Codes 0 to 6 map to the kaoyan, cet6, cet4, gre, toefl, ielts and high-school
                // strings. Any other code contributes an empty name but still gets its separator.
                switch (xiaobaiBean.tags.get(i)) {
                    case 0:
                        tagStr = mContext.getString(R.string.word_result_tag_kaoyan);
                        break;
                    case 1:
                        tagStr = mContext.getString(R.string.word_result_tag_cet6);
                        break;
                    case 2:
                        tagStr = mContext.getString(R.string.word_result_tag_cet4);
                        break;
                    case 3:
                        tagStr = mContext.getString(R.string.word_result_tag_gre);
                        break;
                    case 4:
                        tagStr = mContext.getString(R.string.word_result_tag_toefl);
                        break;
                    case 5:
                        tagStr = mContext.getString(R.string.word_result_tag_ielts);
                        break;
                    case 6:
                        tagStr = mContext.getString(R.string.word_result_tag_high_school);
                        break;

                }
                sb.append(tagStr);
                // The separator goes only between entries, so codes [2, 1] give the cet4 string,
                // then " / ", then the cet6 string.
                if (i < xiaobaiBean.tags.size() - 1) {
                    sb.append(" / ");
                }
            }
            mTvTags.setText(sb.toString());
        } else {
            mTvTags.setVisibility(View.GONE);
        }

        //设置跟读练习入口
        if (!xiaobaiBean.isCn && (xiaobaiBean.baseInfo != null && xiaobaiBean.baseInfo.size() > 0)) {
            // Shown only when isCn is false and baseInfo has at least one entry; tapping it opens
            // word reading with the first entry. words and types are cleared on each call, so they
            // hold just this word.
            mSpeakPractice.setVisibility(View.VISIBLE);
            words.clear();
            types.clear();
            words.add(xiaobaiBean.word);
            types.add("所查询的单词");
            mSpeakPractice.setOnClickListener(view -> {
                WordReadingTool.startWordResultReadingActivity(mTopView.getContext(), xiaobaiBean.baseInfo.get(0));
            });

        } else {

            mSpeakPractice.setVisibility(View.GONE);

        }

        //symbol的展示控制
        if(xiaobaiBean.baseInfo != null && xiaobaiBean.baseInfo.size() > 0) {
            mTopView.setVisibility(View.VISIBLE);
            // This has to run after the speak-practice decision above. When the symbol helper
            // returns false, a visible speak-practice entry is hidden again, and a hidden entry
            // stays hidden either way.
            boolean handlehorizontalSymbolDisplay = TranslateResultUtils.handlehorizontalSymbolDisplay(mTopView.getContext(),
                    mTopView, xiaobaiBean.baseInfo, Utils.dip2px(mTopView.getContext(), 30),
                    Utils.dip2px(mTopView.getContext(), 10), Utils.dip2px(mTopView.getContext(), 14), xiaobaiBean.isLocal);
            if(mSpeakPractice.getVisibility() == View.VISIBLE) {
                mSpeakPractice.setVisibility(handlehorizontalSymbolDisplay ? View.VISIBLE : View.GONE);
            }
        }else if(xiaobaiBean.translateType == 2){
            // Without baseInfo the whole top view is hidden, whatever translateType is.
            mTopView.setVisibility(View.GONE);
        }else {
            mTopView.setVisibility(View.GONE);
        }

        EventBusUtils.observeEvent("IdentityTranslateResultTopWordHandler", GlossaryStateBean.class,
                mFragment, new Observer<GlossaryStateBean>() {
            @Override
            public void onChanged(@Nullable GlossaryStateBean glossaryStateBean) {
                // Null events, and events with a null or empty word list, are ignored.
                if (glossaryStateBean == null || glossaryStateBean.getWords() == null
                        || glossaryStateBean.getWords().size() <= 0)
                    return;
                Iterator<String> wordLists = glossaryStateBean.getWords().iterator();
                while (wordLists.hasNext()) {
                    String word = wordLists.next();
                    // Only events that name this bean's word change the button: a true state shows
                    // the check icon and "已添加", and a false state shows the add icon and "生词本".
                    if (xiaobaiBean.word.equals(word)) {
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
        });


    }
}
