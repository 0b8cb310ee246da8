/*
 * Builds one recommended post as a card inside a detail view, from the JSON held in mObjItem,
 * which must be set before getView runs. getView reads comment.contentType and builds a matching
 * bean subclass. It fills the shared fields through parseDakaBaseInfoWithZan and then inflates a
 * holder layout into parent. DakaRecommendBean.handleAttrs then inflates the layout for that type
 * and wires the header, the footer, the media players and the click handlers. Each listener
 * reports events through Utils.sendStatic, tagged with getLocalClassName and showPosition.
 * mIsFollow is state shared across calls: a successful follow in any header sets it, and every
 * later parse then marks the author as followed.
 */
package com.velberia.bean.dict;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.NewDetailActivity;
import com.velberia.R;
import com.velberia.comui.DakaFooterRelativeLayout;
import com.velberia.comui.DakaHeaderLinearLayout;
import com.velberia.comui.video.KVideoView;
import com.velberia.comui.video.OnVideoPlayListener;
import com.velberia.comui.voicereply.KAudioView;
import com.velberia.comui.voicereply.OnVoicePlayListener;
import com.velberia.daka.DakaAudioBean;
import com.velberia.daka.DakaBaseBean;
import com.velberia.daka.DakaImageLinkBean;
import com.velberia.daka.DakaTextBean;
import com.velberia.daka.DakaTextImageBean;
import com.velberia.daka.DakaVideoBean;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.UseInfoStatistic;
import com.velberia.util.Utils;

import java.util.TreeMap;

import org.json.JSONObject;

public class DakaRecommend extends DictFatherBean {

    /**
     * Post JSON with top-level counters and flags plus a "comment" object; getView and
     * parseDakaBaseInfoWithZan call methods on that object directly, so it must be present before
     * getView is called.
     */
    public JSONObject mObjItem;

    /**
     * Holds the contentType of the last post parsed; handleAttrs switches on baseBean.contentType
     * instead, which parseDakaBaseInfoWithZan reads from the same key, so both always agree.
     */
    private int mContentType;

    /**
     * Set at the start of getView and used afterwards by the inner classes for inflation, intents
     * and the dp conversion; DakaRecommendBean reads it in a field initializer, so it must be
     * assigned before that bean is constructed.
     */
    private Context mContext;
    /**
     * Starts false and is only ever set to true, by a header's follow-success callback; once true
     * it overrides the JSON's isFollow on every later parse by this object.
     */
    private boolean mIsFollow = false;

    private DakaHeaderLinearLayout.OnCloseClickSuccessListener mOnCloseClickSuccessListener;

    /**
     * The listener is handed to the header in initHeader while the card is built, so it must be
     * set before getView to reach that card.
     */
    public void setOnCloseClickSuccessListener(DakaHeaderLinearLayout.OnCloseClickSuccessListener listener) {
        mOnCloseClickSuccessListener = listener;
    }

    @Override
    public String getName() {
        // Reads the display name from a string resource through the application context, so it
        // needs no Context argument.
        return KApp.getApplication().getApplicationContext().getString(R.string.dic_51_talk);
    }

    @Override
    public String getNetDictId() {
        return "-1";
    }

    @Override
    public int getId() {
        return -14;
    }

    @Override
    public String getTag() {
        return "test";
    }

    /**
     * Prefix for every statistics "type" value built here, e.g. "DakaRecommend" +
     * "_daka_recommend_video_click" gives "DakaRecommend_daka_recommend_video_click".
     */
    public String getLocalClassName() {
        return "DakaRecommend";
    }

    private static final String TAG = "DakaRecommend";

