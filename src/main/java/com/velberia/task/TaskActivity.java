/*
 * Shows a list of apps to download, install and open for a task tied to goodId, goodType and
 * price, all read from the launching intent. loadData posts a signed request, and parseAppInfo
 * fills list, the header and the finish button from the reply. MyAdapter turns each TaskBean into
 * a row, and the row's button label, set from install status and the TaskDownLoadManager state,
 * decides what a click does. Download callbacks write into mDownloadPercent, which getView reads
 * for the progress bar. Each download, cancel, install or open step goes to sendStat, and a server
 * reply confirming the step marks the matching task finished, which can enable the finish button
 * and send a success broadcast.
 */
package com.velberia.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.admob.AdmobStat;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.CommonDialog;
import com.velberia.comui.CourseCacheProgressView;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskActivity extends BaseActivity {

    /**
     * Codes sent as the state parameter of sendStat, one per user step: download started, download
     * cancelled, package installed, download finished, app opened.
     */
    private static final int DOWNLOAD_ADMOB = 4;
    private static final int DOWNLOAD_CALCEL_ADMOB = 5;
    private static final int INSTALL_FINISH_ADMOB = 6;
    private static final int DOWNLOAD_FINISH_ADMOB = 7;
    private static final int OPEN_ADMOB = 9;


    private ListView listView;
    private MyAdapter adapter;
    /**
     * Task rows in server order. parseAppInfo appends to it, and the adapter, getPackageForUrl,
     * setTaskSuccess and getTaskFinishStatus all read it.
     */
    private ArrayList<TaskBean> list = new ArrayList<TaskBean>();

    /**
     * One app entry from the reply. A state of 0 means unfinished: the row shows its button and
     * the entry keeps getTaskFinishStatus at 0. Any other value shows the finished image instead.
     */
    class TaskBean {
        public String imageUrl, title, des, size, packageName, downloadUrl;
        public int state,  appId;
    }

    private Button btnTaskFinish;
    private int goodId, goodType, price;
    private String title;
    /**
     * Progress and result per download, keyed by the id the manager reports. That id is the task's
     * downloadUrl, since getView and getPackageForUrl look entries up by that URL.
     */
    private Map<String, DownLoadBean> mDownloadPercent;

    /**
     * Time of the last progress redraw, -1 until the first one; used to throttle adapter
     * refreshes.
     */
    private long mLastUpdateTime = -1;
    private TaskDownLoadManager taskDownLoadManager;
    /**
     * One dialog is reused by both the exit prompt and the mobile-data prompt; each call rebuilds
     * its content and buttons.
     */
    private CommonDialog noticeDialog;
    private MyInstalledReceiver mMyInstalledReceiver = new MyInstalledReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_task);
        setTitle(R.string.back);
        ( (Button) findViewById(R.id.common_title_bar_left_button_new) ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Registers for package add, remove and change actions with the package data scheme;
        // MyInstalledReceiver handles only ACTION_PACKAGE_ADDED.
        IntentFilter filter= new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        setSwipeBackEnable(false);

        // Registered here and unregistered in onDestroy.
        registerLocalBroadcast(mMyInstalledReceiver, filter);

        goodId = getIntent().getIntExtra("goodId", 0);
        goodType = getIntent().getIntExtra("goodType", 0);
        price = getIntent().getIntExtra("price", 0);
        title = getIntent().getStringExtra("title");

        listView = (ListView) findViewById(R.id.list_view);
        adapter = new MyAdapter();

        // The first call passes null so the header is inflated. Type 0 leaves the alert view as
        // laid out, and the message uses an empty title until parseAppInfo calls this again with
        // the real one.
        headerView = createHeaderView(headerView, 0, "");
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        btnTaskFinish = (Button) findViewById(R.id.task_finish);
        btnTaskFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts the click under a fixed key before closing; finish() then shows the
                // success toast if every task is done.
                Utils.addIntegerTimes(getApplicationContext(), "freepay-alltask-finish-click", 1);
                finish();
            }
        });

        // The manager and its progress listener must be in place before loadData, so that rows
        // bound after the reply can read download state.
        initDownloadManager();

        startLoad();
        loadData();
    }

    /**
     * Starts the shared manager's service and hooks its callbacks into mDownloadPercent and the
     * adapter. Progress redraws are throttled: with reports at 0, 400 and 1200 ms the list redraws
     * at 0 and 1200 only. Result callbacks always redraw.
     */
    private void initDownloadManager() {
        taskDownLoadManager = TaskDownLoadManager.getInstance();
        taskDownLoadManager.startService();
        mDownloadPercent = new HashMap<String, DownLoadBean>();

        taskDownLoadManager.setIVideoDownloadProgressInterface(new TaskDownLoadManager.ITaskDownloadProgressInterface() {
            @Override
            public void downloadTotalSize(String videoId, long size) {

            }

            @Override
            public void downloadProgress(String videoId, int percent) {
                if (mDownloadPercent == null) {
                    return;
                }
                if (mDownloadPercent.get(videoId) == null) {
                    DownLoadBean downLoadBean = new DownLoadBean();
                    mDownloadPercent.put(videoId, downLoadBean);
                }
                mDownloadPercent.get(videoId).downLoadPercent = percent;
                if (adapter != null) {
                    if (mLastUpdateTime == -1) {
                        adapter.notifyDataSetChanged();
                        mLastUpdateTime = System.currentTimeMillis();
                    } else {
                        long nowTime = System.currentTimeMillis();
                        if (nowTime - mLastUpdateTime > 1000) {
                            mLastUpdateTime = nowTime;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void downLoadResult(String videoId, int result) {
                // A result can arrive before any progress for that id, so the entry is created
                // here as well.
                if ((mDownloadPercent.get(videoId) == null)) {
                    DownLoadBean downLoadBean = new DownLoadBean();
                    mDownloadPercent.put(videoId, downLoadBean);
                }
                mDownloadPercent.get(videoId).downLoadState = result;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Result 0 is a completed download and is reported with the package found for that
                // URL. Result 1 shows a failure toast. Other values only update the row.
                if (result == 0) {
                    sendStat(getPackageForUrl(videoId), DOWNLOAD_FINISH_ADMOB);
                } else if (result == 1) {
                    KToast.show(getApplicationContext(), R.string.task_download_fail);
                }
            }
        });
    }

    /**
     * The file name is the MD5 of the download URL inside Const.APK_DIRECTORY, the same path
     * setTaskSuccess deletes once the task is confirmed.
     */
    private void installApk(String url) {
        File file = new File(Const.APK_DIRECTORY, MD5Calculator.calculateMD5(url));
        Utils.installApk(file);
    }

    private class DownLoadBean{
        /**
         * -1 means no result yet; getView shows downLoadPercent only while this is -1.
         */
        public int downLoadState = -1;
        public int downLoadPercent = 0;
    }

    private View headerView = null;
    /**
     * Inflates the header only when given null and otherwise updates the given view in place.
     * taskType 1 shows the alert view, 2 hides it, and any other value leaves its visibility
     * unchanged.
     */
    private View createHeaderView(View headerView, int taskType, String title) {
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.task_list_header, null);
        }
        TextView textView = (TextView) headerView.findViewById(R.id.task_message);
        String message = KApp.getApplication().getString(R.string.task_message, title);
        textView.setText(message);
        View viewAlert = headerView.findViewById(R.id.task_alert);

        switch (taskType) {
            case 1:
                viewAlert.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewAlert.setVisibility(View.GONE);
                break;
        }
        return headerView;
    }

    private void loadData() {
        // The request is prepared on a new thread. The outcome arrives through the callback, which
        // hides the loading view and then shows the task layout, the empty layout or the error
        // view.
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuffer url = new StringBuffer("https://api.example/task/list");
                LinkedHashMap<String,String> params = Utils.getCommonParams(getApplicationContext());
                params.put("goodType", String.valueOf(goodType));
                params.put("goodId", String.valueOf(goodId));
                params.put("price", String.valueOf(price));

                // The list of installed apps is sent as JSON under the json key.
                JSONArray appArray = Utils.getInstallApp();
                params.put("json", appArray.toString());
                params.put("key", "YOUR_APP_KEY");
                // The signature is added last so it is computed over all the parameters before it,
                // in the LinkedHashMap's insertion order.
                params.put("signature", Utils.getSignatureWithPath(params, "https://api.example/task/list", Crypto.getOxfordDownloadSecret()));

                OkHttpUtils.post().url("https://api.example/task/list").params(params).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopLoad();
                        showError();
                    }

                    @Override
                    public void onResponse(String response) {
                        stopLoad();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.optInt("status");
                            // Status 1 means tasks exist and 0 means none. Any other status, or a
                            // reply that cannot be parsed, shows the error view.
                            if (status == 1) {
                                showHaveTaskLayout();
                                parseAppInfo(jsonObject);
                            } else if (status == 0) {
                                showNoTaskLayout();
                            } else {
                                showError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Reads message.userGoodTask for the finish button state and the header type. It then turns
     * each entry of message.userGoodTaskVOList into a TaskBean, taking state from userGoodApp and
     * the app fields from appInfo. Entries are appended to list, and the adapter redraws once at
     * the end.
     */
    private void parseAppInfo(JSONObject jsonObject) throws JSONException {
        JSONObject dataObject = jsonObject.optJSONObject("message");
        JSONObject taskObject = dataObject.optJSONObject("userGoodTask");
        setTaskFinishStatus(taskObject.optInt("state"));
        int taskType = taskObject.optInt("taskType");
        createHeaderView(headerView, taskType, title);

        JSONArray jsonArray = dataObject.optJSONArray("userGoodTaskVOList");
        for (int i=0; i<jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);

            JSONObject taskObject2 = object.optJSONObject("userGoodApp");
            TaskBean bean = new TaskBean();
            bean.state = taskObject2.optInt("state");

            JSONObject appInfoObject = object.optJSONObject("appInfo");
            bean.imageUrl = appInfoObject.optString("logoUrl");
            bean.title = appInfoObject.optString("appName");
            bean.des = appInfoObject.optString("description");
            bean.packageName = appInfoObject.optString("appPackageName");
            bean.size = appInfoObject.optString("appSize");
            bean.downloadUrl = appInfoObject.optString("url");
            bean.appId = appInfoObject.optInt("appId");
            list.add(bean);
        }
        adapter.notifyDataSetChanged();
    }

    private void showNoTaskLayout() {
        View layoutHaveTask = findViewById(R.id.have_task_layout);
        View layoutNoTask = findViewById(R.id.no_task_layout);
        layoutHaveTask.setVisibility(View.GONE);
        layoutNoTask.setVisibility(View.VISIBLE);
    }

    private void showHaveTaskLayout() {
        View layoutHaveTask = findViewById(R.id.have_task_layout);
        View layoutNoTask = findViewById(R.id.no_task_layout);
        layoutHaveTask.setVisibility(View.VISIBLE);
        layoutNoTask.setVisibility(View.GONE);
    }

    /**
     * Hides the error alert and shows the loading view; both request callbacks undo this with
     * stopLoad.
     */
    private void startLoad() {
        View alert = findViewById(R.id.yd_alert_network);
        alert.setVisibility(View.INVISIBLE);

        View loading = findViewById(R.id.loading_layout);
        loading.setVisibility(View.VISIBLE);
    }

    private void stopLoad() {
        View lay_loading = findViewById(R.id.loading_layout);
        lay_loading.setVisibility(View.GONE);
    }

    /**
     * When the network is connected, the button retries the load; otherwise it opens the system
     * settings. onResume retries once the network is back and this view is still visible.
     */
    private void showError() {
        View layAlert = findViewById(R.id.yd_alert_network);
        layAlert.setClickable(true);
        TextView text = (TextView) layAlert.findViewById(R.id.alert_network_text);
        Button btnBtn = (Button) layAlert.findViewById(R.id.alert_network_btn);
        if (Utils.isNetConnectNoMsg(getBaseContext())) {
            text.setText(R.string.yd_no_data_refresh);
            btnBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    startLoad();
                    loadData();
                }
            });
            btnBtn.setText(R.string.alert_network_refreshing_btn_text);
        } else {
            text.setText(R.string.not_found_net);
            btnBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Utils.startSettings(TaskActivity.this);
                }
            });
            btnBtn.setText(R.string.alert_network_checksetting_btn_text);
        }
        layAlert.findViewById(R.id.main).setVisibility(View.VISIBLE);
        layAlert.setVisibility(View.VISIBLE);
    }

    /**
     * 0 disables the finish button with the muted colors and 1 enables it; other values leave it
     * as it is. onBackPressed relies on the enabled state.
     */
    private void setTaskFinishStatus(int status) {
        if (status == 0) {
            btnTaskFinish.setTextColor(ThemeUtil.getThemeColor(this, R.color.color_6));
            btnTaskFinish.setBackgroundColor(ThemeUtil.getThemeColor(this,  R.color.color_7));
            btnTaskFinish.setEnabled(false);
        } else if (status == 1) {
            btnTaskFinish.setTextColor(ThemeUtil.getThemeColor(this, R.color.color_9));
            btnTaskFinish.setBackgroundColor(ThemeUtil.getThemeColor(this, R.color.color_11));
            btnTaskFinish.setEnabled(true);
        }
    }


    /**
     * Binds list to rows; getItemId is just the position.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int index, View view, ViewGroup viewGroup) {
            // Reuses the recycled row when one is given; every view in it is set again below, so
            // nothing carries over from the previous row.
            if (view == null)
                view = LayoutInflater.from(TaskActivity.this).inflate(R.layout.task_list_item, null);
            final TaskBean bean = list.get(index);

            ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            ImageLoader.getInstances().displayImage(bean.imageUrl, ivIcon);

            TextView textTitle = (TextView) view.findViewById(R.id.task_title);
            textTitle.setText(bean.title);

            TextView textLabel = (TextView) view.findViewById(R.id.task_label);
            textLabel.setText(bean.des);

            TextView textSize = (TextView) view.findViewById(R.id.task_size);
            textSize.setText(bean.size);

            final Button btnDownload = (Button) view.findViewById(R.id.download_btn);
            ImageView imageFinishBg = (ImageView) view.findViewById(R.id.task_finish_bg);

            // Progress starts at 0. If a result has already been recorded for this URL, the entry
            // is dropped and the bar stays at 0. Otherwise the bar shows the last percent, so a
            // reported 45 shows 45.
            final CourseCacheProgressView pbDownload = (CourseCacheProgressView) view.findViewById(R.id.progress_bar);
            pbDownload.setProgress(0);
            if (mDownloadPercent.get(bean.downloadUrl) != null) {
                if (mDownloadPercent.get(bean.downloadUrl).downLoadState != -1) {
                    pbDownload.setProgress(0);
                    mDownloadPercent.remove(bean.downloadUrl);
                } else {
                    pbDownload.setProgress(mDownloadPercent.get(bean.downloadUrl).downLoadPercent);
                }
            }
            pbDownload.postInvalidate();
            // The click action depends on the label currently on the button, which is set further
            // below. Download starts a download, directly on Wi-Fi and after a prompt on other
            // networks. Install opens the saved file, Cancel stops the download, and Open launches
            // the app. Every action except Cancel needs a network connection.
            btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getApplicationContext().getString(R.string.course_video_download_state_download).equals(btnDownload.getText())) {
                        if (Utils.isNetConnect(getApplicationContext())) {
                            if (Utils.isWifiConnected(getApplicationContext())) {
                                doDownloadOcr(btnDownload, bean);
                            } else {
                                noticeDownloadPrompt(btnDownload, bean);
                            }
                        } else {
                            KToast.show(getApplicationContext(), R.string.task_no_net_message);
                        }
                    } else if (getApplicationContext().getString(R.string.install).equals(btnDownload.getText())){
                        if (Utils.isNetConnect(getApplicationContext())) {
                            installApk(bean.downloadUrl);
                        } else {
                            KToast.show(getApplicationContext(), R.string.task_no_net_message);
                        }
                    } else if (getApplicationContext().getString(R.string.course_video_download_state_cancel).equals(btnDownload.getText())) {
                        // The manager may refuse the change; then a fixed waiting toast is shown
                        // and the label stays as Cancel.
                        boolean result = taskDownLoadManager.changeVideoDownloadState(bean.downloadUrl, -1);
                        if (result) {
                            btnDownload.setText(getApplicationContext().getString(R.string.course_video_download_state_download));
                            if (mDownloadPercent != null) {
                                mDownloadPercent.remove(bean.downloadUrl);
                            }
                            sendStat(bean.packageName, DOWNLOAD_CALCEL_ADMOB);
                        } else {
                            KToast.show(getApplicationContext(), "取消中，请稍等");
                        }
                    } else if (getApplicationContext().getString(R.string.open).equals(btnDownload.getText())){
                        if (Utils.isNetConnect(getApplicationContext())) {
                            boolean success = Utils.launchApkForPackageName(TaskActivity.this, bean.packageName);
                            if (success) {
                                sendStat(bean.packageName, OPEN_ADMOB);
                            } else {
                                KToast.show(getApplicationContext(), R.string.open_apk_fail);
                                // A failed launch redraws the list so the row label is recomputed
                                // from the current install state.
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            KToast.show(getApplicationContext(), R.string.task_no_net_message);
                        }
                    }


                }
            });


            // An installed package always shows Open. Otherwise the manager state picks the label:
            // 0 finished (Install), 1 waiting, 2 running (Cancel), 3 paused, and -1 no download
            // (Download).
            if (Utils.isApkInstalled(bean.packageName)) {
                btnDownload.setText(getApplicationContext().getString(R.string.open));
            } else {
                int state = taskDownLoadManager.checkVideoDownloadState(bean.downloadUrl);
                if (state != -1) {
                    switch (state) {
                        case 0:
                            if (Utils.isApkInstalled(bean.packageName)){
                                btnDownload.setText(getApplicationContext().getString(R.string.open));
                            } else {
                                btnDownload.setText(getApplicationContext().getString(R.string.install));
                            }
                            break;
                        case 2:
                            btnDownload.setText(getApplicationContext().getString(R.string.course_video_download_state_cancel));
                            break;
                        case 1:
                            btnDownload.setText(getApplicationContext().getString(R.string.course_video_download_state_waiting));
                            break;
                        case 3:
                            btnDownload.setText(getApplicationContext().getString(R.string.course_video_download_state_pause));
                            break;
                    }
                } else {
                    btnDownload.setText(getApplicationContext().getString(R.string.course_video_download_state_download));
                }
            }

            // Finished tasks hide the button and show the finished image.
            if (bean.state == 0) {
                imageFinishBg.setVisibility(View.GONE);
                btnDownload.setVisibility(View.VISIBLE);
            } else {
                imageFinishBg.setVisibility(View.VISIBLE);
                btnDownload.setVisibility(View.GONE);
            }

            View underline = view.findViewById(R.id.underline);
            // The index counts data rows only, not the list header, so the first task has no
            // divider line.
            if (index == 0)
                underline.setVisibility(View.GONE);
            else
                underline.setVisibility(View.VISIBLE);

            return view;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // On return, for example from the settings screen opened by showError, a visible error
        // view with a working network triggers a fresh load.
        boolean result = Utils.isNetConnectNoMsg(this);
        if (result){
            View layAlert = findViewById(R.id.yd_alert_network);
            if (layAlert.getVisibility() == View.VISIBLE){
                layAlert.setVisibility(View.GONE);
                startLoad();
                loadData();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLocalBroadcast(mMyInstalledReceiver);
    }

    /**
     * Reports one step for a package to Const.TASK_COLLECT_URL with a signed query, and also sends
     * goodId, goodType and state through sendAdmobDetailStat whatever the reply. Only status 1
     * with message 1 marks matching tasks done and re-checks the overall status. Any other status
     * shows the no-network toast, and an unparsable reply is only logged.
     */
    private void sendStat(String packageName, int state) {
        LinkedHashMap<String,String> params = new LinkedHashMap<String, String>();
        params.put("uid", Utils.getUID());
        params.put("goodId", goodId + "");
        params.put("goodType", goodType + "");
        params.put("price", price + "");
        params.put("packageName", packageName);
        params.put("state", state + "");
        params.put("key", "YOUR_APP_KEY");
        params.put("signature", Utils.getSignatureWithPath(params, Const.TASK_COLLECT_URL, Crypto.getOxfordDownloadSecret()));

        OkHttpUtils.get().url(Const.TASK_COLLECT_URL).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                KToast.show(getApplicationContext(), R.string.task_no_net_message);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status");
                    if (status == 1){
                        int message = jsonObject.optInt("message");
                        if (message == 1){
                            setTaskSuccess(packageName);
                            checkTaskStatus();
                        }
                    } else {
                        KToast.show(getApplicationContext(), R.string.task_no_net_message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        AdmobStat admobStat = new AdmobStat(getApplicationContext());
        admobStat.sendAdmobDetailStat(goodId, goodType, state);
    }

    /**
     * Linear search for the task with this download URL; returns an empty string when none
     * matches.
     */
    private String getPackageForUrl(String url) {
        for (TaskBean bean : list) {
            if (url.equals(bean.downloadUrl))
                return bean.packageName;
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        // While the finish button is disabled, leaving asks for confirmation first.
        if (!btnTaskFinish.isEnabled()) {
            noticePrompt();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Confirming removes every download task in the manager before leaving through the parent's
     * back handling; cancelling only closes the dialog.
     */
    private void noticePrompt() {
        if (noticeDialog == null) {
            noticeDialog = new CommonDialog();
        }
        noticeDialog.makeDialog(this, this, getString(R.string.task_confirm_exit_title),  getString(R.string.task_confirm_exit_message));

        noticeDialog.setEnterButton(getString(R.string.dialog_sure_bt), new CommonDialog.CommonDialogEnterListener() {
            @Override
            public void onClick(View v) {
                if (noticeDialog != null) {
                    noticeDialog.dismiss();
                }
               taskDownLoadManager.removeAllTask();
                TaskActivity.super.onBackPressed();
            }
        });

        noticeDialog.setCancelButton(getString(R.string.cancel), new CommonDialog.CommonDialogCancelListener() {
            @Override
            public void onClick(View v) {
                if (noticeDialog != null) {
                    noticeDialog.dismiss();
                }
            }
        });
    }

    /**
     * Marks every task with this package as finished, deletes its saved APK (located by the MD5 of
     * its download URL), then redraws.
     */
    private void setTaskSuccess(String packageName) {
        for (TaskBean bean : list) {
            if (packageName.equals(bean.packageName)) {
                bean.state =1;

                File file = new File(Const.APK_DIRECTORY, MD5Calculator.calculateMD5(bean.downloadUrl));
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The broadcast is sent before the button update, and only when every task is finished.
     */
    private void checkTaskStatus() {
        int status = getTaskFinishStatus();
        if (status == 1) {
            sendGetSuccessBroadcase();
        }
        setTaskFinishStatus(status);
    }

    // 1 only when there are tasks and none of them is still unfinished
    private int getTaskFinishStatus() {
        // For example, task states 1 and 0 give 0, states 1 and 2 give 1, and an empty list gives
        // 0.
        if (list.size() > 0) {
            for (TaskBean bean : list) {
                if (bean.state == 0)
                    return 0;
            }
            return 1;
        }
        return 0;
    }

    /**
     * The action depends on whether goodId equals a fixed number. Both actions carry the good's
     * id, type and title as extras and go out as a local broadcast.
     */
    private void sendGetSuccessBroadcase() {
        Intent intent = new Intent();

        if (goodId == Integer.parseInt("8888888")) {
            intent.setAction("com.velberia.oxford_dict.buy_success");
        } else {
            intent.setAction("buy_success");
        }
        intent.putExtra("book_id", goodId);
        try {
            intent.putExtra("good_type", goodType);
            intent.putExtra("good_name", title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendLocalBroadcast(intent);
    }

    @Override
    public void finish() {
        // The toast uses the application context, so it is still shown after this screen closes.
        super.finish();
        if (getTaskFinishStatus() == 1) {
            KToast.show(KApp.getApplication(), KApp.getApplication().getResources().getString(R.string.goods_get_success));
        }
    }


    /**
     * Handles only added packages. The data string has the form package:name, so the part after
     * the colon is the package name. That name is reported as installed, and the rows are redrawn
     * so its label can become Open.
     */
    private class MyInstalledReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                String installedApk = intent.getDataString().split(":")[1].trim();
                sendStat(installedApk, INSTALL_FINISH_ADMOB);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shown when a download is requested off Wi-Fi; confirming starts it through doDownloadOcr,
     * and cancelling does nothing.
     */
    private void noticeDownloadPrompt(final Button btnDownload, final TaskBean bean) {
        if (noticeDialog == null) {
            noticeDialog = new CommonDialog();
        }
        noticeDialog.makeDialog(this, this, getString(R.string.dialog_titile),  getString(R.string.wifi_dialog_subtitle));

        noticeDialog.setEnterButton(getString(R.string.dialog_sure_bt), new CommonDialog.CommonDialogEnterListener() {
            @Override
            public void onClick(View v) {
                if (noticeDialog != null) {
                    noticeDialog.dismiss();
                }
                doDownloadOcr(btnDownload, bean);
            }
        });

        noticeDialog.setCancelButton(getString(R.string.cancel), new CommonDialog.CommonDialogCancelListener() {
            @Override
            public void onClick(View v) {
                if (noticeDialog != null) {
                    noticeDialog.dismiss();
                }
            }
        });
    }

    /**
     * Asks the manager to move this URL's download to state 2, the running state that getView
     * labels Cancel. On success the label changes at once and the start is reported; otherwise a
     * fixed waiting toast is shown.
     */
    private void doDownloadOcr(Button btnDownload, TaskBean bean) {
        boolean result = taskDownLoadManager.changeVideoDownloadState(bean.downloadUrl, 2);
        if (result) {
            btnDownload.setText(getApplicationContext().getString(R.string.course_video_download_state_cancel));
            sendStat(bean.packageName, DOWNLOAD_ADMOB);
        } else {
            KToast.show(getApplicationContext(), "启动下载中，请稍等");
        }
    }

}
