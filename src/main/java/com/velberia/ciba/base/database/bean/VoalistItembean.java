/*
 * Carries one audio or article list item. The JSON constructor keeps the raw text in jsonString
 * and copies selected keys into fields, and toString writes those keys back under the same names,
 * so its output can be passed to the constructor again. Keys are read with optString and optInt,
 * so a missing key leaves "" or 0 rather than failing. Only malformed JSON reaches the catch,
 * leaving every field at its default. Many public fields, such as the flags and progress values,
 * are not touched by parsing and keep their defaults until assigned.
 */
package com.velberia.ciba.base.database.bean;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VoalistItembean implements Serializable {
    /**
     * Non-static inner class, so creating one needs an enclosing VoalistItembean instance.
     */
    public class TagBean {
        public String tag;
        public int type;
    }

    public String description;
    public boolean isCriHeader = false;
    public boolean isLive = false;
    public boolean isHighScore = false;
    public boolean isAdmob;
    public int dataType;
    public int jumpType;
    public int showCount;
    public boolean isClick;
    public String imageUrl;
    public String headPic;
    public int duration;
    public int catid;
    public int views;
    public int availablePercent;
    public int positionPercent;
    public int position;
    public String publication = "";
    private String content;
    public String smallpic;
    private String mp3url;
    public String link;
    public long time;
    public long pubTime;
    public String catname;
    public String mediaTime;
    public String onlineTime;
    public String typeId;
    public String typeName;
    public int location;
    public Object target;
    /**
     * Starts empty; the constructor does not add to it.
     */
    public ArrayList<TagBean> lableList = new ArrayList<TagBean>();
    private String id;
    private String url;
    public String finalUrl;
    private String title;
    /**
     * JSON key names the constructor reads. TYPE_ID and TYPE_NAME map the keys "cid" and
     * "cidTitle" to typeId and typeName, and SUMMARY fills description.
     */
    private static final String ID = "id";
    private static final String CONTENT = "content";
    private static final String URL = "url";
    private static final String SUMMARY = "summary";
    private static final String TITLE = "title";
    private static final String CATID = "catid";
    private static final String CATNAME = "catname";
    private static final String TYPE_ID = "cid";
    private static final String TYPE_NAME = "cidTitle";
    private static final String MEDIA_URL = "mediaUrl";
    private static final String MEDIA_TYPE = "mediaType";
    private static final String MEDIA_SIZE = "mediaSize";
    private static final String MEDIA_TIME = "mediaTime";
    private static final String MEDIA_LRC = "mediaLrc";
    private static final String ONLINE_TIME = "onlineTime";
    private static final String SMALLPIC = "smallpic";

    private static final String LRC_URL = "lrc_url";
    private static final String MP3_URL = "mp3_url";

    private static final long serialVersionUID = 1L;

    public String jsonString;

    /**
     * CET type code, 0 until setCetType is called.
     */
    private int mCetType = 0;

    public String mFromTypeString = "";

    public String mFromTableType = "";

    /**
     * String tags for list and source kinds, kept as public constants; this class itself does not
     * read them.
     */
    public static final String VOA = "voa";

    public static final String BILINGUAL = "bilingual";
    public static final String CRI = "cri";
    public static final String CACHE = "cache";
    public static final String FAV = "fav";
    public static final String HISTORY = "history";
    public static final String HAVE_TO_LIST = "havetolist";
    public static final String LIST = "list";
    public static final String RANDOM_LIST = "randomlist";
    public static final String MORE_LIST = "morelist";
    public static final String TODAY_LIST = "todaylist";
    public static final String CACHE_LIST = "cachelist";
    public static final String CET = "cet";
    public static final String RANDOM = "random";
    public static final String MAIN_LIST_V10 = "mainpagelist";
    public static final String HOME_LIST = "homelist";
    public static final String HOT_LIST = "hotlist";
    public static final String LISTENING_MAIN_LIST_V10 = "listenmainpagelist";

    public VoalistItembean(String data) {
        super();
        this.jsonString = data;

        try {
            // Throws JSONException when data is not valid JSON object text, which sends control to
            // the catch below.
            JSONObject jsonObject = new JSONObject(data);
            id = jsonObject.optString(ID);
            description = jsonObject.optString(SUMMARY);
            smallpic = jsonObject.optString(SMALLPIC);
            title = jsonObject.optString(TITLE);
            // optInt gives 0 when catid is absent or not convertible to a number; views below
            // names its fallback of 0 explicitly.
            catid = jsonObject.optInt(CATID);
            mediaUrl = jsonObject.optString(MEDIA_URL);
            mediaType = jsonObject.optString(MEDIA_TYPE);
            mediaSize = jsonObject.optString(MEDIA_SIZE);
            mediaLrc = jsonObject.optString(MEDIA_LRC);
            catname = jsonObject.optString(CATNAME);
            mediaTime = jsonObject.optString(MEDIA_TIME);
            onlineTime = jsonObject.optString(ONLINE_TIME);
            typeId = jsonObject.optString(TYPE_ID);
            typeName = jsonObject.optString(TYPE_NAME);
            views = jsonObject.optInt("views",0);
            jsonObject.optJSONArray("tags");
            
        } catch (JSONException e) {
            Log.e("VoalistItembean", "Set voa item bean failed", e);
        }
    }

    public String mediaUrl;

    public String mediaType;

    public String mediaSize;

    public String mediaLrc;


    public VoalistItembean() {
        super();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMp3url() {
        return mp3url;
    }

    public void setMp3url(String mp3url) {
        this.mp3url = mp3url;
    }

    /**
     * Returns the text after the last "/" of mp3url, e.g. "media/audio/a1.mp3" gives "a1.mp3". A
     * value with no slash comes back whole, and null or empty gives "".
     */
    public String getCutMp3Url() {
        if (mp3url != null && mp3url.length() > 0) {
            String[] temp = mp3url.split("/");
            return temp[temp.length - 1];
        } else {
            return "";
        }
    }

    /**
     * Same cut as getCutMp3Url, applied to mediaLrc, which the JSON constructor fills, rather than
     * to mp3url, which only setMp3url sets.
     */
    public String getCutLrcUrl() {
        if (mediaLrc != null && mediaLrc.length() > 0) {
            String[] temp = mediaLrc.split("/");
            return temp[temp.length - 1];
        } else {
            return "";
        }
    }
    public void setCetType(int type) {
        mCetType = type;
    }
    public int getCetType() {
        return mCetType;
    }
    @Override
    public String toString() {
        // Writes the fourteen parsed keys under the names the constructor reads. A null field
        // leaves its key out, since JSONObject.put with a null value removes the key. views is
        // read by the constructor but not written here, so a round trip resets it to 0.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("summary", description);
            jsonObject.put("smallpic", smallpic);
            jsonObject.put("title", title);
            jsonObject.put("catid", catid);
            jsonObject.put("mediaUrl", mediaUrl);
            jsonObject.put("mediaType", mediaType);
            jsonObject.put("mediaSize", mediaSize);
            jsonObject.put("mediaLrc", mediaLrc);
            jsonObject.put("catname", catname);
            jsonObject.put("mediaTime", mediaTime);
            jsonObject.put("onlineTime", onlineTime);
            jsonObject.put("cid", typeId);
            jsonObject.put("cidTitle", typeName);
        } catch (JSONException e) {
            // On failure, the keys put so far are still returned.
            Log.e("VoalistItembean", "to string err", e);
        }

        return jsonObject.toString();
    }
    public String getPlayingID() {
        // Joins id and typeId with a bar, e.g. id "812" and typeId "3" give "812|3"; a null part
        // appears as "null".
        return id + "|" + typeId;
    }
}
