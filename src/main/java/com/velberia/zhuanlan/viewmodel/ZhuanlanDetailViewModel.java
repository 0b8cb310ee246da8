/*
 * Loads one article's detail page with a signed GET and turns the JSON reply into a flat, ordered
 * list of typed row beans for a multi-type list, posted through a single LiveData. loadData adds
 * the comment ids to the shared common parameters and signs them. On a zero code it walks
 * data.columnView and data.authorInfo, building rows in display order: title, author, optional
 * header image, the media row chosen by contentType, body text, optional tail image, optional
 * source link, the operation bar, then a heading and one row per recommendation when any exist.
 * Each row reports its TYPE_* constant through getType. Audio is stored on DetailBean.audioBean
 * rather than added as a row. A transport error, a non-zero code or any exception while parsing
 * posts a DetailBean with net_fail and a null list.
 */
package com.velberia.zhuanlan.viewmodel;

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
import com.velberia.ciba.zhuanlan.R;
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
     * View-type ids, numbered 0 to 8. Each BaseBean subclass returns exactly one of them from
     * getType.
     */
    public static final int TYPE_TITLE = 0;                    //标题
    public static final int TYPE_AUTHOR_INFO = 1;              //作者信息
    public static final int TYPE_IMAGE = 2;                    //头尾 图片
    public static final int TYPE_VIDEO = 3;                    //视频
    public static final int TYPE_TEXT = 4;                     //正文
    public static final int TYPE_READ_SOURCE = 5;              //阅读原文
    public static final int TYPE_OPERATION = 6;                //操作按钮
    public static final int TYPE_RECOMMEND_TITLE = 7;          //推荐内容标题
    public static final int TYPE_RECOMMEND_CONTENT = 8;        //推荐内容内容

    /**
     * Carries the whole page result. Observers must check status before reading list, because list
     * is null on failure.
     */
    private MutableLiveData<DetailBean> liveData = new MutableLiveData<>();

    public MutableLiveData<DetailBean> getLiveData() {
        return liveData;
    }

    public void loadData(String commentId, String commentUserId) {
        String url = UrlConst.SERVICE_URL + "/community/v2/article/view";

        Map<String, String> requestParams = ZhuanlanAppDelegate.getInstance()
                .getCommonParams(ApplicationDelegate.getApplicationContext());
        requestParams.put("key", "1000001");
        requestParams.put("commentId", commentId);
        // String.valueOf on a String passes a null id through as the text "null" instead of
        // leaving the parameter null.
        requestParams.put("commentUserId", String.valueOf(commentUserId));
        String signature = ZhuanlanAppDelegate.getInstance()
                .getSignatureWithPath(requestParams, url, Crypto.getOxfordDownloadSecret());
        requestParams.put("signature", signature);

        // Unlike the collect and follow requests, this one is a GET, with the signed parameters
        // sent by the GetBuilder.
        GetBuilder builder = OkHttpUtils.get().url(url).params(requestParams);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The failure bean has no list, title or audio; only status is set.
                DetailBean detailBean = new DetailBean();
                detailBean.status = Status.net_fail;
                getLiveData().postValue(detailBean);
            }

            @Override
            public void onResponse(String response) {
                try {
                    DetailBean detailBean = new DetailBean();
                    ArrayList<BaseBean> list = new ArrayList<>();
                    JSONObject jobj = new JSONObject(response);
                    // A missing code defaults to -1 and ends in net_fail.
                    int result = jobj.optInt("code", -1);
                    if (result == 0) {
                        // If data or columnView is absent, optJSONObject returns null and the next
                        // call throws a NullPointerException. The catch below turns that into
                        // net_fail.
                        JSONObject dataJobj = jobj.optJSONObject("data");
                        JSONObject columnViewJobj = dataJobj.optJSONObject("columnView");
                        //标题
                        TitleBean titleBean = new TitleBean(columnViewJobj.optString("title"));
                        list.add(titleBean);
                        // The title is kept both as the first row and on DetailBean itself.
                        detailBean.title = columnViewJobj.optString("title");

                        //作者信息
                        JSONObject authorJobj = dataJobj.optJSONObject("authorInfo");
                        // The author row comes before any media, and its avatar is reused below as
                        // the audio icon.
                        AuthorBean authorBean = parseAuthor(authorJobj);
                        detailBean.columnName = authorBean.nickname;
                        list.add(authorBean);

                        //头图
                        String headerUrl = columnViewJobj.optString("headBarUrl");
                        // optString returns an empty string for a missing key, so an absent header
                        // URL simply adds no row.
                        if (!TextUtils.isEmpty(headerUrl)) {
                            ImageBean imageBean = new ImageBean(headerUrl);
                            list.add(imageBean);
                        }

                        // getInt throws if contentType is missing or not numeric, which fails the
                        // whole page. Values other than 2, 4 and 5 add no media row.
                        int contentType = columnViewJobj.getInt("contentType");
                        switch (contentType) {
                            // The audio is not a list row. It goes only to detailBean.audioBean.
                            // The getString and getInt calls here fail the page if any of those
                            // keys is absent.
                            case 2:
                                AudioBean audioBean = new AudioBean();
                                audioBean.authorAvatar = authorBean.avatar;
                                audioBean.mediaUrl = columnViewJobj.getString("mediaUrl");
                                // The length is read as an int and widened to long to fit the
                                // AudioBean field.
                                audioBean.mediaLength = (long) columnViewJobj.getInt("mediaLength");
                                audioBean.id = columnViewJobj.getString("commentId");
                                audioBean.title = columnViewJobj.getString("title");
                                audioBean.commentUserId = columnViewJobj.getString("commentUserId");
                                String mediaBgImgUrl = columnViewJobj.optString("mediaBgImgUrl");
                                audioBean.mediaBgImgUrl = mediaBgImgUrl;
                                detailBean.audioBean = audioBean;
                                break;
                            // The video row is placed between the optional header image and the
                            // body text.
                            case 4:
                                VideoBean videoBean = new VideoBean();
                                String mediaUrl = columnViewJobj.getString("mediaUrl");
                                videoBean.mediaUrl = mediaUrl;
                                int mediaLength = columnViewJobj.getInt("mediaLength");
                                videoBean.mediaLength = mediaLength;
                                String bgImgUrl = columnViewJobj.optString("mediaBgImgUrl");
                                videoBean.imageUrl = bgImgUrl;
                                String title = columnViewJobj.optString("title");
                                videoBean.title = title;
                                list.add(videoBean);
                                break;
                            // This case reuses ImageBean, so the background appears as an ordinary
                            // image row, and only when its URL is non-empty.
                            case 5:
                                //背景图
                                String mediaBgImgUrl2 = columnViewJobj.optString("mediaBgImgUrl");
                                if (!TextUtils.isEmpty(mediaBgImgUrl2)) {
                                    ImageBean imageBean2 = new ImageBean(mediaBgImgUrl2);
                                    list.add(imageBean2);
                                }
                                break;
                        }

                        //正文
                        TextBean textBean = new TextBean(columnViewJobj.optString("content"));
                        list.add(textBean);

                        //尾图
                        String footerUrl = columnViewJobj.optString("tailBarUrl");
                        if (!TextUtils.isEmpty(footerUrl)) {
                            ImageBean imageBean = new ImageBean(footerUrl);
                            list.add(imageBean);
                        }

                        //阅读原文
                        String sourceUrl = columnViewJobj.optString("sourceUrl");
                        if (!TextUtils.isEmpty(sourceUrl)) {
                            ReadSourceBean readSourceBean = new ReadSourceBean(sourceUrl);
                            list.add(readSourceBean);
                        }

                        //底部操作
                        OperaBean operaBean = new OperaBean();
                        operaBean.isCollect = dataJobj.optBoolean("hasCollect");
                        operaBean.isLike = dataJobj.optBoolean("hasPraise");
                        operaBean.shareTitle = columnViewJobj.optString("title");
                        String shareContent = columnViewJobj.optString("content");
                        // The share text is capped at 100 chars. A 250-char body gives its first
                        // 100 chars; a body of exactly 100 is kept whole.
                        if (shareContent.length() > 100) {
                            operaBean.shareContent = shareContent.substring(0, 100);
                        } else {
                            operaBean.shareContent = shareContent;
                        }
                        // This id comes from the "id" key, not from commentId as used by the audio
                        // bean.
                        operaBean.id = columnViewJobj.optString("id");
                        operaBean.shareUrl = columnViewJobj.optString("shareUrl");

                        list.add(operaBean);

                        JSONArray recommendContentsJobj = dataJobj.optJSONArray("recommendContents");
                        // The heading row is added only when the array exists and has at least one
                        // item. getJSONObject throws if an element is not an object, which fails
                        // the page.
                        if (recommendContentsJobj != null && recommendContentsJobj.length() > 0) {
                            RecommendTitleBean recommendTitleBean = new RecommendTitleBean("为你推荐");
                            list.add(recommendTitleBean);

                            for (int i = 0; i < recommendContentsJobj.length(); i++) {
                                JSONObject contentJobj = recommendContentsJobj.getJSONObject(i);
                                RecommendContentBean recommendContentBean = parseRecommendContent(contentJobj);
                                list.add(recommendContentBean);
                            }
                        }
                        // list and status are set together, only on this success path.
                        detailBean.list = list;
                        detailBean.status = Status.net_success;
                    } else {
                        detailBean.status = Status.net_fail;
                    }
                    // A single post covers both the success and the non-zero-code outcomes built
                    // above.
                    getLiveData().postValue(detailBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    DetailBean detailBean = new DetailBean();
                    detailBean.status = Status.net_fail;
                    getLiveData().postValue(detailBean);
                }
            }
        });
    }

    /**
     * Every field uses an opt getter, so missing keys yield empty strings and a false follow flag.
     * A null authorJobj throws, and loadData reports that as net_fail.
     */
    private AuthorBean parseAuthor(JSONObject authorJobj) {
        AuthorBean authorBean = new AuthorBean();
        authorBean.authorId = authorJobj.optString("authorId");
        authorBean.avatar = authorJobj.optString("avatar", "");
        authorBean.isFollow = authorJobj.optBoolean("follow");
        authorBean.nickname = authorJobj.optString("nickname");
        authorBean.skillDesc = authorJobj.optString("skillDesc");
        return authorBean;
    }

    /**
     * Missing numeric keys default to 0 here instead of failing the page.
     */
    private RecommendContentBean parseRecommendContent(JSONObject jobj) {
        RecommendContentBean recommendContentBean = new RecommendContentBean();
        recommendContentBean.articleId = jobj.optString("articleId");
        recommendContentBean.commentId = jobj.optString("commentId");
        recommendContentBean.commentUserId = jobj.optString("commentUserId");
        recommendContentBean.img = jobj.optString("img");
        recommendContentBean.labelDesc = jobj.optString("labelDesc");
        recommendContentBean.title = jobj.optString("title");
        recommendContentBean.contentType = jobj.optInt("contentType");
        recommendContentBean.contentSource = jobj.optInt("contentSource");
        recommendContentBean.createTime = jobj.optLong("createTime");
        return recommendContentBean;
    }

    public enum Status {
        net_success, net_fail
    }

    /**
     * Page-level result. Besides the row list, it holds the title, the author nickname as
     * columnName, and the audio to play when contentType is 2.
     */
    public static class DetailBean {
        public Status status;

        public java.util.ArrayList<BaseBean> list;

        public String title;
        public String columnName;

        public AudioBean audioBean;
    }

    //Base Bean
    public static abstract class BaseBean {

        /**
         * Returns the TYPE_* constant that picks the row layout for this bean.
         */
        public abstract int getType();

    }

    //标题 Bean
    public static class TitleBean extends BaseBean {

        public String title;

        public TitleBean(String title) {
            this.title = title;
        }

        @Override
        public int getType() {
            return TYPE_TITLE;
        }

    }

    //作者信息 Bean
    public static class AuthorBean extends BaseBean {

        public String authorId;
        public String avatar;
        public boolean isFollow;
        public String nickname;
        /**
         * 领域
         */
        public String skillDesc;

        @Override
        public int getType() {
            return TYPE_AUTHOR_INFO;
        }
    }

    //图片 Bean
    public static class ImageBean extends BaseBean {

        public String imageUrl;

        public ImageBean(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public int getType() {
            return TYPE_IMAGE;
        }
    }

    //视频 Bean
    public static class VideoBean extends BaseBean implements IMultiMediaInformation {

        public String mediaUrl;
        /**
         * Stored as an int and widened to long by mediaDuration.
         */
        public int mediaLength;
        public String imageUrl;
        public String title;

        @Override
        public int getType() {
            return TYPE_VIDEO;
        }

        @Override
        public CharSequence mediaTitle() {
            return title;
        }

        @Override
        public long mediaDuration() {
            return mediaLength;
        }

        @Override
        public String mediaId() {
            // No id is supplied for video, unlike AudioBean, which returns its id.
            return null;
        }

        @Override
        public Uri mediaIconUri() {
            // loadData fills imageUrl with optString, so it is at least an empty string rather
            // than null.
            return Uri.parse(imageUrl);
        }

        @Override
        public MediaType mediaType() {
            return MediaType.VIDEO;
        }

        @Override
        public long mediaPosition() {
            // Playback always starts from the beginning, with no autoplay, and there are no next
            // or previous items.
            return 0;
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

    }

    //音频 Bean
    public static class AudioBean implements IMultiBackAudioInformation {
        public String mediaUrl;
        public long mediaLength;

        public String id;
        public String title;
        public String commentUserId;
        public String mediaBgImgUrl;
        public String authorAvatar;

        /**
         * Not set by loadData. It is returned by mediaIconBitmap and written to the parcel along
         * with the other fields.
         */
        public Bitmap fallbackBitmap;

        @Override
        public CharSequence mediaSubTitle() {
            return title;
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
        public long mediaDuration() {
            return mediaLength;
        }

        @Override
        public Bundle extraBundle() {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("commentUserId", commentUserId);
            return bundle;
        }

        @Override
        public CharSequence mediaTitle() {
            // A fixed label; the article title is returned as the subtitle instead.
            return "专栏";
        }

        @Override
        public CharSequence mediaDescription() {
            return null;
        }

        @Override
        public long mediaPosition() {
            return 0;
        }

        @Override
        public String mediaId() {
            return id;
        }

        @Override
        public Bitmap mediaIconBitmap() {
            return fallbackBitmap;
        }

        @Override
        public Uri mediaIconUri() {
            if (!TextUtils.isEmpty(authorAvatar)) {
                return Uri.parse(authorAvatar);
            } else if (!TextUtils.isEmpty(mediaBgImgUrl)) {
                return Uri.parse(mediaBgImgUrl);
            } else {
                return Uri.parse("android.resource://"
                        + ZhuanlanAppDelegate.getApplicationContext().getPackageName() + "/"
                        + R.drawable.icon_default_share);
            }
        }

        @Override
        public boolean autoPlay() {
            return false;
        }

        @Override
        public String moduleKey() {
            // Fixed key returned for every audio item built here.
            return "zhuanlan_audio";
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
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor field for field;
            // adding a field means changing both.
            dest.writeString(this.mediaUrl);
            dest.writeLong(this.mediaLength);
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.commentUserId);
            dest.writeString(this.mediaBgImgUrl);
            dest.writeString(this.authorAvatar);
            // A null bitmap is written as a null marker, and readParcelable returns null for it.
            dest.writeParcelable(this.fallbackBitmap, flags);
        }

        public AudioBean() {
        }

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

        /**
         * Parcelable requires this creator to rebuild the bean from a parcel through the protected
         * constructor.
         */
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

    //文字 Bean
    public static class TextBean extends BaseBean {

        /**
         * Body text as returned by optString, so it may be empty but not null.
         */
        public String text;

        public TextBean(String text) {
            this.text = text;
        }

        @Override
        public int getType() {
            return TYPE_TEXT;
        }
    }

    //阅读原文 Bean
    public static class ReadSourceBean extends BaseBean {

        /**
         * Only created when the source URL is non-empty.
         */
        public String sourceUrl;

        public ReadSourceBean(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        @Override
        public int getType() {
            return TYPE_READ_SOURCE;
        }
    }

    //底部操作区域 Bean
    public static class OperaBean extends BaseBean {

        /**
         * Initial collect and like states, taken from hasCollect and hasPraise. Both default to
         * false when absent.
         */
        public boolean isCollect;
        public boolean isLike;
        public String shareTitle;
        public String shareContent;
        public String id;
        public String shareUrl;

        @Override
        public int getType() {
            return TYPE_OPERATION;
        }
    }

    //推荐内容标题
    public static class RecommendTitleBean extends BaseBean {

        /**
         * loadData always passes the fixed heading text.
         */
        public String title;

        public RecommendTitleBean(String title) {
            this.title = title;
        }

        @Override
        public int getType() {
            return TYPE_RECOMMEND_TITLE;
        }
    }

    //推荐内容内容
    public static class RecommendContentBean extends BaseBean {

        public String articleId;
        public String commentId;
        public String commentUserId;
        public String img;
        public String labelDesc;
        public String title;
        public int contentType;
        /**
         * Raw createTime value from the reply, 0 when absent.
         */
        public long createTime;
        public int contentSource;

        @Override
        public int getType() {
            return TYPE_RECOMMEND_CONTENT;
        }

    }
}
