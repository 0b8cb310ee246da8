/*
 * Loads the full analysis for the section whose URL the host activity received as the
 * "analysisUrl" extra. It decrypts and parses the data, then shows it in a list. The request is
 * made each time the view is created and is keyed for caching by the MD5 of the URL. Parsed items
 * are kept in mCetAnalysisBeanList, which scrollToNumber searches to position the list.
 */
package com.velberia.cet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velberia.R;
import com.velberia.cet.adapter.FullAnalysisAdapter;
import com.velberia.cet.data.CetAnalysisBean;
import com.velberia.cet.data.CetDataUtils;
import com.velberia.ciba.base.BaseFragment;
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

public class CetPracticeAnalysisFragment extends BaseFragment {
    private Context mContext;

    private ListView mListView;

    private List<CetAnalysisBean> mCetAnalysisBeanList;
    private String mAnalysisUrl = "";
    private int mSectionIndex = 0;

    @Override
    public void onAttach(Activity activity) {
        // The context is kept so the request callbacks can show toasts.
        mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the URL from the host activity's intent rather than from fragment arguments. If
        // that extra is missing, the field becomes null.
        mAnalysisUrl = getActivity().getIntent().getStringExtra("analysisUrl");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cet_full_analysis, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = view.findViewById(R.id.list_view);
        OkHttpUtils.get().url(mAnalysisUrl).build().cache(MD5Calculator.calculateMD5(mAnalysisUrl)).cacheFirst(true).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                KToast.show(mContext, "数据解析错误，请反馈");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The response body is decrypted with the exam secret before it is parsed as
                    // JSON. Any failure in decryption or parsing falls to the catch below and
                    // shows the same toast as a network error.
                    String jsonStr = BaseUtils.desEncrypt(response, Crypto.getExamSecret());
                    JSONObject jsonObject = new JSONObject(jsonStr);

                    JSONArray jsonArray = jsonObject.optJSONArray("fulltexts");
                    // Only the first group of the full-text result is kept. An empty result makes
                    // get(0) throw, which is handled by the catch.
                    mCetAnalysisBeanList = CetDataUtils.parseCetAnalysisToDoubleList(jsonArray).get(0);

                    // Exercises are appended after the full texts only when the key is present and
                    // not JSON null.
                    if (!jsonObject.isNull("exercises")) {
                        JSONArray exercisesArray = jsonObject.optJSONArray("exercises");
                        mCetAnalysisBeanList.addAll(CetDataUtils.parseCetAnalysisToList(exercisesArray));
                    }

                    mListView.setAdapter(new FullAnalysisAdapter(mContext, mCetAnalysisBeanList));
                } catch (Exception e) {
                    KToast.show(mContext, "数据解析错误，请反馈");
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Selects the first list row whose sernum matches. If no row matches or the data has not
     * loaded yet, the list goes to row 0. For example, items with sernums 3, 5, 7 and sernum 5
     * select row 1.
     */
    public void scrollToNumber(int sernum) {
        int position = 0;
        if (mCetAnalysisBeanList != null) {
            for (int i = 0; i < mCetAnalysisBeanList.size(); i++) {
                if (sernum == mCetAnalysisBeanList.get(i).sernum) {
                    position = i;
                    break;
                }
            }
        }
        mListView.setSelection(position);
    }
}
