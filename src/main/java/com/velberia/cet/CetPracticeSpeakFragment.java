package com.velberia.cet;

import com.velberia.cet.adapter.FullAnalysisAdapter;
import com.velberia.cet.data.CetAnalysisBean;
import com.velberia.cet.data.CetDataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The one page of a speaking section: every group of the "fulltexts" of the activity's
 * "analysisUrl" document, then its "exercises", loaded like CetPracticeTranslationFragment's.
 */
public class CetPracticeSpeakFragment extends CetPracticeTranslationFragment {

    /**
     * Unlike the parent, this lists every "fulltexts" group in order. It then appends "exercises"
     * when that key is present and not JSON null.
     */
    @Override
    protected void show(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("fulltexts");
        List<CetAnalysisBean> list = new ArrayList<>();
        for (List<CetAnalysisBean> group : CetDataUtils.parseCetAnalysisToDoubleList(jsonArray)) {
            list.addAll(group);
        }
        if (!jsonObject.isNull("exercises")) {
            list.addAll(CetDataUtils.parseCetAnalysisToList(jsonObject.optJSONArray("exercises")));
        }
        mListView.setAdapter(new FullAnalysisAdapter(mContext, list));
    }
}
