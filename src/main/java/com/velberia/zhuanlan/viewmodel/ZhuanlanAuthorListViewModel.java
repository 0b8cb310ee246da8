/*
 * Loads a page of column authors for a given module and moduleSource and posts an AuthorListBean
 * to a LiveData. The request carries the common params plus key, module, moduleSource and page,
 * signed before the signature is appended. On code 0 the "authors" array yields Success with one
 * RecommendBean per author. A "recommendAuthors" array yields NoSubscript with a placeholder row
 * followed by the recommended authors. Network errors, non-zero codes and parse exceptions post
 * Fail with a null list.
 */
package com.velberia.zhuanlan.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.zhuanlan.ColumnistListFragment;
import com.velberia.zhuanlan.ZhuanlanAppDelegate;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhuanlanAuthorListViewModel extends ViewModel {

    public static class AuthorListBean {
        public enum Status {
            Success, Fail, NoSubscript
        }

        public AuthorListBean.Status status;
        /**
         * The list stays null on Fail, and also when neither author array is present in the
         * response.
         */
        public ArrayList<ColumnistListFragment.BaseBean> list;
    }

    private MutableLiveData<AuthorListBean> liveData = new MutableLiveData<>();

    public MutableLiveData<AuthorListBean> getLiveData() {
        return liveData;
    }

    public void loadAuthorList(int page, int module, int moduleSource) {
        String url = UrlConst.SERVICE_URL + "/community/v2/author/list";
        Map<String, String> params = ZhuanlanAppDelegate.getInstance().getCommonParams(ApplicationDelegate.getApplicationContext());
        params.put("key", "1000001");
        params.put("module", String.valueOf(module));
        params.put("moduleSource", String.valueOf(moduleSource));
        params.put("page", String.valueOf(page));
        String signature = ZhuanlanAppDelegate.getInstance().getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AuthorListBean reminderBean = new AuthorListBean();
                reminderBean.status = AuthorListBean.Status.Fail;
                liveData.postValue(reminderBean);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("code", -1) == 0) {

                        // getJSONObject throws when "data" is missing, which the catch below turns
                        // into Fail.
                        JSONObject data = json.getJSONObject("data");

                        AuthorListBean columnistListBean = new AuthorListBean();

                        JSONArray array = data.optJSONArray("authors");
                        // An empty "authors" array still gives Success with an empty list.
                        if (array != null) {
                            columnistListBean.status = AuthorListBean.Status.Success;
                            columnistListBean.list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                columnistListBean.list.add(parseRecommend(object));
                            }
                        }

                        JSONArray array1 = data.optJSONArray("recommendAuthors");

                        // This branch runs after the authors branch and replaces both status and
                        // list. For example, a response with 3 authors and 2 recommended authors
                        // posts NoSubscript with 3 rows: the placeholder and the 2
                        // recommendations.
                        if (array1 != null) {
                            columnistListBean.status = AuthorListBean.Status.NoSubscript;
                            columnistListBean.list = new ArrayList<>();
                            // The NoDataBean goes first, so the placeholder is always at index 0
                            // of a NoSubscript list.
                            columnistListBean.list.add(new ColumnistListFragment.NoDataBean());
                            for (int i = 0; i < array1.length(); i++) {
                                JSONObject object = array1.getJSONObject(i);
                                columnistListBean.list.add(parseRecommend(object));
                            }
                        }

                        // When neither array is present, the bean is posted with a null status and
                        // a null list.
                        liveData.postValue(columnistListBean);

                    } else {
                        AuthorListBean reminderBean = new AuthorListBean();
                        reminderBean.status = AuthorListBean.Status.Fail;
                        liveData.postValue(reminderBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AuthorListBean reminderBean = new AuthorListBean();
                    reminderBean.status = AuthorListBean.Status.Fail;
                    liveData.postValue(reminderBean);
                }

            }
        });
    }


    /**
     * Maps nickname to contentTitle, skillDesc to contentDes, labelDesc to contentSubDes and
     * avatar to imageUrl. Missing keys give "" or false instead of throwing.
     */
    private ColumnistListFragment.RecommendBean parseRecommend(JSONObject object) {
        ColumnistListFragment.RecommendBean recommendBean = new ColumnistListFragment.RecommendBean();
        recommendBean.authorId = object.optString("authorId");
        recommendBean.contentTitle = object.optString("nickname");
        recommendBean.contentDes = object.optString("skillDesc");
        recommendBean.contentSubDes = object.optString("labelDesc");
        recommendBean.imageUrl = object.optString("avatar");
        recommendBean.isFollow = object.optBoolean("follow");
        return recommendBean;
    }


}
