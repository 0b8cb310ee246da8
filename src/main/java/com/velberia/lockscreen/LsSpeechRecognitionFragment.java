/*
 * Fragment for one speech-recognition word card in a ViewPager. onCreate reads type, position and
 * a serializable bean from the arguments. A NewwordBean gives the word and book id, while a
 * CardBean's JSON fills the inherited mCardWordBean, putting positioned words in eachWordList and
 * the others in guessWordList. onCreateView inflates the speech-recognition layout into mView. The
 * visibility and statistics overrides consult inherited flags before setting them.
 */
package com.velberia.lockscreen;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velberia.R;
import com.velberia.bean.NewwordBean;
import com.velberia.util.BaseInfoUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音识别fragment
 */
public class LsSpeechRecognitionFragment extends LsPointCardWordBaseFragment {
    private static final String TAG = "LsWordFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTypeStr = "word_card";
        bundle = getArguments();
        if (bundle != null) {
            // Missing keys read as 0, because Bundle.getInt defaults to 0.
            mType = bundle.getInt("type");
            mPosition = bundle.getInt("position");
            mBeanObj = bundle.getSerializable("bean");
            Log.i(TAG, "onCreate: beanObj:" + mBeanObj + ", mType:" + mType + ", mPosition:" + mPosition);
        }
        if (mBeanObj != null) {
            if (mBeanObj instanceof NewwordBean) {//生词本单词
                mNewwordBean = (NewwordBean) mBeanObj;
                // Only word-book beans set mBookId and mWord; for picture cards mWord keeps its
                // previous value.
                mBookId = bundle.getInt("bookid");
                mWord = mNewwordBean.getWord();
                Log.i(TAG, "onCreate:生词本单词 getSymbol:" + mNewwordBean.getSymbol() + ", getFirstSymbol:" + mNewwordBean.getFirstSymbol() + ", mean:" + mNewwordBean.toString());
            } else if (mBeanObj instanceof CardBean) {//配图单词
                mCardBean = (CardBean) mBeanObj;
                try {
                    // A JSONException here skips the whole parse, leaving the card with no words
                    // and no picture URL.
                    JSONObject jsonObject = new JSONObject(mCardBean.json);
                    // If "wordList" is missing, no words are added. Unlike LsNewWordFragment, price
                    // and the hint and jump fields are not read here.
                    JSONArray wordListJr = jsonObject.optJSONArray("wordList");
                    for (int i = 0; wordListJr != null && i < wordListJr.length(); i++) {
                        EachWordBean wordBean = new EachWordBean();
                        JSONObject wordJO = wordListJr.optJSONObject(i);
                        wordBean.incompleteWord = wordJO.optString("incompleteWord");
                        wordBean.word = wordJO.optString("word");
                        wordBean.wordId = wordJO.optInt("wordId");
                        // Taken from the outer card object, so all words of the card share one
                        // cardId.
                        wordBean.cardId = jsonObject.optInt("cardId");
                        wordBean.level = wordJO.optInt("level");
                        wordBean.descriptions = wordJO.optString("descriptions");
                        JSONArray coordinateJA = wordJO.optJSONArray("wordCoordinate");
                        wordBean.shortMean = wordJO.optString("shortMean");
                        // Overwritten for each word, so the inherited paraphrase ends up holding
                        // the last word's meaning.
                        paraphrase = wordJO.optString("wordMean");
                        wordBean.baseInfoBeanList = BaseInfoUtils.handleOnlySymbols(paraphrase);

                        if (coordinateJA != null) {
                            // A missing index yields NaN, which fails both comparisons. So [0.3,
                            // 0.5] goes to eachWordList, while [-1, 0.2] or a one-element array
                            // goes to guessWordList.
                            double x = coordinateJA.optDouble(0);
                            double y = coordinateJA.optDouble(1);
                            wordBean.pointF.set((float) x, (float) y);
                            if (x >= 0 && y >= 0) {
                                mCardWordBean.eachWordList.add(wordBean);
                            } else {
                                mCardWordBean.guessWordList.add(wordBean);
                            }
                        } else {
                            // No coordinate array means the (-1, -1) point and the guess list.
                            wordBean.pointF.set(-1, -1);
                            mCardWordBean.guessWordList.add(wordBean);
                        }
                    }
                    mCardWordBean.picUrl = jsonObject.optString("pictureUrl");
                    Log.i(TAG, "onCreate: 配图单词 cardBean.type:" + mCardBean.type + ", json:" + mCardBean.json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        Log.w(TAG, "onCreate: mType:" + mType + ", word:" + mWord);
        long cur_time = System.currentTimeMillis();
    }

    /**
     * True only for picture cards, since mCardBean is assigned here only in the CardBean branch.
     */
    public boolean isPictureWord() {
        return mCardBean != null;
    }

    /**
     * ViewPager切换时回调
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: .... word:" + mWord + ", isVisibleToUser:" + isVisibleToUser);
        // After the first visible call marks the fragment shown, later calls only log.
        if (isShown()) {
            return;
        }
        if (isVisibleToUser) {
            setShown();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared on every view creation, so a recreated view starts without the word detail.
        showWordDetail = false;
        View view = null;
        try {
            view = inflater.inflate(R.layout.ls_speech_recognition_layout_new, container, false);
            mView = view;
            Log.d(TAG, "onCreateView: view:" + view);
        } catch (Exception e) {
            Log.e(TAG, "onCreateView: ", e);
            // An inflation failure finishes the hosting activity and returns no view.
            getActivity().finish();
            return null;
        }
        long cur_time = System.currentTimeMillis();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void statisticUp() {
        super.statisticUp();
        // super.statisticUp runs on every call; setClicked(true) runs only while isClicked(true)
        // reports false.
        if (isClicked(true)) {
            return;
        }
        setClicked(true);
    }

    @Override
    public void statisticToWordDetail() {
        super.statisticToWordDetail();
        // Mirrors statisticUp with the false flag.
        if (isClicked(false)) {
            return;
        }
        setClicked(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
