/*
 * Full-screen activity that reads a download URL, a file name, a file type and a feature type from
 * its Intent, and shows a feature-specific CommonDownloadFragment. For the "so" file type it
 * downloads into the app-private "libs" directory under a ".tmp" name and renames the file on
 * success. It forwards percent progress and a completion status (0 success, -1 failure) to the
 * fragment while widening a progress bar. The request is tagged with its URL so the close button
 * and finish() can cancel it. Failures are reported on a background thread together with DNS and
 * server-address details.
 */
package com.velberia.commondownload;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.crash.CrashHandler;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.speechrecognize.SpeechDownloadSoFileFragment;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;

import okhttp3.Call;

import org.json.JSONObject;

public class CommonDownloadActivity extends BaseActivity {
    private final static String TAG = CommonDownloadActivity.class.getSimpleName();
    private Context mContext;
    private String mDownloadFileUrl;
    private String mDownloadFilePath;
    private String mDownloadType;
    private String mDownloadFileType;
    /**
     * Set in finish() so that download callbacks arriving afterwards skip notifying the fragment.
     */
    private boolean mDestroy = false;
    private View mProgressView;
    /**
     * Chosen by mDownloadType; receives every progress and completion call from the download
     * callback.
     */
    private CommonDownloadFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.common_download_activity);
        Window _window = getWindow();
        WindowManager.LayoutParams params = _window.getAttributes();
        // Hides the status bar and clears translucent navigation; the no-limits flag below lets
        // the layout extend past the screen decorations.
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        _window.setAttributes(params);
        _window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mDownloadFileUrl = getIntent().getStringExtra("fileUrl");
        mDownloadFilePath = getIntent().getStringExtra("filePath");
        mDownloadFileType = getIntent().getStringExtra("fileType");
        mDownloadType = getIntent().getStringExtra("type");
        // All four extras are required; if any is null or empty the activity shows an
        // invalid-parameter toast and finishes, and the return stops any download from starting.
        if (TextUtils.isEmpty(mDownloadFileUrl) || TextUtils.isEmpty(mDownloadFilePath) || TextUtils.isEmpty(mDownloadFileType) || TextUtils.isEmpty(mDownloadType)) {
            KToast.show(mContext, "传入参数有误");
            finish();
            return;
        }
        // Each known feature type installs its own fragment in R.id.container; an unknown type
        // finishes the activity.
        switch (mDownloadType) {
            case CommonDownloadConst.DAILY_FOLLOW_READING:
                transaction.replace(R.id.container, mFragment = new DailyFollowReadingDownloadFragment());
                transaction.commit();
                break;
            case CommonDownloadConst.WORD_FOLLOW_READING:
                transaction.replace(R.id.container, mFragment = new WordFollowReadingDownloadFragment());
                transaction.commit();
                break;
            case CommonDownloadConst.MILLION_CHALLENGE:
                transaction.replace(R.id.container, mFragment = new MillionChallengeDownloadFragment());
                transaction.commit();
                break;
            case CommonDownloadConst.SPEECH_RECORGNIZE:
                transaction.replace(R.id.container, mFragment = new SpeechDownloadSoFileFragment());
                transaction.commit();
                break;
            default:
                finish();
                break;
        }
        mProgressView = findViewById(R.id.common_download_progress);
        // The file type picks the download routine; a value matching neither constant starts no
        // download.
        switch (mDownloadFileType) {
            case CommonDownloadConst.DOWNLOAD_FILE_TYPE_NORMAL:
                startDownloadNormalFile();
                break;
            case CommonDownloadConst.DOWNLOAD_FILE_TYPE_LIB_SO:
                startDownloadLibFile();
                break;
        }

        // Close only cancels the request tagged with the URL; it does not finish the activity
        // here.
        findViewById(R.id.close).setOnClickListener(v -> {
            OkHttpUtils.getInstance().cancelTag(mDownloadFileUrl);
        });
    }

    @Override
    public void finish() {
        // The flag is set before cancelling, so any callback that runs during or after the cancel
        // already sees it.
        mDestroy = true;
        OkHttpUtils.getInstance().cancelTag(mDownloadFileUrl);
        super.finish();
    }

    private void startDownloadLibFile() {
        File dir = getDir("libs", MODE_PRIVATE);
        File tmpFile = new File(dir, mDownloadFilePath + ".tmp");
        // mDownloadFilePath comes from the Intent, so both the temp name and the final name must
        // resolve inside the libs directory; a value such as "../x" is rejected.
        if (!isInsideDir(dir, tmpFile) || !isInsideDir(dir, new File(dir, mDownloadFilePath))) {
            KToast.show(mContext, "传入参数有误");
            finish();
            return;
        }
        // Removes a leftover partial file so the new download starts from an empty file.
        if (tmpFile.exists()) {
            tmpFile.delete();
        }
        // Tagging with the URL is what lets cancelTag in finish() and the close button stop this
        // request.
        OkHttpUtils.get().url(mDownloadFileUrl).tag(mDownloadFileUrl).build().execute(new FileCallBack(dir.getAbsolutePath(), mDownloadFilePath +".tmp") {
            @Override
            public void inProgress(float progress, long total) {
                // The callback's fraction is scaled to a whole percent; for example 0.427 becomes
                // 42.
                mFragment.onDownloadProgress((int)(progress * 100));
                updateProgress((int)(progress * 100));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Records the feature type and URL as JSON for the error report.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.putOpt("downloadType", mDownloadType);
                    jsonObject.putOpt("downloadUrl", mDownloadFileUrl);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                sendDownloadException(call, e, jsonObject.toString());
                if (!mDestroy) {
                    mFragment.onDownloadComplete(-1);
                }
            }

            @Override
            public void onResponse(File response) {
                if (response != null) {
                    // Moves the finished .tmp file to its final name in the same directory before
                    // the fragment looks for it.
                    response.renameTo(new File(dir, mDownloadFilePath));
                    if (!mDestroy) {
                        mFragment.onDownloadComplete(0);
                    }
                } else {
                    if (!mDestroy) {
                        mFragment.onDownloadComplete(-1);
                    }
                }
            }
        });
    }

    private void startDownloadNormalFile() {

    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The trailing separator
     * keeps a sibling such as "libs2" from matching the prefix "libs". Any IOException counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void updateProgress(int progress) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mProgressView.getLayoutParams();
        // The bar width is the percent of the window width, multiplied before dividing to keep
        // integer precision; for example 50% of 1080 gives 540.
        params.width = progress * KApp.getApplication().getWindowWidth() / 100;
        mProgressView.requestLayout();
    }

    private void sendDownloadException(Call call, Exception e, String downloadInfo) {
        // Runs on a new thread because InetAddress.getByName performs a DNS lookup, which Android
        // does not allow on the main thread.
        new Thread(() -> {
            if (call != null) {
                StringBuilder stringBuilder = new StringBuilder();
                String host = call.request().url().host();
                try {
                    stringBuilder.append("dns1 = ").append(Utils.getDNS(1)).append("\n");
                    stringBuilder.append("dns2 = ").append(Utils.getDNS(2)).append("\n");
                    // The resolved server address is encrypted with the privacy key before being
                    // added to the report.
                    stringBuilder.append("server ip = ").append(BaseUtils.enEncrypt(InetAddress.getByName(host).getHostAddress(), Crypto.getKeyForPrivacy())).append("\n");
                    stringBuilder.append("download info = ").append(downloadInfo).append("\n");
                } catch (Exception ex) {
                    // If collecting details fails, the error goes to the crash statistics and
                    // whatever was already appended is still sent.
                    CrashHandler.getInstance().handleStatistic(Thread.currentThread(), ex);
                }
                Utils.sendException(e, stringBuilder.toString(), "通用下载异常");
            } else {
                // Without a call there is no host to resolve, so only the download info is sent.
                Utils.sendException(e, downloadInfo, "通用下载异常");
            }
        }).start();
    }
}
