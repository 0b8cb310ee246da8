/*
 * Lists the OCR language database files that can be downloaded, works out which are missing,
 * current or outdated, and downloads them one at a time. onCreate prepares the db directory, shows
 * a loading dialog and calls checkState. checkState's background thread fills the shared data list
 * with one status map per dbList row, then installs the adapter on the main thread. A row's button
 * queues a DownloadThread under the lock, and the handler starts queued threads in order (what 1),
 * records a finish or a stop (what 2) and draws progress (what 3). Leaving while downloads are
 * pending goes through a confirmation dialog that stops every queued thread.
 */
package com.gardanex.ocrtranslate;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.swipeback.SwipeBackLayout;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.CommonDialog;
import com.velberia.comui.OfflineDictDownloadView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Response;

public class OfflineDBManageActivity extends BaseActivity {

    /**
     * Assigned in onCreate to the app files directory plus "/db/". Each database file and its
     * "new"-prefixed temporary path is built from it, so it must be set before checkState or the
     * adapter run.
     */
    public String CATCH_DIRECTORY;
    private ListView mList;
    /**
     * Filled once by the static block. A row's index in this list is also its index in data, in
     * mListOfflin and the thread id given to DownloadThread, so these must stay aligned.
     */
    private static ArrayList<DbBean> dbList = new ArrayList<DbBean>();

    public static final String SDCard = Const.SDCard;
    private CommonDialog dialog;
    private CommonDialog noticeDialog;
    /**
     * These labels are stored in the data maps and compared with the button text, so the button's
     * text also serves as the row's state; changing one string changes every match.
     */
    private String statusCancle            = "取消";
    private String statusDownload          = "下载";
    private String statusDownloadComplete  = "下载完成";
    private String statusDownloadWait      = "等待下载";
    /**
     * A dbList entry whose short name equals simSpanish shows spanishFullName in its name column
     * instead.
     */
    private String simSpanish              = "西语";
    private String spanishFullName         = "西班牙语";
    private String statusUpdate            = "更新";

    //定义点击取消时的位置和下载进程线程
    private int candlePosetion = -1;
    /**
     * The thread most recently started by message 1. Message 2 treats it as the thread that just
     * reported, and the cancel button stops it.
     */
    private DownloadThread downloadThreadStarting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no extras, setRulst makes every way of leaving also call Utils.goToOcr.
        if (getIntent().getExtras()==null){
            setRulst=true;
        }else{
            setRulst=false;
        }

        CATCH_DIRECTORY = getFilesDir().getPath() + "/db/";
        File dir = new File(CATCH_DIRECTORY);
        // A missing path, or a plain file sitting where the directory belongs, is deleted and
        // recreated as a directory.
        if (!dir.exists() || dir.isFile()) {
            dir.delete();
            dir.mkdir();
        }
        setContentView(R.layout.offline_db_manage);

        setTitle(R.string.orc_lang);

