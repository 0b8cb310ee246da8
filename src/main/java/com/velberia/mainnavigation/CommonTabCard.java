/*
 * Turns feed items from JSON into CommonTabCard objects and binds them to list rows. The
 * constructor parses a tab feed item, and initFromJsonObjectOfDaka builds a tabType 11 card from a
 * raw item. convertJSONToList sends each incoming item into a list, either as an ad bean or as a
 * card that is not a duplicate. The nested ViewHolder binds a card, or a raw JSONObject it
 * converts first, to a row: thumbnail, playing indicator, cached or duration badge, a title color
 * that depends on the clicked state, tags and a view-count label. A row click records statistics,
 * opens a screen chosen by blockType and contentType, and writes browsing history; the close
 * button opens a dialog whose confirmation sends a signed request.
 */
package com.velberia.mainnavigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velberia.Application.KApp;
import com.velberia.FCActivity;
import com.velberia.Main;
import com.velberia.NewDetailActivity;
import com.velberia.R;
import com.velberia.activitys.DailyHaveReplyActivity;
import com.velberia.bean.BilinguallistBean;
import com.velberia.bean.VoalistItembean;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.KAudioPlayingView;
import com.velberia.interfaces.KViewHolder;
import com.velberia.dailyfollow.DailyFollowTool;
import com.velberia.dialogs.MainCloseDialogFragment;
import com.velberia.fragment.MainContentFragmentB;
import com.velberia.grammar.GrammarDailyReadingActivity;
import com.velberia.imageloader.ImageLoader;
import com.velberia.situationaldialogues.SituationalDialoguesTool;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.MainFragmentHelper;
import com.velberia.util.NetCatch;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonTabCard {
    private static final String TAG = "CommonTabCard";



    /**
     * The source item; get() reads from it, equals compares its string form, and the holder reads
     * raw keys such as cid, mediaUrl, userName and recommend from it at bind and click time, so it
     * is kept alongside the parsed fields.
     */
    public JSONObject jsonData;
    public String title;
    /**
     * Seconds: set to mediaLength divided by 1000 for blockType 0 and for cards from
     * initFromJsonObjectOfDaka, and otherwise taken as-is from mediaTime; a value of 0 hides the
     * duration badge in initLayout.
     */
    public long mediaTime;
    public int id;
    public int views;
    public int recommend;
    public String cid;
    /**
     * tabType picks the click counter in onCardClick; blockType, with contentType for blockType 0
     * and 110, picks the click target, the cached check and the readers label.
     */
    public int tabType;
    public int blockType;
    public int contentType;
    /**
     * Read only for blockType 11, where 1 opens the sentence screen and 2 opens
     * DailyHaveReplyActivity.
     */
    public int jumpType;
    /**
     * Passed as the date extra when a blockType 11 card with jumpType 2 is clicked.
     */
    public String dateLine="";
    /**
     * A value of 1 shows the close button on the row; any other value hides it.
     */
    public int indexFlag=0;
    public String imageUrl;

    /**
     * Used only to build the contentid "id_userId" when a blockType 12 card is reported from the
     * close dialog.
     */
    public int userId = 0;
    public String mediaUrl = "";
    /**
     * -1 means no media. The constructor stores the JSON value minus one, so a missing key (optInt
     * gives 0) also ends at -1; a blockType 1 click adds the bbc extras only when this is not -1.
     */
    public int mediaType = -1;
    /**
     * Filled by both parse paths; initTags renders at most the first five.
     */
    public List<Tag> tags = new ArrayList<>();
    /**
     * Set only by initFromJsonObjectOfDaka, as a copy of the item with browsingHistory set to 2;
     * the row click passes it to insertBrowsingHistory.
     */
    public String dataJson;



    /**
     * type 2 and type 1 select the two tag layouts in initTags; any other type is not rendered.
     */
    public static class Tag{
        public int type;
        public String text;
    }

    /**
     * Returns an empty string when jsonData is null; otherwise optString, which also yields an
     * empty string for a missing key, so callers can test the result with Utils.isNull or string
     * comparison.
     */
    public String get(String key){
        if(jsonData==null)
            return "";
        return jsonData.optString(key);
    }

    /**
     * Copies a card into the bean that Utils.startListeningInfoActivity expects for a blockType 2
     * click. It reads card.jsonData directly for picture and catid, so the card must have
     * jsonData. mediaTime is passed as a string of seconds, and mp3url and mediaUrl both take the
     * raw mediaUrl key.
     */
    public static VoalistItembean createListenBeanJson(CommonTabCard card){
        String title,time,catName,mp3url,typeId,typeName,id,url;
        VoalistItembean  voalistItembean = new VoalistItembean();
        id = card.id+"";
        mp3url = card.get("mediaUrl");
        title = card.title;
        url = card.imageUrl;
        voalistItembean.setId(id);
        voalistItembean.setMp3url(mp3url);
        voalistItembean.setTitle(title);
        voalistItembean.setUrl(url);
        voalistItembean.smallpic = card.jsonData.optString("picture");
        voalistItembean.catid = card.jsonData.optInt("catid");
        catName = card.get("catname");
        voalistItembean.catname = catName;
        voalistItembean.views = card.views;
        time = card.mediaTime+"";
        voalistItembean.mediaTime = time;
        voalistItembean.mediaType = card.get("mediaType");
        voalistItembean.mediaUrl = card.get("mediaUrl");
        typeId = card.get("cid");
        typeName = card.get("cid");
        voalistItembean.typeId = typeId;
        voalistItembean.typeName = typeName;
        // Kept last, so jsonString is taken from the bean after every field above has been set.
        voalistItembean.jsonString = voalistItembean.toString();
        return voalistItembean;
    }

    public CommonTabCard(){

    }

    /**
     * Precondition: jsonObject must not be null, since toString and the optX calls run before the
     * later null check. A contentType of -1 makes a blockType 11 card with jumpType 2; any other
     * value, including a missing key (optInt gives 0), makes a blockType 110 card that initLayout
     * and onCardClick treat like blockType 0.
     */
    public static CommonTabCard initFromJsonObjectOfDaka(JSONObject jsonObject) {
        CommonTabCard commonTabCard = new CommonTabCard();
        try {
            // The item is copied through its string form, so adding browsingHistory does not
            // change the object kept as jsonData; if this fails, dataJson stays null and the card
            // is still built.
            JSONObject jsonObjectDaka = new JSONObject(jsonObject.toString());
            jsonObjectDaka.put("browsingHistory", 2);
            commonTabCard.dataJson = jsonObjectDaka.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        commonTabCard.tabType = 11;
        commonTabCard.contentType = jsonObject.optInt("contentType");
        if(commonTabCard.contentType == -1){
            commonTabCard.blockType = 11;
            commonTabCard.jumpType = 2;
        } else {
            commonTabCard.blockType = 110;
        }
        commonTabCard.title = jsonObject.optString("title");
        commonTabCard.id = jsonObject.optInt("id");
        commonTabCard.imageUrl = jsonObject.optString("imageUrl");
        // mediaLength is in milliseconds and integer division truncates, for example 95500 becomes
        // 95 seconds.
        commonTabCard.mediaTime = jsonObject.optLong("mediaLength") / 1000;
        commonTabCard.views = jsonObject.optInt("viewCount");
        commonTabCard.jsonData = jsonObject;
        commonTabCard.dateLine = jsonObject.optString("dateLine");
        if(jsonObject != null){
            // Tags are JSON objects with tagsStyle and tagsContent; a JSONException from get skips
            // only that element.
            JSONArray tagsJa = jsonObject.optJSONArray("tags");
            if(tagsJa != null){
                for(int j=0;j<tagsJa.length();j++){
                    JSONObject tagJO;
                    try {
                        tagJO = (JSONObject) tagsJa.get(j);
                        Tag tag = new Tag();
                        tag.type = tagJO.optInt("tagsStyle");
                        tag.text = tagJO.optString("tagsContent");
                        commonTabCard.tags.add(tag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return commonTabCard;
    }

    /**
     * Fills a card from a tab feed item. With null jsonData, every parsed field keeps its default:
     * title null, tags empty, mediaType -1, dateLine empty.
     */
    public CommonTabCard(int tabType, int blockType, JSONObject jsonData){
        this.tabType = tabType;
        this.blockType = blockType;
        this.jsonData = jsonData;
        if(jsonData == null)
            return;
        title = get("title");
        JSONArray jarry = this.jsonData.optJSONArray("tags");
        if(jarry != null){
            for(int i=0;i<jarry.length();i++){
                JSONObject tagJO;
                try {
                    tagJO = (JSONObject) jarry.get(i);
                    Tag tag = new Tag();
                    tag.type = tagJO.optInt("tagsStyle");
                    tag.text = tagJO.optString("tagsContent");
                    tags.add(tag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // A blockType 11 item with no tag objects may carry its tag as a plain string; it becomes
        // one type 1 tag, unless Utils.isNull rejects the text.
        if(tags.size() == 0 && blockType == 11) {
            Tag tag = new Tag();
            tag.type = 1;
            tag.text = this.jsonData.optString("tags");
            if(!Utils.isNull(tag.text)) {
                tags.add(tag);
            }
        }
        // contentId wins whenever the key is present, so id may differ from the raw "id" key that
        // onCardClick sends for blockType 0 and 110.
        if (this.jsonData.has("contentId"))
            id = this.jsonData.optInt("contentId");
        else
            id = this.jsonData.optInt("id");
        jumpType = this.jsonData.optInt("jump_type");
        this.dateLine = this.jsonData.optString("dateLine");
        views = this.jsonData.optInt("views");
        recommend = this.jsonData.optInt("recommend");
        imageUrl = get("picture");
        cid = get("cid");
        mediaTime = this.jsonData.optLong("mediaTime");
        indexFlag = this.jsonData.optInt("indexFlag");
        userId = this.jsonData.optInt("userId");
        // Shifts the JSON value down by one, for example 2 becomes 1 and a missing key becomes -1.
        mediaType = this.jsonData.optInt("mediaType") - 1;
        mediaUrl = this.jsonData.optString("mediaUrl");
        // picture is preferred, and imageUrl is the fallback when picture is empty or missing.
        if(Utils.isNull(imageUrl))
            imageUrl = get("imageUrl");
        // blockType 0 items use viewCount and mediaLength in milliseconds, overriding views and
        // mediaTime read above; for example, mediaLength 60000 gives mediaTime 60. contentType is
        // read only here.
        if(blockType == 0){
            views = this.jsonData.optInt("viewCount");
            contentType = this.jsonData.optInt("contentType");
            mediaTime = this.jsonData.optLong("mediaLength") / 1000;
        }
    }

    /**
     * Two cards are equal only when both have jsonData and the string forms match exactly; if
     * either jsonData is null the result is false. isDuplicateItem uses this to skip repeated
     * items. Non-card objects fall back to Object.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof CommonTabCard){
            CommonTabCard other = (CommonTabCard) obj;
            if(jsonData==null && other.jsonData == null)
                return false;
            if(jsonData!=null && other.jsonData!=null)
                return jsonData.toString().equals(other.jsonData.toString());
            return false;
        }
        return super.equals(obj);
    }

    /**
     * Binds one row. The owner sets mRecommendType and mOnWhatNewDialogCloseListener; both are
     * read only inside the click and close handlers, so they only need to be set before the user
     * acts.
     */
    public static class ViewHolder extends KViewHolder{
        private ImageView thumbIcon = null,iconIv=null, playingViewIv=null;
        public ImageView ivClose;

        private TextView titleTv = null,iconTagTv,readersTv;
        private LinearLayout tagsContainerLl;
        private View shadeIconRl;
        TextView mTagCachedTextView;
        KAudioPlayingView mKAudioPlayingView;
        private Context mContext;
        /**
         * Sent as recommend_type in the realtime click event for tabType 0 cards; it stays null if
         * never assigned.
         */
        public String mRecommendType;
        /** Told after the "not interested" choice of the close dialog has been sent. */
        public MainCloseDialogFragment.OnWhatNewDialogCloseListener mOnWhatNewDialogCloseListener;
        /**
         * Looks up every row view once, so initLayout only sets values and visibility.
         */
        public ViewHolder(Context context, View itemView, int type) {
            super(itemView, type);
            mContext = context;
            thumbIcon =  itemView.findViewById(R.id.hotnews_icon);
            iconIv =  itemView.findViewById(R.id.icon_iv);
            playingViewIv = itemView.findViewById(R.id.playing_view);
            titleTv =  itemView.findViewById(R.id.hotnews_title);
            shadeIconRl = itemView.findViewById(R.id.hotnews_shade_icon_rl);
            iconTagTv = itemView.findViewById(R.id.hotnews_icon_tag_tv);
            tagsContainerLl = itemView.findViewById(R.id.tags_container);
            readersTv = itemView.findViewById(R.id.hotnews_readers);
            mKAudioPlayingView = itemView.findViewById(R.id.listen_audio_play_view);
            mTagCachedTextView = itemView.findViewById(R.id.tag_content_cached);
            ivClose = itemView.findViewById(R.id.new_card_close);
        }

        /**
         * Builds "id|cid" and compares it with the app's current listening ID; for example, id 42
         * and cid "7" give "42|7". A match shows the playing indicator.
         */
        private boolean isPlaying(CommonTabCard bean){
            String playingPath = KApp.getApplication().getListeningPlayingID();
            //ID + Cid
            String cId = bean.get("cid");
            String videoId = bean.id + "|" + cId;
            Log.d(TAG, "isPlaying: playingId:"+playingPath+", bean.id:"+videoId);
            if(videoId.equals(playingPath))
                return true;
            return false;
        }


        /**
         * Media cards that get the cached or duration badge: blockType 2 and 12 always, and
         * blockType 0 and 110 only for contentType 2 or 4.
         */
        private boolean needCheckCached(CommonTabCard bean){
            if(bean.blockType == 2 )
                return true;
            if(bean.blockType == 12)
                return true;
            if(bean.blockType == 0 && ( bean.contentType == 2 || bean.contentType == 4 ))
                return true;
            if(bean.blockType == 110 && ( bean.contentType == 2 || bean.contentType == 4 ))
                return true;
            return false;
        }

        /**
         * Returns false with no lookups when mediaUrl is empty; otherwise checks three cache areas
         * in order and returns true on the first hit.
         */
        private boolean isCached(CommonTabCard bean){
            String mediaUrl = bean.get("mediaUrl");
            if(Utils.isNull(mediaUrl))
                return false;
            String cId = bean.get("cid");
            boolean isCached;
            isCached = NetCatch.getInstance().isUrlCached(mediaUrl, Const.MEDIA_CACHE_TINGLI_VOA);
            if(isCached)
                return true;
            isCached = NetCatch.getInstance().isUrlCached(mediaUrl, Const.MEDIA_CACHE_DAKA);
            if(isCached)
                return true;
            isCached = NetCatch.getInstance().isUrlCached(mediaUrl, Const.MEDIA_CACHE);
            if(isCached)
                return true;
            return false;
        }

        /**
         * Audio cards, which get the play-count label. For blockType 2 it tests the raw JSON
         * mediaType string "1", not the shifted mediaType field, which would hold 0 for that item.
         */
        private boolean isListening(CommonTabCard bean){
            if(bean.blockType == 2 &&  "1".equals(bean.get("mediaType")))
                return true;
            if(bean.blockType == 0 && bean.contentType == 2)
                return true;
            if(bean.blockType == 110 && bean.contentType == 2)
                return true;
            return false;
        }

        /**
         * First counts the click under a key chosen by tabType (0, 11, 4, then the rest), then
         * opens a screen by blockType. Any blockType not listed only counts the click. For
         * blockType 0 and 110, contentType 1, 5 or 6 opens an article with a logged event, 2 and 4
         * open NewDetailActivity with type 1, 4 also sets is_auto_start, and other contentTypes
         * open nothing. For blockType 11, a jumpType other than 1 or 2 opens nothing.
         */
        private void onCardClick(CommonTabCard bean) {
            /**
             * 给数据报表添加数据
             */
            if (bean.tabType == 0) {
                Utils.addIntegerTimes(mContext, "main_feed_click", 1);
                Utils.addIntegerTimes(mContext, "main_feed_total_click", 1);
            }  else if (bean.tabType == 11) {
                Utils.addIntegerTimes(mContext, "everyday_homepage_content_click", 1);
            } else if (bean.tabType == 4) {
                Utils.addIntegerTimes(mContext, "column_total_click", 1);
            } else {
                Utils.addIntegerTimes(mContext, "column_feed_click", 1);
            }
            if (bean.blockType == 1) {
                Intent intent = new Intent(mContext, NewDetailActivity.class);
                // The id extra is a String here and in most branches, but an int for blockType 15.
                intent.putExtra("id", bean.id + "");
                intent.putExtra("catid", "");
                intent.putExtra("recommend", false);
                intent.putExtra("imageurl", bean.imageUrl);
                intent.putExtra("title", bean.title);
                intent.putExtra("description", bean.get("description"));

                if (bean.mediaType != -1) {
                    intent.putExtra("bbc_type", bean.mediaType);
                    intent.putExtra("bbc_url", bean.mediaUrl);
                }

                mContext.startActivity(intent);
                Utils.addIntegerTimesAsync(mContext, "head-topic-click", 1);
            } else if (bean.blockType == 2) {
                VoalistItembean voalistItembean = createListenBeanJson(bean);
                Utils.startListeningInfoActivity(mContext, voalistItembean, 8, false);
            } else if (bean.blockType == 11) {
                if (bean.jumpType == 1) {
                    Intent intent = new Intent(mContext, FCActivity.class);
                    intent.putExtra("fmname", "menu-everydaysentence");
                    intent.putExtra("dateOffset", "0");
                    intent.putExtra("barTransparent", "false");
                    Utils.addIntegerTimes(mContext, "head-everydaysentence", 1);
                    mContext.startActivity(intent);
                } else if (bean.jumpType == 2) {
                    Intent intent = new Intent(mContext, DailyHaveReplyActivity.class);
                    intent.putExtra("date", bean.dateLine);
                    mContext.startActivity(intent);
                }
            } else if (bean.blockType == 0 || bean.blockType == 110) {
                if (bean.contentType == 1 || bean.contentType == 5 || bean.contentType == 6) {
                    // 图文详情
                    Intent intent = new Intent(mContext, NewDetailActivity.class);
                    intent.putExtra("type", 1);
                    // This branch sends the raw "id" key, not the parsed id field, which may come
                    // from contentId.
                    intent.putExtra("id", bean.get("id") + "");
                    intent.putExtra("imageurl", bean.imageUrl);
                    intent.putExtra("title", bean.title);
                    intent.putExtra("description", bean.get("description"));
                    intent.putExtra("commentUserId", bean.get("userId"));
                    intent.putExtra("name", bean.get("userName"));
                    KsoStatic.onEvent(
                            EventParcel.newBuilder()
                                    .eventName("article_detial_show")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("from", "column")
                                    .eventParam("title", bean.title)
                                    .eventParam("id", bean.id)
                                    .eventParam("publication", bean.get("userName"))
                                    .build()
                    );
                    mContext.startActivity(intent);

                }
                if (bean.contentType == 2) {
                    //说客播放
                    Intent intent = new Intent(mContext, NewDetailActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("commentUserId", bean.get("userId"));
                    intent.putExtra("name", bean.get("userName"));
                    intent.putExtra("id", bean.get("id") + "");
                    mContext.startActivity(intent);
                }
                if (bean.contentType == 4) {
                    // 视频详情
                    Intent intent = new Intent(mContext, NewDetailActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("commentUserId", bean.get("userId"));
                    intent.putExtra("name", bean.get("userName"));
                    intent.putExtra("id", bean.get("id"));
                    intent.putExtra("is_auto_start", true);
                    mContext.startActivity(intent);
                }
            } else if (bean.blockType == 12) {
                Intent intent = new Intent(mContext, NewDetailActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("commentUserId", bean.get("userId"));
                intent.putExtra("name", "");
                // blockType 12 sends the parsed id field as a string and an empty name.
                intent.putExtra("id", String.valueOf(bean.id));
                intent.putExtra("is_auto_start", true);
                mContext.startActivity(intent);
            } else if (bean.blockType == 14) {
                DailyFollowTool.startDailyFollowReadingActivity(mContext, bean.id+"", false);
            } else if (bean.blockType == 15) {
                Intent intent = new Intent(mContext, GrammarDailyReadingActivity.class);
                intent.putExtra("id", bean.id);
                mContext.startActivity(intent);
            } else if(bean.blockType == 16) {
                SituationalDialoguesTool.startTalkWithoutPartner(mContext, bean.id + "", bean.imageUrl);
            }
        }

        @Override
        public void initLayout(Object data,final int position) {
            final CommonTabCard bean;
            if(data instanceof JSONObject){
                JSONObject jsonObject = (JSONObject) data;
                Log.d(TAG, "initLayout: position:"+position+", json:"+jsonObject);
                bean = initFromJsonObjectOfDaka(jsonObject);
            } else {
                bean = (CommonTabCard) data;
            }
            if (!Utils.isNull(bean.imageUrl))
                ImageLoader.getInstances().displayImage(bean.imageUrl, thumbIcon);
            // The indicator is shown for the playing card; the animation runs only while the app
            // reports listening as playing, and is stopped when paused.
            if(isPlaying(bean)){
                playingViewIv.setVisibility(View.VISIBLE);
                mKAudioPlayingView.setVisibility(View.VISIBLE);
                if(KApp.getApplication().getListeningPlayingState()){
                    Log.d(TAG, "initLayout: ... 正在播放:"+bean.id+", title:"+bean.title);
                    mKAudioPlayingView.playView();
                } else
                    mKAudioPlayingView.stopView();
            } else {
                playingViewIv.setVisibility(View.GONE);
                mKAudioPlayingView.stopView();
                mKAudioPlayingView.setVisibility(View.GONE);
            }

            // The cached tag is hidden first and shown again only for a cached media card, where
            // it replaces the duration badge.
            mTagCachedTextView.setVisibility(View.GONE);
            if(needCheckCached(bean)) {
                boolean cached = isCached(bean);
                if (cached) {
                    iconTagTv.setVisibility(View.GONE);
                    mTagCachedTextView.setVisibility(View.VISIBLE);
                } else {
                    // A duration of 0 hides the badge; otherwise the seconds are shown, for
                    // example 95 formatted by Utils.formatSeconds.
                    if (bean.mediaTime == 0) {
                        iconTagTv.setVisibility(View.GONE);
                    } else {
                        iconTagTv.setVisibility(View.VISIBLE);
                        String time = Utils.formatSeconds(bean.mediaTime, false);
                        iconTagTv.setText(time + "");
                    }
                }
                shadeIconRl.setVisibility(View.VISIBLE);
                iconIv.setVisibility(View.INVISIBLE);
            } else {
                iconTagTv.setVisibility(View.INVISIBLE);
                iconIv.setVisibility(View.INVISIBLE);
                shadeIconRl.setVisibility(View.INVISIBLE);
            }

            this.titleTv.setText(bean.title);
            // Clicked state is keyed by blockType, cid and id as strings; clicked titles use
            // color_6 and the rest color_3. The click handler records the key and recolors the
            // title after one second.
            if (MainFragmentHelper.isClicked(""+bean.blockType, bean.cid,""+bean.id)) {
                titleTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
            } else {
                titleTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
            }
            initTags(mContext, tagsContainerLl, bean.tags);
            String views = Utils.conver2Str(bean.views);


            // Video cards (blockType 0, contentType 4) and listening cards get the 播放 suffix,
            // blockType 14 to 16 get 人参与, and the rest get 阅读; a blockType 110 video falls through
            // to 阅读.
            if(bean.blockType == 0 && bean.contentType == 4) {
                readersTv.setText(views + "播放");
            } else if(isListening(bean)) {
                readersTv.setText(views + "播放");
            } else  {
                if(bean.blockType == 14 || bean.blockType == 15 || bean.blockType == 16) {
                    readersTv.setText(views + "人参与");
                } else {
                    readersTv.setText(views + "阅读");
                }
            }
            // The listener captures the bean and position of this bind, so it has to be set again
            // on every bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainFragmentHelper.addClicked(""+bean.blockType, bean.cid,""+bean.id);
                    KApp.getApplication().mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (titleTv != null) {
                                titleTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
                            }
                        }
                    }, 1000);

                    // Positions 0 to 10 count under home-topic-1 to home-topic-11; later positions
                    // are not counted.
                    if (position <= 10) {
                        Utils.addIntegerTimesAsync(mContext, "home-topic-" + (position + 1), 1);
                    }
                    if(bean.tabType == 0) {
                        TreeMap<String, String> eventData = new TreeMap<>();
                        eventData.put("type", "new_homepage_9");
                        eventData.put("item_type", "home_feature_onclick");
                        eventData.put("id", bean.get("id"));
                        eventData.put("blockType", bean.blockType + "");
                        // When MainContentFragmentB.hasMyData, the reported position moves down
                        // one and is clamped at 0, for example 3 becomes 2 and 0 stays 0.
                        int realPosition = position;
                        if(MainContentFragmentB.hasMyData){
                            realPosition = realPosition - 1;
                            if(realPosition < 0){
                                realPosition = 0;
                            }
                        }
                        eventData.put("position", realPosition + "");

                        eventData.put("recommend", bean.get("recommend"));
                        eventData.put("recommend_type", mRecommendType);
                        RealTimeStatistics.sendData(KApp.getApplication(), eventData);
                    }
                    // The screen is opened first and the history row is written after it, with
                    // type 3, the parsed id and dataJson.
                    onCardClick(bean);
                    DBManage.getInstance(mContext).insertBrowsingHistory(3, bean.id, bean.dataJson);
                }
            });

            // The close button is shown only when indexFlag is 1.
            if(bean.indexFlag==1){
                ivClose.setVisibility(View.VISIBLE);
                // 10 dp is turned into pixels for the device, and the button's touch area grows by
                // that amount on all four sides.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
                Utils.expandViewTouchDelegate(ivClose, padding, padding, padding, padding);
                ivClose.setOnClickListener(v -> {
                    Utils.addIntegerTimesAsync(mContext, "nointerest", 1);// 添加埋点
                    MainCloseDialogFragment mainCloseDialogFragment = new MainCloseDialogFragment();
                    // Runs when the dialog reports a close choice. Parameters are the common ones
                    // plus key, type and contentid; for blockType 12, contentid is "id_userId",
                    // for example "42_7".
                    mainCloseDialogFragment.setOnWhatNewDialogCloseListener(() -> {
                        String url = Const.JINGXUAN_UNLIKE_UPLOAD_URL;
                        LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
                        params.put("key", "1000001");
                        String secret = Crypto.getOxfordDownloadSecret();
                        params.put("type", String.valueOf(bean.blockType));
                        if(bean.blockType == 12){
                            params.put("contentid", String.valueOf(bean.id+"_"+bean.userId));
                        } else
                            params.put("contentid", String.valueOf(bean.id));
                        StringBuilder buffer = new StringBuilder();
                        // The signed string is key, then timestamp from the common params, then
                        // the secret, concatenated. Only its MD5 is sent, as the signature; the
                        // secret itself never goes into the request.
                        buffer.append(params.get("key") + params.get("timestamp") + secret);
                        String sign = MD5Calculator.calculateMD5(buffer.toString());
                        params.put("signature", sign);
                        // The reply and any error are ignored, and the owner's listener is called
                        // right after the request starts, without waiting for it.
                        OkHttpUtils.get().url(url).params(params)
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int responseCode) {

                            }

                            @Override
                            public void onResponse(String response) {

                            }
                        });
                        if (mOnWhatNewDialogCloseListener != null) {
                            mOnWhatNewDialogCloseListener.onClose();
                        }
                    });
                    // The dialog gets the button's screen location and size; navigationHeight is
                    // set to 0 only when the context is Main.
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    Bundle bundle = new Bundle();
                    bundle.putIntArray("location", location);
                    bundle.putInt("width", v.getWidth());
                    bundle.putInt("height", v.getHeight());
                    bundle.putBoolean("isAd", false);
                    if (mContext instanceof Main){
                        bundle.putInt("navigationHeight", 0);
                    }
                    mainCloseDialogFragment.setArguments(bundle);
                    // mContext must be a FragmentActivity, or this cast throws.
                    mainCloseDialogFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "");
                });
            } else {
                ivClose.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the container and renders at most five tags. Tags of other types are skipped but
     * still count toward the five, because the loop index limits the count. The left padding
     * depends on the last tag rendered: a type 2 after a type 2 uses the _6 dimension, and any
     * other pair after a first tag uses the _10 dimension. The container is hidden when nothing
     * was rendered, for example when the list is empty or every tag has type 0.
     */
    public static void initTags(Context context, LinearLayout tagsContainerLl,List<Tag> tags){
        tagsContainerLl.removeAllViews();
        // -1 means no tag has been rendered yet, so the first tag keeps its layout's own padding.
        int LastTagStyle = -1;
        for(int i=0;i<tags.size()&&i<5;i++){
            CommonTabCard.Tag tag = tags.get(i);
            Log.d(TAG, "initTags: text:"+tag.text);
            if(tag.type == 2){
                View view = View.inflate(context, R.layout.main_tab_item_tag_1_layout, null);
                TextView tagTv = view.findViewById(R.id.tag_tv);
                tagTv.setText(tag.text);
                if(LastTagStyle == 2){
                    view.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_6),view.getPaddingTop(),view.getPaddingRight(),view.getPaddingBottom());
                } else if(LastTagStyle == 1){
                    view.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10),view.getPaddingTop(),view.getPaddingRight(),view.getPaddingBottom());
                }
                tagsContainerLl.addView(view);
                LastTagStyle = 2;
            } else if(tag.type == 1){
                View view = View.inflate(context, R.layout.main_tab_item_tag_2_layout, null);
                TextView tagTv = view.findViewById(R.id.tag_tv);
                tagTv.setText(tag.text);
                if(LastTagStyle == 1){
                    view.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10),view.getPaddingTop(),view.getPaddingRight(),view.getPaddingBottom());
                } else if(LastTagStyle == 2){
                    view.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.new_main_card_tag_margin_left_10),view.getPaddingTop(),view.getPaddingRight(),view.getPaddingBottom());
                }
                tagsContainerLl.addView(view);
                LastTagStyle = 1;
            }
        }
        if(tagsContainerLl.getChildCount()==0){
            tagsContainerLl.setVisibility(View.GONE);
        } else {
            tagsContainerLl.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Carries an ad item (dataType 1) in the same list as the cards.
     */
    public static class AdBilinguallistBean extends BilinguallistBean{
        public JSONObject adJsonObject = new JSONObject();

        public AdBilinguallistBean() {
        }
    }

    /**
     * 将json数据放到list里面
     * @param json 源数据
     * @param list 要转换的类添加到列表中
     */
    public static CommonTabCard convertJSONToList(int tabType, int blockType, JSONObject json, List list){
        // dataType 1 wraps the item as an ad bean, adds it and returns null. Any other value
        // builds a card, which is added only if no equal card is already in the list but is
        // returned either way; a null list just skips the adding.
        int dataType = json.optInt("dataType");
        if(tabType == 4)
            Log.d(TAG, "convertJSONToList: tab:"+tabType+", blockType:"+blockType+", dataType:"+dataType +", json:"+json.toString());
        if(dataType == 1){
            AdBilinguallistBean adBilinguallistBean = new AdBilinguallistBean();
            adBilinguallistBean.adJsonObject = json;
            if (list!=null)
                list.add(adBilinguallistBean);
            return null;
        } else {
            CommonTabCard commonBean = new CommonTabCard(tabType, blockType, json);

            if (list!=null && !isDuplicateItem(list, commonBean))
                list.add(commonBean);
            return commonBean;
        }
    }

    /**
     * Scans the whole list with equals, so each insert costs time in proportion to the list
     * length. Any exception during the scan is treated as no duplicate.
     */
    private static boolean isDuplicateItem(List list, CommonTabCard item) {
        if (item == null)
            return false;
        try {
            for (Object listItem : list) {
                if (listItem != null && listItem instanceof CommonTabCard && ((CommonTabCard) listItem).equals(item)) {
                    return true;
                }
            }
        }catch (Exception e){
        }
        return false;
    }



    /**
     * Inflates a row from the item layout using parent for its layout params, without attaching it
     * (attachToRoot is false).
     */
    public static View createView(Context context,ViewGroup parent){
        return LayoutInflater.from(context).inflate(R.layout.common_tab_card_item_layout, parent, false);
    }
}
