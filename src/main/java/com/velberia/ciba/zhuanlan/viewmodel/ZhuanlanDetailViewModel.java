/*
 * Fetches one column article from the community service, turns its JSON into an ordered list of
 * typed row beans for a list display, and publishes the result through a LiveData. loadData merges
 * the common parameters with the request fields, signs them together with the URL and a secret
 * from Crypto, and sends a GET. The callback runs the parse helpers and posts one DetailBean on
 * each outcome, with status net_success only when the response code is 0 and every parsing step
 * completes. Each row bean returns a fixed integer from getType, 0 through 9, so a consumer can
 * choose a row layout. Audio is kept out of the list and placed in DetailBean.audioBean, while
 * video joins the list as a playable row.
 */
package com.velberia.ciba.zhuanlan.viewmodel;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evromex.media.core.IMultiMediaInformation;
import com.evromex.media.core.MediaType;
import com.evromex.media.core.audio.IMultiBackAudioInformation;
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

public class ZhuanlanDetailViewModel extends ViewModel {
    /**
     * Every loadData call posts here with postValue, which may be called from any thread and
     * delivers the value on the main thread; with overlapping calls, the response that arrives
     * last wins.
     */
    private MutableLiveData<DetailBean> liveData = new MutableLiveData<DetailBean>();

    public MutableLiveData<DetailBean> getLiveData() {
        return liveData;
    }

