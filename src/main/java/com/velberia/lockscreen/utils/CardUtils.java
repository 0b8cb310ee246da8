/*
 * Fetches lock-screen content from the backend and caches it on the device: normal, word, strong,
 * app, ad and operation cards, plus ad and base background images. Each public entry point first
 * checks a gate, such as a stored request time, the network state or a count already in the
 * database, then queues its work on the shared pool. The work sends a signed request and turns the
 * JSON reply into beans. Card beans go to the private downImage, which saves the picture under an
 * MD5-of-URL name and then inserts or updates the database row picked by the bean's type.
 * Background beans go to the public downImage overload.
 */
package com.velberia.lockscreen.utils;

import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;

import com.velberia.Application.KApp;
import com.velberia.activitys.LockScreenActivity;
import com.velberia.bean.LockScreenAdBackgroundBean;
import com.velberia.bean.NewwordBean;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.base.utils.StreamUtils;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.interfaces.INotifyDataSetChanged;
import com.velberia.lockscreen.CardBean;
import com.velberia.lockscreen.LockScreenConfig;
import com.velberia.lockscreen.NewLockWordBean;
import com.velberia.sqlite.DBManage;
import com.velberia.sqlite.LockScreenAdBackgroundDBManager;
import com.velberia.sqlite.LockScreenBaseBackgroundDBManager;
import com.velberia.util.AppVersionInfo;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardUtils {

    /**
     * Shared-preference name for the last base-background request. It holds epoch milliseconds
     * because downLoadImage checks it with DateUtils.isToday, which expects a millisecond time, so
     * the request runs at most once per calendar day.
     */
    private static String requestionImage = "requestionImage";
    /**
     * Shared-preference name for the word-card throttle, in epoch seconds. The value is written by
     * downLoadWordCard for cards without a picture, and by the private downImage when it handles
     * type 5.
     */
    private static String requestionWordCard = "requestionWordCard";
    /**
     * Preference name for the normal-card throttle, in epoch seconds. It is read and written only
     * by downLoadNormalCard.
     */
    private static String requestionNormalCard = "requestionNormalCard";
    /**
     * Preference name for the strong-card throttle, in epoch seconds. It is read and written only
     * by downLoadStrongCard.
     */
    private static String requestionStrongCard = "requestionStrongCard";
    /**
     * Holds the same text as requestionWordCard, so both names point to one preference entry. A
     * stamp written for type 5 or type 6 cards therefore delays both downLoadWordCard and
     * downLoadNewWordCard until their own timeouts pass.
     */
    private static String requestionWordlCard = "requestionWordCard";
    /**
     * Daily gates for the big background and the ad background. Both store
     * System.currentTimeMillis(), so DateUtils.isToday can compare them directly.
     */
    private static final String REQUEST_BIG_BG_TIME = "REQUEST_BIG_BG_TIME";
    private static final String REQUEST_AD_BG_TIME = "REQUEST_AD_BG_TIME";

    /**
     * One fixed pool of 40 threads is shared by every method here, including the image downloads
     * queued from response callbacks. Each method wraps its work in a Thread object, but only that
     * object's run() is executed by the pool; the Thread itself is never started.
     */
    private static ExecutorService cachedThreadPool = Executors
            .newFixedThreadPool(40);

    /**
     * 下载普通卡片
     *
     * @param context
     */
    public static void downLoadNormalCard(final Context context) {
        Long requestCardTime = SharedPreferencesHelper.getLongValue(context,
                requestionNormalCard);

        Long currentTime = System.currentTimeMillis() / 1000L;

        // The throttle window is 10 minutes, which is 600 seconds.
        Long timeout = 10 * 60L;
        boolean isNeedRequestion = false;
        // A request is skipped only when the last stamp lies within the past 600 seconds. Example:
        // stored 1000 and now 1500 gives 500 ≤ 600, so it is skipped; now 1700 gives 700, so it
        // runs. A stamp later than now, for example after the clock was set back, also lets the
        // request run.
        if ((currentTime - requestCardTime <= timeout && requestCardTime <= currentTime)) {
            isNeedRequestion = false;
        } else {
            isNeedRequestion = true;
        }

        // The method also returns without any request when there is no network connection. In that
        // case the stored stamp is left unchanged.
        if (!Utils.isNetConnectNoMsg(context) || !isNeedRequestion) {
            return;
        }

        // The request is built on a pool thread, so the screen metrics and version lookups below
        // run off the caller's thread.
        Thread downThread = new Thread() {

            @Override
            public void run() {
                try {
                    // The timestamp is in whole epoch seconds and goes into the signed parameters.
                    String timestamp = String.valueOf(System
                            .currentTimeMillis() / 1000);

                    String url = UrlConst.SERVICE_URL + "/task/screen/card";

                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("client", String.valueOf(1));
                    params.put("v",
                            AppVersionInfo.getVersionName(KApp.getApplication()));
                    params.put("sv", AppVersionInfo.getCurrentapiVersion());
                    // A fixed key value; the same value is sent by every request in this class
                    // except downLoadAddlCard.
                    params.put("key", "1000001");
                    params.put("timestamp", String.valueOf(timestamp));
                    // Sends the user's lock-screen content preference, so the server can filter
                    // which cards it returns.
                    params.put("filterType", LockScreenConfig.getLockScreenPreference(context));
                    params.put("uuid", Utils.getUUID(KApp.getApplication()));
                    // "1" tells the server that the application holds a non-empty beanList. A null
                    // list and an empty list both send "0".
                    params.put(
                            "useWordBook",
                            KApp.getApplication().beanList == null
                                    || KApp.getApplication().beanList.size() == 0 ? "0"
                                    : "1");
                    params.put("uid", Utils.getUID(KApp.getApplication()));
                    // Here "0" means a Wi-Fi connection and "1" means any other connection, the
                    // reverse of a true/false reading.
                    params.put("network_state", Utils.isWifiConnected(context) ? "0" : "1");

                    // The reported height adds the navigation bar height to the screen metrics
                    // height. Example: 1920 plus 144 sends 2064. The server gets the full panel
                    // size instead of the usable area.
                    params.put("width",
                            String.valueOf(Utils.getScreenMetrics(context).widthPixels));
                    params.put("height",
                            String.valueOf(Utils.getScreenMetrics(context).heightPixels
                                            + Utils.getNavigationBarHeight(context))
                    );

                    // The signature is computed from the map as it stands after all the other
                    // parameters are put, together with the URL. Any parameter added after this
                    // line would not be among its inputs.
                    params.put("signature",
                            Utils.getSignatureWithPath(params, url,
                            Crypto.getOxfordDownloadSecret()));

                    // The call is asynchronous. This pool task ends once the request is queued,
                    // and the parsing happens later in the callback.
                    OkHttpUtils.get().url(url).params(params).build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call arg0, Exception arg1, int arg2) {
                                    // Network failures are only logged and reported with the
                                    // request text. No stamp is written, so the next call after a
                                    // failure can try again at once.
                                    arg1.printStackTrace();
                                    Utils.sendException(arg1, arg0.request().toString(), "锁屏");
                                }

                                @Override
                                public void onResponse(String response) {
                                    // An empty or null body is ignored without stamping, which
                                    // leaves the throttle open.
                                    if (Utils.isNull2(response)) {
                                        return;
                                    }

                                    try {
                                        JSONObject objContent = new JSONObject(
                                                response);

                                        if (objContent.optInt("status") == 1) {
                                            // If "message" or "cardList" is missing, the opt calls
                                            // return null and the loop throws. The catch below
                                            // reports the error, and the stamp line is skipped.
                                            JSONArray carArray = objContent
                                                    .optJSONObject("message")
                                                    .optJSONArray("cardList");
                                            for (int i = 0; i < carArray
                                                    .length(); i++) {
                                                CardBean cardBean = new CardBean();
                                                // Type 1 sends the card to the "normal" folder and
                                                // the normal-card table in downImage.
                                                cardBean.type = 1;
                                                cardBean.imageUrl = carArray
                                                        .optJSONObject(i)
                                                        .optString("pictureUrl");
                                                // The full card JSON is kept as text, so the
                                                // database row keeps every field, not just the ones
                                                // read here.
                                                cardBean.json = carArray
                                                        .optString(i);

                                                cardBean.id = carArray
                                                        .optJSONObject(i)
                                                        .optInt("id");

                                                // Each card becomes its own pool task. The database
                                                // row is written only after its picture is on disk.
                                                downImage(cardBean, context);

                                            }
                                        }

                                        // The stamp is written once parsing succeeds, whether or
                                        // not status was 1, and before the queued image downloads
                                        // finish.
                                        SharedPreferencesHelper.setLong(
                                                context, requestionNormalCard,
                                                System.currentTimeMillis() / 1000);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Utils.sendException(e, response, "锁屏");
                                    }
                                }
                            });

                } catch (Exception e) {
                    // This catch covers building the parameters and queuing the request. It does
                    // not cover the callback, which has its own catch.
                    e.printStackTrace();
                    Utils.sendException(e, null, "锁屏");
                }
            }
        };

        // The check-and-return above runs on the caller's thread; only the network work is queued
        // here.
        cachedThreadPool.execute(downThread);

    }

    /**
     * 下载单词卡片
     *
     * @param context
     */

    public static void downLoadWordCard(final Context context, final List<NewwordBean> wordsList, final int wordId) {

        // With no words there is nothing to send, so the method returns before touching the
        // throttle.
        if (wordsList == null || wordsList.size() == 0) {
            return;
        }

        // The word throttle shares its preference entry with downLoadNewWordCard (see
        // requestionWordlCard).
        Long requestCardTime = SharedPreferencesHelper.getLongValue(context,
                requestionWordCard);

        Long currentTime = System.currentTimeMillis() / 1000L;

        // The window is 5 minutes, 300 seconds, checked the same way as in downLoadNormalCard.
        Long timeout = 5 * 60L;
        boolean isNeedRequestion = false;
        if (currentTime - requestCardTime <= timeout && requestCardTime <= currentTime) {
            isNeedRequestion = false;
        } else {
            isNeedRequestion = true;
        }

        if (!Utils.isNetConnectNoMsg(context) || !isNeedRequestion) {
            return;
        }
        // The method skips the request when more than 10 cards for this book id are still
        // unviewed. At exactly 10 it still asks for more.
        if (DBManage.getInstance(context).getLockWordCardNoLook(wordId) > 10) {
            return;
        }

        Thread downThread = new Thread() {

            @Override
            public void run() {
                try {

                    // Each word goes in as an object holding word, bookId, mean and symbol. The
                    // whole array is sent as one "words" parameter.
                    JSONArray words = new JSONArray();

                    for (int i = 0; i < wordsList.size(); i++) {
                        JSONObject obj = new JSONObject();
                        obj.put("word", wordsList.get(i).getWord());
                        // The book id is sent as a string, built by concatenating it with an empty
                        // string.
                        obj.put("bookId", "" + wordId);
                        obj.put("mean", wordsList.get(i).getMean());
                        obj.put("symbol", wordsList.get(i).getSymbol());
                        words.put(obj);
                    }

                    String timestamp = String.valueOf(System
                            .currentTimeMillis() / 1000);

                    String url = UrlConst.SERVICE_URL
                            + "/task/screen/card/bywords";
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("client", String.valueOf(1));
                    params.put("v",
                            AppVersionInfo.getVersionName(KApp.getApplication()));
                    params.put("sv", AppVersionInfo.getCurrentapiVersion());
                    params.put("key", "1000001");
                    params.put("timestamp", String.valueOf(timestamp));
                    params.put("uuid", Utils.getUUID(KApp.getApplication()));
                    params.put("uid", Utils.getUID(KApp.getApplication()));

                    params.put("width",
                            String.valueOf(Utils.getScreenMetrics(context).widthPixels));
                    // The list of words is put in before the signature, so it is among the values
                    // the signature is computed from.
                    params.put("words",
                            words.toString());
                    params.put("height",
                            String.valueOf(Utils.getScreenMetrics(context).heightPixels + Utils.getNavigationBarHeight(context)));

                    params.put("signature",
                            Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret()));
                    OkHttpUtils.post().url(url).params(params).build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call arg0, Exception arg1, int arg2) {
                                    arg1.printStackTrace();
                                    Utils.sendException(arg1, arg0.request().toString(), "锁屏");
                                }

                                @Override
                                public void onResponse(String response) {

                                    if (Utils.isNull2(response)) {
                                        return;
                                    }

                                    try {
                                        JSONObject objContent = new JSONObject(
                                                response);
                                        // Cards are read only when status is 1. Nothing here
                                        // stamps the throttle unless a card is handled below, so a
                                        // reply with no cards leaves it open.
                                        if (objContent.optInt("status") == 1) {
                                            JSONArray cards = objContent
                                                    .optJSONObject("message")
                                                    .optJSONArray("cards");
                                            for (int i = 0; i < cards.length(); i++) {
                                                JSONObject json = cards
                                                        .optJSONObject(i);
                                                CardBean cardBean = new CardBean();
                                                // Type 5 goes to the "normal" folder in downImage,
                                                // and that branch only stamps the throttle. The
                                                // database row is written here instead.
                                                cardBean.type = 5;
                                                cardBean.imageUrl = json
                                                        .optString("picture");

                                                cardBean.word = json
                                                        .optString("word");

                                                cardBean.mean = json
                                                        .optString("mean");

                                                cardBean.symbol = json
                                                        .optString("symbol");

                                                cardBean.bookId = json
                                                        .optInt("bookId");

                                                // haspic == 1 marks a card that has a picture. It is
                                                // stored with the picture flag 1 and then
                                                // downloaded; its throttle stamp comes from
                                                // downImage once the file is present.
                                                if (json.optInt("haspic") == 1) {
                                                    // Rows are keyed by the word text. A missing row is
                                                    // added with zeroed counters, and an existing one is
                                                    // updated.
                                                    if (Utils.isNull2(DBManage
                                                            .getInstance(
                                                                    context)
                                                            .getLockWordCard(
                                                                    cardBean.word))) {
                                                        DBManage.getInstance(
                                                                context)
                                                                .addLockWordCard(
                                                                        cardBean.word,
                                                                        cardBean.imageUrl,
                                                                        0, 1,
                                                                        0,
                                                                        cardBean.mean,
                                                                        cardBean.symbol,
                                                                        cardBean.bookId);
                                                    } else {
                                                        DBManage.getInstance(
                                                                context)
                                                                .updateLockWordCard(
                                                                        cardBean.word,
                                                                        cardBean.imageUrl,
                                                                        0, 1, cardBean.mean, cardBean.symbol, cardBean.bookId);
                                                    }
                                                    downImage(
                                                            cardBean, context);
                                                } else {
                                                    // A card without a picture is stored with flag 0 and
                                                    // is not downloaded, so the stamp is written right
                                                    // here instead.
                                                    if (Utils.isNull2(DBManage
                                                            .getInstance(
                                                                    context)
                                                            .getLockWordCard(
                                                                    cardBean.word))) {
                                                        DBManage.getInstance(
                                                                context)
                                                                .addLockWordCard(
                                                                        cardBean.word,
                                                                        "",
                                                                        0, 0, 0, cardBean.mean, cardBean.symbol, cardBean.bookId);
                                                    } else {
                                                        DBManage.getInstance(
                                                                context)
                                                                .updateLockWordCard(
                                                                        cardBean.word,
                                                                        cardBean.imageUrl,
                                                                        0, 0, cardBean.mean, cardBean.symbol, cardBean.bookId);
                                                    }
                                                    // The stamp is written once per card without a
                                                    // picture, so the last such card in the loop sets
                                                    // the final time.
                                                    SharedPreferencesHelper
                                                            .setLong(
                                                                    context,
                                                                    requestionWordCard,
                                                                    System.currentTimeMillis() / 1000);
                                                }

                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Utils.sendException(e, response, "锁屏");
                                    }
                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.sendException(e, null, "锁屏");
                }
            }
        };

        cachedThreadPool.execute(downThread);

    }

    /**
     * Saves one card's picture and then records the card in the table chosen by cardBean.type: 1
     * normal, 2 strong, 3 ad, 4 app, 7 new ad, 6 new word, 9 operation. Type 5 only stamps the
     * word throttle. If the file is already on disk, the database step runs at once on this
     * thread; otherwise it runs in the download callback, after the rename succeeds.
     */
    private static void downImage(final CardBean cardBean, final Context context) {

        Thread downThread = new Thread() {

            @Override
            public void run() {
                File file = null;
                try {
                    File rootDirectory = null;

                    // Types 1, 5, 6 and 9 share the "normal" subfolder. Types 2, 3, 4 and 7 go in
                    // the lock directory itself.
                    if (cardBean.type == 1
                            || cardBean.type == 5
                            || cardBean.type == 6
                            || cardBean.type == 9) {
                        rootDirectory = new File(Const.LOCK_DIRECTORY
                                + "normal" + File.separator);
                    } else {
                        rootDirectory = new File(Const.LOCK_DIRECTORY);
                    }
                    // If the path exists but is not a directory, the plain file is deleted first
                    // so that mkdirs can create the folder.
                    if (!rootDirectory.exists() || !rootDirectory.isDirectory()) {
                        rootDirectory.delete();
                        rootDirectory.mkdirs();
                    }
                    // The file name is the MD5 of the picture URL. Two cards with the same URL
                    // share one cached file and are downloaded only once.
                    file = new File(rootDirectory, MD5Calculator.calculateMD5(cardBean.imageUrl));

                    // A missing path, a path that is not a file, or a zero-length file all count
                    // as not yet cached. The leftover entry is deleted before the download.
                    if (!file.exists() || !file.isFile() || file.length() <= 0) {
                        file.delete();

                        // The directory is copied to a final local so the anonymous callback can
                        // build the target path for the rename.
                        final File dirFile = rootDirectory;
                        // The download goes to "<md5>.tmp" with 20-second connect and read
                        // timeouts, so a partly written file never carries the final cached name.
                        OkHttpUtils.get().url(cardBean.imageUrl).build().connTimeOut(20000L).readTimeOut(20000L).execute(new FileCallBack(rootDirectory.getAbsolutePath(), MD5Calculator.calculateMD5(cardBean.imageUrl) + ".tmp") {

                            @Override
                            public void onResponse(File response) {
                                boolean result = response.renameTo(new File(dirFile, MD5Calculator.calculateMD5(cardBean.imageUrl)));

                                // If the rename fails, no database row is written, so the card
                                // never gets recorded without its picture.
                                if (!result) {
                                    return;
                                }

                                // Every branch below inserts the row when the id lookup comes back
                                // empty, and updates it otherwise. The inserts pass zeros for view
                                // and time counters that the update calls do not take.
                                if (cardBean.type == 1) {
                                    if (Utils.isNull2(DBManage.getInstance(
                                            context).getLockNormalCard(
                                            cardBean.id))) {
                                        DBManage.getInstance(context)
                                                .addLockNormalCard(cardBean.id,
                                                        cardBean.json,
                                                        cardBean.imageUrl, 0L,
                                                        0);
                                    } else {
                                        DBManage.getInstance(context)
                                                .updateLockNormalCard(cardBean.id,
                                                        cardBean.json,
                                                        cardBean.imageUrl, 0);
                                    }

                                } else if (cardBean.type == 4) {
                                    // App cards also carry appType and version. The position and
                                    // the begin and end times come from the server's "location"
                                    // and time fields.
                                    if (Utils.isNull2(DBManage.getInstance(
                                            context).getLockAppCard(
                                            cardBean.id))) {
                                        DBManage.getInstance(context)
                                                .addLockAppCard(
                                                        cardBean.position,
                                                        cardBean.json,
                                                        cardBean.imageUrl,
                                                        cardBean.beginTime,
                                                        cardBean.endTime, 0L,
                                                        0L, cardBean.id,
                                                        cardBean.appType,
                                                        cardBean.version);
                                    } else {
                                        DBManage.getInstance(context)
                                                .updateLockAppCard(
                                                        cardBean.position,
                                                        cardBean.json,
                                                        cardBean.imageUrl,
                                                        cardBean.beginTime,
                                                        cardBean.endTime,
                                                        cardBean.id,
                                                        cardBean.appType,
                                                        cardBean.version);
                                    }

                                } else if (cardBean.type == 3) {
                                    // Type 3 is the ad table used when the caller was
                                    // LockScreenActivity. The -1 and 0L arguments are passed the
                                    // same way on insert and on update.
                                    if (Utils
                                            .isNull2(DBManage
                                                    .getInstance(context)
                                                    .getLockAdCard(cardBean.id))) {

                                        DBManage.getInstance(context)
                                                .addLockAddCard(
                                                        cardBean.position,
                                                        cardBean.json,
                                                        cardBean.imageUrl,
                                                        cardBean.beginTime,
                                                        cardBean.endTime, 0L,
                                                        0L, cardBean.id, 0L,
                                                        cardBean.version, -1,
                                                        0L);

                                    } else {

                                        DBManage.getInstance(context)
                                                .updateLockAdCard(
                                                        cardBean.position,
                                                        cardBean.json,
                                                        cardBean.imageUrl,
                                                        cardBean.beginTime,
                                                        cardBean.endTime,
                                                        cardBean.id, 0L,
                                                        cardBean.version, -1, 0L);
                                    }

                                } else if (cardBean.type == 7) {
                                    // Type 7 takes the same arguments as type 3 but writes to the
                                    // new ad table. downLoadAddlCard picks it when the caller is
                                    // not LockScreenActivity.
                                    if (Utils
                                            .isNull2(DBManage
                                                    .getInstance(context)
                                                    .getNewLockAdCard(cardBean.id))) {

                                        DBManage.getInstance(context)
                                                .addNewLockAddCard(
                                                        cardBean.position,
                                                        cardBean.json,
                                                        cardBean.imageUrl,
                                                        cardBean.beginTime,
                                                        cardBean.endTime, 0L,
                                                        0L, cardBean.id, 0L,
                                                        cardBean.version, -1,
                                                        0L);

                                    } else {

                                        DBManage.getInstance(context)
                                                .updateNewLockAdCard(
                                                        cardBean.position,
                                                        cardBean.json,
                                                        cardBean.imageUrl,
                                                        cardBean.beginTime,
                                                        cardBean.endTime,
                                                        cardBean.id, 0L,
                                                        cardBean.version, -1, 0L);
                                    }

                                } else if (cardBean.type == 2) {
                                    // Strong cards are stored with their position, start and end
                                    // times, and version. Insert and update both pass -1 in
                                    // matching places.
                                    if (Utils
                                            .isNull2(DBManage
                                                    .getInstance(context)
                                                    .getLockStrongCard(cardBean.id))) {

                                        DBManage.getInstance(context)
                                                .addLockStrongCard(
                                                        cardBean.position,
                                                        cardBean.json,
                                                        cardBean.imageUrl,
                                                        cardBean.beginTime,
                                                        cardBean.endTime, 0L,
                                                        0L, cardBean.id, 0L, 0L,
                                                        -1, cardBean.version, 0L);

                                    } else {

                                        DBManage.getInstance(context)
                                                .updateLockStrongCard(
                                                        cardBean.position,
                                                        cardBean.json,
                                                        cardBean.imageUrl,
                                                        cardBean.beginTime,
                                                        cardBean.endTime,
                                                        cardBean.id, 0L, -1,
                                                        cardBean.version, 0L);
                                    }

                                } else if (cardBean.type == 5) {
                                    // For type 5 the caller has already written the database row,
                                    // so this branch only marks the word throttle as refreshed.
                                    SharedPreferencesHelper.setLong(
                                            context, requestionWordCard,
                                            System.currentTimeMillis() / 1000);

                                } else if (cardBean.type == 6) {

                                    // Type 6 beans must be NewLockWordBean instances because of
                                    // the cast. downLoadNewWordCard is the only method here that
                                    // sets type 6, and it creates that subclass.
                                    if (Utils
                                            .isNull2(DBManage
                                                    .getInstance(context)
                                                    .getNewLockWordCard(
                                                            ((NewLockWordBean) cardBean).id))) {
                                        DBManage.getInstance(context)
                                                .addNewLockWordCard(
                                                        ((NewLockWordBean) cardBean).level,
                                                        ((NewLockWordBean) cardBean).id,
                                                        ((NewLockWordBean) cardBean).imageUrl,
                                                        ((NewLockWordBean) cardBean).json,
                                                        0,
                                                        cardBean.version);
                                    } else {
                                        DBManage.getInstance(context)
                                                .updateNewLockWordCard(
                                                        ((NewLockWordBean) cardBean).level,
                                                        ((NewLockWordBean) cardBean).id,
                                                        ((NewLockWordBean) cardBean).imageUrl,
                                                        ((NewLockWordBean) cardBean).json,
                                                        0,
                                                        cardBean.version);
                                    }

                                    // This stamps the shared word-throttle entry once per saved
                                    // new-word card.
                                    SharedPreferencesHelper.setLong(
                                            context,
                                            requestionWordlCard,
                                            System.currentTimeMillis() / 1000);

                                } else if (cardBean.type == 9) {

                                    //有运营卡片直接保存下载图片
                                    if (Utils.isNull2(DBManage
                                            .getInstance(context)
                                            .getNewLockOperationCard(
                                                    cardBean.id))) {
                                        // Operation cards are stored with dataType as well as
                                        // their time window. The picture flag passed here is 0.
                                        DBManage.getInstance(context)
                                                .addNewLockOperationCard(
                                                        cardBean.id,
                                                        cardBean.imageUrl,
                                                        cardBean.json,
                                                        0,
                                                        cardBean.beginTime,
                                                        cardBean.endTime,
                                                        cardBean.dataType);

                                    } else {
                                        DBManage.getInstance(context)
                                                .updateNewLockOperationCard(
                                                        cardBean.id,
                                                        cardBean.imageUrl,
                                                        cardBean.json,
                                                        0,
                                                        cardBean.beginTime,
                                                        cardBean.endTime,
                                                        cardBean.dataType);
                                    }

                                }

                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void inProgress(float progress, long total) {

                            }
                        });
                    } else {
                        // The file is already cached, so the same insert-or-update runs straight
                        // away on this pool thread without a download.
                        if (cardBean.type == 1) {
                            if (Utils.isNull2(DBManage.getInstance(
                                    context).getLockNormalCard(cardBean.id))) {
                                DBManage.getInstance(context)
                                        .addLockNormalCard(cardBean.id,
                                                cardBean.json,
                                                cardBean.imageUrl, 0L, 0);
                            } else {
                                DBManage.getInstance(context)
                                        .updateLockNormalCard(cardBean.id,
                                                cardBean.json,
                                                cardBean.imageUrl, 0);
                            }

                        } else if (cardBean.type == 4) {
                            // This branch stores app cards the same way as the download callback
                            // does.
                            if (Utils.isNull2(DBManage.getInstance(
                                    context).getLockAppCard(cardBean.id))) {
                                DBManage.getInstance(context)
                                        .addLockAppCard(cardBean.position,
                                                cardBean.json,
                                                cardBean.imageUrl,
                                                cardBean.beginTime,
                                                cardBean.endTime, 0L, 0L,
                                                cardBean.id, cardBean.appType,
                                                cardBean.version);
                            } else {
                                DBManage.getInstance(context)
                                        .updateLockAppCard(cardBean.position,
                                                cardBean.json,
                                                cardBean.imageUrl,
                                                cardBean.beginTime,
                                                cardBean.endTime, cardBean.id,
                                                cardBean.appType,
                                                cardBean.version);
                            }

                        } else if (cardBean.type == 3) {
                            // This branch stores type 3 ads the same way as the download callback
                            // does.
                            if (Utils.isNull2(DBManage.getInstance(
                                    context).getLockAdCard(cardBean.id))) {

                                DBManage.getInstance(context)
                                        .addLockAddCard(cardBean.position,
                                                cardBean.json,
                                                cardBean.imageUrl,
                                                cardBean.beginTime,
                                                cardBean.endTime, 0L, 0L,
                                                cardBean.id, 0L,
                                                cardBean.version, -1, 0L);

                            } else {

                                DBManage.getInstance(context)
                                        .updateLockAdCard(cardBean.position,
                                                cardBean.json,
                                                cardBean.imageUrl,
                                                cardBean.beginTime,
                                                cardBean.endTime, cardBean.id,
                                                0L, cardBean.version, -1, 0L);
                            }

                        } else if (cardBean.type == 7) {
                            // This branch stores type 7 ads the same way as the download callback
                            // does.
                            if (Utils.isNull2(DBManage.getInstance(
                                    context).getNewLockAdCard(cardBean.id))) {

                                DBManage.getInstance(context)
                                        .addNewLockAddCard(cardBean.position,
                                                cardBean.json,
                                                cardBean.imageUrl,
                                                cardBean.beginTime,
                                                cardBean.endTime, 0L, 0L,
                                                cardBean.id, 0L,
                                                cardBean.version, -1, 0L);

                            } else {

                                DBManage.getInstance(context)
                                        .updateNewLockAdCard(cardBean.position,
                                                cardBean.json,
                                                cardBean.imageUrl,
                                                cardBean.beginTime,
                                                cardBean.endTime, cardBean.id,
                                                0L, cardBean.version, -1, 0L);
                            }

                        } else if (cardBean.type == 2) {
                            // This branch stores strong cards the same way as the download
                            // callback does.
                            if (Utils.isNull2(DBManage.getInstance(
                                    context).getLockStrongCard(cardBean.id))) {

                                DBManage.getInstance(context)
                                        .addLockStrongCard(cardBean.position,
                                                cardBean.json,
                                                cardBean.imageUrl,
                                                cardBean.beginTime,
                                                cardBean.endTime, 0L, 0L,
                                                cardBean.id, 0L, 0L, -1,
                                                cardBean.version, 0L);

                            } else {

                                DBManage.getInstance(context)
                                        .updateLockStrongCard(cardBean.position,
                                                cardBean.json,
                                                cardBean.imageUrl,
                                                cardBean.beginTime,
                                                cardBean.endTime, cardBean.id,
                                                0L, -1, cardBean.version, 0L);
                            }

                        } else if (cardBean.type == 5) {
                            // This branch stamps the word throttle for an already cached type 5
                            // picture.
                            SharedPreferencesHelper.setLong(context,
                                    requestionWordCard,
                                    System.currentTimeMillis() / 1000);

                        } else if (cardBean.type == 6) {

                            // This branch stores new-word cards from an already cached picture,
                            // using the same cast as the callback branch.
                            if (Utils
                                    .isNull2(DBManage
                                            .getInstance(context)
                                            .getNewLockWordCard(
                                                    ((NewLockWordBean) cardBean).id))) {
                                DBManage.getInstance(context)
                                        .addNewLockWordCard(
                                                ((NewLockWordBean) cardBean).level,
                                                ((NewLockWordBean) cardBean).id,
                                                ((NewLockWordBean) cardBean).imageUrl,
                                                ((NewLockWordBean) cardBean).json,
                                                0,
                                                cardBean.version);
                            } else {
                                DBManage.getInstance(context)
                                        .updateNewLockWordCard(
                                                ((NewLockWordBean) cardBean).level,
                                                ((NewLockWordBean) cardBean).id,
                                                ((NewLockWordBean) cardBean).imageUrl,
                                                ((NewLockWordBean) cardBean).json,
                                                0,
                                                cardBean.version);
                            }

                            SharedPreferencesHelper.setLong(context,
                                    requestionWordlCard,
                                    System.currentTimeMillis() / 1000);

                        } else if (cardBean.type == 9) {

                            //有运营卡片直接保存下载图片
                            if (Utils.isNull2(DBManage.getInstance(context).getNewLockOperationCard(cardBean.id))) {
                                // This branch stores an operation card whose picture is already on
                                // disk.
                                DBManage.getInstance(context).addNewLockOperationCard(
                                        cardBean.id,
                                        cardBean.imageUrl,
                                        cardBean.json,
                                        0,
                                        cardBean.beginTime,
                                        cardBean.endTime,
                                        cardBean.dataType
                                );

                            } else {
                                DBManage.getInstance(context).updateNewLockOperationCard(
                                        cardBean.id,
                                        cardBean.imageUrl,
                                        cardBean.json,
                                        0,
                                        cardBean.beginTime,
                                        cardBean.endTime,
                                        cardBean.dataType
                                );
                            }

                        }
                    }

                } catch (Exception e) {
                    // On an exception the final-name file is deleted, so a later call will
                    // download it again. The reported message carries the picture URL.
                    e.printStackTrace();
                    if (file != null) {
                        file.delete();
                    }
                    Utils.sendException(e, "url = " + cardBean.imageUrl, "锁屏");
                }
            }
        };

        cachedThreadPool.execute(downThread);

    }

    /**
     * 下载广告和app
     *
     * @param mContext
     */
    public static void downLoadAddlCard(final Context mContext) {
        // The query string is built by hand on the caller's thread, with no throttle or network
        // check. Only the POST itself is asynchronous.
        final StringBuffer url = new StringBuffer(UrlConst.SERVICE_URL + "/popo/lock/screen?");
        // The value from Crypto.getOldKey feeds only the "sign" parameter below.
        final String oldKey = Crypto.getOldKey();
        url.append("client=1");
        url.append("&v=" + Utils.getVersionName(mContext));
        // "sv" here is "android" followed by the OS release string. The other methods take sv from
        // AppVersionInfo instead.
        url.append("&sv=" + "android"
                + Build.VERSION.RELEASE);
        url.append("&uuid=" + Utils.getUUID(mContext));
        url.append("&uid=" + Utils.getUID(mContext));
        url.append("&width="
                + Utils.getScreenMetrics(
                mContext).widthPixels);
        url.append("&height="
                + Utils.getScreenMetrics(
                mContext).heightPixels);

        String timestamp = String
                .valueOf(System.currentTimeMillis() / 1000);
        url.append("&timestamp=" + timestamp);

        // This endpoint uses a different fixed key value from the other requests.
        url.append("&key=" + "1000005");

        // Whether the caller is LockScreenActivity decides lockVersion (0 if it is, 1 if not),
        // which local ad version is sent, and whether ads are stored as type 3 or type 7.
        boolean status = mContext instanceof LockScreenActivity;
        url.append("&lockVersion=" + (status ? 0 : 1));

        // The sign is 16 hex characters from the MD5 of the old key, "1" and the timestamp:
        // substring(5, 21) keeps indices 5 to 20. The client value and timestamp in this input
        // match the ones sent.
        url.append("&sign=" + MD5Calculator.calculateMD5
                (oldKey + "1" + timestamp).substring(
                5, 21));
        url.append("&nt=" + Utils.getNetworkType(mContext));
        // A second width and height pair is appended. Its height includes the navigation bar
        // height, while the earlier height does not.
        url.append("&width=");
        url.append(Utils.getScreenMetrics(mContext).widthPixels);
        url.append("&height=");
        url.append(Utils.getScreenMetrics(mContext).heightPixels + Utils.getNavigationBarHeight(mContext));

        // Local versions and device details go in the POST body. LinkedHashMap keeps them in the
        // order they are put.
        Map<String, String> localAddlCard = new LinkedHashMap<>();
        DBManage dbManage = DBManage.getInstance(mContext);
        localAddlCard.put("localAd", status ? dbManage.getLockAddVersion() : dbManage.getNewLockAdVersion());
        localAddlCard.put("localApp", DBManage.getInstance(mContext).getLockAppVersion());
        localAddlCard.put("dev", Utils.getDeviceModel());
        localAddlCard.put("md", Utils.getDeviceBrand());
        localAddlCard.put("channel", BaseUtils.getChannelNumAll(mContext));

        OkHttpUtils.post().url(url.toString()).params(localAddlCard)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call arg0, Exception arg1, int arg2) {
                // Failures are only reported; the full request URL is attached.
                Utils.sendException(arg1, "url  = " + url.toString(), "锁屏");
            }

            @Override
            public void onResponse(String response) {
                if (Utils.isNull2(response)) {
                    return;
                }

                try {
                    JSONObject objContent = new JSONObject(
                            response);
                    if (objContent.optInt("status") == 1) {
                        // searchApp entries each wrap their fields in an "app" object. A missing
                        // array, or an empty one, is skipped.
                        JSONArray searchApps = objContent
                                .optJSONObject("message")
                                .optJSONArray("searchApp");
                        if (searchApps != null
                                && searchApps.length() > 0) {

                            for (int i = 0; i < searchApps
                                    .length(); i++) {

                                JSONObject json = searchApps
                                        .optJSONObject(i)
                                        .optJSONObject("app");
                                CardBean cardBean = new CardBean();
                                cardBean.type = 4;
                                cardBean.imageUrl = json
                                        .optString("imageUrl");
                                cardBean.json = searchApps
                                        .optString(i);
                                cardBean.id = json
                                        .optInt("id");
                                cardBean.position = json
                                        .optInt("location");
                                cardBean.version = json
                                        .optInt("version");
                                cardBean.beginTime = json
                                        .optLong("beginTime");
                                cardBean.endTime = json
                                        .optLong("endTime");
                                cardBean.appType = json
                                        .optInt("appType");
                                downImage(cardBean,
                                        mContext);

                            }
                        }

                        // bottomApp entries are handled exactly like searchApp entries and also
                        // become type 4 app cards.
                        JSONArray bottomApps = objContent
                                .optJSONObject("message")
                                .optJSONArray("bottomApp");
                        if (bottomApps != null
                                && bottomApps.length() > 0) {

                            for (int i = 0; i < bottomApps
                                    .length(); i++) {

                                JSONObject json = bottomApps
                                        .optJSONObject(i)
                                        .optJSONObject("app");
                                CardBean cardBean = new CardBean();
                                cardBean.type = 4;
                                cardBean.imageUrl = json
                                        .optString("imageUrl");
                                cardBean.json = bottomApps
                                        .optString(i);
                                cardBean.id = json
                                        .optInt("id");
                                cardBean.position = json
                                        .optInt("location");
                                cardBean.version = json
                                        .optInt("version");
                                cardBean.beginTime = json
                                        .optLong("beginTime");
                                cardBean.endTime = json
                                        .optLong("endTime");
                                cardBean.appType = json
                                        .optInt("appType");
                                downImage(cardBean,
                                        mContext);

                            }
                        }

                        // Each adList entry wraps its fields in an "ad" object. The whole entry
                        // text is what gets stored.
                        JSONArray adList = objContent
                                .optJSONObject("message")
                                .optJSONArray("adList");
                        if (adList != null && adList.length() > 0) {
                            for (int i = 0; i < adList.length(); i++) {
                                JSONObject json = adList
                                        .optJSONObject(i)
                                        .optJSONObject("ad");
                                CardBean cardBean = new CardBean();

                                // Ads are stored as type 3 for LockScreenActivity and as type 7
                                // for any other context.
                                cardBean.type = mContext instanceof LockScreenActivity
                                        ? 3
                                        : 7;
                                cardBean.imageUrl = json
                                        .optString("imageUrl");
                                cardBean.json = adList
                                        .optString(i);
                                cardBean.id = json
                                        .optInt("id");
                                cardBean.position = json
                                        .optInt("location");
                                cardBean.version = json
                                        .optInt("version");
                                cardBean.beginTime = json
                                        .optLong("beginTime");
                                cardBean.endTime = json
                                        .optLong("endTime");
                                // The view time starts at 0 for each ad fetched.
                                cardBean.lookTime = 0L;
                                downImage(cardBean,
                                        mContext);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.sendException(e, "url  = " + url.toString(), "锁屏");
                }
            }
        });
    }

    /**
     * 文件数达到10个时删除最旧的一个文件
     *
     * @param dir
     */
    private static void deleteOldestFile(File dir) {
        // The files are sorted by last-modified time, oldest first. Only the first file is
        // deleted, so each call removes at most one file.
        File[] files = dir.listFiles();
        // The limit counts every entry in the folder, including any ".tmp" file. Example: with 10
        // files the oldest is removed, leaving 9 before the new download adds one.
        if (files.length >= 10) {
            Arrays.sort(files, new Comparator<File>() {

                @Override
                public int compare(File lhs, File rhs) {
                    return Long.valueOf(lhs.lastModified()).compareTo(
                            Long.valueOf(rhs.lastModified()));
                }
            });

            files[0].delete();

        }

    }

    /**
     * 获取广告锁屏详情背景图片
     *
     * @param context
     */
    public static void downloadAdImage(final Context context) {
        // The gate is a daily one: a stored millisecond time that falls on today's date blocks the
        // request.
        long requestCardTime = SharedPreferencesHelper.getLongValue(context,
                REQUEST_AD_BG_TIME);
        boolean isToday = DateUtils.isToday(requestCardTime);

        if (!Utils.isNetConnectNoMsg(context) || isToday) {
            return;
        }
        // Background downloads use the public downImage overload, whose callback saves the row
        // only after the file is complete.
        Thread downThread = new Thread() {

            @Override
            public void run() {
                try {
                    String timestamp = String.valueOf(System
                            .currentTimeMillis() / 1000);

                    String url = UrlConst.SERVICE_URL
                            + "/popo/lock/background";
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("client", String.valueOf(1));
                    params.put("v",
                            AppVersionInfo.getVersionName(KApp.getApplication()));
                    params.put("sv", AppVersionInfo.getCurrentapiVersion());
                    params.put("key", "1000001");
                    params.put("timestamp", String.valueOf(timestamp));
                    params.put("uuid", Utils.getUUID(KApp.getApplication()));
                    params.put("uid", Utils.getUID(KApp.getApplication()));
                    // "local" lists the ad backgrounds already stored, as built by the
                    // ad-background database manager.
                    params.put("local", LockScreenAdBackgroundDBManager
                            .getInstance().createLocalJsonString());
                    // The signature here uses the common secret and no URL path. Width and height
                    // are put after it, so they are not among its inputs.
                    params.put("signature",
                            Utils.getSignature(params, Crypto.getCommonSecret()));
                    params.put("width", String.valueOf(Utils.getScreenMetrics(context).widthPixels));
                    params.put("height", String.valueOf(Utils.getScreenMetrics(context).heightPixels + Utils.getNavigationBarHeight(context)));

                    OkHttpUtils.get().url(url).params(params)
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call arg0, Exception arg1, int arg2) {
                            arg1.printStackTrace();
                            Utils.sendException(arg1, arg0.request().toString(), "锁屏");
                        }

                        @Override
                        public void onResponse(String response) {

                            if (Utils.isNull2(response)) {
                                return;
                            }
                            try {
                                JSONObject json = new JSONObject(response);
                                // Here "message" is itself the array of backgrounds, not an object
                                // holding one.
                                if (json.optInt("status") == 1) {
                                    JSONArray jsonArray = json
                                            .optJSONArray("message");

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonItem = jsonArray
                                                .optJSONObject(i);
                                        // The bean is final so that the callback can save this
                                        // exact bean once its image is on disk.
                                        final LockScreenAdBackgroundBean bean = new LockScreenAdBackgroundBean();
                                        bean.id = jsonItem.optInt("id");
                                        bean.version = jsonItem
                                                .optInt("version");
                                        bean.url = jsonItem.optString("url");
                                        bean.startTime = jsonItem
                                                .optLong("beginTime");
                                        bean.endTime = jsonItem
                                                .optLong("endTime");
                                        // Ad backgrounds go to the "adbg" folder. downImage may
                                        // delete the oldest file there before it downloads a new
                                        // one.
                                        downImage(jsonItem
                                                        .optString("url"),
                                                Const.LOCK_DIRECTORY + "adbg"
                                                        + File.separator,
                                                new INotifyDataSetChanged() {
                                                    @Override
                                                    public void notifyDataSetChanged(int type,
                                                                                     Object object,
                                                                                     int firstVisiblePosition,
                                                                                     int lastVisiblePosition) {
                                                        // The save runs only on success or when the file is
                                                        // already cached. A failed download leaves no row.
                                                        LockScreenAdBackgroundDBManager
                                                                .getInstance()
                                                                .saveBackgroundInfo(
                                                                        bean);
                                                    }
                                                });
                                    }

                                }

                                // The stamp is in milliseconds to suit DateUtils.isToday. It is
                                // written whenever parsing succeeds, whatever the status.
                                SharedPreferencesHelper.setLong(context,
                                        REQUEST_AD_BG_TIME,
                                        System.currentTimeMillis());

                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.sendException(e, response, "锁屏");
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.sendException(e, null, "锁屏");
                }
            }
        };

        cachedThreadPool.execute(downThread);
    }

    /**
     * 下载大图锁屏背景
     */
    public static void downLoadBigBgImage(final Context context) {
        // Same daily gate as the ad background, kept under a separate preference entry.
        long requestCardTime = SharedPreferencesHelper.getLongValue(context,
                REQUEST_BIG_BG_TIME);
        boolean isToday = DateUtils.isToday(requestCardTime);

        if (!Utils.isNetConnectNoMsg(context) || isToday) {
            return;
        }
        // Without Wi-Fi, the download runs only if the user allowed lock-screen downloads on
        // mobile data.
        if (!Utils.isWifiConnected(context)
                && !LockScreenConfig.isMobileNetDownload(context)) {
            return;
        }

        Thread downThread = new Thread() {

            @Override
            public void run() {
                try {
                    String timestamp = String.valueOf(System
                            .currentTimeMillis() / 1000);

                    String url = UrlConst.SERVICE_URL
                            + "/task/screen/big/background/url";
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("client", String.valueOf(1));
                    params.put("v",
                            AppVersionInfo.getVersionName(KApp.getApplication()));
                    params.put("sv", AppVersionInfo.getCurrentapiVersion());
                    params.put("key", "1000001");
                    params.put("timestamp", String.valueOf(timestamp));
                    params.put("uuid", Utils.getUUID(KApp.getApplication()));
                    params.put("uid", Utils.getUID(KApp.getApplication()));
                    // "local" lists the stored base backgrounds, the same list downLoadImage
                    // sends.
                    params.put("local", LockScreenBaseBackgroundDBManager
                            .getInstance().createLocalJsonString());
                    params.put("width", String.valueOf(Utils.getScreenMetrics(context).widthPixels));
                    params.put("height", String.valueOf(Utils.getScreenMetrics(context).heightPixels + Utils.getNavigationBarHeight(context)));
                    params.put(
                            "signature",
                            Utils.getSignatureWithPath(params, url,
                                    Crypto.getOxfordDownloadSecret()));

                    OkHttpUtils.get().url(url).params(params)
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call arg0, Exception arg1, int arg2) {
                            arg1.printStackTrace();
                            Utils.sendException(arg1, arg0.request().toString(), "锁屏");
                        }

                        @Override
                        public void onResponse(String response) {

                            if (Utils.isNull2(response)) {
                                return;
                            }

                            try {
                                JSONObject json = new JSONObject(response);
                                if (json.optInt("status") == 1) {
                                    JSONObject jsonObject = json
                                            .optJSONObject("message");
                                    // A single background URL is expected inside "message".
                                    // Nothing is saved to a database here.
                                    if (jsonObject != null) {
                                        String url = jsonObject.optString("url");
                                        // The download into "bigbg" is handed to a Utils helper
                                        // with no completion callback.
                                        Utils.downloadFileUseOkHttpWithTemp(url, Const.LOCK_DIRECTORY + "bigbg"
                                                + File.separator, null);
                                    }
                                }

                                // The daily stamp is written after a parse that succeeds, even
                                // when status is not 1 or message is missing.
                                SharedPreferencesHelper.setLong(context,
                                        REQUEST_BIG_BG_TIME,
                                        System.currentTimeMillis());
                            } catch (Exception e) {
                                Utils.sendException(e, response, "锁屏");
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (Exception e) {
                    // Errors while building this request are only printed, not reported.
                    e.printStackTrace();
                }
            }
        };

        cachedThreadPool.execute(downThread);

    }

    /**
     * Downloads the base lock-screen backgrounds at most once per calendar day. Each picture is
     * saved to "bg" and its row is recorded through the base-background database manager after the
     * file is in place.
     */
    public static void downLoadImage(final Context context) {
        long requestCardTime = SharedPreferencesHelper.getLongValue(context,
                requestionImage);
        boolean isToday = DateUtils.isToday(requestCardTime);

        if (!Utils.isNetConnectNoMsg(context) || isToday) {
            return;
        }

        Thread downThread = new Thread() {

            @Override
            public void run() {
                try {
                    String timestamp = String.valueOf(System
                            .currentTimeMillis() / 1000);

                    String url = UrlConst.SERVICE_URL
                            + "/task/screen/base/image";

                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("client", String.valueOf(1));
                    params.put("v",
                            AppVersionInfo.getVersionName(KApp.getApplication()));
                    params.put("sv", AppVersionInfo.getCurrentapiVersion());
                    params.put("key", "1000001");
                    params.put("timestamp", String.valueOf(timestamp));
                    params.put("uuid", Utils.getUUID(KApp.getApplication()));
                    params.put("uid", Utils.getUID(KApp.getApplication()));
                    // The stored base backgrounds are sent as "local" along with the request.
                    params.put("local", LockScreenBaseBackgroundDBManager
                            .getInstance().createLocalJsonString());
                    params.put("width", String.valueOf(Utils.getScreenMetrics(context).widthPixels));
                    params.put("height", String.valueOf(Utils.getScreenMetrics(context).heightPixels + Utils.getNavigationBarHeight(context)));
                    params.put(
                            "signature",
                            Utils.getSignatureWithPath(params, url,
                                    Crypto.getOxfordDownloadSecret()));

                    OkHttpUtils.get().url(url).params(params)
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call arg0, Exception arg1, int arg2) {
                            arg1.printStackTrace();
                            Utils.sendException(arg1, arg0.request().toString(), "锁屏");
                        }

                        @Override
                        public void onResponse(String response) {

                            if (Utils.isNull2(response)) {
                                return;
                            }

                            try {
                                JSONObject json = new JSONObject(response);
                                if (json.optInt("status") == 1) {
                                    // The backgrounds are read from message.baseImage. A missing
                                    // array throws and is caught, which also skips the daily
                                    // stamp.
                                    JSONArray jsonArray = json
                                            .optJSONObject("message")
                                            .optJSONArray("baseImage");

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonItem = jsonArray
                                                .optJSONObject(i);
                                        // Base backgrounds reuse the ad-background bean class but
                                        // are saved by the base-background manager.
                                        final LockScreenAdBackgroundBean bean = new LockScreenAdBackgroundBean();
                                        bean.id = jsonItem.optInt("id");
                                        bean.version = jsonItem
                                                .optInt("version");
                                        bean.url = jsonItem.optString("url");
                                        bean.startTime = jsonItem
                                                .optLong("beginTime");
                                        bean.endTime = jsonItem
                                                .optLong("endTime");

                                        // Base backgrounds live in the "bg" folder, which is
                                        // capped at about ten files by deleteOldestFile.
                                        downImage(
                                                jsonItem.optString("url"),
                                                Const.LOCK_DIRECTORY + "bg"
                                                        + File.separator,
                                                new INotifyDataSetChanged() {
                                                    @Override
                                                    public void notifyDataSetChanged(
                                                            int type,
                                                            Object object,
                                                            int firstVisiblePosition,
                                                            int lastVisiblePosition) {
                                                        LockScreenBaseBackgroundDBManager
                                                                .getInstance()
                                                                .saveBackgroundInfo(
                                                                        bean);
                                                    }
                                                });
                                    }
                                }

                                // The stamp in milliseconds closes the daily gate for the rest of
                                // today.
                                SharedPreferencesHelper.setLong(context,
                                        requestionImage,
                                        System.currentTimeMillis());

                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.sendException(e, response, "锁屏");
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.sendException(e, null, "锁屏");
                }
            }
        };

        cachedThreadPool.execute(downThread);

    }

    /**
     * Downloads one image into the given folder on a pool thread and calls iNotify once the file
     * is complete or already cached. The callback always gets zeros. It is not called when the URL
     * is empty, the response fails, the size check fails or an exception is thrown. iNotify must
     * not be null.
     */
    public static void downImage(final String imageUrl,
                                 final String rootDirectoryPath, final INotifyDataSetChanged iNotify) {
        // An empty or null URL returns at once, with no task queued and no callback.
        if (Utils.isNull2(imageUrl))
            return;
        Thread downThread = new Thread() {

            @Override
            public void run() {
                try {
                    File rootDirectory = null;
                    rootDirectory = new File(rootDirectoryPath);
                    // If the path is not a directory, any plain file there is removed and the
                    // folder is created.
                    if (!rootDirectory.exists() || !rootDirectory.isDirectory()) {
                        rootDirectory.delete();
                        rootDirectory.mkdirs();
                    }

                    // The cache name is the MD5 of the URL, so a repeat URL is served from disk.
                    File file = new File(rootDirectory, MD5Calculator.calculateMD5(imageUrl));

                    if (!file.exists() || !file.isFile() || file.length() <= 0) {
                        file.delete();
                        // Room is made before the download. Example: a folder with 10 files loses
                        // its oldest one, so after this image it holds 10 again.
                        deleteOldestFile(rootDirectory);
                        // validates the URL before requesting it
                        URL target = new URL(imageUrl);
                        Map<String, String> headers = new HashMap<String, String>();
                        // The user token header is added only when the host matches the service or
                        // screen base URL. Other hosts get an empty header map.
                        if (isServiceHost(target)) {
                            headers.put("cbAuthorization", Utils.getUserToken());
                        }
                        // This is a blocking call on the pool thread, so the code below runs only
                        // after the server answers.
                        Response response = OkHttpUtils.get()
                                .url(imageUrl)
                                .headers(headers)
                                .build()
                                .execute();
                        // A response outside the 2xx range is closed and dropped without a
                        // callback.
                        if (!response.isSuccessful()) {
                            response.close();
                            return;
                        }
                        // This is a blocking request on the pool thread. The body is copied to a
                        // ".tmp" file and renamed to the final name only when complete.
                        File tmp = new File(rootDirectory, file.getName() + ".tmp");
                        long length = response.body().contentLength();
                        FileOutputStream out = new FileOutputStream(tmp);
                        // The finally block closes both the file stream and the response, even if
                        // the copy throws.
                        try {
                            StreamUtils.copyStream(response.body().byteStream(), out);
                        } finally {
                            out.close();
                            response.close();
                        }
                        // Example: a declared 5000 bytes with a 4096-byte temporary file deletes
                        // the temp and returns. A size match, or an unknown size, is kept only if
                        // the rename to the final name works.
                        if ((length >= 0 && tmp.length() != length) || !tmp.renameTo(file)) {
                            tmp.delete();
                            return;
                        }
                        // The callback fires only after the renamed file exists under its final
                        // name.
                        iNotify.notifyDataSetChanged(0, 0, 0, 0);
                    } else {
                        // For an already cached file the callback fires at once, and no request is
                        // sent.
                        iNotify.notifyDataSetChanged(0, 0, 0, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.sendException(e, null, "锁屏");
                }
            }
        };

        cachedThreadPool.execute(downThread);

    }

    /**
     * Decides whether a URL's host is one of the app's own service hosts, comparing host names
     * without regard to case. A URL with no host returns false.
     */
    private static boolean isServiceHost(URL url) {
        String host = url.getHost();
        if (host == null || host.length() == 0) {
            return false;
        }
        // Both the service and the screen base URLs are checked. A base that fails to parse is
        // skipped and does not stop the check of the other.
        for (String base : new String[]{UrlConst.SERVICE_URL, UrlConst.SCREEN_URL}) {
            try {
                if (host.equalsIgnoreCase(new URL(base).getHost())) {
                    return true;
                }
            } catch (Exception e) {
                // ignore malformed base URL
            }
        }
        return false;
    }

    /**
     * 下载强插卡片
     *
     * @param context
     */
    public static void downLoadStrongCard(final Context context) {
        Long requestCardTime = SharedPreferencesHelper.getLongValue(context,
                requestionStrongCard);

        Long currentTime = System.currentTimeMillis() / 1000L;

        // The strong-card window is one hour, 3600 seconds.
        Long timeout = 60 * 60L;
        boolean isNeedRequestion = false;
        if (currentTime - requestCardTime <= timeout && requestCardTime <= currentTime) {
            isNeedRequestion = false;
        } else {
            isNeedRequestion = true;
        }

        if (!Utils.isNetConnectNoMsg(context) || !isNeedRequestion) {
            return;
        }
        // As for the big background, a mobile connection needs the user's mobile-download setting
        // to be on.
        if (!Utils.isWifiConnected(context)
                && !LockScreenConfig.isMobileNetDownload(context)) {
            return;
        }

        Thread downThread = new Thread() {

            @Override
            public void run() {
                try {
                    String timestamp = String.valueOf(System
                            .currentTimeMillis() / 1000);

                    String url = UrlConst.SERVICE_URL + "/task/screen/activity";
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("client", String.valueOf(1));
                    params.put("v",
                            AppVersionInfo.getVersionName(KApp.getApplication()));
                    params.put("sv", AppVersionInfo.getCurrentapiVersion());
                    params.put("key", "1000001");
                    params.put("timestamp", String.valueOf(timestamp));
                    // "local" sends the versions of the strong cards already stored, from the
                    // database.
                    params.put("local", DBManage.getInstance(context)
                            .getLockStrongCardVersion());
                    params.put("uuid", Utils.getUUID(KApp.getApplication()));
                    params.put("uid", Utils.getUID(KApp.getApplication()));

                    params.put("width",
                            String.valueOf(Utils.getScreenMetrics(context).widthPixels));
                    params.put("height",
                            String.valueOf(Utils.getScreenMetrics(context).heightPixels + Utils.getNavigationBarHeight(context)));

                    params.put(
                            "signature",
                            Utils.getSignatureWithPath(params, url,
                                    Crypto.getOxfordDownloadSecret()));
                    OkHttpUtils.get().url(url).params(params).build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call arg0, Exception arg1, int arg2) {
                                    arg1.printStackTrace();
                                    Utils.sendException(arg1, arg0.request().toString(), "锁屏");
                                }

                                @Override
                                public void onResponse(String response) {

                                    if (Utils.isNull2(response)) {
                                        return;
                                    }
                                    try {
                                        JSONObject objContent = new JSONObject(
                                                response);
                                        if (objContent.optInt("status") == 1) {
                                            JSONArray activities = objContent
                                                    .optJSONObject("message")
                                                    .optJSONArray(
                                                            "screenActivityList");
                                            for (int i = 0; i < activities
                                                    .length(); i++) {
                                                JSONObject json = activities
                                                        .optJSONObject(i);

                                                CardBean cardBean = new CardBean();
                                                // Type 2 cards are saved in the lock directory
                                                // itself and in the strong-card table.
                                                cardBean.type = 2;
                                                cardBean.imageUrl = json
                                                        .optString("pictureUrl");

                                                cardBean.json = activities
                                                        .optString(i);

                                                cardBean.id = json
                                                        .optInt("id");

                                                // Strong cards read "position" and "startTime",
                                                // where ads and apps use "location" and "beginTime".
                                                cardBean.position = json
                                                        .optInt("position");

                                                cardBean.beginTime = json
                                                        .optLong("startTime");

                                                cardBean.endTime = json
                                                        .optLong("endTime");

                                                cardBean.lookTime = 0L;

                                                cardBean.version = json
                                                        .optInt("version");

                                                downImage(cardBean, context);

                                            }
                                        }

                                        // The stamp, in seconds, is written whenever parsing
                                        // succeeds, whatever the status.
                                        SharedPreferencesHelper.setLong(
                                                context, requestionStrongCard,
                                                System.currentTimeMillis() / 1000);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Utils.sendException(e, response, "锁屏");
                                    }

                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.sendException(e, null, "锁屏");
                }
            }
        };

        cachedThreadPool.execute(downThread);

    }

    /**
     * 下载单词卡片
     *
     * @param context
     */

    public static void downLoadNewWordCard(final Context context) {

        Long requestCardTime = SharedPreferencesHelper.getLongValue(context,
                requestionWordlCard);

        Long currentTime = System.currentTimeMillis() / 1000L;

        // The 10-minute window shares its timestamp with downLoadWordCard's 5-minute window.
        Long timeout = 10 * 60L;
        boolean isNeedRequestion = false;
        if (currentTime - requestCardTime <= timeout && requestCardTime <= currentTime) {
            isNeedRequestion = false;
        } else {
            isNeedRequestion = true;
        }

        if (!Utils.isNetConnectNoMsg(context) || !isNeedRequestion) {
            return;
        }
        // The method skips the request when more than 20 new-word cards are still unviewed.
        if (DBManage.getInstance(context).getNewLockWordCardNoLook() > 20) {
            return;
        }

        Thread downThread = new Thread() {

            @Override
            public void run() {
                try {
                    String timestamp = String.valueOf(System
                            .currentTimeMillis() / 1000);

                    // This request goes to the screen base URL, not the service base URL.
                    String url = UrlConst.SCREEN_URL
                            + "/lock/screen/card";
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("client", String.valueOf(1));
                    params.put("v",
                            AppVersionInfo.getVersionName(KApp.getApplication()));
                    params.put("sv", AppVersionInfo.getCurrentapiVersion());
                    params.put("key", "1000001");

                    // The ids of the stored cards are sent only when the list is non-empty.
                    String localNewLockWordIds = DBManage.getInstance(context)
                            .getNewLockWordCardIDS();

                    if (!Utils.isNull2(localNewLockWordIds)) {
                        params.put("localcards", localNewLockWordIds);
                    }

                    params.put("timestamp", String.valueOf(timestamp));
                    params.put("uuid", Utils.getUUID(KApp.getApplication()));
                    params.put("uid", Utils.getUID(KApp.getApplication()));
                    // Here "0" means Wi-Fi and "1" means any other connection, as in
                    // downLoadNormalCard.
                    params.put("net_state", Utils.isWifiConnected(context) ? "0" : "1");

                    params.put("width",
                            String.valueOf(Utils.getScreenMetrics(context).widthPixels));

                    params.put("height",
                            String.valueOf(Utils.getScreenMetrics(context).heightPixels + Utils.getNavigationBarHeight(context)));

                    params.put(
                            "signature",
                            Utils.getSignatureWithPath(params, url,
                                    Crypto.getOxfordDownloadSecret()));
                    OkHttpUtils.post().url(url).params(params).build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call arg0, Exception arg1, int arg2) {
                                    arg1.printStackTrace();
                                    Utils.sendException(arg1, arg0.request().toString(), "锁屏");
                                }

                                @Override
                                public void onResponse(String response) {

                                    if (Utils.isNull2(response)) {
                                        return;
                                    }

                                    try {
                                        JSONObject objContent = new JSONObject(
                                                response);
                                        if (objContent.optInt("status") == 1) {
                                            JSONObject message = objContent.optJSONObject("message");
                                            // The level settings from the reply are saved as
                                            // integers for other code to read.
                                            Utils.saveInteger(KApp.getApplication(), "showLevel", message.optInt("showLevel"));
                                            Utils.saveInteger(KApp.getApplication(), "lockuselevel", message.optInt("level"));
                                            Utils.saveInteger(KApp.getApplication(), "bonusWordLimit", message.optInt("bonusWordLimit"));
                                            JSONArray cards = message
                                                    .optJSONArray("cards");
                                            for (int i = 0; i < cards.length(); i++) {

                                                NewLockWordBean cardBean = new NewLockWordBean();
                                                // Every card takes the reply-wide level, not a level
                                                // of its own.
                                                cardBean.level = message.optInt("level");
                                                cardBean.type = 6;
                                                JSONObject json = cards
                                                        .optJSONObject(i);
                                                cardBean.imageUrl = json
                                                        .optString("pictureUrl");
                                                cardBean.json = cards
                                                        .optString(i);
                                                // The id comes from "cardId", which differs from the
                                                // "id" field used by the other card kinds.
                                                cardBean.id = json
                                                        .optInt("cardId");
                                                cardBean.version = json
                                                        .optInt("version");
                                                // No stamp is written in this callback. The word
                                                // throttle is set only in downImage as each card is
                                                // stored, so a reply with no cards leaves it open.
                                                downImage(cardBean, context);
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Utils.sendException(e, response, "锁屏");
                                    }
                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.sendException(e, null, "锁屏");
                }
            }
        };

        cachedThreadPool.execute(downThread);

    }

    /**
     * 下载运营卡片
     *
     * @param context
     */

    public static void downLoadNOperationCard(final Context context) {
        if (!Utils.isNetConnectNoMsg(context)) {
            return;
        }

        //已经下载有卡片，不需要再次下载
        if (DBManage.getInstance(context).getNewLockOperationCard().size() > 0) {
            return;
        }

        Thread downThread = new Thread() {
            @Override
            public void run() {
                try {
                    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

                    // This endpoint is also on the screen base URL and is sent as a POST.
                    String url = UrlConst.SCREEN_URL + "/lock/screen/periodical/operation";
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("client", String.valueOf(1));
                    params.put("v", AppVersionInfo.getVersionName(KApp.getApplication()));
                    params.put("sv", AppVersionInfo.getCurrentapiVersion());
                    params.put("key", "1000001");

                    // The ids of the stored operation cards are sent only when the list is
                    // non-empty.
                    String localOperationCards = DBManage.getInstance(context).getNewLockOperationCardIDS();

                    if (!Utils.isNull2(localOperationCards)) {
                        params.put("localids", localOperationCards);
                    }

                    params.put("timestamp", String.valueOf(timestamp));
                    params.put("uuid", Utils.getUUID(KApp.getApplication()));
                    params.put("uid", Utils.getUID(KApp.getApplication()));

                    params.put("width", String.valueOf(Utils.getScreenMetrics(context).widthPixels));
                    params.put("height", String.valueOf(Utils.getScreenMetrics(context).heightPixels + Utils.getNavigationBarHeight(context)));
                    params.put("signature", Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret()));

                    OkHttpUtils.post().url(url).params(params).build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call arg0, Exception arg1, int arg2) {
                                    arg1.printStackTrace();
                                    Utils.sendException(arg1, arg0.request().toString(), "锁屏");
                                }
                                @Override
                                public void onResponse(String response) {

                                    if (Utils.isNull2(response)) {
                                        return;
                                    }

                                    try {
                                        JSONObject responseObj = new JSONObject(response);
                                        // A reply holds one operation card in "message", not an
                                        // array.
                                        if (responseObj.optInt("status") == 1) {
                                            JSONObject messageObj = responseObj.optJSONObject("message");
                                            CardBean cardBean = new CardBean();
                                            cardBean.type = 9;
                                            cardBean.beginTime = messageObj.optLong("startTime");
                                            cardBean.endTime = messageObj.optLong("endTime");
                                            cardBean.imageUrl = messageObj.optString("imageUrl");
                                            cardBean.id = messageObj.optInt("id");
                                            // The stored json is the "message" object as text,
                                            // from which the time window, picture and id above
                                            // were read.
                                            cardBean.json = responseObj.optString("message");
                                            // operationType is read from the response root, beside
                                            // message, and stored as the card's dataType.
                                            cardBean.dataType = responseObj.optInt("operationType");
                                            downImage(cardBean, context);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Utils.sendException(e, response, "锁屏");
                                    }
                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.sendException(e, null, "锁屏");
                }
            }
        };

        cachedThreadPool.execute(downThread);

    }

}
