/*
 * Fetches the reading homepage with a signed GET and turns the JSON reply into an ArticleListBean
 * posted to articleListBeanData, which ReadListActivity observes. Success posts a filled bean with
 * code 1. A network error, a non-zero response code, a missing data object or a parse exception
 * posts a bean on which setCode(1) was never called.
 */
package com.velberia.read;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.read.bean.ArticleBean;
import com.velberia.read.bean.ArticleListBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReadListViewModel extends ViewModel {
    public MutableLiveData<ArticleListBean> articleListBeanData = new MutableLiveData<>();

    public MutableLiveData<ArticleListBean> getArticleListBeanData() {
        return articleListBeanData;
    }

    /**
     * The signature is computed over the common parameters plus "key", together with the path and
     * a secret from Crypto. It is added to params only afterwards, so it is not part of its own
     * input.
     */
    public void loadWriteDetailData() {
        LinkedHashMap<String, String> params = ReadModuleAppDelegate.getInstance().getCommonParams();
        params.put("key", "1000001");
        String path = UrlConst.READ_URL + "/homepage";
        String sign = ReadModuleAppDelegate.getInstance().getSignatureWithPath(params, path, Crypto.getOxfordDownloadSecret());
        params.put("signature", sign);
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(path);
        getBuilder.params(params);
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // postValue may be called from any thread and delivers on the main thread, which
                // is why every branch here uses it.
                articleListBeanData.postValue(new ArticleListBean());
            }

            @Override
            public void onResponse(String response) {
                try {
                    ArticleListBean articleListBean = new ArticleListBean();
                    // 处理数据
                    JSONObject json = new JSONObject(response);
                    int code = json.optInt("code");
                    // The server signals success with code 0, which becomes the bean's code 1 that
                    // ReadListActivity checks.
                    if (code == 0) {
                        JSONObject dataJson = json.optJSONObject("data");
                        if (dataJson != null) {
                            articleListBean.setCode(1);
                            articleListBean.setReadNum(dataJson.optInt("readNum"));
                            articleListBean.setWordNum(dataJson.optInt("wordNum"));
                            articleListBean.setShowQQFlag(dataJson.optInt("showQQFlag"));
                            ArrayList<ArticleBean> tempArticleList = new ArrayList<>();
                            // currentId defaults to -1 when absent. Example: currentId 42 found at
                            // index 3 sets position 3, which the activity then scrolls to.
                            int currentId = dataJson.optInt("currentId", -1);
                            JSONArray jsonArray = dataJson.optJSONArray("articleList");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ArticleBean articleBean = new ArticleBean();
                                    // A non-object entry makes articleJson null, so the next call
                                    // throws and the catch posts an empty bean instead of a
                                    // partial list.
                                    JSONObject articleJson = jsonArray.optJSONObject(i);
                                    articleBean.setId(articleJson.optInt("id"));
                                    articleBean.setTitle(articleJson.optString("title"));
                                    articleBean.setDescription(articleJson.optString("description"));
                                    articleBean.setWordNum(articleJson.optInt("wordNum"));
                                    articleBean.setTagName(articleJson.optString("tagName"));
                                    articleBean.setSubTagName(articleJson.optString("subTagName"));
                                    articleBean.setImage(articleJson.optString("image"));
                                    articleBean.setFinishStatus(articleJson.optInt("finishStatus"));
                                    tempArticleList.add(articleBean);
                                    if (currentId == articleBean.getId()) {
                                        articleListBean.setSelectPostion(i);
                                    }
                                }
                                // A moreFlag of 1 appends a placeholder bean with state false
                                // after the real articles, and count includes it: five articles
                                // plus the placeholder give count 6.
                                int isFinishAll = dataJson.optInt("moreFlag", 0);
                                if (isFinishAll == 1) {
                                    ArticleBean articleBean = new ArticleBean();
                                    articleBean.setState(false);
                                    tempArticleList.add(articleBean);
                                }
                                // Both fields are set only when the array has entries. An empty or
                                // missing list therefore yields a code-1 bean with no list, which
                                // the activity shows without changing the adapter.
                                articleListBean.setArticleList(tempArticleList);
                                articleListBean.setCount(tempArticleList.size());
                            }
                        }
                    }
                    articleListBeanData.postValue(articleListBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    articleListBeanData.postValue(new ArticleListBean());
                }
            }
        });
    }
}
