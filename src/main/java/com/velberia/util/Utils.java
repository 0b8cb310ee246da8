package com.velberia.util;

import android.graphics.Color;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.ImageView;

import com.velberia.bean.BaseInfoBean;
import com.velberia.SearchEngineDelegate;
import com.velberia.bean.ReciteSaveWordBean;
import com.velberia.bean.ShiyiBean;
import com.velberia.searchengine.KSearchEngine;
import com.velberia.searchengine.WordLine;
import com.velberia.adstream.bean.ADStreamBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.ui.library.toast.KToast;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.DeviceUtils;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * App-wide helpers: preferences, user and vip state, request parameters and signatures, network,
 * screen sizes, dates, strings, files and bitmaps.
 */
public class Utils {

    /**
     * Counters have their own preference file, apart from the settings in BaseUtils.SP_NAME.
     */
    private static final String STAT_SP_NAME = "statistic_times";
    /**
     * One worker thread: counters, voice downloads, random words and word book lookups run one at
     * a time, in the order they were queued.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Grows as needed, so each fire-and-forget request gets its own thread and a slow server holds
     * up no other request.
     */
    private static final ExecutorService CONNECT_EXECUTOR = Executors.newCachedThreadPool();

    private static Context app() {
        return ApplicationDelegate.getApplicationContext();
    }

    private static IBaseModuleMigrationTempCallback callback() {
        ApplicationDelegate delegate = ApplicationDelegate.getInstance();
        return delegate == null ? null : delegate.getMigrationTempCallback();
    }

    /**
     * The same file BaseUtils reads and writes, so values stored here and through BaseUtils are
     * shared.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(BaseUtils.SP_NAME, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- preferences

    public static void saveString(Context context, String key, String value) {
        BaseUtils.saveString(context, key, value);
    }

    public static void saveString(String key, String value) {
        BaseUtils.saveString(app(), key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        return BaseUtils.getString(context, key, defValue);
    }

    public static void saveInteger(Context context, String key, int value) {
        BaseUtils.saveInteger(context, key, value);
    }

    public static void saveInteger(String key, int value) {
        BaseUtils.saveInteger(app(), key, value);
    }

    public static int getInteger(Context context, String key, int defValue) {
        return BaseUtils.getInteger(context, key, defValue);
    }

    /**
     * A key never stored counts as 0 before add is added.
     */
    public static void addInteger(Context context, String key, int add) {
        saveInteger(context, key, getInteger(context, key, 0) + add);
    }

    public static void saveLong(Context context, String key, long value) {
        BaseUtils.saveLong(context, key, value);
    }

    public static void saveLong(String key, long value) {
        BaseUtils.saveLong(app(), key, value);
    }

    public static long getLong(Context context, String key, long defValue) {
        return BaseUtils.getLong(context, key, defValue);
    }

