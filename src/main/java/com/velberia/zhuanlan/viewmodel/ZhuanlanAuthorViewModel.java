/*
 * Loads one page of an author's personal center and flattens it into typed rows for a list view.
 * Each BaseBean subclass reports one of the four row-type constants through getType. On code 0 the
 * list gets a HeadBean when "authorInfo" is present, then one ArticleBean per element of
 * "contents". An empty contents array adds a single NoDataBean on page 1, or a NoMoreDataBean on
 * any other page, and switches the status to noData. Network errors, parse exceptions and non-zero
 * codes post fail, each with an empty list.
 */
package com.velberia.zhuanlan.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.zhuanlan.ZhuanlanAppDelegate;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhuanlanAuthorViewModel extends ViewModel {

    /**
     * A list of BaseBean can hold head, article and end-marker rows together, and getType tells
     * them apart without instanceof checks.
     */
    public static abstract class BaseBean {
        public static final int TYPE_HEAD = 0;
        public static final int TYPE_ARTICLE = 1;
        public static final int TYPE_NO_MORE_DATA = 2;
        public static final int TYPE_NO_DATA = 3;

        public abstract int getType();
    }

    public static class HeadBean extends BaseBean {

        public String authorId;
        public String nickname;
        public String avatar;
        /**
         * The follower count is kept as the server's string rather than parsed into a number.
         */
        public String followNum;
        public String bgImg;
        public String skillDesc;
        public boolean isFollow;

        @Override
        public int getType() {
            return TYPE_HEAD;
        }
    }

    public static class ArticleBean extends BaseBean {
        public String articleId;
        public String commentId;
        public String commentUserId;
        public int contentType;
        public int contentSource;
        public long createTime;
        public String img;
        public String labelDesc;
        public String title;

        @Override
        public int getType() {
            return TYPE_ARTICLE;
        }
    }

    public static class NoMoreDataBean extends BaseBean {

        @Override
        public int getType() {
            return TYPE_NO_MORE_DATA;
        }
    }


    public static class NoDataBean extends BaseBean {

        @Override
        public int getType() {
            return TYPE_NO_DATA;
        }
    }

    public static class AuthorLiveBean {
        public enum Status {
            success, fail, noData
        }

        public Status status;
        /**
         * The list is created empty, so fail results also carry a non-null list.
         */
        public ArrayList<BaseBean> list = new ArrayList<>();
    }


    private MutableLiveData<AuthorLiveBean> liveData = new MutableLiveData<>();

    public MutableLiveData<AuthorLiveBean> getLiveData() {
        return liveData;
    }


    public void loadAuthorInfo(String authorId, int page) {
        String url = UrlConst.SERVICE_URL + "/community/v2/author/personal/center";

        Map<String, String> params = ZhuanlanAppDelegate.getInstance().getCommonParams(ApplicationDelegate.getApplicationContext());
        params.put("key", "1000001");
        params.put("authorId", authorId);
        params.put("page", String.valueOf(page));
        // As in the other list requests, the signature covers every other param and is added last.
        String signature = ZhuanlanAppDelegate.getInstance().getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AuthorLiveBean authorLiveBean = new AuthorLiveBean();
                authorLiveBean.status = AuthorLiveBean.Status.fail;
                liveData.postValue(authorLiveBean);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int code = json.optInt("code", -1);
                    AuthorLiveBean authorLiveBean = new AuthorLiveBean();

                    if (code == 0) {
                        authorLiveBean.status = AuthorLiveBean.Status.success;
                        // If "data" is missing this is null and the next line throws. The catch
                        // block then posts fail.
                        JSONObject data = json.optJSONObject("data");
                        JSONObject authorInfo = data.optJSONObject("authorInfo");
                        // The head row is added whenever the server sends "authorInfo", whatever
                        // the page number.
                        if (authorInfo != null) {
                            HeadBean headBean = parseHead(authorInfo);
                            authorLiveBean.list.add(headBean);
                        }
                        JSONArray contentsArray = data.optJSONArray("contents");
                        // If "contents" is missing, the status stays success and the list holds
                        // only the head row, or nothing at all.
                        if (contentsArray != null) {
                            if (contentsArray.length() > 0) {
                                for (int i = 0; i < contentsArray.length(); i++) {
                                    JSONObject object = contentsArray.getJSONObject(i);
                                    ArticleBean articleBean = parseArticle(object);
                                    authorLiveBean.list.add(articleBean);
                                }
                            } else {
                                // Page 1 is taken as the first page. For example, an empty page 1
                                // gives the head row plus a NoDataBean, while an empty page 3
                                // gives a NoMoreDataBean after any head row.
                                if (page == 1) {
                                    authorLiveBean.list.add(new NoDataBean());
                                } else {
                                    authorLiveBean.list.add(new NoMoreDataBean());
                                }

                                // This overrides the success set earlier, so an empty page is
                                // reported as noData even though the request worked.
                                authorLiveBean.status = AuthorLiveBean.Status.noData;
                            }
                        }
                    } else {
                        authorLiveBean.status = AuthorLiveBean.Status.fail;
                    }
                    // One post covers success, noData and a non-zero code, which keeps the list
                    // from the bean built above.
                    liveData.postValue(authorLiveBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    AuthorLiveBean authorLiveBean = new AuthorLiveBean();
                    authorLiveBean.status = AuthorLiveBean.Status.fail;
                    liveData.postValue(authorLiveBean);
                }
            }
        });
    }

    /**
     * Missing keys yield "" or false, so a partial authorInfo still produces a head row.
     */
    private HeadBean parseHead(JSONObject json) {
        HeadBean headBean = new HeadBean();
        headBean.authorId = json.optString("authorId");
        headBean.avatar = json.optString("avatar");
        headBean.bgImg = json.optString("bgImg");
        headBean.followNum = json.optString("followNum");
        headBean.isFollow = json.optBoolean("follow");
        headBean.nickname = json.optString("nickname");
        headBean.skillDesc = json.optString("skillDesc");
        return headBean;
    }

    private ArticleBean parseArticle(JSONObject json) {
        ArticleBean articleBean = new ArticleBean();
        articleBean.articleId = json.optString("articleId");
        articleBean.commentId = json.optString("commentId");
        articleBean.commentUserId = json.optString("commentUserId");
        articleBean.img = json.optString("img");
        articleBean.labelDesc = json.optString("labelDesc");
        articleBean.title = json.optString("title");
        articleBean.contentType = json.optInt("contentType");
        articleBean.contentSource = json.optInt("contentSource");
        // A missing createTime becomes 0 rather than throwing.
        articleBean.createTime = json.optLong("createTime");
        return articleBean;
    }

}
