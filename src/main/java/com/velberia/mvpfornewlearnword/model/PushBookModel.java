/*
 * Fetches vocabulary-book catalogue data over HTTP GET and turns the JSON replies into tab and
 * list beans for a listener supplied by the caller. Each request starts from
 * Utils.getCommonParams, adds its own query parameters and runs asynchronously through
 * OkHttpUtils. Results therefore arrive later in a StringCallback and go to one of two listener
 * interfaces: PushBookModelResultData for getData and getBookDataList, and
 * newPushBookModelResultData for getNewTag and getListContent. The class keeps no state between
 * calls, so requests are independent and can be made in any order. A JSON parse failure is only
 * printed, and then no listener method runs for that request.
 */
package com.velberia.mvpfornewlearnword.model;

import android.content.Context;
import android.util.Log;

import com.velberia.R;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.glossary.bean.AuthoritySecondTabBean;
import com.velberia.glossary.bean.AuthorityTabsBean;
import com.velberia.mvpfornewlearnword.bean.RecommendBean;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushBookModel {
    public PushBookModel() {
    }

    /**
     * Loads the category tabs from /scb/index/list. On success the listener gets two lists built
     * from the same category entries. The first is a flat list of styled AuthoritySecondTabBean,
     * one per category. The second is a list of AuthorityTabsBean, each of which also holds that
     * category's sub-entries. A network failure goes to getErrorResultData, while a reply without
     * usable categories produces no callback at all.
     */
    public void getData(final Context mContext, final PushBookModelResultData pushBookModelResultData) {
        String url = UrlConst.SERVICE_URL + "/scb/index/list";
        LinkedHashMap params = Utils.getCommonParams(mContext);
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                pushBookModelResultData.getErrorResultData(e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // A missing "state" reads as -1, so only an explicit 0 counts as success.
                    int state = obj.optInt("state", -1);
                    ArrayList<AuthorityTabsBean> mAuthorityTabsBeans = new ArrayList<>();
                    ArrayList<AuthoritySecondTabBean> mAuthoritySecondTabBeans = new ArrayList<>();
                    if (state == 0) {
                        // dictInfo arrives as a JSON string that has to be parsed a second time;
                        // when Utils.isNull2 reports it as null, clsArrays stays null and nothing
                        // is delivered.
                        String dictInfo = obj.optString("dictInfo");
                        boolean isNull = Utils.isNull2(dictInfo);
                        JSONArray clsArrays = null;
                        if (!isNull) {
                            JSONObject dictInfoJson = new JSONObject(dictInfo);
                            JSONArray astArrays = dictInfoJson
                                    .optJSONArray("authorityDictionary");
                            clsArrays = dictInfoJson.optJSONArray("cateogry");
                        }

                        // getResultData is called only inside this branch, so an empty or absent
                        // "cateogry" array ends the request without any callback.
                        if (clsArrays != null && clsArrays.length() > 0) {
                            for (int i = 0; i < clsArrays.length(); i++) {
                                JSONObject object = clsArrays.optJSONObject(i);
                                AuthorityTabsBean mAuthorityTabsBean = new AuthorityTabsBean();
                                mAuthorityTabsBean.tabName = object.optString("name");
                                mAuthorityTabsBean.id = object.optInt("classId");
                                // The flat bean copies id and name from the tab bean and gets
                                // theme colours for its normal and clicked states; only the
                                // transparent fill is read from plain resources instead of
                                // ThemeUtil.
                                AuthoritySecondTabBean tabsBean = new AuthoritySecondTabBean();
                                tabsBean.id = mAuthorityTabsBean.id;
                                tabsBean.tabName = mAuthorityTabsBean.tabName;
                                tabsBean.textColor = ThemeUtil.getThemeColor(mContext, R.color.color_5);
                                tabsBean.strokeColor = ThemeUtil.getThemeColor(mContext, R.color.color_7);
                                tabsBean.solidColor = mContext.getResources().getColor(R.color.transparent);
                                tabsBean.clickStrokeColor = ThemeUtil.getThemeColor(mContext, R.color.color_11, 25);
                                tabsBean.clickTextColor = ThemeUtil.getThemeColor(mContext, R.color.color_11);
                                tabsBean.clickSolidColor = ThemeUtil.getThemeColor(mContext, R.color.color_11, 25);
                                mAuthoritySecondTabBeans.add(tabsBean);
                                // Sub-entries get only an id and a name, with no colours. Example:
                                // a category {classId 3, name "A", sub [{classId 31}, {classId
                                // 32}]} yields one flat bean with id 3, plus one tab bean with id
                                // 3 that holds two children with ids 31 and 32.
                                JSONArray subArrays = object.optJSONArray("sub");
                                if (subArrays != null && subArrays.length() > 0) {
                                    for (int j = 0; j < subArrays.length(); j++) {
                                        JSONObject objclass = subArrays.optJSONObject(j);
                                        AuthoritySecondTabBean subBean = new AuthoritySecondTabBean();
                                        subBean.id = objclass.optInt("classId");
                                        subBean.tabName = objclass.optString("name");
                                        mAuthorityTabsBean.mAuthoritySecondTabBeans.add(subBean);
                                    }
                                }
                                mAuthorityTabsBeans.add(mAuthorityTabsBean);
                            }

                            Log.i("getTabResultData", "getView mAuthorityTabsBeans  ");
                            pushBookModelResultData.getResultData(mAuthoritySecondTabBeans, mAuthorityTabsBeans);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 获取词库书籍数据
     *
     * @param mContext
     * @param name
     * @param id
     * @param pushBookModelResultData
     */
    public void getBookDataList(Context mContext, final String name , int id, final PushBookModelResultData pushBookModelResultData) {

        String url = UrlConst.SERVICE_URL + "/scb/dictionary/list";
        Map<String, String> params = Utils.getCommonParams(mContext);
        params.put("key", "APP_KEY_PLACEHOLDER");
        params.put("classId", id+"");
        // The signature is computed over the map as it stands at this point, including key and
        // classId. It therefore has to be the last parameter added; anything put into the map
        // afterwards would not be covered by it.
        params.put("signature", Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only printed; unlike getData, this request never tells the
                        // listener about an error.
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(String response) {
                        // The reply's "state" is not inspected here. The list always starts with a
                        // type 0 header holding the name passed in, followed by one type 1 entry
                        // per string in "data". Example: name "CET4" and data ["a","b"] give [CET4
                        // (0), a (1), b (1)].
                        ArrayList<RecommendBean> list = new ArrayList<>();
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONArray jsonArray = json.optJSONArray("data");
                            RecommendBean bean = new RecommendBean();
                            bean.setType(0);
                            bean.setContent(name);
                            list.add(bean);
                            if(jsonArray!=null && jsonArray.length()>0){

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    RecommendBean listEntity = new RecommendBean();
                                    listEntity.setType(1);
                                    listEntity.setContent(jsonArray.optString(i));
                                    list.add(listEntity);
                                }
                                // The list is delivered only when "data" has at least one element,
                                // so an empty catalogue never reaches the listener even though the
                                // header was already built.
                                pushBookModelResultData.getBookData(list);
                            }

                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Listener for getData and getBookDataList. Each method receives a result pushed in from the
     * network callbacks. getErrorResultData is reached only from the onError of getData, which
     * passes the exception as its argument.
     */
    public interface PushBookModelResultData {
        /**
         * tab的数据
         * @param mAuthoritySecondTabBeans
         * @param mAuthorityTabsBean
         */
        public void getResultData(ArrayList<AuthoritySecondTabBean> mAuthoritySecondTabBeans, ArrayList<AuthorityTabsBean> mAuthorityTabsBean);

        /**
         * 接口连接失败的信息
         * @param errorMsg
         */
        public void getErrorResultData(Object errorMsg);


        /**
         * 词库书籍数据
         * @param bookList
         */
        public void getBookData(ArrayList<RecommendBean> bookList);
    }

    /**
     * 根据type请求接口
     * @param mContext
     * @param url
     * @param type
     * @param identity
     * @param callback
     */
    public void getNewTag(final Context mContext, String url, int type, int identity, final newPushBookModelResultData callback){
        // The caller supplies the full URL; type and identity are sent as decimal strings next to
        // the common parameters.
        Map<String, String> params = Utils.getCommonParams(mContext);
        params.put("type", type+"");
        params.put("identity", identity+"");
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                ArrayList<AuthoritySecondTabBean> mAuthoritySecondTabBeans = new ArrayList<>();
                try {
                    JSONObject rs = new JSONObject(response);
                    // optInt defaults to 0 here, so a reply without "state" is treated as success.
                    // getJSONArray then throws if "data" is missing, which lands in the catch and
                    // skips the callback.
                    int errorCode = rs.optInt("state");
                    if (errorCode == 0) {
                        JSONArray jsonArray = rs.getJSONArray("data");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element of "data" must be a JSON object. The tab beans get
                                // the same colour set as the flat tabs built in getData.
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                if (jsonArray.get(i) != null) {
                                    int id = jsonObject.optInt("classId");
                                    String name = jsonObject.optString("name");
                                    AuthoritySecondTabBean tabsBean = new AuthoritySecondTabBean();
                                    tabsBean.tabName = name;
                                    tabsBean.id = id;
                                    tabsBean.textColor = ThemeUtil.getThemeColor(mContext, R.color.color_5);
                                    tabsBean.strokeColor = ThemeUtil.getThemeColor(mContext, R.color.color_7);
                                    tabsBean.solidColor = mContext.getResources().getColor(R.color.transparent);
                                    tabsBean.clickStrokeColor = ThemeUtil.getThemeColor(mContext, R.color.color_11, 25);
                                    tabsBean.clickTextColor = ThemeUtil.getThemeColor(mContext, R.color.color_11);
                                    tabsBean.clickSolidColor = ThemeUtil.getThemeColor(mContext, R.color.color_11, 25);
                                    mAuthoritySecondTabBeans.add(tabsBean);
                                }
                            }
                        }
                        // This call runs for any success, so an empty "data" array yields an empty
                        // list rather than no call.
                        callback.getResultData(mAuthoritySecondTabBeans);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Listener shared by getNewTag, which calls getResultData, and getListContent, which calls
     * getBookData.
     */
    public interface newPushBookModelResultData {
        public void getResultData(ArrayList<AuthoritySecondTabBean> mAuthoritySecondTabBeans);

        public void getBookData(ArrayList<RecommendBean> mRecommendBeans);
    }

    /**
     * 获取tab的内容
     * @param mContext
     * @param url
     * @param id
     * @param callback
     */
    public void getListContent(Context mContext, final String url, int id, final newPushBookModelResultData callback){
        Map<String, String> params = Utils.getCommonParams(mContext);
        params.put("classId", id+"");
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                ArrayList<RecommendBean> bookArrayList = new ArrayList<>();
                try {
                    JSONObject rs = new JSONObject(response);
                    // As in getNewTag, a missing "state" defaults to 0 and is treated as success.
                    int errorCode = rs.optInt("state");
                    if (errorCode == 0) {
                        // Each stage becomes a type 0 title entry followed by type 1 entries. The
                        // content of each type 1 entry is the whole class object serialised back
                        // to JSON text, not a plain name as in getBookDataList, so consumers must
                        // parse it again. Example: [{title "Stage 1", bdcClassList [{classId 5}]}]
                        // gives ["Stage 1" (0), "{"classId":5}" (1)].
                        JSONArray arr = rs.optJSONArray("data");
                        //获取每个阶段的主体内容
                        for (int i = 0; arr != null && i < arr.length(); i++) {
                            if (arr.get(i) != null) {
                                String title = ((JSONObject) arr.get(i)).optString("title");
                                RecommendBean bean = new RecommendBean();
                                bean.setType(0);
                                bean.setContent(title);
                                bookArrayList.add(bean);
                                // 获取具体的在哪个词库有什么词汇书
                                JSONArray contentArray = ((JSONObject) arr.get(i)).optJSONArray("bdcClassList");
                                // optJSONArray returns null when "bdcClassList" is absent, so the
                                // stage then adds no book entries.
                                for (int j = 0; contentArray != null && j < contentArray.length(); j++) {
                                    String value = ((JSONObject) contentArray.get(j)).toString();
                                    RecommendBean bean1 = new RecommendBean();
                                    bean1.setType(1);
                                    bean1.setContent(value);
                                    bookArrayList.add(bean1);
                                }
                            }
                        }
                    }
                    // This call sits outside the state check, so a non-zero state still reaches
                    // the listener with an empty list; only a JSONException skips it.
                    callback.getBookData(bookArrayList);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
