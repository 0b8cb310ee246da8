/*
 * Uploads the offline dictionary lookups stored in the local database to a server, then combines
 * the counts the server returns with rows still held locally. requestNet reads lookups for both
 * dictionary types (type 0 is sent as oxford, type 1 as collins), groups them into per-day JSON,
 * signs the parameters and sends one GET request. On a zero errno it saves the returned totals and
 * today counts to preferences, notifies the listener, clears the local lookup table and marks the
 * singleton as synced. The getters add those saved values to what the database still holds.
 */
package com.velberia.util;

import android.text.TextUtils;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.sqlite.DBManage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineSearchDataUploadManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile OfflineSearchDataUploadManager mInstance;
    private DBManage mDBManage;
    /**
     * Set true after a successful upload. While it is true, requestNet returns at once, so a
     * second upload needs setSync(false) first.
     */
    private boolean mIsSync = false;

    /**
     * Single listener: setting a new one replaces the old one, and null turns notification off.
     */
    private OnDataDownloadComplete mOnDataDownloadComplete;
    public boolean isSync() {
        return mIsSync;
    }

    public void setSync(boolean sync) {
        mIsSync = sync;
    }

    public void setOnDataDownloadComplete(OnDataDownloadComplete onDataDownloadComplete) {
        mOnDataDownloadComplete = onDataDownloadComplete;
    }

    private OfflineSearchDataUploadManager() {
        mDBManage = DBManage.getInstance(KApp.getApplication());
    }

    public static OfflineSearchDataUploadManager getInstance() {
        if(mInstance == null) {
            synchronized (OfflineSearchDataUploadManager.class) {
                if(mInstance == null) {
                    mInstance = new OfflineSearchDataUploadManager();
                }
            }
        }
        return mInstance;
    }
    //获得牛津数据量json
    private String getOxfordData() throws JSONException {
        String s = parseToJsonString(0);
        return s;
    }

    //获得柯林斯数据量Json
    private String getCollinsData() throws JSONException {
        return parseToJsonString(1);
    }

    /**
     * Builds one JSON object keyed by each lookup day in yyyyMMdd form, each value holding count
     * and the words array; a day with words a and b becomes {"count":2,"words":["a","b"]}. Two
     * timestamps that format to the same day write the same key, so the later one in timestamp
     * order replaces the earlier. An empty table gives "{}".
     */
    private String  parseToJsonString(int type) throws JSONException {
        Map<Long, List<String>> longListMap = parseToMap(type);
        JSONObject jsonObject1 = new JSONObject();
        for (Map.Entry<Long, List<String>> entry : longListMap.entrySet()) {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (String word: entry.getValue()) {
                jsonArray.put(word);
            }
            jsonObject.put("count", jsonArray.length());
            jsonObject.put("words", jsonArray);
            jsonObject1.put(parseDate(entry.getKey()), jsonObject);
        }
        return jsonObject1.toString();
    }

    /**
     * Queries each stored time for the type, then the words for that time. The TreeMap orders
     * entries by ascending timestamp, which fixes the order in which keys are put into the JSON.
     */
    private Map<Long, List<String>> parseToMap(int type){
        List<Long> allDate = mDBManage.getSearchDataAllTime(type);
        Map<Long, List<String>> entryMap = new TreeMap<>();
        for (Long date : allDate) {
            List<String> data = mDBManage.getSearchDataWordWithTime(type, date);
            entryMap.put(date, data);
        }
        return entryMap;
    }

    /**
     * Formats epoch milliseconds in the device's default time zone; the long is boxed, and
     * DateFormat treats a Number as milliseconds.
     */
    private String parseDate(long date){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * Does nothing when already synced or when no user is logged in. A JSONException while
     * building parameters is only printed, and no request is sent.
     */
    public void requestNet() {
        if(isSync()) return;
        if(!BaseUtils.isLogin(KApp.getApplication())) return;

        try {
            LinkedHashMap<String, String> commonParams = Utils.getCommonParams(KApp.getApplication());
            commonParams.put("c", "collect");
            commonParams.put("key", "100006");
            commonParams.put("nonce_str", Utils.getRandomString(10));
            commonParams.put("collins", getCollinsData());
            commonParams.put("oxford", getOxfordData());
            // Put last because the signature is computed over every parameter already in the map,
            // both data payloads included; a parameter added after this line would not be covered.
            commonParams.put("signature", Utils.getSignature(commonParams, Crypto.getCommonSecret()));
            OkHttpUtils
                    .get()
                    .url(Const.OXFORD_OFFLINEDICT_INTERFACE_URL)
                    .params(commonParams)
                    .build().execute(new StringCallback() {
                // Errors are ignored, so mIsSync stays false and the local rows remain for a later
                // call.
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing errno reads as -1, so only an explicit zero counts as success.
                        int errno = jsonObject.optInt("errno", -1);
                        if(errno == 0) {
                            int total_oxford = 0;
                            int today_oxford = 0;
                            int total_collins = 0;
                            int today_collins = 0;
                            // A missing or null oxford entry leaves the saved values untouched and
                            // reports zeros to the listener.
                            if(!jsonObject.isNull("oxford")) {
                                JSONObject oxford = jsonObject.optJSONObject("oxford");
                                total_oxford = oxford.optInt("total");
                                today_oxford = oxford.optInt("today");
                                Utils.saveInteger(KApp.getApplication(), "OFFLINE_SEARCH_TYPE_OXFORD", total_oxford);
                                // Saved as "<day>_<count>" so that getOxfordToday can ignore the
                                // count once the day changes.
                                Utils.saveString(KApp.getApplication(), "OFFLINE_SEARCH_TYPE_OXFORD_TODAY", Utils.getTimestampOnlyDay() + "_" + today_oxford);
                            }
                            if(!jsonObject.isNull("collins")) {
                                JSONObject collins = jsonObject.optJSONObject("collins");
                                total_collins = collins.optInt("total");
                                today_collins = collins.optInt("today");
                                Utils.saveInteger(KApp.getApplication(), "OFFLINE_SEARCH_TYPE_COLLINS", total_collins);
                                Utils.saveString(KApp.getApplication(), "OFFLINE_SEARCH_TYPE_COLLINS_TODAY", Utils.getTimestampOnlyDay() + "_" + today_collins);
                            }
                            if(mOnDataDownloadComplete != null) {
                                mOnDataDownloadComplete.onComplete(total_oxford, today_oxford, total_collins, today_collins);
                            }
                            //成功后应当删除已同步到服务器的数据
                            mDBManage.clearUserSearchData();
                            mIsSync = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getCollinsCount() {
        // Saved server total from the last successful upload plus type-1 rows still in the local
        // table; the saved part is 0 before any upload.
        return Utils.getInteger(KApp.getApplication(), "OFFLINE_SEARCH_TYPE_COLLINS", 0) + mDBManage.getSearchDataCount(1);
    }

    /**
     * Reads the saved "<day>_<count>" string. The count is used only when the day part equals
     * today's Utils.getTimestampOnlyDay value, otherwise 0 is used; then local type-1 rows for
     * today are added. For example, a saved "<today>_4" with 2 local rows today gives 6.
     */
    public int getCollinsToday() {
        String string = Utils.getString(KApp.getApplication(), "OFFLINE_SEARCH_TYPE_COLLINS_TODAY", "");
        int today = 0;
        if(!TextUtils.isEmpty(string)) {
            String[] split = string.split("_");
            if(split.length == 2 && split[0].equals(String.valueOf(Utils.getTimestampOnlyDay()))) {
                today = Integer.parseInt(split[1]);
            }
        }
        return today + mDBManage.getSearchDataToday(1);
    }

    /**
     * Same rule as getCollinsToday, applied to type 0.
     */
    public int getOxfordToday() {
        String string = Utils.getString(KApp.getApplication(), "OFFLINE_SEARCH_TYPE_OXFORD_TODAY", "");
        int today = 0;
        if(!TextUtils.isEmpty(string)) {
            String[] split = string.split("_");
            if(split.length == 2 && split[0].equals(String.valueOf(Utils.getTimestampOnlyDay()))) {
                today = Integer.parseInt(split[1]);
            }
        }
        return today + mDBManage.getSearchDataToday(0);
    }

    public int getOxfordCount() {
        return Utils.getInteger(KApp.getApplication(), "OFFLINE_SEARCH_TYPE_OXFORD", 0) + mDBManage.getSearchDataCount(0);
    }

    /**
     * Read from the database alone, with no saved server value added.
     */
    public int getOxfordNetCount() {
        return mDBManage.getNetSearchDataCount(0);
    }

    public int getCollinsNetCount() {
        return mDBManage.getNetSearchDataCount(1);
    }

    /**
     * Called from onResponse after a zero errno, with zeros for any dictionary the response
     * omitted.
     */
    public interface OnDataDownloadComplete {
        void onComplete(int oxford_total, int oxford_today, int colllins_total, int collins_today);
    }

}
