package com.velberia.ciba.base.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Shared helpers of the base module: preferences ("powerword" file), login state, network state,
 * clipboard, device and storage queries.
 */
public class BaseUtils {

    /**
     * Every read and write in this class goes to this one private preferences file.
     */
    public static final String SP_NAME = SharedPreferencesHelper.POWERWORD;
    /**
     * Matches one character in the range U+4E00..U+9FA5; find() needs only one such character
     * anywhere in the text.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static Context app() {
        return ApplicationDelegate.getApplicationContext();
    }

    /**
     * Null when there is no delegate or no callback; every caller below treats null as "do
     * nothing" or as false.
     */
    private static IBaseModuleMigrationTempCallback callback() {
        ApplicationDelegate delegate = ApplicationDelegate.getInstance();
        return delegate == null ? null : delegate.getMigrationTempCallback();
    }

    // ---- preferences
    public static void saveString(Context context, String key, String value) {
        // apply() writes to disk in the background, but a read right after already sees the new
        // value.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveInteger(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInteger(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void removeString(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * Removes every string value; numbers and flags stay.
     */
    public static void removeAllString(Context context) {
        // Keys are removed through the editor, not from the map being looped over, and all
        // removals are applied together.
        SharedPreferences.Editor editor = sp(context).edit();
        for (java.util.Map.Entry<String, ?> entry : sp(context).getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                editor.remove(entry.getKey());
            }
        }
        editor.apply();
    }

