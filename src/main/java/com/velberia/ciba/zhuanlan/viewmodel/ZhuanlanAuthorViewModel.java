/*
 * Loads an author's personal page one page of content at a time and posts the result as an
 * AuthorLiveBean whose list mixes item kinds. loadAuthorInfo sends a signed GET with authorId and
 * page. On code 0 the callback adds a HeadBean from authorInfo when that object is present. It
 * then adds an ArticleBean for each entry in contents, or a single placeholder when contents is
 * empty. The BaseBean subclasses report distinct getType codes from 0 to 3, so a consumer can tell
 * header, article, end-of-list and empty-page items apart, and any failure posts a bean with
 * status fail.
 */
package com.velberia.ciba.zhuanlan.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.zhuanlan.ZhuanlanAppDelegate;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhuanlanAuthorViewModel extends ViewModel {

    public MutableLiveData<AuthorLiveBean> liveData = new MutableLiveData<>();

    public MutableLiveData<AuthorLiveBean> getLiveData() {
        return liveData;
    }

    public void loadAuthorInfo(String authorId, int page) {
        String url = UrlConst.SERVICE_URL + "/community/v2/author/personal/center";
        Map<String, String> mParams;
        mParams = ZhuanlanAppDelegate.getInstance().getCommonParams(ApplicationDelegate.getApplicationContext());
        mParams.put("key", "1000001");
        // authorId is put into the map before signing, so the signature covers it.
        mParams.put("authorId", authorId);
        mParams.put("page", String.valueOf(page));
        String signature = ZhuanlanAppDelegate.getInstance().getSignatureWithPath(mParams, url, Crypto.getOxfordDownloadSecret());
        mParams.put("signature", signature);
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(url);
        getBuilder.params(mParams);
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AuthorLiveBean authorLiveBean = new AuthorLiveBean();
                authorLiveBean.status = AuthorLiveBean.Status.fail;
                liveData.postValue(authorLiveBean);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    int code = root.optInt("code", -1);
                    // One bean is built before the code check and posted at the end, for both the
                    // success branch and the non-zero-code branch.
                    AuthorLiveBean authorLiveBean = new AuthorLiveBean();
                    if (code == 0) {
                        authorLiveBean.status = AuthorLiveBean.Status.success;
                        // data itself gets no null check, unlike authorInfo and contents: if it is
                        // absent, the next optJSONObject call throws and the catch posts fail.
                        JSONObject data = root.optJSONObject("data");
                        JSONObject authorInfo = data.optJSONObject("authorInfo");
                        // The header is added before any contents, so when it is present it is the
                        // first item.
                        if (authorInfo != null) {
                            HeadBean headBean = parseHead(authorInfo);
                            authorLiveBean.list.add(headBean);
                        }
                        JSONArray contents = data.optJSONArray("contents");
                        // A missing contents array leaves status as success, with at most the
                        // header in the list.
                        if (contents != null) {
                            if (contents.length() > 0) {
                                for (int i = 0; i < contents.length(); ++i) {
                                    ArticleBean tmp = parseArticle(contents.getJSONObject(i));
                                    authorLiveBean.list.add(tmp);
                                }
                            } else {
                                // The placeholder depends on the page: page 1 with no contents
                                // gets NoDataBean (type 3, empty page), and any other page gets
                                // NoMoreDataBean (type 2, end of list); both set status to noData.
                                // Example: page 3 returning an empty array posts noData with the
                                // header, if any, followed by NoMoreDataBean.
                                if (page == 1) {
                                    NoDataBean temp = new NoDataBean();
                                    authorLiveBean.list.add(temp);
                                } else {
                                    NoMoreDataBean temp = new NoMoreDataBean();
                                    authorLiveBean.list.add(temp);
                                }
                                authorLiveBean.status = AuthorLiveBean.Status.noData;
                            }
                        }
                    } else {
                        authorLiveBean.status = AuthorLiveBean.Status.fail;
                    }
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
     * Reads the header fields with opt accessors; followNum is kept as a string, and follow
     * defaults to false when absent.
     */
    public HeadBean parseHead(JSONObject jsonObject) {
        HeadBean head = new HeadBean();
        head.authorId = jsonObject.optString("authorId");
        head.avatar = jsonObject.optString("avatar");
        head.bgImg = jsonObject.optString("bgImg");
        head.followNum = jsonObject.optString("followNum");
        head.isFollow = jsonObject.optBoolean("follow");
        head.nickname = jsonObject.optString("nickname");
        head.skillDesc = jsonObject.optString("skillDesc");
        return head;
    }

    /**
     * contentType and contentSource default to 0 and createTime to 0L when absent; createTime is
     * stored as the raw long from the reply.
     */
    public ArticleBean parseArticle(JSONObject tmp) {
        ArticleBean tmpBean = new ArticleBean();
        tmp.optString("articleId");
        tmpBean.commentId = tmp.optString("commentId");
        tmpBean.commentUserId = tmp.optString("commentUserId");
        tmpBean.img = tmp.optString("img");
        tmpBean.labelDesc = tmp.optString("labelDesc");
        tmpBean.title = tmp.optString("title");
        tmpBean.contentType = tmp.optInt("contentType");
        tmpBean.contentSource = tmp.optInt("contentSource");
        tmpBean.createTime = tmp.optLong("createTime");
        return tmpBean;
    }

    public static class AuthorLiveBean {
        public Status status;
        /**
         * Created empty with each bean, so observers can iterate it even when the status is fail.
         */
        public ArrayList<BaseBean> list = new ArrayList<>();

        public enum Status {
            success,
            fail,
            noData
        }
    }

    /**
     * Common parent of the list items; getType gives the kind, with 0 for header, 1 for article, 2
     * for no more data and 3 for no data.
     */
    public static abstract class BaseBean {
        public abstract int getType();
    }

    public static class HeadBean extends BaseBean {
        public String authorId;
        public String avatar;
        public String bgImg;
        public String followNum;
        public boolean isFollow;
        public String nickname;
        public String skillDesc;

        @Override
        public int getType() {
            return 0;
        }
    }

    public static class ArticleBean extends BaseBean {
        public String commentId;
        public String commentUserId;
        public String img;
        public String labelDesc;
        public String title;
        public int contentType;
        public int contentSource;
        public long createTime;

        @Override
        public int getType() {
            return 1;
        }
    }

    // 没有更多数据
    public static class NoMoreDataBean extends BaseBean {
        @Override
        public int getType() {
            return 2;
        }
    }

    // 加载为空
    public static class NoDataBean extends BaseBean {
        @Override
        public int getType() {
            return 3;
        }
    }
}