    /**
     * Clears parent and builds a single card for mObjItem into it; the item, handler and freenum
     * arguments are not read.
     */
    @Override
    public boolean getView(Context context, String item, ViewGroup parent, Handler handler, int freenum) {
        mContext = context;
        // Clearing first means a repeated call replaces the earlier card instead of stacking a
        // second one; it also leaves parent empty when the content type is unknown.
        parent.removeAllViews();
        DakaBaseBean baseBean = null;

        JSONObject comment = mObjItem.optJSONObject("comment");
        // contentType picks both the bean subclass built here and the layout chosen in
        // handleAttrs; any value other than 1, 2, 4, 5 or 6 leaves baseBean null, and no card is
        // built for it.
        mContentType = comment.optInt("contentType");
        // 1: 文本, 6: 图文, 4: 视频, 2: 音频, 5: 图片链接
        switch (mContentType) {
            case 1:
                baseBean = new DakaTextBean();
                // Shared fields are filled before the type-specific ones, so any assignment below
                // wins over a value set by the parse.
                parseDakaBaseInfoWithZan(mObjItem, baseBean);
                ((DakaTextBean) baseBean).text = comment.optString("restext");
                ((DakaTextBean) baseBean).imageUrl = comment.optString("imageUrl");
                // The parse set content from "text"; for plain text posts it is replaced with
                // "restext", the same string shown in the card.
                baseBean.content = ((DakaTextBean) baseBean).text;
                break;
            case 6:
                baseBean = new DakaTextImageBean();
                // Unlike type 1, content keeps the value the parse read from "text", and "restext"
                // goes only into the text field.
                parseDakaBaseInfoWithZan(mObjItem, baseBean);
                ((DakaTextImageBean) baseBean).imageUrl = comment.optString("imageUrl");
                ((DakaTextImageBean) baseBean).text = comment.optString("restext");
                break;
            case 4:
                baseBean = new DakaVideoBean();
                // optInt yields 0 for an absent "mediaLength" or "views", so a post without them
                // shows zero length and views.
                parseDakaBaseInfoWithZan(mObjItem, baseBean);
                ((DakaVideoBean) baseBean).videoUrl = comment.optString("mediaUrl");
                ((DakaVideoBean) baseBean).title = comment.optString("title");
                ((DakaVideoBean) baseBean).imageUrl = comment.optString("imageUrl");
                ((DakaVideoBean) baseBean).label = comment.optString("label");
                ((DakaVideoBean) baseBean).videoLength = comment.optInt("mediaLength");
                ((DakaVideoBean) baseBean).views = comment.optInt("views");
                break;
            case 2:
                baseBean = new DakaAudioBean();
                parseDakaBaseInfoWithZan(mObjItem, baseBean);
                ((DakaAudioBean) baseBean).audioLength = comment.optInt("mediaLength");
                ((DakaAudioBean) baseBean).audioUrl = comment.optString("mediaUrl");
                ((DakaAudioBean) baseBean).imageUrl = comment.optString("imageUrl");
                break;
            case 5:
                baseBean = new DakaImageLinkBean();
                // titleText and jumpType were already read from the same "title" and "jumpType"
                // keys by the parse, so these assignments repeat those values in the subclass
                // fields.
                parseDakaBaseInfoWithZan(mObjItem, baseBean);
                ((DakaImageLinkBean) baseBean).imageUrl = comment.optString("imageUrl");
                ((DakaImageLinkBean) baseBean).link = comment.optString("mediaUrl");
                ((DakaImageLinkBean) baseBean).text = comment.optString("title");
                ((DakaImageLinkBean) baseBean).jumpType = comment.optInt("jumpType");
                break;
        }


        // Reached for any contentType outside 1, 2, 4, 5 and 6; parent was already cleared, so it
        // stays empty.
        if (baseBean == null) {
            return false;
        }
        DakaRecommendBean bean = new DakaRecommendBean();
        bean.baseBean = baseBean;
        // With attachToRoot true, inflate adds the layout to parent and returns parent itself, so
        // AdViewHolder's lookup of ad_parent searches parent's subtree and finds the container
        // just added.
        RecyclerView.ViewHolder holder = new AdViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_new_detail_ad, parent, true));
        bean.handleAttrs(holder);
        // The card is built inline into parent, and the method returns false for every
        // content type.
        return false;
    }

    /**
     * Copies the counters and flags from the top level of objItem and the identity, text and jump
     * fields from its "comment" object into baseBean.
     */
    private void parseDakaBaseInfoWithZan(JSONObject objItem, DakaBaseBean baseBean) {
        baseBean.buyNum = objItem.optInt("tipCount");
        baseBean.replyNum = objItem.optInt("replyCount");
        baseBean.zanNum = objItem.optInt("praiseCount");
        // A follow made earlier through any header of this object wins; e.g. JSON isFollow 0 with
        // mIsFollow true still gives isFollow true, and without it only the value 1 counts as
        // followed.
        baseBean.isFollow = mIsFollow ? true : objItem.optInt("isFollow") == 1;
        // Only 0 means not praised; any other value, such as 1 or 2, sets isZan to true, and an
        // absent key reads as 0.
        if (objItem.optInt("isPraise") == 0) {
            baseBean.isZan = false;
        } else {
            baseBean.isZan = true;
        }
        // Looks up "comment" again, so the same precondition as in getView applies here.
        JSONObject comment = objItem.optJSONObject("comment");
        baseBean.id = comment.optInt("id");
        baseBean.time = comment.optInt("restime");
        baseBean.type = comment.optInt("contentType");
        baseBean.content = comment.optString("text");
        baseBean.sourceUrl = comment.optString("sourceUrl");
        baseBean.pic = comment.optString("pic");
        baseBean.userName = comment.optString("userName");
        baseBean.titleText = comment.optString("title");
        baseBean.jumpType = comment.optInt("jumpType");
        baseBean.uid = comment.optString("userId");
        baseBean.contentType = comment.optInt("contentType");
        // Defaults to -1 when absent, which the type-5 click handler treats as "no external jump"
        // and routes to the detail screen.
        baseBean.jumpTypeB = comment.optInt("jumpTypeB", -1);
        baseBean.sourceUrlB = comment.optString("sourceUrlAndroid");
        // Defaults to 0 when absent, which sends type-5 clicks straight to the detail screen.
        baseBean.jumpTypeA = comment.optInt("jumpTypeA", 0);
    }

    /**
     * Inner, non-static class: it reads the outer mContext, mIsFollow,
     * mOnCloseClickSuccessListener and getLocalClassName. Nothing in this code changes
     * showPosition or isMargin, so every event reports position 0 and the top margin is set to 0.
     */
    class DakaRecommendBean {
        DakaBaseBean baseBean;
        BaseViewHolder baseViewHolder;
        int showPosition = 0;
        boolean isMargin = false;
        /**
         * 10dp in pixels for the current density, e.g. 20px at density 2.0.
         */
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());

        /**
         * Casts holder to AdViewHolder, so only holders made from that class can be passed; it
         * then fills the holder's ad_parent container with the layout for the post's type.
         */
        protected void handleAttrs(RecyclerView.ViewHolder holder) {
            final AdViewHolder adViewHolder = (AdViewHolder) holder;
            adViewHolder.parent.removeAllViews();
            // The cast requires ad_parent to sit inside a LinearLayout; the margins are changed on
            // this existing params object, without calling setLayoutParams again.
            LinearLayout.LayoutParams adViewParam = (LinearLayout.LayoutParams) adViewHolder.parent.getLayoutParams();
            if (isMargin) {
                adViewParam.setMargins(0, margin, 0, 0);
            } else {
                adViewParam.setMargins(0, 0, 0, 0);
            }

            View view;
            // Each case casts baseBean to the subclass getView built for the same contentType
            // value, so the casts line up as long as both switches keep the same numbers.
            switch (baseBean.contentType) {
                case 1:
                    final DakaTextBean textBean = ((DakaTextBean) baseBean);
                    // Inflating with a null root drops the layout_ attributes of the layout's
                    // root, so addView gives it default params.
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_new_detail_recommend_type_jump_pic, null);
                    // Footer and header are filled from baseBean before the view is attached; type
                    // 2 does the same steps but attaches its view only after its audio player is
                    // set up.
                    initFooter(view);
                    initHeader(view);
                    adViewHolder.parent.addView(view);

                    ImageView jumpColumnBgiv = view.findViewById(R.id.jumpcolumn_bgiv);
                    ImageLoader.getInstances().displayImage(textBean.imageUrl, jumpColumnBgiv);

                    TextView imageTextTv = view.findViewById(R.id.image_text);
                    // Hides the caption when the text is empty or null, so no blank line is left
                    // under the image.
                    if (TextUtils.isEmpty(textBean.text)) {
                        imageTextTv.setVisibility(View.GONE);
                    } else {
                        imageTextTv.setText(textBean.text);
                        imageTextTv.setVisibility(View.VISIBLE);
                    }
                    break;
                // Text-image posts use the same picture layout and filling steps as type 1,
                // reading the bean's imageUrl and text.
                case 6:
                    final DakaTextImageBean textImageBean = ((DakaTextImageBean) baseBean);
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_new_detail_recommend_type_jump_pic, null);
                    initFooter(view);
                    initHeader(view);
                    adViewHolder.parent.addView(view);

                    ImageView jumpColumnBgiv2 = view.findViewById(R.id.jumpcolumn_bgiv);
                    ImageLoader.getInstances().displayImage(textImageBean.imageUrl, jumpColumnBgiv2);

                    TextView imageTextTv2 = view.findViewById(R.id.image_text);
                    if (TextUtils.isEmpty(textImageBean.text)) {
                        imageTextTv2.setVisibility(View.GONE);
                    } else {
                        imageTextTv2.setText(textImageBean.text);
                        imageTextTv2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    final DakaVideoBean videoBean = ((DakaVideoBean) baseBean);
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_new_detail_recommend_type_video, null);
                    initFooter(view);
                    initHeader(view);
                    adViewHolder.parent.addView(view);
                    KVideoView kVideoView = view.findViewById(R.id.videoview);
                    // The fields copied from mediaUrl, imageUrl, label, mediaLength, title and
                    // views are passed in that order after a leading 0.
                    kVideoView.setVideoInfo(0, videoBean.videoUrl, videoBean.imageUrl, videoBean.label,
                            videoBean.videoLength, videoBean.title, videoBean.views);
                    // Sizes the player to the full screen width with a fixed height ratio, e.g. a
                    // 1080px wide screen gives a height of about 608px.
                    kVideoView.setViewWidthHeight(Utils.getScreenMetrics(mContext).widthPixels, 0.56296295f);
                    kVideoView.setCommentInfo(videoBean.uid, String.valueOf(videoBean.id));
                    // Playback start, completion and the 80% mark each send one event tagged with
                    // the video id; only a start also adds 1 to the read-time counter.
                    kVideoView.setOnVideoPlayListener(new OnVideoPlayListener() {
                        @Override
                        public void onPlay(String audioUrl, String errorName) {
                            TreeMap map = new TreeMap<>();
                            map.put("type", getLocalClassName() + "_daka_recommend_video_click");
                            map.put("contentId", String.valueOf(videoBean.id));
                            map.put("position", showPosition);
                            map.put("times", "1");
                            Utils.sendStatic(map);
                            UseInfoStatistic.addReadTime(1);
                        }

                        // Pausing reports nothing.
                        @Override
                        public void onPause(String audioUrl, String errorName) {

                        }

                        @Override
                        public void onPlayComplete(String audioUrl, String errorUrl) {
                            TreeMap map = new TreeMap<>();
                            map.put("type", getLocalClassName() + "_daka_recommend_video_complete");
                            map.put("contentId", String.valueOf(videoBean.id));
                            map.put("position", showPosition);
                            map.put("times", "1");
                            Utils.sendStatic(map);
                        }

                        @Override
                        public void onPlayEightyPercent(String audioUrl, String errorName) {
                            TreeMap map = new TreeMap<>();
                            map.put("type", getLocalClassName() + "_daka_recommend_video_80");
                            map.put("contentId", String.valueOf(videoBean.id));
                            map.put("position", showPosition);
                            map.put("times", "1");
                            Utils.sendStatic(map);
                        }
                    });
                    // A tap on the cover opens NewDetailActivity for this post with is_auto_start
                    // set to true; the type-5 intents leave that extra out.
                    view.findViewById(R.id.video_cover_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Utils.addIntegerTimes(mContext, "search_content_click", 1);
                            Intent intent = new Intent(mContext, NewDetailActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("commentUserId", videoBean.uid);
                            intent.putExtra("name", videoBean.userName);
                            intent.putExtra("id", String.valueOf(videoBean.id));
                            intent.putExtra("is_auto_start", true);
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    final DakaAudioBean audioBean = ((DakaAudioBean) baseBean);
                    // The audio title comes from titleText, which the parse read from the
                    // comment's "title" key.
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_new_detail_recommend_type_audio, null);
                    initFooter(view);
                    initHeader(view);
                    TextView audioTextTV = view.findViewById(R.id.audio_title_text);
                    audioTextTV.setText(audioBean.titleText);

                    ImageView bgIv = view.findViewById(R.id.audio_bgiv);
                    ImageLoader.getInstances().displayImage(audioBean.imageUrl, bgIv);

                    KAudioView kAudioView = view.findViewById(R.id.column_audio);
                    // Passes the length read from "mediaLength", in the same unit, with false as
                    // the second argument.
                    kAudioView.setVoiceSpecialLength(audioBean.audioLength, false);
                    kAudioView.setVoiceUrl(audioBean.audioUrl);
                    kAudioView.setCommentInfo(audioBean.uid, String.valueOf(audioBean.id));
                    // Unlike the video listener, starting audio also counts a
                    // search_content_click; completion sends its own event, and a stop reports
                    // nothing.
                    kAudioView.setOnVoicePlayListener(new OnVoicePlayListener() {
                        @Override
                        public void onPlay(String audioUrl, String errorInfo) {
                            Utils.addIntegerTimes(mContext, "search_content_click", 1);
                            TreeMap map = new TreeMap<>();
                            map.put("type", getLocalClassName() + "_daka_recommend_audio_click");
                            map.put("contentId", String.valueOf(audioBean.id));
                            map.put("position", showPosition);
                            map.put("times", "1");
                            Utils.sendStatic(map);
                            UseInfoStatistic.addReadTime(1);
                        }

                        @Override
                        public void onPlayComplete(String audioUrl, String errorInfo) {
                            TreeMap map = new TreeMap<>();
                            map.put("type", getLocalClassName() + "_daka_recommend_audio_complete");
                            map.put("contentId", String.valueOf(audioBean.id));
                            map.put("position", showPosition);
                            map.put("times", "1");
                            Utils.sendStatic(map);
                        }

                        @Override
                        public void onPlayingStop(String audioUrl, String errorInfo) {

                        }
                    });

                    adViewHolder.parent.addView(view);
                    break;
                case 5:
                    final DakaImageLinkBean imageLinkBean = ((DakaImageLinkBean) baseBean);
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_new_detail_recommend_type_jump_pic, null);
                    initFooter(view);
                    initHeader(view);
                    adViewHolder.parent.addView(view);

                    ImageView jumpColumnBgiv3 = view.findViewById(R.id.jumpcolumn_bgiv);
                    ImageLoader.getInstances().displayImage(imageLinkBean.imageUrl, jumpColumnBgiv3);
                    // Routing: jumpTypeA 0 opens the detail screen; otherwise a jumpTypeB of 0 or
                    // more goes through Utils.urlJump with sourceUrlAndroid, and a negative
                    // jumpTypeB falls back to the detail screen. E.g. jumpTypeA 1 with no
                    // jumpTypeB in the JSON reads -1 and opens the detail screen.
                    jumpColumnBgiv3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UseInfoStatistic.addReadTime(1);
                            Utils.addIntegerTimes(mContext, "search_content_click", 1);
                            if (imageLinkBean.jumpTypeA == 0) {
                                Intent intent = new Intent(mContext, NewDetailActivity.class);
                                intent.putExtra("type", 1);
                                intent.putExtra("commentUserId", imageLinkBean.uid);
                                intent.putExtra("name", imageLinkBean.userName);
                                intent.putExtra("id", String.valueOf(imageLinkBean.id));
                                mContext.startActivity(intent);
                            } else {
                                if(imageLinkBean.jumpTypeB >= 0){
                                    Utils.urlJump(mContext, imageLinkBean.jumpTypeB, imageLinkBean.sourceUrlB, "", imageLinkBean.id);
                                }else {
                                    Intent intent = new Intent(mContext, NewDetailActivity.class);
                                    intent.putExtra("type", 1);
                                    intent.putExtra("commentUserId", imageLinkBean.uid);
                                    intent.putExtra("name", imageLinkBean.userName);
                                    intent.putExtra("id", String.valueOf(imageLinkBean.id));
                                    mContext.startActivity(intent);
                                }

                            }
                            // The click event is sent after the navigation call, on every branch
                            // above.
                            TreeMap map = new TreeMap<>();
                            map.put("type", getLocalClassName() + "_daka_recommend_content_click");
                            map.put("contentId", String.valueOf(imageLinkBean.id));
                            map.put("position", showPosition);
                            map.put("times", "1");
                            Utils.sendStatic(map);
                        }
                    });

                    TextView imageH5TextTv = view.findViewById(R.id.image_text);
                    // The caption uses titleText, not the text field; both were read from "title",
                    // so they hold the same string.
                    if (TextUtils.isEmpty(imageLinkBean.titleText)) {
                        imageH5TextTv.setVisibility(View.GONE);
                    } else {
                        imageH5TextTv.setText(imageLinkBean.titleText);
                        imageH5TextTv.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            // Searches the whole container after the type layout was added, so a top divider or
            // close icon anywhere in the card is hidden; a layout without these ids is left
            // unchanged.
            View divider = adViewHolder.parent.findViewById(R.id.top_split);
            if (divider != null) {
                divider.setVisibility(View.GONE);//头部分割线不需要
            }
            View closeIcon = adViewHolder.parent.findViewById(R.id.close_icon);
            if (closeIcon != null) {
                closeIcon.setVisibility(View.GONE);//不需要关闭按钮
            }
        }

        /**
         * Each type layout must contain a DakaHeaderLinearLayout with id jumpcolumn_title.
         */
        private void initHeader(View view) {
            DakaHeaderLinearLayout headerLinearLayout = view.findViewById(R.id.jumpcolumn_title);
            headerLinearLayout.setOnFollowerSuccessListener(new DakaHeaderLinearLayout.OnFollowerSuccessListener() {
                @Override
                public void onSuccess() {
                    // Changes only the shared flag; the bean already shown keeps its isFollow, and
                    // the flag is applied by the next parse.
                    mIsFollow = true;
                }
            });
            // Taps on the user-name area are handled with an empty callback.
            headerLinearLayout.setOnUserNameAreaClickListener(new DakaHeaderLinearLayout.OnUserNameAreaClickListener() {
                @Override
                public void onUserNameAreaClick() {
                }
            });
            // Passes whatever listener was set before this call, which may be null.
            headerLinearLayout.setOnCloseClickSuccessListener(mOnCloseClickSuccessListener);

            // All three listeners are registered before the header is filled from baseBean.
            headerLinearLayout.initHeader(baseBean, true);
        }

        private void initFooter(View view) {
            // Each type layout must contain a DakaFooterRelativeLayout with id footer that holds a
            // TextView with id to_detail; that label's size is fixed at 13sp.
            DakaFooterRelativeLayout footerRelativeLayout = view.findViewById(R.id.footer);
            ((TextView) footerRelativeLayout.findViewById(R.id.to_detail)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            footerRelativeLayout.setOnInnerItemClickListener(new DakaFooterRelativeLayout.OnInnerItemClickListener() {
                @Override
                public void onItemClick(DakaFooterRelativeLayout.FooterItemType type) {
                    // These footer events use the key "postion" and put contentId as an int, while
                    // the media and click events use "position" and a String id.
                    TreeMap map = new TreeMap<>();
                    switch (type) {
                        case BUY:
                            map.clear();
                            map.put("type", getLocalClassName() + "_daka_recommend_tip_click");
                            map.put("contentId", baseBean.id);
                            map.put("postion", "" + showPosition);
                            map.put("times", "1");
                            Utils.sendStatic(map);
                            break;
                        case REPLY:
                            map.clear();
                            map.put("type", getLocalClassName() + "_daka_recommend_reply_click");
                            map.put("contentId", baseBean.id);
                            map.put("postion", "" + showPosition);
                            map.put("times", "1");
                            Utils.sendStatic(map);
                            break;
                        case LOVE:
                            map.clear();
                            map.put("type", getLocalClassName() + "_daka_recommend_praise_click");
                            map.put("contentId", baseBean.id);
                            map.put("postion", "" + showPosition);
                            map.put("times", "1");
                            Utils.sendStatic(map);
                            break;
                        case DETAIL:
                            map.clear();
                            map.put("type", getLocalClassName() + "_daka_recommend_todetail_click");
                            map.put("contentId", baseBean.id);
                            map.put("postion", "" + showPosition);
                            map.put("times", "1");
                            Utils.sendStatic(map);
                            // The detail button is the only footer item that also adds to a local
                            // counter, search_detail_click.
                            Utils.addIntegerTimes(mContext, "search_detail_click", 1);
                            break;
                        default:
                            break;
                    }

                }
            });
            // The footer is filled from baseBean after its item listener is registered.
            footerRelativeLayout.initFooter(baseBean);
        }

        /**
         * 进入用户主页
         */
        private void toDaka() {
            // Counts content_starhead_click and sends the icon event with the author's uid, then
            // opens the author's page with that uid and mode 2.
            TreeMap map = new TreeMap<>();
            map.put("type", getLocalClassName() + "_daka_recommend_icon_click");
            map.put("contentId", baseBean.id);
            map.put("uid", baseBean.uid);
            map.put("position", showPosition);
            map.put("times", "1");
            Utils.addIntegerTimes(mContext, "content_starhead_click", 1);
            Utils.sendStatic(map);

            Utils.startDakaActivity(mContext, baseBean.uid, 2);
        }

        /**
         * Looks up the title, counter and action views by id from the given item view;
         * findViewById yields null for any id the layout lacks.
         */
        class BaseViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvReply;
            TextView tvLove;
            TextView tvBuy;
            ImageView ivLove;
            View replyArea;
            View loveArea;
            View buyArea;
            View view;
            View viewToDetail;

            public BaseViewHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.daka_title);
                tvReply = (TextView) itemView.findViewById(R.id.reply_num);
                tvLove = (TextView) itemView.findViewById(R.id.love_num);
                tvBuy = (TextView) itemView.findViewById(R.id.buy_num);
                ivLove = (ImageView) itemView.findViewById(R.id.iv_love);
                replyArea = itemView.findViewById(R.id.replys);
                loveArea = itemView.findViewById(R.id.love);
                buyArea = itemView.findViewById(R.id.buy);
                view = itemView.findViewById(R.id.underline);
                viewToDetail = itemView.findViewById(R.id.to_detail);
            }
        }
    }


    /**
     * Wraps the inflated item_new_detail_ad layout; parent is the ad_parent container that
     * handleAttrs clears and fills with the card.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {

        LinearLayout parent;

        public AdViewHolder(View itemView) {
            super(itemView);
            // The cast requires ad_parent to be a LinearLayout, which handleAttrs also relies on
            // when it adds the type layout and adjusts margins.
            parent = (LinearLayout) itemView.findViewById(R.id.ad_parent);
        }
    }
}
