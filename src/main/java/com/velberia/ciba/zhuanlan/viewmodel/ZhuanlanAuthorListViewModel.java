/*
 * Loads one page of columnist entries from the community service and posts an AuthorListBean to
 * observers. loadAuthorList signs a GET request that adds page, module and moduleSource to the
 * common parameters. The callback maps each author object through parseRecommend into the
 * fragment's RecommendBean type. An authors array in the reply yields Success with the parsed
 * entries. A recommendAuthors array yields NoSubscript, with a NoDataBean placeholder first and
 * the recommended entries after it, while network errors, a non-zero code and parsing exceptions
 * all post Fail.
 */
package com.velberia.ciba.zhuanlan.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.zhuanlan.ColumnistListFragment;
import com.velberia.zhuanlan.ZhuanlanAppDelegate;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhuanlanAuthorListViewModel extends ViewModel {

    /**
     * Exposed both directly and through getLiveData, and both give the same instance.
     */
    public MutableLiveData<AuthorListBean> liveData = new MutableLiveData<>();

    public MutableLiveData<AuthorListBean> getLiveData() {
        return liveData;
    }

    public void loadAuthorList(int page, int module, int moduleSource) {
        String url = UrlConst.SERVICE_URL + "/community/v2/author/list";
        Map<String, String> mParams = ZhuanlanAppDelegate.getInstance().getCommonParams(ApplicationDelegate.getApplicationContext());
        mParams.put("key", "1000001");
        mParams.put("module", String.valueOf(module));
        mParams.put("moduleSource", String.valueOf(moduleSource));
        mParams.put("page", String.valueOf(page));
        // Signing happens before the signature key is added, so module, moduleSource and page must
        // already be in the map to be covered.
        String signature = ZhuanlanAppDelegate.getInstance().getSignatureWithPath(mParams, url, Crypto.getOxfordDownloadSecret());
        mParams.put("signature", signature);
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(url);
        getBuilder.params(mParams);
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AuthorListBean authorListBean = new AuthorListBean();
                authorListBean.status = AuthorListBean.Status.Fail;
                liveData.postValue(authorListBean);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    int code = root.optInt("code", -1);
                    if (code == 0) {
                        // getJSONObject, unlike optJSONObject, throws when data is missing, which
                        // sends the reply to the catch and a Fail result.
                        JSONObject data = root.getJSONObject("data");
                        AuthorListBean authorListBean = new AuthorListBean();
                        JSONArray authors = data.optJSONArray("authors");
                        if (authors != null) {
                            authorListBean.status = AuthorListBean.Status.Success;
                            authorListBean.list = new ArrayList<>();
                            for (int i = 0; i < authors.length(); ++i) {
                                ColumnistListFragment.RecommendBean tmp = parseRecommend(authors.getJSONObject(i));
                                authorListBean.list.add(tmp);
                            }
                        }
                        JSONArray recommendAuthors = data.optJSONArray("recommendAuthors");
                        // This check runs after the authors block and replaces its list, so when
                        // both arrays are present this branch wins: status becomes NoSubscript and
                        // the authors entries are dropped. Example: one author and two recommended
                        // authors give a list of three items, with NoDataBean first.
                        if (recommendAuthors != null) {
                            authorListBean.status = AuthorListBean.Status.NoSubscript;
                            authorListBean.list = new ArrayList<>();
                            ColumnistListFragment.NoDataBean noDataBean = new ColumnistListFragment.NoDataBean();
                            authorListBean.list.add(noDataBean);
                            for (int i = 0; i < recommendAuthors.length(); ++i) {
                                ColumnistListFragment.RecommendBean tmp = parseRecommend(recommendAuthors.getJSONObject(i));
                                authorListBean.list.add(tmp);
                            }
                        }
                        liveData.postValue(authorListBean);
                    } else {
                        AuthorListBean authorListBean = new AuthorListBean();
                        authorListBean.status = AuthorListBean.Status.Fail;
                        liveData.postValue(authorListBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AuthorListBean authorListBean = new AuthorListBean();
                    authorListBean.status = AuthorListBean.Status.Fail;
                    liveData.postValue(authorListBean);

                }
            }
        });
    }

    /**
     * Maps nickname to contentTitle, skillDesc to contentDes and labelDesc to contentSubDes; a
     * missing key becomes an empty string, and follow defaults to false.
     */
    public ColumnistListFragment.RecommendBean parseRecommend(JSONObject tmp) {
        ColumnistListFragment.RecommendBean tmpBean = new ColumnistListFragment.RecommendBean();
        tmpBean.authorId = tmp.optString("authorId");
        tmpBean.contentTitle = tmp.optString("nickname");
        tmpBean.contentDes = tmp.optString("skillDesc");
        tmpBean.contentSubDes = tmp.optString("labelDesc");
        tmpBean.imageUrl = tmp.optString("avatar");
        tmpBean.isFollow = tmp.optBoolean("follow");
        return tmpBean;
    }

    public static class AuthorListBean {
        public Status status;
        /**
         * Stays null unless one of the two arrays was present; the Fail paths never set it.
         */
        public ArrayList<ColumnistListFragment.BaseBean> list;

        public enum Status {
            Success,
            Fail,
            NoSubscript
        }
    }
}
