/*
 * Course playback statistics: an analytics event sent at most once per instance for one audio or
 * video item, and a signed POST of a study record. upload sends a course_courseplay event with VIP
 * level, media type, title and id, and sets its flag only after the event call returns, so a
 * failed attempt can be retried while a success is not repeated. uploadVipCourseInfo adds common
 * parameters and an MD5-based sign to the base URL's query and posts the JSON record as a form
 * field, ignoring the response.
 */
package com.velberia.course.play;

import android.text.TextUtils;

import com.evromex.media.core.MediaType;
import com.evromex.media.core.audio.IMultiBackAudioInformation;
import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class CourseDwUploader {

    /**
     * Item to report; null turns upload into a no-op.
     */
    private IMultiBackAudioInformation audio;

    public CourseDwUploader(IMultiBackAudioInformation audio) {
        this.audio = audio;
    }

    /**
     * Per-instance flag, so a new uploader for the same item reports again.
     */
    private boolean dwUploaded = false;

    public void upload() {
        if (this.audio == null) {
            return;
        }
        if (dwUploaded) {
            return;
        }
        try {
            // Any media type other than VIDEO is reported as "audio", and an exception while
            // building or sending skips setting the flag.
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("course_courseplay")
                    .eventType(EventType.GENERAL)
                    .eventParam("playtype", "purchased")
                    .eventParam("viptype", String.valueOf(ApplicationDelegate.getInstance().getMigrationTempCallback().getVipLevel()))
                    .eventParam("coursetype", audio.mediaType() == MediaType.VIDEO ? "video" : "audio")
                    .eventParam("title", audio.mediaTitle().toString())
                    .eventParam("id", audio.mediaId())
                    .build());
            dwUploaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadVipCourseInfo(JSONObject jsonObject){
        String url = Const.baseUrl;
        // Common parameter map from the callback, extended with the c and m values, VIP level and
        // share flag; client and timestamp are read back from it for the signature.
        LinkedHashMap<String, String> map = ApplicationDelegate.getInstance().getMigrationTempCallback().getCommonParams();
        map.put("c", "collect");
        map.put("m", "studyRecord");
        map.put("is_vip",ApplicationDelegate.getInstance().getMigrationTempCallback().getVipLevel()+"");
        map.put("share_flag","1");
        String c = map.get("c");
        String m = map.get("m");
        String key = Const.LISTENING_KEY;
        String client = map.get("client");
        String timestamp = map.get("timestamp");
        // Signature input is c, m, the key, client and timestamp joined with no separators; a
        // missing client or timestamp is joined as the text "null".
        String value = c + m + key + client + timestamp;
        // Characters 5 through 20 of the digest, 16 in all, become the sign.
        String sign = MD5Calculator.calculateMD5(value).substring(5, 21);
        map.put("sign", sign);
        // sign is put last, so in the LinkedHashMap it follows every other query parameter.
        url = buildGetUrl(url, map);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The record goes in the POST body, outside the signed query.
        params.put("record",""+jsonObject.toString());
        // Both callbacks are empty, so neither success nor failure is reported anywhere.
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response) {
            }
        });
    }


    /**
     * Returns "" for an empty url; otherwise adds "?" when the url has none, or "&" when it has
     * one not already ending in "?" or "&"; e.g. "a?x=1" with {c=collect} gives "a?x=1&c=collect".
     */
    private static String buildGetUrl(String url, Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        String params = paramToString(map);
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            if (!url.contains("?")) {
                sb.append(url).append("?");
            } else {
                sb.append(url);
                if (!url.endsWith("?") && !url.endsWith("&")) {
                    sb.append("&");
                }
            }
            sb.append(params);
            return sb.toString();
        }
    }

    /**
     * Joins entries as key=value with "&" in map iteration order and drops the trailing "&", with
     * values inserted as given; e.g. {c=collect, m=studyRecord} gives "c=collect&m=studyRecord",
     * and an empty map gives "".
     */
    private static String paramToString(Map<String, String> params) {
        String param = "";
        for (Map.Entry<String, String> item : params.entrySet()) {
            String key = item.getKey();
            String value = item.getValue();
            param += key + "=" + value + "&";
        }
        if (param.endsWith("&")) {
            param = param.substring(0, param.length() - 1);
        }
        return param;
    }



}
