/*
 * Fetches, caches and serves splash-screen ads. The constructor caches a WebView user agent,
 * deletes expired records, starts a background image check and resends any locally stored
 * download-failure stats. requestAdmob posts a signed form request on a new thread. The JSON reply
 * is parsed into AdmobBean objects and merged into the AdmobDBManage store, keeping the stored
 * counters. Each ad's image, backup image or background image is then downloaded into the app
 * files directory under the MD5 of its URL. getAdmob and getAdmobBean take the record for the
 * current second and filter it by skip, daily frequency and launch-interval rules; the static
 * DOWNLOADING set, shared by every instance, keeps one writer per URL at a time.
 */
package com.velberia.admob;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velberia.ciba.base.crash.CrashHandler;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.Statistic;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.RomUtils;
import com.velberia.util.StreamToolBox;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Admob {
    private static final String TAG = "Admob";
    public String imgPath;
    private Context mContext;
    private AdmobDBManage dbManage;
    /**
     * Ends with "?" so getAdmobRequest can append "client=1" first, with no leading "&".
     */
    private static final String ADMOB_URL = UrlConst.SERVICE_URL + "/popo/open/screens/v3?";  //启屏广告
    /**
     * Sent as the User-Agent header on ad requests; stored in preferences under "user_agent" so a
     * WebView is created only when no value is stored yet.
     */
    private String ua;
    /**
     * Temp file names (URL MD5 plus ".tmp") being written right now; always accessed inside
     * synchronized(DOWNLOADING) because WriteAdmobImage runs on many threads at once.
     */
    private static final Set<String> DOWNLOADING = new HashSet<>();

    /**
     * The whole setup sits in one try, so a failure part-way is reported to CrashHandler and
     * swallowed. Fields set after the failing step stay null, which is why getAdmobBean tests
     * dbManage for null.
     */
    public Admob(Context context) {
        mContext = context;
        try {
            ua = Utils.getString(context, "user_agent", "");
            if (TextUtils.isEmpty(ua)) {
                // The user agent is read from the settings of a fresh WebView, then saved so later
                // constructions skip this step; the WebView never loads a page here.
                WebView webview = new WebView(mContext);
                ua = webview.getSettings().getUserAgentString();
                Utils.saveString(mContext, "user_agent", ua);  //请求广告需要用户代理
                webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Cancelling the handler refuses any page with a certificate error instead
                        // of proceeding.
                        handler.cancel();//请求会被中止
                    }
                });
            }
            // dbManage and imgPath must be set before the three calls below: deleteExpireAdmob and
            // CheckAdmobImage read the store, and the check thread builds download paths from
            // imgPath.
            dbManage = AdmobDBManage.getInstance(mContext);
            // The trailing separator lets file names be appended directly, e.g. imgPath +
            // md5(url).
            imgPath = context.getFilesDir().getAbsolutePath() + File.separator;
            deleteExpireAdmob();//删除过期广告及图片
            new Thread(new CheckAdmobImage()).start();//检查图片的完整性
            // Resends stats saved by earlier failed sends; an empty array returns at once without
            // starting a thread.
            sendAdmobJSON(getAdmobJSONArray());//发送json
        } catch (Exception e) {
            CrashHandler.getInstance().handleStatistic(e, "unknown error, please tell me why");
            e.printStackTrace();
        }
    }

    /**
     * 获得启屏广告
     *
     * @return ad bean
     */
    public AdmobBean getAdmob() {
        AdmobBean admob = null;
        try {
            // The store is queried with the current time in whole seconds; the result then passes
            // through the same filter as getAdmobBean.
            admob = dbManage.getAdmobBeanByTime(System.currentTimeMillis() / 1000);//要显示的广告
            admob = checkAdmobShow(admob);//此条广告不应该显示
            // The bean is returned even when a download has just been started, so the caller can
            // receive an ad whose file is not on disk yet. Any exception, e.g. a null MD5 in
            // equals, makes the result null.
            if (admob != null) {
                // isVideo is 0 for images; for those the main file itself is checked and fetched
                // again when missing or when an adType 1 file's MD5 differs from the stored one.
                if (admob.getIsVideo() == 0) {
                    File file = new File(admob.getImgPath());
                    if (!file.exists()) {
                        //图片不存在,下载图片
                        downloadAdmobImage(imgPath, admob.getImgUrl(), admob.getId());
                    } else {
                        //图片存在,但是md5和版本不一致时需要更新(SDK 的md5为空，不更新)
                        if (!admob.getImgMd5().equals(Utils.getFileMD5(file)) && admob.getAdType() == 1) {
                            downloadAdmobImage(imgPath, admob.getImgUrl(), admob.getId());
                        }
                    }
                } else {
                    // For a video the video file is never fetched here; only when it is missing is
                    // the backup image checked, and it is fetched when absent or when, for adType
                    // 1, its MD5 differs.
                    File file = new File(admob.getImgPath());
                    if (!file.exists()) {
                        File backFile = new File(admob.getBackupImgPath());
                        if (!backFile.exists()) {
                            downloadAdmobImage(imgPath, admob.getBackupImgUrl(), admob.getId());
                        } else {
                            //备用
                            if (!admob.getBackupImgMd5().equals(Utils.getFileMD5(backFile)) && admob.getAdType() == 1) {
                                downloadAdmobImage(imgPath, admob.getBackupImgUrl(), admob.getId());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            admob = null;
        }
        return admob;
    }

    /**
     * 此条广告不应该显示
     */
    private AdmobBean checkAdmobShow(AdmobBean admob) {
        // Returns null as soon as one rule hides the ad and otherwise the same bean; a null input
        // comes back as null.
        if (admob != null) {
            //跳过只显示一次
            if (admob.getSkipReShow() == 1 && admob.getSkip() > 0) {
                return null;
            }
            //次数到了
            if (admob.getDayShowCount() >= admob.getFrequency() && admob.getFrequency() != -1) {
                return null;
            }
            //不在免打扰间隔时间外
            if (!isLaunchAdmob(admob)) {
                return null;
            }
            return admob;
        }
        return admob;
    }

    /**
     * 请求广告
     *
     * @param type 请求类型
     */
    public void requestAdmob(int type) {
        new Thread(new LoadAdmobThread(type)).start();
    }

    /**
     * 根据免打扰间隔判断是否可以展示广告
     */
    public boolean isLaunchAdmob(AdmobBean admob) {
        // launchJson maps "yyyyMMdd" date keys to a stored launch time, and only today's key is
        // read. A missing key gives 0 through optInt, and unparsable JSON also gives 0.
        int launchTime;
        //拿到上次免打扰时间
        String dataStr = Utils.getFormattedDateStr("yyyyMMdd", System.currentTimeMillis());
        try {
            JSONObject jsonObject = new JSONObject(admob.getLaunchJson());
            launchTime = jsonObject.optInt(dataStr);
        } catch (JSONException e) {
            e.printStackTrace();
            launchTime = 0;
        }
        // An interval of 0, or no entry for today, always allows the ad.
        if (admob.getLaunchcycle() == 0 || launchTime == 0) {
            return true;
        }
        //相差时间（如果大于设置的时间，就可以启动了）
        long differ = dbManage.getCurrentLaunchTime() - launchTime;
        return differ > admob.getLaunchcycle();
    }

    /**
     * 得到要显示的广告
     */
    public AdmobBean getAdmobBean() {
        // Same selection as getAdmob but starts no downloads; null when the constructor failed
        // before dbManage was set.
        if (dbManage == null) {
            return null;
        }
        AdmobBean admob = dbManage.getAdmobBeanByTime(System.currentTimeMillis() / 1000);//要显示的广告
        return checkAdmobShow(admob);//此条广告不应该显示
    }

    /**
     * 解析广告
     *
     * @param response
     */
    public void setAdmobFromJson(String response) {
        // Runs on the LoadAdmobThread background thread. An empty list, also produced by an empty
        // or unparsable reply, counts as "request-startad-non".
        ArrayList<AdmobBean> ads = convertToAdmobBean(response);
        if (ads.size() > 0) {
            //请求到启屏广告
            Utils.addIntegerTimesAsync(mContext, "request-startad-success", 1);
        } else {
            //没有启屏广告
            Utils.addIntegerTimesAsync(mContext, "request-startad-non", 1);
        }
        for (AdmobBean admob : ads) {
            // Records are matched by server id: an unknown id is inserted, a known one is replaced
            // by the newly parsed bean.
            AdmobBean sameAdmob = dbManage.getAdmobBeanById(admob.getId());
            if (sameAdmob == null) {
                dbManage.insertAdmob(admob);
            } else {
                //标准型删除图片
                if (sameAdmob.getAdType() == 1) {
                    // File names come from the URL, not the content, so a changed image at the
                    // same URL keeps the same path; deleting the old file makes the download below
                    // and later checks fetch it again.
                    if (!sameAdmob.getImgMd5().equals(admob.getImgMd5())) {
                        File file = new File(sameAdmob.getImgPath());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    if (!sameAdmob.getBackupImgMd5().equals(admob.getBackupImgMd5())) {
                        File file = new File(sameAdmob.getBackupImgPath());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                // A parsed bean starts with showCount and skip at 0 and no JSON counters; copying
                // them from the stored record keeps the show and skip history across refreshes.
                admob.setShowCount(sameAdmob.getShowCount());
                admob.setSkip(sameAdmob.getSkip());
                admob.setDayShowCountJson(sameAdmob.getDayShowCountJson());
                admob.setSkipJson(sameAdmob.getSkipJson());
                dbManage.updateAdmob(admob);
            }
            // Type 12 fetches only its background image and only when missing. convertToAdmobBean
            // may already have started the same download; the DOWNLOADING set lets at most one of
            // them write at a time.
            if (admob.getAdType() == 12) {
                //平台自定义广告 type=12
                File backGroundImg = new File(imgPath + url2FileName(admob.getBackgroundImage()));
                if (!backGroundImg.exists()) {
                    downloadAdmobImage(imgPath, admob.getBackgroundImage(), admob.getId());
                }
            } else {
                // Other image ads are downloaded again on every refresh because downloadAdmobImage
                // does not check for an existing file; video ads fetch only a non-empty backup
                // image.
                if (admob.getIsVideo() == 0) {
                    downloadAdmobImage(imgPath, admob.getImgUrl(), admob.getId());
                } else {
                    if (!TextUtils.isEmpty(admob.getBackupImgUrl())) {
                        //下载备用图片(第一次安装没图片不能直接显示视频)
                        downloadAdmobImage(imgPath, admob.getBackupImgUrl(), admob.getId());
                    }
                }
            }
        }
    }

    /**
     * 得到广告请求
     *
     * @return
     */
    private PostFormBuilder getAdmobRequest(int requestType) {

        // Builds a query string with version, OS release, device ids, screen size, a timestamp in
        // seconds, the request type and a fixed key. The stored ids and versions, device details
        // and channel go in the form body.
        String key = Crypto.getOldKey();
        StringBuffer url = new StringBuffer(ADMOB_URL);
        //产品id
        url.append("client=1");
        //当前版本名
        url.append("&v=" + Utils.getVersionName(mContext));//示例：v=3.3.1
        //客户端版本
        url.append("&sv=android" + Build.VERSION.RELEASE);//示例：sv=androidv4.0
        //uuid
        url.append("&uuid=" + Utils.getUUID(mContext));
        //uid
        url.append("&uid=" + Utils.getUID(mContext));
        //宽高
        url.append("&width=" + Utils.getScreenMetrics(mContext).widthPixels);
        url.append("&height=" + Utils.getScreenMetrics(mContext).heightPixels);
        //时间戳
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        url.append("&timestamp=" + time);
        //请求类型
        url.append("&requestType=" + requestType);
        //key
        String adtype = "1000005";
        url.append("&key=" + adtype);
        //身份令牌
        url.append("&sign=" + MD5Calculator.calculateMD5(key + "1" + time).substring(5, 21));
        //网络信息
        url.append("&nt=" + Utils.getNetworkType(mContext));
        url.append("&sdk=1");
        Map<String, String> map = new LinkedHashMap<>();
        // Lists the id and version of every stored ad, as produced by getExistsAdmob.
        map.put("adjson", getExistsAdmob());
        map.put("dev", Utils.getDeviceModel());
        map.put("md", Utils.getDeviceBrand());
        map.put("channel", BaseUtils.getChannelNumAll(mContext));
        map.put("identity", "" + Utils.getV10Identity());
        //机身品牌
        map.put("manufacture", RomUtils.isEmui() ? "HUAWEI" : RomUtils.isOppo() ? "OPPO" : RomUtils.isVivo() ? "vivo" : RomUtils.isMiui() ? "Xiaomi" : "others");

        // The header uses the ua cached by the constructor.
        PostFormBuilder builder = OkHttpUtils.post().url(url.toString()).params(map).addHeader("User-Agent", ua);

        return builder;
    }

    /**
     * 获取已经存在的广告
     *
     * @return
     */
    private String getExistsAdmob() {
        // Produces e.g. [{"id":5,"version":2}]; an empty store gives "[]". A JSONException stops
        // the loop and returns what was built so far.
        ArrayList<AdmobBean> admobBeen = dbManage.getExistsAdmobs();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        try {
            for (AdmobBean admobBean : admobBeen) {
                jsonObject = new JSONObject();
                jsonObject.put("id", admobBean.getId());
                jsonObject.put("version", admobBean.getVersion());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * 将Json转化为bean
     *
     * @return
     */
    private ArrayList<AdmobBean> convertToAdmobBean(String response) {
        // Only a reply with status 1 is parsed. Fields read with getX are required, and a missing
        // one throws, which ends the loop. Beans already added are kept and the rest are dropped.
        // Fields read with optX fall back to 0, "" or null.
        ArrayList<AdmobBean> admobs = new ArrayList<AdmobBean>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.getInt("status");
            if (status == 1) {
                //记录容量
                Utils.saveString(mContext, "capacity", System.currentTimeMillis() + ":" + jsonObject.optInt("capacity"));

                JSONArray msgArray = jsonObject.getJSONArray("message");
                for (int i = 0; i < msgArray.length(); i++) {
                    JSONObject msg = msgArray.getJSONObject(i);
                    JSONObject adOpenScreenMsg = msg.getJSONObject("adOpenScreen");
                    JSONObject adOpenScreenImgMsg = msg.getJSONObject("adOpenScreenImg");

                    AdmobBean admob = new AdmobBean();
                    admob.setId(adOpenScreenMsg.getLong("id"));
                    // time is the local parse time in milliseconds, unlike beginTime and endTime,
                    // which come from the server.
                    admob.setTime(System.currentTimeMillis());
                    admob.setStartTime(adOpenScreenMsg.getLong("beginTime"));
                    admob.setEndTime(adOpenScreenMsg.getLong("endTime"));
                    admob.setDuration(adOpenScreenMsg.getInt("duration"));
                    admob.setFrequency(adOpenScreenMsg.getInt("frequency"));
                    admob.setSkipReShow(adOpenScreenMsg.getInt("skip"));
                    admob.setTags(adOpenScreenMsg.getString("tags"));
                    admob.setAdurl(adOpenScreenMsg.getString("adUrl"));
                    admob.setShowCount(0);
                    admob.setImgMd5(adOpenScreenImgMsg.getString("imageMd5"));
                    admob.setVersion(adOpenScreenImgMsg.getInt("version"));
                    admob.setImgUrl(adOpenScreenImgMsg.getString("imgUrl"));
                    admob.setSkip(0);
                    // The path is imgPath plus the URL's MD5, the same name WriteAdmobImage
                    // renames to, so the file checks in getAdmob and CheckAdmobImage find the
                    // finished download.
                    admob.setImgPath(imgPath + url2FileName(admob.getImgUrl()));
                    admob.setLaunchcycle(adOpenScreenMsg.optInt("interval"));    //免打扰间隔时间
                    admob.setIsJump(adOpenScreenMsg.optInt("jumpType"));
                    admob.setIsNoNetShow(adOpenScreenMsg.optInt("offline"));//0 无网隐藏 1无网显示
                    admob.setFinalUrl(adOpenScreenMsg.optString("final_url"));//最终落地页url
                    admob.setRank(msg.optInt("rank"));//优先级
                    admob.setIsDeepLink(msg.optInt("isDeepLink"));//是否支持深度调起
                    admob.setPackageName(msg.optString("packageName"));//包名
                    admob.setScheme(msg.optString("uriScheme"));//深度链接
                    admob.setApkUrl(msg.optString("apkUrl"));//APK下载地址
                    JSONObject adOpenScreenImgBackupMsg = msg.optJSONObject("adOpenScreenImgBackup");
                    if (adOpenScreenImgBackupMsg != null) {
                        admob.setBackupImgUrl(adOpenScreenImgBackupMsg.optString("imgUrl"));//备用图片地址和MD5
                        admob.setBackupImgMd5(adOpenScreenImgBackupMsg.optString("imageMd5"));
                    }
                    // Decided by the URL suffix, ignoring case: ".../a.MP4" gives 1, but a URL
                    // with a query string after "mp4" gives 0.
                    admob.setIsVideo(admob.getImgUrl().toLowerCase().endsWith("mp4") ? 1 : 0);//根据图片名字判断
                    admob.setBackupImgPath(imgPath + url2FileName(admob.getBackupImgUrl()));
                    admob.setAdType(msg.optInt("type"));//广告类型

                    //展示上报地址
                    JSONArray showArray = msg.optJSONArray("showUrl");
                    if (showArray != null) {
                        admob.setShowUrl(showArray.toString());
                    }
                    //点击上报
                    JSONArray clickArray = msg.optJSONArray("clickUrl");
                    if (clickArray != null) {
                        admob.setClickUrl(clickArray.toString());
                    }
                    //下载上报
                    JSONArray downloadedArray = msg.optJSONArray("downloadedTrackUrls");
                    if (downloadedArray != null) {
                        admob.setDownloadedUrl(downloadedArray.toString());
                    }
                    //安装上报
                    JSONArray installedArray = msg.optJSONArray("installedTrackUrls");
                    if (installedArray != null) {
                        admob.setInstalledUrl(installedArray.toString());
                    }
                    //开屏返回广告监播链接列表
                    JSONArray readyArray = msg.optJSONArray("readyUrl");
                    // Each non-empty readyUrl entry is requested right away, during parsing and
                    // before the bean is stored.
                    if (readyArray != null) {
                        for (int it = 0; it < readyArray.length(); it++) {
                            String readyUrl = readyArray.optString(it);
                            if (!TextUtils.isEmpty(readyUrl)) {
                                Utils.doConnect(readyUrl);
                            }
                        }
                    }
                    //广告蓝条(type=12)需要背景的url下载图片
                    JSONObject info = msg.optJSONObject("info");
                    if (info != null) {
                        admob.setBackgroundImage(info.optString("backgroundImage"));  //蓝条背景的url
                        admob.setSdkType(info.optInt("type"));
                        //平台自定义广告type=12下载蓝条图片
                        if (12 == admob.getAdType()) {
                            File backGroundImg = new File(imgPath + url2FileName(admob.getBackgroundImage()));
                            if (!backGroundImg.exists()) {
                                downloadAdmobImage(imgPath, admob.getBackgroundImage(), admob.getId());
                            }
                        }
                    }
                    // A bean is added only after all of its required fields were read.
                    admobs.add(admob); //添加到集合
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return admobs;
    }

    /**
     * 转化为md5格式
     *
     * @param key
     * @return
     */
    public static String url2FileName(String key) {
        // Equal URLs always map to the same name, so the path of a download is known before it
        // finishes; the name carries no file extension.
        return MD5Calculator.calculateMD5(key);
    }

    /**
     * 删除过期广告及图片
     */
    private void deleteExpireAdmob() {
        // Removes each expired record and its main media file; the file is deleted before the
        // record so its path is still known.
        ArrayList<AdmobBean> admobs = dbManage.getExpireAdmobs();
        for (AdmobBean admobBean : admobs) {
            File imgFile = new File(admobBean.getImgPath());
            if (imgFile.exists()) {
                imgFile.delete();
            }
            dbManage.deleteAdmob(admobBean.getId());
        }
    }

    /**
     * 下载广告图片
     *
     * @param path
     * @param url
     * @param id
     */
    public void downloadAdmobImage(String path, String url, long id) {
        // Does nothing when there is no network; otherwise each call bumps "download-start-ad" and
        // starts its own thread. path must end with a separator because WriteAdmobImage appends
        // the file name directly.
        try {
            if (Utils.isNetConnectNoMsg(mContext)) {
                Utils.addIntegerTimesAsync(mContext, "download-start-ad", 1);
                new Thread(new WriteAdmobImage(path, url, id)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加了跳过记录
     */
    public void addSkipTime(AdmobBean admob) {
        // skip is a running total, and that total is stored under today's date key, e.g. skip 2
        // becomes 3 and skipJson gets {"<today>":3}. If the stored JSON cannot be parsed, the
        // empty object from the line below is kept, so skipJson becomes "{}".
        admob.setSkip(admob.getSkip() + 1);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(admob.getSkipJson());
            jsonObject.put(Utils.getFormattedDateStr("yyyyMMdd", System.currentTimeMillis()),
                    admob.getSkip());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        admob.setSkipJson(jsonObject.toString());
        dbManage.updateAdmob(admob);
    }

    /**
     * 更新普通广告信息
     *
     * @param admobBean
     */
    public void updateAdmobInfo(AdmobBean admobBean) {
        dbManage.updateAdmob(admobBean);
    }

    /**
     * 得到存入本地的广告数据
     *
     * @return
     */
    public JSONArray getAdmobJSONArray() {
        // A file over 1 MB (1048576 bytes) is deleted before reading, which caps how many unsent
        // stats are kept. A missing file, a read error or unparsable content all give an empty
        // array.
        String admobString = "";
        //如果文件大于1M就删除文件
        File admobJSONFile = new File(Const.NET_DIRECTORY + "admob_stat");
        if (admobJSONFile.exists() && admobJSONFile.length() > 1024 * 1024) {
            admobJSONFile.delete();
        }
        try {
            if (admobJSONFile.exists()) {
                admobString = StreamToolBox.loadStringFromFile(Const.NET_DIRECTORY + "admob_stat");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        JSONArray admobJSONArray = new JSONArray();
        if (!TextUtils.isEmpty(admobString)) {
            try {
                admobJSONArray = new JSONArray(admobString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return admobJSONArray;
    }

    /**
     * 发送广告统计信息
     *
     * @param jsonArray json数组
     */
    public void sendAdmobJSON(JSONArray jsonArray) {
        // Posting happens on a new thread. A completed call deletes the stored file; any exception
        // writes the whole array back to it. The constructor's next run sends it again.
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }
        new Thread(() -> {
            try {
                PostFormBuilder request = getAdmobJSONRequest(jsonArray);
                request.build().execute();
                sendJSONSuccess();
            } catch (Exception e) {
                sendJSONFail(jsonArray);
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * POST广告统计JSON
     *
     * @return
     */
    private PostFormBuilder getAdmobJSONRequest(JSONArray adStats) {
        StringBuffer url = new StringBuffer(UrlConst.DICT_MOBILE_URL + "/error_report/error.php");
        Map<String, String> params = new LinkedHashMap<>();
        params.put("json", adStats.toString());
        return OkHttpUtils.post().url(url.toString()).params(params);
    }

    /**
     * 删除本地文件
     */
    private void sendJSONSuccess() {
        // Called only after a send completes, so the stats just sent are not sent again.
        File admobJSONFile = new File(Const.NET_DIRECTORY + "admob_stat");
        if (admobJSONFile.exists()) {
            admobJSONFile.delete();
        }
    }

    /**
     * 写入本地文件
     *
     * @param adStats json数组
     */
    private void sendJSONFail(JSONArray adStats) {
        // Overwrites the file with the full array; WriteAdmobImage reads the old array and appends
        // to it first, so failures pile up until one send completes. An IOException here loses the
        // stats.
        try {
            StreamToolBox.saveStringToFile(adStats.toString(), Const.NET_DIRECTORY + "admob_stat");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加显示次数
     */
    public void addAdmobShowCount(AdmobBean admobBean) {
        // Counting is done entirely by AdmobDBManage, keyed by the ad id.
        dbManage.addAdmobShowCount(admobBean.getId(), admobBean);
    }

    /**
     * 设置广告显示的时间
     *
     * @param admobBean bean
     */
    public void setAdmobShowTime(AdmobBean admobBean) {
        dbManage.setAdmobShowTime(admobBean);
    }

    /**
     * 上报广告展示成功
     */
    public void sendShowAdmobSuccess(AdmobBean admobBean) {
        // Fire-and-forget: the response is ignored and errors are only logged.
        new Thread(new SendShowAdmobSuccess(admobBean)).start();
    }

    /**
     * 获取广告是否上架
     */
    public void getAdmobIsShow(AdmobBean admobBean) {
        // The result is written into the bean later by the background thread via setIsNetShow, so
        // a read right after this call still sees the old value.
        new Thread(new GetAdmobIsShow(admobBean)).start();
    }

    /**
     * 发送广告数据上报
     *
     * @param id       广告id
     * @param cgi      1:GetisShowAdmob（获取广告是否上架）,2:DownloadAdmobImage(下载广告数据）, 3:RequestAdmob（请求广告）
     * @param delay    广告请求的数据耗时
     * @param response 返回值
     */
    public void sendAdmobStat(long id, int cgi, long delay, String response) {
        // delay is in milliseconds; each call builds a new AdmobStat.
        new AdmobStat(mContext).sendAdmobrequestTimeStat(id, cgi, delay, response);
    }

    /**
     * Runs once per constructor on its own thread and repairs media for every stored record. A
     * missing main file leads to a download of the image URL, or of the backup URL for a video
     * when one is set. An existing adType 1 file whose MD5 differs is deleted and fetched again, a
     * video only on Wi-Fi.
     */
    private class CheckAdmobImage implements Runnable {

        @Override
        public void run() {

            ArrayList<AdmobBean> admobs = dbManage.getExistsAdmobsImage();
            for (AdmobBean admob : admobs) {
                File file = new File(admob.getImgPath());
                if (!file.exists()) {
                    //图片不存在,下载图片
                    if (admob.getIsVideo() == 0) {
                        downloadAdmobImage(imgPath, admob.getImgUrl(), admob.getId());
                    } else {
                        if (TextUtils.isEmpty(admob.getBackupImgUrl())) {
                            continue;
                        }
                        downloadAdmobImage(imgPath, admob.getBackupImgUrl(), admob.getId());
                    }
                } else {
                    // Only adType 1 files are compared with the stored MD5; other types keep
                    // whatever file they have.
                    if (admob.getAdType() == 1) {   //SDK广告不需要更新
                        //图片存在,但是md5和版本不一致时需要更新
                        if (!admob.getImgMd5().equals(Utils.getFileMD5(file))) {
                            if (file.exists()) {
                                file.delete();
                            }
                            if (admob.getIsVideo() == 0) {
                                downloadAdmobImage(imgPath, admob.getImgUrl(), admob.getId());
                            } else {
                                if (Utils.isWifiConnected(mContext)){
                                    downloadAdmobImage(imgPath, admob.getImgUrl(), admob.getId());
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Runs the whole request on a background thread. It returns at once when the BaseUtils market
     * check is true. Any exception skips the stat as well.
     */
    class LoadAdmobThread implements Runnable {

        private int requestType;

        public LoadAdmobThread(int type) {
            requestType = type;
        }

        @Override
        public void run() {
            if (BaseUtils.isGoogleMarket()) {
                return;
            }
            try {
                // Start time in milliseconds; the reported delay covers the network call and the
                // parse and merge in setAdmobFromJson.
                long delay = System.currentTimeMillis();
                PostFormBuilder request = getAdmobRequest(requestType);
                Response response = request.build().execute();
                // A missing body leaves "", which convertToAdmobBean fails to parse and turns into
                // an empty list.
                String responseResult = "";
                if (response.body() != null) {
                    responseResult = response.body().string();
                }
                setAdmobFromJson(responseResult);
                // Id -1 and cgi 3 mark a request stat rather than a per-ad one.
                sendAdmobStat(-1, 3, System.currentTimeMillis() - delay, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads one URL into filePath, which must end with a separator, and reports success or
     * failure for ad id.
     */
    class WriteAdmobImage implements Runnable {
        private String filePath;
        private String url;
        private long id;

        public WriteAdmobImage(String filePath, String url, long id) {
            this.filePath = filePath;
            this.url = url;
            this.id = id;
        }

        @Override
        public void run() {
            // Read before the download so a failure can be appended to the stats that are already
            // stored.
            JSONArray jsonArray = getAdmobJSONArray();
            String imgpath = filePath;
            long start_time = System.currentTimeMillis();
            // The download is written under the MD5 of the URL plus ".tmp" and renamed only after
            // the whole body has been copied, so a reader of the final MD5-named path never sees a
            // half-written file. If another thread of this process is already downloading the
            // same URL, this run returns at once.
            String tempImgName = url2FileName(url) + ".tmp";
            boolean claimed = false;
            File imgFile;
            InputStream in = null;
            FileOutputStream out = null;
            try {
                File fileDir = new File(imgpath);
                fileDir.mkdirs();//创建imgpath
                imgpath = imgpath + tempImgName;
                imgFile = new File(imgpath);
                synchronized (DOWNLOADING) {
                    claimed = DOWNLOADING.add(tempImgName);
                }
                if (!claimed) {
                    return;
                }
                imgFile.createNewFile();
                Response response = OkHttpUtils.get().url(url).build().execute();
                // The body is copied in 1 KB chunks straight into the temp file.
                byte[] buffer = new byte[1024];
                int length = 0;
                if (response.body() != null) {
                    in = response.body().byteStream();
                    out = new FileOutputStream(imgFile);
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                    response.body().close();
                }

                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                //文件名需要正确显示
                imgFile.renameTo(new File(filePath + url2FileName(url)));
                JSONObject errJsonObject = new JSONObject();
                errJsonObject.put("image_url", url);
                // cgi 2 marks a download stat; the payload carries the image URL.
                sendAdmobStat(id, 2, System.currentTimeMillis() - start_time, errJsonObject.toString());//下载成功
                Statistic.addHotWordTime(mContext, id + "AD_down_success");
            } catch (Exception e) {
                Statistic.addHotWordTime(mContext, id + "AD_down_fail");
                // A detailed failure record is built and sent only while the network is up;
                // offline failures only bump the fail counter.
                if (Utils.isNetConnectNoMsg(mContext)) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", id);
                        jsonObject.put("start_time", start_time);
                        jsonObject.put("error_time", System.currentTimeMillis());
                        jsonObject.put("error_log", e.toString());
                        jsonObject.put("uid", Utils.getUID(mContext));
                        jsonObject.put("uuid", Utils.getUUID(mContext));
                        jsonObject.put("client_id", 1);
                        jsonObject.put("v", Utils.getVersionName(mContext));
                        jsonObject.put("sv", "android" + Build.VERSION.RELEASE);
                        jsonObject.put("time", System.currentTimeMillis());
                        jsonObject.put("from", url);
                        jsonObject.put("mobile_model", Build.MODEL);
                        // -1 stands for Wi-Fi; otherwise the mobile network type is recorded.
                        jsonObject.put("net_type", Utils.isWifiConnected(mContext) ? -1
                                : Utils.getMobileNetType(mContext));
                        jsonArray.put(jsonObject);
                        sendAdmobJSON(jsonArray);
                    } catch (Exception je) {
                        je.printStackTrace();
                    }
                }
                e.printStackTrace();
                // On failure the partial ".tmp" file is removed, so no half-written file is
                // left on disk.
                try {
                    // Once the temp name has been appended, imgpath points at the ".tmp" file.
                    if (!Utils.isNull(imgpath)) {
                        File file = new File(imgpath);
                        file.delete();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Only the run that added the name removes it, so a run that returned early never
                // clears another thread's claim.
                if (claimed) {
                    synchronized (DOWNLOADING) {
                        DOWNLOADING.remove(tempImgName);
                    }
                }
            }
        }
    }

    /**
     * Tells the server an ad was shown. It sends a GET with the same signed parameters as the ad
     * request, without screen size and network, and with the ad id.
     */
    class SendShowAdmobSuccess implements Runnable {
        private AdmobBean admob;

        public SendShowAdmobSuccess(AdmobBean admob) {
            this.admob = admob;
        }

        @Override
        public void run() {
            try {
                createRequest().build().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private GetBuilder createRequest() {

            String key = Crypto.getOldKey();
            StringBuffer url = new StringBuffer(UrlConst.SERVICE_URL + "/popo/open/receive?");
            //产品id
            url.append("client=1");
            //当前版本名
            url.append("&v=" + Utils.getVersionName(mContext));//示例：v=3.3.1
            //客户端版本
            url.append("&sv=android" + Build.VERSION.RELEASE);//示例：sv=androidv4.0
            //uuid
            url.append("&uuid=" + Utils.getUUID(mContext));
            //uid
            url.append("&uid=" + Utils.getUID(mContext));
            //时间戳
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            url.append("&timestamp=" + time);
            //key
            String adtype = "1000005";
            url.append("&key=" + adtype);
            //身份令牌
            url.append("&sign=" + MD5Calculator.calculateMD5(key + "1" + time).substring(5, 21));
            //id
            url.append("&id=" + admob.getId());

            return OkHttpUtils.get().url(url.toString());
        }
    }

    /**
     * Asks the server whether the ad is still live and stores the answer in the bean.
     */
    class GetAdmobIsShow implements Runnable {
        private AdmobBean admob;

        public GetAdmobIsShow(AdmobBean admob) {
            this.admob = admob;
        }

        @Override
        public void run() {
            try {
                long start_time = System.currentTimeMillis();
                GetBuilder request = createRequest();
                Response response = request.build().execute();
                String responseResult = "";
                // The stat is sent before the body is read, so its delay covers only the call
                // itself.
                sendAdmobStat(admob.getId(), 1, System.currentTimeMillis() - start_time, "");
                if (response.body() != null) {
                    responseResult = response.body().string();
                }
                JSONObject json = new JSONObject(responseResult);
                // Only status 1 with message 1 counts as live; e.g. {"status":1,"message":0} gives
                // false. An exception, such as no network or a non-JSON body, leaves the flag
                // unchanged.
                if (json.optInt("status") == 1 && json.optInt("message") == 1) {
                    admob.setIsNetShow(true);
                } else {
                    admob.setIsNetShow(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private GetBuilder createRequest() {
            String key = Crypto.getOldKey();
            StringBuffer url = new StringBuffer(UrlConst.SERVICE_URL + "/popo/open/isshow?");
            //产品id
            url.append("client=1");
            //当前版本名
            url.append("&v=" + Utils.getVersionName(mContext));//示例：v=3.3.1
            //客户端版本
            url.append("&sv=android" + Build.VERSION.RELEASE);//示例：sv=androidv4.0
            //uuid
            url.append("&uuid=" + Utils.getUUID(mContext));
            //uid
            url.append("&uid=" + Utils.getUID(mContext));
            //时间戳
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            url.append("&timestamp=" + time);
            //key
            String adtype = "1000005";
            url.append("&key=" + adtype);
            //身份令牌
            url.append("&sign=" + MD5Calculator.calculateMD5(key + "1" + time).substring(5, 21));
            //id
            url.append("&id=" + admob.getId());

            return OkHttpUtils.get().url(url.toString());
        }
    }


    /**
     * 启屏广告展示的类型
     *
     * @param activity
     * @param admobBean
     * @return
     */
    public boolean isShowAdmob(Activity activity, AdmobBean admobBean) {
        //没有广告根据断网类型展示
        if (admobBean == null) {
            // Returns false only through a network check: with no ad, being offline or on 2G hides
            // the splash. An ad with isNoNetShow 0 follows the same rule, and one with isNoNetShow
            // 1 always gets true.
            if (!Utils.isNetConnectNoMsg(activity) || Utils.is2GConnect(activity)) {
                return false;
            }
        } else {
            //有广告，根据广告属性来展示
            if (admobBean.getIsNoNetShow() == 0) {
                if (!Utils.isNetConnectNoMsg(activity) || Utils.is2GConnect(activity)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * copy 本地文件
     *
     * @param source
     * @param target
     * @throws IOException
     */
    public static void copyFile(File source, File target) throws IOException {
        // Copies the whole source from offset 0; opening the output stream truncates target first.
        // Both channels are closed even when the transfer throws.
        FileChannel inputChannel = new FileInputStream(source).getChannel();
        FileChannel outputChannel = new FileOutputStream(target).getChannel();
        try {
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
        } finally {
            if (inputChannel != null) {
                inputChannel.close();
            }
            if (outputChannel != null) {
                outputChannel.close();
            }
        }
    }

    /**
     * 导出启屏广告数据
     */
    @Deprecated
    private class ExportDatabaseTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... params) {
            // Returns a message instead of throwing; onPostExecute shows it with KToast on the UI
            // thread.
            String state = Environment.getExternalStorageState();
            if (!Environment.MEDIA_MOUNTED.equals(state)) {
                return "未找到SD卡";
            }
            // Copies the database file from a fixed path under the data directory to a file at the
            // external storage root.
            File dbFile = new File(Environment.getDataDirectory() + "/data/com.velberia/databases/admob.db");
            File exportDir = new File(Environment.getExternalStorageDirectory(),
                    "powerword_admob.db");
            try {
                exportDir.createNewFile();
                copyFile(dbFile, exportDir);
                return "成功导出数据库文件至SD卡!";
            } catch (IOException e) {
                return "导出失败!";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            KToast.show(mContext, result);
        }
    }

    /**
     * @param id 广告id
     * @Description 根据广告id 删除其广告数据
     */
    public void deleteOnlyRecord(long id) {
        // Removes only the database record; its media files stay on disk.
        dbManage.deleteAdmob(id);
    }
}
