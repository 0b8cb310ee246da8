/*
 * Creates, removes, checks and re-icons home-screen shortcuts, with every method static and no
 * mutable state shared between calls. Creation and removal go out as launcher broadcasts, except
 * that on API 26 and later the bitmap variant of addShortcut asks ShortcutManager to pin the
 * shortcut. The check and icon-update paths read launcher databases directly: getLauncherPackages
 * lists each package with a HOME activity, getLauncherProviderAuthority picks a provider authority
 * in it, and findShortcutInProviderThrows looks up a favorites row by title and/or launch intent.
 * A found row id becomes a favorites/<id> URI whose icon columns are then updated, while -1 means
 * no row matched.
 */
package com.velberia.util;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 向桌面创建快捷方式
 *
 */
public class ShortcutUtil {

    /**
     * Name of the launcher's duplicate-flag extra; both addShortcut variants send false here,
     * removeShortcut sends true.
     */
    private static final String EXTRA_SHORTCUT_DUPLICATE = "duplicate";
    private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    private static final String ACTION_UNINSTALL_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";
    /**
     * Returned by the lookup methods when no favorites row matched or the query failed; every
     * found row id is compared against it.
     */
    private static final long INVALID_ID = -1;

    /**
     * @param msg            快捷方式图标下面的名字
     * @param intent         保存启动应用程序的Intent信息
     * @param iconResourceId 快捷方式图标的ID
     */
    public static void addShortcut(Context context, String msg, Intent intent, Intent.ShortcutIconResource iconResourceId) {
        // Install broadcast: the launcher receives the label, the intent to launch and a
        // package/resource icon reference as extras.
        Intent addShortcutIntent = new Intent(ACTION_INSTALL_SHORTCUT);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, msg);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResourceId);
        addShortcutIntent.putExtra(EXTRA_SHORTCUT_DUPLICATE, false);//禁止创建重复的快捷方式
        context.sendBroadcast(addShortcutIntent);
        // 兼容小米手机
        if (Utils.isAppInstalled(context, "com.miui.mihome2")) {
            // The same intent object is reused with only its action changed, so the second
            // broadcast carries identical extras.
            addShortcutIntent.setAction("com.android.launcher.action.XIAOMI.INSTALL_SHORTCUT");
            context.sendBroadcast(addShortcutIntent);
        }
    }

    /**
     * Both branches use a 144x144 center-cropped copy from getImageCrop, so the bitmap passed in
     * must be non-null.
     */
    public static void addShortcut(Context context, String msg, Intent intent, Bitmap icon) {
        icon = getImageCrop(icon, 144, 144);
        // From API 26 the broadcast is replaced by a pin request to ShortcutManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            // msg serves as the shortcut id as well as both labels, so requests with the same
            // label share an id. setAction changes the caller's intent object itself, replacing
            // any action with ACTION_VIEW, since ShortcutInfo rejects an intent without an action.
            ShortcutInfo pinShortcutInfo =
                    new ShortcutInfo.Builder(context, msg)
                            .setShortLabel(msg)
                            .setLongLabel(msg)
                            .setIcon(Icon.createWithBitmap(icon))
                            .setIntent(intent.setAction(Intent.ACTION_VIEW))
                            .build();
            // ShortcutManager sends this result intent back to the app as a broadcast when the pin
            // succeeds; FLAG_IMMUTABLE keeps its contents fixed.
            PendingIntent pinnedShortcutCallbackIntent =
                    PendingIntent.getBroadcast(context, 0,
                            shortcutManager.createShortcutResultIntent(pinShortcutInfo),
                            PendingIntent.FLAG_IMMUTABLE);
            shortcutManager.requestPinShortcut(pinShortcutInfo,
                    pinnedShortcutCallbackIntent.getIntentSender());
        } else {
            // Pre-O path: the bitmap itself travels as EXTRA_SHORTCUT_ICON, and any exception
            // while sending is only logged.
            try {
                Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, msg);
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
                addShortcutIntent.putExtra(EXTRA_SHORTCUT_DUPLICATE, false);//禁止创建重复的快捷方式
                context.sendBroadcast(addShortcutIntent);
                // 兼容小米手机
                if (Utils.isAppInstalled(context, "com.miui.mihome2")) {
                    addShortcutIntent.setAction("com.android.launcher.action.XIAOMI.INSTALL_SHORTCUT");
                    context.sendBroadcast(addShortcutIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * @param bitmap 原图
     * @param width  希望得到的宽度
     * @param height 希望得到的高度
     * @return 缩放截取正中部分后的位图。
     */
    public static Bitmap getImageCrop(Bitmap bitmap, int width, int height) {
        // Takes the largest centered square of the source and scales it to width x height.
        // Example: 300x200 gives edgeLength 200, xTopLeft 50, yTopLeft 0 and scale 144/200 = 0.72,
        // so the result is 144x144.
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();
        int edgeLength = (widthOrg > heightOrg ? heightOrg : widthOrg);

        int xTopLeft = widthOrg > heightOrg ? (widthOrg - heightOrg) / 2 : 0;
        int yTopLeft = widthOrg > heightOrg ? 0 : (heightOrg - widthOrg) / 2;

        Matrix matrix = new Matrix();
        // Separate factors allow a non-square result; if width differs from height the square crop
        // is stretched.
        float scaleWidth = ((float) width) / edgeLength;//设置想要的大小
        float scaleHeight = ((float) height) / edgeLength;//设置想要的大小
        matrix.postScale(scaleWidth, scaleHeight);
        // The true flag turns on filtering so the scaled pixels are smoothed.
        return Bitmap.createBitmap(bitmap, xTopLeft, yTopLeft, edgeLength, edgeLength, matrix, true);
    }


    /**
     * @param msg    快捷方式图标下面的名字
     * @param intent 保存启动应用程序的Intent信息
     */
    public static void removeShortcut(Context context, String msg, Intent intent) {
        // Carries the same name and intent extras that addShortcut sends.
        Intent shortcut = new Intent(ACTION_UNINSTALL_SHORTCUT);

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, msg);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        shortcut.putExtra(EXTRA_SHORTCUT_DUPLICATE, true);
        context.sendBroadcast(shortcut);
    }

    /**
     * 更新桌面快捷方式图标.
     *
     * @param context     上下文对象.
     * @param shortName   快捷方式短名.
     * @param intent      启动快捷方式的Intent.
     * @param newBitmap   新的图标.
     */
    public static void updateShortcutIcon(Context context, String shortName, Intent intent, Bitmap newBitmap){
        // Any null argument makes the call a no-op.
        if (shortName == null || intent == null || newBitmap == null) {
            return;
        }

        // Each package with a HOME activity is a candidate, and each one exposing an accepted
        // provider is updated, so the icon can change in more than one launcher.
        List<String> authorities = getLauncherPackages(context);
        if (authorities == null || authorities.isEmpty()) {
            return;
        }

        for (String authority : authorities) {
            // Launchers for which no provider authority is found are skipped.
            String provider = getLauncherProviderAuthority(context, authority);
            if (TextUtils.isEmpty(provider)) {
                continue;
            }

            updateShortcutIconInProvider(provider, context, shortName, intent, newBitmap);
        }
    }

    private static void updateShortcutIconInProvider(String provider, Context context,
                                                     String shortName, Intent intent, Bitmap newBitmap) {
        // Finds the row by title and launch intent; -1 means no match or a failed query, and
        // nothing is written.
        long shortcutId = findShortcutInProvider(provider, context, shortName, intent);
        if (INVALID_ID == shortcutId) {
            return;
        }

        // The icon is stored as PNG bytes; a null result stops the update.
        byte[] newIconBlob = flattenBitmap(newBitmap);
        if (newIconBlob == null) {
            return;
        }

        try {
            Uri favoritesUri = Uri.parse(
                    "content://" + provider + "/favorites");
            Uri updateUri = Uri.parse(favoritesUri.toString() + "/" + shortcutId);

            ContentValues values = new ContentValues();
            // iconType is set to the bitmap value to match the blob written to the icon column.
            values.put(Favorites.ICON_TYPE, Favorites.ICON_TYPE_BITMAP);
            values.put(Favorites.ICON, newIconBlob);

            // 更新图标
            ContentResolver contentResolver = context.getContentResolver();
            // After the row update, the whole favorites URI is notified so observers of the table
            // hear of the change; any exception, such as a SecurityException from a
            // permission-guarded provider, is only logged.
            contentResolver.update(updateUri, values, null, null);

            // 通知桌面更新图标
            contentResolver.notifyChange(favoritesUri, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void updateShortcutIcon(Context context, String shortName, Intent intent,
            Intent.ShortcutIconResource iconResource) {
        // Same lookup across launchers as the bitmap variant, but the icon is written as a package
        // name plus resource name.
        if (shortName == null || intent == null || iconResource == null) {
            return;
        }

        List<String> authorities = getLauncherPackages(context);
        if (authorities == null || authorities.isEmpty()) {
            return;
        }

        for (String authority : authorities) {
            String provider = getLauncherProviderAuthority(context, authority);
            if (TextUtils.isEmpty(provider)) {
                continue;
            }

            updateShortcutIconInProvider(provider, context, shortName, intent, iconResource);
        }
    }

    private static void updateShortcutIconInProvider(String provider, Context context,
            String shortName, Intent intent, Intent.ShortcutIconResource iconResource) {
        long shortCutId = findShortcutInProvider(provider, context, shortName, intent);
        if (INVALID_ID == shortCutId) {
            return;
        }

        try {
            Uri favoritesUri = Uri.parse("content://" + provider + "/favorites");
            Uri updateUri = Uri.parse(favoritesUri.toString() + "/" + shortCutId);

            ContentValues values = new ContentValues();
            // Only package, resource name and iconType are written; the icon blob column is left
            // as it was.
            values.put(Favorites.ICON_PACKAGE, iconResource.packageName);
            values.put(Favorites.ICON_RESOURCE, iconResource.resourceName);
            values.put(Favorites.ICON_TYPE, Favorites.ICON_TYPE_RESOURCE);

            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.update(updateUri, values, null, null);
            contentResolver.notifyChange(favoritesUri, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static long findShortcutInProvider(String provider, Context context,
            String shortName, Intent intent) {
        try {
            // Turns any failure, such as lacking permission to read the launcher provider, into
            // -1, so callers treat errors the same as no match.
            return findShortcutInProviderThrows(provider, context, shortName, intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return INVALID_ID;
    }

    private static long findShortcutInProviderThrows(String provider, Context context,
            String shortName, Intent intent) throws Exception {
        // At least one of name or intent must be given.
        if (shortName == null && intent == null) {
            return INVALID_ID;
        }

        Cursor cursor = null;
        Uri favoritesUri = Uri.parse("content://" + provider + "/favorites");
        ContentResolver contentResolver = context.getContentResolver();

        try {
            if (shortName != null) {
                // With a name, only rows whose title equals it exactly are returned; without one,
                // every favorites row is scanned by intent.
                cursor = contentResolver.query(favoritesUri,
                        new String[] { Favorites._ID, Favorites.INTENT },
                        Favorites.TITLE + "=?", new String[] { shortName }, null);
            } else {
                cursor = contentResolver.query(favoritesUri,
                        new String[] { Favorites._ID, Favorites.INTENT }, null, null, null);
            }

            // A provider that returns no cursor counts as no match.
            if (cursor == null) {
                return INVALID_ID;
            }

            int idIndex = cursor.getColumnIndexOrThrow(Favorites._ID);
            // Name-only lookup: the first row with that title wins, whatever its intent.
            if (intent == null) {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(idIndex);
                } else {
                    return INVALID_ID;
                }
            }

            int intentIndex = cursor.getColumnIndexOrThrow(Favorites.INTENT);
            // A fresh cursor sits before the first row, so moveToNext visits every row in turn and
            // the first matching id is returned.
            while (cursor.moveToNext()) {
                try {
                    String intentDescription = cursor.getString(intentIndex);
                    if (TextUtils.isEmpty(intentDescription)) {
                        continue;
                    }

                    // Stored intents are parsed with Intent.parseUri and compared by filterEquals,
                    // which checks action, data, type, identity, class, package and categories but
                    // not extras; a row that fails to parse is skipped rather than ending the
                    // scan.
                    Intent savedIntent = Intent.parseUri(intentDescription, 0);
                    if (intent.filterEquals(savedIntent)) {
                        return cursor.getLong(idIndex);
                    }
                } catch (URISyntaxException e) {
                    // ignore
                }
            }

            return INVALID_ID;
        } finally {
            // The cursor is closed on every return path, including the early ones.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Checks if the shortcut exists or not.
     *
     * @param context the context
     * @param shortName the short name of the shortcut.
     * @return true if the shortcut already exists, otherwise false.
     */
    public static boolean isShortcutExist(Context context, String shortName) {
        // Name-only check: any row with this title counts, regardless of its intent.
        return isShortcutExist(context, shortName, null);
    }

    /**
     * Checks if the shortcut exists or not.
     *
     * @param context the context
     * @param shortName the short name of the shortcut.
     * @param intent The intent to launch of the shortcut.
     * @return true if the shortcut already exists, otherwise false.
     */
    public static boolean isShortcutExist(Context context, String shortName, Intent intent) {
        if (shortName == null && intent == null) {
            return false;
        }

        List<String> authorities = getLauncherPackages(context);
        // Returns true at the first launcher with a matching row; launchers with no provider or a
        // failed lookup are skipped, so errors read as not found.
        for (String authority : authorities) {
            if (TextUtils.isEmpty(authority)) {
                continue;
            }

            String provider = getLauncherProviderAuthority(context, authority);
            if (TextUtils.isEmpty(provider)) {
                continue;
            }

            if (INVALID_ID != findShortcutInProvider(provider, context, shortName, intent)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks if the shortcut <b>really</b> NOT exist or not.
     *
     * @param context the context
     * @param shortName the short name of the shortcut.
     * @param intent The intent to launch of the shortcut.
     * @return false if the shortcut already exists, otherwise true.
     */
    public static boolean isShortcutReallyNotExist(Context context, String shortName, Intent intent) {
        // Unlike isShortcutExist, doubt counts against absence: true only when there is at least
        // one launcher and each has a provider that was queried without error and without a match.
        if (shortName == null && intent == null) {
            return false;
        }

        List<String> authorities = getLauncherPackages(context);
        // With no launchers nothing was checked, so absence is not confirmed.
        if (authorities.isEmpty()) {
            return false;
        }

        for (String authority : authorities) {
            String provider = getLauncherProviderAuthority(context, authority);
            if (TextUtils.isEmpty(provider)) {
                // A provider doesn't exist. Consider this case as failure.
                return false;
            }

            try {
                // The throwing lookup is called directly so errors reach the catch here instead of
                // becoming -1.
                if (INVALID_ID != findShortcutInProviderThrows(provider, context, shortName, intent)) {
                    return false;
                }
            } catch (Exception e) {
                // An exception occurs. Consider this case as failure.
                return false;
            }
        }

        // Check the shortcut in all the launcher(s) passed successfully.
        return true;
    }

    private static List<String> getLauncherPackages(Context context) {
        // Collects the package names of activities that handle MAIN with CATEGORY_HOME; when none
        // resolve an empty list is returned, never null.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);

        List<ResolveInfo> homeLaunchers = context.getPackageManager().queryIntentActivities(intent,
                0);
        if (homeLaunchers == null || homeLaunchers.isEmpty()) {
            return new ArrayList<String>(0);
        }

        List<String> launchers = new ArrayList<String>(homeLaunchers.size());
        for (ResolveInfo resolveInfo : homeLaunchers) {
            String packageName = resolveInfo.activityInfo.packageName;
            if (packageName != null && packageName.length() > 0) {
                launchers.add(packageName);
            }
        }

        return launchers;
    }

    /**
     * Reads the providers declared by the launcher package; a missing package or one with no
     * providers gives null.
     */
    private static String getLauncherProviderAuthority(Context context, String launcherPackageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(launcherPackageName,
                    PackageManager.GET_PROVIDERS);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        ProviderInfo[] providers = packageInfo.providers;
        if (providers == null || providers.length <= 0) {
            return null;
        }

        // A lone provider is taken as the favorites provider without checking its permissions.
        if (providers.length == 1) {
            return providers[0].authority;
        }

        // With several providers, the first whose read and write permissions end in READ_SETTINGS
        // and WRITE_SETTINGS is chosen; if none does, null makes callers skip this launcher.
        for (ProviderInfo provider : providers) {
            String readPermission = provider.readPermission;
            String writePermission = provider.writePermission;
            if (readPermission != null && readPermission.endsWith(".permission.READ_SETTINGS") &&
                    writePermission != null && writePermission.endsWith(".permission.WRITE_SETTINGS")) {
                return provider.authority;
            }
        }

        return null;
    }

    private static byte[] flattenBitmap(Bitmap bitmap) {
        // Try to guesstimate how much space the icon will take when serialized
        // to avoid unnecessary allocations/copies during the write.
        int size = bitmap.getWidth() * bitmap.getHeight() * 4;
        // Initial capacity of width*height*4 bytes, four per pixel; a 144x144 icon gives 82944.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream(size);
        try {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
            // Closing a ByteArrayOutputStream keeps its buffer, so toByteArray still works; null
            // is returned only after an IOException.
            return outStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Column names and icon-type values of a launcher favorites table, used by the query and
     * update code; _ID comes from BaseColumns.
     */
    private static final class Favorites implements BaseColumns {

        public static final String TABLE_NAME = "favorites";

        public static final String TITLE = "title";

        public static final String INTENT = "intent";

        public static final String ICON_TYPE = "iconType";

        public static final String ICON = "icon";

        public static final String ICON_PACKAGE = "iconPackage";

        public static final String ICON_RESOURCE = "iconResource";

        /**
         * iconType 0 means the icon is named by iconPackage and iconResource, 1 means it is the
         * bitmap stored in icon.
         */
        public static final int ICON_TYPE_RESOURCE = 0;

        public static final int ICON_TYPE_BITMAP = 1;
    }
}
