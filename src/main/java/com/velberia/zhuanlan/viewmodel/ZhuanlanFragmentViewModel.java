/*
 * Fetches one page of the article feed from the community service and turns the JSON reply into a
 * flat, ordered list of display beans for a fragment to observe. loadListData adds paging fields
 * and a signature to the common parameters and sends a GET request. The callback parses the reply
 * with parseAuthor, parseData and parseRecommend, which all append to one shared list. The result
 * is posted to listData, or null on any failure, so observers must handle a null value. The anchor
 * from the reply is returned with the list, and loadListData also takes an anchor argument.
 */
package com.velberia.zhuanlan.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.zhuanlan.ZhuanlanAppDelegate;
import com.velberia.zhuanlan.ZhuanlanFragment.AvatarBean;
import com.velberia.zhuanlan.ZhuanlanFragment.BaseBean;
import com.velberia.zhuanlan.ZhuanlanFragment.NoDataBean;
import com.velberia.zhuanlan.ZhuanlanFragment.NormalBean;
import com.velberia.zhuanlan.ZhuanlanFragment.RecommendBean;
import com.velberia.zhuanlan.ZhuanlanFragment.TitleBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhuanlanFragmentViewModel extends ViewModel {

    /**
     * Result handed to observers: status tells which sections were filled, list holds the rows in
     * display order, and anchor is copied from the reply's data object.
     */
    public static class ZhuanlanListDataBean{
        public Status status;
        public ArrayList<BaseBean> list;
        public String anchor;

        /**
         * Success is set when the reply has a contents array. NoSubscript replaces it when the
         * reply also has at least one recommended author, because that assignment comes later. If
         * neither array is present, status stays unset.
         */
        public enum Status{
            Success,Fail,NoSubscript
        }
    }

    /**
     * One LiveData serves every load call. postValue keeps only the newest pending value, so a
     * later result can replace an earlier one that has not yet reached the main thread.
     */
    private MutableLiveData<ZhuanlanListDataBean> listData = new MutableLiveData<>();

    public MutableLiveData<ZhuanlanListDataBean> getListData() {
        return listData;
    }

    public void loadListData(String anchor, int module, int page){
        String url = UrlConst.SERVICE_URL + "/community/v2/article/list";

        // Starts from the shared request parameters and adds the fixed key plus the paging values;
        // module and page are sent as decimal strings.
        Map<String, String> params = ZhuanlanAppDelegate.getInstance().getCommonParams(ApplicationDelegate.getApplicationContext());
        params.put("key", "1000001");
        params.put("anchor",anchor);
        params.put("module",String.valueOf(module));
        params.put("page",String.valueOf(page));

        // The signature is computed from the map as filled so far. Any new parameter must be put
        // before this call, and the signature itself is added afterwards.
        String signature = ZhuanlanAppDelegate.getInstance().getSignatureWithPath(params,url, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);

        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure posts null rather than a bean with Fail status, so
                        // observers must treat null as the failure signal.
                        ZhuanlanListDataBean bean = null;
                        listData.postValue(bean);
                    }

                    @Override
                    public void onResponse(String response) {
                        ZhuanlanListDataBean bean = new ZhuanlanListDataBean();
                        try {
                            JSONObject json = new JSONObject(response);
                            // A missing code defaults to -1, which takes the same failure branch
                            // as any non-zero code.
                            int code = json.optInt("code", -1);
                            if (code == 0) {
                                //解析内容
                                JSONObject dataJson = json.optJSONObject("data");
                                // If data is absent, this dereference throws, and the catch below
                                // turns that into a null post.
                                bean.anchor = dataJson.optString("anchor");
                                ArrayList<BaseBean> list = new ArrayList<>();

                                // The author header is added before anything else, so when present
                                // it is always the first row.
                                JSONObject headerJson = dataJson.optJSONObject("recommendAuthorInfo");
                                if (headerJson != null) {
                                    list.add(parseAuthor(headerJson));
                                }


                                JSONArray contents = dataJson.optJSONArray("contents");
                                if (contents != null) {
                                    bean.status = ZhuanlanListDataBean.Status.Success;
                                    // Entries are appended in array order; parseData adds nothing
                                    // for entries whose type it does not handle.
                                    for (int i = 0; i < contents.length(); i++) {
                                        JSONObject dataObject = contents.optJSONObject(i);
                                        parseData(dataObject, list);
                                    }
                                }

                                JSONArray recommendAuthors = dataJson.optJSONArray("recommendAuthors");
                                if (recommendAuthors != null) {
                                    // Only a non-empty recommendation array adds the placeholder
                                    // row and the section title. The list order is then header,
                                    // contents, placeholder, title, recommended authors.
                                    if (recommendAuthors.length() > 0){
                                        NoDataBean noDataBean = new NoDataBean();
                                        list.add(noDataBean);
                                        bean.status = ZhuanlanListDataBean.Status.NoSubscript;

                                        TitleBean titleBean = new TitleBean();
                                        titleBean.title = "为你推荐";
                                        list.add(titleBean);
                                    }

                                    for (int j = 0; j < recommendAuthors.length(); j++) {
                                        // getJSONObject throws on a non-object entry, which the
                                        // catch below turns into a null post.
                                        JSONObject dataObject = recommendAuthors.getJSONObject(j);
                                        parseRecommend(dataObject, list);
                                    }
                                }
                                bean.list = list;

                                listData.postValue(bean);
                            } else {
                                listData.postValue(null);
                            }
                        } catch (Exception e) {
                            // Every exception, including one from a missing data object, ends in a
                            // null post, the same as a non-zero code.
                            e.printStackTrace();
                            listData.postValue(null);
                        }
                    }
                });
    }

    /**
     * Maps the single recommended-author object to the header row with a fixed title. optString
     * yields an empty string for missing keys, so none of these fields is null.
     */
    private AvatarBean parseAuthor(JSONObject dataJson) {
        AvatarBean bean = new AvatarBean();
        bean.title = "作者推荐";
        bean.imageUrl = dataJson.optString("avatar");
        bean.contentTitle = dataJson.optString("nickname");
        bean.contentDes = dataJson.optString("skillDesc");
        bean.contentSubDes = dataJson.optString("labelDesc");
        bean.authorId = dataJson.optString("authorId");
        return bean;
    }

    /**
     * Type 1 becomes a group title from groupDate, and type 2 becomes an article row built from
     * the nested content object. A missing type reads as 0 and, like any other value, adds
     * nothing.
     */
    private void parseData(JSONObject dataJson, ArrayList<BaseBean> list) {
        int type = dataJson.optInt("type");
        switch (type) {
            case 1:
                TitleBean bean1 = new TitleBean();
                bean1.title = dataJson.optString("groupDate");

                list.add(bean1);
                break;
            case 2:
                NormalBean bean2 = new NormalBean();
                JSONObject dataObject = dataJson.optJSONObject("content");
                bean2.imageUrl = dataObject.optString("img");
                bean2.title = dataObject.optString("title");
                bean2.des = dataObject.optString("labelDesc");
                bean2.articleId = dataObject.optString("articleId");
                bean2.commentId = dataObject.optString("commentId");
                bean2.commentUserId = dataObject.optString("commentUserId");
                // optInt and optLong return 0 when a key is missing, so absent counts and times
                // show up as zero.
                bean2.contentType = dataObject.optInt("contentType");
                bean2.contentSource = dataObject.optInt("contentSource");
                bean2.createTime = dataObject.optLong("createTime");
                list.add(bean2);
                break;
            default:
                break;
        }
    }

    /**
     * Appends one recommended-author row; follow reads as false when the key is missing.
     */
    private void parseRecommend(JSONObject dataJson, ArrayList<BaseBean> list) {
        RecommendBean bean = new RecommendBean();
        bean.imageUrl = dataJson.optString("avatar");
        bean.contentTitle = dataJson.optString("nickname");
        bean.contentDes = dataJson.optString("skillDesc");
        bean.contentSubDes = dataJson.optString("labelDesc");
        bean.authorId = dataJson.optString("authorId");
        bean.isFollow = dataJson.optBoolean("follow");
        list.add(bean);
    }

}