    public static void saveFloat(Context context, String key, float value) {
        // Floats are kept in the same file as the values BaseUtils stores.
        sp(context).edit().putFloat(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return sp(context).getFloat(key, defValue);
    }

    public static void removeString(Context context, String key) {
        BaseUtils.removeString(context, key);
    }

    /**
     * commitNow writes synchronously and returns once the change is on disk; otherwise apply
     * writes it in the background.
     */
    public static void removeString(Context context, String key, boolean commitNow) {
        SharedPreferences.Editor editor = sp(context).edit().remove(key);
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * True also for a key stored with an empty value.
     */
    public static boolean isContainString(Context context, String key) {
        return sp(context).contains(key);
    }

    // ---------------------------------------------------------------- statistic counters

    public static void addIntegerTimes(Context context, String key, int times) {
        // Some screens count before their context field is set; the count goes to the app's file.
        SharedPreferences stat = (context != null ? context : app()).getSharedPreferences(STAT_SP_NAME, Context.MODE_PRIVATE);
        // The lock makes the read and the write one step, so increments from the executor and
        // other threads are not lost.
        synchronized (Utils.class) {
            stat.edit().putInt(key, stat.getInt(key, 0) + times).apply();
        }
    }

    public static void addIntegerTimesAsync(Context context, final String key, final int times) {
        // The application context is kept so the queued task holds no activity; the update runs on
        // EXECUTOR, one at a time.
        final Context appContext = context != null ? context.getApplicationContext() : app();
        EXECUTOR.execute(() -> addIntegerTimes(appContext, key, times));
    }

    public static void saveIntegerTimes(Context context, String key, int times) {
        // Overwrites the count instead of adding to it; context must not be null here.
        context.getSharedPreferences(STAT_SP_NAME, Context.MODE_PRIVATE).edit().putInt(key, times).apply();
    }

    // ---------------------------------------------------------------- strings

    public static boolean isNull(String s) {
        return BaseUtils.isNull(s);
    }

    public static boolean isNull2(String s) {
        return BaseUtils.isNull2(s);
    }

    public static boolean hasChinese(String s) {
        return BaseUtils.hasChinese(s);
    }

    public static boolean hasLatinChar(String s) {
        // True when there is at least one ASCII letter; accented letters do not count.
        return s != null && Pattern.compile("[a-zA-Z]").matcher(s).find();
    }

    public static String trim(String s) {
        if (s == null) {
            return "";
        }
        // Full-width spaces (U+3000) become plain spaces first, because String.trim removes only
        // characters up to U+0020. null gives "".
        return s.replace('\u3000', ' ').trim();
    }

    public static boolean isEmailAddress(String s) {
        return s != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", s.trim());
    }

    public static boolean isChinaPhoneNumber(String s) {
        // Exactly 11 digits starting with 1, e.g. "13800000000"; a country code or separators make
        // it false.
        return s != null && Pattern.matches("^1\\d{10}$", s.trim());
    }

    /**
     * Letters and digits drawn from SecureRandom; length 0 gives "", a negative length throws.
     */
    public static String getRandomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static String getLetter(int index) {
        // 0 gives "A" and 25 "Z"; larger indexes run past Z into the characters after it.
        return String.valueOf((char) ('A' + index));
    }

    public static String conver2Str(int count) {
        // From 10000 on, the count is shown in units of 万 with one decimal: 12345 gives "1.2万",
        // 9999 stays "9999".
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.CHINA, "%.1f万", count / 10000f);
    }

    public static String palyAmount2Str(int count) {
        return conver2Str(count);
    }

    /**
     * separator must not be empty. Parts that end up empty are dropped: "a,,b" without
     * keepSeparator gives [a, b]; "a,b,c" with the separator kept at the end gives [a, b, c] each
     * followed by ",", and kept at the start gives [a, ",b", ",c"].
     */
    public static List<String> split(String content, String separator, boolean keepSeparator, boolean separatorAtEnd) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(content)) {
            return result;
        }
        int start = 0;
        int index;
        while ((index = content.indexOf(separator, start)) != -1) {
            String part = content.substring(start, index);
            if (keepSeparator) {
                // With the separator in front, the first part gets none, since no separator
                // precedes it.
                part = separatorAtEnd ? part + separator : (start == 0 ? part : separator + part);
            }
            if (!TextUtils.isEmpty(part)) {
                result.add(part);
            }
            start = index + separator.length();
        }
        String last = content.substring(start);
        // start > 0 means a separator was seen, so the last part gets one in front.
        if (keepSeparator && !separatorAtEnd && start > 0) {
            last = separator + last;
        }
        if (!TextUtils.isEmpty(last)) {
            result.add(last);
        }
        return result;
    }

    /**
     * A null list gives an empty list; the parts of all contents are joined in order.
     */
    public static List<String> split(List<String> contents, String separator, boolean keepSeparator, boolean separatorAtEnd) {
        List<String> result = new ArrayList<>();
        if (contents == null) {
            return result;
        }
        for (String content : contents) {
            result.addAll(split(content, separator, keepSeparator, separatorAtEnd));
        }
        return result;
    }

    public static List<String> splitWithStringTokenizer(String content, String separator) {
        List<String> result = new ArrayList<>();
        if (content == null) {
            return result;
        }
        // Each character of separator separates on its own and empty tokens are dropped: "a,,b"
        // with "," gives [a, b].
        StringTokenizer tokenizer = new StringTokenizer(content, separator);
        while (tokenizer.hasMoreTokens()) {
            result.add(tokenizer.nextToken());
        }
        return result;
    }

    public static int getSplitCount(String content, String separator) {
        // Empty content and content made only of separators both count 0.
        if (TextUtils.isEmpty(content)) {
            return 0;
        }
        return splitWithStringTokenizer(content, separator).size();
    }

    /**
     * Form encoding: spaces become '+', not %20. null gives "".
     */
    public static String toURLEncoded(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * in is not closed here. Any read failure gives "", and data read before it is dropped.
     */
    public static String inputStream2String(InputStream in) {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String changeInputString(InputStream in) {
        return inputStream2String(in);
    }

    // ---------------------------------------------------------------- user and vip

    public static String getUID() {
        return BaseUtils.getUID();
    }

    public static String getUID(Context context) {
        return BaseUtils.getUID(context);
    }

    public static String getUUID(Context context) {
        return BaseUtils.getUUID(context);
    }

    public static String getUserToken() {
        return BaseUtils.getUserToken();
    }

    public static String getCk() {
        return getString(app(), "ck", "");
    }

    public static String getUserName(Context context) {
        return BaseUtils.getUserName(context);
    }

    public static String getUserAvatar(Context context) {
        return BaseUtils.getUserAvatar(context);
    }

    public static boolean isLogin(Context context) {
        return BaseUtils.isLogin(context);
    }

    /**
     * Whether a finished share goes on to the prize page: the prize is given to the logged-in
     * account.
     */
    public static boolean needStartPrizeActivity() {
        return isLogin(app());
    }

    public static boolean isBound(Context context) {
        // Bound when the server flag "hasmobile" is "1" or a mobile number is stored.
        return "1".equals(getString(context, "hasmobile", "")) || !TextUtils.isEmpty(getString(context, "mobile", ""));
    }

    public static int getVipLevel(Context context) {
        // Stored under the MD5 of "vip_level", encrypted; empty or "-1" means no level.
        String value = getString(context, MD5Calculator.calculateMD5("vip_level"), "");
        if (TextUtils.isEmpty(value) || "-1".equals(value)) {
            return -1;
        }
        // Any failure to decrypt or parse gives -1, which counts as not a vip.
        try {
            String level = BaseUtils.desEncrypt(value, com.velberia.ciba.base.utils.Crypto.getOxfordDescryptSecret());
            return level == null ? -1 : Integer.parseInt(level.trim());
        } catch (Throwable e) {
            return -1;
        }
    }

    public static boolean isVip() {
        Context context = app();
        int level = getVipLevel(context);
        // -1 and 0 both count as non-vip, and a level counts only while logged in.
        return isLogin(context) && level != -1 && level != 0;
    }

    public static String getVipLevelString(Context context) {
        return String.valueOf(getVipLevel(context));
    }

    public static String getVipLevelStringStatisticForV10(Context context) {
        int level = getVipLevel(context);
        // Level 3 gives "vip3"; 0 and -1 give "nonvip".
        return level > 0 ? "vip" + level : "nonvip";
    }

    public static int getV10Identity() {
        return IdentityUtils.getV10Identity();
    }

    public static String getV10IdentityString() {
        return IdentityUtils.getV10IdentityString();
    }

    public static String getV10IdentityString(int identity) {
        return IdentityUtils.getV10IdentityString(identity);
    }

    public static String getV10IdentityString2() {
        return IdentityUtils.getV10IdentityString2();
    }

    public static String getV10IdentityString2(int identity) {
        return IdentityUtils.getV10IdentityString2(identity);
    }

    public static void toLogin(Context context) {
        BaseUtils.doLogin(context);
    }

    public static boolean isFloatSearchOpen() {
        return com.jalrevo.FloatWindowManager.isFloatSearchOpen();
    }

    public static boolean isTesting() {
        try {
            // True only for builds marked debuggable.
            return (app().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The app's end of the exception report (the base module's reports come here through its
     * migration callback); the tree names no report endpoint, so it goes to the log.
     */
    public static void sendException(Throwable throwable, String extra1, String extra2) {
        android.util.Log.e("sendException", extra2 + ": " + extra1, throwable);
    }


    /** Euclidean distance of two colours in RGB space (0 for equal colours, about 441 for black and white). */
    public static int getColorDistance(int color1, int color2) {
        int r = Color.red(color1) - Color.red(color2);
        int g = Color.green(color1) - Color.green(color2);
        int b = Color.blue(color1) - Color.blue(color2);
        return (int) Math.sqrt(r * r + g * g + b * b);
    }

    /**
     * The palette's main colours, always seven entries, any of them null when the picture lacks
     * it: vibrant, dark vibrant, light vibrant, muted, dark muted, light muted, dominant.
     */
    public static List<androidx.palette.graphics.Palette.Swatch> getMajorColors(androidx.palette.graphics.Palette palette) {
        List<androidx.palette.graphics.Palette.Swatch> swatches = new ArrayList<>();
        swatches.add(palette.getVibrantSwatch());
        swatches.add(palette.getDarkVibrantSwatch());
        swatches.add(palette.getLightVibrantSwatch());
        swatches.add(palette.getMutedSwatch());
        swatches.add(palette.getDarkMutedSwatch());
        swatches.add(palette.getLightMutedSwatch());
        swatches.add(palette.getDominantSwatch());
        return swatches;
    }

    // ---------------------------------------------------------------- request params and signatures

    public static LinkedHashMap<String, String> getCommonParams(Context context) {
        // Insertion order is kept, so query strings list these in this order; signatures do not
        // depend on it, since sortedValues sorts by key.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("client", "1");
        // Seconds, not milliseconds.
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("uid", getUID(context));
        params.put("uuid", getUUID(context));
        params.put("v", getVersionName(context));
        // e.g. "android11" for system release 11.
        params.put("sv", "android" + Build.VERSION.RELEASE);
        params.put("channel", BaseUtils.getChannelNumAll(context));
        params.put("identity", String.valueOf(getV10Identity()));
        return params;
    }

    public static LinkedHashMap<String, String> get100006CommonParams(Context context) {
        LinkedHashMap<String, String> params = getCommonParams(context);
        params.put("key", "100006");
        return params;
    }

    /**
     * c and m come first in the query, then the common params with key.
     */
    public static LinkedHashMap<String, String> get100006CommonParams(Context context, String c, String m) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("c", c);
        params.put("m", m);
        params.putAll(get100006CommonParams(context));
        return params;
    }

    public static LinkedHashMap<String, String> getWpsNetParams(Context context) {
        return getCommonParams(context);
    }

    /**
     * Keys already in params win; only missing common keys are added, after the existing ones.
     */
    public static void appendCommonParams(Context context, LinkedHashMap<String, String> params) {
        for (Map.Entry<String, String> entry : getCommonParams(context).entrySet()) {
            if (!params.containsKey(entry.getKey())) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Values only, in key order, without keys or separators; signature and sign are left out so a
     * map already carrying one can be signed again. A null value counts as "" and a null key is
     * skipped. {b=2, a=1, sign=x} gives "12".
     */
    private static String sortedValues(Map<String, String> params) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && !"signature".equals(entry.getKey()) && !"sign".equals(entry.getKey())) {
                sorted.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String value : sorted.values()) {
            sb.append(value);
        }
        return sb.toString();
    }

    public static String getSignatureWithPath(Map<String, String> params, String path, String secret) {
        String uriPath = path;
        try {
            String p = Uri.parse(path).getPath();
            if (!TextUtils.isEmpty(p)) {
                uriPath = p;
            }
        } catch (Exception ignored) {
        }
        return MD5Calculator.calculateMD5(uriPath + sortedValues(params) + secret);
    }

    public static String getSignatureWithPath(Map<String, String> params, String path, String secret, boolean fullPath) {
        if (fullPath) {
            // fullPath signs the argument unchanged, host and query included.
            return MD5Calculator.calculateMD5(path + sortedValues(params) + secret);
        }
        return getSignatureWithPath(params, path, secret);
    }

    public static String getSignature(Map<String, String> params, String secret) {
        return MD5Calculator.calculateMD5(sortedValues(params) + secret);
    }

    /**
     * Signs the entries present now, then adds the result under "signature"; entries added
     * afterwards are not covered.
     */
    public static String append10006Signature(LinkedHashMap<String, String> params) {
        String signature = getSignature(params, com.velberia.ciba.base.utils.Crypto.getCommonSecret());
        params.put("signature", signature);
        return signature;
    }

    /**
     * URL and body params are signed together (a body value replaces a URL value of the same key
     * for signing), but the signature is added to urlParams only.
     */
    public static String append10006Signature(LinkedHashMap<String, String> urlParams, LinkedHashMap<String, String> bodyParams) {
        LinkedHashMap<String, String> all = new LinkedHashMap<>(urlParams);
        all.putAll(bodyParams);
        String signature = getSignature(all, com.velberia.ciba.base.utils.Crypto.getCommonSecret());
        urlParams.put("signature", signature);
        return signature;
    }

    public static void appendCommentsSign(Context context, LinkedHashMap<String, String> params) {
        // The common params are added before signing, so they are covered; the result goes under
        // "sign".
        appendCommonParams(context, params);
        params.put("sign", getSignature(params, com.velberia.ciba.base.utils.Crypto.getCommonSecret()));
    }

    public static String getSign(String c, String type, String timestamp) {
        return BaseUtils.getSign(c, type, timestamp);
    }

    public static String getSign(String c, String type, String timestamp, String action) {
        return BaseUtils.getSign(c, type, timestamp, action);
    }

    /**
     * The parts are joined with no separator and the common secret is appended before hashing:
     * ("a", "bc") and ("ab", "c") give the same sign.
     */
    public static String getFlowersSign(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return MD5Calculator.calculateMD5(sb.append(com.velberia.ciba.base.utils.Crypto.getCommonSecret()).toString());
    }

    public static HashMap<String, String> getBaseHashMap(String c, String m, String timestamp, Context context, String key) {
        // A HashMap has no fixed order; getSignature sorts its values, so the signature does not
        // depend on it.
        HashMap<String, String> map = new HashMap<>();
        map.put("c", c);
        map.put("m", m);
        map.put("timestamp", timestamp);
        map.put("uid", getUID(context));
        map.put("uuid", getUUID(context));
        map.put("client", "1");
        map.put("key", key);
        return map;
    }

    public static String buildGetUrl(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        boolean first = !url.contains("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first) {
                sb.append('?');
                first = false;
            } else if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(toURLEncoded(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * No leading '?'; the pairs come in HashMap order.
     */
    public static String hashmapCovertToUrl(HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(toURLEncoded(entry.getValue()));
        }
        return sb.toString();
    }

    public static String hashMapCovertToAnyUrl(String baseUrl, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(baseUrl);
        // A baseUrl ending in '?' or '&' takes the first pair directly; otherwise every pair, the
        // first too, is preceded by '&'.
        boolean first = baseUrl.endsWith("?") || baseUrl.endsWith("&");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(entry.getKey()).append('=').append(toURLEncoded(entry.getValue()));
        }
        return sb.toString();
    }

    public static String enEncrypt(String data, String key) {
        return BaseUtils.enEncrypt(data, key);
    }

    public static String desEncrypt(String data, String key) {
        return BaseUtils.desEncrypt(data, key);
    }

    // ---------------------------------------------------------------- network

    public static boolean isNetConnect(Context context) {
        return BaseUtils.isNetConnect(context);
    }

    public static boolean isNetConnectNoMsg(Context context) {
        return BaseUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkEnable(Context context) {
        return BaseUtils.isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        return BaseUtils.isWifiConnected(context);
    }

    public static boolean isNetWifi(Context context) {
        return BaseUtils.isWifiConnected(context);
    }

    public static boolean is2GConnect(Context context) {
        // Uses getNetworkType, so only the five subtypes listed in getMobileNetType count as 2G.
        return "2G".equals(getNetworkType(context));
    }

    public static boolean isConnect2g(Context context) {
        return is2GConnect(context);
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Every connected type other than wifi is classified by its mobile subtype.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        return getMobileNetType(context);
    }

    public static String getMobileNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            return "NONE";
        }
        // Any subtype not listed, unknown included, counts as 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "3G";
        }
    }

    public static String getDNS(int index) {
        return BaseUtils.getDNS(index);
    }

    public static void startSettings(Context context) {
        BaseUtils.startSettings(context);
    }

    /**
     * Fire-and-forget GET: only the response code is read, the body is ignored and failures are
     * only logged. Returns at once; an empty url does nothing.
     */
    public static void doConnect(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CONNECT_EXECUTOR.execute(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                // 10 seconds each for connecting and for reading.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.getResponseCode();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    public static void processShowUrl(List<String> urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            doConnect(url);
        }
    }

    public static void processShowUrl(String url) {
        doConnect(url);
    }

    public static void processClickUrl(String url) {
        doConnect(url);
    }

    /**
     * Click urls are requested the same way as show urls.
     */
    public static void processClickUrl(List<String> urls) {
        processShowUrl(urls);
    }

    public static boolean saveNetFile2SDCard(String url, String dir, String fileName) {
        return BaseUtils.saveNetFile2SDCard(url, dir, fileName);
    }

    /**
     * Blocks the calling thread on the network; null on failure or when the data is no image.
     */
    public static Bitmap downloadImage(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static Bitmap getUrlimg(String url, String name, String dir) {
        File file = new File(dir, name);
        // A cached file that does not decode is downloaded again and overwritten.
        if (file.exists()) {
            Bitmap cached = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (cached != null) {
                return cached;
            }
        }
        Bitmap bitmap = downloadImage(url);
        if (bitmap != null) {
            // Saved as PNG whatever the extension of name.
            savePic(bitmap, file.getAbsolutePath());
        }
        return bitmap;
    }

    /**
     * The decoded lock screen pictures by file, kept while the lock screen is open.
     */
    private static final Map<String, Bitmap> LOCK_BITMAPS = new HashMap<>();

    /**
     * Shows the lock screen picture of the file path in view, decoding each file once.
     */
    public static void setBitmapFromFileForLock(ImageView view, String path) {
        Bitmap bitmap;
        synchronized (LOCK_BITMAPS) {
            bitmap = LOCK_BITMAPS.get(path);
            // A recycled bitmap cannot be drawn, so the file is decoded again.
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = BitmapFactory.decodeFile(path);
                // A file that does not decode leaves view unchanged and caches nothing.
                if (bitmap == null) {
                    return;
                }
                LOCK_BITMAPS.put(path, bitmap);
            }
        }
        // Set outside the lock, so a slow view does not hold up other callers.
        view.setImageBitmap(bitmap);
    }

    /**
     * Lets go of the lock screen pictures once the lock screen is closed.
     */
    public static void clearAllBitmap() {
        synchronized (LOCK_BITMAPS) {
            // Only drops the references; bitmaps in use are not recycled here.
            LOCK_BITMAPS.clear();
        }
    }

    // ---------------------------------------------------------------- screen and views

    public static int dip2px(Context context, float dp) {
        // +0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float dip2pxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(float dp, Context context) {
        // applyDimension followed by a cast cuts down instead of rounding: 27.5 gives 27, unlike
        // dip2px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dpToSp(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Converts dp to sp so the text keeps its dp size whatever the font scale: density 2,
        // scaledDensity 2.5 makes 10 dp into 8 sp.
        return dp * metrics.density / metrics.scaledDensity;
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static DisplayMetrics getScreenMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Diagonal in inches from pixels and physical dpi: 1080 × 1920 at 440 dpi gives about 5.0.
     */
    public static double getScreenSize(Context context) {
        DisplayMetrics metrics = getScreenMetrics(context);
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(width * width + height * height);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the system has no such dimension.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // The system flag wins; without it, a device with neither a menu key nor a back key is
        // taken to have an on-screen bar.
        if (id > 0) {
            return res.getBoolean(id);
        }
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }

    public static int getVirtualBarHeigh(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        DisplayMetrics real = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(real);
        DisplayMetrics shown = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(shown);
        // Full display height minus the height apps get; never below 0.
        return Math.max(0, real.heightPixels - shown.heightPixels);
    }

    public static boolean hasNotchInScreen(Context context) {
        return getNotchSize(context)[1] > 0;
    }

    public static int[] getNotchSize(Context context) {
        int height = 0;
        // Only an Activity on API 28 and up can report a cutout; the insets exist only once its
        // window is attached, so earlier calls give 0.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = ((Activity) context).getWindow();
            if (window != null && window.getDecorView().getRootWindowInsets() != null
                    && window.getDecorView().getRootWindowInsets().getDisplayCutout() != null) {
                height = window.getDecorView().getRootWindowInsets().getDisplayCutout().getSafeInsetTop();
            }
        }
        // Always {0, top cutout height}; only index 1 carries a value.
        return new int[]{0, height};
    }

    public static boolean needTranslucentStatusBar() {
        // API 19 and up.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static void applyTransparentStatusbar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Content is laid out under the status bar, so callers must offset it, e.g. with
        // changeViewPadding.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }

    public static void changeViewPadding(View view) {
        if (view == null || !needTranslucentStatusBar()) {
            return;
        }
        // Adds to the current top padding rather than setting it, so every call adds the status
        // bar height again.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(view.getContext()),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void changeActivityContentPadding(Activity activity) {
        changeViewPadding(activity.findViewById(android.R.id.content));
    }

    public static boolean isLandScape(Activity activity) {
        return activity != null && activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTablet(Context context) {
        // LARGE and XLARGE count; the size constants are ordered, hence the >=.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isDarkMode() {
        return BaseUtils.getDarkMode(app());
    }

    public static void clearActivityAnimation(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }

    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        // Posted so the hit rect is read after layout. A parent has one touch delegate, so
        // expanding a second child of the same parent replaces the first.
        parent.post(() -> {
            Rect bounds = new Rect();
            view.setEnabled(true);
            view.getHitRect(bounds);
            bounds.top -= top;
            bounds.bottom += bottom;
            bounds.left -= left;
            bounds.right += right;
            parent.setTouchDelegate(new android.view.TouchDelegate(bounds, view));
        });
    }

    public static void disLongClick(TextView textView) {
        // The listener consumes long presses, so no selection or copy menu opens.
        textView.setOnLongClickListener(v -> true);
        textView.setLongClickable(false);
    }

    public static void showSoftInput(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * In screen coordinates: right-aligned to the screen, below the anchor unless the space under
     * it is smaller than the content. Screen height 2000, anchor at y 1800 with height 100,
     * content 300 high: 100 < 300, so y is 1500.
     */
    public static int[] calculatePopWindowPos(View anchorView, View contentView) {
        int[] windowPos = new int[2];
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchorView.getHeight();
        DisplayMetrics metrics = getScreenMetrics(anchorView.getContext());
        // Measured without bounds, so contentView needs a size of its own.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int windowHeight = contentView.getMeasuredHeight();
        int windowWidth = contentView.getMeasuredWidth();
        boolean showUp = metrics.heightPixels - anchorLoc[1] - anchorHeight < windowHeight;
        windowPos[0] = metrics.widthPixels - windowWidth;
        windowPos[1] = showUp ? anchorLoc[1] - windowHeight : anchorLoc[1] + anchorHeight;
        return windowPos;
    }

    // ---------------------------------------------------------------- clipboard, packages, system pages

    public static ClipboardManager getClipboard(Context context) {
        return BaseUtils.getClipboard(context);
    }

    public static void setClipboard(ClipboardManager manager, String text, Context context) {
        BaseUtils.setClipboard(manager, text, context);
    }

    public static void setClipboard(ClipboardManager manager, String text, Context context, boolean showToast) {
        BaseUtils.setClipboard(manager, text, context, showToast);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return BaseUtils.isAppInstalled(context, packageName);
    }

    public static boolean isApkInstalled(String packageName) {
        // An empty package name is false without asking the package manager.
        return !TextUtils.isEmpty(packageName) && BaseUtils.isAppInstalled(app(), packageName);
    }

    public static void openWeiXin(Context context) {
        BaseUtils.openWeiXin(context);
    }

    public static void openQQ(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
        if (intent == null) {
            return;
        }
        // Starting an activity from a context that is no activity needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * false when the package is not installed or has no launcher activity.
     */
    public static boolean launchApkForPackageName(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public static boolean launchApkForScheme(Context context, String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        // Checked first, so a scheme no app handles gives false instead of an exception.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static Intent getMarketIntent(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Always NEW_TASK, so any context can start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void jumpAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showApplicationSettingInterface(Context context) {
        jumpAppSetting(context);
    }

    public static boolean checkNotificationPermission() {
        return NotificationManagerCompat.from(app()).areNotificationsEnabled();
    }

    public static void cancelNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // On newer systems this list holds only the app's own services.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static void collapseStatusBar(Context context) {
        try {
            // Reflection on a hidden system method; any failure is only logged.
            Object service = context.getSystemService("statusbar");
            if (service != null) {
                service.getClass().getMethod("collapsePanels").invoke(service);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- device

    public static String getVersionName(Context context) {
        return BaseUtils.getVersionName(context);
    }

    public static String inquireDevicesType() {
        return DeviceUtils.inquireDevicesType();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static boolean isMiuiSystem() {
        // True when the system sets this property to a non-empty value.
        return !TextUtils.isEmpty(DeviceUtils.getSystemProperties("ro.miui.ui.version.name"));
    }

    public static String getCpuName() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                // The first "Hardware" or "model name" line, text after ':'; Build.HARDWARE when
                // neither is found or the file cannot be read.
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return Build.HARDWARE;
    }

    public static String getCpuPlatformType() {
        // Only the first supported ABI counts. x86_64 is tested before x86 because "x86" is its
        // prefix; "armeabi" and "armeabi-v7a" both give armeabi-v7a; an unknown ABI gives "".
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        if (abi.startsWith("arm64")) {
            return "arm64-v8a";
        }
        if (abi.startsWith("armeabi")) {
            return "armeabi-v7a";
        }
        if (abi.startsWith("x86_64")) {
            return "x86_64";
        }
        if (abi.startsWith("x86")) {
            return "x86";
        }
        return "";
    }

    public static String getZiplist() {
        return getCpuPlatformType();
    }

    /**
     * The OCR engine package for this device's platform; it unpacks into the getZiplist() folder
     * (engine library and db/). The engine files are served under the same folder one by one.
     */
    public static String getZipDownUrl() {
        // An unknown platform gives an empty name, a path ending in "/.zip".
        return com.velberia.ciba.base.utils.UrlConst.DOWNLOAD_URL + "/mobile/android/hanvonocr3/" + getZiplist() + ".zip";
    }

    public static long getInstallTime() {
        try {
            PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
            // Seconds since the epoch; 0 when the package info cannot be read.
            return info.firstInstallTime / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean getPreload(Context context) {
        return BaseUtils.getPreload(context);
    }

    // ---------------------------------------------------------------- storage and files

    public static boolean getSDCardStatus() {
        return BaseUtils.getSDCardStatus();
    }

    public static long getAvailableExternalMemorySize() {
        return BaseUtils.getAvailableExternalMemorySize();
    }

    public static int getFreeSpaceOfSDCard() {
        if (!getSDCardStatus()) {
            return -1;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Whole MB, cut down: 1.9 MB gives 1. -1 above means not mounted.
        return (int) (stat.getAvailableBytes() / (1024 * 1024));
    }

    public static boolean isFileExist(String path) {
        return BaseUtils.isFileExist(path);
    }

    public static String getFileMD5(File file) {
        return MD5Calculator.getFileMD5(file);
    }

    public static void clearCache(String dirPath) {
        File dir = new File(dirPath);
        // Deletes the contents depth first, since a directory must be empty to be deleted; dirPath
        // itself stays. A missing or unreadable directory does nothing.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearCache(file.getAbsolutePath());
            }
            file.delete();
        }
    }

    /**
     * Failures are only logged, so the caller cannot tell a partial copy from a full one.
     */
    public static void copyStream(InputStream in, OutputStream out) {
        try {
            StreamUtils.copyStream(in, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fileChannelCopy(File source, File target, boolean toDelete) {
        FileUtils.fileChannelCopy(source, target, toDelete);
    }

    public static boolean saveStreamToFile(com.velberia.bean.SpeakBean bean, String path) {
        // false when bean has no stream or writing fails; parent directories are created first.
        if (bean == null || bean.getIs() == null) {
            return false;
        }
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            OutputStream out = new FileOutputStream(file);
            StreamUtils.copyStream(bean.getIs(), out);
            out.close();
            bean.getIs().close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void writelog(String content, String fileName) {
        try {
            // Appends one timestamped line to fileName in the external files dir, or the internal
            // one when no external storage is available.
            File dir = app().getExternalFilesDir(null);
            if (dir == null) {
                dir = app().getFilesDir();
            }
            FileWriter writer = new FileWriter(new File(dir, fileName), true);
            writer.write(getFormattedDateStr("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()) + " " + content + "\n");
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String trimFileNameSuffix(String fileName) {
        if (fileName == null) {
            return null;
        }
        int index = fileName.lastIndexOf('.');
        // Cuts at the last dot: "a.b.txt" gives "a.b"; a leading dot (".nomedia") or no dot leaves
        // the name whole.
        return index > 0 ? fileName.substring(0, index) : fileName;
    }

    public static String getMIMEType(File file) {
        String name = file.getName();
        int index = name.lastIndexOf('.');
        String type = null;
        if (index >= 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(index + 1).toLowerCase(Locale.ROOT));
        }
        return type == null ? "*/*" : type;
    }

    // ---------------------------------------------------------------- bitmaps

    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The centre square of the shorter side: 200 × 100 becomes 100 × 100, taken from x 50.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The circle must be drawn before SRC_IN is set, or the bitmap is not masked.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    public static Bitmap createRoundConerImage(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Drawn at full size, so radius is in pixels of bitmap.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    public static Bitmap getBitmapFromFile(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    public static boolean savePic(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String saveBitmap(Context context, Bitmap bitmap) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        String path = new File(dir, "share_" + System.currentTimeMillis() + ".png").getAbsolutePath();
        return savePic(bitmap, path) ? path : null;
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, float width, float height) {
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Scales to exactly width × height; the aspect ratio is not kept.
        matrix.postScale(width / bitmap.getWidth(), height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap compressPictures(Bitmap bitmap, float width, float height, int rotate) {
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postScale(width / bitmap.getWidth(), height / bitmap.getHeight());
        // Rotates after scaling, so width and height are the size before rotating: a 100 × 50
        // target turned 90° comes out 50 × 100.
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * first above second, both left-aligned; the narrower one leaves a transparent strip to its
     * right.
     */
    public static Bitmap addBitmap(Bitmap first, Bitmap second) {
        int width = Math.max(first.getWidth(), second.getWidth());
        Bitmap result = Bitmap.createBitmap(width, first.getHeight() + second.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, 0, first.getHeight(), null);
        return result;
    }

    public static Bitmap stringtoBitmap(String base64) {
        try {
            // Malformed base64 or bytes that do not decode as an image give null.
            byte[] bytes = android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The decor view must be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // ---------------------------------------------------------------- dates and times

    public static String getFormattedDateStr(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String getCurrentDate() {
        return getCurrentDate("yyyy-MM-dd");
    }

    public static String getCurrentDate(String pattern) {
        return getFormattedDateStr(pattern, System.currentTimeMillis());
    }

    public static String getDateline() {
        return getFormattedDateStr("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }

    public static String getStrDateFromTime(long time) {
        return getStrDateFromTime(time, "yyyy-MM-dd");
    }

    public static String getStrDateFromTime(long time, String pattern) {
        // Values below 10^11 are read as seconds: 1600000000 is multiplied by 1000, while
        // 1600000000000 is used as milliseconds.
        long millis = time < 100000000000L ? time * 1000L : time;
        return getFormattedDateStr(pattern, millis);
    }

    public static String getStrDateFromString(int daysAgo) {
        return BaseUtils.getStrDateFromString(daysAgo);
    }

    /**
     * type 1 gives the same day, 2 the next, 0 the day before; months and years roll over. A date
     * that does not parse as yyyy-MM-dd comes back unchanged.
     */
    public static String getStrDateFromString(String date, int type) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            calendar.add(Calendar.DAY_OF_MONTH, type - 1);
            return format.format(calendar.getTime());
        } catch (Exception e) {
            return date;
        }
    }

    public static String getDateFromTimestamp(String seconds) {
        try {
            // seconds as decimal text; anything that does not parse comes back as it came.
            return getFormattedDateStr("yyyy-MM-dd", Long.parseLong(seconds.trim()) * 1000L);
        } catch (Exception e) {
            return seconds;
        }
    }

    public static String getDateFromTimestampLiving(String seconds) {
        try {
            return getFormattedDateStr("MM月dd日 HH:mm", Long.parseLong(seconds.trim()) * 1000L);
        } catch (Exception e) {
            return seconds;
        }
    }

    public static String formatTime(long millis, String pattern) {
        return getFormattedDateStr(pattern, millis);
    }

    public static String formatTime(long millis, String pattern, String timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        return format.format(new Date(millis));
    }

    public static boolean isToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(millis);
        // Compares year and day of year in the device's time zone.
        return now.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    public static long getTimestampOnlyDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Today's midnight in seconds, not milliseconds.
        return calendar.getTimeInMillis() / 1000;
    }

    public static String getTimeDistance(long millis) {
        // Seconds ago: under 60 "刚刚", then whole minutes, hours, and days up to 29; from 30 days
        // the date. 90 s gives "1分钟前"; a time in the future also gives "刚刚".
        long diff = (System.currentTimeMillis() - millis) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 86400 * 30) {
            return diff / 86400 + "天前";
        }
        return getFormattedDateStr("yyyy-MM-dd", millis);
    }

    public static String formatSeconds(long seconds, boolean withHour) {
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        // Hours show when asked for or when there are any: 3725 s gives "01:02:05", 125 s gives
        // "02:05".
        if (withHour || h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    public static String formatSeconds(int seconds, boolean withHour, boolean chinese, boolean withSecondUnit) {
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // 3725 s gives "1小时2分5秒" with the second unit and "1小时2分" without it.
        if (chinese) {
            StringBuilder sb = new StringBuilder();
            if (withHour || h > 0) {
                sb.append(h).append("小时");
            }
            sb.append(m).append("分");
            if (withSecondUnit) {
                sb.append(s).append("秒");
            }
            return sb.toString();
        }
        return formatSeconds((long) seconds, withHour);
    }

    public static String convertSecondsToMins(int seconds) {
        // Rounds up: 61 s gives "2", 60 s gives "1".
        return String.valueOf((seconds + 59) / 60);
    }

    public static String parseAudioTime(long millis) {
        // Cut down to whole seconds: 61999 ms gives "01:01".
        return formatSeconds(millis / 1000, false);
    }

    // ---------------------------------------------------------------- ad parameters and reports

    public static Map<String, String> getAllThirdAdParams() {
        Context context = app();
        Map<String, String> params = new HashMap<>();
        // The app context's display metrics; the map is new on each call.
        DisplayMetrics metrics = getScreenMetrics(context);
        params.put("os", "android");
        params.put("osv", Build.VERSION.RELEASE);
        params.put("make", Build.MANUFACTURER);
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("sw", String.valueOf(metrics.widthPixels));
        params.put("sh", String.valueOf(metrics.heightPixels));
        params.put("network", getNetworkType(context));
        params.put("package", context.getPackageName());
        params.put("app_version", getVersionName(context));
        return params;
    }

    public static io.reactivex.Observable<Map<String, String>> getAllThirdAdParamsObservable() {
        // Built on an io thread on each subscription and delivered on the main thread.
        return io.reactivex.Observable.fromCallable(Utils::getAllThirdAdParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static void processShowUrl(com.velberia.adstream.bean.ADStreamBean bean) {
        if (bean != null) {
            processShowUrl(bean.showUrlList);
        }
    }

    public static void processClickUrl(com.velberia.adstream.bean.ADStreamBean bean) {
        if (bean != null) {
            // Click urls are requested like show urls, one GET each.
            processShowUrl(bean.clickUrlList);
        }
    }

    public static void processLinkMeJumpSuccessUrl(com.velberia.adstream.bean.ADStreamBean bean) {
        if (bean != null) {
            processShowUrl(bean.linkedMeJumpSuccessUrl);
        }
    }

    public static void processLinkMeJumpFailedUrl(com.velberia.adstream.bean.ADStreamBean bean) {
        if (bean != null) {
            processShowUrl(bean.linkedMeJumpFailedUrl);
        }
    }

    public static void sendStatic(Map<String, ?> params) {
        if (params == null) {
            return;
        }
        // Common params first; a key in params replaces the common one. Values pass through
        // String.valueOf, so null becomes "null".
        LinkedHashMap<String, String> query = getCommonParams(app());
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            query.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        doConnect(buildGetUrl(com.velberia.ciba.base.utils.UrlConst.REPORT_URL + "/statistic", query));
    }

    public static void sendStaticV10(String event, String value) {
        // A TreeMap, so the three keys go out in key order.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("event", event);
        map.put("value", value);
        map.put("identity", getV10IdentityString());
        sendStatic(map);
    }

    // ---------------------------------------------------------------- navigation

    private static void start(Context context, Intent intent) {
        // NEW_TASK for a context that is no activity; a failure to start, e.g. a wrong class name,
        // is only logged.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Intent activityIntent(Context context, String className) {
        // The page is named by class within this app's package; a wrong name fails only when
        // started.
        return new Intent().setClassName(context.getPackageName(), className);
    }

    private static boolean openWeb(Context context, String url, String finalUrl, long admobId) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = activityIntent(context, "com.velberia.BaseWebActivity");
        intent.putExtra("web_bean", webBean(url));
        intent.putExtra("final_url", finalUrl);
        intent.putExtra("admob_id", admobId);
        start(context, intent);
        return true;
    }

    /** BaseWebActivity reads the page to open from a WebBean under "web_bean". */
    private static com.velberia.bean.WebBean webBean(String url) {
        com.velberia.bean.WebBean bean = new com.velberia.bean.WebBean();
        bean.url = url;
        return bean;
    }

    /**
     * Opens a page from a command: either a URL, or "{activity:full.class.Name,key:value,...}"
     * whose other entries become string extras.
     */
    public static void startTransaction(Context context, String command) {
        if (TextUtils.isEmpty(command)) {
            return;
        }
        String trimmed = command.trim();
        if (!trimmed.startsWith("{")) {
            openWeb(context, trimmed, "", 0);
            return;
        }
        try {
            // Every key other than activity becomes a string extra: {"activity":"a.B","n":3} puts
            // "n" as "3". _statistic_flag is passed on as an extra too, and also counted.
            org.json.JSONObject object = new org.json.JSONObject(trimmed);
            String activity = object.optString("activity");
            if (TextUtils.isEmpty(activity)) {
                return;
            }
            Intent intent = activityIntent(context, activity);
            java.util.Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!"activity".equals(key)) {
                    intent.putExtra(key, object.optString(key));
                }
            }
            String flag = object.optString("_statistic_flag");
            if (!TextUtils.isEmpty(flag)) {
                addIntegerTimesAsync(context, flag, 1);
            }
            start(context, intent);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Jump types: -1 opens the deep link given as the fourth argument, 0 opens the url in the
     * web page, 1 runs it as a {@link #startTransaction} command, anything else hands the url to
     * the system.
     */
    public static boolean urlJump(Context context, int jumpType, String url, String extra, long id) {
        return urlJump(context, jumpType, url, extra, id, true);
    }

    /**
     * report counts each jump under "url_jump_type_" plus the type, e.g. url_jump_type_0.
     */
    public static boolean urlJump(Context context, int jumpType, String url, String extra, long id, boolean report) {
        if (context == null) {
            return false;
        }
        if (report) {
            addIntegerTimesAsync(context, "url_jump_type_" + jumpType, 1);
        }
        switch (jumpType) {
            case -1:
                // For -1 the url is ignored and extra is the deep link.
                return launchApkForScheme(context, extra);
            case 0:
                // For 0 extra is the final url handed to the web page and id its admob id.
                return openWeb(context, url, extra, id);
            case 1:
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                startTransaction(context, url);
                return true;
            default:
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                // Opens with whatever app handles the url.
                start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
        }
    }

    public static boolean urlJumpType0(Context context, String url, String finalUrl, long id) {
        return urlJump(context, 0, url, finalUrl, id);
    }

    public static boolean urlJumpType1(Context context, String command) {
        return urlJump(context, 1, command, "", 0);
    }

    public static boolean urlJumpVipWeb(Context context, int jumpType, String url, String extra, long id) {
        // Type 0 with a url opens the vip center page instead of the plain web page; every other
        // case goes through urlJump.
        if (jumpType == 0 && !TextUtils.isEmpty(url)) {
            Intent intent = activityIntent(context, "com.velberia.VipCenterWebActivity");
            intent.putExtra("url", url);
            start(context, intent);
            return true;
        }
        return urlJump(context, jumpType, url, extra, id);
    }

    public static void jumpToTaobao(Context context, String url) {
        // Only an http or https scheme is swapped; when no app takes the swapped link, the page
        // opens in the web view.
        if (!launchApkForScheme(context, url.replaceFirst("^https?://", "taobao://"))) {
            openWeb(context, url, "", 0);
        }
    }

    public static void showNoLoginNoSyncHint(Context context) {
        // Shown only while not logged in.
        if (!isLogin(context)) {
            android.widget.Toast.makeText(context.getApplicationContext(), "登录后生词本可同步到云端", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One filter for all the listed media actions, so a receiver registered with it gets each of
     * them.
     */
    public static android.content.IntentFilter getListeningRadioIntentFilter() {
        android.content.IntentFilter filter = new android.content.IntentFilter();
        for (String action : new String[]{"media_action_play", "media_action_pause", "media_action_pause_play",
                "media_action_stop", "media_action_destroy", "media_action_play_next", "media_action_play_pre",
                "media_action_refresh_ui", "media_action_download_complete", "media_action_index_play",
                "media_action_index_pause"}) {
            filter.addAction(action);
        }
        return filter;
    }

    // ---------------------------------------------------------------- comments and likes

    public static List<com.velberia.net.NameValue> createCommentPostParams(Context context, String content, String id, int zid) {
        List<com.velberia.net.NameValue> params = new ArrayList<>();
        // sign is MD5(uid + zid + id + timestamp + common secret) with no separators; the same
        // timestamp must go in the params.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        params.add(new com.velberia.net.NameValue("client", "1"));
        params.add(new com.velberia.net.NameValue("uid", getUID(context)));
        params.add(new com.velberia.net.NameValue("uuid", getUUID(context)));
        params.add(new com.velberia.net.NameValue("zid", String.valueOf(zid)));
        params.add(new com.velberia.net.NameValue("wid", id));
        params.add(new com.velberia.net.NameValue("timestamp", timestamp));
        params.add(new com.velberia.net.NameValue("sign", MD5Calculator.calculateMD5(getUID(context) + zid + id + timestamp
                + com.velberia.ciba.base.utils.Crypto.getCommonSecret())));
        return params;
    }

    public static void noteDianZan(Context context, String key, String id) {
        // Ids are kept as a comma-separated list under key, e.g. "3,7,12"; an id must not contain
        // ','.
        if (hasDianZan(context, key, id)) {
            return;
        }
        String old = getString(context, key, "");
        saveString(context, key, TextUtils.isEmpty(old) ? id : old + "," + id);
    }

    public static boolean hasDianZan(Context context, String key, String id) {
        // Whole ids only: "1" is not found in "12,31". An empty id is never found.
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        for (String one : getString(context, key, "").split(",")) {
            if (id.equals(one)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- e-book files

    public static boolean judgeEbookExist(String bookId, String title) {
        // Either file name counts: the MD5 of the title, or the title itself, each followed by "_"
        // and bookId.
        return new File(Const.DICT_BOOK + MD5Calculator.calculateMD5(title) + "_" + bookId).exists()
                || judgeNormalBookExist(bookId, title);
    }

    public static boolean judgeNormalBookExist(String bookId, String title) {
        return new File(Const.DICT_BOOK + title + "_" + bookId).exists();
    }

    public static boolean judgeLicenseExist(String bookId, String title) {
        String uid = getUID();
        // The licence lives in a folder per uid, e.g. DICT_BOOK + uid + "/" + title + "_" + bookId
        // + "_" + uid + "_license"; both title forms are checked.
        return judgeMD5LicenseExist(bookId, title)
                || new File(Const.DICT_BOOK + uid + File.separator + title + "_" + bookId + "_" + uid + "_license").exists();
    }

    public static boolean judgeMD5LicenseExist(String bookId, String title) {
        String uid = getUID();
        return new File(Const.DICT_BOOK + uid + File.separator + MD5Calculator.calculateMD5(title) + "_" + bookId
                + "_" + uid + "_license").exists();
    }

    // ---------------------------------------------------------------- themes

    private static int styleId(Context context, String name) {
        // 0 when no style of that name exists.
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    /**
     * The app theme: the dark one while the eye-protect mode or the system night mode is on.
     */
    public static int getTheme(Context context) {
        // The eye-protect flag 1 or the dark mode setting picks DarkTheme; a missing style falls
        // back to AppTheme, and 0 when that is missing too.
        boolean dark = getInteger(context, "eyeProtectTheme", 0) == 1 || BaseUtils.getDarkMode(context);
        int id = styleId(context, dark ? "DarkTheme" : "Theme");
        return id != 0 ? id : styleId(context, "AppTheme");
    }

    public static void setCurrentTheme(Context context) {
        int theme = getTheme(context);
        // 0 means no style was found; the current theme stays.
        if (theme != 0) {
            context.setTheme(theme);
        }
    }

    public static void setCurrentThemeTransparent(Activity activity) {
        // Like any setTheme, this must run before the activity's content view is created to take
        // effect.
        setCurrentTheme(activity);
        activity.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    // ---------------------------------------------------------------- pages

    public static void startPay(Context context, String goodName, String goodDesc, String goodPrice, String vipGoodPrice,
                                String goodId, String body, int goodType) {
        Intent intent = activityIntent(context, "com.velberia.pay.PayActivity");
        intent.putExtra("goodName", goodName);
        intent.putExtra("goodDesc", goodDesc);
        intent.putExtra("goodPrice", goodPrice);
        intent.putExtra("vipGoodPrice", vipGoodPrice);
        intent.putExtra("goodId", goodId);
        // good_type goes as a string extra, not an int.
        intent.putExtra("good_type", String.valueOf(goodType));
        intent.putExtra("body", body);
        start(context, intent);
    }

    /**
     * Starts paying for what a web page offers; params is the page's JSON with the pay page's
     * fields (goodName, goodDesc, goodPrice, vipGoodPrice, goodId, good_type, body). The pay page
     * broadcasts "buy_success" once the purchase went through.
     */
    public static void pay(Context context, String params) {
        try {
            // Params that are no JSON are logged and nothing opens; missing fields become "" and
            // good_type 0.
            JSONObject json = new JSONObject(params);
            startPay(context, json.optString("goodName"), json.optString("goodDesc"), json.optString("goodPrice"),
                    json.optString("vipGoodPrice"), json.optString("goodId"), json.optString("body"),
                    json.optInt("good_type"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the Oxford dictionary's purchase page when no promotion of the server is at hand.
     */
    public static void showOxfordAdmobLocalDialog(final Context context) {
        com.velberia.comui.OxfordAdmobDialog dialog = new com.velberia.comui.OxfordAdmobDialog(context);
        // The purchase page opens as a startTransaction command, i.e. as a web page.
        dialog.setOnOkClickListener(() -> startTransaction(context, com.velberia.ciba.base.utils.UrlConst.OXFORD_URL
                + "/index.php?c=page_open&m=showbuy&uid=" + getUID() + "&client=1&v=" + getVersionName(context)));
        dialog.show();
        dialog.setSyncTitle("牛津词典需购买后使用");
    }

    /**
     * The promotion shown on the Oxford pages at position. Promotions are an ad service, which
     * this build has none of: no promotion is loaded, so the callers keep their local dialog.
     */
    public static void getOxfordAdmob(Context context, com.velberia.interfaces.IOnOxfordAdmobLoadedListener listener,
                                      String position) {
    }

    /**
     * Translates text between two languages (codes as the client translate API takes them);
     * callBack gets the translation in result, or null when it failed.
     */
    public static void translate(String text, String from, String to, Context context,
                                 final com.velberia.interfaces.OnTranslateFinish callBack) {
        // callBack must not be null; it gets null on a request error, on unparsable JSON, or on a
        // result other than status 1 with type 0.
        new com.velberia.ciba.base.net.BaseHttpHelper().translate(text, from, to,
                new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        callBack.onTranslateFinish(null);
                    }

                    @Override
                    public void onResponse(String response) {
                        com.velberia.bean.TranslateBean bean = null;
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.optInt("status", -1) == 1 && json.optInt("type") == 0) {
                                bean = new com.velberia.bean.TranslateBean();
                                // The translation is the "out" field of "content".
                                bean.result = json.getJSONObject("content").optString("out");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callBack.onTranslateFinish(bean);
                    }
                });
    }

    public static void startNewPay(Context context, String goodName, String goodDesc, String goodPrice, String vipGoodPrice,
                                   String goodId, String body, int goodType, String extra) {
        Intent intent = activityIntent(context, "com.velberia.pay.PayActivity");
        intent.putExtra("goodName", goodName);
        intent.putExtra("goodDesc", goodDesc);
        intent.putExtra("goodPrice", goodPrice);
        intent.putExtra("vipGoodPrice", vipGoodPrice);
        intent.putExtra("goodId", goodId);
        intent.putExtra("good_type", String.valueOf(goodType));
        intent.putExtra("body", body);
        // As startPay, with extra passed on under "extra".
        intent.putExtra("extra", extra);
        start(context, intent);
    }

    public static void startCourseDetailActivity(Context context, String courseId, String title) {
        startCourseDetailActivity(context, courseId, title, "");
    }

    public static void startCourseDetailActivity(Context context, String courseId, String title, String from) {
        Intent intent = activityIntent(context, "com.velberia.course.CourseDetailActivity");
        intent.putExtra("courseId", courseId);
        intent.putExtra("title", title);
        intent.putExtra("from", from);
        start(context, intent);
    }

    public static void startDakaActivity(Context context, String uid, int userType) {
        Intent intent = activityIntent(context, "com.velberia.daka.DakaActivity");
        intent.putExtra("uid", uid);
        intent.putExtra("user_type", userType);
        start(context, intent);
    }

    public static void showBoundActivity(Context context, String tip) {
        Intent intent = activityIntent(context, "com.velberia.BindingTelephoneActivity");
        intent.putExtra("tip", tip);
        start(context, intent);
    }

    public static void startTaskActivity(Context context, int goodId, int goodType, int price, String title) {
        Intent intent = activityIntent(context, "com.velberia.task.TaskActivity");
        intent.putExtra("goodId", goodId);
        intent.putExtra("goodType", goodType);
        intent.putExtra("price", price);
        intent.putExtra("title", title);
        start(context, intent);
    }

    public static void startFullAnalysisListenReadActivity(Context context, String title, String url, int index) {
        Intent intent = activityIntent(context, "com.velberia.cet.CetFullAnalysisActivity");
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("index", index);
        intent.putExtra("mode", 0); // CetFullAnalysisActivity.MODE_READ
        start(context, intent);
    }

    /**
     * The full analysis of the translation and writing parts.
     */
    public static void startFullAnalysisTranslateWriteActivity(Context context, String title, String url) {
        Intent intent = activityIntent(context, "com.velberia.cet.CetFullAnalysisActivity");
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("mode", 1); // CetFullAnalysisActivity.MODE_WRITIE
        start(context, intent);
    }

    public static void startListeningInfoActivity(Context context, com.velberia.bean.VoalistItembean bean, int from) {
        startListeningInfoActivity(context, bean, from, false);
    }

    public static void startListeningInfoActivity(Context context, com.velberia.bean.VoalistItembean bean, int from,
                                                  boolean isAutoPlay) {
        startListeningInfoActivity(context, bean, from, isAutoPlay, true);
    }

    /**
     * Opens the listening page of bean. from says where it was opened: 3 the favourites, 4 the
     * today list, 5 the listening main page list (the last two are the fromType the page
     * compares).
     */
    public static void startListeningInfoActivity(Context context, com.velberia.bean.VoalistItembean bean, int from,
                                                  boolean isAutoPlay, boolean nextEnable) {
        if (bean == null) {
            return;
        }
        Intent intent = activityIntent(context, "com.velberia.listening.ListeningInfoEntryActivity");
        intent.putExtra("bean", bean.jsonString);
        // fromType is set only for 4 and 5; other values send none.
        if (from == 4) {
            intent.putExtra("fromType", "todaylist");
        } else if (from == 5) {
            intent.putExtra("fromType", "listenmainpagelist");
        }
        // Only from 3 marks the page as opened from the favourites.
        intent.putExtra("fromfav", from == 3);
        intent.putExtra("is_high_score", bean.isHighScore);
        intent.putExtra("publication", bean.publication);
        intent.putExtra("isAutoPlay", isAutoPlay);
        intent.putExtra("next_enable", nextEnable);
        start(context, intent);
    }

    /**
     * Puts the book at the top of the recently read books, as a new book not yet opened.
     */
    public static void addWatchingNovel(Context context, int bookId, String title, String titleCh, String cover) {
        com.velberia.sqlite.DBManage.getInstance(context).addLastWatchingNovel(context, bookId + "", title, titleCh,
                cover, 10, 0, false, 0, true, 0);
    }

    /**
     * After the book goodId has been bought: fetches its licence and then broadcasts
     * "buy_success". from says where the purchase finished (1 the alipay result, 2 the pay
     * page).
     */
    public static void checkBookAndBroadcase(String goodId, String goodsName, String goodType, String money, int from) {
        int bookId;
        try {
            // goodId must be a decimal number; anything else returns without a licence request or
            // a broadcast.
            bookId = Integer.parseInt(goodId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        // The book is named by the MD5 of goodsName, like the licence file names in
        // judgeMD5LicenseExist.
        new BookDownUtil().requestLicense(MD5Calculator.calculateMD5(goodsName), bookId, goodType, money, true);
    }

    /**
     * Puts the quick look-up entry back in the notification bar (id 810) after the meaning of a
     * word took its place there; key is the flag NotificationUtil clears when it shows a word.
     */
    public static void showNotify(Context context, String key) {
        // true means the entry is already shown, also the default for a key never set, so nothing
        // is posted.
        if (com.velberia.ciba.base.utils.SharedPreferencesHelper.getBoolean(context, key, true)) {
            return;
        }
        Intent intent = new Intent("android.intent.action.NoTitleBarVIEW");
        intent.putExtra("stytle", "bigContentView");
        intent.putExtra("action", "fast_search");
        // The fixed request code 101 with FLAG_UPDATE_CURRENT replaces the extras of the earlier
        // pending intent instead of adding another. FLAG_IMMUTABLE is required from API 31.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 101, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = notificationBuilder(context)
                .setSmallIcon(com.velberia.R.drawable.ciba_logo)
                .setContentTitle("查词")
                .setContentText("点击查词")
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(810, notification);
        // Set only after notify returned, so a failure above leaves the flag false and the next
        // call tries again.
        com.velberia.ciba.base.utils.SharedPreferencesHelper.setBoolean(context, key, true);
    }

    /**
     * Shows a message of the server ("notification:" followed by its JSON: title, content, and
     * where a tap goes, jumpType and link as in urlJump).
     */
    public static void checkNotification(Context context, String data) {
        if (data == null || !data.startsWith("notification:")) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data.substring("notification:".length()));
            String link = json.optString("link");
            Intent intent;
            // jumpType 0 opens the web page, 1 the app's launcher page, any other value the link
            // as a VIEW intent.
            if (json.optInt("jumpType") == 0) {
                intent = activityIntent(context, "com.velberia.BaseWebActivity");
                intent.putExtra("web_bean", webBean(link));
            } else if (json.optInt("jumpType") == 1) {
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            }
            // An empty link or a missing launch intent falls back to opening the app.
            if (intent == null || TextUtils.isEmpty(link)) {
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            }
            // The message's id when it has one, else the current second; equal ids replace each
            // other's notification and pending intent.
            int id = json.optInt("id", (int) (System.currentTimeMillis() / 1000));
            PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Notification notification = notificationBuilder(context)
                    .setSmallIcon(com.velberia.R.drawable.ciba_logo)
                    .setContentTitle(json.optString("title"))
                    .setContentText(json.optString("content"))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a command the server pushed ("command:" followed by a startTransaction command).
     */
    public static void checkCommand(String data) {
        if (data == null || !data.startsWith("command:")) {
            // Data without the prefix is ignored.
            return;
        }
        startTransaction(app(), data.substring("command:".length()));
    }

    private static androidx.core.app.NotificationCompat.Builder notificationBuilder(Context context) {
        // Channels exist from API 26; creating one that exists again only updates its name.
        if (Build.VERSION.SDK_INT >= 26) {
            String channelId = context.getPackageName() + ".notification";
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new android.app.NotificationChannel(channelId, "通知",
                    NotificationManager.IMPORTANCE_DEFAULT));
            return new androidx.core.app.NotificationCompat.Builder(context, channelId);
        }
        return new androidx.core.app.NotificationCompat.Builder(context);
    }

    /**
     * Binding a phone by text message: opens the messaging app for the user to send the message;
     * the result comes back to activity under requestCode.
     */
    public static void noticePrompt(Activity activity, int requestCode) {
        // An "smsto:" uri with no number, so the user picks the recipient; no app to handle it is
        // only logged.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the past exam papers' assistant under title.
     */
    public static void startAssistantActivity(Activity activity, String title) {
        Intent intent = activityIntent(activity, "com.velberia.TopicAssistantActivity");
        intent.putExtra("title", title);
        start(activity, intent);
    }

    /**
     * Opens the feedback page about the book or course title, with its name in the text.
     */
    public static void startEbookFeedback(Activity activity, String title) {
        Intent intent = activityIntent(activity, "com.velberia.feedback.activity.FeedBackActivity");
        intent.putExtra("topic_custom_content", "《" + title + "》");
        start(activity, intent);
    }

    /**
     * Reads the shortcut a module link describes: the link is "shortcut" followed by the JSON of
     * the shortcut (id, version, title, link, icon, img), like the "switch:" links beside it.
     */
    public static com.velberia.bean.ShortcutDataBean getShortcutBean(String link) {
        // link must contain '{'; everything from the first '{' on is parsed as JSON.
        return new com.google.gson.Gson().fromJson(link.substring(link.indexOf('{')),
                com.velberia.bean.ShortcutDataBean.class);
    }

    /**
     * Reports which ads of position were shown (adMap: list position to ad id). Ads are a
     * service this build has none of, so nothing is sent.
     */
    public static void sendAdJsonObject(LinkedHashMap<Integer, Integer> adMap, String position) {
    }

    /**
     * Opens the whole list of a listening category (catId in the table fromTableType) under its
     * name.
     */
    public static void startListeningMoreListActivity(Context context, String catName, int catId, String fromTableType) {
        Intent intent = activityIntent(context, "com.velberia.ListeningMoreListActivity");
        intent.putExtra("catname", catName);
        intent.putExtra("catid", catId);
        intent.putExtra("fromTableType", fromTableType);
        start(context, intent);
    }

    public static void preShowNotificationPermissionDialog(final Context context, int from) {
        // Only with an activity, since a dialog needs a window, and only while notifications are
        // off.
        if (checkNotificationPermission() || !(context instanceof Activity)) {
            return;
        }
        // Counted per from, e.g. notification_permission_dialog_2.
        addIntegerTimesAsync(context, "notification_permission_dialog_" + from, 1);
        new android.app.AlertDialog.Builder(context)
                .setMessage("打开通知，及时收到学习提醒")
                .setNegativeButton("取消", null)
                .setPositiveButton("去开启", (dialog, which) -> jumpAppSetting(context))
                .show();
    }

    // ---------------------------------------------------------------- offline dictionaries

    private static String dictKey(String dictName) {
        // Display names map to the key used in preference and file names; any other name is used
        // as given.
        if ("牛津".equals(dictName)) {
            return "oxford";
        }
        if ("柯林斯".equals(dictName)) {
            return "collins";
        }
        return dictName;
    }

    public static boolean isDictPaid(String dictName) {
        String permission = getString(app(), dictKey(dictName) + "_permission", "0");
        // Any stored value other than "0" or empty means paid.
        return !TextUtils.isEmpty(permission) && !"0".equals(permission);
    }

    public static boolean isDictExpired(String dictName) {
        long expire = getLong(app(), dictKey(dictName) + "_expire_time", 0);
        // Expiry is stored in seconds; 0 or missing means it never expires.
        return expire > 0 && expire * 1000L < System.currentTimeMillis();
    }

    public static boolean isDictDownloaded(String dictName) {
        // The file name is appended to the dictionary dir as is, e.g. "oxford.db".
        return new File(com.velberia.ciba.base.utils.StoragePathManager.getDictLoaction() + dictKey(dictName) + ".db").exists();
    }

    public static boolean isDictTypeDownloaded(String dictName) {
        return new File(com.velberia.ciba.base.utils.StoragePathManager.getDictLoaction() + dictKey(dictName) + "_type").exists();
    }

    public static boolean canUseOfflineDictionary(String dictName) {
        // Needs the db file as well; the _type file is not checked here.
        return isDictPaid(dictName) && !isDictExpired(dictName) && isDictDownloaded(dictName);
    }

    // ---------------------------------------------------------------- misc

    public static void getViewLocationInWindow(View view, com.velberia.bean.ViewLocationBean bean) {
        int[] location = new int[2];
        // Window coordinates, not screen ones.
        view.getLocationInWindow(location);
        bean.setX(location[0]);
        bean.setY(location[1]);
    }

    public static String getTips(int level) {
        // Levels 5 to 2 each have a tip; 1, 0 and anything else get the last one.
        switch (level) {
            case 5:
                return "太棒了，发音非常标准！";
            case 4:
                return "很好，继续保持！";
            case 3:
                return "不错，再接再厉！";
            case 2:
                return "还需努力，多听多练！";
            default:
                return "别灰心，再试一次吧！";
        }
    }

    public static boolean getBookIsBuy(com.velberia.bean.MyNovelBean bean) {
        // Bought by the flag or by a licence file on disk.
        return bean != null && (bean.isBuy || judgeLicenseExist(String.valueOf(bean.bookId), bean.title));
    }

    /**
     * Copies the JSON values onto the bean's public fields of the same name.
     */
    public static void setBeanFiledValue(Object bean, org.json.JSONObject json) {
        if (bean == null || json == null) {
            return;
        }
        // getFields gives public fields only, inherited ones included; static ones are skipped
        // below.
        for (java.lang.reflect.Field field : bean.getClass().getFields()) {
            String name = field.getName();
            if (!json.has(name) || java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                // Fields of other types are left as they are.
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(bean, json.optString(name));
                } else if (type == int.class || type == Integer.class) {
                    // Numbers in strings are converted, "12" gives 12; values that are no number
                    // give 0, or NaN for double and float.
                    field.set(bean, json.optInt(name));
                } else if (type == long.class || type == Long.class) {
                    field.set(bean, json.optLong(name));
                } else if (type == double.class || type == Double.class) {
                    field.set(bean, json.optDouble(name));
                } else if (type == float.class || type == Float.class) {
                    field.set(bean, (float) json.optDouble(name));
                } else if (type == boolean.class || type == Boolean.class) {
                    Object value = json.opt(name);
                    // Booleans as given; otherwise only "1" and "true" are true.
                    field.set(bean, value instanceof Boolean ? (Boolean) value : "1".equals(String.valueOf(value)) || "true".equals(String.valueOf(value)));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getCommonInferface() {
        return com.velberia.ciba.base.utils.UrlConst.DICT_MOBILE_URL + "/interface/index.php";
    }

    public static String createCommonCategeryMethodRequestUrl(Context context, String baseUrl, String c, String m, String tail) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("c", c);
        params.put("m", m);
        params.putAll(getCommonParams(context));
        String url = buildGetUrl(baseUrl, params);
        // tail is joined by exactly one '&': "x=1" and "&x=1" give the same URL.
        return TextUtils.isEmpty(tail) ? url : url + (tail.startsWith("&") ? "" : "&") + tail;
    }

    public static String createSearchIndexSuggestMethodRequestUrl(Context context, String baseUrl, String c, String m, String tail) {
        return createCommonCategeryMethodRequestUrl(context, baseUrl, c, m, tail);
    }

    public static String getMyBookSign(String key, String timestamp, String secret, String uid) {
        // The hash covers key, timestamp, uid, secret in that order, not the order of the
        // arguments.
        return MD5Calculator.calculateMD5(key + timestamp + uid + secret);
    }

    public static int getChannelNum(Context context) {
        try {
            // Digits only: "ch_1203a" gives 1203; no digits, or too many for an int, give 0.
            return Integer.parseInt(BaseUtils.getChannelNumAll(context).replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isPreloadOrGoogle() {
        return BaseUtils.getPreload(app()) || BaseUtils.isGoogleMarket();
    }

    public static String getProperty() {
        // The status bar height in pixels, as text.
        return String.valueOf(getStatusBarHeight(app()));
    }

    public static void noteLastWords(String word) {
        saveString(app(), "last_search_words", word);
    }

    public static String getDailyVoicePlayPath() {
        return Const.VOICE_DIRECTORY;
    }

    public static String getDailyVoicePlayName(String url) {
        // The same url always gives the same file name, so a downloaded file is found again.
        return MD5Calculator.calculateMD5(url) + ".mp3";
    }

    public static String getUseInfoPath() {
        return Const.CATCH_DIRECTORY + "use_info" + File.separator;
    }

    /**
     * Opens the splash screen that leads on to the main screen, passing on the extras the start
     * page was launched with (a widget launch carries some). The class is named, not referenced,
     * so this helper does not pull in the splash screen.
     */
    public static void startNewActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.velberia.StartActivity");
        Intent from = activity.getIntent();
        if (from != null && from.getExtras() != null) {
            intent.putExtras(from.getExtras());
        }
        activity.startActivity(intent);
    }

    /**
     * The speech library is downloaded (into the app's "libs" dir) when the package does not
     * bring it for this device.
     */
    public static boolean isNeedDownloadIflytekSo() {
        String nativeDir = app().getApplicationInfo().nativeLibraryDir;
        // Downloading is needed when libmsc.so is missing from the installed native library dir.
        return nativeDir == null || !new File(nativeDir, "libmsc.so").exists();
    }

    public static boolean getCibaProtocolState() {
        // false until a value is stored.
        return SharedPreferencesHelper.getBoolean(app(), "ciba_protocol_state", false);
    }

    public static org.json.JSONArray getInstallApp() {
        org.json.JSONArray array = new org.json.JSONArray();
        for (ApplicationInfo info : app().getPackageManager().getInstalledApplications(0)) {
            // Packages without the system flag only; on newer systems only packages visible to
            // this app are listed.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                array.put(info.packageName);
            }
        }
        return array;
    }

    public static String getNewVipTag(Context context) {
        int level = getVipLevel(context);
        // Level 3 gives "VIP3"; 0 and -1 give "".
        return level > 0 ? "VIP" + level : "";
    }

    public static boolean isNineDotNineVip() {
        // Stored per uid, under "nine_dot_nine_vip" followed by the uid.
        return getInteger(app(), "nine_dot_nine_vip" + getUID(), 0) == 1;
    }

    public static int getUserTranslateType(Context context) {
        // -1 until updateUserTranslateType has stored a type for this uid.
        return getInteger(context, "user_translate_type" + getUID(context), -1);
    }

    /**
     * Asks the human-translation service which kind of user is logged in (its "type": 1 a user who
     * orders translations, 2 a translator) and keeps it for getUserTranslateType.
     */
    public static void updateUserTranslateType(final Context context) {
        if (!isLogin(context)) {
            return;
        }
        final Context app = context.getApplicationContext();
        // The request runs off the calling thread; nothing is reported back.
        CONNECT_EXECUTOR.execute(() -> {
            HttpURLConnection conn = null;
            try {
                HashMap<String, String> params = getBaseHashMap("translate", "beTranslatorUrl",
                        String.valueOf(System.currentTimeMillis() / 1000), app, Const.PERSONAL_TRANSLATE_KEY);
                // All params are signed before the signature is added, and getSignature would
                // leave it out anyway.
                params.put("signature", getSignature(params, com.velberia.ciba.base.utils.Crypto.getCommonSecret()));
                // The URL ends in '?', so the first pair gets no '&'.
                conn = (HttpURLConnection) new URL(hashMapCovertToAnyUrl(Const.PERSONAL_TRANSLATE_URL + "?", params))
                        .openConnection();
                // 5 seconds each for connecting and reading.
                conn.setConnectTimeout(5 * 1000);
                conn.setReadTimeout(5 * 1000);
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return;
                }
                StringBuilder builder = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                }
                JSONObject json = new JSONObject(builder.toString());
                // Stored only when errno is "0" and type is present; otherwise the old value
                // stays.
                if ("0".equals(json.optString("errno")) && json.has("type")) {
                    saveInteger(app, "user_translate_type" + getUID(app), json.optInt("type", -1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    public static double checkCoursePrice(long discountStart, long discountEnd, double price, double discountPrice, double vipPrice) {
        // Times in seconds. The lowest price that applies wins: the discount inside its window
        // (both ends included) and the vip price for vips; prices of 0 or less are ignored. price
        // 100, discount 80 and vip 70 give a vip 70.
        long now = System.currentTimeMillis() / 1000;
        double result = price;
        if (discountStart <= now && now <= discountEnd && discountPrice > 0) {
            result = Math.min(result, discountPrice);
        }
        if (isVip() && vipPrice > 0) {
            result = Math.min(result, vipPrice);
        }
        return result;
    }

    public static java.util.regex.Matcher splitExplain(String explain) {
        // Group 1 is the part of speech with its dot, group 2 the rest: "vt. run away" gives "vt."
        // and "run away".
        return Pattern.compile("([a-z]+\\.)\\s*(.*)").matcher(explain);
    }

    /**
     * Adds the course videos of a JSON array (video objects as the server sends them) to list.
     */
    public static void parseVideoBean(List<com.velberia.bean.CourseVideoBean> list, String jsonArray) {
        try {
            List<com.velberia.bean.CourseVideoBean> videos = new com.google.gson.Gson().fromJson(jsonArray,
                    new com.google.gson.reflect.TypeToken<List<com.velberia.bean.CourseVideoBean>>() {
                    }.getType());
            if (videos != null) {
                for (int i = 0; i < videos.size(); i++) {
                    // position is the index in list, going on after the items list already held.
                    videos.get(i).position = list.size();
                    list.add(videos.get(i));
                }
            }
        } catch (com.google.gson.JsonSyntaxException e) {
            // Malformed JSON adds nothing.
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- speaking

    /**
     * Plays the offline voice of word (voiceId 31 British, 32 American); false when the local
     * voice pack has no clip for it.
     */
    public static boolean speakWord(int voiceId, String word, Context context) {
        return SpeakUtils.speakWord(voiceId, word, context);
    }

    /**
     * Plays the online voice of word of the given type, downloading it once into the voice cache.
     */
    public static void speakWord(int type, String word, Handler handler, Context context, int where, ImageView imageView) {
        SpeakUtils.speakWord(type, word, handler, context, where, imageView);
    }

    /**
     * As above; a view that is no speak icon (a text) gets no animation.
     */
    public static void speakWord(int type, String word, Handler handler, Context context, int where, View view) {
        SpeakUtils.speakWord(type, word, handler, context, where, view instanceof ImageView ? (ImageView) view : null);
    }

    public static void speakWord(int type, String word, Handler handler, Context context) {
        SpeakUtils.speakWord(type, word, handler, context, 0, null);
    }

    /**
     * Plays the voice at url through mediaPlayer, downloading it once into the voice cache.
     */
    public static void speakWord(String url, Handler handler, Context context, KMediaPlayer mediaPlayer, int where, ImageView imageView) {
        SpeakUtils.speakWord(url, handler, context, mediaPlayer, where, imageView);
    }

    public static void speakWord(String url, Handler handler, Context context, KMediaPlayer mediaPlayer, int where, View view) {
        SpeakUtils.speakWord(url, handler, context, mediaPlayer, where, view instanceof ImageView ? (ImageView) view : null);
    }

    /**
     * Plays the voice at url (or the voice file at that path) through a plain player; the url is
     * downloaded once into the voice cache.
     */
    public static void speakWord(final String url, final Handler handler, final Context context, final MediaPlayer mediaPlayer) {
        if (TextUtils.isEmpty(url) || mediaPlayer == null) {
            return;
        }
        // A url is cached as MD5(url) + ".p" in the voice dir; anything else is a local file path.
        final String path = url.startsWith("http") ? Const.VOICE_DIRECTORY + MD5Calculator.calculateMD5(url) + ".p" : url;
        final Runnable play = new Runnable() {
            @Override
            public void run() {
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A file that fails to play is deleted, so the next call downloads it again.
                    new File(path).delete();
                    SpeakUtils.tipVoiceSpeakFailed(context);
                }
            }
        };
        // A cached file plays on the calling thread; after a download, play runs through handler,
        // so handler must run on the thread that uses mediaPlayer.
        if (new File(path).exists()) {
            play.run();
            return;
        }
        // Without a network only a toast is shown.
        if (!isNetConnectNoMsg(context)) {
            KToast.show(context, "未找到网络,请检查连接");
            return;
        }
        // Downloads on EXECUTOR, one at a time; playing or the failure tip is posted back through
        // handler.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (BaseUtils.saveNetFile2SDCard(url, Const.VOICE_DIRECTORY, new File(path).getName())) {
                    handler.post(play);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            SpeakUtils.tipVoiceSpeakFailed(context);
                        }
                    });
                }
            }
        });
    }

    /**
     * Plays the online voice of word of the given type only when it is already in the voice
     * cache; false when it is not.
     */
    public static boolean speakWordForCache(int type, String word) {
        // The cache name is the MD5 of word followed by type: ("run", 3) hashes "run3".
        String path = Const.VOICE_DIRECTORY + MD5Calculator.calculateMD5(word + type) + ".p";
        if (!new File(path).exists()) {
            return false;
        }
        final KMediaPlayer player = new KMediaPlayer();
        // The player releases itself once it has finished.
        player.setOnCompletionListener(mp -> {
            mp.reset();
            mp.release();
        });
        try {
            player.reset();
            player.setDataSource(path);
            player.prepare();
            player.start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            new File(path).delete();
            return false;
        }
    }

    /**
     * Plays the voice at mp3; when it cannot be fetched, the voice at backupMp3 is played instead.
     */
    public static void speakWordTwice(final String mp3, final Handler handler, final Context context, final KMediaPlayer mediaPlayer,
                                      final int where, final ImageView imageView, final String backupMp3) {
        if (TextUtils.isEmpty(mp3)) {
            if (!TextUtils.isEmpty(backupMp3)) {
                speakWord(backupMp3, handler, context, mediaPlayer, where, imageView);
            }
            return;
        }
        final String fileName = MD5Calculator.calculateMD5(mp3) + ".p";
        // Plays directly when there is no backup, mp3 is already cached, or there is no network
        // (speakWord then shows the network tip).
        if (TextUtils.isEmpty(backupMp3) || new File(Const.VOICE_DIRECTORY + fileName).exists()
                || !isNetConnectNoMsg(context)) {
            speakWord(mp3, handler, context, mediaPlayer, where, imageView);
            return;
        }
        // The loading animation starts now, since the download below runs before speakWord.
        SpeakUtils.onPrepareAnim(where, imageView);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Downloaded under the name speakWord uses for mp3, MD5(url) + ".p", so on success
                // speakWord finds it cached.
                final boolean first = BaseUtils.saveNetFile2SDCard(mp3, Const.VOICE_DIRECTORY, fileName);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        speakWord(first ? mp3 : backupMp3, handler, context, mediaPlayer, where, imageView);
                    }
                });
            }
        });
    }

    /**
     * Speaks a translated text (url-encoded in word) by text to speech in the language ttsLan;
     * keyUrl names its cache file.
     */
    public static void speakTranslate(String word, Context context, int ttsLan, Handler handler, String keyUrl,
                                      ImageView imageView, KMediaPlayer mediaPlayer, int where) {
        SpeakUtils.speakTranslate(word, context, ttsLan, handler, keyUrl, imageView, mediaPlayer, where);
    }

    /**
     * Speaks an English example of the Longman dictionary by text to speech.
     */
    public static void longmanSpeakWord(Context context, String text, ImageView speakView) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // text names the cache file; 1 is the language and 6 the where value of this caller.
        speakTranslate(URLEncoder.encode(text), context, 1, new Handler(), text, speakView, new KMediaPlayer(), 6);
    }

    /**
     * Speaks a looked-up word in the accent the user chose (VoiceFlag), falling back to the other
     * voices the result carries.
     */
    public static void autoSpeakWord(Context context, BaseInfoBean info) {
        if (context == null || info == null) {
            return;
        }
        // "USA" when the user never chose an accent.
        boolean usa = "USA".equals(getString(context, "VoiceFlag", "USA"));
        String first = usa ? info.usMp3 : info.ukMp3;
        String second = usa ? info.ukMp3 : info.usMp3;
        // The chosen accent, then the other one, then the tts voice.
        String url = !TextUtils.isEmpty(first) ? first : !TextUtils.isEmpty(second) ? second : info.ttsMp3;
        if (!TextUtils.isEmpty(url)) {
            speakWord(url, new Handler(), context, new KMediaPlayer(), 0, (ImageView) null);
        } else if (!TextUtils.isEmpty(info.word)) {
            // No voice url: the word is spoken by type, 3 for USA and 2 otherwise.
            speakWord(usa ? 3 : 2, info.word, new Handler(), context, 0, (ImageView) null);
        }
    }

    // ---------------------------------------------------------------- ad streams

    /**
     * Fills bean from the ad json of the server; a missing json leaves the defaults.
     */
    public static void createNormalLockScreenAdBean(JSONObject json, ADStreamBean bean) {
        if (json == null || bean == null) {
            return;
        }
        bean.id = json.optLong("id");
        bean.type = json.optInt("type");
        bean.title = json.optString("title");
        bean.description = json.optString("description");
        bean.link = json.optString("link");
        bean.imgUrl = json.optString("imgUrl");
        bean.darkImgUrl = json.optString("darkImgUrl");
        // A missing array leaves the list null, not empty.
        bean.imgUrlList = optStringList(json, "imgUrlList");
        bean.location = json.optInt("location");
        bean.jumpType = json.optString("jumpType");
        bean.finalUrl = json.optString("finalUrl");
        bean.link2 = json.optString("link2");
        bean.jumpType2 = json.optString("jumpType2");
        bean.packageName = json.optString("packageName");
        // Click and show urls arrive under "clickUrl" and "showUrl".
        bean.clickUrlList = optStringList(json, "clickUrl");
        bean.showUrlList = optStringList(json, "showUrl");
        bean.style = json.optString("style");
        bean.color = json.optString("color");
        bean.tag = json.optString("tag");
        bean.fakeName = json.optString("fakeName");
        bean.landingPage = json.optString("landingPage");
        bean.linkedMepackageName = json.optString("linkedMepackageName");
        bean.linkedMeUriScheme = json.optString("linkedMeUriScheme");
        bean.linkedMeJumpSuccessUrl = optStringList(json, "linkedMeJumpSuccessUrl");
        bean.linkedMeJumpFailedUrl = optStringList(json, "linkedMeJumpFailedUrl");
        bean.apkUrl = json.optString("apkUrl");
        bean.h5Url = json.optString("h5Url");
        // The download tracking urls arrive under "downloadedTrackUrls".
        bean.downloadTrackingUrl = optStringList(json, "downloadedTrackUrls");
        bean.buttonTitle = json.optString("buttonTitle");
        bean.feedsSource = json.optInt("feedsSource");
        bean.indexFlag = json.optInt("indexFlag");
        bean.isFullScreen = json.optBoolean("isFullScreen");
        bean.fullScreenImageUrl = json.optString("fullScreenImageUrl");
        bean.payTrace = json.optString("payTrace");
        bean.uriScheme = json.optString("uriScheme");
        bean.miniWxMiniProgramName = json.optString("miniWxMiniProgramName");
        bean.miniWxMiniProgramPath = json.optString("miniWxMiniProgramPath");
    }

    /**
     * The ad item of the server's ad json, or null when there is none.
     */
    public static com.velberia.bean.dict.ADStream createAdStreamObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        ADStreamBean bean = new ADStreamBean();
        createNormalLockScreenAdBean(json, bean);
        return com.velberia.bean.dict.ADStream.getInstance(bean);
    }

    private static List<String> optStringList(JSONObject json, String key) {
        // null, not an empty list, when key holds no array; items become strings through
        // optString.
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    // ---------------------------------------------------------------- word meanings

    /**
     * 词性的英文缩写变中文
     */
    public static String cixingChange(String strValue) {
        return BaseInfoUtils.cixingChange(strValue);
    }

    public static String getWordMean(String word, Context context) {
        return getWordMean(word, SearchEngineDelegate.getSearchEngineBoundary().getKSearchEngine());
    }

    /**
     * The meaning of word in the local dictionaries ("part meaning" lines of the first
     * explanation), or "本地词典无数据" when they have none (the mark its callers test for).
     */
    public static String getWordMean(String word, KSearchEngine searchEngine) {
        // Reset first, so a lookup that finds nothing does not leave the previous word's symbol.
        symbol = "";
        if (searchEngine == null || TextUtils.isEmpty(word)) {
            return "本地词典无数据";
        }
        WordLine wordLine = searchEngine.getSimpleWordLine(word);
        if (wordLine == null || wordLine.size() == 0) {
            return "本地词典无数据";
        }
        HashMap<String, String> map = getWordMeanAndSymbol(wordLine);
        symbol = map.get("symbol");
        return map.get("mean");
    }

    /**
     * The phonetic line ("uk|us|tts") of the word getWordMean looked up last.
     */
    public static String symbol = "";

    /**
     * The local meaning of word and its British and American phonetics: entries 0 meaning,
     * 1 British symbol, 2 American symbol ("" where missing).
     */
    public static ArrayList<String> getWordMeanAndSym(String word, Context context) {
        ArrayList<String> list = new ArrayList<>();
        list.add(getWordMean(word, context));
        // split with -1 keeps empty fields: "|us|" gives ["", "us", ""], so a missing British
        // symbol does not shift the American one.
        String[] symbols = symbol == null ? new String[0] : symbol.split("\\|", -1);
        list.add(symbols.length > 0 ? symbols[0] : "");
        list.add(symbols.length > 1 ? symbols[1] : "");
        return list;
    }

    /**
     * As getWordMean, but null when the local dictionaries have no entry for word.
     */
    public static String getLocalMean(String word, KSearchEngine searchEngine) {
        if (searchEngine == null || TextUtils.isEmpty(word)) {
            return null;
        }
        WordLine wordLine = searchEngine.getSimpleWordLine(word);
        if (wordLine == null || wordLine.size() == 0) {
            return null;
        }
        return getWordMeanAndSymbol(wordLine).get("mean");
    }

    /**
     * Splits the first explanation of a local entry into "mean" (part of speech and meaning lines,
     * each meaning ending in a line break) and "symbol" (the phonetic line, "uk|us|tts").
     */
    public static HashMap<String, String> getWordMeanAndSymbol(WordLine wordLine) {
        HashMap<String, String> map = new HashMap<>();
        StringBuilder mean = new StringBuilder();
        String symbol = "";
        if (wordLine != null && wordLine.size() > 0) {
            // Only the text before the first '@' of the first entry.
            String explain = wordLine.ExplainAt(0).split("@")[0];
            // StringTokenizer never yields an empty token, so every line has a first character to
            // switch on.
            StringTokenizer token = new StringTokenizer(explain, "\n");
            while (token.hasMoreTokens()) {
                String line = token.nextToken();
                // '^' marks a part of speech, '\\' a meaning line, '%' the symbol line; other
                // lines are ignored.
                switch (line.charAt(0)) {
                    case '^':
                        mean.append(cixingChange(line.substring(1))).append(" ");
                        break;
                    case '\\':
                        mean.append(line.substring(1)).append("\n");
                        break;
                    case '%':
                        symbol = line.substring(1);
                        break;
                    default:
                        break;
                }
            }
        }
        map.put("mean", mean.toString());
        map.put("symbol", symbol);
        return map;
    }

    /**
     * Whether a stored mean is in the new format, "part|meaning<->...<=>" per entry.
     */
    public static boolean checkWordMeanFormatIsNew(String mean) {
        // Only the "<=>" marker decides the format.
        return mean != null && mean.contains("<=>");
    }

    /**
     * Parses a mean stored in the new format with its symbols ("uk|us|tts<=>" per entry).
     */
    public static ArrayList<BaseInfoBean> getBaseInfoBeanListFromNewFormatMean(String mean, String symbol) {
        ArrayList<BaseInfoBean> list = new ArrayList<>();
        if (mean == null) {
            return list;
        }
        // split drops trailing empty strings, so the "<=>" ending the last entry adds no empty
        // entry.
        String[] means = mean.split("<=>");
        String[] symbols = symbol == null ? new String[0] : symbol.split("<=>");
        for (int i = 0; i < means.length; i++) {
            BaseInfoBean bean = new BaseInfoBean();
            StringBuilder ciXingAndShiyi = new StringBuilder();
            for (String item : means[i].split("<->")) {
                if (item.isEmpty()) {
                    continue;
                }
                // An item without '|' gets an empty part of speech and keeps the whole item as
                // meaning.
                int bar = item.indexOf('|');
                ShiyiBean shiyiBean = new ShiyiBean();
                shiyiBean.cixing = bar < 0 ? "" : item.substring(0, bar);
                shiyiBean.shiyi = item.substring(bar + 1);
                bean.shiyiBeans.add(shiyiBean);
                ciXingAndShiyi.append(shiyiBean.cixing).append(" ").append(shiyiBean.shiyi).append("\n");
            }
            bean.ciXingAndShiyi = ciXingAndShiyi.toString().trim();
            // Entries without a symbol part keep the bean's default symbols.
            if (i < symbols.length) {
                String[] parts = symbols[i].split("\\|", -1);
                bean.ukSymbol = parts.length > 0 ? parts[0] : "";
                bean.usSymbol = parts.length > 1 ? parts[1] : "";
                bean.ttsSymbol = parts.length > 2 ? parts[2] : "";
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * Puts the meanings and symbols of a looked-up word into the stored new format.
     */
    public static ReciteSaveWordBean getExplainAndInsert(ArrayList<BaseInfoBean> baseInfoBeanList) {
        StringBuilder symbol = new StringBuilder();
        StringBuilder meaning = new StringBuilder();
        if (baseInfoBeanList != null) {
            for (BaseInfoBean item : baseInfoBeanList) {
                // The format getBaseInfoBeanListFromNewFormatMean reads: "uk|us|tts<=>" and
                // "part|meaning<->...<=>" per entry. A null symbol is written as "null".
                symbol.append(item.ukSymbol).append("|").append(item.usSymbol).append("|").append(item.ttsSymbol).append("<=>");
                for (ShiyiBean shiyi : item.shiyiBeans) {
                    meaning.append(shiyi.cixing).append("|").append(shiyi.shiyi).append("<->");
                }
                meaning.append("<=>");
            }
        }
        ReciteSaveWordBean bean = new ReciteSaveWordBean();
        bean.meaning = meaning.toString();
        bean.symbol = symbol.toString();
        return bean;
    }

    // ---------------------------------------------------------------- replies

    private static String htmlEscape(String text) {
        // Escapes <, >, & and quotes, so names and sentences cannot add markup.
        return text == null ? "" : TextUtils.htmlEncode(text.trim());
    }

    /**
     * A reply as html: names in strongColor, " 回复 " and the sentence in normalColor (colors are
     * hex digits without '#'); an empty target leaves out "回复 target".
     */
    public static String formatHtmlReply(Context context, String responderName, String targetName, String sentence,
                                         String strongColor, String normalColor) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(responderName)) {
            // Colors are inserted unescaped, so they must be hex digits only.
            sb.append("<font color=\"#").append(strongColor).append("\">").append(htmlEscape(responderName)).append("</font>");
        }
        if (!TextUtils.isEmpty(targetName)) {
            sb.append("<font color=\"#").append(normalColor).append("\"> 回复 </font>");
            sb.append("<font color=\"#").append(strongColor).append("\">").append(htmlEscape(targetName)).append("</font>");
        }
        sb.append("<font color=\"#").append(normalColor).append("\">: ").append(htmlEscape(sentence)).append("</font>");
        return sb.toString();
    }

    /**
     * formatHtmlReply as styled text for the reply lists of the new detail pages.
     */
    public static CharSequence formatHtmlReplyForNewDetail(Context context, String responderName, String targetName,
                                                           String sentence, String strongColor, String normalColor) {
        return android.text.Html.fromHtml(formatHtmlReply(context, responderName, targetName, sentence, strongColor, normalColor));
    }

    /**
     * "responder 回复 target: sentence" as plain text.
     */
    public static String formatReply(Context context, String responderName, String targetName, String sentence) {
        StringBuilder sb = new StringBuilder();
        sb.append(responderName == null ? "" : responderName.trim());
        if (!TextUtils.isEmpty(targetName)) {
            sb.append(" 回复 ").append(targetName.trim());
        }
        // The sentence is not trimmed, unlike the names.
        sb.append(": ").append(sentence == null ? "" : sentence);
        return sb.toString();
    }

    // ---------------------------------------------------------------- lists, strings, memory

    /**
     * Cuts list into pieces of size items; the last piece holds the rest.
     */
    public static <T> List<List<T>> getSubList(List<T> list, int size) {
        List<List<T>> result = new ArrayList<>();
        if (list == null || size <= 0) {
            return result;
        }
        // 10 items by 4 give pieces of 4, 4 and 2; each piece is a copy, not a view of list.
        for (int i = 0; i < list.size(); i += size) {
            result.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return result;
    }

    /**
     * Finds the part-of-speech tags ("n.", "vt.", ...) in one explanation.
     */
    public static java.util.regex.Matcher splitExplainSingle(String explain) {
        // Lower-case letters followed by a dot, so "etc." matches too.
        return Pattern.compile("[a-z]+\\.").matcher(explain);
    }

    /**
     * The memory still available to the system, in MB.
     */
    public static long getmem_UNUSED(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Bytes to whole MB, cut down.
        return mi.availMem / (1024 * 1024);
    }

    // ---------------------------------------------------------------- apps and notifications

    /**
     * Opens the installed app packageName.
     */
    public static void StartApk(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        // Throws NameNotFoundException when the package is missing and also when it has no
        // launcher activity. No NEW_TASK is added, so context must be an activity.
        pm.getPackageInfo(packageName, 0);
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            throw new PackageManager.NameNotFoundException(packageName);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the system installer for an apk file.
     */
    /**
     * Opens the file with the app that shows its kind (an .apk is installed).
     */
    public static void openFile(File file, Context context) {
        // An apk goes to installApk, which starts from the app context.
        if ("application/vnd.android.package-archive".equals(getMIMEType(file))) {
            installApk(file);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(androidx.core.content.FileProvider.getUriForFile(context, "com.velberia.fileprovider", file),
                    getMIMEType(file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(file), getMIMEType(file));
        }
        start(context, intent);
    }

    /**
     * Sets up the dictionaries before the first page shows (run off the main thread).
     */
    public static void init(Context context) {
        ((com.velberia.Application.KApp) context.getApplicationContext()).Init();
    }

    /**
     * Ad requests of the old main screen (its ad settings, the loading page's ad, whether ads are
     * shown). Ads are a service this build has none of, so nothing is requested and none shown.
     */
    public static void requestADModel(boolean manual, Context context) {
    }

    public static void requestLoadingAD(Context context) {
    }

    public static void isShowBaiduAndAd(Boolean show, Context context) {
    }

    /**
     * The recommended apps of the old app page, by type. App recommendations are an ad service
     * this build has none of: nothing is fetched and the list is empty.
     */
    public static void initRecommendation(Context context) {
    }

    public static ArrayList<com.velberia.data.AppData> getList(Context context) {
        return new ArrayList<>();
    }

    public static void installApk(File file) {
        // Nothing is installed when BaseUtils.isGoogleMarket is true.
        if (BaseUtils.isGoogleMarket()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // NEW_TASK because it starts from the application context.
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri contentUri = androidx.core.content.FileProvider.getUriForFile(app(), "com.velberia.fileprovider", file);
            i.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        app().startActivity(i);
    }

    public static void canleNotification(int[] ids, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // No manager or null ids do nothing.
        if (manager == null || ids == null) {
            return;
        }
        for (int id : ids) {
            manager.cancel(id);
        }
    }

    // ---------------------------------------------------------------- shown dictionaries

    private static final String SHOWING_DICT_LIST_STR = "SHOWING_DICT_LIST_STR";

    /**
     * "id=>1,id=>0," (dictionary id and whether it is shown) as [id, flag] pairs in order.
     */
    public static ArrayList<String[]> dictShowStringToArrayList(String showString) {
        ArrayList<String[]> list = new ArrayList<>();
        if (TextUtils.isEmpty(showString)) {
            return list;
        }
        // "a=>1,b=>0," gives [a, 1] and [b, 0]; items without "=>" or with an empty id are
        // skipped, and the trailing ',' adds nothing.
        for (String item : showString.split(",")) {
            int arrow = item.indexOf("=>");
            if (arrow > 0) {
                list.add(new String[]{item.substring(0, arrow), item.substring(arrow + 2)});
            }
        }
        return list;
    }

    /**
     * Fills map with id -> "=>flag" from the shown-dictionaries string, in order.
     */
    public static void setDictShowStringIntoObject(String showString, LinkedHashMap<String, String> map) {
        for (String[] item : dictShowStringToArrayList(showString)) {
            // Values keep the "=>" prefix so that saveDictStringMapToXml can join key and value
            // directly.
            map.put(item[0], "=>" + item[1]);
        }
    }

    /**
     * Saves the shown dictionaries (id -> "=>flag") as the shown-dictionaries string.
     */
    public static void saveDictStringMapToXml(LinkedHashMap<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Every entry ends in ',', the last too: {a="=>1"} gives "a=>1,".
            sb.append(entry.getKey()).append(entry.getValue()).append(",");
        }
        saveString(app(), SHOWING_DICT_LIST_STR, sb.toString());
    }

    // ---------------------------------------------------------------- dictionary pages

    public static void startDictMoreActivity(Context context, String word, ArrayList<com.velberia.bean.dict.DictMoreBean> beans) {
        startDictMoreActivity(context, word, beans, 0);
    }

    /**
     * Opens the page that shows each of beans (dictionaries) for word in its own tab; hashCode is
     * handed to the page as its "hashCode" extra.
     */
    public static void startDictMoreActivity(Context context, String word, ArrayList<com.velberia.bean.dict.DictMoreBean> beans, int hashCode) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.velberia.DictMoreActivity");
        intent.putExtra("word", word);
        intent.putExtra("hashCode", hashCode);
        // An ArrayList goes in as a Serializable extra, so the beans must be serializable.
        intent.putExtra("beans", beans);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------- file downloads

    /**
     * Downloads url into memory on the calling thread, reporting the percentage done, and hands
     * the bytes to dataListener. The whole takes at least minimalMillis, so a progress bar shown
     * meanwhile does not just flash. Failures go to progressListener.onError.
     */
    public static void downloadData(String url, com.velberia.interfaces.IDownloadProgressListener progressListener,
                                    com.velberia.interfaces.IDataListener dataListener, int minimalMillis) {
        // Network reads and the sleep below run on the calling thread.
        long start = System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                if (progressListener != null) {
                    progressListener.onError("response code " + code);
                }
                return;
            }
            // -1 when the server sends no length; then only the final 100 is reported.
            int total = conn.getContentLength();
            ByteArrayOutputStream out = new ByteArrayOutputStream(total > 0 ? total : 8192);
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                int lastPercent = -1;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    if (total > 0 && progressListener != null) {
                        // Long math, so size × 100 cannot overflow: 3 MB of 6 MB gives 50. Each
                        // percent is reported once.
                        int percent = (int) (out.size() * 100L / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            progressListener.onProgress(percent);
                        }
                    }
                }
            }
            // Waits out the rest of minimalMillis: a 300 ms download with 1000 sleeps 700 ms.
            long left = minimalMillis - (System.currentTimeMillis() - start);
            if (left > 0) {
                Thread.sleep(left);
            }
            if (progressListener != null) {
                // Reported also when the length was unknown.
                progressListener.onProgress(100);
            }
            if (dataListener != null) {
                dataListener.onData(out.toByteArray());
            }
        } catch (Exception e) {
            if (progressListener != null) {
                progressListener.onError(String.valueOf(e));
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static void downloadFileUseOkHttp(String fileUrl, String dirPath) {
        downloadFileUseOkHttp(fileUrl, dirPath, null);
    }

    /**
     * Downloads fileUrl into dirPath under the MD5 of the url; the callback gets 0 and the path,
     * or -1 and "".
     */
    public static void downloadFileUseOkHttp(final String fileUrl, final String dirPath,
                                             final com.velberia.ciba.base.interfaces.IOnLoadNetDataCallBack callBack) {
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }
        com.zhy.http.okhttp.OkHttpUtils.get().url(fileUrl).build()
                .execute(new com.zhy.http.okhttp.callback.FileCallBack(dirPath, MD5Calculator.calculateMD5(fileUrl)) {
                    @Override
                    public void inProgress(float progress, long total) {
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        if (callBack != null) {
                            callBack.onComplete(-1, "");
                        }
                    }

                    @Override
                    public void onResponse(File response) {
                        if (callBack != null) {
                            callBack.onComplete(0, response.getAbsolutePath());
                        }
                    }
                });
    }

    /**
     * As downloadFileUseOkHttp, but the download goes to a ".tmp" file that becomes the file only
     * when complete, and is deleted when the download fails; a file already there is used as is.
     */
    public static void downloadFileUseOkHttpWithTemp(final String fileUrl, final String dirPath,
                                                     final com.velberia.ciba.base.interfaces.IOnLoadNetDataCallBack callBack) {
        final String name = MD5Calculator.calculateMD5(fileUrl);
        // dirPath must end with a separator here: it is joined as text for this check, while the
        // files below take it as parent directory.
        if (BaseUtils.isFileExist(dirPath + name)) {
            if (callBack != null) {
                callBack.onComplete(0, dirPath + name);
            }
            return;
        }
        com.zhy.http.okhttp.OkHttpUtils.get().url(fileUrl).build()
                .connTimeOut(20000)
                .readTimeOut(20000)
                .execute(new com.zhy.http.okhttp.callback.FileCallBack(dirPath, name + ".tmp") {
                    @Override
                    public void inProgress(float progress, long total) {
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // Removes the partial .tmp file.
                        new File(dirPath, name + ".tmp").delete();
                        if (callBack != null) {
                            callBack.onComplete(-1, "");
                        }
                    }

                    @Override
                    public void onResponse(File response) {
                        File file = new File(dirPath, name);
                        // A failed rename reports -1 and "".
                        boolean renamed = response.renameTo(file);
                        if (callBack != null) {
                            callBack.onComplete(renamed ? 0 : -1, renamed ? file.getAbsolutePath() : "");
                        }
                    }
                });
    }

    /**
     * As downloadFileUseOkHttpWithTemp, but a failed download's ".tmp" file is left in place.
     */
    public static void downloadFileUseOkHttpWithTempNoDelete(String fileUrl, String dirPath,
                                                             com.velberia.ciba.base.interfaces.IOnLoadNetDataCallBack callBack) {
        com.velberia.douci.TikUtils.downloadFileUseOkHttpWithTempNoDelete(fileUrl, dirPath, callBack);
    }

    // ---------------------------------------------------------------- phonetic views

    /**
     * Shows a phonetic symbol, or the symbols of a "uk|us|tts" line, each in brackets, in llSymbol
     * (its old content removed) at textSize sp.
     */
    public View getSymbolView(Context context, String symbolText, int textSize, android.widget.LinearLayout llSymbol) {
        // The old content is removed first. "a|b" gives "[a]  [b]"; empty parts are skipped.
        llSymbol.removeAllViews();
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        StringBuilder symbols = new StringBuilder();
        for (String symbol : symbolText.split("\\|")) {
            if (!symbol.isEmpty()) {
                symbols.append(symbols.length() > 0 ? "  [" : "[").append(symbol).append("]");
            }
        }
        textView.setText(symbols);
        llSymbol.addView(textView);
        llSymbol.setVisibility(View.VISIBLE);
        return llSymbol;
    }

    /**
     * One pronunciation of the Oxford dictionary: the label (string labelRes, shown when showLabel),
     * the symbol and a speaker that plays the voice at voiceUrl.
     */
    public static View initOxfordSymbolView(final Context context, String symbolText, boolean showLabel, int labelRes,
                                            final String voiceUrl) {
        android.widget.LinearLayout layout = new android.widget.LinearLayout(context);
        layout.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        layout.setGravity(android.view.Gravity.CENTER_VERTICAL);
        // 4 dp between label, symbol and speaker.
        int padding = dip2px(context, 4);
        if (showLabel) {
            TextView label = new TextView(context);
            label.setText(labelRes);
            label.setPadding(0, 0, padding, 0);
            layout.addView(label);
        }
        TextView symbolView = new TextView(context);
        symbolView.setText(symbolText);
        layout.addView(symbolView);
        // A speaker only for an http(s) url; a tap anywhere on the row plays it.
        if (!TextUtils.isEmpty(voiceUrl) && voiceUrl.startsWith("http")) {
            final ImageView speaker = new ImageView(context);
            speaker.setImageResource(com.velberia.xiaobai.R.drawable.word_result_voice_small_selector);
            speaker.setPadding(padding, 0, 0, 0);
            layout.addView(speaker);
            layout.setOnClickListener(v -> speakWord(voiceUrl, new Handler(), context, new KMediaPlayer(), 2, speaker));
        }
        return layout;
    }

    // ---------------------------------------------------------------- messages and wallet

    /**
     * Unread messages of the user's space: the feedback and e-book feedback replies pushed and
     * not read yet.
     */
    public static int getNotReadMsg(Context context) {
        return getInteger(context, "feedback_not_read_message", 0)
                + getInteger(context, "feedback_not_read_Ebook_message", 0);
    }

    /**
     * Opens the translator's wallet page.
     */
    public static void openMyWalle(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.velberia.humantranslate.MyWalletActivity");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------- synonyms and antonyms

    /**
     * Whether the local synonym-antonym dictionary ("同反义词") lists synonyms for the word (entries
     * after its '>' mark). body and bean are not needed for the check and may be null.
     */
    public static boolean isTYC(Context context, WordLine wordLine, android.view.ViewGroup body, Object bean) {
        // '>' opens the synonym section and '<' the antonym one; each section ends where the other
        // begins.
        return hasTfycEntries(wordLine, '>', '<');
    }

    /**
     * Whether the local synonym-antonym dictionary lists antonyms for the word (entries after its
     * '<' mark). body and bean are not needed for the check and may be null.
     */
    public static boolean isFYC(Context context, WordLine wordLine, android.view.ViewGroup body, Object bean) {
        return hasTfycEntries(wordLine, '<', '>');
    }

    private static boolean hasTfycEntries(WordLine wordLine, char startMark, char endMark) {
        if (wordLine == null) {
            return false;
        }
        for (int i = 0; i < wordLine.size(); i++) {
            // Only the entries of the 同反义词 dictionary count; its name is compared from the second
            // character on.
            if (wordLine.DictAt(i) == null || !"同反义词".equals(wordLine.DictAt(i).getDicName().substring(1))) {
                continue;
            }
            boolean inSection = false;
            StringTokenizer st = new StringTokenizer(wordLine.ExplainAt(i), "\n");
            while (st.hasMoreTokens()) {
                // StringTokenizer yields no empty tokens, so each line has a first character.
                char mark = st.nextToken().charAt(0);
                if (mark == startMark) {
                    inSection = true;
                } else if (mark == endMark) {
                    inSection = false;
                } else if (inSection && (mark == '\\' || mark == '&')) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- example sentences

    /**
     * Up to count example sentences of word from the local dictionaries, two entries each: the
     * sentence (a '*' line) and its translation (the '|' line after it). In the basic, synonym and
     * phrase dictionaries these marks stand for phrases, so those are skipped.
     */
    public static ArrayList<String> getLiJu(String word, int count, Context context) {
        ArrayList<String> list = new ArrayList<>();
        KSearchEngine searchEngine = ((com.velberia.Application.KApp) context.getApplicationContext())._searchEngine;
        if (searchEngine == null || TextUtils.isEmpty(word)) {
            return list;
        }
        WordLine wordLine = searchEngine.getWordLine(word);
        // count is in pairs: count 3 allows up to 6 entries.
        for (int i = 0; i < wordLine.size() && list.size() < count * 2; i++) {
            String dicName = wordLine.DictAt(i).getDicName().substring(1);
            // These dictionaries use '*' and '|' for phrases.
            if (Const.EC_DIC_NAME.equals(dicName) || Const.CE_DIC_NAME.equals(dicName)
                    || Const.EC_ZQ_NAME.equals(dicName) || Const.CE_ZQ_NAME.equals(dicName)
                    || Const.TONGFAN_DIC_NAME.equals(dicName) || Const.CIZU_DIC_NAME.equals(dicName)) {
                continue;
            }
            String sentence = null;
            StringTokenizer st = new StringTokenizer(wordLine.ExplainAt(i), "\n");
            while (st.hasMoreTokens() && list.size() < count * 2) {
                String line = st.nextToken();
                if (line.charAt(0) == '*') {
                    sentence = line.substring(1);
                } else if (line.charAt(0) == '|' && sentence != null) {
                    list.add(sentence);
                    list.add(line.substring(1));
                    sentence = null;
                }
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- word books

    /**
     * Shows resInBook on imageView when word is in one of the user's word books, else
     * resNotInBook. With isInMainThread the lookup runs on a worker thread and the icon is set on
     * the main thread. view is not used by this form (its callers pass null).
     */
    public static void realCheckWordInWordbook(Context context, final String word, View view, final ImageView imageView,
                                               final int resNotInBook, final int resInBook, boolean isInMainThread) {
        // isInMainThread true means the caller is on the main thread, so the lookup moves to
        // EXECUTOR; false runs it right here.
        final Runnable check = () -> {
            final boolean inBook = SearchEngineDelegate.getSearchEngineBoundary().getDataStoreImpl()
                    .simpleCheckWordIsInWordBook(word);
            Runnable show = () -> {
                if (imageView != null) {
                    imageView.setImageResource(inBook ? resInBook : resNotInBook);
                }
            };
            // The icon is set directly on the main thread, otherwise posted to it.
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                show.run();
            } else {
                new Handler(android.os.Looper.getMainLooper()).post(show);
            }
        };
        if (isInMainThread) {
            EXECUTOR.execute(check);
        } else {
            check.run();
        }
    }

    /**
     * Sets the add-to-word-book icon and label to "已添加" or "生词本" as word is in one of the
     * user's word books or not; the lookup as in realCheckWordInWordbook. fragment, when given,
     * must still be added for the views to change.
     */
    public static void checkWordInWordbook(Context context, String word, TextView textView, ImageView imageView,
                                           boolean isInMainThread, androidx.fragment.app.Fragment fragment) {
        showWordbookState(word, textView, imageView, com.velberia.R.drawable.library_icon_30_add,
                com.velberia.R.drawable.library_icon_30_check, isInMainThread, fragment);
    }

    /**
     * The word-reading page's form of checkWordInWordbook.
     */
    public static void checkWordReadingWordInWordbook3(Context context, String word, TextView textView, ImageView imageView,
                                                       boolean isInMainThread) {
        showWordbookState(word, textView, imageView, com.velberia.R.drawable.library_icon_30_add,
                com.velberia.R.drawable.library_icon_30_check, isInMainThread, null);
    }

    /**
     * The lock screen's translate page: the bubble icon shows whether word is in a word book.
     */
    public static void checkLockscreenWordInWordbook(Context context, String word, TextView textView, ImageView imageView,
                                                     boolean isInMainThread, androidx.fragment.app.Fragment fragment) {
        showWordbookState(word, textView, imageView, com.velberia.R.drawable.icon_lock_bubble_add_book,
                com.velberia.R.drawable.icon_lock_bubble_add_book_already, isInMainThread, fragment);
    }

    /**
     * The lock screen's word card: the bubble icon shows whether word is in a word book.
     */
    public static void checkLockscreenWordInWordbook2(Context context, String word, TextView textView, ImageView imageView,
                                                      boolean isInMainThread, androidx.fragment.app.Fragment fragment) {
        showWordbookState(word, textView, imageView, com.velberia.R.drawable.icon_lock_bubble_add_book,
                com.velberia.R.drawable.icon_lock_bubble_add_book_already, isInMainThread, fragment);
    }

    private static void showWordbookState(final String word, final TextView textView, final ImageView imageView,
                                          final int resNotInBook, final int resInBook, boolean isInMainThread,
                                          final androidx.fragment.app.Fragment fragment) {
        // Same threading as realCheckWordInWordbook.
        final Runnable check = () -> {
            final boolean inBook = SearchEngineDelegate.getSearchEngineBoundary().getDataStoreImpl()
                    .simpleCheckWordIsInWordBook(word);
            Runnable show = () -> {
                // A fragment removed in the meantime leaves its views untouched.
                if (fragment != null && !fragment.isAdded()) {
                    return;
                }
                if (imageView != null) {
                    imageView.setImageResource(inBook ? resInBook : resNotInBook);
                }
                if (textView != null) {
                    textView.setText(inBook ? "已添加" : "生词本");
                }
            };
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                show.run();
            } else {
                new Handler(android.os.Looper.getMainLooper()).post(show);
            }
        };
        if (isInMainThread) {
            EXECUTOR.execute(check);
        } else {
            check.run();
        }
    }

    // ---------------------------------------------------------------- lock screen explanations

    /**
     * Adds, for each looked-up entry, its symbol row (with speakers) and its meanings to
     * parentView, as the lock screen's translate card shows them.
     */
    public static void createLockTranslateExplain(Context context, android.widget.LinearLayout parentView,
                                                  ArrayList<BaseInfoBean> baseInfoBeans, String word) {
        if (baseInfoBeans == null) {
            return;
        }
        com.velberia.millionplan.data.MillionChallengeUtils.createLockTranslateExplain(context, parentView, baseInfoBeans, word, null);
    }

    /**
     * Shows the meanings of a word card (part of speech, then meaning, one row each) in
     * parentView, replacing what it showed; the card shows the symbols itself.
     */
    public static void createWordCardExplain(Context context, android.widget.LinearLayout parentView,
                                             ArrayList<BaseInfoBean> baseInfoBeans) {
        // Cleared first, also when the list is null.
        parentView.removeAllViews();
        if (baseInfoBeans == null) {
            return;
        }
        int gap = dip2px(context, 6);
        for (BaseInfoBean baseInfoBean : baseInfoBeans) {
            for (ShiyiBean shiyiBean : baseInfoBean.shiyiBeans) {
                android.widget.LinearLayout row = new android.widget.LinearLayout(context);
                row.setOrientation(android.widget.LinearLayout.HORIZONTAL);
                row.setPadding(0, 0, 0, gap);
                // A part of speech of only spaces gets no view, so the meaning starts at the row's
                // edge.
                if (!TextUtils.isEmpty(shiyiBean.cixing) && !TextUtils.isEmpty(shiyiBean.cixing.trim())) {
                    TextView cixing = new TextView(context);
                    cixing.setText(shiyiBean.cixing);
                    cixing.setPadding(0, 0, gap, 0);
                    row.addView(cixing);
                }
                TextView shiyi = new TextView(context);
                shiyi.setText(shiyiBean.shiyi);
                row.addView(shiyi);
                parentView.addView(row);
            }
        }
    }

    // ---------------------------------------------------------------- lock screen red envelope

    private static final String LOCK_RED_ENVELOPE_DATE = "lock_red_envelope_date";

    /**
     * Records that today's lock-screen red envelope has been received.
     */
    public static void saveLockGetRedEnvelopeTime() {
        // Stored per uid as yyyy-MM-dd; getBonusReceiveStatus formats today the same way.
        saveString(app(), LOCK_RED_ENVELOPE_DATE + getUID(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
    }

    /**
     * Whether today's lock-screen red envelope can still be received (none received yet today).
     */
    public static boolean getBonusReceiveStatus() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // A new day or another uid compares unequal, so the envelope can be received again.
        return !today.equals(getString(app(), LOCK_RED_ENVELOPE_DATE + getUID(), ""));
    }

    // ---------------------------------------------------------------- grammar and cet pages

    private static void startPage(Context context, String className, Intent intent) {
        // Unlike start, a missing page throws here instead of being logged.
        intent.setClassName(context, className);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the test of the daily grammar grammarId.
     */
    public static void startGrammarTestActivity(Context context, String grammarId) {
        // grammarId goes as a string here and as an int in startGrammarResultActivity.
        startPage(context, "com.velberia.grammar.DailyGrammarTestActivity", new Intent().putExtra("grammarId", grammarId));
    }

    /**
     * Opens the result of attempt attemptTime at the daily grammar grammarId.
     */
    public static void startGrammarResultActivity(Context context, int grammarId, int attemptTime) {
        startPage(context, "com.velberia.grammar.GrammarResultActivity",
                new Intent().putExtra("grammarId", grammarId).putExtra("attemptTime", attemptTime));
    }

    /**
     * Opens the reading article newsId (type 1, an ordinary article) with its preview.
     */
    public static void startToReading(Context context, String newsId, String description, String imageUrl, String title) {
        startToReading(context, newsId, description, imageUrl, title, 1);
    }

    /**
     * Opens the reading article newsId of the given type with its preview.
     */
    public static void startToReading(Context context, String newsId, String description, String imageUrl, String title,
                                      int type) {
        startPage(context, "com.velberia.NewDetailActivity", new Intent().putExtra("type", type)
                .putExtra("id", newsId).putExtra("imageurl", imageUrl).putExtra("title", title)
                .putExtra("description", description));
    }

    /**
     * Opens the analysis of attempt attemptTime at the daily grammar grammarId.
     */
    public static void startGrammarDetailActivity(Context context, String grammarId, String attemptTime) {
        startPage(context, "com.velberia.grammar.DailyGrammarResultActivity",
                new Intent().putExtra("grammarId", grammarId).putExtra("attemptTime", attemptTime));
    }

    /**
     * Opens the certificate of the grammar book bookId, read to progress.
     */
    public static void startGrammarCertActivity(Context context, String bookId, String bookName, int progress) {
        startPage(context, "com.velberia.grammar.GrammarCertificateActivity", new Intent()
                .putExtra("book_id", bookId).putExtra("book_name", bookName).putExtra("progress", progress));
    }

    /**
     * Opens one part (listening, reading, ...) of the CET exam type.
     */
    public static void startCetPartActivity(Context context, String type, String part, String title) {
        startPage(context, "com.velberia.cet.CetPartActivity",
                new Intent().putExtra("type", type).putExtra("part", part).putExtra("title", title));
    }

    // ---------------------------------------------------------------- dictionary text

    /**
     * word as a link that searches it with searcher when tapped, in color (underlined unless
     * isNoUnderline).
     */
    public static android.text.SpannableString createHyperLink(String word, com.velberia.interfaces.ISearchable searcher,
                                                                boolean isNoUnderline, int color) {
        // A null word gives an empty link; the span covers the trimmed text.
        String content = word == null ? "" : word.trim();
        android.text.SpannableString link = new android.text.SpannableString(content);
        link.setSpan(new NoLineClickSpan(content, searcher, isNoUnderline, color), 0, content.length(),
                android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return link;
    }

    /**
     * The senses of a Longman entry (the "Sense" JSON of headword).
     */
    public static ArrayList<com.velberia.bean.dict.LongmanBaseBean> parseShiyiBean(String sense, String headword, Context context) {
        return com.velberia.longman.Utils.LongmanShiyiUtils.parseShiyiBean(sense, headword, context, 0, false);
    }

    // ---------------------------------------------------------------- collins offline dictionary

    /**
     * Whether the user may use the downloaded Collins dictionary: 0 yes, 1 not bought or not
     * downloaded, 2 the licence has expired, 3 the licence is in use on too many devices.
     */
    public static int onlyCheckCollinsOfflinePermission(Context context) {
        com.velberia.Application.KApp app = com.velberia.Application.KApp.getApplication();
        // Checked in this order, so an unpaid dictionary gives 1 even when also expired.
        if (!app.isCollinsPaid() || !isDictDownloaded("柯林斯")) {
            return 1;
        }
        if (app.isCollinsExpired()) {
            return 2;
        }
        if (app.isCollinsExceedDeviceLimit()) {
            return 3;
        }
        return 0;
    }

    /**
     * After a lookup in dictName ("牛津" or "柯林斯") was stored: sends the stored lookups to the
     * server (OfflineSearchDataUploadManager does it once per run, for a logged-in user) and puts
     * today's number of lookups into the count hint of view (its collins_hint text), if it has one.
     */
    public static void checkSearchCount(Context context, View view, String dictName) {
        OfflineSearchDataUploadManager manager = OfflineSearchDataUploadManager.getInstance();
        // Runs first, also when view is null.
        manager.requestNet();
        if (view == null) {
            return;
        }
        View hint = view.findViewById(com.velberia.R.id.collins_hint);
        if (hint instanceof TextView) {
            // Any name other than "牛津" shows the collins count.
            int today = "牛津".equals(dictName) ? manager.getOxfordToday() : manager.getCollinsToday();
            ((TextView) hint).setText("今日已查询" + today + "次");
        }
    }

    /**
     * Loads the lock screen's words: those of the word book chosen for it (KApp.bookId).
     */
    public static void initLockData(Context context) {
        com.velberia.Application.KApp app = (com.velberia.Application.KApp) context.getApplicationContext();
        // Cleared and refilled in place, so whoever holds beanList sees the new words.
        app.beanList.clear();
        app.beanList.addAll(com.velberia.sqlite.DBManage.getInstance(context).getListByWordForLockScreen(app.bookId));
    }

    /**
     * The words of the word book chosen for the lock screen (KApp.bookId), in its order.
     */
    public static List<String> getLockWords() {
        List<String> words = new ArrayList<>();
        for (com.velberia.bean.NewwordBean bean : com.velberia.sqlite.DBManage.getInstance(app())
                .getListByWordForLockScreen(com.velberia.Application.KApp.getApplication().bookId)) {
            words.add(bean.getWord());
        }
        return words;
    }

    /**
     * Makes sure the user has the default word book ("my word book"): creates it when missing and
     * keeps it as the book new words go to when the saved default book is gone.
     */
    public static void setDefaultBook(Context context) {
        com.velberia.sqlite.DBManage db = com.velberia.sqlite.DBManage.getInstance(context);
        String name = context.getString(com.velberia.R.string.wordactivity_mybook);
        Cursor cursor = db.fetchNoDeleteNewwordBookByName(name);
        // A row means the book exists; the cursor is closed before any insert.
        boolean exists = cursor.moveToNext();
        cursor.close();
        if (!exists) {
            db.insertNewwordBook(name);
        }
        // "0" when no default was ever saved; a stored id whose book is gone is replaced by my
        // word book.
        if (!db.isHaveNewwordBookById(getString(context, "DEFAULT_NEWWORD_BOOK_ID", "0"))) {
            saveString(context, "DEFAULT_NEWWORD_BOOK_ID", String.valueOf(db.getBookIdFromName(name)));
            saveString(context, "DEFAULT_NEWWORD_BOOK_NAME", name);
        }
    }

    /**
     * Fetches all the user's courses again, the courses ids among them, and stores them with their
     * lesson lists for the course pages; callBack gets 0 once they are stored, 1 when it failed.
     */
    public static void getNetMyCourseData(String ids, boolean isDaka,
                                          final com.velberia.interfaces.IOnLoadNetCourseDataComplete callBack) {
        // The course list is not passed on; callBack, when given, gets only 0 or 1.
        new com.velberia.course.mycourse.MyCourseModelImpl().loadNetData(null,
                new com.velberia.course.mycourse.interfaces.IOnLoadMyCourseDataComplete() {
                    @Override
                    public void onComplete(int action, List<com.velberia.bean.CourseBean> list) {
                        if (callBack != null) {
                            callBack.onComplete(0);
                        }
                    }

                    @Override
                    public void onError(int action) {
                        if (callBack != null) {
                            callBack.onComplete(1);
                        }
                    }
                });
    }

    public static void getNetMyCourseDataForSuperMember(String ids, boolean isDaka,
                                                        com.velberia.interfaces.IOnLoadNetCourseDataComplete callBack) {
        getNetMyCourseData(ids, isDaka, callBack);
    }

    /**
     * Tells the book service that the bought book bookId has been downloaded (its "state"
     * request, signed like its book and license requests).
     */
    public static void sendBookDownLoadState(int bookId) {
        // Fire-and-forget GET; the response is not read.
        doConnect(new BookDownUtil().getDownBookUrl("state", bookId));
    }

    /**
     * A random word of the downloaded dictionary dictName ("牛津" or "柯林斯"), looked up on a
     * worker thread: callBack gets (1, word), or (0, a message to show) when there is none.
     */
    public static void getOfflineRandomWord(final String dictName,
                                            final com.velberia.ciba.base.interfaces.IOnLoadNetDataCallBack callBack) {
        // Runs on EXECUTOR, so callBack is called on that worker thread, not the main thread.
        EXECUTOR.execute(() -> {
            String word = null;
            try {
                if ("牛津".equals(dictName)) {
                    word = com.velberia.sqlite.OxfordOfflineDBManager.getInstance(app()).getRandom();
                } else if ("柯林斯".equals(dictName)) {
                    word = com.velberia.sqlite.CollinsOfflineDBManager.getInstance(app()).getRandom();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callBack != null) {
                // A failure to read the database also gives the "not found" message.
                if (TextUtils.isEmpty(word)) {
                    callBack.onComplete(0, "没有找到单词");
                } else {
                    callBack.onComplete(1, word);
                }
            }
        });
    }

    /**
     * As onlyCheckCollinsOfflinePermission, and with permission 4 when the dictionary lacks word.
     */
    public static int checkCollinsOffline(Context context, String word) {
        int permission = onlyCheckCollinsOfflinePermission(context);
        if (permission != 0) {
            return permission;
        }
        try {
            // An error reading the database counts as the word missing, 4.
            return com.velberia.sqlite.CollinsOfflineDBManager.getInstance(context).checkCollinsHasWord(word) ? 0 : 4;
        } catch (Exception e) {
            e.printStackTrace();
            return 4;
        }
    }

    // ---------------------------------------------------------------- daily page

    /**
     * Tells the home page that the daily sentence changed (local broadcast "reFreshMainDaiy").
     */
    public static void reFreshMainDaiy(Context context) {
        com.velberia.ciba.base.KLocalReceiverManager.sendBroadcast(context, new Intent("reFreshMainDaiy"));
    }

    /**
     * Whole days from the day of from to the day of to (negative when to is earlier).
     */
    public static long getTimeDistance(Date from, Date to) {
        Calendar start = Calendar.getInstance();
        start.setTime(from);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = Calendar.getInstance();
        end.setTime(to);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        // Midnights are subtracted and rounded, so a 23 or 25 hour day at a daylight-saving change
        // still counts as one day.
        return Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / (24d * 60 * 60 * 1000));
    }

    // ---------------------------------------------------------------- lock screen set-up guide

    /**
     * Shows the step guide layoutId over the system settings page the user is sent to, as a long
     * toast repeated times times (toasts queue up, so the guide stays while the user works).
     */
    public static void showSetLockStep(Context context, int layoutId, int times) {
        Context app = context.getApplicationContext();
        // At least one toast, also for times 0 or less.
        for (int i = 0; i < Math.max(1, times); i++) {
            android.widget.Toast toast = new android.widget.Toast(app);
            toast.setView(android.view.LayoutInflater.from(app).inflate(layoutId, null));
            toast.setDuration(android.widget.Toast.LENGTH_LONG);
            toast.setGravity(android.view.Gravity.BOTTOM | android.view.Gravity.FILL_HORIZONTAL, 0, 0);
            toast.show();
        }
    }
}
