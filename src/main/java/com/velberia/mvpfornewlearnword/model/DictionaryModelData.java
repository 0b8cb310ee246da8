/*
 * Sends asynchronous GET requests through OkHttpUtils and reports the outcome to one of two
 * callback interfaces, so every public method returns before any result arrives.
 * getDataForLearnPlan and getMyPlanBookPersonNumber pass the raw response text to ResultData.
 * getTag and getTabList parse a JSON envelope whose "state" is 0 and deliver either themed tab
 * beans or one JSON string per item to LearnPlanFragmentResult. The class has no fields, so the
 * methods can be called in any order and on separate instances.
 */
package com.velberia.mvpfornewlearnword.model;

import android.content.Context;

import com.velberia.R;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.glossary.bean.AuthoritySecondTabBean;
import com.velberia.util.T;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DictionaryModelData {

    public DictionaryModelData()
    {

    }

    public  void getDataLearnPlan()
    {

    }

    /**
     * The response body is forwarded to resultData.getResultData unchanged, so the caller does all
     * the parsing; the callback runs later, on OkHttpUtils' callback path.
     */
    public  void getDataForLearnPlan(final Context context, String url, String version, final ResultData resultData)
    {
        try {
            // Whole seconds since the epoch, e.g. 12345678 ms becomes "12345".
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            Map map = Utils.getCommonParams(context);
            map.put("client", String.valueOf(1));
            map.put("timestamp", String.valueOf(time));
            map.put("uid", Utils.getUID());
            map.put("uuid", Utils.getUUID(context));
            map.put("v", T.getVersionName(context));
            map.put("sv", T.getCurrentapiVersion());
            map.put("key","1000001");
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A null exception produces no error callback at all, so the caller gets
                    // neither a result nor an error in that case.
                    if(e!=null){
                        resultData.getErrorResultData(e);
                    }
                }

                @Override
                public void onResponse(String response) {
                   resultData.getResultData(response);
                }

            });
        }catch (Exception e)
        {
            e.printStackTrace();
            resultData.getErrorResultData(e.toString());
        }
    }

    /**
     * Parses the response into one AuthoritySecondTabBean per element of "data", colored from the
     * current theme, and hands the whole list to resultData.getTab.
     */
    public  void getTag(final Context context, String url, String version, final LearnPlanFragmentResult resultData)
    {
        try {
            String apiVerion= UrlConst.SERVICE_URL;
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if(e!=null){
                        resultData.getErrorResultData(e);
                    }
                }

                @Override
                public void onResponse(String response) {
                    ArrayList<AuthoritySecondTabBean> lists = new ArrayList<AuthoritySecondTabBean>();
                    try {
                        JSONObject object=new JSONObject(response);
                        // optInt returns 0 when "state" is missing, so a response without that key
                        // is handled as a success.
                        if (object.optInt("state")==0){
                            // getJSONArray throws JSONException when "data" is absent or not an
                            // array; the catch below only prints it, so no callback fires.
                            JSONArray array=object.getJSONArray("data");
                            if (array!=null){
                                for (int i = 0; i < array.length(); i++) {
                                    AuthoritySecondTabBean bean = new AuthoritySecondTabBean();
                                    JSONObject object2=array.getJSONObject(i);
                                    if (object2!=null){
                                        bean.id = object2.optInt("id");
                                        bean.tabName=object2.optString("name");
                                        // Colors are resolved from the context's theme for every
                                        // item, so each bean carries the normal and pressed colors
                                        // for its tab chip.
                                        bean.textColor = ThemeUtil.getThemeColor(context, R.color.color_5);
                                        bean.strokeColor = ThemeUtil.getThemeColor(context, R.color.color_7);
                                        bean.solidColor = context.getResources().getColor(R.color.transparent);
                                        bean.clickStrokeColor = ThemeUtil.getThemeColor(context, R.color.color_11, 25);
                                        bean.clickTextColor = ThemeUtil.getThemeColor(context, R.color.color_11);
                                        bean.clickSolidColor = ThemeUtil.getThemeColor(context, R.color.color_11, 25);
                                        lists.add(bean);
                                    }

                                }
                                // Called once after the loop, with an empty list when "data" is
                                // [].
                                resultData.getTab(lists);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        }catch (Exception e)
        {
            e.printStackTrace();
            resultData.getErrorResultData(e.toString());
        }
    }
    /**
     * Like getDataForLearnPlan, the raw response string goes straight to resultData.getResultData.
     */
    public  void getMyPlanBookPersonNumber(final Context context, String url, String version, final ResultData resultData)
    {
        try {
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            Map<String, String> map = Utils.getCommonParams(context);
            map.put("id", version);
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if(e!=null){
                        resultData.getErrorResultData(e);
                    }
                }

                @Override
                public void onResponse(String response) {
                    resultData.getResultData(response);
                }

            });
        }catch (Exception e)
        {
            e.printStackTrace();
            resultData.getErrorResultData(e.toString());
        }
    }
    /**
     * Unlike the other methods here, the common parameters plus "id" are attached to the request
     * as query parameters.
     */
    public void getTabList(Context context,String url,String id,final LearnPlanFragmentResult resultData)
    {
        try {
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            Map<String, String> map = Utils.getCommonParams(context);
            // Appending "" turns a null id into the text "null".
            map.put("id", id+"");
            OkHttpUtils.get().url(url).params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if(e!=null){
                        resultData.getErrorResultData(e);
                    }
                }

                @Override
                public void onResponse(String response) {
                    ArrayList<String> list=new ArrayList<>();
                    JSONObject object = null;
                    try {
                        object = new JSONObject(response);
                        if (object.optInt("state")==0){
                            JSONArray array=object.getJSONArray("data");
                            if (array!=null){
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object2=array.getJSONObject(i);
                                    if (object2!=null){
                                        // Each element is kept as its JSON text, so the receiver
                                        // of getListData must parse every string again.
                                        list.add(object2.toString());
                                    }

                                }
                                // Delivered once per successful response; an empty "data" array
                                // yields an empty list.
                                resultData.getListData(list);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        }catch (Exception e)
        {
            e.printStackTrace();
            resultData.getErrorResultData(e.toString());
        }
    }
    /**
     * Callback for requests whose body is passed on unparsed; the error argument is either an
     * Exception or a String.
     */
    public interface ResultData {
        void getResultData(String modelList);
        void getErrorResultData(Object modelList);
    }
    /**
     * Callback for the parsed requests: getListData serves getTabList, getTab serves getTag, and
     * both share getErrorResultData.
     */
    public interface LearnPlanFragmentResult {
        void getListData(ArrayList<String> modelList);
        void getErrorResultData(Object modelList);
        void getTab(ArrayList<AuthoritySecondTabBean> modelList);
    }

}
