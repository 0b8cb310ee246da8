/*
 * Manages the offline dictionary screen: it builds one list of dictionary rows under group header
 * rows, draws each row's download button from the bean's status, and turns taps into download,
 * pause, cancel or delete actions. Taps never call bean methods directly; they queue Runnables
 * that a background Worker thread drains, while progress and SD-card callbacks only schedule
 * coalesced adapter repaints through mHandler. The two paid dictionaries take an extra path: a
 * signed request returns a full download URL or a patch URL, and then the license and URL are
 * stored before the ordinary download starts, or an encrypted patch is applied. Call order
 * matters: the worker starts in onAttach, listeners register in onCreateView and unregister in
 * onDestroyView, and the worker stops in onDetach.
 */
package com.velberia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.WebViewActivity;
import com.velberia.bean.DBDictInfo;
import com.velberia.bean.DictBean;
import com.velberia.bean.DictGroupBean;
import com.velberia.bean.MainAdmobBean;
import com.velberia.bean.dict.Oxford;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.crash.CrashHandler;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.DecryptResult;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.widget.download.DownloadView;
import com.velberia.ciba.ui.library.theme.widget.tag.MarkTextView;
import com.velberia.ciba.ui.library.theme.widget.title.TitleB01View;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.CommonDialog.CommonDialogEnterListener;
import com.velberia.comui.DownloadProgressDialog2;
import com.velberia.comui.MainAdmobDialog;
import com.velberia.comui.OxfordDictDownloadTipDialog;
import com.velberia.comui.ThirdClearDialog;
import com.velberia.interfaces.IDataListener;
import com.velberia.interfaces.INotifyDataSetChanged;
import com.velberia.interfaces.IOfflineDictUpdateListener;
import com.velberia.interfaces.IOnOxfordAdmobLoadedListener;
import com.velberia.interfaces.ISDCardStateListener;
import com.velberia.net.JSONClient;
import com.velberia.searchengine.DicInfo;
import com.velberia.sqlite.CollinsOfflineDBManager;
import com.velberia.sqlite.CollinsTypeDBManager;
import com.velberia.sqlite.OxfordOfflineDBManager;
import com.velberia.sqlite.OxfordOfflinePatchDBManager;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.Res;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Hosts the adapter and listens for offline-dict updates and SD-card state; each of these
 * callbacks ends in udpate or refreshAdapter rather than touching views itself.
 */
