/*
 * Turns a two-level JSON array of register entries into rows: a title row, one parent bean holding
 * every entry, and an end marker. Each inner object becomes an F2NBean whose explanation lines
 * come from the base EXPL/TRAN pairing and whose examples come either from the EXAMPLE array or
 * from paired GOODEXA and BADEXA arrays.
 */
package com.velberia.longman.longman_component_3;

import android.content.Context;

import com.google.gson.Gson;
import com.velberia.bean.LangWenShiyiEndBean;
import com.velberia.bean.dict.LongmanBaseBean;
import com.velberia.longman.longman_component_3.bean.F2NBean;
import com.velberia.longman.longman_component_3.bean.F2NParentBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class F2NComponentParser extends AbsComponent3Parser<JSONArray> {
    public F2NComponentParser(Context context) {
        super(context);
    }

    @Override
    public List<LongmanBaseBean> parse(JSONArray data) {
        Gson gson = new Gson();
        F2NParentBean f2NParentBean = new F2NParentBean();
        // The three rows are added before the loop; the parent bean is filled afterwards through
        // the same reference, so its list is complete once parse returns.
        mList.add(new NamedTitleBean("REGISTER语体"));
        mList.add(f2NParentBean);
        mList.add(new LangWenShiyiEndBean());
        for (int i = 0; i < data.length(); i++) {
            JSONArray jsonArrayI = data.optJSONArray(i);
            for (int j = 0; j < jsonArrayI.length(); j++) {
                JSONObject jsonObjectJ = jsonArrayI.optJSONObject(j);
                F2NBean f2NBean = new F2NBean();
                f2NBean.contentList = parseEXPL_AND_TRAN(gson, jsonObjectJ);
                f2NBean.examples = parseEXAMPLE(gson, jsonObjectJ);
                f2NParentBean.list.add(f2NBean);
            }
        }
        return mList;
    }

    private List<F2NBean.Example> parseEXAMPLE(Gson gson, JSONObject jsonObjectChild) {
        List<F2NBean.Example> exampleList = new ArrayList<>();
        // A non-null EXAMPLE key selects type 0; otherwise type 1 is used with good and bad
        // sentence pairs.
        boolean oldEXAMPLEExist = !jsonObjectChild.isNull(EXAMPLE);
        int type = oldEXAMPLEExist? 0: 1;
        if (oldEXAMPLEExist) {
            JSONArray explArray = jsonObjectChild.optJSONArray(EXAMPLE);
            JSONArray cnEA = jsonObjectChild.optJSONArray(EXAMPLETRAN);
            for (int i = 0 ; i < explArray.length() ; i ++) {
                F2NBean.Example example = new F2NBean.Example();
                example.type = type;
                example.enGood = buildExaEn(gson, explArray, i);
                // Translations are matched by index, and missing ones become empty strings through
                // buildExaTran.
                example.cn = buildExaTran(cnEA, i);
                exampleList.add(example);
            }
        } else {
            // Without GOODEXA this entry produces no examples.
            JSONArray goodArray = jsonObjectChild.optJSONArray(GOODEXA);
            if (goodArray != null) {
                JSONArray badArray = jsonObjectChild.optJSONArray(BADEXA);
                JSONArray cnEA = jsonObjectChild.optJSONArray(EXAMPLETRAN);
                for (int i = 0 ; i < goodArray.length() ; i ++) {
                    F2NBean.Example example = new F2NBean.Example();
                    example.type = type;
                    example.enGood = buildExaEn(gson, goodArray, i);
                    // badArray may be null or shorter than goodArray; buildExaEn then gives an
                    // empty enBad, which the view hides.
                    example.enBad = buildExaEn(gson, badArray, i);
                    example.cn = buildExaTran(cnEA, i);
                    exampleList.add(example);
                }
            }
        }
        return exampleList;
    }
}
