/*
 * Fetches one page of column articles from the server and turns the JSON reply into a flat list of
 * display rows for a fragment. loadListData builds signed GET parameters and starts the request.
 * The callback walks the reply and adds rows in a fixed order: a recommended-author card, then the
 * content rows (each built by parseData), then, when the server suggests authors, a divider, a
 * title row and one row per suggested author (each built by parseRecommend). The result, or null
 * on any failure, is posted to listData.
 */
package com.velberia.ciba.zhuanlan.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.zhuanlan.ZhuanlanAppDelegate;
import com.velberia.zhuanlan.ZhuanlanFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhuanlanFragmentViewModel extends ViewModel {
    /**
     * Each loadListData call posts exactly one value here: a filled bean on success, or null when
     * the network fails, the server code is not 0, or parsing throws. Observers must therefore
     * handle null.
     */
    public MutableLiveData<ZhuanlanListDataBean> listData = new MutableLiveData<>();

    public MutableLiveData<ZhuanlanListDataBean> getListData() {
        return listData;
    }


    /**
     * anchor, module and page are sent as string parameters on top of the shared common
     * parameters.
     */
    public void loadListData(String anchor, int module, int page) {
        String url = UrlConst.SERVICE_URL+"/community/v2/article/list";

        Map<String, String> params = ZhuanlanAppDelegate.getInstance().
                getCommonParams(ApplicationDelegate.getApplicationContext());
        params.put("key","1000001");
        params.put("anchor",anchor);
        params.put("module",String.valueOf(module));
        params.put("page",String.valueOf(page));
        // The signature is computed over every parameter already in the map plus the URL, so it
        // has to be the last put. A parameter added after this line would not be covered by it.
        params.put("signature", ZhuanlanAppDelegate.getInstance().
                getSignatureWithPath(params,
                        url, Crypto.getOxfordDownloadSecret()));

        GetBuilder builder = OkHttpUtils.get();
        builder.url(url);
        builder.params(params);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure is reported the same way as a server error, with a null value
                // and no status.
                listData.postValue(null);
            }

            @Override
            public void onResponse(String response) {
                ZhuanlanListDataBean dataBean = new ZhuanlanListDataBean();
                try {
                    JSONObject object = new JSONObject(response);
                    // A reply without a code field reads as -1 and takes the failure branch, the
                    // same as any non-zero code.
                    int code = object.optInt("code", -1);

                    if (code == 0) {
                        // If data is missing, base_data is null and the next call throws
                        // NullPointerException. The catch at the end turns that into a null post.
                        JSONObject base_data = object.optJSONObject("data");
                        String anchor = base_data.optString("anchor");
                        dataBean.anchor = anchor;
                        JSONArray jsonArray = base_data.optJSONArray("contents");
                        ArrayList<ZhuanlanFragment.BaseBean> baseBeans = new ArrayList<>();
                        // The recommended-author card is added before any content row, so when
                        // present it is always row 0.
                        JSONObject recommendObject = base_data.optJSONObject("recommendAuthorInfo");
                        if (recommendObject != null) {
                            ZhuanlanFragment.AvatarBean bean = parseAuthor(recommendObject);
                            baseBeans.add(bean);
                        }
                        if (jsonArray != null) {
                            // Success is set only when a contents array exists. With no contents
                            // and no non-empty recommendAuthors, status stays null.
                            dataBean.status = ZhuanlanListDataBean.Status.Success;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object1 = jsonArray.optJSONObject(i);
                                parseData(object1, baseBeans);
                            }
                        }
                        JSONArray recommendAuthors = base_data.optJSONArray("recommendAuthors");
                        if (recommendAuthors != null) {
                            // A non-empty suggestion list overrides Success with NoSubscript and
                            // adds a NoDataBean and a title row before the author rows. For
                            // example, 2 contents and 3 suggested authors give 2 + 1 + 1 + 3 = 7
                            // rows.
                            if (recommendAuthors.length() > 0) {
                                baseBeans.add(new ZhuanlanFragment.NoDataBean());
                                dataBean.status = ZhuanlanListDataBean.Status.NoSubscript;
                                ZhuanlanFragment.TitleBean bean = new ZhuanlanFragment.TitleBean();
                                bean.title = "其它内容";
                                baseBeans.add(bean);
                            }
                            for (int i = 0; i < recommendAuthors.length(); i++) {
                                // getJSONObject throws if an entry is not an object. The catch
                                // then discards the whole page and posts null.
                                JSONObject jsonObject = recommendAuthors.getJSONObject(i);
                                parseRecommend(jsonObject, baseBeans);
                            }
                        }

                        dataBean.list = baseBeans;
                        listData.postValue(dataBean);
                    } else {
                        listData.postValue(null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    listData.postValue(null);
                }

            }
        });
    }

    /**
     * Builds the single recommended-author card under a fixed section title. Any missing field
     * becomes an empty string through optString.
     */
    public ZhuanlanFragment.AvatarBean parseAuthor(JSONObject jsonObject) {
        ZhuanlanFragment.AvatarBean bean = new ZhuanlanFragment.AvatarBean();
        bean.title = "作者推荐";

        bean.imageUrl = jsonObject.optString("avatar");
        bean.contentTitle = jsonObject.optString("nickname");
        bean.contentDes = jsonObject.optString("skillDesc");
        bean.contentSubDes = jsonObject.optString("labelDesc");
        bean.authorId = jsonObject.optString("authorId");

        return bean;
    }

    public void parseData(JSONObject object, ArrayList<ZhuanlanFragment.BaseBean> baseBeans) {
        // Only type 1 (date group title) and type 2 (article) produce a row. A missing type reads
        // as 0 and any other value is skipped, so 3 entries typed 1, 2, 7 yield 2 rows.
        int type = object.optInt("type");
        switch (type) {
            case 1:
                ZhuanlanFragment.TitleBean bean = new ZhuanlanFragment.TitleBean();
                bean.title = object.optString("groupDate");
                baseBeans.add(bean);
                break;
            case 2:
                ZhuanlanFragment.NormalBean bean1 = new ZhuanlanFragment.NormalBean();
                // If an article entry has no content object, object1 is null. The resulting
                // NullPointerException reaches the caller's catch and fails the whole page.
                JSONObject object1 = object.optJSONObject("content");
                bean1.imageUrl = object1.optString("img");
                bean1.title = object1.optString("title");
                bean1.des = object1.optString("labelDesc");
                String articleId = object1.optString("articleId");
                bean1.commentId = object1.optString("commentId");
                bean1.commentUserId = object1.optString("commentUserId");
                bean1.contentType = object1.optInt("contentType");
                bean1.contentSource = object1.optInt("contentSource");
                bean1.createTime = object1.optLong("createTime");
                baseBeans.add(bean1);
                break;
        }

    }

    /**
     * Appends one suggested-author row. A missing follow flag reads as false.
     */
    public void parseRecommend(JSONObject jsonObject, ArrayList<ZhuanlanFragment.BaseBean> baseBeans) {
        ZhuanlanFragment.RecommendBean bean = new ZhuanlanFragment.RecommendBean();
        bean.imageUrl = jsonObject.optString("avatar");
        bean.contentTitle = jsonObject.optString("nickname");
        bean.contentDes = jsonObject.optString("skillDesc");
        bean.contentSubDes = jsonObject.optString("labelDesc");
        bean.authorId = jsonObject.optString("authorId");
        bean.isFollow = jsonObject.optBoolean("follow");
        baseBeans.add(bean);
    }

    /**
     * Result posted to listData. anchor is the value the server returned in data, list holds the
     * rows in display order, and status is set as described in the response handler.
     */
    public static class ZhuanlanListDataBean {
        public String anchor;
        public ArrayList<ZhuanlanFragment.BaseBean> list;
        public Status status;

        public enum Status {
            Success,
            Fail,
            NoSubscript,
        }
    }
}
