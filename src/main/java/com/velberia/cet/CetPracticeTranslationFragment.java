package com.velberia.cet;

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

/**
 * Text page of a practice section: the original text of a listening, the translation of a
 * reading, the vocabulary of a writing or translation. It is the second group of the "fulltexts"
 * of the activity's "analysisUrl" document; CetPracticeAnalysisFragment shows the first.
 */
public class CetPracticeTranslationFragment extends BaseFragment {

    protected ListView mListView;
    private String mAnalysisUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so the url is set before onViewCreated sends the request. A missing
        // extra leaves it null.
        mAnalysisUrl = getActivity().getIntent().getStringExtra("analysisUrl");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cet_full_analysis, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be found before the request, because the callback fills this list.
        mListView = view.findViewById(R.id.list_view);
        OkHttpUtils.get().url(mAnalysisUrl).build().cache(MD5Calculator.calculateMD5(mAnalysisUrl)).cacheFirst(true).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only a toast appears, and the list stays empty.
                KToast.show(mContext, "数据解析错误，请反馈");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The body is decrypted with the exam secret before parsing. Any failure shows
                    // the same toast.
                    show(new JSONObject(BaseUtils.desEncrypt(response, Crypto.getExamSecret())));
                } catch (Exception e) {
                    KToast.show(mContext, "数据解析错误，请反馈");
                    e.printStackTrace();
                }
            }
        });
    }

    /** Lists the decrypted document; CetPracticeSpeakFragment lists all of it here instead. */
    protected void show(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("fulltexts");
        List<List<CetAnalysisBean>> groups = CetDataUtils.parseCetAnalysisToDoubleList(jsonArray);
        // With fewer than two groups no adapter is set, and the page stays blank. Group 0 belongs
        // to CetPracticeAnalysisFragment.
        if (groups.size() > 1) {
            mListView.setAdapter(new FullAnalysisAdapter(mContext, groups.get(1)));
        }
    }
}
