/*
 * Fetches the daily sentence for a date on a background thread. It passes the raw JSON reply, or
 * an empty string on any failure, to a notifier held through a weak reference. init must run
 * first, because it supplies the context, the notifier and the yyyy-MM-dd date that the request
 * reads. Each load call starts a new thread that runs the one shared RequestDailyRunnable. A
 * static helper downloads audio under a temporary name and renames the file once it is complete.
 */
package com.velberia.daily.loader;

import android.content.Context;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.interfaces.INotifyDataSetChanged;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import okhttp3.Call;

public class DailyInfoLoad {

    private static final String TAG = "DailyInfoLoad";


    private String wid = null;

    private Context context;

    /**
     * Held weakly so that a pending request does not keep the notifier alive; once the notifier is
     * collected, results are dropped without notice.
     */
    private WeakReference<INotifyDataSetChanged> mNotifier;

    private int page = 1;

    private RequestDailyRunnable runnable = new RequestDailyRunnable();

    private int everyPageCount;
    private String date;

    /**
     * Downloads the daily sentence's audio into path/name, so that playing from the local file
     * works the next time. A half-written file keeps a ".tmp" name until it is complete.
     */
    public static void downloadInfoMation(String url, String path, String name) {
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(path, name + ".tmp") {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(File file) {
                file.renameTo(new File(path, name));
            }

        });
    }

    public void init(Context context, INotifyDataSetChanged notifier, String date) {
        this.context = context;
        mNotifier = new WeakReference<INotifyDataSetChanged>(notifier);
        this.date = date;
    }

    public void cleanUp() {
        if (!KApp.isTesting()) {
            return;
        }
        context = null;
        mNotifier = null;
    }

    /**
     * Each call starts a new thread but reuses the same runnable, so setTime overwrites the value
     * that any earlier thread would see.
     */
    public void load(String time) {
        runnable.setTime(time);
        Thread thread = new Thread(runnable);
        thread.start();
    }

    public void loadReply(String wid, int page, int everyPageCount) {
        this.wid = wid;
        this.page = page;
        this.everyPageCount = everyPageCount;
    }

    class RequestDailyRunnable implements Runnable  {
        private String time;

        @Override
        public void run() {
            try {
                String URL = UrlConst.DAILY_LIST_URL + "/api/sentence/list";
                Map<String, String> params = Utils.getCommonParams(context);
                params.put("key", "1000001");
                // For past days, request the list starting from the day after the shown date
                if (!Utils.getStrDateFromString(0).equals(date)) {
                    // The date must be in yyyy-MM-dd form. A parse failure is caught below and
                    // reported as an empty response.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date dateTime = simpleDateFormat.parse(date);
                    Calendar c = Calendar.getInstance();
                    c.setTime(dateTime);
                    // Adding to DAY_OF_YEAR carries over into the month and the year, so the last
                    // day of December gives the first of January as the cursor.
                    c.add(Calendar.DAY_OF_YEAR, 1);
                    String updateDate = Utils.getStrDateFromTime(c.getTimeInMillis(), "yyyy-MM-dd");
                    params.put("cursor", updateDate);
                }
                // Requests one sentence. The signature below covers the cursor, the limit and the
                // common parameters, because it is computed after all of them are added.
                params.put("limit", "1");
                String signature = Utils.getSignatureWithPath(params, URL, Crypto.getOxfordDownloadSecret());
                params.put("signature", signature);
                OkHttpUtils.get().url(URL).params(params).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (mNotifier != null && mNotifier.get() != null) {
                            // Failure is signalled only by the empty string. The three numeric
                            // arguments are 0 on every path, so the notifier must tell success
                            // from failure by the response text.
                            mNotifier.get().notifyDataSetChanged(0, "", 0, 0);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        if (mNotifier != null && mNotifier.get() != null) {
                            mNotifier.get().notifyDataSetChanged(0, response, 0, 0);
                        }
                    }

                });
            } catch (Exception e) {
                // Catches parse and parameter errors raised before the request is sent, and gives
                // the notifier the same empty result as a network error.
                e.printStackTrace();
                if (mNotifier != null && mNotifier.get() != null) {
                    mNotifier.get().notifyDataSetChanged(0, "", 0, 0);
                }
            }
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
