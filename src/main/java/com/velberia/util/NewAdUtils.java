/*
 * Fetches the splash-screen ad configuration from the server, hands one ad to the caller, and
 * syncs a local ad cache. downLoadAd sends a signed request built by getAdmobRequest, which
 * includes a summary of the ads already stored in the database. From the reply it picks the ad to
 * show, then runs each add and update entry through parseJson. parseJson builds an AdmobBean and
 * queues downImage, which fetches the image or video and writes the database row once the file is
 * in place. One static fixed pool runs the fetch, the downloads and the screenshot uploads done by
 * upLoadReportData.
 */
package com.velberia.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velberia.Application.KApp;
import com.velberia.admob.AdReportBean;
import com.velberia.admob.AdmobBean;
import com.velberia.admob.AdmobDBManage;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewAdUtils {

    /**
     * Ends with "?" so the query parameters in getAdmobRequest are appended directly, starting
     * with "client=".
     */
    private static final String ADMOB_URL = UrlConst.SERVICE_URL + "/popo/open/screens/v4?";
    /**
     * Created lazily by getInstance; the constructor is also public, so other instances can exist.
     */
    private static NewAdUtils instance = null;
    /**
     * A pool of 40 threads shared by every instance; each constructor call replaces it with a new
     * pool.
     */
    private static ExecutorService cachedThreadPool;
    private AdmobDBManage dbManage;
    /**
     * The app files directory with a trailing separator; each ad file is stored here under the MD5
     * of its URL.
     */
    private String imgPath;
    /**
     * Read from preferences, or on first run taken from a WebView and then saved under
     * "user_agent".
     */
    private String ua;

    /**
     * Both methods are called on a pool thread, so implementations must switch to the main thread
     * before touching views.
     */
    public interface AdListener {
        void showAd(AdmobBean admobBean);

        void skip();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; the context is used
     * only on that first call.
     */
    public static synchronized NewAdUtils getInstance(Context context) {
        if (instance == null) {
            instance = new NewAdUtils(context);
        }
        return instance;
    }

    public NewAdUtils(Context context) {
        cachedThreadPool = Executors.newFixedThreadPool(40);
        //获取userangent
        ua = Utils.getString(context, "user_agent", "");
        imgPath = context.getFilesDir().getAbsolutePath() + File.separator;
        if (TextUtils.isEmpty(ua)) {
            // A WebView must be created on the UI thread, so the first construction with no saved
            // user agent has to happen there.
            WebView webView = new WebView(context);
            ua = webView.getSettings().getUserAgentString();
            Utils.saveString(context, "user_agent", ua);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Cancels the page load on any SSL error instead of proceeding.
                    handler.cancel();
                }
            });
        }
        if (dbManage == null) {
            dbManage = AdmobDBManage.getInstance(context);
        }
    }

    public void downLoadAd(final Context context, final AdListener adListener) {
        Thread thread = new Thread(){
            @Override
            public void run() {
                // Set before either listener call, so the catch block can tell whether the caller
                // was already answered.
                boolean notified = false;
                try {
                    // A blocking call, which is acceptable here because this runs on a pool
                    // thread; requestType is always 0 from here.
                    Response response = getAdmobRequest(0,context).execute();

                    String adData="";
                    if(response.body()!=null){
                        adData = response.body().string();
                    }else{
                        adData="";
                    }
                    // A missing body leaves an empty string, which JSONObject cannot parse, so the
                    // catch block reports skip.
                    JSONObject jsonObject = new JSONObject(adData);
                    JSONObject adMessage = jsonObject.optJSONObject("message");
                    if (adMessage != null) {
                        String vipUrl = "";
                        String draggableWindowImg = "";
                        int draggableWindowDuration = 0;
                        //uc展示配置
                        JSONObject openAdConfig = adMessage.optJSONObject("openAdConfig");
                        if (openAdConfig != null) {
                            vipUrl = openAdConfig.optString("vipUrl");
                            draggableWindowImg = openAdConfig.optString("suspensionWindowImageUrl");
                            draggableWindowDuration = openAdConfig.optInt("suspensionWindowTimes");
                            // optInt returns 0 for a missing key, so a missing capacity leaves the
                            // stored value unchanged, while a missing frequency stores 0.
                            int capacity = openAdConfig.optInt("capacity");
                            int frequency = openAdConfig.optInt("frequency");
                            if (capacity > 0) {
                                Utils.saveInteger("v11_capacity", capacity);
                            }
                            if (frequency >= 0) {
                                Utils.saveInteger("v11_frequency", frequency);
                            }
                        }
                        //把要在闪屏展示的广告直接返回
                        JSONArray showArray = adMessage.optJSONArray("showAdList");
                        if (showArray != null && showArray.length() > 0) {
                            // Only the first entry is shown; parseJson also queues its download
                            // and database record.
                            AdmobBean admobBean = parseJson(showArray.optString(0));
                            admobBean.setVipUrl(vipUrl);
                            admobBean.setSuspensionWindowImageUrl(draggableWindowImg);
                            admobBean.setSuspensionWindowTimes(draggableWindowDuration);
                            // Set before the call, so an exception thrown inside showAd does not
                            // lead to a second call to skip.
                            notified = true;
                            adListener.showAd(admobBean);
                        } else {
                            notified = true;
                            adListener.skip();
                        }
                        // Add and update lists are handled the same way: each entry is parsed,
                        // which downloads its material and inserts or updates its row. An entry
                        // that throws ends all remaining list processing.
                        JSONArray addAdJsonArray = adMessage.optJSONArray("addAdList");
                        if (addAdJsonArray != null && addAdJsonArray.length() > 0) {
                            for (int i = 0; i < addAdJsonArray.length(); i++) {
                                parseJson(addAdJsonArray.optString(i));
                            }
                        }
                        JSONArray updateAdJsonArray = adMessage.optJSONArray("updateAdList");

                        if (updateAdJsonArray != null && updateAdJsonArray.length() > 0) {
                            for (int i = 0; i < updateAdJsonArray.length(); i++) {
                                parseJson(updateAdJsonArray.optString(i));
                            }
                        }
                        //删除广告缓存，直接删除数据库记录即可
                        JSONArray delAdJsonArray = adMessage.optJSONArray("delAdList");
                        if (delAdJsonArray != null && delAdJsonArray.length() > 0) {
                            for (int i = 0; i < delAdJsonArray.length(); i++) {
                                JSONObject ob = delAdJsonArray.optJSONObject(i);
                                // Deletion matches on both id and type, since ads of different
                                // types can share an id.
                                int id = ob.optInt("id");
                                int type = ob.optInt("type");
                                dbManage.deleteNewAd(id, type);
                            }
                        }
                    } else {
                        adListener.skip();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    // If showAd or skip was already called above and a later list throws, the
                    // listener is not called again.
                    if (!notified) {
                        adListener.skip();
                    }
                }
            }
        };
        // Only run() of this Thread object is used; a pool thread executes it.
        cachedThreadPool.execute(thread);
    }

    /**
     * Builds an AdmobBean from one server entry and, for non-SDK types, queues its download. For
     * types other than 1 and 1000, a copy stored in the database replaces the incoming JSON when
     * one exists, so the fields come from the stored version. An entry without adOpenScreen or
     * adOpenScreenImg throws.
     */
    private AdmobBean parseJson(String json) throws Exception {
        JSONObject newOb = new JSONObject(json);
        int type = newOb.optInt("type");
        int id = newOb.optInt("id");
        if(type != 1 && type != 1000){
            String statuJson = dbManage.getNewAdmobJson(id,type);
            if(!Utils.isNull2(statuJson)){
                newOb = new JSONObject(statuJson);
            }
        }
        JSONObject ob = newOb.optJSONObject("adOpenScreen");
        JSONObject imgOb = newOb.optJSONObject("adOpenScreenImg");
        AdmobBean admobBean = new AdmobBean();
        admobBean.setId(ob.optLong("id"));
        // Stamped with the parse time, not a time from the server.
        admobBean.setTime(System.currentTimeMillis());
        admobBean.setStartTime(ob.optLong("beginTime"));
        admobBean.setEndTime(ob.optLong("endTime"));
        // Expiry is always the end time, and it is what getExistsAdmob later reports.
        admobBean.setExpireTime(admobBean.getEndTime());
        admobBean.setDuration(ob.optInt("duration"));
        admobBean.setFrequency(ob.optInt("frequency"));
        admobBean.setSkipReShow(ob.optInt("skip"));
        admobBean.setTags(ob.optString("tags"));

        //自定义的http广告字段
        admobBean.setAdurl(ob.optString("adUrl"));
        admobBean.setShowCount(0);
        admobBean.setImgMd5(imgOb.optString("imageMd5"));
        admobBean.setVersion(ob.optInt("version"));
        admobBean.setImgUrl(imgOb.optString("imgUrl"));
        admobBean.setSkip(0);
        // Because the name comes from the URL, the same URL always maps to the same file, and an
        // ad that is sent again can reuse a file that was already downloaded.
        String imgName = MD5Calculator.calculateMD5(admobBean.getImgUrl());
        admobBean.setImgPath(imgPath + imgName);

        admobBean.setLaunchcycle(ob.optInt("interval"));
        admobBean.setIsJump(ob.optInt("jumpType"));
        admobBean.setIsNoNetShow(ob.optInt("offline"));
        admobBean.setFinalUrl(ob.optString("finalUrl"));
        admobBean.setRank(newOb.optInt("rank"));
        //对应整个json对象的字段
        admobBean.setIsDeepLink(newOb.optInt("isDeepLink"));
        admobBean.setPackageName(newOb.optString("packageName"));
        admobBean.setScheme(newOb.optString("uriScheme"));
        admobBean.setApkUrl(newOb.optString("apkUrl"));
        admobBean.payTrace = ob.optString("payTrace");

        JSONObject imgBakc = newOb.optJSONObject("adOpenScreenImgBackup");
        if(imgBakc != null){
            admobBean.setBackupImgUrl(imgBakc.optString("imgUrl"));
            admobBean.setBackupImgMd5(imgBakc.optString("imageMd5"));
        }
        // A case-insensitive suffix check: "clip.MP4" counts as video, while "clip.mp4?x=1" does
        // not.
        if(admobBean.getImgUrl().toLowerCase().endsWith("mp4")){//视频广告
            admobBean.setIsVideo(1);
        }else{
            admobBean.setIsVideo(0);
        }
        // Computed whether or not a backup image object was present.
        admobBean.setBackupImgPath(imgPath+MD5Calculator.calculateMD5(admobBean.getBackupImgUrl()));

        // Read from newOb, which may be the stored copy, while the database lookup and the type-12
        // branch use the type from the incoming JSON.
        admobBean.setAdType(newOb.optInt("type"));
        JSONArray showUrlArray = newOb.optJSONArray("showUrl");
        if(showUrlArray != null){
            // Each tracking URL array is kept as its JSON text, for example ["u1","u2"].
            admobBean.setShowUrl(showUrlArray.toString());
        }
        JSONArray clickUrlArray = newOb.optJSONArray("clickUrl");
        if(clickUrlArray != null){
            admobBean.setClickUrl(clickUrlArray.toString());
        }
        admobBean.setSkipUrl(newOb.optString("skipUrl"));
        admobBean.setClearAdUrl(newOb.optString("clearAdUrl"));
        JSONArray downloadedUrlArray = newOb.optJSONArray("downloadedTrackUrls");
        if(downloadedUrlArray != null){
            admobBean.setDownloadedUrl(downloadedUrlArray.toString());
        }
        //安装时的回传上报
        JSONArray installedUrlArray = newOb.optJSONArray("installedTrackUrls");
        if(installedUrlArray != null){
            admobBean.setInstalledUrl(installedUrlArray.toString());
        }
        //广告素材加载完时的回传上报
        JSONArray readyUrlArray = newOb.optJSONArray("readyUrl");
        // Each non-empty URL is requested while the entry is being parsed, before downImage has
        // fetched the material.
        if(readyUrlArray != null && readyUrlArray.length() > 0){
            for (int i = 0;i<readyUrlArray.length();i++){
                String adUrl = readyUrlArray.optString(i);
                if(!TextUtils.isEmpty(adUrl)){
                    Utils.doConnect(adUrl);
                }
            }
        }
        // Keeps the argument rather than a stored copy; this is the text that downImage writes
        // into a new database row.
        admobBean.setAdJson(json);

        //广点通
        if(type == 12){
            String sdkAdId = newOb.optString("sdkAdId");
            if(!Utils.isNull(sdkAdId)){
                // Decrypted with the Crypto secret only when Utils.isNull does not flag it;
                // otherwise the value is stored unchanged.
                sdkAdId = BaseUtils.desEncrypt(sdkAdId,Crypto.getOxfordDescryptSecret());
            }

            admobBean.setGdtAdId(sdkAdId);
        }

        // SDK 类型的广告没有需要下载的素材
        if(admobBean.getAdType() != 12 && admobBean.getAdType() != 14 && admobBean.getAdType() != 15 && admobBean.getAdType() != 16){
            // The four SDK types never call downImage, so this path never writes a database row
            // for them.
            downImage(admobBean);
        }
        return admobBean;
    }

    /**
     * Builds a POST whose URL carries the client, version, screen size, time and signature, and
     * whose form body carries the cached-ad summary and device details.
     */
    private RequestCall getAdmobRequest(int requestType,Context context) throws Exception {
        String calcKey = Crypto.getOldKey();
        StringBuffer stringBuffer = new StringBuffer(ADMOB_URL);

        String appName = "1";
        String appVersion = Utils.getVersionName(context);
        String osVersion = "android" + android.os.Build.VERSION.RELEASE;

        String uuid = Utils.getUUID(context);
        String uid = Utils.getUID(context);
        int width = Utils.getScreenMetrics(context).widthPixels;
        // Screen height minus 107 dp converted to pixels: on a 2340-pixel screen where dip2px
        // gives 321, the height sent is 2019.
        int height = Utils.getScreenMetrics(context).heightPixels - Utils.dip2px(context, 107);
        // Whole seconds: 1234567890 ms becomes "1234567".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        stringBuffer.append("client=" + appName);
        stringBuffer.append("&v=" + appVersion);
        stringBuffer.append("&sv=" + osVersion);
        stringBuffer.append("&uuid=" + uuid);
        stringBuffer.append("&uid=" + uid);
        stringBuffer.append("&width=" + width);
        stringBuffer.append("&height=" + height);
        stringBuffer.append("&timestamp=" + timestamp);
        stringBuffer.append("&requestType=" + requestType);
        stringBuffer.append("&key=" + "1000005");
        // The signature is the MD5 of the key, the client and the same timestamp sent in the
        // query. Characters 5 through 20 are sent, which is 16 of the 32 hex digits.
        String originalSign = calcKey + appName + timestamp;
        String signResult = MD5Calculator.calculateMD5(originalSign);
        stringBuffer.append("&sign=" + signResult.substring(5, 21));
        String network = Utils.getNetworkType(context);

        stringBuffer.append("&nt=" + network);
        stringBuffer.append("&sdk="+1);
        String tempstr = stringBuffer.toString();

        // A LinkedHashMap keeps the form fields in insertion order.
        Map<String, String> paramsMap = new LinkedHashMap<>();
        String adjson = getExistsAdmob(context);
        paramsMap.put("adjson", adjson);
        String dev = Utils.getDeviceModel();
        String md = Utils.getDeviceBrand();
        paramsMap.put("dev", dev);
        paramsMap.put("md", md);
        paramsMap.put("ksaid", Utils.getString(KApp.getApplication().getApplicationContext(), "ksaid", ""));
        paramsMap.put("channel", BaseUtils.getChannelNumAll(context));
        paramsMap.put("identity", Utils.getV10Identity() + "");
        paramsMap.put("setup_time", Utils.getInstallTime() + "");
        paramsMap.put("is_xiaomi", showXiaoMiAD(context));
        // The first matching check wins, in the order below; the value stays "others" when none
        // match.
        String rom = "others";
        if(RomUtils.isEmui()){
            rom = "HUAWEI";
        }else if(RomUtils.isOppo()){
            rom = "OPPO";
        }else if(RomUtils.isVivo()){
            rom = "vivo";
        }else if(RomUtils.isMiui()){
            rom = "Xiaomi";
        }
        paramsMap.put("manufacture", rom);
        return OkHttpUtils.post().url(tempstr).params(paramsMap).build();
    }

    /**
     * Serializes the id, version, type and expiry of each stored ad into a JSON array string; an
     * empty table gives "[]". If a put throws, the loop stops and the entries added so far are
     * returned.
     */
    private String getExistsAdmob(Context context) {
        if (dbManage == null) {
            dbManage = AdmobDBManage.getInstance(context);
        }
        ArrayList<AdmobBean> list = dbManage.getNewExistsAdmobs();

        JSONArray jsonArray = new JSONArray();
        try {
            for (AdmobBean admobBean : list) {
                JSONObject ob = new JSONObject();
                ob.put("id", admobBean.getId());
                ob.put("version", admobBean.getVersion());
                ob.put("type", admobBean.getAdType());
                ob.put("expireTime", admobBean.getExpireTime());
                jsonArray.put(ob);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * On a pool thread, makes sure the file at the bean's imgPath matches its MD5, then records
     * the ad. A new row is added when getNewAdmobVersion returns -1; otherwise the existing row is
     * updated. A matching file skips the download. Otherwise the old file is deleted and the URL
     * is fetched into a ".tmp" file in the same directory, which is renamed into place before the
     * row is written. A row is therefore written only once a complete file exists.
     */
    private void downImage(AdmobBean cardBean) {

        Thread thread = new Thread() {
            @Override
            public void run() {
                File tmpFile = null;
                try {
                    File tmpFileDir = new File(imgPath);
                    if (!tmpFileDir.exists() || (tmpFileDir.exists() && !tmpFileDir.isDirectory())) {
                        tmpFileDir.mkdirs();
                    }

                    tmpFile = new File(cardBean.getImgPath());
                    // The length check avoids hashing an empty file; the MD5 comparison catches
                    // partial or replaced files.
                    if (tmpFile.exists() && tmpFile.isFile() && tmpFile.length() > 0 && Utils.getFileMD5(tmpFile).equals(cardBean.getImgMd5())) {
                        if (dbManage.getNewAdmobVersion((int) cardBean.getId(), cardBean.getAdType()) == -1) {
                            dbManage.addNewOpenAd((int) cardBean.getId(), cardBean.getVersion(), cardBean.getAdType(), cardBean.getExpireTime(), cardBean.getAdJson());
                        } else {
                            dbManage.updateNewAd((int) cardBean.getId(), cardBean.getVersion(), cardBean.getAdType());
                        }
                        return;
                    } else {
                        tmpFile.delete();
                    }

                    final String tmpFileName = MD5Calculator.calculateMD5(cardBean.getImgUrl()) + ".tmp";
                    // Connect and read timeouts are 20 seconds each; onError only logs, so a
                    // failed download leaves no row for this ad.
                    OkHttpUtils.get().url(cardBean.getImgUrl()).build().connTimeOut(20000).readTimeOut(20000).execute(new FileCallBack(tmpFileDir.getAbsolutePath(), tmpFileName) {

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(File file) {
                            File adResultFile = new File(cardBean.getImgPath());
                            // When the rename fails, renameTo returns false and no row is written.
                            if (file.renameTo(adResultFile)) {
                                if (dbManage.getNewAdmobVersion((int) cardBean.getId(), cardBean.getAdType()) == -1) {
                                    dbManage.addNewOpenAd((int) cardBean.getId(), cardBean.getVersion(), cardBean.getAdType(), cardBean.getExpireTime(), cardBean.getAdJson());
                                } else {
                                    dbManage.updateNewAd((int) cardBean.getId(), cardBean.getVersion(), cardBean.getAdType());
                                }
                            }
                        }

                        @Override
                        public void inProgress(float progress, long total) {
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (tmpFile != null) {
                        tmpFile.delete();
                    }
                }
            }
        };
        cachedThreadPool.execute(thread);
    }

    /**
     * Returns the string "true" only when the system ad package is installed at or above the
     * version threshold and RomUtils.isMiui() also holds; getAdmobRequest sends the result as a
     * form field.
     */
    public String showXiaoMiAD(Context context) {
        boolean  b =  isServiceExisted(context, "com.miui.systemAdSolution");
        return b&&RomUtils.isMiui()?"true":"false";
    }
    /**
     * True when the package is installed with a version code of at least 2019090401. A missing
     * package throws, which is logged and gives false. On API 28 and later the long version code
     * is read; on earlier versions the int field is read.
     */
    private boolean isServiceExisted(Context context, String packageName) {
        boolean result = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            result = packageInfo != null;
            if(result) {
                long versionCode = 0;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    versionCode = packageInfo.versionCode;
                }
                if(versionCode < 2019090401L) {
                    result = false;
                }
            }
        } catch(Exception e) {
            Log.d("adUtils", packageName + " not found");
        }
        return result;
    }


    //截图上报数据
    public void upLoadReportData(final Activity activity, final int adType){
        // Runs on the pool. It takes a screenshot of the activity, turns it into a base64 JPEG,
        // wraps it with the ad type and device UUID, and posts it as JSON. Any null along the way
        // ends the upload silently, and the server's reply is ignored.
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    if(activity == null){
                        return;
                    }
                    Bitmap bitmap = Utils.takeScreenShot(activity);
                    if(bitmap == null){
                        return;
                    }
                    String fileBase64 = bitmapToBase64(bitmap);
                    if(Utils.isNull2(fileBase64)){
                        return;
                    }
                    AdReportBean adReportBean = new AdReportBean();
                    adReportBean.setAdType(adType);
                    adReportBean.setFile(fileBase64);
                    adReportBean.setUuid(Utils.getUUID(activity.getApplication()));
                    GsonBuilder gson= new GsonBuilder();
                    // Unset bean fields are written as null instead of being left out of the JSON.
                    gson.serializeNulls();
                    Gson gb=gson.create();
                    String json =gb.toJson(adReportBean);
                    OkHttpUtils.postString().
                            url(UrlConst.SERVICE_URL + "/popo/data/report/open").
                            content(json).
                            mediaType(MediaType
                                    .parse("application/json; charset=utf-8"))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response){

                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        // The pool is static and set only in the constructor, so null means no instance has been
        // built yet, and nothing is sent.
        if(cachedThreadPool != null) {
            cachedThreadPool.execute(thread);
        }
    }

    /**
     * Compresses to JPEG at quality 60, then encodes with Base64.DEFAULT, which breaks the output
     * into lines of 76 characters. Returns null for a null bitmap or on IOException.
     */
    public String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);

                baos.flush();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // data after close.
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
