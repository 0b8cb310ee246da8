/*
 * Turns one saved crash report into a database row and groups stored crashes for upload. The
 * constructor takes the Properties written by the crash handler and hashes the trimmed stack trace
 * with MD5. getContentValues maps the fields to columns, with the upload status set to ORIGINAL.
 * getMailCrashInfo asks StatisticsDatabaseHelper for each distinct crash version and builds one
 * single-key object per version that has crashes.
 */
package com.velberia.KSO.stat;

import android.content.ContentValues;
import android.content.Context;

import com.velberia.KSO.stat.Utils.DESUtil;
import com.velberia.KSO.stat.tables.Table;

import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class enclosing crash info that to be sent to us.
 *
 */
public class MailError {
    private String mCrashVersion;
    private String mCrashTrace;
    private long mCrashTime;
    private String mMD5;

    public MailError(Properties crashInfo) {
        // Both properties must be present, since trim on a missing one throws. A non-numeric
        // crashTime throws NumberFormatException.
        mCrashTrace = crashInfo.getProperty("stackTrace").trim();
        mCrashTime = Long.valueOf(crashInfo.getProperty("crashTime").trim());
        // The hash is taken after trimming, so traces differing only in leading or trailing
        // whitespace get the same MD5.
        mMD5 = DESUtil.getStringMD5String(mCrashTrace);
    }

    /**
     * @return Return the MD5 value of crash stack.
     */
    public String getMD5() {
        return mMD5;
    }

    /**
     * @param crashVersion The version that crashed.
     */
    public void setCrashVersion(String crashVersion) {
        // Stays null unless set, in which case the crashVersion column is written as null.
        mCrashVersion = crashVersion;
    }

    /**
     * @return Represent this object in ContentValues format which is used
     *         to insert crash info to database.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("stackTrace", mCrashTrace);
        values.put("crashTime", mCrashTime);
        values.put("crashVersion", mCrashVersion);
        values.put("md5", mMD5);
        // The status is stored as the string form of Table.uploadStatus.ORIGINAL.
        values.put("uploadStatus", String.valueOf(Table.uploadStatus.ORIGINAL));
        return values;
    }

    /**
     * @param context Context
     * @return Crash info in JSONArray.
     */
    public static JSONArray getMailCrashInfo(Context context) {
        // Every early exit returns this empty array, never null.
        JSONArray resultArray = new JSONArray();
        if (context == null) {
            return resultArray;
        }
        StatisticsDatabaseHelper helper = StatisticsDatabaseHelper.getInstance(context);
        if (helper == null) {
            return resultArray;
        }
        List<String> crashVersions = helper.getDistinctCrashVersion();
        if (crashVersions == null) {
            return resultArray;
        }
        for (String version : crashVersions) {
            JSONArray crashesByVersion = helper.getCrashInfoByVersion(version);

            // Versions with no crashes are skipped, so the result looks like
            // [{"v1":[...]},{"v2":[...]}], with one object per non-empty version.
            if (crashesByVersion != null && crashesByVersion.length() > 0) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(version, crashesByVersion);
                    resultArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultArray;
    }
}
