/*
 * Builds the JSON payload uploaded for statistics. The constructor fills the app, device and
 * time-zone fields once, from AppDeviceInfo and KSOStat's static values. setUploadInfo must run
 * before each upload: it refreshes the competing-product list, background flag, IP, network type
 * and upload time, then derives the sign from UUID, client id and that time. Callers add crash,
 * event and usage-history data through the setters. toString then serialises everything into one
 * JSON object string, or returns an empty string if serialising fails.
 */
package com.velberia.KSO.stat.Events;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.velberia.KSO.stat.KSOStat;
import com.velberia.KSO.stat.Utils.AppDeviceInfo;
import com.velberia.KSO.stat.Utils.DESUtil;
import com.velberia.KSO.stat.Utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KSOData {

    private Context mContext = null;

    // Header of the jsonArray. The data format :
    // protocol : protocol version, userip : public IP, sign : MD5 signature,
    // g:resolution of phone, time:uploadTime, s:Android version,
    // p:channel, n:Network type, m:Phone type, ver:app version, uuid:UUID,
    // guid:GUID, cid:client id,
    // error:errorStackInfo List
    // events:eventInfo List
    private final Integer mProtocolVersion = 5;
    /**
     * Never stays empty once setClientIP has run, because an empty or null IP is replaced by the
     * loopback address.
     */
    private String mClientIP = ""; // ip
    private String mSign = ""; // sign
    private String mResolution = ""; // resolution
    /**
     * Stays 0 until setUploadInfo runs, and the sign is computed from it, so a payload sent before
     * that call carries time 0 and an empty sign.
     */
    private Long mUploadTime = 0l; // upload time
    private String mAndroidSystemVersion = ""; // phone version
    private String mChannel = ""; // channel
    private String mNetworkType = ""; // network type
    private String mClientModel = ""; // phone model
    private String mClientAPPVersion = ""; // app version
    private String mUUID = ""; // uuid
    private String mGuid = ""; // guid
    /**
     * -1 only until the constructor copies KSOStat.sCid, which happens even when device info is
     * unavailable.
     */
    private Integer mClientID = -1; // "cid" in json.

    private JSONArray mCrashStackInfoList = new JSONArray();

    // Usage information, priod
    private List<KSOHistory> mUsageHistory = new ArrayList<KSOHistory>();

    // Events history information
    private JSONArray mEvents = new JSONArray();
    private String mDeviceId = "";
    private String mPackageName = "";
    /**
     * Holds the package names of installed apps that appear in KSOStat's competing-product list,
     * and is written under key "c".
     */
    private JSONArray mCompetingProducts = new JSONArray();
    private String mSubCid = "";
    private String mTimeZone = "";

    /**
     * Written under key "b" exactly as the caller passed it to setUploadInfo, with no range check.
     */
    private int mIsBackgroundEventsOnly = 0;

    /**
     * Starts as an empty object; setCustomFields may replace it with the callback's map and then
     * adds SDK and device keys on top.
     */
    private JSONObject mCustomFields = new JSONObject();

    /**
     * JSON key names used by toString; renaming one changes the wire format that the receiving
     * server parses.
     */
    private final String mProtocolVersionKey = "protocol";
    private final String mClientIPKey = "userip";
    private final String mSignKey = "sign";
    private final String mResolutionKey = "g";
    private final String mUploadTimeKey = "time";
    private final String mAndroidSystemVersionKey = "s";
    private final String mChannelKey = "p";
    private final String mNetworkTypeKey = "n";
    private final String mClientModelKey = "m";
    private final String mClientAPPVersionKey = "ver";
    private final String mUUIDKey = "uuid";
    private final String mGUIDKey = "guid";
    private final String mClientIDKey = "cid";
    private final String mErrorStackInfoListKey = "error";
    private final String mEventsKey = "events";
    private final String mUsageHistoryKey = "history";
    private final String mTimeZoneKey = "tz";
    private final String mSubCidKey = "sub_cid";
    private final String mIsBackgroundEventsOnlyKey = "b";
    private final String mDeviceIdKey = "device";
    private final String mVideoKey = "video";
    private final String mCPUKey = "cpu";
    private final String mBoardKey = "board";
    private final String mMemoryKey = "memory";
    private final String mDiskKey = "disk";
    private final String mPackageNameKey = "package_name";
    private final String mCompetingProductsKey = "c";
    private final String mRemainTimeKey = "d";
    private final String mCustomFieldsKey = "custom_fields";
    private final String mCustomFieldsAndroidIdKey = "android_id";
    private final String mCustomFieldsBrandKey = "brand";
    private final String mCustomFieldsLanguageKey = "language";
    /**
     * Appended last to the string hashed for the sign in setUploadInfo.
     */
    private final String mSingPostfixStr = "<SIGN_SALT>";

    /**
     * Throws rather than building a half-initialised payload when no context is given; only the
     * application context is kept.
     */
    public KSOData(Context context) {
        if (context == null) {
            throw new RuntimeException("Init KSO data failed, the input context is null");
        }
        mContext = context.getApplicationContext();
        AppDeviceInfo appDeviceInfo = AppDeviceInfo.getInstance(mContext);
        if (appDeviceInfo != null) {
            setChannel(appDeviceInfo.getAppChannelName());
            setClientAPPVersion(appDeviceInfo.getAppVersionName());
            setClientModel(appDeviceInfo.getDeviceModel());
            setAndroidSystemVersion(Integer.toString(appDeviceInfo.getAndroidSdkVersion()));
            // KSOStat.sUUID is read once here, so a UUID set later is not picked up by an existing
            // instance.
            String uuidFromOuter = KSOStat.sUUID;

            // Fall back to the device UUID when no UUID was given.
            if (TextUtils.isEmpty(uuidFromOuter)) {
                LogUtil.i(KSOStat.TAG, "Input an empty string as UUID.");
                // Uses KSOStat.sUUIDType to pick which device UUID AppDeviceInfo returns.
                uuidFromOuter = appDeviceInfo.getUUIDByType(KSOStat.sUUIDType);
            } else {
                LogUtil.i(KSOStat.TAG, "Use input string as UUID for data uploading.");
            }

            setUUID(uuidFromOuter);

            // Device id is the MD5 of the Android device id only.
            String deviceInfo = "";
            if (!TextUtils.isEmpty(appDeviceInfo.getDeviceID())) {
                deviceInfo = DESUtil.getStringMD5String(appDeviceInfo.getDeviceID());
            }
            if (!TextUtils.isEmpty(appDeviceInfo.getDeviceIMEI())) {
                DESUtil.getStringMD5String(appDeviceInfo.getDeviceIMEI());
            }
            if (!TextUtils.isEmpty(appDeviceInfo.getMacAddress())) {
                DESUtil.getStringMD5String(appDeviceInfo.getMacAddress());
            }
            // Stays an empty string when AppDeviceInfo has no device id.
            setDeviceId(deviceInfo);

            setResolution(appDeviceInfo.getDevicePixel());
            setPackageName(appDeviceInfo.getAppPackageName());
            setSubCid(appDeviceInfo.getAppProductName());
            setCustomFields(appDeviceInfo);
        } else {
            // Without device info every device and app field keeps its empty default, but cid and
            // time zone below are still set.
            LogUtil.e(LogUtil.getLogTag(), "Get device info instance failed");
        }

        // TimeZone.getDefault().getID() gives a zone ID string such as an area/city name, not an
        // offset.
        setClientID(KSOStat.sCid);
        setTimeZone(TimeZone.getDefault().getID());
    }

    /**
     * Set the data that be sent to server.
     *
     * @param ctx Context
     */
    public void setUploadInfo(Context ctx, int isBackgroundEventsOnly) {
        // The competing-product scan re-reads the installed packages on every upload, so the list
        // reflects the device at send time.
        setCompetingProducts(ctx);
        setIsBackgroundEventsOnly(isBackgroundEventsOnly);

        AppDeviceInfo appDeviceInfo = AppDeviceInfo.getInstance(ctx);
        if (appDeviceInfo != null) {
            setClientIP(appDeviceInfo.getDeviceIpAddress());
            setNetworkType(appDeviceInfo.getNetType());
        } else {
            LogUtil.e(LogUtil.getLogTag(), "Get device info instance failed");
        }

        // Update the ClientIP, UploadTime, Sign
        setUploadTime(System.currentTimeMillis()); // upload time

        // sign = MD5(uuid+cid+time+salt)
        setSign(DESUtil.getStringMD5String(getUUID() + getClientID() + getUploadTime()
                + mSingPostfixStr));
    }

    @Override
    public String toString() {
        // Empty string is the failure value; callers must treat it as nothing to upload.
        String result = "";
        JSONObject jsonObject = new JSONObject();
        // History is rebuilt into this local array on each call, so calling toString twice does
        // not duplicate entries.
        JSONArray history = new JSONArray();
        try {
            jsonObject.put(mProtocolVersionKey, mProtocolVersion);
            jsonObject.put(mClientIPKey, mClientIP);
            jsonObject.put(mSignKey, mSign);
            jsonObject.put(mResolutionKey, mResolution);
            jsonObject.put(mUploadTimeKey, mUploadTime);
            jsonObject.put(mAndroidSystemVersionKey, mAndroidSystemVersion);
            jsonObject.put(mChannelKey, mChannel);
            jsonObject.put(mNetworkTypeKey, mNetworkType);
            jsonObject.put(mClientModelKey, mClientModel);
            jsonObject.put(mClientAPPVersionKey, mClientAPPVersion);
            jsonObject.put(mUUIDKey, mUUID);
            jsonObject.put(mGUIDKey, mGuid);
            jsonObject.put(mClientIDKey, getClientID());
            jsonObject.put(mErrorStackInfoListKey, mCrashStackInfoList);
            jsonObject.put(mTimeZoneKey, mTimeZone);
            jsonObject.put(mSubCidKey, mSubCid);
            jsonObject.put(mIsBackgroundEventsOnlyKey, getIsBackgroundEventsOnly());
            jsonObject.put(mDeviceIdKey, mDeviceId);
            // One shared empty object is written under five keys; each serialises as {}.
            JSONObject dummyObj = new JSONObject();
            jsonObject.put(mVideoKey, dummyObj);
            jsonObject.put(mCPUKey, dummyObj);
            jsonObject.put(mBoardKey, dummyObj);
            jsonObject.put(mMemoryKey, dummyObj);
            jsonObject.put(mDiskKey, dummyObj);
            jsonObject.put(mCompetingProductsKey, getCompetingProducts());
            // "d" is always written as 0.
            jsonObject.put(mRemainTimeKey, 0);
            jsonObject.put(mCustomFieldsKey, mCustomFields);
            jsonObject.put(mPackageNameKey, mPackageName);
            // A null events array or history list drops that key from the payload entirely, rather
            // than writing an empty array.
            if (mEvents != null) {
                jsonObject.put(mEventsKey, mEvents);
            }
            if (mUsageHistory != null) {
                for (KSOHistory eachHistory : mUsageHistory) {
                    JSONObject obj = eachHistory.getJsonObject();
                    // History entries whose JSON form is null are skipped, so the "history" array
                    // can be shorter than the list.
                    if (obj != null) {
                        history.put(obj);
                    }
                }
                jsonObject.put(mUsageHistoryKey, history);
            }
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public int getIsBackgroundEventsOnly() {
        return mIsBackgroundEventsOnly;
    }

    public void setIsBackgroundEventsOnly(int bgEventsOnly) {
        mIsBackgroundEventsOnly = bgEventsOnly;
    }

    public void setTimeZone(String timeZone) {
        mTimeZone = timeZone;
    }

    public void setSubCid(String subCid) {
        mSubCid = subCid;
    }

    /**
     * When KSOStat gives no list, the previous result is kept. Otherwise the array is rebuilt from
     * scratch, and an exception while scanning leaves only the matches found before it.
     */
    public void setCompetingProducts(Context ctx) {
        List<String> competingProducts = KSOStat.getCompetingProductNameList();
        if (competingProducts == null) {
            return;
        }

        try {
            mCompetingProducts = new JSONArray();
            // Flags 0 request basic PackageInfo only; just packageName is read.
            List<PackageInfo> installedPkgs = ctx.getPackageManager().getInstalledPackages(0);
            for (PackageInfo app : installedPkgs) {
                // Matching is by exact package-name equality through List.contains.
                if (competingProducts.contains(app.packageName)) {
                    mCompetingProducts.put(app.packageName);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONArray getCompetingProducts() {
        return mCompetingProducts;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setDeviceId(String id) {
        mDeviceId = id;
    }

    public void setClientIP(String ip) {
        mClientIP = TextUtils.isEmpty(ip) ? "127.0.0.1" : ip;
    }

    public void setSign(String sign) {
        mSign = sign;
    }

    public void setResolution(String resolution) {
        mResolution = resolution;
    }

    public Long getUploadTime() {
        return mUploadTime;
    }

    public void setUploadTime(Long uploadTime) {
        mUploadTime = uploadTime;
    }

    public void setAndroidSystemVersion(String androidSystemVersion) {
        mAndroidSystemVersion = androidSystemVersion;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public void setNetworkType(String networkType) {
        mNetworkType = networkType;
    }

    public void setClientModel(String clientModel) {
        mClientModel = clientModel;
    }

    public void setClientAPPVersion(String clientAPPVersion) {
        mClientAPPVersion = clientAPPVersion;
    }

    public String getUUID() {
        return mUUID;
    }

    public void setUUID(String uuid) {
        mUUID = uuid;
    }

    public void setClientID(int clientID) {
        mClientID = clientID;
    }

    public Integer getClientID() {
        return mClientID;
    }

    /**
     * These setters store the caller's reference, so later changes to that array or list show up
     * in the next toString output.
     */
    public void setErrorStackInfoList(JSONArray errorStackInfoList) {
        mCrashStackInfoList = errorStackInfoList;
    }

    public void setUsageHistory(List<KSOHistory> usageHistory) {
        mUsageHistory = usageHistory;
    }

    public void setEvents(JSONArray events) {
        mEvents = events;
    }

    public void setGUID(String guid) {
        mGuid = guid;
    }

    /**
     * If the callback is set, its map replaces any earlier fields; the four keys below are then
     * written on top, overwriting any callback value with the same name, e.g. a callback "brand"
     * is replaced by the device brand.
     */
    public void setCustomFields(AppDeviceInfo appDeviceInfo) {
        if (KSOStat.customFieldsCallback != null) {
            Map callbackFields = KSOStat.customFieldsCallback.getCustomFields();
            mCustomFields = new JSONObject(callbackFields);
        }

        if (mCustomFields != null) {
            try {
                mCustomFields.put("sdk_version", "1.7.5");
                mCustomFields.put(mCustomFieldsAndroidIdKey, appDeviceInfo.getDeviceID());
                mCustomFields.put(mCustomFieldsBrandKey, appDeviceInfo.getDeviceBrand());
                mCustomFields.put(mCustomFieldsLanguageKey,
                        appDeviceInfo.getDeviceSystemLanguage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