public class OfflineDicManageFragment extends BaseFragment implements INotifyDataSetChanged,
        IOfflineDictUpdateListener, ISDCardStateListener {
    /**
     * Type marker for synthetic beans that carry only a group title; getView renders them as
     * headers, and stopAllDownloadingDic and showThirdClearAlert skip them.
     */
    public static final int FAKE_BEAN_TYPE = -999;

    /**
     * Sent as the key parameter of the Collins download request; createCollinsStateCheckUrl
     * repeats the same literal, so the two must change together.
     */
    private static final String KEY_COLLINS = "100006";
    private static final String TAG = "OfflineDic";
    
    /**
     * Request code passed to startActivityForResult when the Collins purchase page opens;
     * onActivityResult only logs the codes it receives.
     */
    private static final int COLLINS_RETCODE = 1002;

    private static final int OXFORDPAY_RETCODE = 1001;

    /**
     * Window in milliseconds after onCreateView during which isJustLoaded returns true; a call
     * 1500 ms after creation returns true and one at 2500 ms returns false.
     */
    private static final int FIRST_LOAD_TIMELINE = 2000;

    private static final int DEFAULT_DRAWABLE_ID = R.drawable.offline_dict_cycle_d;

    /**
     * Renames group titles from the application's group list to the header text shown;
     * createOfflineDicInfoAdapter shows titles with no entry unchanged.
     */
    private static HashMap<String, String> groupMap = new HashMap<String, String>();
    /**
     * Maps dictionary titles to drawable resources; it is static, so all instances share the one
     * copy filled by the static block.
     */
    private static HashMap<String, Integer> dictMap = new HashMap<String, Integer>();

    /**
     * Shown as the Oxford size while no positive size is saved; getView formats the default byte
     * count 88454144 the same way (88454144 / 1048576 ≈ 84.36).
     */
    private static final String DEFAULT_OXFORD_FILESIZE = "84.36MB";

    /**
     * Shown as the Collins size until a positive COLLINS_OFFLINEDICT_FILESIZE has been saved.
     */
    private static final String DEFAULT_COLLINS_FILESIZE = "72.4MB";

    static {
        groupMap.put("离线语音", "语音");
        groupMap.put("免费词典", "常见功能");

        dictMap.put("英音语音", R.drawable.offline_dict_cycle_g);
        dictMap.put("美音语音", R.drawable.offline_dict_cycle_h);

        dictMap.put("英汉词典增强版", R.drawable.offline_dict_cycle_i);
        dictMap.put("汉英词典增强版", R.drawable.offline_dict_cycle_j);
        dictMap.put("词根词典", R.drawable.offline_dict_cycle_k);
        dictMap.put("同反义词", R.drawable.offline_dict_cycle_g);
        dictMap.put("词组词典", R.drawable.offline_dict_cycle_h);
        dictMap.put("英英词典", R.drawable.offline_dict_cycle_i);
        dictMap.put("英汉例句", R.drawable.offline_dict_cycle_j);
        dictMap.put("汉英例句", R.drawable.offline_dict_cycle_k);
        dictMap.put("牛津词典", R.drawable.oxford_part_background_pressed);
        dictMap.put("柯林斯词典", R.drawable.collins);

    }

    /**
     * Message codes for mHandler: EVENT_UPDATE repaints the current adapter, and
     * EVENT_REFRESH_ADAPTER rebuilds it from the application's group list.
     */
    private static final int EVENT_UPDATE = 1;
    private static final int EVENT_REFRESH_ADAPTER = 2;

    /**
     * Capacity of the job queue; addJob uses put, so a twenty-first pending job blocks the calling
     * thread until the worker takes one.
     */
    private static final int JOB_QUEUE_SIZE = 20;

    private View mContentView;
    private OfflineDicInfoAdapter mAdapter;
    /**
     * Counts taps on the list header; above 30 each tap shows database version details and isDebug
     * returns true. updateOxfordDict also adds it to its cleanup delay.
     */
    private int clicked = 0;
    private ListView mList = null;
    /**
     * Used only as a non-null marker; the prompt itself is shown and dismissed through MyDailog's
     * static methods.
     */
    private MyDailog noticeDialog;
    /**
     * Titles of dictionaries whose actions this screen started; updateButtonState shows status
     * toasts only for titles in this set, and both the worker thread and the UI thread edit it.
     */
    private HashSet<String> downloadingDictSet = new HashSet<String>();
    /**
     * Default delay in milliseconds that udpate uses to coalesce repaints.
     */
    private static final int UPDATE_DELAY_TIME = 700;
    
    /**
     * Progress cached per title while a row's status is not 30, so repeated getView calls reuse
     * one value; it is cleared on resume and pause, and a title's entry is removed once its status
     * is 30.
     */
    private HashMap<String, Integer> dictPercentage = new HashMap<String, Integer>();
    /**
     * Promotion data loaded in onCreateView; while it is null, the Oxford buy tap falls back to
     * the local promotion dialog.
     */
    private MainAdmobBean mMainAdmobBean;
    
    
    
    /**
     * Set in onCreateView and read by isJustLoaded.
     */
    private long onCreateViewTime = 0;
    /**
     * When true, the next getView of the matching row calls onBeanClick once, and getView then
     * resets the flag to false.
     */
    private boolean autoStartDownloadOxford = false;
    private boolean autoStartDownloadCollins = false;

    /**
     * Bound to the looper of the thread that constructs the fragment; all adapter repaints and
     * rebuilds run here, as do the delayed tasks that follow a patch or a version refresh.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_UPDATE:
                    // mAdapter is null until onCreateView runs, so update messages that arrive
                    // earlier do nothing.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }

                    break;
                case EVENT_REFRESH_ADAPTER:
                    refreshAdapter();
                    break;
            }
        }

    };

    public ListView getmList() {
        return mList;
    }

    public OfflineDicInfoAdapter getmAdapter() {
        return mAdapter;
    }

    /**
     * Progress dialog for the patch downloads in updateOxfordDict and updateCollinsDict; each call
     * replaces it, and dismissDonwloadDialog closes whichever one is current.
     */
    DownloadProgressDialog2 mDownloadProgressDialog = null;

    /**
     * Pending jobs drained by the worker; when a job is dequeued, the action that runs is looked
     * up in beanJobs for its bean.
     */
    private BlockingQueue<Job> queue = new LinkedBlockingQueue<Job>(JOB_QUEUE_SIZE);
    /**
     * Started in onAttach and stopped in onDetach; every bean action queued by onBeanClick runs on
     * this thread.
     */
    Worker worker = new Worker();

    /**
     * Pairs a bean with the action queued for it; the worker uses only the bean, as a key into
     * beanJobs, so Job.run is not what executes the action.
     */
    class Job {
        public DictBean bean = null;
        public Runnable runnable = null;

        public Job(DictBean bean, Runnable runnable) {
            this.bean = bean;
            this.runnable = runnable;
        }

        public void run() {
            runnable.run();
        }
    }

    /**
     * Latest action per bean. addJob overwrites any earlier entry, and the worker removes the
     * entry when it dequeues a job for that bean. If two jobs for one bean are queued, the first
     * dequeue runs the newer action and the second finds nothing and is skipped.
     */
    private HashMap<DictBean, Runnable> beanJobs = new HashMap<DictBean, Runnable>();

    /**
     * Starts the worker as soon as the fragment is attached, so queued jobs can run before any
     * view exists.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        worker.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.offline_dic_manage, container, false);
        Utils.changeViewPadding(view);

        mContentView = view;

        initMenuButton(view);
        // The list is found by tag, not by id, so the layout must keep the tag offline_dic_list.
        mList = (ListView) mContentView.findViewWithTag("offline_dic_list");

        // The adapter is built and the header view added before setAdapter, an order that older
        // Android versions require for header views.
        mAdapter = createOfflineDicInfoAdapter();
        View convertView = inflater.inflate(R.layout.offline_dict_manager_list_header, null, false);
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG, "title onClick: .....");
                // Each header tap increments the counter; from the 31st tap on, every tap shows
                // the Oxford database version, OXFORDV_FLAG and the saved latest version.
                clicked++;
                if (clicked > 30) {
                    int dbv = OxfordOfflineDBManager.getInstance(mContext).getOxfordDbVersion();
                    int oxfv = Utils.getInteger(mContext, "LASTEST_OXFORD_VERSION", 0);
                    int oxfordv = Utils.getInteger(mContext, "OXFORDV_FLAG", 0);
                    KToast.show(mContext, "调试模式, dbv:" + dbv + ", oxf:" + oxfordv + ", lfv:" + oxfv);
                }
            }
        });
        mList.addHeaderView(convertView);
        mList.setAdapter(mAdapter);

        // Loading dialog that showDialog and dismissDialog put around the download-URL requests;
        // onDestroy dismisses it and sets it to null.
        mProgressDialog = LoadingDialog.createLoadingDialog(getActivity(), getString(R.string.bl_wait),
                LoadingDialog.doNothingCancelCb);

        // Records the creation time for isJustLoaded, then registers this fragment for dictionary
        // progress and SD-card callbacks; onDestroyView removes both registrations.
        onCreateViewTime = System.currentTimeMillis();
        KApp.getApplication().addOfflineDictDownloadListener(this);
        KApp.getApplication().registerSDCardStateListener(this);

        // The Oxford promotion is fetched only when online; the callback stores it for
        // onOxfordBuyButtonClicked.
        if (Utils.isNetConnectNoMsg(mContext)) {
            Utils.getOxfordAdmob(mContext, new IOnOxfordAdmobLoadedListener() {

                @Override
                public void onLoaded(MainAdmobBean beanObj) {
                    mMainAdmobBean = beanObj;
                }
            }, "oxfordOfflineDownload");
        }

        return view;
    }

    private void initMenuButton(View view) {
        TitleBar titleBar = view.findViewById(R.id.title_bar);
        titleBar.setTitle(getActivity(), "离线数据包");
    }

    /**
     * Shows the loading dialog unless it is already visible, so overlapping requests do not stack
     * dialogs; any exception from showing is printed and ignored.
     */
    private void showDialog() {
        try {
            if (mProgressDialog.isShowing())
                return;

            mProgressDialog.show();
            mProgressDialog.setCanceledOnTouchOutside(true);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Dismisses the loading dialog; any exception is printed and swallowed, so callbacks can call
     * this without checking the dialog first.
     */
    private void dismissDialog() {

        try {
            mProgressDialog.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for taps on the Oxford row; the View parameter hides the View class inside this
     * method. With a valid purchase, statuses 3 and 30 go straight to onBeanClick and any other
     * status first fetches a fresh download URL. Otherwise the tap is counted and a promotion
     * dialog is shown.
     */
    private void onOxfordBuyButtonClicked(DictBean bean, DownloadView View) {
        Log.d(TAG, "oxford buy button clicked....");
        if (!shouldShowOxfordBuy()) {
            if (bean.getStatus() == 3 || bean.getStatus() == 30) {
                onBeanClick(bean, View);
            } else {
                getOxfordOfflineDict(bean, View);

            }
            return;
        }
        // Adds the buy tap to the download-oxford-buy count in preferences before choosing which
        // dialog to show.
        Utils.addIntegerTimes(mContext, "download-oxford-buy", 1);
        if (!Utils.isNetConnectNoMsg(mContext)) {
            Utils.showOxfordAdmobLocalDialog(mContext);
            
            return;
        }
        // Without loaded promotion data the local dialog is shown. With it, the remote promotion
        // dialog opens and a show event is logged with the user's VIP level.
        if (mMainAdmobBean == null) {
            
            Utils.showOxfordAdmobLocalDialog(mContext);
        } else {
            MainAdmobDialog dialog = new MainAdmobDialog();
            dialog.setData(mMainAdmobBean);
            dialog.showDailog(mContext);
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("activity_oxford_pop_show").eventType(EventType.GENERAL).eventParam("viptype", Utils.getVipLevel(mContext)).build());
        }
    }
    
    /**
     * Routes taps like the Oxford handler, except that an unpaid or expired Collins purchase opens
     * the purchase web page instead of a promotion dialog, and that only when online.
     */
    private void onCollinsBuyButtonClicked(DictBean bean, DownloadView View) {
        Log.d(TAG, "collins buy button clicked....");
        if (!shouldShowCollinsBuy()) {
            if (bean.getStatus() == 3 || bean.getStatus() == 30) {
                onBeanClick(bean, View);
            } else {
                getCollinsOfflineDict(bean, View);

            }
            return;
        }
        Utils.addIntegerTimes(mContext, "download-collins-buy", 1);
        if (!Utils.isNetConnectNoMsg(mContext)) {
            KToast.show(mContext, "当前无网络, 无法购买.");
            return;
        }
        Intent intent = new Intent(mContext, WebViewActivity.class);
        // The purchase page gets the user id and client=1 as query parameters and is opened for a
        // result with COLLINS_RETCODE.
        String url = UrlConst.OXFORD_URL + "/index.php?c=page_collins" + "&uid=" + Utils.getUID() + "&client=1";
        intent.putExtra("url", url);
        intent.putExtra("title", "柯林斯离线词典");
        startActivityForResult(intent, COLLINS_RETCODE);
        
        PayTraceEditor.newInstance().addBuyTrace(() -> "48");
        
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("activity_collins_purchase_show").eventType(EventType.GENERAL).eventParam("viptype", Utils.getVipLevel(mContext)).build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult  requestCode:" + requestCode + ",resultCode:" + resultCode);
    }

    /**
     * Requests the Oxford download or patch URL for the logged-in user. Without a login it opens
     * the login screen. For statuses 1 and 2, having no network stops it early. The response
     * either starts a patch through updateOxfordDict or stores the license, URL and MD5 and starts
     * the full download through onBeanClick.
     */
    private void getOxfordOfflineDict(DictBean bean, DownloadView View) {
        if (!BaseUtils.isLogin(mContext)) {
            startActivity(new Intent(mContext, Login.class));
            KToast.show(mContext, "下载牛津词典需要登录");
            return;
        }
        // Only statuses 1 and 2 check for a connection here; any other status still sends the
        // request.
        if ((bean.getStatus() == 2 || bean.getStatus() == 1)
                && !Utils.isNetConnectNoMsg(mContext)) {
            KToast.show(mContext, "当前无网络, 无法继续下载.");
            return;
        }

        // The loading dialog stays up until the callback calls dismissDialog, which it does before
        // any parsing.
        showDialog();
        String url = Const.OXFORD_OFFLINEDICT_INTERFACE_URL;

        LinkedHashMap<String, String> mapCommonParam = Utils.getCommonParams(mContext);
        mapCommonParam.put("c", "offline");
        mapCommonParam.put("auth_key", "1000001");
        String client = "" + 1;
        mapCommonParam.put("client", client);
        
        mapCommonParam.put("source", "2");

        // Sends the local database version, or 0 when the database file is missing; the response's
        // complete_pkg then chooses between a patch and a full package.
        int oxfordVersion = 0;
        if (Utils.isFileExist(Oxford.OXFORDDB_PATH)) {
            oxfordVersion = OxfordOfflineDBManager.getInstance(mContext).getOxfordDbVersion();
            Log.d(TAG, "local oxford db version:" + oxfordVersion);
        } else {
            Log.d(TAG, "local oxford version:" + oxfordVersion + ", db not exist!");
        }
        mapCommonParam.put("version", oxfordVersion + "");

        // The nonce and the whole-second timestamp go into the query and are also folded into the
        // signature, so both places must use the same values.
        String auth_nonce = Utils.getUUID(mContext);
        mapCommonParam.put("auth_nonce", auth_nonce);

        long timestamp = System.currentTimeMillis() / 1000;
        mapCommonParam.put("timestamp", timestamp + "");

        // signature
        String signature = MD5Calculator.calculateMD5("offline" + "1" + "1000001" + Crypto.getOxfordDownloadSecret()
                + auth_nonce + timestamp + mapCommonParam.get("uuid") + mapCommonParam.get("uid")
                + mapCommonParam.get("version"));
        // The signature is an MD5 of fixed strings, the Oxford download secret, the nonce,
        // timestamp, uuid, uid and version, joined in that order; the joined string must match the
        // parameters sent. commentUserId and sourceId are removed after signing and are not part
        // of the signed string.
        mapCommonParam.put("signature", signature);
        mapCommonParam.remove("commentUserId");
        mapCommonParam.remove("sourceId");

        url = Utils.buildGetUrl(url, mapCommonParam);
        Log.d(TAG, "getOxfordOfflineDict  url:" + url);

        JSONClient.requestJSON(url, false, new JSONClient.Callback() {
            @Override
            public void onResult(String text) {
                Log.d(TAG, "onResult:" + text);
                dismissDialog();
                // An empty response only logs a warning; no toast appears and the bean is
                // unchanged.
                if (Utils.isNull(text)) {
                    Log.w(TAG, "no data returned from server.");
                    return;
                }
                try {
                    JSONObject jObject = new JSONObject(text);
                    String ret = jObject.getString("errno");
                    if ("0".equals(ret)) {
                        // complete_pkg is read with getInt, so a missing field throws into the
                        // catch block, which shows the network error toast.
                        int completePack = jObject.getInt("complete_pkg");
                        if (jObject.has("size")) {
                            int size = jObject.getInt("size");
                            if (size > 0) {
                                // Size rule: a complete package of at least 20 MB (20971520 bytes)
                                // keeps the server size, and any other positive size is added to
                                // the last saved size, default 88454144. A patch of 1000000 bytes
                                // with nothing saved gives 89454144, which is saved and later
                                // shown by getView.
                                int filesize = Utils.getInteger(mContext, "OXFORD_OFFLINEDICT_FILESIZE", 88454144);
                                if (!(completePack != 0 && size >= 20 * 1024 * 1024)) {
                                    size += filesize;
                                }
                                bean.setFileSize(size);
                                bean.setIsKnowFileSize(true);
                                Utils.saveInteger(mContext, "OXFORD_OFFLINEDICT_FILESIZE", size);
                            }

                        }
                        // optString returns an empty string for absent fields, so missing URLs do
                        // not throw here.
                        String downloadUrl = jObject.optString("url");
                        String updateUrl = jObject.optString("update_url");
                        String prop_url = jObject.optString("prop_url");

                        Log.d(TAG, "oxford offline-dict download completeUrl:" + downloadUrl);
                        Log.d(TAG, "oxford offline-dict download updateUrl:" + updateUrl);
                        Log.d(TAG, "oxford offline-dict download prop_url:" + prop_url);

                        // The side file is stored in the bean's local directory.
                        String dir = bean.getLocalPath();

                        // 先回收！
                        File file = new File(dir, "oxford_type");
                        // When the type file already exists, the patch database manager is shut
                        // down first, as the inline comment asks, before a replacement is
                        // downloaded.
                        if (file.exists()) {
                            OxfordOfflinePatchDBManager.getInstance().quit();
                        }
                        // The side file downloads under a .tmp name and is renamed to oxford_type
                        // only in onResponse, so a failed transfer leaves the existing file in
                        // place; errors are only logged.
                        if (!Utils.isNull(prop_url) && !Utils.isNull(dir)) {
                            OkHttpUtils.get().url(prop_url).build().connTimeOut(20000).readTimeOut(20000)
                                    .execute(new FileCallBack(dir, "oxford_type.tmp")
                                    {
                                        @Override
                                        public void inProgress(float v, long total) {

                                        }

                                        @Override
                                        public void onError(Call call, Exception error, int id) {
                                            Log.e(TAG, "on error oxford file download. code:" + id, error);
                                        }

                                        @Override
                                        public void onResponse(File file) {
                                            Log.d(TAG, "on response oxford file:" + file);
                                            if (file != null) {
                                                file.renameTo(new File(dir, "oxford_type"));
                                            }
                                        }
                                    });
                        }
                        Log.d(TAG, "oxford offline-dict download completePackage:" + completePack);
                        // A patch is applied only when the server reports an incomplete package
                        // and gives an update_url. Otherwise the full URL is set on the bean and
                        // onBeanClick acts on the bean's current status.
                        if (completePack == 0 && !Utils.isNull(updateUrl)) {
                            updateOxfordDict(updateUrl, bean);
                        } else {
                            Log.d(TAG, "oxford offline-dict download use url:" + downloadUrl);
                            bean.setUrl(downloadUrl);

                            // License, download URL and MD5 are saved to preferences; getView
                            // restores the bean's URL from the saved one on later renders, and
                            // updateButtonState clears the saved URL when the download completes.
                            String license = jObject.getString("license");
                            Log.d(TAG, "oxford offline-dict download license:" + license);
                            Utils.saveString(mContext, "OXFORD_OFFLINEDICT_LICENSE", license);
                            Utils.saveString(mContext, "OXFORD_OFFLINEDICT_DOWNLOAD_URL", downloadUrl);

                            license = jObject.getString("md5");
                            Log.d(TAG, "oxford offline-dict download md5:" + license);
                            Utils.saveString(mContext, "OXFORD_OFFLINEDICT_ONLINE_MD5", license);

                            // 开始下载
                            onBeanClick(bean, View);
                        }

                    } else if ("10123".equals(jObject.getString("errno"))) {
                        // Known error codes show toasts about the device limit, an expired
                        // purchase authorization or no payment record; any other code gets a
                        // generic busy message.
                        KToast.show(mContext, "超过同一次购买支持的下载设备数限制");
                    } else if ("10110".equals(jObject.getString("errno"))) {
                        KToast.show(mContext, "用户支付授权到期, 如需使用, 请再次购买");
                    } else if ("10099".equals(jObject.getString("errno"))) {
                        KToast.show(mContext, "没有查询到用户的支付信息, 请先购买");
                    } else {
                        KToast.show(mContext, "网络忙, 无法获取离线词典下载地址,请稍后再试");

                    }
                } catch (Exception e) {
                    // A parsing failure is reported with both DNS servers to the exception and
                    // statistic handlers; a failure while reporting is only logged, and the
                    // network error toast is shown afterwards in either case.
                    Log.e(TAG, "Exception", e);
                    StringBuilder sb = new StringBuilder();
                    try {
                        String space = ",";
                        sb.append("oxford_download_fail,");
                        sb.append("dns1 = ").append(Utils.getDNS(1)).append(space);
                        sb.append("dns2 = ").append(Utils.getDNS(2));
                        sb.append("");
                        Utils.sendException(e, sb.toString(), "网络");
                        CrashHandler.getInstance().handleStatistic(e, sb.toString());
                    } catch (Exception e1) {
                        Log.e(TAG, "Exception", e1);
                    }
                    KToast.show(mContext, "网络错误, 无法获取离线词典下载地址,请稍后再试");
                }
            }

        });

    }

    /**
     * Collins version of getOxfordOfflineDict: it signs with the common scheme and sends the
     * signature and nonce as headers of a POST instead of inside the query.
     */
    private void getCollinsOfflineDict(DictBean bean, DownloadView downloadView) {
        if (!BaseUtils.isLogin(mContext)) {
            startActivity(new Intent(mContext, Login.class));
            KToast.show(mContext, "下载柯林斯词典需要登录");
            return;
        }
        if ((bean.getStatus() == 2 || bean.getStatus() == 1)
                && !Utils.isNetConnectNoMsg(mContext)) {
            KToast.show(mContext, "当前无网络, 无法继续下载.");
            return;
        }

        showDialog();
        String url = Const.COLLINS_OFFLINEDICT_INTERFACE_URL;

        LinkedHashMap<String, String> mapCommonParam = Utils.getCommonParams(mContext);
        // The common parameters' auth_nonce is renamed to nonce_str before signing, so the
        // signature covers nonce_str and not auth_nonce.
        mapCommonParam.put("c", "collins");
        mapCommonParam.put("key", KEY_COLLINS);
        mapCommonParam.put("nonce_str", mapCommonParam.get("auth_nonce"));

        mapCommonParam.remove("auth_nonce");
        int collinsVersion = 0;
        // The local version is reported only when the database file exists and the application
        // reports the Collins download as finished; otherwise 0 is sent.
        if (Utils.isFileExist(CollinsOfflineDBManager.DB_NAME) && KApp.getApplication().isCollinsDlFinished()) {
            collinsVersion = CollinsOfflineDBManager.getInstance(mContext).getCollinsDbVersion();
            Log.d(TAG, "local collins db version:" + collinsVersion);
        } else {
            Log.d(TAG, "local collins version:" + collinsVersion + ", db not exist!");
        }
        mapCommonParam.put("version", collinsVersion + "");

        // Signs every parameter now in the map, including version and nonce_str, then moves the
        // nonce into the headers; removing nonce_str before signing would give a different
        // signature.
        String sign = Utils.getSignature(mapCommonParam, Crypto.getCommonSecret());
        LinkedHashMap<String, String> headerMap = new LinkedHashMap<String, String>();
        headerMap.put("signature", sign);
        headerMap.put("nonce_str", mapCommonParam.get("nonce_str"));
        mapCommonParam.remove("nonce_str");

        url = Utils.buildGetUrl(url, mapCommonParam);
        Log.d(TAG, "getCollinsOfflineDict  url:" + url);

        JSONClient.postJSON(url, headerMap, new JSONClient.Callback() {
            @Override
            public void onResult(String text) {
                Log.d(TAG, "onResult:" + text);
                dismissDialog();
                if (Utils.isNull(text)) {
                    Log.w(TAG, "no data returned from server.");
                    return;
                }
                try {
                    JSONObject jObject = new JSONObject(text);
                    String ret = jObject.getString("errno");
                    if ("0".equals(ret)) {
                        // Same size rule as Oxford: a complete package of at least 20 MB keeps the
                        // server size, and anything else is added to the saved
                        // COLLINS_OFFLINEDICT_FILESIZE, default 88454144.
                        int completePack = jObject.getInt("complete_pkg");
                        if (jObject.has("size")) {
                            int size = jObject.getInt("size");
                            if (size > 0) {
                                int filesize = Utils.getInteger(mContext, "COLLINS_OFFLINEDICT_FILESIZE",
                                        88454144);
                                if (!(completePack != 0 && size >= 20 * 1024 * 1024)) {
                                    size += filesize;
                                }
                                bean.setFileSize(size);
                                bean.setIsKnowFileSize(true);
                                Utils.saveInteger(mContext, "COLLINS_OFFLINEDICT_FILESIZE", size);
                            }

                        }
                        // These use getString, so a response without url, update_url or prop_url
                        // ends in the catch block with the network error toast.
                        String downloadUrl = jObject.getString("url");
                        String updateUrl = jObject.getString("update_url");
                        String prop_url = jObject.getString("prop_url");

                        Log.d(TAG, "oxford offline-dict download completeUrl:" + downloadUrl);
                        Log.d(TAG, "oxford offline-dict download updateUrl:" + updateUrl);
                        Log.d(TAG, "oxford offline-dict download prop_url:" + prop_url);

                        String dir = bean.getLocalPath();

                        // 先回收！
                        File file = new File(dir, "collins_type");
                        // The type database manager is shut down when the type file already
                        // exists, before the replacement download starts.
                        if (file.exists()) {
                            CollinsTypeDBManager.getInstance().quit();
                        }
                        // Downloads to collins_type.tmp and renames it to collins_type only after
                        // a complete response; errors are only logged.
                        OkHttpUtils.get().url(prop_url).build().connTimeOut(20000).readTimeOut(20000)
                                .execute(new FileCallBack(dir, "collins_type.tmp")
                                {
                                    @Override
                                    public void inProgress(float v, long total) {

                                    }

                                    @Override
                                    public void onError(Call call, Exception error, int id) {
                                        Log.e(TAG, "on error collins file download. code:" + id, error);
                                    }

                                    @Override
                                    public void onResponse(File file) {
                                        Log.d(TAG, "on response file:" + file);
                                        if (file != null) {
                                            file.renameTo(new File(dir, "collins_type"));
                                        }
                                    }
                                });
                        Log.d(TAG, "collins offline-dict download completePackage:" + completePack);
                        // Chooses between patch and full package by the same rule as Oxford; the
                        // full path stores the license, URL and MD5 under the COLLINS keys.
                        if (completePack == 0 && !Utils.isNull(updateUrl)) {
                            updateCollinsDict(updateUrl, bean);
                        } else {
                            Log.d(TAG, "collins offline-dict download use url:" + downloadUrl);
                            bean.setUrl(downloadUrl);

                            String license = jObject.getString("license");
                            Log.d(TAG, "collins offline-dict download license:" + license);
                            Utils.saveString(mContext, "COLLINS_OFFLINEDICT_LICENSE", license);
                            Utils.saveString(mContext, "COLLINS_OFFLINEDICT_DOWNLOAD_URL", downloadUrl);

                            license = jObject.getString("md5");
                            Log.d(TAG, "collins offline-dict download md5:" + license);
                            Utils.saveString(mContext, "COLLINS_OFFLINEDICT_ONLINE_MD5", license);

                            // 开始下载
                            onBeanClick(bean, downloadView);
                        }

                    } else if ("10123".equals(jObject.getString("errno"))) {
                        KToast.show(mContext, "超过同一次购买支持的下载设备数限制");
                    } else if ("10110".equals(jObject.getString("errno"))) {
                        KToast.show(mContext, "用户支付授权到期, 如需使用, 请再次购买");
                    } else if ("10099".equals(jObject.getString("errno"))) {
                        KToast.show(mContext, "没有查询到用户的支付信息, 请先购买");
                    } else {
                        KToast.show(mContext, "网络忙, 无法获取离线词典下载地址,请稍后再试");

                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception", e);
                    StringBuilder sb = new StringBuilder();
                    try {
                        String space = ",";
                        sb.append("collins_download_fail,");
                        sb.append("dns1 = ").append(Utils.getDNS(1)).append(space);
                        sb.append("dns2 = ").append(Utils.getDNS(2));
                        sb.append("");
                        Utils.sendException(e, sb.toString(), "网络");
                        CrashHandler.getInstance().handleStatistic(e, sb.toString());
                    } catch (Exception e1) {
                        Log.e(TAG, "Exception", e1);
                    }
                    KToast.show(mContext, "网络错误, 无法获取离线词典下载地址,请稍后再试");
                }
            }

        });

    }

    /**
     * Downloads and applies an encrypted Oxford patch while a progress dialog is shown. Cancelling
     * deletes the Oxford database file, so a later full download is needed. A successful patch
     * updates the row's version, and a failed one also deletes the file.
     */
    private void updateOxfordDict(String updateUrl, final DictBean bean) {
        // Setting this flag lets the next status-3 render in updateButtonState reopen the database
        // and refresh the version once.
        oxfordjustFinished = true;
        // build dialog.
        mDownloadProgressDialog = new DownloadProgressDialog2.Builder(mContext).setTitle("牛津词典更新").create(true,
                new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Log.d(TAG, "on cancel...");
                        KToast.show(mContext, "牛津词典更新被取消, 请重新进入应用重新下载完整牛津词典");
                        try {
                            new File(Oxford.OXFORDDB_PATH).delete();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        dismissDonwloadDialog();
                    }
                });
        // Tells the user to keep the progress dialog visible and the screen unlocked while the
        // update runs.
        KToast.show(mContext, "请保持进度对话框一直显示, 不要锁屏, 否则会导致更新失败");
        mDownloadProgressDialog.show();

        mDownloadProgressDialog.startDownload(updateUrl, new IDataListener() {

            @Override
            public void onData(byte[] data) {
                Log.d(TAG, "onFinished  ....");
                try {
                    // The downloaded bytes are read as UTF-8 and decrypted; a non-empty decrypted
                    // result replaces the text, and only retCode 0 leads to parsing it as JSON and
                    // applying it.
                    String text = new String(data, "UTF-8");
                    Log.d(TAG, "onFinished  ....encryptedText.length:" + text.length());
                    DecryptResult decryptResult = new DecryptResult();
                    String decrryptText = Crypto.decryptOxfordUpdateData(text, decryptResult);
                    Log.d(TAG, "decryptResult.retCode:" + decryptResult.retCode);
                    if (!Utils.isNull(decrryptText)) {
                        Log.d(TAG, "decryptOxfordUpdateData.length:" + decrryptText.length());
                        if (decrryptText.length() > 200) {
                            Log.d(TAG, "decryptOxfordUpdateData:" + decrryptText.substring(0, 200));
                        }
                        text = decrryptText;
                    }
                    if (decryptResult.retCode == 0) {
                        JSONObject jsonObject = new JSONObject(text);
                        // If handleDbUpdate returns false, the local database file is deleted and
                        // the user is told to download again.
                        if (OxfordOfflineDBManager.getInstance(mContext).handleDbUpdate(jsonObject)) {
                            KToast.show(mContext, "更新成功!");
                            updateOxfordDictInfoVersion(bean);
                        } else {
                            KToast.show(mContext, "更新失败!请重新进入应用重新下载!");
                            try {
                                new File(Oxford.OXFORDDB_PATH).delete();
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleanup waits (clicked + 10) * 100 ms: 1000 ms with no header taps, 4000 ms
                // after 30 taps. It then closes the dialog, repaints, and saves OXFORDV_FLAG as
                // the database version plus one, so 6 when the version read is 5.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDonwloadDialog();
                        refreshListViewState();
                        try {
                            int versionAfterUpdate = OxfordOfflineDBManager.getInstance(mContext).getOxfordDbVersion();
                            Utils.saveInteger("OXFORDV_FLAG", versionAfterUpdate + 1);
                            Log.d(TAG, "versionAfterUpdate:" + versionAfterUpdate);
                        } catch (Exception e) {
                            Log.w(TAG, "Exception", e);
                        }
                    }
                }, (clicked + 10) * 100);
            }
        }, 1000);
    }
    
    boolean oxfordjustFinished = true;
    boolean collinsjustFinished = true;

    /**
     * Collins patch path with the same flow as updateOxfordDict, except that cancelling only
     * closes the dialog, a failed update only shows a toast, and the cleanup delay is a fixed 1000
     * ms.
     */
    private void updateCollinsDict(String updateUrl, final DictBean bean) {
        collinsjustFinished = true;
        // build dialog.
        mDownloadProgressDialog = new DownloadProgressDialog2.Builder(mContext).setTitle("柯林斯词典更新").create(true,
                new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Log.d(TAG, "on cancel...");
                        dismissDonwloadDialog();
                    }
                });
        mDownloadProgressDialog.show();

        mDownloadProgressDialog.startDownload(updateUrl, new IDataListener() {

            @Override
            public void onData(byte[] data) {
                Log.d(TAG, "onFinished  ....");
                try {
                    String text = new String(data, "UTF-8");
                    Log.d(TAG, "onFinished  ....encryptedText:" + text);
                    DecryptResult decryptResult = new DecryptResult();
                    // The decrypted text is parsed only when retCode is 0; other codes go straight
                    // to the delayed cleanup.
                    String decrryptText = Crypto.decryptOxfordUpdateData(text, decryptResult);
                    Log.d(TAG, "decryptResult.retCode:" + decryptResult.retCode);
                    Log.d(TAG, "decryptOxfordUpdateData:" + decrryptText);
                    if (decryptResult.retCode == 0) {
                        JSONObject jsonObject = new JSONObject(decrryptText);
                        if (CollinsOfflineDBManager.getInstance(mContext).handleDbUpdate(jsonObject)) {
                            KToast.show(mContext, "更新成功!");
                            updateCollinsDictInfoVersion(bean);
                        } else {
                            KToast.show(mContext, "更新失败!");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDonwloadDialog();
                        refreshListViewState();
                        try {
                            int versionAfterUpdate = CollinsOfflineDBManager.getInstance(mContext).getCollinsDbVersion();
                            // Saves COLLINSV_FLAG as the Collins database version plus one after
                            // the dialog closes.
                            Utils.saveInteger("COLLINSV_FLAG", versionAfterUpdate + 1);
                            Log.d(TAG, "versionAfterUpdate:" + versionAfterUpdate);
                        } catch (Exception e) {
                            Log.w(TAG, "Exception", e);
                        }
                    }
                }, 1000);
            }
        }, 1000);
    }

    /**
     * The null check covers the case where no patch dialog has been created on this fragment.
     */
    private void dismissDonwloadDialog() {
        if (mDownloadProgressDialog != null) {
            mDownloadProgressDialog.dismiss();
        }
    }

    /**
     * Removes the two registrations made in onCreateView, so the application stops calling back
     * into a fragment without views; the worker keeps running until onDetach.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KApp.getApplication().removeOfflineDictDownloadListener(this);
        KApp.getApplication().unRegisterSDCardStateListener(this);
    }

    /**
     * Rebuilds the adapter from the current group list, detaches the old adapter before attaching
     * the new one, then schedules a delayed repaint.
     */
    private void refreshAdapter() {
        mAdapter = createOfflineDicInfoAdapter();
        mList.setAdapter(null);
        mList.setAdapter(mAdapter);
        // notify adapter datasetchanged
        udpate();
    }

    /**
     * Flattens the application's groups into one list: each group with items gives a
     * FAKE_BEAN_TYPE header bean followed by its dictionaries. On Google Market builds Oxford
     * entries are skipped, but their group header is still added.
     */
    private OfflineDicInfoAdapter createOfflineDicInfoAdapter() {
        OfflineDicInfoAdapter adapter = new OfflineDicInfoAdapter(getActivity());

        // 词典
        ArrayList<DictGroupBean> mGroupBean = KApp.getApplication().getDictGroupList();
        Log.d(TAG, "mGroupBean.size():==" + mGroupBean.size());
        for (DictGroupBean dict : mGroupBean) {
            if (dict.ItemSize() > 0) {
                DictBean bean = new DictBean(mContext);
                bean.setType(FAKE_BEAN_TYPE);
                // Uses the renamed title from groupMap when one exists, otherwise the group's own
                // title.
                if (groupMap.get(dict.getTitle()) != null) {
                    bean.setTitle(groupMap.get(dict.getTitle()));
                } else {
                    bean.setTitle(dict.getTitle());
                }
                adapter.add(bean);
            }
            for (int i = 0; i < dict.ItemSize(); i++) {
                DictBean info = dict.get(i);

                if (BaseUtils.isGoogleMarket() && isOxford(info)) {
                    continue;
                }
                adapter.add(info);
            }
        }
        return adapter;
    }

    private Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    /**
     * Shows the Oxford download tip dialog once for each showtip argument value and saves
     * tip_showalready_ plus that value as 1 after the first display. A missing bundle or an empty
     * showtip shows nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        String showTip = "";
        if (bundle != null) {
            showTip = bundle.getString("showtip");
        }
        if (!Utils.isNull2(showTip)) {
            int isShowed = Utils.getInteger(mContext, "tip_showalready_" + showTip, 0);
            if (isShowed == 0) {
                OxfordDictDownloadTipDialog dialog = new OxfordDictDownloadTipDialog(mContext);

                // 去除title部分
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.showDialog();
                Utils.saveInteger(mContext, "tip_showalready_" + showTip, 1);
            }
        }
    }

    /**
     * Repaints at once, with no coalescing, unlike udpate.
     */
    private void refreshListViewState() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 在onResume的时候就需要检查状态是否变化!
     */
    /**
     * 检查牛津的状态变化!
     */
    public static String createOxfordStateCheckUrl() {
        // Builds the signed GET URL for the Oxford purchase-state query. The signed string adds
        // the method name state after offline and leaves out version, and the nonce comes from
        // SecureRandom instead of Utils.getUUID.
        String url = Const.OXFORD_OFFLINEDICT_INTERFACE_URL;

        LinkedHashMap<String, String> mapCommonParam = Utils.getCommonParams(KApp.getApplication()
                .getApplicationContext());
        mapCommonParam.put("c", "offline");
        mapCommonParam.put("m", "state");
        mapCommonParam.put("auth_key", "1000001");
        String client = "" + 1;
        mapCommonParam.put("client", client);
        mapCommonParam.put("source", "2");

        // nextInt can return a negative value, so the nonce may start with a minus sign; the same
        // string is used in the query and in the signature.
        String auth_nonce = "" + new SecureRandom().nextInt();
        mapCommonParam.put("auth_nonce", auth_nonce);

        long timestamp = System.currentTimeMillis() / 1000;
        mapCommonParam.put("timestamp", timestamp + "");
        String oxfordDownloadSecret = Crypto.getOxfordDownloadSecret();
        // Must join the same values that are placed in the query; commentUserId and sourceId are
        // removed afterwards and are not signed.
        String signData = "offline" + mapCommonParam.get("m") + "1" + "1000001" + oxfordDownloadSecret + auth_nonce
                + timestamp + mapCommonParam.get("uuid") + mapCommonParam.get("uid");
        String signature = MD5Calculator.calculateMD5(signData);
        mapCommonParam.put("signature", signature);
        mapCommonParam.remove("commentUserId");
        mapCommonParam.remove("sourceId");

        url = Utils.buildGetUrl(url, mapCommonParam);
        return url;
    }

    /**
     * 检查柯林斯的状态变化!
     */
    public static LinkedHashMap<String, String> createCollinsStateCheckUrl() {
        
        // Returns the signed parameter map, not a URL; the caller must move signature and
        // nonce_str into headers and remove them before building the query, as checkCollinsState
        // does.
        LinkedHashMap<String, String> mapCommonParam = Utils.getCommonParams(KApp.getApplication()
                .getApplicationContext());
        mapCommonParam.put("c", "collins");
        mapCommonParam.put("m", "state");
        mapCommonParam.put("key", "100006");
        // nonce_str takes the common auth_nonce value, which is then removed, so it is signed the
        // same way as the download request.
        mapCommonParam.put("nonce_str", mapCommonParam.get("auth_nonce"));

        mapCommonParam.remove("auth_nonce");
        String signature = Utils.getSignature(mapCommonParam, Crypto.getCommonSecret());
        mapCommonParam.put("signature", signature);

        return mapCommonParam;
    }

    /**
     * Queries the Oxford purchase state, passes the JSON to handleOxfordStateJSON with true, and
     * repaints the list; parse failures are only logged.
     */
    private void checkOxfordState() {
        String url = createOxfordStateCheckUrl();
        JSONClient.requestJSON(url, false, new JSONClient.Callback() {
            @Override
            public void onResult(String text) {
                if (Utils.isNull(text)) {
                    Log.w(TAG, "no data returned from server.");
                    return;
                }
                try {
                    JSONObject jObject = new JSONObject(text);
                    KApp.getApplication().handleOxfordStateJSON(jObject, true);
                    refreshListViewState();

                } catch (Exception e) {
                    Log.e(TAG, "Exception", e);
                }
            }
        });
    }

    /**
     * Splits the signed map: signature and nonce_str go into headers and are removed from the
     * query before the POST.
     */
    private void checkCollinsState() {
        LinkedHashMap<String, String> paramsMap = createCollinsStateCheckUrl();
        LinkedHashMap<String, String> headerMap = new LinkedHashMap<String, String>();
        headerMap.put("signature", paramsMap.get("signature"));
        headerMap.put("nonce_str", paramsMap.get("nonce_str"));

        paramsMap.remove("signature");
        paramsMap.remove("nonce_str");

        String url = Const.COLLINS_OFFLINEDICT_INTERFACE_URL;
        url = Utils.buildGetUrl(url, paramsMap);
        Log.d(TAG, "checkCollinsState  url:" + url);
        JSONClient.postJSON(url, headerMap, new JSONClient.Callback() {
            @Override
            public void onResult(String text) {
                if (Utils.isNull(text)) {
                    Log.w(TAG, "no data returned from server.");
                    return;
                }
                try {
                    JSONObject jObject = new JSONObject(text);
                    KApp.getApplication().handleCollinsStateJSON(jObject, true);
                    refreshListViewState();

                } catch (Exception e) {
                    Log.e(TAG, "Exception", e);
                }
            }
        });
    }

    /**
     * Clears cached percentages so rows read fresh progress, makes this fragment Res's handler and
     * schedules a repaint. After one second it may show the missing-file alert. When logged in and
     * online, both purchase states are checked at once and again one second later.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "on resume...");
        dictPercentage.clear();
        Res.getInstance().setHandler(this);
        udpate();
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                showThirdClearAlert();

            }
        }, 1000);
        if (BaseUtils.isLogin(mContext) && Utils.isNetConnectNoMsg(mContext)) {
            checkOxfordState();
            checkCollinsState();
        }
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (BaseUtils.isLogin(mContext) && Utils.isNetConnectNoMsg(mContext)) {
                    checkOxfordState();
                    checkCollinsState();
                }

            }
        }, 1000);
        
    }

    /**
     * Clears the cached percentages and unregisters from Res, undoing the setup done in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        dictPercentage.clear();
        Res.getInstance().setHandler(null);
    }

    /**
     * Stops the worker: clearing isRunning ends its loop, and interrupt wakes it from its 50 ms
     * sleep. The loop catches the interrupt and then sees the cleared flag. Exceptions here are
     * ignored.
     */
    @Override
    public void onDetach() {
        try {
            worker.stopWorker();
            worker.interrupt();
        } catch (Exception e) {
        }

        super.onDetach();
    }

    /**
     * True within FIRST_LOAD_TIMELINE ms of onCreateView.
     */
    private boolean isJustLoaded() {
        return System.currentTimeMillis() - onCreateViewTime < FIRST_LOAD_TIMELINE;
    }

    private void showToast(String msg) {
        KToast.show(mContext, msg);

    }

    /**
     * Stores the action as the bean's latest in beanJobs, then queues a job; the map entry is
     * written before queuing so the worker finds it when the job is dequeued. put blocks while 20
     * jobs are pending.
     */
    private void addJob(DictBean bean, Runnable runnable) {
        try {
            beanJobs.put(bean, runnable);
            queue.put(new Job(bean, runnable));

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the no-network toast and returns false when offline, otherwise returns true.
     */
    private boolean checkNetwork() {
        if (!Utils.isNetConnectNoMsg(mContext)) {
            KToast.show(mContext, mContext.getString(R.string.msg_not_network_please_check_network));
            return false;
        }
        return true;
    }

    /**
     * 下载提示
     */
    private void noticePrompt(final CommonDialogEnterListener click) {
        noticePrompt(click, getString(R.string.wifi_download));
    }

    /**
     * Shows a two-button prompt: confirm calls the listener with a null view, and cancel dismisses
     * the shared MyDailog. noticeDialog is created only so the non-null checks elsewhere pass.
     */
    private void noticePrompt(final CommonDialogEnterListener click, String message) {

        if (noticeDialog == null) {
            noticeDialog = new MyDailog();
        }

        MyDailog.makeDialog(getActivity(), message, new Runnable() {

            @Override
            public void run() {

                click.onClick(null);
            }
        }, new Runnable() {

            @Override
            public void run() {
                if (noticeDialog != null) {
                    MyDailog.dismiss();

                }

            }
        });

    }

    /**
     * Maps the bean's current status to one queued action and sets the button at once to the state
     * it should move to, without waiting for the worker. All bean calls run later on the worker
     * thread; only prompts and button updates happen here.
     */
    private void onBeanClick(final DictBean bean, final DownloadView downloadView) {

        Log.d(TAG, bean.getTitle() + " clicked.  state:" + bean.getState() + ", bean.getStatus():" + bean.getStatus());
        long from = System.currentTimeMillis();
        switch (bean.getStatus()) {
            // Statuses 1 and 2 start a download: offline stops at the toast, off Wi-Fi asks for
            // confirmation first, and on Wi-Fi the download starts at once.
            case 1:
            case 2:
                if (!checkNetwork()) {
                    return;
                }

                CommonDialogEnterListener dialogClickListener = new CommonDialogEnterListener() {

                    @Override
                    public void onClick(View view) {
                        addJob(bean, new Runnable() {

                            @Override
                            public void run() {
                                bean.Start();
                                downloadingDictSet.add(bean.getTitle());
                            }
                        });
                        downloadView.updateStatusForDict(4);
                        if (noticeDialog != null) {
                            MyDailog.dismiss();
                        }
                    }
                };
                if (!Utils.isWifiConnected(getActivity())) {
                    noticePrompt(dialogClickListener);
                } else {
                    dialogClickListener.onClick(null);
                }

                break;
            // Status 3 asks to confirm deletion, with the dictionary title in the message;
            // confirming queues DeleteDic and sets the button to -1.
            case 3:

                noticePrompt(new CommonDialogEnterListener() {

                    @Override
                    public void onClick(View view) {

                        addJob(bean, new Runnable() {

                            @Override
                            public void run() {
                                bean.DeleteDic();
                                downloadingDictSet.remove(bean.getTitle());
                            }
                        });
                        downloadView.updateStatusForDict(-1);
                        
                        if (noticeDialog != null) {
                            MyDailog.dismiss();
                        }
                    }

                }, "确认删除离线词典[" + bean.getTitle() + "]吗?");

                break;
            // Status 4 deletes and restarts in a single job, then notifies the application's
            // offline-dict listeners with null.
            case 4:
                if (!checkNetwork()) {
                    return;
                }

                dialogClickListener = new CommonDialogEnterListener() {

                    @Override
                    public void onClick(View view) {
                        addJob(bean, new Runnable() {

                            @Override
                            public void run() {
                                bean.DeleteDic();
                                downloadingDictSet.remove(bean.getTitle());
                                bean.Start();
                                downloadingDictSet.add(bean.getTitle());
                                KApp.getApplication().notifyOfflineDictUpdateListeners(null);
                            }
                        });
                        downloadView.updateStatusForDict(4);
                        
                        if (noticeDialog != null) {
                            MyDailog.dismiss();
                        }
                    }
                };
                if (!Utils.isWifiConnected(getActivity())) {
                    noticePrompt(dialogClickListener);
                } else {
                    dialogClickListener.onClick(null);
                }

                break;
            // Status 30 queues a pause with no network check or prompt.
            case 30:
                addJob(bean, new Runnable() {

                    @Override
                    public void run() {
                        bean.Pause();
                        downloadingDictSet.remove(bean.getTitle());
                    
                    }
                });
                downloadView.updateStatusForDict(3);

                break;

            // Status 32 queues cancelWaiting and resets the button to -1.
            case 32:
                addJob(bean, new Runnable() {

                    @Override
                    public void run() {
                        bean.cancelWaiting();
                        downloadingDictSet.remove(bean.getTitle());
                        
                    }
                });
                downloadView.updateStatusForDict(-1);
                break;

            // Statuses 112 and 113 drop the download task and start again without calling
            // DeleteDic; they need a connection first.
            case 112:
            case 113:
                if (!checkNetwork()) {
                    return;
                }
                addJob(bean, new Runnable() {

                    @Override
                    public void run() {
                        bean.deleteDownloadTask();
                        downloadingDictSet.remove(bean.getTitle());
                        bean.Start();
                        downloadingDictSet.add(bean.getTitle());
                    }
                });
                downloadView.updateStatusForDict(4);
                break;

            // Any other status deletes both the dictionary and the download task and restarts;
            // checkNetwork here only shows its toast and does not stop the job.
            default:
                checkNetwork();
                addJob(bean, new Runnable() {

                    @Override
                    public void run() {
                        bean.DeleteDic();
                        bean.deleteDownloadTask();
                        downloadingDictSet.remove(bean.getTitle());
                        bean.Start();
                        downloadingDictSet.add(bean.getTitle());
                    }
                });
                downloadView.updateStatusForDict(4);
                break;
        }

        Log.v(TAG, "finish onBeanClick using:" + (System.currentTimeMillis() - from) + "ms");

    }

    private boolean isDebug() {
        return clicked > 30;
    }

    /**
     * Dictionaries are identified by a substring of the title, so any title containing 牛津 follows
     * the Oxford purchase rules.
     */
    private boolean isOxford(DictBean bean) {
        return !Utils.isNull(bean.getTitle()) && bean.getTitle().contains("牛津");
    }
    
    private boolean isCollins(DictBean bean) {
        return !Utils.isNull(bean.getTitle()) && bean.getTitle().contains("柯林");
    }
    
    /**
     * The buy path applies when the dictionary is not paid, or is paid but expired.
     */
    private boolean shouldShowOxfordBuy() {
        return !KApp.getApplication().isOxfordPaid() || KApp.getApplication().isOxfordExpired();
    }
    
    private boolean shouldShowCollinsBuy() {
        return !KApp.getApplication().isCollinsPaid() || KApp.getApplication().isCollinsExpired();
    }

    /**
     * Sets the row's button and progress from the bean's status, and on a finished Oxford or
     * Collins download does one-time bookkeeping guarded by the just-finished flags. An Oxford or
     * Collins row that still needs a purchase is forced to -1 with zero progress before its status
     * is read.
     */
    private void updateButtonState(DictBean bean, DownloadView downloadView, MarkTextView markTextView) {
        if (isOxford(bean) || isCollins(bean)) {
            Log.d(TAG, "updateButtonState... dict:" + bean.getTitle() + ", bean.getState():" + bean.getState()
                    + ", status:" + bean.getStatus());
        }
        if (isOxford(bean)) {
            if (shouldShowOxfordBuy()) {
                Log.d(TAG, "updateButtonState... oxford should be paid again!");
                downloadView.updateStatusForDict(-1);
                downloadView.setProgress(0);
                return;
            }
        } else if (isCollins(bean)){
            if (shouldShowCollinsBuy()) {
                Log.d(TAG, "updateButtonState... collins should be paid again!");
                downloadView.updateStatusForDict(-1);
                downloadView.setProgress(0);
                return;
            }
        }
        switch (bean.getStatus()) {
            // Every branch under status 1 sets the button to -1, whether paid or not.
            case 1:
                downloadView.updateStatusForDict(-1);
                if (isOxford(bean)) {
                    if (!shouldShowOxfordBuy()) {
                        Log.d(TAG, "updateButtonState... isPaid!...");
                        downloadView.updateStatusForDict(-1);
                    } else {
                        
                        downloadView.updateStatusForDict(-1);
                    }
                }
                else if(isCollins(bean)){
                    if (!shouldShowCollinsBuy()) {
                        Log.d(TAG, "updateButtonState... isPaid!...");
                        downloadView.updateStatusForDict(-1);
                    } else {
                        
                        downloadView.updateStatusForDict(-1);
                    }
                }
                break;
            case 2:
                // 取到本地地址
                try {
                    // Checks both the local file and bean.exists(): with neither, the row resets
                    // to -1 with zero progress. If only the bean reports existence, it moves to
                    // state 3, schedules a repaint in 20 ms and returns. An existing file shows
                    // button status 3. Exceptions, such as a null local path, are ignored.
                    File file = new File(bean.getLocalfile());
                    Log.d(TAG, "dict file :" + file.getAbsolutePath());
                    if (!file.exists() && !bean.exists()) {
                        Log.d(TAG, "dict file not exist!" + file.getAbsolutePath());
                        downloadView.updateStatusForDict(-1);
                        downloadView.setProgress(0);
                    } else if (!file.exists() && bean.exists()) {
                        downloadView.updateStatusForDict(0);
                        bean.setState(3);
                        udpate(20);// 马上update一次
                        updateMarkTextView(bean, markTextView);
                        return;
                    } else {
                        downloadView.updateStatusForDict(3);
                    }
                } catch (Exception e) {
                }

                if (downloadingDictSet.contains(bean.getTitle())) {
                    showToast(bean.getStrStatus());
                }
                // An Oxford or Collins bar at 0% is shown at progress 2 instead.
                if (isOxford(bean)) {
                    if (bean.getCompeletePercentage() == 0) {
                        downloadView.setProgress(2);
                    }
                } else if (isCollins(bean)) {
                    if (bean.getCompeletePercentage() == 0) {
                        downloadView.setProgress(2);
                    }
                }

                break;
            // Marks the row as downloaded. The first time an Oxford or Collins row reaches here
            // after its flag was set, the saved URL is cleared, the database is opened, the
            // version refreshed and the flag cleared, so this runs once per completion.
            case 3:
                downloadView.setProgress(0);
                downloadView.updateStatusForDict(0);
                updateMarkTextView(bean, markTextView);
                if (isOxford(bean) && oxfordjustFinished) {
                    Utils.saveString(mContext, "OXFORD_OFFLINEDICT_DOWNLOAD_URL", "");
                    OxfordOfflineDBManager.getInstance(mContext).open();
                    
                    updateOxfordDictInfoVersion(bean);
                    refreshListViewState();
                    oxfordjustFinished = false;
                } else if (isCollins(bean) && collinsjustFinished) {
                    Utils.saveString(mContext, "COLLINS_OFFLINEDICT_DOWNLOAD_URL", "");
                    CollinsOfflineDBManager.getInstance(mContext).open();
                    
                    updateCollinsDictInfoVersion(bean);
                    refreshListViewState();
                    collinsjustFinished = false;
                }

                // The completion toast appears only for titles this screen started, and the title
                // then leaves the set.
                if (downloadingDictSet.contains(bean.getTitle())) {
                    showToast(bean.getStrStatus());
                }
                // 表示下载完毕了。。。。。
                downloadingDictSet.remove(bean.getTitle());
                break;
            case 4:
                downloadView.updateStatusForDict(-1);
                downloadView.setProgress(0);
                break;
            // Shows the running state with the bean's live percentage, drops the title's cached
            // percentage and sets the just-finished flag again; Oxford and Collins bars below 3
            // are raised to 3, so 1% shows as 3.
            case 30:
                downloadView.updateStatusForDict(2);
                downloadingDictSet.add(bean.getTitle());

                downloadView.setProgress(bean.getCompeletePercentage());
                dictPercentage.remove(bean.getTitle());

                if (isOxford(bean)) {
                    oxfordjustFinished = true;
                    if (bean.getCompeletePercentage() < 3) {
                        downloadView.setProgress(3);
                    }
                } else if (isCollins(bean)) {
                    collinsjustFinished = true;
                    if (bean.getCompeletePercentage() < 3) {
                        downloadView.setProgress(3);
                    }
                }
                break;
            // Status 32 shows button state 4, with the same raise from 0 to 2 for Oxford and
            // Collins.
            case 32:
                downloadView.updateStatusForDict(4);
                if (isOxford(bean)) {
                    if (bean.getCompeletePercentage() == 0) {
                        downloadView.setProgress(2);
                    }
                } else if (isCollins(bean)) {
                    if (bean.getCompeletePercentage() == 0) {
                        downloadView.setProgress(2);
                    }
                }
                break;
            // Any other status resets the button, toasts the status if this screen started the
            // download, and pauses the bean on the calling thread rather than through the worker.
            default:
                downloadView.updateStatusForDict(-1);
                if (downloadingDictSet.contains(bean.getTitle())) {
                    showToast(bean.getStrStatus());
                }
                bean.Pause();
                downloadingDictSet.remove(bean.getTitle());
                break;
        }
        
    }

    /**
     * Sets the info's version from the bean at once, then after 800 ms replaces it with the
     * version read from the Oxford database; info that is not a DBDictInfo is left unchanged.
     */
    private void updateOxfordDictInfoVersion(DictBean bean) {
        DicInfo info = bean.getDictInfo();
        if (info instanceof DBDictInfo) {
            final DBDictInfo dbDictInfo = (DBDictInfo) info;
            dbDictInfo.setVerCode(bean.getVerCode());
            mHandler.postDelayed(new Runnable() {
                
                @Override
                public void run() {
                    try {
                        int versionAfterUpdate = OxfordOfflineDBManager.getInstance(mContext).getOxfordDbVersion();
                        Log.d(TAG, "updateOxfordDictInfoVersion oxfordDbVersion:" + versionAfterUpdate);
                        dbDictInfo.setVerCode(versionAfterUpdate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 800);
        }
    }
    
    /**
     * Collins version of updateOxfordDictInfoVersion; the read after 800 ms uses the Collins
     * database.
     */
    private void updateCollinsDictInfoVersion(DictBean bean) {
        DicInfo info = bean.getDictInfo();
        if (info instanceof DBDictInfo) {
            final DBDictInfo dbDictInfo = (DBDictInfo) info;
            dbDictInfo.setVerCode(bean.getVerCode());
            mHandler.postDelayed(new Runnable() {
                
                @Override
                public void run() {
                    try {
                        int versionAfterUpdate = CollinsOfflineDBManager.getInstance(mContext).getCollinsDbVersion();
                        dbDictInfo.setVerCode(versionAfterUpdate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 800);
        }
    }

    /**
     * Polls the queue every 50 ms instead of blocking on take, so clearing isRunning ends the loop
     * within one sleep even without an interrupt.
     */
    private class Worker extends Thread {
        volatile boolean isRunning = true;

        @Override
        public void run() {
            while (isRunning) {
                try {
                    Thread.sleep(50);
                    Job job = queue.poll();
                    if (job != null) {
                        // The action comes from beanJobs, not from the job, so only the latest
                        // action per bean runs; null means an earlier job for the same bean
                        // already ran it.
                        Runnable runnable = beanJobs.remove(job.bean);
                        if (runnable != null) {
                            runnable.run();
                        }
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }

        public void stopWorker() {
            isRunning = false;
        }

    }

    /**
     * Action 2 also asks the callback to refresh offline state when a callback is attached; every
     * action schedules a coalesced repaint.
     */
    @Override
    public void notifyDataSetChanged(int action, Object extra, int p1, int p2) {
        if (action == 2 && mCallback != null) {
            mCallback.refreshOfflineDictState();
        }
        udpate();
    }

    private void udpate() {
        udpate(UPDATE_DELAY_TIME);
    }

    /**
     * Coalesces repaints by sending a message only when none is pending: with a 700 ms delay,
     * callbacks at 0, 100 and 600 ms give one repaint at 700 ms. A later, shorter delay cannot
     * move a pending repaint earlier.
     */
    private void udpate(int delay) {
        if (!mHandler.hasMessages(EVENT_UPDATE)) {
            mHandler.sendEmptyMessageDelayed(EVENT_UPDATE, delay);
        }

    }

    /**
     * Progress callbacks from the application only schedule a coalesced repaint.
     */
    @Override
    public void onUpdate(DictBean bean) {
        // update
        udpate(UPDATE_DELAY_TIME);

    }

    /**
     * A mounted card with an existing path rebuilds the adapter at once; in every case a 200 ms
     * repaint is requested, which is dropped if one is already pending.
     */
    @Override
    public void onChanged(boolean sdcardMounted, boolean isPathExist) {
        if (sdcardMounted && isPathExist) {
            // refresh
            mHandler.sendEmptyMessage(EVENT_REFRESH_ADAPTER);
        }
        // update
        udpate(200);
    }

    /**
     * Pauses each non-header bean whose state is 30, but only in testing mode; otherwise it
     * returns at once.
     */
    public void stopAllDownloadingDic() {

        if (!KApp.isTesting()) {
            return;
        }

        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            DictBean bean = mAdapter.getItem(i);
            if (bean.getType() != FAKE_BEAN_TYPE) {
                if (bean.getState() == 30) {
                    bean.Pause();
                }
            }
        }

    }

    /**
     * Looks for rows whose state is 3 but whose files no longer exist, resets them to state 1 and
     * shows an alert. Testing mode and a saved offline_clear_alert of 1 skip the check, and that
     * flag is saved only when the alert's confirm runnable runs.
     */
    private void showThirdClearAlert() {

        int flag = Utils.getInteger(KApp.getApplication().getApplicationContext(), "offline_clear_alert", 0);
        Log.d(TAG, "showThirdClearAlert... flag:" + flag);
        if (Utils.getInteger(KApp.getApplication().getApplicationContext(), "offline_clear_alert", 0) == 1) {
            return;
        }

        if (KApp.isTesting()) {
            return;
        }

        int count = mAdapter.getCount();
        boolean needClear = false;
        for (int i = 0; i < count; i++) {
            DictBean bean = mAdapter.getItem(i);
            if ((bean.getType() != FAKE_BEAN_TYPE)) {

                if (bean.getState() == 3 && !bean.exists()) { // bad
                                                              // file
                    Log.d(TAG, "showThirdClearAlert  " + bean.getTitle() + ",state:" + bean.getState() + ",downloadinfo:"
                            + bean.getDownloadInfo() + ",exist:" + bean.exists());
                    // The state is reset before the alert appears, so these rows show as not
                    // downloaded even if the user dismisses it.
                    bean.setState(1);
                    needClear = true;
                }
            }
        }
        if (!needClear) {
            return;
        }
        // show the alert.
        ThirdClearDialog.showDialog(getActivity(), null, KApp.getApplication().getApplicationContext()
                .getString(R.string.third_clear_message_dic), new Runnable() {

            @Override
            public void run() {
                Utils.saveInteger(KApp.getApplication().getApplicationContext(), "offline_clear_alert", 1);
            }
        }, null);

    }

    /**
     * Dismisses the loading dialog and sets it to null; dismiss failures are printed and ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProgressDialog != null) {

            try {
                mProgressDialog.dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }
            mProgressDialog = null;
        }
    }

    /**
     * ArrayAdapter over DictBeans with layout id 0, since getView inflates every row itself;
     * header beans and dictionary beans share one list.
     */
    public class OfflineDicInfoAdapter extends ArrayAdapter<DictBean> {

        public OfflineDicInfoAdapter(Context mContext) {
            super(mContext, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final DictBean dict = getItem(position);
            View item = null;
            // Header beans use the group layout and show only their title.
            if (dict == null || dict.getType() == FAKE_BEAN_TYPE) {
                item = LayoutInflater.from(getContext()).inflate(R.layout.offline_dict_listview_group_item, null);
                TitleB01View titleB01View = item.findViewById(R.id.title_view);
                titleB01View.setTitle(dict.getTitle());
                return item;
            }
            item = LayoutInflater.from(getContext()).inflate(R.layout.offline_dic_list_item_real, null);
            String header = dict.getTitle();
            if (header != null && header.length() > 2) {
                header = header.substring(0, 2);
            }

            final MarkTextView markTextView = item.findViewById(R.id.mark_tv);
            final MarkTextView buyMarkTv = item.findViewById(R.id.buy_mark_tv);
            
            final TextView limitTimeTextView = (TextView) item.findViewById(R.id.limit_time_tv);
            
            limitTimeTextView.setVisibility(View.GONE);
            buyMarkTv.setVisibility(View.GONE);
            
            // The Oxford size text comes from the saved byte count: 88454144 / 1024 / 1024 =
            // 84.357…, formatted with .00 as 84.36MB; with nothing saved, the default text is
            // used. A valid purchase with a saved expiry date also shows the expiry line.
            if (isOxford(dict)) {
                // 更新size
                int filesize = Utils.getInteger(mContext, "OXFORD_OFFLINEDICT_FILESIZE", 0);
                if (filesize > 0) {
                    dict.setSize(new DecimalFormat(".00").format(filesize / 1024f / 1024f) + "MB");
                } else {
                    dict.setSize(DEFAULT_OXFORD_FILESIZE);
                }
                updateMarkTextView(dict, markTextView);
                buyMarkTv.setVisibility(View.VISIBLE);
                if (!shouldShowOxfordBuy()) {
                    String expireDate = Utils.getString(mContext, "OXFORD_EXPIRE_DATE", "");
                    if (!Utils.isNull2(expireDate)) {
                        limitTimeTextView.setVisibility(View.VISIBLE);
                        limitTimeTextView.setText("有效期至" + expireDate);
                    }
                }
            
            } else if (isCollins(dict)){
                
                int filesize = Utils.getInteger(mContext, "COLLINS_OFFLINEDICT_FILESIZE", 0);
                if (filesize > 0) {
                    dict.setSize(new DecimalFormat(".00").format(filesize / 1024f / 1024f) + "MB");
                } else {
                    dict.setSize(DEFAULT_COLLINS_FILESIZE);
                }
                updateMarkTextView(dict, markTextView);
                buyMarkTv.setVisibility(View.VISIBLE);
                if (!shouldShowCollinsBuy()) {
                    String expireDate = Utils.getString(mContext, "COLLINS_EXPIRE_DATE", "");
                    if (!Utils.isNull2(expireDate)) {
                        limitTimeTextView.setVisibility(View.VISIBLE);
                        limitTimeTextView.setText("有效期至" + expireDate);
                    }
                }
            } else {
                updateMarkTextView(null, markTextView);
            }

            TextView headerText = (TextView) item.findViewById(R.id.dict_name);
            headerText.setText(dict.getTitle());
            // A row over its device limit gets (不可用) appended to its title, its size hidden, its
            // word count replaced by the limit tip, and, further down, its button disabled.
            if (isOxford(dict) && KApp.getApplication().isOxfordExceedDeviceLimit()) {
                headerText.setText(dict.getTitle() + "(不可用)");
            } else if (isCollins(dict) && KApp.getApplication().isCollinsExceedDeviceLimit()) {
                headerText.setText(dict.getTitle() + "(不可用)");
            }

            TextView tvSize = (TextView) item.findViewById(R.id.dict_size);
            tvSize.setText(dict.getSize());
            
            if (isOxford(dict) && KApp.getApplication().isOxfordExceedDeviceLimit()) {
                tvSize.setVisibility(View.GONE);
            } else if (isCollins(dict) && KApp.getApplication().isCollinsExceedDeviceLimit()) {
                tvSize.setVisibility(View.GONE);
            }
            
            TextView wordCount = (TextView) item.findViewById(R.id.dict_word_count);
            // A count that does not parse as an integer is logged and treated as 0, which leaves
            // the word count blank.
            int count = 0;
            try {
                count = Integer.parseInt(dict.getCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (count > 0) {
                wordCount.setText(dict.getCount() + "词/");
            } else {
                wordCount.setText("");
            }
            if (isOxford(dict) && KApp.getApplication().isOxfordExceedDeviceLimit()) {
                wordCount.setText(getString(R.string.oxford_exceed_devicelimit_tip));
            } else if (isCollins(dict) && KApp.getApplication().isCollinsExceedDeviceLimit()) {
                wordCount.setText(getString(R.string.oxford_exceed_devicelimit_tip));
            }
            

            final DownloadView downloadView = (DownloadView) item.findViewById(R.id.number_progress_bar);
            // Oxford taps go through the purchase check. The saved download URL replaces the
            // bean's URL when they differ, and the saved latest version, default 1, is set on the
            // bean when it is positive.
            if (isOxford(dict)) {
                Log.d(TAG, "getView  is oxford!" + "  state:" + dict.getState() + ", status:" + dict.getStatus());
                downloadView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onOxfordBuyButtonClicked(dict, downloadView);
                    }
                });
                
                if (KApp.getApplication().isOxfordExceedDeviceLimit()) {
                    downloadView.setEnabled(false);
                }

                String url = Utils.getString(mContext, "OXFORD_OFFLINEDICT_DOWNLOAD_URL", "");
                if (!Utils.isNull(url) && !url.equals(dict.getUrl())) {
                    dict.setUrl(url);
                }
                int lastestVersion = Utils.getInteger(KApp.getApplication().getApplicationContext(),
                        "LASTEST_OXFORD_VERSION", 1);
                if (lastestVersion > 0) {
                    dict.setVerCode(lastestVersion);
                }
            } else if (isCollins(dict)) {
                Log.d(TAG, "getView  is collins!");
                downloadView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onCollinsBuyButtonClicked(dict, downloadView);
                    }
                });
                
                if (KApp.getApplication().isCollinsExceedDeviceLimit()) {
                    downloadView.setEnabled(false);
                }

                String url = Utils.getString(mContext, "COLLINS_OFFLINEDICT_DOWNLOAD_URL", "");
                if (!Utils.isNull(url) && !url.equals(dict.getUrl())) {
                    dict.setUrl(url);
                }
                int lastestVersion = Utils.getInteger(KApp.getApplication().getApplicationContext(),
                        "LASTEST_COLLINS_VERSION", 1);
                Log.d(TAG, "getView   title:" + dict.getTitle() + ", lastestVersion:" + lastestVersion);
                if (lastestVersion > 0) {
                    dict.setVerCode(lastestVersion);
                }
            } else {
                // Other dictionaries have their button enabled explicitly, and taps go straight to
                // onBeanClick.
                downloadView.setEnabled(true);
                downloadView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBeanClick(dict, downloadView);
                    }
                });
            }

            // For statuses other than 30, the first percentage seen for a title is cached and
            // reused until onResume, onPause or a status-30 render clears it; status-30 rows get
            // live progress in updateButtonState.
            if (dict.getStatus() != 30) {
                if (dictPercentage.get(dict.getTitle()) == null) {
                    dictPercentage.put(dict.getTitle(), dict.getCompeletePercentage());
                }
                downloadView.setProgress(dictPercentage.get(dict.getTitle()));
            }
            // Runs after the progress is set, so it can override both the button status and the
            // progress.
            updateButtonState(dict, downloadView, markTextView);
            // When its flag is set, the row calls onBeanClick once; the flag is cleared even when
            // it was not set, so only a render while it is set can start the download.
            if (isOxford(dict)) {
                if (autoStartDownloadOxford) {
                    onBeanClick(dict, downloadView);
                } 

                autoStartDownloadOxford = false;
            } else if (isCollins(dict)){
                if (autoStartDownloadCollins) {
                    onBeanClick(dict, downloadView);
                } 

                autoStartDownloadCollins = false;
            }
            return item;
        }
    }

    /**
     * Only dictionaries other than Oxford and Collins get the 已下载 mark with style 4, while null,
     * Oxford and Collins clear the text and background; getView passes null for ordinary rows, and
     * updateButtonState sets the mark when their status is 3.
     */
    private void updateMarkTextView(DictBean dict, MarkTextView markTextView) {
        if (dict == null) {
            markTextView.setText("");
            markTextView.setBackground(null);
        } else if (isOxford(dict)) {
            markTextView.setText("");
            markTextView.setBackground(null);
        } else if (isCollins(dict)) {
            markTextView.setText("");
            markTextView.setBackground(null);
        } else {
            markTextView.setText("已下载");
            markTextView.setMarkStyle(4);
        }
    }

}
