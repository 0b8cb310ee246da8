/*
 * Turns a JSON array of usage boxes into display beans for the usage-notes section. parse appends
 * a title bean, a UsageBoxParentBean and an end marker to the inherited mList, and only then fills
 * the parent's list. The parent's position in mList is fixed when it is added, and the view holder
 * later reads its list by reference. Each box becomes a heading plus one UsageBoxBean per EXPL
 * item, holding examples, a single content string and bad-example text.
 */
package com.velberia.longman.longman_component_3;

import android.content.Context;

import com.google.gson.Gson;
import com.velberia.R;
import com.velberia.bean.LangWenShiyiEndBean;
import com.velberia.bean.dict.LongmanBaseBean;
import com.velberia.longman.longman_component_3.bean.NormalExample;
import com.velberia.longman.longman_component_3.bean.UsageBoxBean;
import com.velberia.longman.longman_component_3.bean.UsageBoxParentBean;
import com.velberia.longman.longman_component_3.bean.UsageBoxWithHeadingBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UsageBoxComponentParser extends AbsComponent3Parser<JSONArray> {

    public UsageBoxComponentParser(Context context) {
        super(context);
    }

    @Override
    public List<LongmanBaseBean> parse(JSONArray jsonMsg) {

        Gson gson = new Gson();

        UsageBoxParentBean parentBean = new UsageBoxParentBean();
        mList.add(new NamedTitleBean("疑难辨析"));
        mList.add(parentBean);

        //辨析结束
        mList.add(new LangWenShiyiEndBean());

        //parse usage box
        for (int i = 0; i < jsonMsg.length(); i++) {
            // Box order in parentBean.list follows the JSON array order, with HEADING defaulting
            // to "" when absent.
            JSONObject usageBoxObj = jsonMsg.optJSONObject(i);
            UsageBoxWithHeadingBean withHeadingBean = new UsageBoxWithHeadingBean();
            withHeadingBean.heading = usageBoxObj.optString("HEADING");
            withHeadingBean.list = parseEXPL(gson, usageBoxObj.optJSONArray("EXPL"));
            parentBean.list.add(withHeadingBean);
        }

        return mList;
    }

    /**
     * 解析内容
     */
    private List<UsageBoxBean> parseEXPL(Gson gson, JSONArray explArray) {
        // A missing or empty EXPL array throws, which aborts the whole parse call rather than
        // skipping the one box.
        if (null==explArray || explArray.length()==0) {
            throw new RuntimeException("USAGE BOX EXPL ARRAY IS NULL");
        }

        List<UsageBoxBean> totalList = new ArrayList<>();

        for (int i = 0; i < explArray.length(); i++) {
            UsageBoxBean uBox = new UsageBoxBean();

            JSONObject object = explArray.optJSONObject(i);

            List<NormalExample> example = parseEXAMPLE(gson, object);
            uBox.examples = example;


            List<String> expr_and_tran_gloss = parseEXPR_AND_TRAN_AND_GLOSS(gson, object);
            uBox.contentList = expr_and_tran_gloss;

            String badExa = parseBADEXA(object);
            uBox.badExa = badExa;

            totalList.add(uBox);
        }

        return totalList;
    }

    /**
     * Passes the BADEXA_TEXT string and its BADEXA words through deleteLineParse; a missing
     * BADEXA_TEXT starts from "".
     */
    private String parseBADEXA(JSONObject object) {
        String badexaRaw = object.optString("BADEXA_TEXT");

        List<String> badExaList = parseCustomTag("BADEXA", object);
        String badExa = deleteLineParse(badexaRaw, badExaList, "BADEXA");

        return badExa;
    }

    /**
     * Starts from mergeExprGeoTran's combined text and runs three markup steps on it: TRAN through
     * nullParse, GLOSS in color_6 and BADEXA through deleteLineParse. It returns a one-element
     * list holding that single string.
     */
    private List<String> parseEXPR_AND_TRAN_AND_GLOSS(Gson gson, JSONObject object) {

        String expr_and_gloss = mergeExprGeoTran(gson, object);

        List<String> resutlList = new ArrayList<>();

        List<String> tranList = parseCustomTag("TRAN", object);
        List<String> glossList = parseCustomTag("GLOSS", object);

        expr_and_gloss = nullParse(expr_and_gloss, tranList, "TRAN");
        expr_and_gloss = colorParse(expr_and_gloss, glossList, R.color.color_6, "GLOSS");

        List<String> delList = parseCustomTag("BADEXA", object);
        expr_and_gloss = deleteLineParse(expr_and_gloss, delList, "BADEXA");

        resutlList.add(expr_and_gloss);
        return resutlList;
    }

    /**
     * Each EXAMPLE item is paired with the EXAMPLETRAN entry at the same index; a missing or null
     * EXAMPLE gives an empty list.
     */
    private List<NormalExample> parseEXAMPLE(Gson gson, JSONObject object) {
        List<NormalExample> examples = new ArrayList<>();

        if (!object.isNull("EXAMPLE")) {
            JSONArray exaArray = object.optJSONArray("EXAMPLE");
            JSONArray exaTran = object.optJSONArray("EXAMPLETRAN");

            for (int i = 0; i < exaArray.length(); i++) {
                NormalExample exa = new NormalExample();
                exa.en = buildExaEn(gson, exaArray, i);

                exa.cn = buildExaTran(exaTran, i);
                examples.add(exa);
            }
        }

        return examples;

    }
}