        mList = (ListView) findViewById(R.id.language_list);
        View mBack = findViewById(R.id.iv_back);
        // The dialog stays up until checkState's thread posts the adapter, and touching outside it
        // does not close it.
        mLoadingDialog = LoadingDialog.createLoadingDialog(this, getString(R.string.bl_wait), LoadingDialog.doNothingCancelCb );
        mLoadingDialog.show();
        mLoadingDialog.setCanceledOnTouchOutside(false);
        //启动子线程
        checkState();
        mBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Leaving is allowed when nothing is queued, when every queued thread has finished
                // (size <= threadFinishedCount), or when size exceeds count; otherwise logOut asks
                // first. onEdgeTouch and onBackPressed use the same test.
                if (threads.size() == 0 || threads.size() > count
                        || threads.size() <= threadFinishedCount) {
                    if (setRulst){
                        Utils.goToOcr(OfflineDBManageActivity.this,true);
                    }
                    finish();
                } else {
                    logOut();
                }
            }
        });

        // Fetches md5.txt in the background, alongside checkState's thread.
        new Thread(runnable).start();
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }
            @Override
            public void onEdgeTouch(int edgeFlag) {
                if (threads.size() == 0 || threads.size() > count
                        || threads.size() <= threadFinishedCount) {
                    if (setRulst){
                        Utils.goToOcr(OfflineDBManageActivity.this,true);
                    }
                } else {
                    // Swipe-back stays off while the confirmation dialog is open; logOut's dismiss
                    // listener turns it back on.
                    setSwipeBackEnable(false);
                    logOut();
                }
            }
            @Override
            public void onScrollOverThreshold() {
            }
        });

        com.velberia.util.Utils.addIntegerTimes(getApplicationContext(),"scan-download",1);
    }

    static {
        dbList.add(new DbBean("中文",R.drawable.offline_dict_cycle_g,"1.49M" , "mp50.db",
                UrlConst.DOWNLOAD_URL + "/mobile/android/hanvonocr3/db/mp50.db",false));
        dbList.add(new DbBean("英文",R.drawable.offline_dict_cycle_h,"0.9M" , "hw_eng20.db",
                UrlConst.DOWNLOAD_URL + "/mobile/android/hanvonocr3/db/hw_eng20.db",false));
        dbList.add(new DbBean("法语",R.drawable.offline_dict_cycle_i,"0.3M" , "hw_frn20.db",
                UrlConst.DOWNLOAD_URL + "/mobile/android/hanvonocr3/db/hw_frn20.db",false));
        dbList.add(new DbBean("西语",R.drawable.offline_dict_cycle_j,"0.3M", "hw_esp20.db",
                UrlConst.DOWNLOAD_URL + "/mobile/android/hanvonocr3/db/hw_esp20.db",false));
        dbList.add(new DbBean("德语",R.drawable.offline_dict_cycle_k,"0.3M" , "hw_grn20.db",
                UrlConst.DOWNLOAD_URL + "/mobile/android/hanvonocr3/db/hw_grn20.db",false));
        dbList.add(new DbBean("日语",R.drawable.offline_dict_cycle_l,"2.72M", "ocr60j.db",
                UrlConst.DOWNLOAD_URL + "/mobile/android/hanvonocr3/db/ocr60j.db",false));
        dbList.add(new DbBean("韩语",R.drawable.offline_dict_cycle_g,"1.37M", "ocr62k.db",
                UrlConst.DOWNLOAD_URL + "/mobile/android/hanvonocr3/db/ocr62k.db",false));
    }

    /**
     * Reads the whole md5.txt body one byte at a time, turning each byte into one char, and writes
     * it to md5.txt in the files directory. Errors are only printed, and the response is closed in
     * finally.
     */
    Runnable runnable = new Runnable() {
        private Response response;
        public void run() {
            try {
                File file_new = new File(getFilesDir().getPath() + "/md5.txt");
                String     urlStr2   = UrlConst.DOWNLOAD_URL + "/mobile/android/hanvonocr3/md5.txt";

                // The cbAuthorization header carries the user token, and Accept-Encoding identity
                // asks for an uncompressed body.
                response = OkHttpUtils.get().url(urlStr2).addHeader("cbAuthorization", com.velberia.util.Utils.getUserToken())
                        .addHeader("Accept-Encoding", "identity").build().execute();

                InputStream is = response.body().byteStream();

                StringBuffer sb = new StringBuffer();
                int ch;
                while ((ch = is.read()) != -1) {
                    sb.append((char) ch);
                }
                String newMd5 = sb.toString();

                OutputStream outputStream = new FileOutputStream(file_new);

                outputStream.write(newMd5.getBytes());
                outputStream.flush();
                outputStream.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (response != null) {
                    response.close();
                }
            }
        }
    };

    private boolean setRulst=false;
    /**
     * Guards threads and the counters between the click handler and the handler's messages.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Queue in click order. Message 1 only starts the thread at index threadFinishedCount, so at
     * most one queued download is started at a time.
     */
    List<DownloadThread> threads = new ArrayList<DownloadThread>();
    /**
     * One status map per row, indexed by row position and filled by checkState.
     */
    List<Map<String, String>> data = new ArrayList<Map<String, String>>();
    private int threadFinishedCount = 0;
    /**
     * count goes up on each queued click and down on each stop. For example, three clicks give
     * count 3 and size 3; after the first one finishes, threadFinishedCount is 1 and message 1
     * starts threads.get(1).
     */
    private int count = 0;

    /**
     * The row the user confirmed downloading without Wi-Fi. getView clicks that row's button on
     * the next redraw, and the click handler resets this to -1 after queueing.
     */
    private int autoDownloadPostion = -1;

    /**
     * Created during activity construction, so it handles messages on the main thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    lock.lock();
                    // 如果数量小于等于已下载好的数量，说明下载好了，或者连下载任务都没有，则直接提示
                    if (threads.size() <= count && threads.size() > threadFinishedCount) {
                        if (!threads.get(threadFinishedCount).isStarted()) {
                            try {
                                downloadThreadStarting = threads
                                        .get(threadFinishedCount);
                                if(!downloadThreadStarting.isStarted()) {
                                    downloadThreadStarting.start();
                                }
                                // While a row is running, its button shows the cancel label, so a
                                // tap on it stops the download.
                                data.get(downloadThreadStarting.getThreadId()).put("status", statusCancle);
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        KToast.show(OfflineDBManageActivity.this,R.string.no_task);
                    }
                    lock.unlock();
                    break;
                case 2:
                    lock.lock();
                    // Removing a stopped thread shifts later ones down. With queue [A, B],
                    // stopping A removes it, drops count from 2 to 1, and message 1 then starts B
                    // at index 0.
                    if (threads.size() >= threadFinishedCount) {
                        // 判断已停止或者已下载完毕
                        DownloadThread finishTask = downloadThreadStarting;
                        if (finishTask.isStop()) {
                            threads.remove(finishTask);
                            count--;
                            data.get(downloadThreadStarting.getThreadId()).put("status", statusDownload);
                        } else {
                            data.get(downloadThreadStarting.getThreadId()).put("status", statusDownloadComplete);
                            // When arg1 is 4, the row goes back to the download label but is still
                            // counted as finished.
                            if(msg.arg1 == 4){
                                data.get(downloadThreadStarting.getThreadId()).put("status", statusDownload);
                            }
                            threadFinishedCount++;
                        }
                        Message message = new Message();
                        message.what = 1;
                        // Posting message 1 again chains the queue, so the next waiting thread
                        // starts as soon as one reports.
                        sendMessage(message);
                        adapter.notifyDataSetChanged();
                    }
                    lock.unlock();
                    break;
                case 3:
                    lock.lock();
                    // arg1 is a percent and arg2 the row. The bar is mapped to 5..100 to match the
                    // 5 shown when a row enters the cancel state; for example, 50 gives (int) 52.5
                    // = 52.
                    upDate(msg.arg2, (int) (msg.arg1 * 0.95 + 5));
                    Log.e("jindu", "" + msg.arg1);
                    lock.unlock();
                    break;
            }
        }
    };

    /**
     * getView inserts each inflated row at its position, and upDate looks rows up by position.
     */
    private ArrayList<View> mListOfflin= new ArrayList();

    /**
     * Draws a row's progress only while its button shows the cancel label. Positions not yet drawn
     * are ignored. At 100 the whole list is redrawn to pick up the new status.
     */
    public void upDate(int position, int progress) {

        if (position >= mListOfflin.size()) {
            return;
        }
        OfflineDictDownloadView mOfflineDictDownloadView = null;
        View          view    = mListOfflin.get(position);
        mOfflineDictDownloadView = (OfflineDictDownloadView) view.findViewById(R.id.dict_download_progress);
        Button downloadBtn = (Button) view
                .findViewById(R.id.download_btn);
        if (!statusCancle.equals(downloadBtn.getText())) {
            return;
        }

        if (count != 0 && threads.size() != 0) {
            if (position == candlePosetion) {
                if (statusCancle.equals(downloadBtn.getText())) {
                    mOfflineDictDownloadView.setProgress(progress);
                    mOfflineDictDownloadView.postInvalidate();
                } else {
                    mOfflineDictDownloadView.setProgress(0);
                    mOfflineDictDownloadView.postInvalidate();
                }
            } else {
                mOfflineDictDownloadView.setProgress(progress);
                mOfflineDictDownloadView.postInvalidate();
            }

            if (progress == 100) {
                adapter.notifyDataSetChanged();
            }
        } else {
            // With no counted downloads left and the current thread stopped, the bar is reset and
            // candlePosetion is cleared.
            if (downloadThreadStarting.isStop()) {
                mOfflineDictDownloadView.setProgress(0);
                candlePosetion = -1;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (threads.size() == 0 || threads.size() > count
                || threads.size() <= threadFinishedCount) {
            if (setRulst){
                Utils.goToOcr(OfflineDBManageActivity.this,true);
            }
            finish();
        } else {
            logOut();
        }
    }

    /**
     * Shows a toast and returns false when there is no connection, which ends the download click
     * early.
     */
    private boolean checkNetwork() {
        if (!com.velberia.util.Utils.isNetConnectNoMsg(this)) {
            KToast.show(OfflineDBManageActivity.this,getString(R.string.msg_not_network_please_check_network));
            return false;
        }

        return true;
    }

    private OfflineDicInfoAdapter adapter;
    /**
     * Builds one status per row. An empty or missing file gets download, a file whose MD5 matches
     * the server gets complete, and a mismatch gets update and sets the refresh flag.
     */
    private void checkState() {
        // The app-private "libs" directory, checked for the two native libraries.
        File filesDirectory =  getDir("libs", MODE_PRIVATE);

        final File locatTrans = new File(filesDirectory, "libhw_instanttrans.so");
        final File locatSplit = new File(filesDirectory, "libhwocr_cntools_shared.so");

        Runnable checkRun = new Runnable() {
            public void run() {
                for (int i = 0; i < dbList.size(); i++) {
                    DbBean bean = dbList.get(i);
                    String dbUrl = bean.getDbUrl();
                    File file = new File(CATCH_DIRECTORY + bean.getDbName());
                    Map<String, String> item = new HashMap<String, String>();
                    // File.length() returns 0 for a missing file, so both missing and empty files
                    // get the download status.
                    if (file.length() == 0) {
                        item.put("status", statusDownload);
                    } else {
                        try {
                            boolean dbUpdate = compareMd5(file, new URL(dbUrl));

                            // Stored under "<dbName>state" as true when the file does not match
                            // the server digest.
                            SharedPreferencesHelper.setBoolean(OfflineDBManageActivity.this,bean.getDbName() + "state", !dbUpdate);

                            if (i==1){
                                boolean needIntant    = true;
                                boolean needSplit     = true;

                                String  cpuName       = com.velberia.util.Utils.getCpuName();
                                String  urlInstant    ;
                                String  urlSplit      ;

                                // A CPU name containing "x86" picks the x86 library URLs; any
                                // other name, or a null one, picks armeabi-v7a.
                                if (!com.velberia.util.Utils.isNull(cpuName) && cpuName.contains("x86")){
                                    urlInstant = UrlConst.DOWNLOAD_URL + "/mobile/android/hanvonocr3/libs/x86/libhw_instanttrans.so";
                                    urlSplit   = UrlConst.DOWNLOAD_URL + "/mobile/android/hanvonocr3/libs/x86/libhwocr_cntools_shared.so";
                                }else {
                                    urlInstant = UrlConst.DOWNLOAD_URL + "/mobile/android/hanvonocr3/libs/armeabi-v7a/libhw_instanttrans.so";
                                    urlSplit   = UrlConst.DOWNLOAD_URL + "/mobile/android/hanvonocr3/libs/armeabi-v7a/libhwocr_cntools_shared.so";
                                }

                                needIntant = compareMd5(locatTrans, new URL(urlInstant));
                                needSplit  = compareMd5(locatSplit, new URL(urlSplit));

                                // For row 1, a mismatch in either library also turns the row into
                                // update.
                                if (!needIntant || !needSplit){
                                    dbUpdate = false;
                                }
                            }
                            if (dbUpdate) {
                                item.put("status", statusDownloadComplete);
                            } else {
                                item.put("status", statusUpdate);
                                bean.setRefresh(true);
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }

                    // If either library file has content, every row gets the refresh flag. The
                    // cancel button then keeps the existing file, and the flag is passed to
                    // DownloadThread.
                    if (locatTrans.length()>0||locatSplit.length()>0){
                        bean.setRefresh(true);
                    }

                    // i rises by one each pass, so items are appended in dbList order. A
                    // MalformedURLException leaves the map without a status, and the button keeps
                    // its layout text.
                    data.add(i, item);
                }
                // The adapter is created on the main thread only after data holds every row.
                handler.post(new Runnable() {
                    public void run() {
                        adapter = new OfflineDicInfoAdapter();
                        mList.setAdapter(adapter);
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                    }
                });
            }
        };
        new Thread(checkRun).start();
    }

    /**
     * Returns true when the local digest equals the text of url plus ".md5". Each newline byte in
     * that text is replaced by the string 回车 before comparing. A null local digest gives false.
     */
    private boolean compareMd5(File file, URL url) {

        String     urlStr  = url.toString();
        String     urlStr2 = urlStr + ".md5";
        Response   response = null;
        boolean    result  = false;

        try {
            String srcMd5 = com.velberia.util.Utils.getFileMD5(file);

            response = OkHttpUtils.get().url(urlStr2).addHeader("cbAuthorization", com.velberia.util.Utils.getUserToken())
                    .addHeader("Accept-Encoding", "identity").build().execute();

            InputStream is = response.body().byteStream();

            StringBuffer sb = new StringBuffer();
            int ch;
            while ((ch = is.read()) != -1) {
                if (ch == '\n'){
                    sb.append("回车");
                }else {
                    sb.append((char) ch);
                }
            }
            String newMd5 = sb.toString();
            if (srcMd5 != null) {
                result = srcMd5.equals(newMd5);
                if (result){
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, a non-empty local file is treated as current.
            if (file.length() > 0) {
                return true;
            }
        } finally {
            if (response != null) {
                response.close();
            }
        }

        return result;
    }


    /**
     * The dialog object is reused but rebuilt on each call. Its cancel button just closes it.
     */
    private void logOut() {
        if (dialog == null) {
            dialog = new CommonDialog();
        }
        dialog.makeDialog(this, this, getString(R.string.dialog_titile),
                getString(R.string.cancle_download_dialog_subtitle));
        dialog.setEnterButton(getString(R.string.dialog_sure_bt), new CommonDialog.CommonDialogEnterListener() {

            @Override
            public void onClick(View button) {
                // 停止所有下载线程
                if(downloadThreadStarting != null){
                    for(DownloadThread thread : threads){
                        thread.setStop(true);
                    }
                    downloadThreadStarting.getThreadId();
                }
                if (setRulst){
                    boolean isStop = false;
                    // Loops on the calling thread until the first queued thread is no longer
                    // stopped, unfinished and alive, then opens OCR. An empty queue throws, and
                    // the catch breaks out without opening OCR.
                    while (!isStop) {
                        try {
                            DownloadThread thread = threads.get(0);
                            isStop = true;
                            if(thread.isStop() && !thread.isFinish && thread.isAlive()){
                                isStop = false;
                            }
                            if(isStop){
                                Utils.goToOcr(OfflineDBManageActivity.this,true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    }

                }
                finish();
            }
        });
        dialog.setCancelButton(statusCancle, null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setSwipeBackEnable(true);
            }
        });
    }

    /**
     * Shown when a download is requested without Wi-Fi. Confirming sets autoDownloadPostion and
     * redraws, so getView clicks that row, and the Wi-Fi check then lets it through.
     */
    private void noticePrompt(final int position) {
        if (noticeDialog == null) {
            noticeDialog = new CommonDialog();
        }
        noticeDialog.makeDialog(this, this, getString(R.string.dialog_titile),
                getString(R.string.wifi_dialog_subtitle));
        noticeDialog.setEnterButton(getString(R.string.dialog_sure_bt), new CommonDialog.CommonDialogEnterListener() {

            @Override
            public void onClick(View button) {
                if (noticeDialog != null) {
                    noticeDialog.dismiss();
                }
                autoDownloadPostion = position;
                adapter.notifyDataSetChanged();
            }
        });
        noticeDialog.setCancelButton(statusCancle, new CommonDialog.CommonDialogCancelListener() {

            @Override
            public void onClick(View button) {
            }
        });
    }

    /**
     * One row per dbList entry; getItem and getItemId both return the position.
     */
    public class OfflineDicInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dbList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final DbBean dbBean = dbList.get(position);
            // A new row is inflated on each call rather than reusing convertView.
            convertView = LayoutInflater.from(OfflineDBManageActivity.this).inflate(R.layout.offline_dic_list_item, null);
            OfflineDictDownloadView downloadProgress = (OfflineDictDownloadView) convertView.findViewById(R.id.dict_download_progress);
            mListOfflin.add(position, convertView);

            TextView dictIcon = (TextView) convertView.findViewById(R.id.dict_icon);
            TextView dictName = (TextView) convertView.findViewById(R.id.dict_name);
            TextView dictSize = (TextView) convertView.findViewById(R.id.dict_size);

            final Button downloadBtn = (Button) convertView.findViewById(R.id.download_btn);
            dictIcon.setText(dbBean.getName());
            if (simSpanish.equals(dbBean.getName())){
                dictName.setText(spanishFullName);
            }else {
                dictName.setText(dbBean.getName());
            }
            dictSize.setText(dbBean.getSize());
            // Tints the icon background with the theme color; complete rows replace it with the
            // bean's drawable.
            dictIcon.getBackground().setColorFilter(getResources().getColor(ThemeUtil.getThemeResourceId(OfflineDBManageActivity.this, R.color.color_6)), PorterDuff.Mode.SRC_ATOP);

            // Rows drawn before checkState has filled data keep their layout defaults.
            if (data.size() > 0 && data.size() >= position + 1) {
                Map<String, String> item = data.get(position);
                String status = item.get("status");
                if (statusDownloadComplete.equals(status)) {
                    downloadBtn.setVisibility(View.GONE);
                    downloadProgress.setProgress(0);
                    downloadProgress.postInvalidate();
                    dictIcon.setBackgroundResource(dbBean.getColorValue());
                } else if (statusDownload.equals(status)) {
                    downloadBtn.setText(status);
                    downloadProgress.setProgress(0);
                    downloadProgress.postInvalidate();
                } else if (statusCancle.equals(status)) {
                    // 5 matches the lowest value upDate can draw.
                    downloadProgress.setProgress(5);
                    downloadProgress.postInvalidate();
                    downloadBtn.setText(status);
                } else {
                    downloadBtn.setText(status);
                }
            }

            downloadBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The button text picks the action. Cancel deletes the partial file unless the
                    // refresh flag is set, records the row and stops downloadThreadStarting, which
                    // then reports through message 2.
                    if (statusCancle.equals(downloadBtn.getText().toString())) { //取消

                        //按传统的方式如果是更新状态 则不进行文件删除
                        File file = new File(CATCH_DIRECTORY + dbBean.getDbName());
                        if (!dbBean.isRefresh ){
                            file.delete();
                        }
                        candlePosetion = position;
                        downloadThreadStarting.setStop(true);

                    } else {
                        if (!checkNetwork()) {
                            return;
                        }
                        // Taps on waiting or completed rows are ignored.
                        if (statusDownloadWait.equals(downloadBtn.getText().toString())
                                || statusDownloadComplete.equals(downloadBtn.getText().toString())) {
                            return;
                        }
                        // Mobile data needs confirmation unless it was already given for this row.
                        if (!com.velberia.util.Utils.isWifiConnected(OfflineDBManageActivity.this)
                                && autoDownloadPostion != position) {
                            noticePrompt(position);
                            return;
                        }

                        try {
                            // The thread id is the row position, so data.get(getThreadId()) below
                            // is this row's map.
                            count++;
                            lock.lock();
                            DownloadThread feedbackTask = new DownloadThread(
                                    new URL(dbBean.getDbUrl()),
                                    CATCH_DIRECTORY + dbBean.getDbName(),
                                    handler,
                                    position,
                                    OfflineDBManageActivity.this,
                                    dbBean.isRefresh,
                                    CATCH_DIRECTORY+"new"+ dbBean.getDbName());
                            feedbackTask.setStop(false);
                            threads.add(feedbackTask);
                            lock.unlock();

                            data.get(feedbackTask.getThreadId()).put("status", statusDownloadWait);
                            OfflineDicInfoAdapter.this.notifyDataSetChanged();
                            Log.e("positionposition", "" + position);

                            com.velberia.util.Utils.addIntegerTimes(OfflineDBManageActivity.this,"scan-download",1);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        OfflineDicInfoAdapter.this.notifyDataSetChanged();
                        Message message = new Message();
                        message.what = 1;
                        // Starts this download now if no earlier one is queued ahead of it.
                        handler.sendMessage(message);

                        autoDownloadPostion = -1;
                    }
                }
            });

            // The auto-click queues the download, then the button shows the wait label.
            if (autoDownloadPostion == position) {
                downloadBtn.performClick();
                downloadBtn.setText(statusDownloadWait);
            }

            return convertView;
        }

    }

    @Override
    protected void onDestroy() {
        // Drops the stored row views when the activity is destroyed.
        if(mListOfflin!=null) {
            mListOfflin.clear();
        }
        super.onDestroy();
    }
}
