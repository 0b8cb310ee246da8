/*
 * Builds the SDK's predefined events: page views, app start and end, a special start that carries
 * one-time launch details, device registration, app lists and exception logs. Each uses a fixed
 * underscore-prefixed name and mostly string parameters. Methods that return EventParcel leave
 * delivery to the caller, while the list helpers wrap each parcel into an EventRecord through
 * EventRecord.wrapToEventParcel. The start and end events tag themselves with the main process id
 * stored in preferences under stat_main_process_id.
 */
package com.velberia.support.stat.logic.event;

import android.content.Context;

import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.config.FrequentAgent;
import com.velberia.support.stat.config.OnetimeCache;
import com.velberia.support.stat.logic.model.EventRecord;
import com.velberia.support.stat.logic.model.ExceptionRecord;
import com.velberia.support.stat.utils.AndroidUtils;
import com.velberia.support.stat.utils.DateUtil;
import com.velberia.support.stat.utils.PreUtils;
import com.velberia.support.stat.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventPredefine {
    /**
     * EventProducerImpl looks up per-event settings (timely flag, encrypted attributes) in
     * FrequentAgent.mEvents by these exact names.
     */
    public final static String EN_PAGE_VIEW = "_page_view";
    public final static String EN_APP_START = "_app_start";
    public final static String EN_APP_END = "_app_end";
    public final static String EN_APP_START_SPECIAL = "_app_start_special";
    public final static String EN_DEVICE_REGISTRY = "_device_registry";
    public final static String EN_APPS = "_apps";
    public final static String EN_EXCEPTION = "_exception_log";

    /**
     * Values written as the start_type parameter; eventAppEnd always uses START_TYPE_SESSION.
     */
    public final static int START_TYPE_SESSION = 1;
    public final static int START_TYPE_CUSTOMIZE = 2;
    public final static int START_TYPE_OTHER = 3;

    /**
     * Numeric timings are sent as decimal strings; sendTimely(false) still lets a configured
     * per-event flag mark it timely in EventProducerImpl.checkSendTimely.
     */
    public static EventParcel eventPageView(String title, String url, String refer, long loadTime, long useTime) {
        return new EventParcel.Builder().eventName(EN_PAGE_VIEW).sendTimely(false)
                .eventParam("title", title).eventParam("refer", refer).eventParam("url", url)
                .eventParam("load_time", String.valueOf(loadTime)).eventParam("use_time", String.valueOf(useTime))
                .build();
    }

    /**
     * sendTimely(true) makes the consumer send at once, provided config and network are present;
     * the controvertial argument is written under the key controversial_active.
     */
    public static EventParcel eventAppStart(boolean firstLaunch, int startType, boolean fromBackground, boolean controvertial) {
        String processId = PreUtils.getString("stat_main_process_id", "");
        return new EventParcel.Builder().eventName(EN_APP_START).sendTimely(true)
                .eventParam("process_id", processId).eventParam("is_first_time", String.valueOf(firstLaunch))
                .eventParam("start_type", String.valueOf(startType))
                .eventParam("controversial_active", String.valueOf(controvertial))
                .eventParam("resume_from_background", String.valueOf(fromBackground))
                .build();
    }

    /**
     * Same start parameters as eventAppStart, but not timely, plus component type, referrer and
     * start class from OnetimeCache and the authorization status from Utils.
     */
    public static EventParcel eventAppStartSpecial(boolean firstLaunch, int startType,
            boolean fromBackground, boolean controvertial) {
        String processId = PreUtils.getString("stat_main_process_id", "");
        return new EventParcel.Builder().eventName(EN_APP_START_SPECIAL).sendTimely(false)
                .eventParam("process_id", processId).eventParam("is_first_time", String.valueOf(firstLaunch))
                .eventParam("start_type", String.valueOf(startType))
                .eventParam("controversial_active", String.valueOf(controvertial))
                .eventParam("resume_from_background", String.valueOf(fromBackground))
                .eventParam("component_type", OnetimeCache.getComponentType())
                .eventParam("referrer", OnetimeCache.getReferrer())
                .eventParam("start_class", OnetimeCache.getStartClass())
                .eventParam("status", Utils.getAuthorizationStatus())
                .build();
    }

    /**
     * start_type is fixed at START_TYPE_SESSION, and usedTime is passed through unchanged as
     * use_duration.
     */
    public static EventParcel eventAppEnd(long usedTime) {
        String processId = PreUtils.getString("stat_main_process_id", "");
        return new EventParcel.Builder().eventName(EN_APP_END)
                .eventParam("process_id", processId).eventParam("start_type", String.valueOf(START_TYPE_SESSION))
                .eventParam("use_duration", String.valueOf(usedTime))
                .build();
    }

    public static EventParcel eventDeviceRegistry() {
        // Returns null before the agent is configured, so callers must handle a null parcel.
        if (FrequentAgent.mConf == null) {
            return null;
        }
        Context ctx = FrequentAgent.mConf.getContext();
        // The Android id, screen size and other device fields are read from the configured context
        // and build properties each time this is called.
        return new EventParcel.Builder()
                .eventName(EN_DEVICE_REGISTRY)
                .eventParam("imei", "")
                .eventParam("mac", "")
                .eventParam("device_id", AndroidUtils.getAndroidId(ctx))
                .eventParam("brand", AndroidUtils.getBrand())
                .eventParam("os", "android")
                .eventParam("os_ver", AndroidUtils.getOsVersion())
                .eventParam("model", AndroidUtils.getModel())
                .eventParam("manufacture", AndroidUtils.getManufacturer())
                .eventParam("screen", AndroidUtils.getScreenSize(ctx))
                .eventParam("cpu", AndroidUtils.getCpuABI())
                .build();
    }

    /**
     * Produces one record that holds the whole list under app_list, whereas eventAppList produces
     * one record per map.
     */
    public static EventRecord eventApps(List<Map<String, String>> apps) {
        EventParcel eventParcel = new EventParcel.Builder().eventName(EN_APPS)
                .eventParam("app_list", apps)
                .build();
        return EventRecord.wrapToEventParcel(eventParcel);
    }

    /**
     * Each map becomes its own record, and its entries become that record's parameters.
     */
    public static List<EventRecord> eventAppList(List<Map<String, String>> apps) {
        return eventRecords(apps, EN_APPS);
    }

    private static List<EventRecord> eventRecords(List<Map<String, String>> data,
            String eventName) {
        List<EventRecord> eventRecords = new ArrayList<>();
        // A null list yields an empty result rather than an exception.
        int objSize = data == null ? 0 : data.size();
        for (int i = 0; i < objSize; i++) {
            EventParcel.Builder builder = new EventParcel.Builder().eventName(eventName);
            Map<String, String> kv = data.get(i);
            for (Map.Entry<String, String> entry : kv.entrySet()) {
                builder.eventParam(entry.getKey(), entry.getValue());
            }
            eventRecords.add(EventRecord.wrapToEventParcel(builder.build()));
        }
        return eventRecords;
    }

    /**
     * Maps each stored exception to one _exception_log record with its key, count, stack and first
     * and current times.
     */
    public static List<EventRecord> eventExceptions(List<ExceptionRecord> exceptions) {
        List<EventRecord> eventBeans = new ArrayList<EventRecord>();
        int size = exceptions == null ? 0 : exceptions.size();
        for (int i = 0; i < size; i++) {
            EventParcel.Builder builder = new EventParcel.Builder().eventName(EN_EXCEPTION);

            ExceptionRecord excpt = exceptions.get(i);
            builder.eventParam("excpt_key", excpt.mExceptionKey);
            builder.eventParam("excpt_count", excpt.mExceptionCount);
            builder.eventParam("excpt_stack", excpt.mExceptionStack);
            builder.eventParam("excpt_first_time", excpt.mExceptionFirstTime);
            builder.eventParam("excpt_current_time", excpt.mExceptionCurrentTime);
            // All three keys are read before any is added, so if one is missing or not a long,
            // getLong throws and none of the three is attached; the error is printed and the
            // record is still built.
            if (!Utils.isEmpty(excpt.mExceptionExtend)) {
                try {
                    JSONObject extend = new JSONObject(excpt.mExceptionExtend);
                    long eventIndex = extend.getLong("_event_index");
                    long localTime = extend.getLong("_local_time");
                    long serverTime = extend.getLong("_server_time");
                    builder.eventParam("_event_index", eventIndex);
                    builder.eventParam("_local_time", localTime);
                    builder.eventParam("_server_time", serverTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            EventRecord record = EventRecord.wrapToEventParcel(builder.build());
            //优先使用扩展信息中的本地时间作为事件时间
            if (record.mOriginParams.containsKey("_local_time")) {
                // Going through toString() lets this work whether the parameter was stored as a
                // Long or as a String.
                record.mEventTime = Long.valueOf(record.mOriginParams.get("_local_time").toString());
                record.mOriginParams.remove("_local_time");
            } else {
                // Without a usable extension, the exception's first-occurrence time is the event
                // time.
                record.mEventTime = excpt.mExceptionFirstTime;
            }
            eventBeans.add(record);
        }
        return eventBeans;
    }

    private static String formatEventTime(long eventTime) {
        // Formats epoch milliseconds with DateUtil's date, time, milliseconds and zone pattern.
        return DateUtil.format(eventTime, DateUtil.Format.YMD_HH_MM_SS_SSS_Z);
    }
}
