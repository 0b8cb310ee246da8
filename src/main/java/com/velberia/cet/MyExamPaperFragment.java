/*
 * Shows the user's past exam papers, grouped by exam date and loaded page by page from a server.
 * After the base sets up the list, loadOnlineData requests page mPage and places each returned
 * record in its date group. It keeps requesting the next page until the response marks the end,
 * and calls refreshData after each page. makeOnePaperBean lays out each group as a title row
 * followed by pairs of cards, with one single card when the count is odd. Tapping a card shows the
 * progress dialog, opens CetBarCodeResultActivity and schedules the dialog's dismissal five
 * seconds later.
 */
package com.velberia.cet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyExamPaperFragment extends MyExamBaseFragment {
    private static final String TAG = "MyExamPaperFragment";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base setup, so refreshData in the callback finds mRecyclerView and the
        // adapter in place.
        loadOnlineData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.my_exam_paper_fragment_layout, container,
                false);
        return mView;
    }

    @Override
    public void onItemClicked(Item item) {
        // The cast holds for the rows built here: one-card rows pass themselves, and two-card rows
        // pass the OneCard of the tapped side.
        OneCard oneCard = (OneCard)item;
        Log.d(TAG, "onItemClicked: oneCard clicked! id:" + oneCard.id);
        showProgressDialog();
        loadExamDataAndJumpInto(oneCard);
        mHandler.sendEmptyMessageDelayed(MSG_PROGRESS_TIMEOUT, 5000);
    }

    private void loadExamDataAndJumpInto(OneCard oneCard) {
        // Only starts the activity. The id and type go as strings, attemptTime as an int and
        // sourceType as the constant 1.
        Intent mIntent = new Intent(getActivity(), CetBarCodeResultActivity.class);
        mIntent.putExtra("cetPageId", oneCard.id + "");
        mIntent.putExtra("type", oneCard.type + "");
        mIntent.putExtra("typeTitle", oneCard.tag);
        mIntent.putExtra("attemptTime", oneCard.attemptTime);
        mIntent.putExtra("sourceType", 1);
        startActivity(mIntent);
    }

    private void loadOnlineData() {
        String url = UrlConst.WRITE_URL
                + "/write/exam/my/page";
        LinkedHashMap<String, String> params = Utils
                .getCommonParams(KApp.getApplication());
        // The signature is computed over the parameters already present, so any new parameter must
        // be added before this call and the signature must be put last.
        params.put("key", "1000001");
        params.put("page", mPage + "");
        params.put("pageSize", PAGE_SIZE + "");

        String sign = Utils.getSignatureWithPath(params, url,
                Crypto.getOxfordDownloadSecret());
        params.put("signature", sign);

        OkHttpUtils.get().url(url).params(params).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "loadOnlineData  onError", e);
                    }

                    @Override
                    public void onResponse(String response) {
                        if (Utils.isTesting()) {
                            Log.d(TAG, "loadOnlineData  response:" + response);
                        }
                        if (Utils.isNull2(response)) {
                            Log.e(TAG, "loadOnlineData response is null");
                            return;
                        }

                        try {
                            // Expects an object whose "list" object holds a "list" array of
                            // records and an "isEnd" flag. Missing record fields fall back to 0 or
                            // an empty string through the opt getters.
                            JSONObject respObj = new JSONObject(response);
                            JSONObject respListObj = respObj.optJSONObject("list");
                            if (respListObj == null || !respListObj.has("list")) {
                                Log.d(TAG, "loadOnlineData: no list data!");
                                return;
                            }
                            JSONArray urlList = respListObj.optJSONArray("list");
                            for (int i = 0; i < urlList.length(); i++) {
                                // An element that is not an object throws here; the catch below
                                // then drops the rest of the page, the paging and the refresh.
                                JSONObject nextListObj = (JSONObject) urlList.get(i);
                                TestBean testBeanSrc = new TestBean();
                                testBeanSrc.id = nextListObj.optInt("cetPageId");
                                testBeanSrc.title = nextListObj.optString("title");
                                testBeanSrc.score = nextListObj.optString("score");

                                int type = nextListObj.optInt("type");
                                testBeanSrc.type = type;

                                testBeanSrc.attemptTime = nextListObj.optInt("attemptTime");

                                testBeanSrc.tag = nextListObj.optString("typeTitle");
                                long examTime = nextListObj.optLong("examTime");
                                PaperBean paperBean = getPaperBeanByTime(examTime);
                                paperBean.tests.add(testBeanSrc);
                            }

                            // Only 1 ends the paging; any other value, including a missing flag
                            // read as 0, fetches the next page. That request is asynchronous, so
                            // the refresh below runs for the current page without waiting for it.
                            int ended = respListObj.optInt("isEnd");
                            if (ended == 1) {
                                Log.d(TAG, "loadOnlineData: no more data!");
                            } else {
                                mPage++;
                                loadOnlineData();
                            }
                            refreshData();
                        } catch (Exception e) {
                            Log.e(TAG, "Exception when parse upload watching data response", e);
                        }

                    }

                });
    }

    @Override
    public void makeOnePaperBean(PaperBean paper) {
        Title title = new Title();
        title.dateTitle = paper.date;
        mItems.add(title);

        Log.d(TAG, "makeOnePaperBean: ..." + title.dateTitle + ", test size:" + paper.tests.size());
        for (int i = 0; i < paper.tests.size(); i++) {
            TestBean testBean = paper.tests.get(i);
            if (i + 1 < paper.tests.size()) {
                TestBean testBeanRight = paper.tests.get(i + 1);

                TwoCard twoCard = new TwoCard();

                twoCard.cardLeft = createOneCard(testBean);
                twoCard.cardRight = createOneCard(testBeanRight);

                Log.d(TAG, "makeOnePaperBean: add two card obj:"
                        + twoCard.cardLeft.title + "|" + twoCard.cardRight.title);
                mItems.add(twoCard);

                i++;
            } else {
                OneCard oneCard1 = createOneCard(testBean);
                Log.d(TAG, "makeOnePaperBean: add one card obj:" + oneCard1.title);
                mItems.add(oneCard1);
            }
        }
    }

}
