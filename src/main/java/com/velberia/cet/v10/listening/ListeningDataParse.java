/*
 * Converts listening item JSON into a HighScoreListeningBean, and that bean into the
 * VoalistItembean the detail screen takes. The first method fills the bean in place and checks the
 * media cache to seed its download state. The second copies fields across and turns numbers into
 * strings. Both are static and keep no state.
 */
package com.velberia.cet.v10.listening;

import com.velberia.bean.VoalistItembean;
import com.velberia.cet.v10.bean.HighScoreListeningBean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListeningDataParse {
    public static void json2HighScoreListeningBean(JSONObject json, HighScoreListeningBean highScoreListening) {
        // Does nothing when either argument is null; missing keys give optString's empty string or
        // optInt and optLong's zero.
        if (highScoreListening != null && json != null) {
            highScoreListening.title = json.optString("title");
            highScoreListening.imageUrl = json.optString("image");
            // Only the first two tags are read; a missing or empty array leaves both tag fields
            // untouched.
            JSONArray tagArray = json.optJSONArray("tags");
            if (tagArray != null && tagArray.length() > 0) {
                if (tagArray.length() > 0) highScoreListening.contentTag1 = tagArray.optString(0);
                if (tagArray.length() > 1) highScoreListening.contentTag2 = tagArray.optString(1);
            }
            long duration = json.optLong("mediaTime");
            // A zero or missing mediaTime leaves imageTag as it was; otherwise it gets the
            // formatted duration.
            if (duration > 0) {
                highScoreListening.imageTag = Utils.formatSeconds(duration, false);
            }
            highScoreListening.catId = json.optInt("catid");
            highScoreListening.cid = json.optString("cid");
            highScoreListening.cidTitle = json.optString("cidTitle");
            highScoreListening.catName = json.optString("catname");
            // This replaces the value read from image above, even when picture is absent.
            highScoreListening.imageUrl = json.optString("picture");
            highScoreListening.views = json.optInt("views");
            highScoreListening.mediaLrc = json.optString("mediaLrc");
            highScoreListening.mediaUrl = json.optString("mediaUrl");
            highScoreListening.mediaSize = json.optString("mediaSize");
            highScoreListening.mediaType = json.optInt("mediaType");
            highScoreListening.mediaTime = duration;
            highScoreListening.smallPic = json.optString("smallpic");
            highScoreListening.id = json.optInt("id");
            highScoreListening.json = json.toString();
            // Scaled by 1000, so 1500 becomes 1500000; a missing key gives 0.
            highScoreListening.onlineTime = 1000 * json.optLong("onlineTime");
            NetCatch netCatch = NetCatch.getInstance();
            // 0 when the media URL is in the listening cache and -1 otherwise, the same numbers as
            // ListeningVideoDownLoadManager's COMPLETE and NORMAL states; progress starts at zero.
            highScoreListening.state.set(netCatch.isUrlCached(highScoreListening.mediaUrl, Const.MEDIA_CACHE_TINGLI_VOA) ? 0 : -1);
            highScoreListening.progress.set(0f);
        }
    }

    /**
     * The argument must not be null; numeric fields become strings, so id 42 turns into "42", and
     * typeName takes cidTitle.
     */
    public static VoalistItembean highScoreListeningBean2VoaListItemBean(HighScoreListeningBean highScoreListeningBean) {
        VoalistItembean bean = new VoalistItembean();
        bean.setId(highScoreListeningBean.id + "");
        bean.setMp3url(highScoreListeningBean.mediaUrl);
        bean.setTitle(highScoreListeningBean.title);
        bean.setUrl(highScoreListeningBean.imageUrl);
        bean.smallpic =highScoreListeningBean.smallPic;
        bean.catid = highScoreListeningBean.catId;
        bean.catname = highScoreListeningBean.catName;
        bean.views = highScoreListeningBean.views;
        bean.mediaTime =highScoreListeningBean.mediaTime+"";
        bean.mediaType = highScoreListeningBean.mediaType+"";
        bean.mediaUrl = highScoreListeningBean.mediaUrl;
        bean.typeId = highScoreListeningBean.cid;
        bean.typeName = highScoreListeningBean.cidTitle;
        bean.jsonString =highScoreListeningBean.json;
        bean.isHighScore = highScoreListeningBean.isHighScore;
        bean.onlineTime =highScoreListeningBean.onlineTime+"";
        bean.publication =highScoreListeningBean.publication;
        return bean;
    }
}