    // ---- strings
    public static boolean isNull(String s) {
        // Whitespace-only text counts as empty, e.g. "  ".
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNull2(String s) {
        // Also treats the word "null" in any case and with surrounding spaces as empty, e.g. "
        // NULL ".
        return isNull(s) || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean hasChinese(String s) {
        return s != null && CHINESE.matcher(s).find();
    }

    // ---- user
    public static String getUID() {
        return getUID(app());
    }

    public static String getUID(Context context) {
        // The uid is stored under the MD5 of "uid", DES-encrypted as Base64 text; the plain "uid"
        // key is a separate entry.
        String value = getString(context, MD5Calculator.calculateMD5("uid"), "");
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // Any decryption failure yields "", so a damaged value reads as logged out instead of
        // throwing.
        try {
            String uid = desEncrypt(value, Crypto.getOxfordDescryptSecret());
            return uid == null ? "" : uid;
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isLogin() {
        return isLogin(app());
    }

    public static boolean isLogin(Context context) {
        // Logged in means only that a uid decrypts to non-empty text; the token is not checked.
        return !TextUtils.isEmpty(getUID(context));
    }

    public static String getUserToken() {
        return getString(app(), "user-token", "");
    }

    public static String getUserName(Context context) {
        return getString(context, "nickname", "");
    }

    public static String getUserAvatar(Context context) {
        return getString(context, "avatar", "");
    }

    public static void doLogin(Context context) {
        IBaseModuleMigrationTempCallback cb = callback();
        if (cb != null) {
            cb.doLogin(context);
        }
    }

    public static boolean isVip() {
        IBaseModuleMigrationTempCallback cb = callback();
        return cb != null && cb.isVip();
    }

    /**
     * Removing the hashed uid entry is what makes isLogin() false; the other entries are blanked
     * rather than removed, and the vip level becomes "-1".
     */
    public static void exitAndClearStatistics(Context context) {
        SharedPreferences.Editor editor = sp(context).edit();
        editor.remove(MD5Calculator.calculateMD5("uid"));
        editor.putString(MD5Calculator.calculateMD5("vip_level"), "-1");
        editor.putString("uid", "");
        editor.putString("user-token", "");
        editor.putString("ck", "");
        editor.putString("nickname", "");
        editor.putString("email", "");
        editor.putString("mobile", "");
        editor.putString("avatar", "");
        editor.putString("regtype", "");
        editor.putString("hasmobile", "");
        editor.apply();
    }

    public static String getUUID() {
        return getUUID(app());
    }

    public static String getUUID(Context context) {
        String uuid = getString(context, "device_uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            // 32 hex characters: a random UUID without its four dashes. removeAllString() also
            // deletes it, after which a new one is made here.
            uuid = UUID.randomUUID().toString().replace("-", "");
            saveString(context, "device_uuid", uuid);
        }
        return uuid;
    }

    /**
     * MD5 of the plain concatenation with no separators, so argument order matters: ("a", "b",
     * "1") hashes "ab1" plus the secret.
     */
    public static String getSign(String c, String type, String timestamp) {
        return MD5Calculator.calculateMD5(c + type + timestamp + Crypto.getCommonSecret());
    }

    /**
     * Same as above, with action placed between timestamp and the secret.
     */
    public static String getSign(String c, String type, String timestamp, String action) {
        return MD5Calculator.calculateMD5(c + type + timestamp + action + Crypto.getCommonSecret());
    }

    // ---- encryption (DES, Base64 text)
    private static Cipher desCipher(int mode, String key) throws Exception {
        // The DES key is the first 8 hex characters of MD5(key) as UTF-8, e.g. a digest
        // "ab12cd34..." gives the bytes of "ab12cd34".
        byte[] keyBytes = MD5Calculator.calculateMD5(key).substring(0, 8).getBytes("UTF-8");
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        // Encryption and decryption must use this same transformation, or stored values can no
        // longer be read.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, factory.generateSecret(new DESKeySpec(keyBytes)));
        return cipher;
    }

    /**
     * Encrypts UTF-8 text and returns Base64 without line breaks; returns null for null input and
     * on any failure.
     */
    public static String enEncrypt(String data, String key) {
        if (data == null) {
            return null;
        }
        try {
            byte[] out = desCipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8"));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Inverse of enEncrypt: Base64 text in, UTF-8 text out; returns null for null input, bad
     * Base64 or a wrong key.
     */
    public static String desEncrypt(String data, String key) {
        if (data == null) {
            return null;
        }
        try {
            byte[] out = desCipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(out, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---- network
    public static boolean isNetworkAvailable(Context context) {
        // Looks only at the active network; "connected" is what the platform reports, not whether
        // a server can be reached.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetConnect(Context context) {
        boolean connected = isNetworkAvailable(context);
        if (!connected) {
            // Uses the application context so the toast does not hold on to the caller's activity.
            Toast.makeText(context.getApplicationContext(), "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
        return connected;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False on mobile data, and also when Wi-Fi is up but not the active network.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getDNS(int index) {
        // The index becomes part of the property name, e.g. 1 gives "net.dns1".
        return DeviceUtils.getSystemProperties("net.dns" + index);
    }

    public static void startSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads into a ".tmp" file and renames it on success, so the target name only ever holds a
     * finished file. Returns false for a non-200 response, any exception or a failed rename.
     */
    public static boolean saveNetFile2SDCard(String url, String dir, String fileName) {
        HttpURLConnection conn = null;
        try {
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File target = new File(folder, fileName);
            // e.g. "a.mp3" is first written as "a.mp3.tmp".
            File temp = new File(folder, fileName + ".tmp");
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 15 seconds each for connecting and for waiting on data.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            return temp.renameTo(target);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    // ---- clipboard
    public static ClipboardManager getClipboard(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static void setClipboard(ClipboardManager manager, String text, Context context) {
        if (manager == null) {
            return;
        }
        // Replaces whatever the clipboard held; "text" is only the clip's label.
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context.getApplicationContext(), "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    public static void setClipboard(ClipboardManager manager, String text, Context context, boolean showToast) {
        if (manager == null) {
            return;
        }
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
        if (showToast) {
            Toast.makeText(context.getApplicationContext(), "已复制到剪贴板", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up the clipboard itself; shows the toast only when showToast is true.
     */
    public static void setClipboard(Context context, String text, boolean showToast) {
        ClipboardManager manager = getClipboard(context);
        if (manager == null) {
            return;
        }
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
        if (showToast) {
            Toast.makeText(context.getApplicationContext(), "已复制到剪贴板", Toast.LENGTH_SHORT).show();
        }
    }

    // ---- packages, channel, version
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0: only existence is checked. On Android 11 and later, packages this app
            // cannot see are also reported as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isApkInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    public static void openWeiXin(Context context) {
        // Null when WeChat is absent or has no launcher activity; the user then gets a toast.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            Toast.makeText(context.getApplicationContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The manifest meta-data "CHANNEL" as text, e.g. an integer 12 becomes "12"; "default" when it
     * is absent or the lookup fails.
     */
    public static String getChannelNumAll(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("CHANNEL");
                if (channel != null) {
                    return String.valueOf(channel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "default";
    }

    public static boolean isGoogleMarket() {
        // Case-insensitive substring match, so any channel name containing "google" counts.
        return getChannelNumAll(app()).toLowerCase(Locale.ROOT).contains("google");
    }

    public static boolean isShowOxford() {
        return !isGoogleMarket();
    }

    public static boolean getPreload(Context context) {
        // Case-insensitive substring match on "preload".
        return getChannelNumAll(context).toLowerCase(Locale.ROOT).contains("preload");
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName itself may be null; "" is returned only when the lookup throws.
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String GetVersionName(Context context) {
        return getVersionName(context);
    }

    public static boolean getDarkMode(Context context) {
        // Compares only the night bits of uiMode; an undefined night mode counts as not dark.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    // ---- storage, files, dates
    public static boolean getSDCardStatus() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getAvailableExternalMemorySize() {
        if (!getSDCardStatus()) {
            // -1 means there is no mounted external storage, which is different from 0 bytes free.
            return -1;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Both factors are long, so large volumes cannot overflow.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static String getStrDateFromString(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        // A negative daysAgo gives a future date; e.g. 1 gives yesterday.
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // Formatted in the device's default time zone, e.g. "2020-01-31".
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    public static void sendException(Throwable throwable, String extra1, String extra2) {
        IBaseModuleMigrationTempCallback cb = callback();
        if (cb != null) {
            // When no callback is set, the exception is dropped without a trace.
            cb.sendException(throwable, extra1, extra2);
        }
    }
}
