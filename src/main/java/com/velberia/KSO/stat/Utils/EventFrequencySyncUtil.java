/*
 * Fetches a per-event collection frequency from a server at most about once a day and stores it
 * locally. syncEventConfig starts a background thread that reads the last sync time from
 * SharedPreferences and, when due, posts the app identifiers through syncWithServer. A successful
 * response's data object goes to updateAllEventsFrequency, which converts hour counts to
 * milliseconds and writes them under their event keys. The stored values, including the last sync
 * time, share one private preferences file, and getLocalConfigInfo is how they are read back.
 */
package com.velberia.KSO.stat.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velberia.KSO.stat.KSOStat;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class EventFrequencySyncUtil {
    private static final String TAG = KSOStat.TAG + "_SyncConfig";
    private static final String LAST_SYNC_TIME = "LastSyncTime";
    /**
     * 24 hours in milliseconds, 86,400,000; the int product fits in int range before it is widened
     * to long.
     */
    private static final long SYNC_INTERVAL = 24 * 60 * 60 * 1000;
    /**
     * One hour in milliseconds, 3,600,000, held as long so frequency products built from it are
     * computed in long arithmetic.
     */
    private static final long HOUR = 60 * 60 * 1000;
    public static final String DATA = "data";
    public static final String SUCCESS = "success";

    private static final String CID = "cid";
    private static final String SUB_CID = "sub_cid";
    private static final String CHANNEL = "channel";
    /**
     * Name of the preferences file that holds both the last sync time and every stored frequency.
     */
    private static final String SpecialData = "sd";
    private static final String APP_VERSION = "version";

    /**
     * Returns at once, and the due check, the request and the preference writes all run on a new
     * thread, so the caller gets no result and the network call stays off the calling thread.
     */
    public static void syncEventConfig(final int cid, final String subCid, final String channelName, final Context context) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                if (isTimeToSyncWithServer(context)) {
                    String versionName = AppDeviceInfo.getInstance(context).getAppVersionName();
                    JSONObject result = syncWithServer(cid, subCid, channelName, versionName);
                    try {
                        if (result == null) {
                            LogUtil.i(TAG, "Post sync request failed.");
                        } else {
                            LogUtil.i(TAG, "Post sync request success.");
                            // getBoolean throws if the field is absent or not a boolean; the catch
                            // below swallows that, the sync time is not recorded, and the next
                            // call retries.
                            boolean success = result.getBoolean(SUCCESS);
                            if (success == true) {
                                JSONObject jsonObject = result.getJSONObject(DATA);
                                if (jsonObject != null) {
                                    LogUtil.i(TAG, "Server side sync configuration is :" + jsonObject.toString());
                                    updateAllEventsFrequency(jsonObject, context);
                                } else {
                                    LogUtil.e(TAG, "There are no events on the server.");
                                }
                            } else {
                                LogUtil.i(TAG, "Request format error.");
                            }
                            // Recorded after any parsed response, even when success is false, so a
                            // rejected request waits another full interval; a null result skips
                            // this line and the next call tries again.
                            updateEventConfigAsCurrentTime(context, LAST_SYNC_TIME);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtil.i(TAG, "Request time has not arrived, don't request.");
                }
            }
        };
        thread.start();
    }

    /**
     * Only the user_app_info field is read, and its hour count is stored under the
     * appInfoFrequency key; other fields in the data object are ignored.
     */
    private static void updateAllEventsFrequency(JSONObject jsonObject, Context context) throws Exception {
        if (jsonObject.has("user_app_info")) {
            int eventValue = jsonObject.getInt("user_app_info");
            updateFrequencyByEventName(eventValue, context, "appInfoFrequency");
        }
    }

    private static void updateFrequencyByEventName(int eventValue, Context context, String eventName) {
        // The server value is in hours, for example 6 gives 6 × 3,600,000 = 21,600,000 ms.
        long newEventFrequency = 1* HOUR * (long)eventValue;
        // A key never written reads as 0, so the first value received is written unless it is 0.
        long oldEventFrequency = getLocalConfigInfo(context, eventName);
        if (oldEventFrequency != newEventFrequency) {
            LogUtil.i(TAG, eventName + " frequency changed from " + oldEventFrequency + " to " + newEventFrequency);
            updateLocalFrequency(context, eventName, newEventFrequency);
        } else {
            LogUtil.i(TAG, eventName + " frequency does not change.");
        }
    }

    /**
     * Builds a body of cid, sub_cid, channel and version, sending null strings as empty, posts it
     * and returns the parsed response. Returns null if the body cannot be built, the status is not
     * 200, or any request or parse exception occurs.
     */
    public static JSONObject syncWithServer(int cid, String subCid, String channelName, String versionName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(CID, cid);
            jsonObject.put(SUB_CID, subCid == null ? "" : subCid);
            jsonObject.put(CHANNEL, channelName == null ? "" : channelName);
            jsonObject.put(APP_VERSION, versionName == null ? "" : versionName);
            LogUtil.i(TAG, "Send to sync server parameter is: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        JSONObject result = null;
        try {
            // A fresh client is created for each call instead of reusing the pooled client from
            // KingsoftHttpUtils.
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost("https://events.example/list");

            httpPost.setEntity(new StringEntity(jsonObject.toString()));
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");
            HttpResponse response = httpClient.execute(httpPost);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                LogUtil.e(TAG, "send http post failed, status code: " + statusCode);
            } else {
                // Reads the body as UTF-8; a body that is not a JSON object makes the constructor
                // throw, which is caught and leaves result null.
                String responseStr = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                result = new JSONObject(responseStr);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    private static boolean isTimeToSyncWithServer(Context context) {
        long lastSyncTime = getLocalConfigInfo(context, LAST_SYNC_TIME);
        long currentTime = System.currentTimeMillis();
        LogUtil.i(TAG, "last sync time is: " + lastSyncTime + ". current time is: " + currentTime + " Sync interval is:" + SYNC_INTERVAL);

        // The absolute difference means a last sync time in the future, as after the device clock
        // moves back, still triggers a sync once the gap reaches a day. A stored 0 from a first
        // run always passes.
        if (Math.abs(currentTime - lastSyncTime) >= SYNC_INTERVAL) {
            // It's time to sync with server
            LogUtil.i(TAG, "It is time to sync with server for event collection frequency");
            return true;
        } else {
            LogUtil.i(TAG, "It is not time to sync with server for event collection frequency");
            return false;
        }
    }

    private static SharedPreferences getEventConfigSharedPreferences(Context context) {
        return context.getSharedPreferences(SpecialData, Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 when the key has never been written, which callers treat as never synced or no
     * frequency stored.
     */
    public static long getLocalConfigInfo(Context context, final String configName) {
        long value = 0l;
        SharedPreferences sp = getEventConfigSharedPreferences(context);
        value = sp.getLong(configName, 0);
        return value;
    }

    private static void updateLocalFrequency(Context context, String eventName, long eventFrequency) {
        SharedPreferences sp = getEventConfigSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(eventName, eventFrequency);
        // commit writes synchronously, and this method is only reached from the sync thread.
        editor.commit();
    }

    /**
     * Stores the current wall-clock time in milliseconds under the given key; syncEventConfig
     * passes LAST_SYNC_TIME so the next interval is measured from this moment.
     */
    public static void updateEventConfigAsCurrentTime(Context context, String eventName) {
        SharedPreferences sp = getEventConfigSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(eventName, System.currentTimeMillis());
        editor.commit();
    }
}
