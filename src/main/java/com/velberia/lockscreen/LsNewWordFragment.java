/*
 * Fragment for one word card in a ViewPager. onCreate reads type, position and a serializable bean
 * from its arguments. A NewwordBean supplies the word and its book id, while a CardBean's JSON is
 * parsed into the inherited mCardWordBean: words with non-negative coordinates go to eachWordList
 * and the rest to guessWordList. onCreateView inflates the card layout and keeps it in mView. The
 * visibility and statistics overrides call setShown or setClicked only when the matching inherited
 * check reports false.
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
 * 生词本fragment
 */
public class LsNewWordFragment extends LsPointCardWordBaseFragment {
    private static final String TAG = "LsWordFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTypeStr = "word_card";
        bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so an absent type or position reads as 0.
            mType = bundle.getInt("type");
            mPosition = bundle.getInt("position");
            mBeanObj = bundle.getSerializable("bean");
            Log.i(TAG, "onCreate: beanObj:" + mBeanObj + ", mType:" + mType + ", mPosition:" + mPosition);
        }
        if (mBeanObj != null) {
            if (mBeanObj instanceof NewwordBean) {//生词本单词
                mNewwordBean = (NewwordBean) mBeanObj;
                // The book id and mWord are assigned only for a word-book bean; picture cards
                // leave mWord as it was.
                mBookId = bundle.getInt("bookid");
                mWord = mNewwordBean.getWord();
                Log.i(TAG, "onCreate:生词本单词 getSymbol:" + mNewwordBean.getSymbol() + ", getFirstSymbol:" + mNewwordBean.getFirstSymbol() + ", mean:" + mNewwordBean.toString());
            } else if (mBeanObj instanceof CardBean) {//配图单词
                mCardBean = (CardBean) mBeanObj;
                try {
                    // Malformed JSON throws here and is caught below, so the card gets no words
                    // and no picture URL.
                    JSONObject jsonObject = new JSONObject(mCardBean.json);
                    // If "wordList" is missing, this is null and the loop adds no words.
                    JSONArray wordListJr = jsonObject.optJSONArray("wordList");
                    // optInt yields 0 when price is missing or not numeric.
                    mCardBean.price = jsonObject.optInt("price");
                    for (int i = 0; wordListJr != null && i < wordListJr.length(); i++) {
                        EachWordBean wordBean = new EachWordBean();
                        JSONObject wordJO = wordListJr.optJSONObject(i);
                        wordBean.incompleteWord = wordJO.optString("incompleteWord");
                        wordBean.word = wordJO.optString("word");
                        wordBean.wordId = wordJO.optInt("wordId");
                        // cardId is read from the outer card object, so every word of one card
                        // shares it.
                        wordBean.cardId = jsonObject.optInt("cardId");
                        wordBean.level = wordJO.optInt("level");
                        wordBean.descriptions = wordJO.optString("descriptions");
                        // Only the value 1 sets the hint flag; a missing key gives 0 and so false.
                        wordBean.isOtherHint = wordJO.optInt("isOhterHint") == 1 ? true : false;
                        wordBean.otherJumpType = wordJO.optInt("jumpType");
                        wordBean.otherJumpUrl = wordJO.optString("jumpUrl");
                        JSONArray coordinateJA = wordJO.optJSONArray("wordCoordinate");
                        wordBean.shortMean = wordJO.optString("shortMean");
                        // paraphrase is an inherited field overwritten on each pass, so after the
                        // loop it holds the last word's meaning.
                        paraphrase = wordJO.optString("wordMean");
                        wordBean.baseInfoBeanList = BaseInfoUtils.handleOnlySymbols(paraphrase);

                        if (coordinateJA != null) {
                            // optDouble returns NaN for a missing index, and NaN fails both
                            // comparisons. So [0.3, 0.5] goes to eachWordList, but [-1, 0.2] or a
                            // one-element array goes to guessWordList.
                            double x = coordinateJA.optDouble(0);
                            double y = coordinateJA.optDouble(1);
                            wordBean.pointF.set((float) x, (float) y);
                            if (x >= 0 && y >= 0) {
                                mCardWordBean.eachWordList.add(wordBean);
                            } else {
                                mCardWordBean.guessWordList.add(wordBean);
                            }
                        } else {
                            // Words without coordinates get the (-1, -1) point and join the guess
                            // list, like words with negative coordinates.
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
     * Only the CardBean branch of onCreate assigns mCardBean here, so a word-book card reports
     * false.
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
        // Once the fragment is shown, later visibility changes are only logged; the first visible
        // call marks it shown.
        if (isShown()) {
            return;
        }
        if (isVisibleToUser) {
            setShown();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset on every view creation, so a recreated view starts without the word detail.
        showWordDetail = false;
        View view = null;
        try {
            view = inflater.inflate(R.layout.ls_word_fragment_layout_new, container, false);
            mView = view;
            Log.d(TAG, "onCreateView: view:" + view);
        } catch (Exception e) {
            Log.e(TAG, "onCreateView: ", e);
            // If inflation fails, the hosting activity is finished and no view is returned.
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
        // The super call runs every time, but setClicked(true) runs only when isClicked(true)
        // reports false.
        if (isClicked(true)) {
            return;
        }
        setClicked(true);
    }

    @Override
    public void statisticToWordDetail() {
        super.statisticToWordDetail();
        // Same pattern with the false flag: the detail statistic is marked only while that flag is
        // unset.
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