    /**
     * Each call starts a new request and nothing is cancelled. The request fields are put into the
     * common parameter map before signing, and the signature is added last so it is not part of
     * the data it signs.
     */
    public void loadData(String commentId, String commentUserId) {
        String url = UrlConst.SERVICE_URL + "/community/v2/article/view";
        Map<String, String> params = ZhuanlanAppDelegate.getInstance().getCommonParams(ApplicationDelegate.getApplicationContext());
        params.put("key", "1000001");
        params.put("commentId", commentId);
        params.put("commentUserId", String.valueOf(commentUserId));
        // The signature covers key, commentId, commentUserId and every common parameter, together
        // with the request URL.
        String signature = ZhuanlanAppDelegate.getInstance().getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);

        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(url);
        getBuilder.params(params);
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only status is set on a transport error; list, title, columnName and audioBean
                // stay null, so observers must check status before reading them.
                DetailBean bean = new DetailBean();
                bean.status = Status.net_fail;
                getLiveData().postValue(bean);
            }

            @Override
            public void onResponse(String response) {
                // Any exception thrown here lands in the catch and posts net_fail. That includes a
                // NullPointerException when data, columnView or authorInfo is absent, since
                // optJSONObject returns null, and a JSONException from the getInt and getString
                // reads of required fields. A partly built list is therefore never published.
                try {
                    DetailBean bean = new DetailBean();
                    ArrayList<BaseBean> list = new ArrayList<>();

                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-numeric code becomes -1 and is handled as a failure.
                    int code = jsonObject.optInt("code", -1);
                    if (code == 0) {
                        JSONObject data = jsonObject.optJSONObject("data");

                        //广告
                        JSONObject operation = data.optJSONObject("operation");
                        // The ad is parsed first but inserted later, at the top or the bottom,
                        // depending on its location.
                        BusinessBean businessBean = parseBusiness(operation);

                        JSONObject columnView = data.optJSONObject("columnView");
                        //标题
                        list.add(new TitleBean(columnView.optString("title")));
                        bean.title = columnView.optString("title");
                        //作者信息
                        JSONObject authorInfo = data.optJSONObject("authorInfo");
                        AuthorBean authorBean = parseAuthor(authorInfo);
                        bean.columnName = authorBean.nickname;
                        list.add(authorBean);
                        //顶部通栏
                        if (businessBean != null) {
                            if (businessBean.location == BusinessBean.LOCATION_TOP) {
                                list.add(businessBean);
                            }
                        }
                        //头图
                        String headBarUrl = columnView.optString("headBarUrl");
                        if (!TextUtils.isEmpty(headBarUrl)) {
                            list.add(new ImageBean(headBarUrl));
                        }
                        // contentType is required, and a missing value fails the whole load. Only
                        // values 2, 4 and 5 add media; any other value, such as 3, goes straight
                        // on to the content text row.
                        int contentType = columnView.getInt("contentType");
                        switch (contentType) {
                            case 2://音频
                                // The audio bean is not added to the list and is reached only
                                // through bean.audioBean. mediaUrl, mediaLength, commentId, title
                                // and commentUserId are read with get methods, so a missing one
                                // fails the whole load.
                                AudioBean audioBean = new AudioBean();
                                bean.audioBean = audioBean;
                                audioBean.authorAvatar = authorBean.avatar;
                                audioBean.mediaUrl = columnView.getString("mediaUrl");
                                audioBean.mediaLength = columnView.getInt("mediaLength");
                                audioBean.id = columnView.getString("commentId");
                                audioBean.title = columnView.getString("title");
                                audioBean.commentUserId = columnView.getString("commentUserId");
                                String mediaBgImgUrl = columnView.optString("mediaBgImgUrl");
                                audioBean.mediaBgImgUrl = mediaBgImgUrl;
                                break;
                            case 4://视频
                                // Unlike audio, the video becomes a list row, placed between the
                                // head image and the content text.
                                VideoBean videoBean = new VideoBean();
                                videoBean.mediaUrl = columnView.getString("mediaUrl");
                                videoBean.mediaLength = columnView.getInt("mediaLength");
                                videoBean.imageUrl = columnView.optString("mediaBgImgUrl");
                                videoBean.title = columnView.optString("title");
                                list.add(videoBean);
                                break;
                            case 5://长图
                                // A long image reuses the mediaBgImgUrl field and is skipped when
                                // that field is empty.
                                String imageUrl = columnView.optString("mediaBgImgUrl");
                                if (!TextUtils.isEmpty(imageUrl)) {
                                    list.add(new ImageBean(imageUrl));
                                }
                                break;
                        }
                        list.add(new TextBean(columnView.optString("content")));
                        //底部通栏
                        String tailBarUrl = columnView.optString("tailBarUrl");
                        if (!TextUtils.isEmpty(tailBarUrl)) {
                            list.add(new ImageBean(tailBarUrl));
                        }
                        //原文链接
                        String sourceUrl = columnView.optString("sourceUrl");
                        if (!TextUtils.isEmpty(sourceUrl)) {
                            list.add(new ReadSourceBean(sourceUrl));
                        }

                        //广告
                        if (businessBean != null) {
                            if (businessBean.location == BusinessBean.LOCATION_BOTTOM) {
                                list.add(businessBean);
                            }
                        }

                        //操作
                        OperaBean operaBean = new OperaBean();
                        operaBean.isCollect = data.optBoolean("hasCollect");
                        operaBean.isLike = data.optBoolean("hasPraise");
                        operaBean.shareTitle = columnView.optString("title");
                        String content = columnView.optString("content");
                        // The share text is cut to its first 100 characters. For example, a
                        // 250-character content gives characters 0 to 99, and an 80-character
                        // content is used unchanged.
                        if (content.length() > 100) {
                            operaBean.shareContent = content.substring(0, 100);
                        }else {
                            operaBean.shareContent = content;
                        }
                        // The id sent with the actions comes from columnView's id field, not from
                        // the commentId used in the request.
                        operaBean.id = columnView.optString("id");
                        operaBean.shareUrl = columnView.optString("shareUrl");
                        list.add(operaBean);

                        //其它内容
                        JSONArray recommendContents = data.optJSONArray("recommendContents");
                        // The "其它内容" header row is added only when at least one recommendation
                        // exists, so an empty section never shows.
                        if (recommendContents != null && recommendContents.length() > 0) {
                            list.add(new RecommendTitleBean("其它内容"));
                            for (int i = 0; i < recommendContents.length(); i++) {
                                // getJSONObject throws for an element that is not an object, and
                                // that fails the whole load rather than skipping the element.
                                JSONObject object = recommendContents.getJSONObject(i);
                                RecommendContentBean recommendContent = parseRecommendContent(object);
                                list.add(recommendContent);
                            }
                        }
                        // The list is attached only on success, so list is non-null exactly when
                        // status is net_success.
                        bean.list = list;
                        bean.status = Status.net_success;
                    } else {
                        bean.status = Status.net_fail;
                    }
                    getLiveData().postValue(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    DetailBean bean = new DetailBean();
                    bean.status = Status.net_fail;
                    getLiveData().postValue(bean);
                }
            }
        });
    }

    public static enum Status {
        net_success,
        net_fail
    }


    /**
     * The result posted for each load. On failure only status is set.
     */
    public static class DetailBean {
        public Status status;
        public String title;
        public String columnName;
        public ArrayList<BaseBean> list;
        public AudioBean audioBean;
    }

    /**
     * Expects a non-null authorInfo and throws NullPointerException for null. Missing string
     * fields come back as empty strings and a missing follow flag comes back as false.
     */
    public AuthorBean parseAuthor(JSONObject authorInfo) {
        AuthorBean authorBean = new AuthorBean();
        authorBean.authorId = authorInfo.optString("authorId");
        authorBean.avatar = authorInfo.optString("avatar", "");
        authorBean.isFollow = authorInfo.optBoolean("follow");
        authorBean.nickname = authorInfo.optString("nickname");
        authorBean.skillDesc = authorInfo.optString("skillDesc");
        return authorBean;
    }

    /**
     * Maps one recommendation object. Missing strings become empty strings and missing numbers
     * become 0.
     */
    public RecommendContentBean parseRecommendContent(JSONObject object) {
        RecommendContentBean bean = new RecommendContentBean();
        object.optString("articleId");
        bean.commentId = object.optString("commentId");
        bean.commentUserId = object.optString("commentUserId");
        bean.img = object.optString("img");
        bean.labelDesc = object.optString("labelDesc");
        bean.title = object.optString("title");
        bean.contentType = object.optInt("contentType");
        bean.contentSource = object.optInt("contentSource");
        bean.createTime = object.optLong("createTime");
        return bean;
    }

    /**
     * Returning null for an absent operation object is what makes loadData skip both ad slots.
     * Otherwise clickUrls and showUrls are always non-null lists, empty when their arrays are
     * missing. Note that this object uses snake_case keys.
     */
    public BusinessBean parseBusiness(JSONObject operation) {
        if (operation == null) {
            return null;
        }
        BusinessBean discover = new BusinessBean();
        //click url
        discover.clickUrls = new ArrayList<>(2);
        JSONArray clickUrls = operation.optJSONArray("clickUrl");
        if (clickUrls != null) {
            for (int i = 0; i < clickUrls.length(); i++) {
                discover.clickUrls.add(clickUrls.optString(i));
            }
        }

        //showUrl
        discover.showUrls = new ArrayList<>(2);
        JSONArray showUrls = operation.optJSONArray("showUrl");
        if (showUrls != null) {
            for (int i = 0; i < showUrls.length(); i++) {
                discover.showUrls.add(showUrls.optString(i));
            }
        }

        discover.imageUrl = operation.optString("image_url");
        discover.location = operation.optInt("location");
        discover.jumpType = operation.optInt("jump_type");
        discover.jumpUrl = operation.optString("link");
        return discover;
    }

    /**
     * Row kind key for a list display. Each subclass returns its own constant, and a new row kind
     * needs a value not already in use from 0 to 9.
     */
    public static abstract class BaseBean {
        public abstract int getType();
    }

    public static class TitleBean extends BaseBean {
        public String title;

        public TitleBean(String title) {
            this.title = title;
        }

        @Override
        public int getType() {
            return 0;
        }
    }

    public static class AuthorBean extends BaseBean {
        public String authorId;
        public String avatar;
        public boolean isFollow;
        public String nickname;
        public String skillDesc;

        @Override
        public int getType() {
            return 1;
        }
    }

    public static class ImageBean extends BaseBean {
        public String imageUrl;

        public ImageBean(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public int getType() {
            return 2;
        }
    }

    /**
     * Serves both as a list row of type 3 and as media info for a player. The duration is the
     * server's mediaLength as given, and the position is always 0, so playback starts from the
     * beginning.
     */
    public static class VideoBean extends BaseBean implements IMultiMediaInformation {

        public String imageUrl;
        public String mediaUrl;
        public int mediaLength;
        public String title;

        @Override
        public CharSequence mediaTitle() {
            return title;
        }

        @Override
        public long mediaDuration() {
            return mediaLength;
        }

        @Override
        public long mediaPosition() {
            return 0;
        }

        @Override
        public Uri mediaIconUri() {
            return Uri.parse(imageUrl);
        }

        @Override
        public MediaType mediaType() {
            return MediaType.VIDEO;
        }

        @Override
        public Uri mediaUri() {
            return Uri.parse(mediaUrl);
        }

        @Override
        public boolean autoPlay() {
            return false;
        }

        @Override
        public String mediaId() {
            return null;
        }

        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public boolean hasPrev() {
            return false;
        }

        @Override
        public int getType() {
            return 3;
        }
    }

    /**
     * Not a BaseBean, so it never appears as a row. It is Parcelable through writeToParcel, the
     * Parcel constructor and CREATOR.
     */
    public static class AudioBean implements IMultiBackAudioInformation {

        public Bitmap fallbackBitmap;

        /**
         * 音频地址
         */
        public String mediaUrl;
        public long mediaLength;
        public String id;
        public String title;
        public String commentUserId;

        public String mediaBgImgUrl;
        public String authorAvatar;

        public AudioBean() {
        }

        @Override
        public long mediaDuration() {
            return mediaLength;
        }

        @Override
        public long mediaPosition() {
            return 0;
        }

        @Override
        public Uri mediaIconUri() {
            // The icon is picked in order: the author avatar, then the background image, then a
            // packaged resource. For example, an empty avatar with a background URL set gives the
            // background URI.
            if (!TextUtils.isEmpty(authorAvatar)) {
                return Uri.parse(authorAvatar);
            }
            if (!TextUtils.isEmpty(mediaBgImgUrl)) {
                return Uri.parse(mediaBgImgUrl);
            }
            // Builds an android.resource URI from the app's package name and a numeric resource
            // id.
            return Uri.parse("android.resource://" + ZhuanlanAppDelegate.getApplicationContext().getPackageName() + "/2131231664");
        }

        @Override
        public CharSequence mediaTitle() {
            // The title is a fixed label, and the article title is returned as the subtitle
            // instead.
            return "专栏";
        }

        @Override
        public MediaType mediaType() {
            return MediaType.AUDIO;
        }

        @Override
        public Uri mediaUri() {
            return Uri.parse(mediaUrl);
        }

        @Override
        public boolean autoPlay() {
            return false;
        }

        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public boolean hasPrev() {
            return false;
        }

        @Override
        public String moduleKey() {
            return "zhuanlan_audio";
        }

        @Override
        public String mediaId() {
            return id;
        }

        @Override
        public CharSequence mediaSubTitle() {
            return title;
        }

        @Override
        public CharSequence mediaDescription() {
            return null;
        }

        @Override
        public Bitmap mediaIconBitmap() {
            return fallbackBitmap;
        }

        /**
         * Builds a new Bundle on each call, carrying id and commentUserId.
         */
        @Override
        public Bundle extraBundle() {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("commentUserId", commentUserId);
            return bundle;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here must match the read order in AudioBean(Parcel) exactly. A new field
         * has to be added in the same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mediaUrl);
            dest.writeLong(this.mediaLength);
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.commentUserId);
            dest.writeString(this.mediaBgImgUrl);
            dest.writeString(this.authorAvatar);
            dest.writeParcelable(this.fallbackBitmap, flags);
        }

        /**
         * Reads the fields in the same order writeToParcel writes them, ending with the bitmap.
         */
        protected AudioBean(Parcel in) {
            this.mediaUrl = in.readString();
            this.mediaLength = in.readLong();
            this.id = in.readString();
            this.title = in.readString();
            this.commentUserId = in.readString();
            this.mediaBgImgUrl = in.readString();
            this.authorAvatar = in.readString();
            this.fallbackBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        }

        public static final Parcelable.Creator<AudioBean> CREATOR = new Parcelable.Creator<AudioBean>() {
            @Override
            public AudioBean createFromParcel(Parcel source) {
                return new AudioBean(source);
            }

            @Override
            public AudioBean[] newArray(int size) {
                return new AudioBean[size];
            }
        };
    }

    public static class TextBean extends BaseBean {
        public String text;

        public TextBean(String text) {
            this.text = text;
        }

        @Override
        public int getType() {
            return 4;
        }
    }

    public static class ReadSourceBean extends BaseBean {
        public String sourceUrl;

        public ReadSourceBean(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        @Override
        public int getType() {
            return 5;
        }
    }

    /**
     * The action row takes its like and collect flags from the top-level data and its sharing
     * fields from columnView.
     */
    public static class OperaBean extends BaseBean {
        public boolean isLike;
        public boolean isCollect;

        public String shareContent;
        public String shareTitle;
        public String shareUrl;

        public String id;

        @Override
        public int getType() {
            return 6;
        }
    }

    public static class RecommendTitleBean extends BaseBean {

        public String title;

        public RecommendTitleBean(String title) {
            this.title = title;
        }

        @Override
        public int getType() {
            return 7;
        }
    }

    /**
     * One recommended item. loadData adds one of these per array element after the header row.
     */
    public static class RecommendContentBean extends BaseBean {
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
            return 8;
        }
    }

    /**
     * An ad row. loadData compares location with LOCATION_TOP and LOCATION_BOTTOM to decide where
     * it goes.
     */
    public static class BusinessBean extends BaseBean {
        /**
         * 顶部通栏
         */
        public static int LOCATION_TOP = 1;
        /**
         * 底部通栏
         */
        public static int LOCATION_BOTTOM = 2;

        public ArrayList<String> clickUrls;
        public ArrayList<String> showUrls;
        public String imageUrl;
        public int location;
        public int jumpType;
        public String jumpUrl;

        @Override
        public int getType() {
            return 9;
        }
    }

}
