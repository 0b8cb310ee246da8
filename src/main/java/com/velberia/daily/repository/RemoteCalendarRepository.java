/*
 * Fetches the calendar entries for the whole month containing a given date through a signed HTTP
 * GET and publishes them through LiveData. loadDailyReadList turns the date into first-day and
 * last-day strings, adds them to the common request parameters, signs the map and starts the
 * request. The callback parses the response's data array with Gson and posts the list to the
 * single liveData field that every call returns. Network errors and JSON errors post an empty list
 * instead.
 */
package com.velberia.daily.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.daily.bean.DailyCalendarData;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteCalendarRepository implements DailyCalendarRepository {
    /**
     * There is one LiveData per repository instance: each loadDailyReadList call posts into and
     * returns this same object, so observers from an earlier call also receive later results.
     */
    private MutableLiveData<List<DailyCalendarData>> liveData = new MutableLiveData<>();
    private static final String DAILY_READ_LIST_URL = UrlConst.DAILY_LIST_URL + "/api/sentence/date/read";

    @Override
    public LiveData<List<DailyCalendarData>> loadDailyReadList(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The month's last day is read before the calendar is moved, e.g. 30 for April or 31 for
        // May, so the two bounds cover the full month of the given date.
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        Date minDate = calendar.getTime();
        calendar.set(Calendar.DAY_OF_MONTH, maxDay);
        Date maxDate = calendar.getTime();

        // Only the date part is sent, so the time of day carried over from the input is dropped
        // here.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String minDateTime = sdf.format(minDate);
        String maxDateTime = sdf.format(maxDate);

        LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("start", minDateTime);
        params.put("end", maxDateTime);
        params.put("key", "1000001");
        // The signature is computed after start, end and key are in the map, so it covers them,
        // and it is added last so that it does not sign itself.
        String sign = Utils.getSignatureWithPath(params, DAILY_READ_LIST_URL, Crypto.getOxfordDownloadSecret());
        params.put("signature", sign);

        OkHttpUtils.get().url(DAILY_READ_LIST_URL)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure posts an empty list rather than nothing, so observers always get
                        // a value, though they cannot tell it apart from a month with no entries.
                        liveData.postValue(Collections.emptyList());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            JSONObject object = new JSONObject(response);
                            // A data field that is missing or not an array leaves the list empty
                            // instead of raising an error.
                            JSONArray dataArray = object.optJSONArray("data");
                            List<DailyCalendarData> dailyCalendarDataArrayList = new ArrayList<>();
                            if (dataArray != null) {
                                for (int i = 0; i < dataArray.length(); i++) {
                                    DailyCalendarData dailyCalendarData = gson.fromJson(dataArray.optJSONObject(i).toString(),
                                            DailyCalendarData.class);
                                    dailyCalendarDataArrayList.add(dailyCalendarData);
                                }
                            }
                            // postValue may be called from any thread, and the value reaches
                            // observers on the main thread.
                            liveData.postValue(dailyCalendarDataArrayList);
                        } catch (JSONException e) {
                            liveData.postValue(Collections.emptyList());
                        }
                    }
                });
        return liveData;
    }
}
