/*
 * Shows a scrolling list of analysis entries loaded from the URL passed in the intent. onCreate
 * reads the url, index, title and mode extras, shows a progress dialog and requests the URL with a
 * cache keyed by its MD5 and cacheFirst enabled. The response is decrypted with the exam secret
 * and then parsed in one of two ways. It is either an object whose fulltexts array is split into
 * sections, of which the one at index is kept, or a plain JSON array. The parsed list feeds a
 * FullAnalysisAdapter; a request error or any exception while decrypting or parsing dismisses the
 * dialog, shows a toast and closes the activity.
 */
package com.velberia.cet;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.velberia.R;
import com.velberia.cet.adapter.FullAnalysisAdapter;
import com.velberia.cet.data.CetAnalysisBean;
import com.velberia.cet.data.CetDataUtils;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全文解析列表页面，滚动显示
 */
public class CetFullAnalysisActivity extends BaseActivity {
    private static final String TAG = "CetFullAnalysisActivity";

    private String mAnalysisUrl = "";//解析答案url
    private List<CetAnalysisBean> mCetAnalysisBeanList;
    private ListView mListView;
    private int mSectionIndex = 0;
    private Context mContext;
    /**
     * Chooses the response shape: MODE_READ, the default, expects a wrapping object and
     * MODE_WRITIE a bare array.
     */
    private int mMode = 0;
    public static final int MODE_READ = 0;
    public static final int MODE_WRITIE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_cet_full_analysis);
        mAnalysisUrl = getIntent().getStringExtra("url");
        // Only used in read mode, to pick one section; defaults to 0.
        mSectionIndex = getIntent().getIntExtra("index", 0);
        setTitle(getIntent().getStringExtra("title"));
        mMode = getIntent().getIntExtra("mode", MODE_READ);
        mListView = (ListView) findViewById(R.id.list_view);
        showProgressDialog();
        OkHttpUtils
                .get()
                .url(mAnalysisUrl)
                .build()
                .cache(MD5Calculator.calculateMD5(mAnalysisUrl))
                .cacheFirst(true)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        KToast.show(mContext, "数据解析错误，请反馈");
                        finish();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body is decrypted before parsing; anything that throws from here
                            // up to setting the adapter ends in the catch below, which closes the
                            // page.
                            response = BaseUtils.desEncrypt(response, Crypto.getExamSecret());
                            if (mMode == MODE_READ) {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray analysisArray = jsonObject.optJSONArray("fulltexts");
                                mCetAnalysisBeanList = CetDataUtils.parseCetAnalysisToDoubleList(analysisArray).get(mSectionIndex);
                            } else {
                                JSONArray analysisArray = new JSONArray(response);
                                mCetAnalysisBeanList = CetDataUtils.parseCetAnalysisToList(analysisArray);
                            }
                            Log.e(TAG, "cetAnalysisBeanSparseArray.size()=" + mCetAnalysisBeanList.size());
                            mListView.setAdapter(new FullAnalysisAdapter(mContext, mCetAnalysisBeanList));
                            dismissProgressDialog();
                        } catch (Exception e) {
                            dismissProgressDialog();
                            KToast.show(mContext, "数据解析错误，请反馈");
                            finish();
                            e.printStackTrace();
                        }
                    }
                });
    }
}
