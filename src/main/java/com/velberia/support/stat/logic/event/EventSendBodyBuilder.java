/*
 * Builds the JSON body for an event upload as a string. buildSendBody starts from a base object of
 * SDK, app and device identifiers, merges the configured app parameters into that same object,
 * then adds a nested "_add" object of device details and an "_events" array with one object per
 * event. Every builder reads the shared FrequentAgent.mConf and tolerates it being null. Each step
 * catches its own exceptions and logs them, so a failure leaves the fields written so far in place
 * and a partial body is still returned.
 */
package com.velberia.support.stat.logic.event;

import android.content.Context;

import com.velberia.support.stat.StatAgent;
import com.velberia.support.stat.config.FrequentAgent;
import com.velberia.support.stat.config.TimePicker;
import com.velberia.support.stat.logic.model.EventRecord;
import com.velberia.support.stat.utils.AndroidUtils;
import com.velberia.support.stat.utils.DateUtil;
import com.velberia.support.stat.utils.LogUtil;
import com.velberia.support.stat.utils.Md5Utils;
import com.velberia.support.stat.utils.NetUtils;
import com.velberia.support.stat.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventSendBodyBuilder {
    /**
     * Each body gets a fresh identifier, so two sends of the same events carry different "_rid"
     * values.
     */
    private static String getReqId() {
        return Utils.uuid();
    }

    /**
     * Wraps the single event in a one-element list so it goes through the same path as a batch.
     */
    public static String buildSendBody(EventRecord event, String app_version, String sdk_version, boolean allowCustomEventSend) {
        List<EventRecord> events = new ArrayList<>();
        events.add(event);
        return buildSendBody(events, app_version, sdk_version, allowCustomEventSend);
    }

    /**
     * Passes false for allowCustomEventSend; EventSender.sendTo uses this overload.
     */
    public static String buildSendBody(List<EventRecord> events, String app_version, String sdk_version) {
        return buildSendBody(events, app_version, sdk_version, false);
    }

    public static String buildSendBody(List<EventRecord> events, String app_version, String sdk_version, boolean allowCustomEventSend) {
        // The order matters: app parameters are written after the base fields and can replace any
        // of them with the same key, while "_add" and "_events" are written last and so always win
        // over an app parameter of that name.
        JSONObject jObj = buildBaseParam(app_version, sdk_version);
        try {
            buildAppParams(jObj);
            jObj.put("_add", buildAdditionalParam());
            jObj.put("_events", buildEvents(events, allowCustomEventSend));

        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
        return jObj.toString();
    }

    private static JSONObject buildBaseParam(String app_version, String sdk_version) {
        JSONObject jObj = new JSONObject();
        try {
            String android_id = AndroidUtils.getAndroidId(FrequentAgent.mConf == null ? null : FrequentAgent.mConf.getContext());
            String mark_id = AndroidUtils.getMarkId();
            jObj.put("_p", 10);
            jObj.put("_st", "android");
            jObj.put("_sv", sdk_version);
            jObj.put("_app", FrequentAgent.mConf == null ? "" : FrequentAgent.mConf.getAppKey());
            jObj.put("_gid", mark_id);
            jObj.put("_guid", AndroidUtils.getGuid());
            // With no config the raw "_did" is an empty string, as with the other config keys.
            jObj.put("_did", (FrequentAgent.mConf != null && FrequentAgent.mConf.isInternal() && StatAgent.isAllowCustomEventSend()) ? android_id : "");
            // The hashed device id is written whatever the config says; only the raw "_did" above
            // is gated.
            jObj.put("_did_m", Md5Utils.getMsg32(android_id));


            // The raw account id is sent only for an internal config while custom event sending is
            // allowed; "_aid_m" below carries its hash whenever a non-empty account id is
            // configured.
            jObj.put("_aid", (FrequentAgent.mConf != null && FrequentAgent.mConf.isInternal() && StatAgent.isAllowCustomEventSend()) ? FrequentAgent.mConf.getAccountId() : "");
            jObj.put("_aid_m", (FrequentAgent.mConf != null && FrequentAgent.mConf.getAccountId().length() > 0) ? Md5Utils.getMsg32(FrequentAgent.mConf.getAccountId()) : "");

            // The upload time comes from TimePicker's local time and uses the same format as event
            // times.
            jObj.put("_ut", formatEventTime(TimePicker.getLocalTime()));
            jObj.put("_rid", getReqId());
            jObj.put("_av", app_version);
            jObj.put("_ch", FrequentAgent.mConf == null ? "" : FrequentAgent.mConf.getChannelId());
            jObj.put("_dbg", FrequentAgent.mConf == null ? "" : FrequentAgent.mConf.getDebug());

            jObj.put("_al", AndroidUtils.getApiLevel());
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
        return jObj;
    }

    private static void buildAppParams(JSONObject json) {
        try {
            if (FrequentAgent.mConf != null && FrequentAgent.mConf.getAppParams() != null) {
                for (Map.Entry<String, Object> entry : FrequentAgent.mConf.getAppParams().entrySet()) {
                	String key = entry.getKey();
                	Object val = entry.getValue();
                	// Only these scalar types are copied, each as its string form, so 3 becomes
                	// "3" and true becomes "true"; values of any other type, including null, are
                	// skipped.
                	if (val instanceof String || val instanceof Integer || val instanceof Long || val instanceof Float || val instanceof Double || val instanceof Boolean) {
                		json.put(key, String.valueOf(val));
                	} else if (val instanceof Date) {
                		// Dates are formatted like event times instead of being copied as objects.
                		json.put(key, formatEventTime(((Date) val).getTime()));
                	}
                }
            }
        } catch (Exception e) {
        	// Unlike the other builders, a failure here is printed rather than sent to LogUtil;
        	// the keys added before it stay in the body.
        	e.printStackTrace();
        }
    }

    private static JSONObject buildAdditionalParam() {
        JSONObject jObj = new JSONObject();
        try {
            // A null context is passed on to the helpers when there is no config.
            Context context = FrequentAgent.mConf == null ? null : FrequentAgent.mConf.getContext();
            jObj.put("_brand", AndroidUtils.getBrand());
            String os = AndroidUtils.isHarmonyOS() ? "ohos" : "android";
            jObj.put("_os", os);
            jObj.put("_model", AndroidUtils.getModel());
            jObj.put("_screen", AndroidUtils.getScreenSize(context));
            jObj.put("_os_ver", AndroidUtils.getOsVersion());
            // The carrier is added only when Utils.canCollect allows category 1; otherwise
            // "_carrier" is absent rather than empty.
            if (Utils.canCollect(1)) {
                jObj.put("_carrier", AndroidUtils.getOperator(context));
            }
            jObj.put("_network", NetUtils.getNetType(context));
            jObj.put("_language", AndroidUtils.getSystemLanguage());
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
        return jObj;
    }

    private static JSONArray buildEvents(List<EventRecord> events, boolean allowCustomEventSend) {
        JSONArray jArr = new JSONArray();
        try {
            // A null or empty list yields an empty "_events" array.
            int size = Utils.isEmpty(events) ? 0 : events.size();
            JSONObject eJson;
            for (int i = 0; i < size; i++) {
                eJson = buildEventObj(events.get(i), allowCustomEventSend);
                // Events that buildEventObj rejects as null are dropped, so the array can be
                // shorter than the input list.
                if (eJson != null) {
                    jArr.put(eJson);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
        return jArr;
    }

    private static JSONObject buildEventObj(EventRecord event, boolean allowCustomEventSend) {
        // An event without a name cannot be keyed, so it is rejected here.
        if (event == null || Utils.isEmpty(event.mEventName)) {
            return null;
        }
        JSONObject jObj = new JSONObject();
        try {
            // An event whose type is neither GENERAL nor COUNT leaves the object with no keys.
            switch (event.mEventType) {
                case GENERAL:
                    jObj.put("_type", "general");
                    // For an event named "login" the result is {"_type":"general","login":{...its
                    // params...,"_session_id":...,"_event_id":...}}.
                    JSONObject eObj = event.getJsonParam();
                    if (eObj == null) {
                        eObj = new JSONObject();
                    }
                    // A zero or negative event time means no "_time" key for general events.
                    if (event.mEventTime > 0) {
                        eObj.put("_time", formatEventTime(event.mEventTime));
                    }
                    eObj.put("_session_id", event.mSessionId);
                    eObj.put("_event_id", event.mEventLogicId);
                    jObj.put(event.mEventName, eObj);
                    break;
                case COUNT:
                    jObj.put("_type", "count");
                    JSONObject cObj = new JSONObject();
                    // Count events always carry a time, even when it is zero.
                    cObj.put("_time", formatEventTime(event.mEventTime));
                    cObj.put("_count", event.mEventCount);
                    jObj.put(event.mEventName, cObj);
                    break;
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
        return jObj;
    }

    private static String formatEventTime(long time) {
        // All timestamps in the body go through this one format.
        return DateUtil.format(time, DateUtil.Format.YMD_HH_MM_SS_SSS_Z);
    }
}
