package com.velberia.KSO.stat.Events;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velberia.KSO.stat.KSOStat;
import com.velberia.KSO.stat.StatisticsDatabaseHelper;
import com.velberia.KSO.stat.Utils.DESUtil;
import com.velberia.KSO.stat.Utils.KingsoftHttpUtils;
import com.velberia.KSO.stat.Utils.LogUtil;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Gathers the statistics kept in the database into one KSOData report and uploads it, every
 * eight hours (see KSOStat). Rows read for a report are marked structured; after a successful
 * upload they are marked uploaded, after a failed one they go back to be sent next time.
 */
public class KSODataUtil {

    private static final String UPLOAD_URL = "https://stat.events.example/upload";
    private static final String PREFS = "kso_stat_upload";
    private static final String KEY_LAST_UPLOAD = "last_upload_time";
    private static final String KEY_BASE_DATA_DATE = "base_data_date";
    /**
     * 8 h = 28,800,000 ms.
     */
    private static final long UPLOAD_PERIOD = 8 * 60 * 60 * 1000L;

    private static KSODataUtil sInstance;

    private final Context mContext;

    private KSODataUtil(Context context) {
        // Keeps only the application context, so the singleton holds no activity alive.
        mContext = context.getApplicationContext();
    }

    public static synchronized KSODataUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new KSODataUtil(context);
        }
        return sInstance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * How long until the next report is due: eight hours after the last successful upload, now
     * when that is past or there was none.
     */
    public static long getNextUploadDelayTime(Context context) {
        long last = prefs(context).getLong(KEY_LAST_UPLOAD, 0);
        // If the last upload was 2 h ago, the delay is 6 h. With no upload recorded, last is 0,
        // the delay is far below zero and clamps to 0. With the clock set back behind last, the
        // delay would exceed 8 h and is capped at 8 h.
        long delay = last + UPLOAD_PERIOD - System.currentTimeMillis();
        return Math.max(0, Math.min(delay, UPLOAD_PERIOD));
    }

    /**
     * Whether the device's base data is still to be sent today; asking marks it as sent for today.
     */
    public static boolean isUploadBaseData(Context context) {
        String today = DESUtil.getTodayDateString();
        SharedPreferences prefs = prefs(context);
        // The first call on a given date returns true and later calls that day return false. The
        // day is recorded as soon as true is returned, whatever happens to the upload that
        // follows.
        if (today.equals(prefs.getString(KEY_BASE_DATA_DATE, ""))) {
            return false;
        }
        prefs.edit().putString(KEY_BASE_DATA_DATE, today).apply();
        return true;
    }

    /**
     * Uploads the report now; false when it could not be sent.
     */
    public boolean startUploadData() {
        return tryToUploadData(true);
    }

    /**
     * Builds the report from the database and uploads it, when uploading is allowed and the device
     * is online. True when the server took it.
     */
    public synchronized boolean tryToUploadData(boolean isOKToUpload) {
        // The method is synchronized, so only one report is built and sent at a time. When
        // uploading is not allowed or the device is offline, neither the database nor the network
        // is touched.
        if (!isOKToUpload || !isNetworkConnected()) {
            return false;
        }
        StatisticsDatabaseHelper db = StatisticsDatabaseHelper.getInstance(mContext);
        try {
            KSOData data = new KSOData(mContext);
            data.setUploadInfo(mContext, 0);
            data.setUsageHistory(db.getUsageHistoryList());
            data.setEvents(collectEvents(db));
            data.setErrorStackInfoList(collectCrashes(db));
            String body = data.toString();
            // An empty body is never posted and counts as a failure.
            boolean success = body.length() > 0
                    && KingsoftHttpUtils.getInstance().sentHttpPostRequest(UPLOAD_URL, new StringEntity(body, "UTF-8"));
            if (success) {
                // Order: rows are marked uploaded and the table cleared before the time is stored.
                // The time is written only on success, so getNextUploadDelayTime counts from the
                // last successful upload.
                db.updateAllStructuredDataAsUploaded();
                db.deleteTable();
                prefs(mContext).edit().putLong(KEY_LAST_UPLOAD, System.currentTimeMillis()).apply();
            } else {
                db.updateAllNotUploadStatusAsNotOriginal();
            }
            return success;
        } catch (Exception e) {
            LogUtil.e(KSOStat.TAG, "upload statistics failed: " + e.getMessage());
            // A failure while building the report, such as a stored type-3 value that is not JSON
            // object text, takes the same path as a rejected upload.
            db.updateAllNotUploadStatusAsNotOriginal();
            return false;
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Count events (type 1), click events (type 2) and type-3 events, one object per account and
     * event.
     */
    private JSONArray collectEvents(StatisticsDatabaseHelper db) throws JSONException {
        JSONArray events = new JSONArray();
        for (String account : nonNull(db.getDistinctCountEventAccount())) {
            for (String date : nonNull(db.getDistinctCountEventDateByAccount(account))) {
                for (String name : nonNull(db.getDistinctCountEventNamesByAccountAndDate(account, date))) {
                    int total = 0;
                    // A null count adds nothing; the counts 3, null and 2 total 5.
                    for (Integer count : nonNull(db.getEventCountsByAccountAndDateAndName(account, date, name))) {
                        total += count == null ? 0 : count;
                    }
                    events.put(new JSONObject().put("type", 1).put("account", account).put("date", date)
                            .put("name", name).put("count", total));
                }
            }
        }
        for (String account : nonNull(db.getUserClickEventUsers())) {
            for (String eventID : nonNull(db.getUserClickEventEventIDByUser(account))) {
                JSONArray times = new JSONArray();
                for (Long time : nonNull(db.getUserClickEventTimesByUserAndEventID(account, eventID))) {
                    times.put(time);
                }
                events.put(new JSONObject().put("type", 2).put("account", account).put("id", eventID)
                        .put("times", times));
            }
        }
        for (String account : nonNull(db.getDistinctType3EventUsers())) {
            for (String name : nonNull(db.getDistinctType3EventNameByAccount(account))) {
                for (String time : nonNull(db.getDistinctType3EventTimeByNameAndAccount(account, name))) {
                    JSONArray values = new JSONArray();
                    // Each stored value must parse as a JSON object; otherwise the JSONException
                    // aborts the whole report.
                    for (String value : nonNull(db.getType3EventsByTimeAndNameAndAccount(account, name, time))) {
                        values.put(new JSONObject(value));
                    }
                    events.put(new JSONObject().put("type", 3).put("account", account).put("name", name)
                            .put("time", time).put("values", values));
                }
            }
        }
        return events;
    }

    private JSONArray collectCrashes(StatisticsDatabaseHelper db) {
        JSONArray crashes = new JSONArray();
        for (String version : nonNull(db.getDistinctCrashVersion())) {
            // A version with no crash array is skipped; the per-version arrays are flattened into
            // one.
            JSONArray infos = db.getCrashInfoByVersion(version);
            if (infos == null) {
                continue;
            }
            for (int i = 0; i < infos.length(); i++) {
                crashes.put(infos.opt(i));
            }
        }
        return crashes;
    }

    /**
     * Lets every loop treat a null list from the database as empty.
     */
    private static <T> List<T> nonNull(List<T> list) {
        return list == null ? java.util.Collections.<T>emptyList() : list;
    }
}
