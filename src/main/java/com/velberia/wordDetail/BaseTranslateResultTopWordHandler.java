/*
 * Fills the header of a translation result screen from a TranslateResultXiaobaiBean. It decides
 * which of the word header, the plain text block, the speak-practice entry, the proofreading link
 * and the wordbook button are visible, builds the tags, and builds a tab strip kept in step with
 * the result RecyclerView. The constructor only finds the views under the parent and stores the
 * fragment, listener and recite flag. doIt does all the wiring: it subscribes to two event-bus
 * events so the wordbook button follows the wordbook state. addWordBook passes clicks on that
 * button to GlossaryUtils.
 */
package com.velberia.wordDetail;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velberia.AddCardActivity;
import com.velberia.Application.KApp;
import com.velberia.MessageDetailActivity;
import com.velberia.R;
import com.velberia.bean.TranslateResultXiaobaiBean;
import com.velberia.bean.dict.GlossaryStateBean;
import com.velberia.ciba.base.eventbus.EventBusUtils;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.KLog;
import com.velberia.dictionary.dialog.DictTipsDialogUtils;
import com.velberia.glossary.GlossaryUtils;
import com.velberia.interfaces.OnToolsBarItemClickListener;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.TranslateResultUtils;
import com.velberia.util.Utils;
import com.velberia.wordreading.WordReadingTool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class BaseTranslateResultTopWordHandler {







    /**
     * Passed to GlossaryUtils whenever the word is added, so it controls how the add is handled
     * for recite mode.
     */
    private boolean mIsRecite=false;

    public TextView mIvAddTv;
    private RecyclerView mRecyclerView;

    private View symbolView;
    private View chineseViewLl;
    public TextView chineseView;
    public ImageView speakChineseIm;
    private TextView tvToWrite;
    public View llAddWord;
    private View mSpeakPractice;
    public ImageView mIvAdd;
    private RelativeLayout xiaobaiTabRl;
    public TabLayout xiaobaiTabLayout;
    private TextView tvWord;
    private ImageView changeStateIm;
    private View mTopView;
    private LinearLayout llTags;
    public Fragment mFragment;
    public OnToolsBarItemClickListener mOnToolsBarItemClickListener;
    public Context mContext;

    /**
     * Read only inside doIt when tags are built, so setFixTagColor has to be called before doIt to
     * take effect.
     */
    private boolean isFixTagColor = false;
    public void setFixTagColor(boolean isFixTagColor) {
        this.isFixTagColor = isFixTagColor;
    }

    public BaseTranslateResultTopWordHandler(View parent, Fragment fragment
            , boolean isRecite, OnToolsBarItemClickListener onToolsBarItemClickListener) {
        // Taken from the fragment's activity, so the fragment has to be attached when the handler
        // is built; later activity launches go through this context.
        mContext = fragment.getActivity();
        mTopView=parent.findViewById(R.id.d08);
        llAddWord = parent.findViewById(R.id.bgl);
        mIvAdd = parent.findViewById(R.id.cw);
        mIvAddTv = parent.findViewById(R.id.cz);
        llTags = parent.findViewById(R.id.bg3);
        xiaobaiTabLayout = parent.findViewById(R.id.dvi);
        xiaobaiTabRl = parent.findViewById(R.id.dvj);
        changeStateIm = parent.findViewById(R.id.x2);
        mRecyclerView = parent.findViewById(R.id.c_5);
        chineseView=parent.findViewById(R.id.y4);
        chineseViewLl = parent.findViewById(R.id.y6);
        tvToWrite=parent.findViewById(R.id.d7u);
        speakChineseIm = parent.findViewById(R.id.cn0);
        mFragment = fragment;
        mIsRecite = isRecite;
        mSpeakPractice = parent.findViewById(R.id.bjv);
        symbolView = parent.findViewById(R.id.csg);
        tvWord = parent.findViewById(R.id.a5y);
        this.mOnToolsBarItemClickListener=onToolsBarItemClickListener;
    }
    /**
     * Rebuilt on each doIt call for the speak-practice case: cleared, then given the queried word
     * and its label.
     */
    private ArrayList<String> words=new ArrayList<>();
    private ArrayList<String> types=new ArrayList<>();


     /**
      * Meant to be called once the result is known. Each call sets fresh click listeners, but it
      * also registers a further scroll listener and two further event observers alongside any
      * earlier ones.
      */
     public void doIt(TranslateResultXiaobaiBean translateResultBean, ArrayList<String> mTabs) {
        tvWord.setText(translateResultBean.word);
        // Speak practice appears only for a type 1 result that is not Chinese and has at least one
        // baseInfo entry; the click opens reading for the first entry only.
        if (translateResultBean.translateType == 1 && !translateResultBean.isCn && translateResultBean.baseInfo != null && translateResultBean.baseInfo.size() > 0) {
            mSpeakPractice.setVisibility(View.VISIBLE);
            words.clear();
            types.clear();
            words.add(translateResultBean.word);
            types.add("所查询的单词");
            mSpeakPractice.setOnClickListener(v -> {
                WordReadingTool.startWordResultReadingActivity(mTopView.getContext(), translateResultBean.baseInfo.get(0));
            });
        }else{
            mSpeakPractice.setVisibility(View.GONE);
        }
        // Sets the starting icon and label of the wordbook button; later changes arrive through
        // the event observers registered below.
        GlossaryUtils.checkWordInWordbook(KApp.getApplication(),translateResultBean.word,mIvAdd,false,mFragment,mIvAddTv);
        llAddWord.setOnClickListener(v -> addWordBook(translateResultBean.word));
        // Three layouts: type 1 with baseInfo shows a dictionary word, type 2 shows a translated
        // text, and any other combination hides the header, the text block and the proofreading
        // link.
        if (translateResultBean.baseInfo != null && translateResultBean.baseInfo.size() > 0 && translateResultBean.translateType == 1) {
            tvToWrite.setVisibility(View.GONE);
            // A Chinese query hides the word header and wordbook button and shows the word in the
            // plain text block at 27sp, with no speak button.
            if (translateResultBean.isCn) {
                llAddWord.setVisibility(View.GONE);
                mTopView.setVisibility(View.GONE);
                chineseViewLl.setVisibility(View.VISIBLE);
                chineseView.setText(translateResultBean.word);
                chineseView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
                speakChineseIm.setVisibility(View.GONE);
            } else {
                llAddWord.setVisibility(View.VISIBLE);
                mTopView.setVisibility(View.VISIBLE);
                chineseViewLl.setVisibility(View.GONE);
                // The returned flag can only hide speak practice that is already visible; it never
                // shows it when the first check above left it hidden.
                boolean mFlowVsibility = TranslateResultUtils.handlehorizontalSymbolDisplay(
                        mTopView.getContext(),
                        mTopView,
                        translateResultBean.baseInfo,
                        Utils.dip2px(mTopView.getContext(),30),
                        Utils.dip2px(mTopView.getContext(),10),
                        Utils.dip2px(mTopView.getContext(),14),
                        translateResultBean.isLocal
                );
                if (mSpeakPractice.getVisibility() == View.VISIBLE) {
                    mSpeakPractice.setVisibility(mFlowVsibility ? View.VISIBLE : View.GONE);
                }
            }

        } else {
            // Translated text is shown in the plain text block at 15sp; the proofreading link
            // appears only when the source language is "en".
            if (translateResultBean.translateType == 2) {
                if ("en".equals(translateResultBean.enFrom)) {
                    tvToWrite.setVisibility(View.VISIBLE);
                    // The click first logs an analytics event, then opens the correction page with
                    // the URL-encoded text as the content parameter; for example "a b" is sent as
                    // "content=a+b", because URLEncoder turns spaces into plus signs.
                    tvToWrite.setOnClickListener(v -> {
                        try {
                            EventParcel.Builder newBuilder = EventParcel.newBuilder();
                            newBuilder.eventName("translation2023_text_click");
                            newBuilder.eventType(EventType.GENERAL);
                            newBuilder.eventParam("btn", "proof");
                            KsoStatic.onEvent(newBuilder.build());

                            StringBuilder sb = new StringBuilder();
                            String str = URLEncoder.encode(translateResultBean.word, "UTF-8");
                            sb.append("https://module4app.example/harmony/intelligent-correction")
                                    .append("?").append("content=").append(str);
                            Intent intent = new Intent(mContext, MessageDetailActivity.class);
                            intent.putExtra("url", sb.toString());
                            intent.putExtra("hideTitleBar", true);
                            mContext.startActivity(intent);
                        } catch (UnsupportedEncodingException e) {
                            // UTF-8 is a charset every Java platform has to support, so this
                            // branch is not reached in practice.
                            throw new RuntimeException(e);
                        }
                    });
                } else {
                    tvToWrite.setVisibility(View.GONE);
                }
                llAddWord.setVisibility(View.GONE);
                mTopView.setVisibility(View.GONE);
                chineseViewLl.setVisibility(View.VISIBLE);
                chineseView.setText(translateResultBean.word);
                chineseView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                // The speak button is shown only when ttsLanFrom is nonzero; its click, set at the
                // end of doIt, passes that value on to the listener.
                if (translateResultBean.ttsLanFrom != 0) {
                    speakChineseIm.setVisibility(View.VISIBLE);
                } else {
                    speakChineseIm.setVisibility(View.GONE);
                }
            } else {
                llAddWord.setVisibility(View.GONE);
                mTopView.setVisibility(View.GONE);
                chineseViewLl.setVisibility(View.GONE);
                tvToWrite.setVisibility(View.GONE);
            }

        }

        // Tags are hidden only when both lists are null; if either one is present, handleTags
        // receives both, so it may get one null list.
        if(translateResultBean.tags == null && translateResultBean.jumpable_word_tag == null){
            //如果都没有，就隐藏
            llTags.setVisibility(View.GONE);
        }else{
            BaseTranslateResultUtil.handleTags(mContext,llTags,
                    translateResultBean.jumpable_word_tag,translateResultBean.tags,isFixTagColor);
        }

        // The tab strip is shown only for a non-empty tab list, and earlier tabs are removed first
        // so repeated calls don't duplicate them.
        if (mTabs != null && mTabs.size() > 0 ) {
            xiaobaiTabRl.setVisibility(View.VISIBLE);
            xiaobaiTabLayout.removeAllTabs();
            // Both casts assume the RecyclerView already has a LinearLayoutManager and a
            // MyAdapter; any other type throws a ClassCastException here, and a missing one makes
            // the listeners below fail.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            final NewTranslateResultBaseFragment.MyAdapter adapter = (NewTranslateResultBaseFragment.MyAdapter) mRecyclerView.getAdapter();
            for (String string : mTabs) {
                final TabLayout.Tab tab = xiaobaiTabLayout.newTab();
                tab.setText(string);
                // The listener sits on the tab's view, so a tap scrolls the section for that title
                // to the top; the scroll listener below then selects the matching tab.
                tab.view.setOnClickListener(v -> {
                    linearLayoutManager.scrollToPositionWithOffset(adapter.getPostion(string), 0);

                });
                xiaobaiTabLayout.addTab(tab);
            }
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int fistPos = linearLayoutManager.findFirstVisibleItemPosition();

                    // Once the list can't scroll further down, the last tab is selected, unless
                    // the first visible item is 0, meaning everything fits and the first tab is
                    // kept. For example, with 3 tabs and item 4 first visible at the bottom, tab 2
                    // is selected.
                    if(!recyclerView.canScrollVertically(1)){
                        int selected = fistPos!=0?mTabs.size()-1:0;
                        TabLayout.Tab tab = xiaobaiTabLayout.getTabAt(selected);
                        if(tab!=null){
                            tab.select();
                        }
                        return;
                    }

                    // Otherwise the tab follows the name of the section of the first visible item;
                    // nothing changes when Utils.isNull rejects that name or it is not one of the
                    // tab titles.
                    String beanName = adapter.getBeanName(fistPos);
                    if(!Utils.isNull(beanName)){
                        if(mTabs.contains(beanName)){
                            int selected = mTabs.indexOf(beanName);
                            TabLayout.Tab tab = xiaobaiTabLayout.getTabAt(selected);
                            if(tab!=null){
                                tab.select();
                            }
                        }
                    }
                }
            });

            // This click handler is set only when tabs are shown; with an empty tab list,
            // changeStateIm keeps whatever listener it had before.
            changeStateIm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, AddCardActivity.class);
                    mContext.startActivity(intent);

                }
            });
        }else{
            xiaobaiTabRl.setVisibility(View.GONE);
        }
       // Passing mFragment ties the observer to the fragment's lifecycle; the button changes only
       // when the broadcast word list contains this exact word.
       EventBusUtils.observeEvent("BaseTranslateResultTopWordHandler",
                GlossaryStateBean.class, mFragment, new Observer<GlossaryStateBean>() {
           @Override
           public void onChanged(GlossaryStateBean glossaryStateBean) {
               if (glossaryStateBean != null && glossaryStateBean.getWords() != null && glossaryStateBean.getWords().size() > 0) {
                   for (String word : glossaryStateBean.getWords()) {
                       KLog.d("TopWordHandler  "+word+"   "+glossaryStateBean.isState()+"  "+translateResultBean.word);
                       // The comparison is case-sensitive, and it calls equals on the result's
                       // word, so that word must not be null.
                       if (translateResultBean.word.equals(word)) {
                           if (glossaryStateBean.isState()) {
                               //生词本添加了单词
                               mIvAdd.setImageResource(R.drawable.an8);
                               mIvAddTv.setText("已添加");
                           } else {
                               //生词本移除了单词
                               mIvAdd.setImageResource(R.drawable.an3);
                               mIvAddTv.setText("生词本");
                           }
                       }

                   }
               }
           }
       });
       // Unlike the observer above, this one doesn't check which word changed; any event updates
       // the button, and unboxing a null Boolean throws an exception that the catch below absorbs.
       EventBusUtils.observeEvent("ai_add_word_notification",
                Boolean.class, mFragment, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        try {
                            if (aBoolean) {
                                //生词本添加了单词
                                mIvAdd.setImageResource(R.drawable.an8);
                                mIvAddTv.setText("已添加");
                            } else {
                                //生词本移除了单词
                                mIvAdd.setImageResource(R.drawable.an3);
                                mIvAddTv.setText("生词本");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

        speakChineseIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read from chineseView at click time, so it speaks whatever the last
                // doIt call wrote there.
                mOnToolsBarItemClickListener.onSpeakTranslateClick(speakChineseIm,translateResultBean.ttsLanFrom,chineseView.getText().toString());
            }
        });

    }

    /**
     * Runs when llAddWord is clicked; GlossaryUtils updates the icon and label itself and calls
     * back when it needs the tips dialog, which is anchored to llAddWord.
     */
    public void addWordBook(String word) {
        GlossaryUtils.onBtnAddWordClicked(word,
                mFragment, mIvAdd, mIsRecite,
                mIvAddTv, new DictTipsDialogUtils.TipsDialogListener() {
                    @Override
                    public void showDialog() {
                        DictTipsDialogUtils.makeDialog(mFragment.getActivity(), llAddWord);
                    }
                });

    }
}
