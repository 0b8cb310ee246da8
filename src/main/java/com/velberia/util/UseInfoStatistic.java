/*
 * Keeps per-user study time for listening, speaking, reading and writing as a rolling window of
 * dates in a serialized LinkedHashMap file, and keeps running totals in shared preferences. The
 * add methods queue work on one background executor; addTime then loads the file, fills in missing
 * dates with addDate, adds the amount under the "false&&date" key and rewrites the file.
 * sendUseInfo reports unsent dates as JSON through AdmobStat and, in its callback, renames past
 * dates to "true&&date" so they are not sent again. getonLineData fetches server figures, which
 * updateData merges by keeping the larger value, and getUseInfo builds the seven-day view for
 * display.
 */
package com.velberia.util;

import android.os.Build;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.admob.AdmobStat;
import com.velberia.bean.UseInfoStatisticBean;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.base.utils.UrlConst;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.json.JSONObject;

public class UseInfoStatistic {

    /**
     * Directory that holds one statistics file per user; the file name is the MD5 of the user id.
     */
    private final static String FILE_PATH_TIME = Utils.getUseInfoPath();

    /**
     * A single worker thread runs queued additions one at a time, in the order they were
     * submitted.
     */
    private static ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    /**
     * @功能描述: 添加听写时间
     */
    public synchronized static void addListenTime(final int times) {
        // Recreates the executor if the field is null, so later calls still have a thread to run
        // on.
        if (singleThreadExecutor == null) {
            singleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        // The addition runs later on the executor thread, so this method returns at once. addTime
        // is itself static synchronized, so it cannot overlap sendUseInfo or getUseInfo, which
        // take the same class lock.
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                addTime(times, "listen");
            }
        });
    }


    /**
     * @功能描述: 添加说话时间
     */
    public synchronized static void addSayTime(final int times) {
        if (singleThreadExecutor == null) {
            singleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                addTime(times, "speak");
            }
        });
    }


    /**
     * @功能描述: 添加阅读时间
     */
    public synchronized static void addReadTime(final int times) {
        if (singleThreadExecutor == null) {
            singleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                addTime(times, "read");
            }
        });
    }


    /**
     * @功能描述: 添加写作时间
     */
    private synchronized static void addWriteTime(final int times) {
        if (singleThreadExecutor == null) {
            singleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                addTime(times, "write");
            }
        });
    }


    /**
     * @功能描述: 添加时间
     */
    private synchronized static void addTime(int times, String tag) {
        // When no user is logged in, nothing is recorded and the totals stay unchanged.
        if (!BaseUtils.isLogin(KApp.getApplication())) {
            return;
        }
        String currentDate = Utils.getCurrentDate();
        File fileInfo = null;
        LinkedHashMap<String, HashMap<String, Integer>> hashmap = null;
        try {
            File fileinfo = new File(FILE_PATH_TIME);
            if (!fileinfo.exists()) {
                fileinfo.mkdirs();
            }
            // Each account gets its own file, named by the MD5 of its user id, so switching users
            // never mixes their figures.
            fileInfo = new File(fileinfo, MD5Calculator.calculateMD5(Utils.getUID()));
            if (!fileInfo.exists()) {
                fileInfo.createNewFile();
            }

            // A file that has just been created is empty and is not read. An ObjectInputStream on
            // an empty stream throws, which would send control to the catch block and delete the
            // file.
            if (fileInfo.length() > 0) {
                ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(fileInfo));
                hashmap = (LinkedHashMap) objectInputStream.readObject();
                objectInputStream.close();
            }

            // A new map is an anonymous subclass that evicts its oldest entry once it holds more
            // than seven dates.
            if (hashmap == null) {
                hashmap = new LinkedHashMap<String, HashMap<String, Integer>>() {
                    //重写成员员removeEldestEntry方法，该方法唯一的一个入参是Entry类型。返回值是boolean类型，当方法返回值为true的时候，LinkedHashMap会删除最老数据
                    @Override
                    protected boolean removeEldestEntry(Map.Entry<String, HashMap<String, Integer>> eldest) {
                        // For example, with seven dates stored, putting an eighth new key drops
                        // the key that was inserted first.
                        return size() > 7; //当我们指定的容量超出阈值的时候，删除最老的数据，在这里也就是第一个数据
                    }
                };
            }
            //检查是否添加日期 并将本次数据添加到列表中
            addDate(hashmap);
            // Today's bucket lives under the "false&&" prefix, because sendUseInfo never marks the
            // current date as sent.
            if (hashmap.containsKey("false&&" + currentDate)) {
                HashMap<String, Integer> dateMap = hashmap.get("false&&" + currentDate);
                if (dateMap != null && dateMap.containsKey(tag)) {
                    // The new amount is added to the stored one, so 30 already recorded plus 45
                    // now gives 75 for that tag.
                    dateMap.put(tag, dateMap.get(tag) + times);
                } else {
                    dateMap.put(tag, times);
                }
                hashmap.put("false&&" + currentDate, dateMap);
            } else {
                HashMap<String, Integer> dateMap = new HashMap<>();
                dateMap.put(tag, times);
                hashmap.put("false&&" + currentDate, dateMap);
            }
            // The whole map is written back each time; FileOutputStream truncates the file before
            // the write.
            ObjectOutputStream fileOutputStream = new ObjectOutputStream(new FileOutputStream(fileInfo));
            fileOutputStream.writeObject(hashmap);
            fileOutputStream.flush();
            fileOutputStream.close();
            // The lifetime total is kept under user id + tag + "total", for example "listentotal".
            // getUseInfo and updateData read the same keys. This line runs only after the file
            // write has succeeded.
            Utils.addInteger(KApp.getApplication(), Utils.getUID() + tag + "total", times);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the file is deleted, which drops the stored week, so the next call
            // starts again from a fresh map.
            if (fileInfo != null && fileInfo.exists()) {
                fileInfo.delete();
            }
        }
    }


    /**
     * @功能描述: 发送message
     */
    public synchronized static void sendUseInfo() {
        // Nothing is sent for a logged-out user.
        if (!BaseUtils.isLogin(KApp.getApplication())) {
            return;
        }
        File fileInfo = new File(FILE_PATH_TIME, MD5Calculator.calculateMD5(Utils.getUID()));
        JSONObject jsonObject = new JSONObject();
        JSONObject finalJson = new JSONObject();
        // A missing or empty file means there is nothing to report.
        if (!fileInfo.exists() || !fileInfo.isFile() || fileInfo.length() <= 0) {
            return;
        }
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(fileInfo));
            final LinkedHashMap<String, HashMap<String, Integer>> orignMap = (LinkedHashMap) objectInputStream.readObject();
            objectInputStream.close();
            if (orignMap == null) {
                return;
            }
            final Set<String> keys = orignMap.keySet();
            // Each key splits on "&&" into the sent flag [0] and the date [1]. Dates already
            // marked true are skipped, so each past day is reported only once.
            for (String key : keys) {
                String[] boolDate = key.split("&&");
                if (Boolean.parseBoolean(boolDate[0])) {
                    continue;
                }
                JSONObject josonData = new JSONObject();
                HashMap<String, Integer> hashMap = orignMap.get(key);
                // Empty placeholder buckets, such as those addDate creates for days with no
                // activity, are left out of the payload.
                if (hashMap == null || hashMap.size() <= 0) {
                    continue;
                }
                Set<String> set = hashMap.keySet();
                for (String name : set) {
                    int time = hashMap.get(name);
                    // Tags with zero or negative time are omitted, so {listen=0, read=12} sends
                    // only read.
                    if (time <= 0) {
                        continue;
                    }
                    josonData.put(name, time);
                }
                if (josonData.length() > 0) {
                    // The payload maps each date to its tag totals, for example "date": {"listen":
                    // 30, "read": 12}.
                    jsonObject.put(boolDate[1], josonData);
                }
            }
            if (jsonObject.length() > 0) {
                finalJson.put("listen_speak_read_write_event", jsonObject);
                Log.e("UseInfoStatistic", finalJson.toString());

                // Keys are switched to sent only inside reFresh. If the callback never fires, the
                // same dates go out again on the next call.
                new AdmobStat(KApp.getApplication()).sendAdmobDetailStat(-1, 11, 0, finalJson.toString(), new AdmobStat.RefreshData() {
                    @Override
                    public void reFresh() {
                        //改变状态
                        LinkedHashMap<String, HashMap<String, Integer>> destiMap = new LinkedHashMap<String, HashMap<String, Integer>>();
                        // Rebuilds the map from the key set captured before the request, keeping
                        // the original order of the entries.
                        for (String key : keys) {
                            String[] boolDate = key.split("&&");
                            if (Boolean.parseBoolean(boolDate[0])) {
                                destiMap.put(key, orignMap.get(key));
                                continue;
                            }
                            // Today's entry stays unsent because more time may still be added
                            // today, and that time has to be reported later.
                            if (Utils.getCurrentDate().equals(boolDate[1])) {
                                destiMap.put(key, orignMap.get(key));
                                continue;
                            }
                            // A past date is renamed to "true&&", keeping its values, so the next
                            // sendUseInfo skips it.
                            destiMap.put("true&&" + boolDate[1], orignMap.get(key));
                        }
                        try {
                            ObjectOutputStream fileOutputStream = new ObjectOutputStream(new FileOutputStream(fileInfo));
                            // The map that was read is cleared and refilled, rather than writing
                            // destiMap, so the object written is of the same class as the one that
                            // was loaded.
                            orignMap.clear();
                            orignMap.putAll(destiMap);
                            fileOutputStream.writeObject(orignMap);
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the file cannot be read or parsed it is deleted, so later calls start with fresh
            // data.
            if (fileInfo.exists() && fileInfo.isFile() && fileInfo.length() > 0) {
                fileInfo.delete();
            }
        }
    }


    /**
     * @功能描述: 提供给页面该获取用户学习信息数据
     */
    public synchronized static UseInfoStatisticBean getUseInfo() {
        UseInfoStatisticBean useInfoStatisticBean = new UseInfoStatisticBean();
        LinkedHashMap<String, HashMap<String, Integer>> hashmap = new LinkedHashMap<>();
        Map<String, HashMap<String, Integer>> uiMap = new LinkedHashMap<>();
        Map<String, HashMap<String, Integer>> sevenMap = new LinkedHashMap<>();
        // For a logged-out user the empty bean is returned here, before the finally block below,
        // so its seven-day map is not filled.
        if (!BaseUtils.isLogin(KApp.getApplication())) {
            return useInfoStatisticBean;
        }
        try {
            File fileInfo = new File(FILE_PATH_TIME, MD5Calculator.calculateMD5(Utils.getUID()));
            if (fileInfo.exists() && fileInfo.isFile() && fileInfo.length() > 0) {
                ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(fileInfo));
                hashmap = (LinkedHashMap) objectInputStream.readObject();
                objectInputStream.close();
                if (hashmap == null) {
                    hashmap = new LinkedHashMap<String, HashMap<String, Integer>>();
                }
                //前端页面的数据 放到可控的 map 中
                Set<String> keySet = hashmap.keySet();
                // The sent flag is stripped from each key, so sent and unsent days appear alike in
                // the view.
                for (String str : keySet) {
                    String date = str.split("&&")[1];
                    uiMap.put(date, hashmap.get(str));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //取最近 7 天的数据，没有记录的日期置空
            for (int i = 6; i > -1; i--) {
                String destiDate = "";
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                c.add(Calendar.DAY_OF_MONTH, -i);
                Date lDate = new Date(c.getTimeInMillis());
                //前7 天数据
                destiDate = sdf.format(lDate);
                if (uiMap.containsKey(destiDate)) {
                    HashMap<String, Integer> datMap = uiMap.get(destiDate);
                    sevenMap.put(destiDate, datMap);
                } else {
                    sevenMap.put(destiDate, null);
                }
            }
            useInfoStatisticBean.sevenDataMap.clear();
            useInfoStatisticBean.sevenDataMap.putAll(sevenMap);
            // The totals come from the shared-preference keys written by addTime and updateData.
            // No total for write is shown.
            useInfoStatisticBean.listenTotalTime = SharedPreferencesHelper.getInt(KApp.getApplication(), Utils.getUID() + "listentotal", 0);
            useInfoStatisticBean.sayTotalTime = SharedPreferencesHelper.getInt(KApp.getApplication(), Utils.getUID() + "speaktotal", 0);
            useInfoStatisticBean.readTotalTimes = SharedPreferencesHelper.getInt(KApp.getApplication(), Utils.getUID() + "readtotal", 0);
            return useInfoStatisticBean;
        }
    }


    /**
     * @功能描述: 添加日期
     */
    private static void addDate(LinkedHashMap<String, HashMap<String, Integer>> hashmap) {
        //检查是否添加日期 并将本次数据添加到列表中
        for (int i = 6; i > -1; i--) {
            String destiDate = "";
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            c.add(Calendar.DAY_OF_MONTH, -i);  //最后一天没有改变数据  则认为是false ，已经提交的则是 true
            Date lDate = new Date(c.getTimeInMillis());
            destiDate = sdf.format(lDate);
            // Putting an existing key again does not change its position in a LinkedHashMap, so
            // these two branches leave the map as it was. Only dates with no entry at all get an
            // empty unsent bucket added at the end.
            if (hashmap.containsKey("false&&" + destiDate)) {
                hashmap.put("false&&" + destiDate, hashmap.get("false&&" + destiDate));
            } else if (hashmap.containsKey("true&&" + destiDate)) {
                hashmap.put("true&&" + destiDate, hashmap.get("true&&" + destiDate));
            } else {
                // Adding a new date to a map that uses the seven-entry eviction rule drops the
                // oldest entry. For example, a map holding the seven days before today loses the
                // oldest of them when today is added.
                hashmap.put("false&&" + destiDate, new HashMap<String, Integer>());
            }
        }
    }

    /**
     * @功能描述: 更新数据
     */
    private static void updateData(String data) {
        try {
            // A null or empty response leaves both the file and the totals untouched.
            if (Utils.isNull(data)) {
                return;
            }
            // This evicting map is used only when no file exists yet; otherwise it is replaced by
            // the stored map.
            LinkedHashMap<String, HashMap<String, Integer>> hashmap = new LinkedHashMap<String, HashMap<String, Integer>>() {
                //重写成员员removeEldestEntry方法，该方法唯一的一个入参是Entry类型。返回值是boolean类型，当方法返回值为true的时候，LinkedHashMap会删除最老数据
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, HashMap<String, Integer>> eldest) {
                    return size() > 7; //当我们指定的容量超出阈值的时候，删除最老的数据，在这里也就是第一个数据
                }
            };
            LinkedHashMap<String, HashMap<String, Integer>> saveMap = new LinkedHashMap<>();
            File fileinfo = new File(FILE_PATH_TIME);
            if (!fileinfo.exists()) {
                fileinfo.mkdirs();
            }
            File fileInfo = new File(FILE_PATH_TIME, MD5Calculator.calculateMD5(Utils.getUID()));
            if (fileInfo.exists() && fileInfo.isFile() && fileInfo.length() > 0) {
                ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(fileInfo));
                hashmap = (LinkedHashMap) objectInputStream.readObject();
                objectInputStream.close();
            }

            // The response is expected to map each date to an array whose first object holds
            // listen, speak and read, with totals under "sum". A parse failure goes to the catch
            // block before anything is written.
            JSONObject jsonObject = new JSONObject(data);
            for (int i = 6; i > -1; i--) {
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                c.add(Calendar.DAY_OF_MONTH, -i);  //最后一天没有改变数据  则认为是false ，已经提交的则是 true
                Date lDate = new Date(c.getTimeInMillis());
                //前7 天数据
                String destiDate = sdf.format(lDate);
                // Only dates whose first array element is a non-empty object are merged; all other
                // dates keep their local entry or get an empty placeholder.
                if (jsonObject.optJSONArray(destiDate) != null && jsonObject.optJSONArray(destiDate).optJSONObject(0) != null && jsonObject.optJSONArray(destiDate).optJSONObject(0).length() > 0) {
                    JSONObject today = jsonObject.optJSONArray(destiDate).optJSONObject(0);
                    String usedKey = null;
                    if (hashmap.containsKey("false&&" + destiDate)) {
                        usedKey = "false&&" + destiDate;
                    } else if (hashmap.containsKey("true&&" + destiDate)) {
                        usedKey = "true&&" + destiDate;
                    }
                    HashMap<String, Integer> usedMap = new HashMap<String, Integer>();
                    // With no local entry for the date, the server values are taken directly;
                    // optInt gives 0 for a missing field.
                    if (Utils.isNull(usedKey)) {
                        usedMap.put("listen", today.optInt("listen"));
                        usedMap.put("speak", today.optInt("speak"));
                        usedMap.put("read", today.optInt("read"));
                    } else {
                        usedMap = hashmap.get(usedKey);
                        // The larger of the local and server values wins. Local 40 with server 25
                        // keeps 40, while a server value of 60 replaces it.
                        if (!usedMap.containsKey("listen") || usedMap.get("listen") < today.optInt("listen")) {
                            usedMap.put("listen", today.optInt("listen"));
                        }
                        if (!usedMap.containsKey("speak") || usedMap.get("speak") < today.optInt("speak")) {
                            usedMap.put("speak", today.optInt("speak"));
                        }
                        if (!usedMap.containsKey("read") || usedMap.get("read") < today.optInt("read")) {
                            usedMap.put("read", today.optInt("read"));
                        }
                    }
                    // The merged value is stored under the existing local key for that date, or
                    // under "false&&" when none exists. The "write" tag is not merged from the server.
                    hashmap.put(Utils.isNull(usedKey) ? "false&&" + destiDate : usedKey, usedMap);
                } else {
                    //没有找到对应的时间 将之前的 直接拿来 用
                    if (hashmap.containsKey("false&&" + destiDate)) {
                        hashmap.put("false&&" + destiDate, hashmap.get("false&&" + destiDate));
                    } else if (hashmap.containsKey("true&&" + destiDate)) {
                        hashmap.put("true&&" + destiDate, hashmap.get("true&&" + destiDate));
                    } else {
                        hashmap.put("false&&" + destiDate, new HashMap<String, Integer>());
                    }
                }
            }
            // The merged week is written even when the response contained no dates, so the empty
            // placeholders are saved too.
            ObjectOutputStream fileOutputStream = new ObjectOutputStream(new FileOutputStream(fileInfo));
            fileOutputStream.writeObject(hashmap);
            fileOutputStream.flush();
            fileOutputStream.close();
            //更新总的使用情况
            JSONObject sumOber = jsonObject.optJSONObject("sum");
            // Without a "sum" object the stored totals stay as they are.
            if (sumOber == null || jsonObject.length() <= 0) {
                return;
            }
            int listentotal = SharedPreferencesHelper.getInt(KApp.getApplication(), Utils.getUID() + "listentotal", 0);
            int speaktotal = SharedPreferencesHelper.getInt(KApp.getApplication(), Utils.getUID() + "speaktotal", 0);
            int readtotal = SharedPreferencesHelper.getInt(KApp.getApplication(), Utils.getUID() + "readtotal", 0);
            int listen = sumOber.optInt("sum_listen");
            int speak = sumOber.optInt("sum_speak");
            int read = sumOber.optInt("sum_read");

            // Each total becomes the larger of the local and server figures, so the server can
            // raise a stored total but never lower it.
            listentotal = listen > listentotal ? listen : listentotal;
            speaktotal = speak > speaktotal ? speak : speaktotal;
            readtotal = read > readtotal ? read : readtotal;


            SharedPreferencesHelper.setInt(KApp.getApplication(), Utils.getUID() + "listentotal", listentotal);
            SharedPreferencesHelper.setInt(KApp.getApplication(), Utils.getUID() + "speaktotal", speaktotal);
            SharedPreferencesHelper.setInt(KApp.getApplication(), Utils.getUID() + "readtotal", readtotal);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * @功能描述: 从服务器拉取 7 天数据
     */
    public static void getonLineData(String uid) {
        String version = Utils.getVersionName(KApp.getApplication());
        String osVer = Build.VERSION.RELEASE;
        StringBuffer url = new StringBuffer().append(UrlConst.MY_URL + "/index.php?c=data_query&m=get_listen_speak_read_write_event");
        String key = "YOUR_APP_KEY";
        String secret = Const.AUTH_SECRET;
        // The timestamp is in whole seconds since the epoch.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature is the MD5 of key, timestamp, shared secret and uid joined in that order.
        // The secret itself is not sent in the URL.
        String signature = MD5Calculator.calculateMD5(key + timestamp + secret + uid);
        url.append("&key=" + key)
                .append("&timestamp=" + timestamp)
                .append("&signature=" + signature)
                .append("&uid=" + uid)
                .append("&uuid=" + Utils.getUUID(KApp.getApplication()))
                .append("&v=" + version)
                .append("&sv=" + osVer)
                .append("&client=1");
        String pamrams = url.toString();
        // The request runs asynchronously. An error is only printed, and the stored data stays as
        // it was.
        OkHttpUtils.get().url(pamrams).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String data) {
                // The response body is handed to updateData, which merges it into the local file
                // and the totals.
                updateData(data);
            }
        });

    }
}
