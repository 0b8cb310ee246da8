/*
 * Screen shown while the native speech library downloads, with a percentage fed by the parent
 * download fragment's progress callback. When the download ends it looks for libmsc_kingsoft.so in
 * the app's private "libs" directory. If the file is there, it initialises Iflytek and, on result
 * code 0, fetches a CPU-specific md5.txt and stores it. It then opens SpeechRecognizeMain once the
 * screen has been visible for at least two seconds. If the file is missing, it closes the host
 * activity.
 */
package com.velberia.speechrecognize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.result.Iflytek;
import com.velberia.R;
import com.velberia.ciba.base.utils.Const;
import com.velberia.commondownload.CommonDownloadFragment;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

public class SpeechDownloadSoFileFragment extends CommonDownloadFragment {

    /**
     * Minimum time in milliseconds that the download screen stays up before moving on.
     */
    private static final int SMALLEST_TIME = 2000;
    private Context mContext;
    private View mView;
    private TextView mDownloadProgress;
    /**
     * Counts failed md5 requests and is never reset, so each fragment instance makes at most two
     * requests: the first attempt plus one retry.
     */
    private int mRepeatTime = 0;
    /**
     * Set when the view is created; onDownloadComplete measures the visible time from here.
     */
    private long mStartTime = 0;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.speech_recognize_download_fragment_layout, container, false);
        mStartTime = System.currentTimeMillis();
        mDownloadProgress = mView.findViewById(R.id.daily_follow_downloading_progress);
        mDownloadProgress.setText(String.format(mContext.getResources().getString(R.string.speech_recognize_downloading), 0));
        return mView;
    }

    @Override
    public void onDownloadComplete(int resultCode) {
        File libPath = mContext.getDir("libs", 0);
        File libmsc = new File(libPath, "libmsc_kingsoft.so");
        // The library file on disk decides success, not resultCode alone; a non-zero code with the
        // file present still continues, but skips the md5 update.
        if (libmsc.exists()) {
            Iflytek.init(mContext);
            if (resultCode == 0) {
                updateIflytekSoVersion(mContext);
            }
            // Example: finishing 500 ms after the view appeared gives a 1500 ms delay; finishing
            // after 2500 ms gives no delay.
            int showDt = (int)(System.currentTimeMillis() - mStartTime);
            mView.postDelayed(() -> {
                // The host can go away during the delay, and getActivity() would then be null.
                if (getActivity() != null) {
                    Intent intent = new Intent(mContext, SpeechRecognizeMain.class);
                    // Passes on the host activity's "id" extra (1 if absent) and its "from" extra.
                    intent.putExtra("id", getActivity().getIntent().getIntExtra("id", 1));
                    intent.putExtra("from", getActivity().getIntent().getStringExtra("from"));
                    mContext.startActivity(intent);
                    getActivity().finish();
                }
            }, showDt < SMALLEST_TIME ? SMALLEST_TIME - showDt : 0);

        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onDownloadProgress(int progress) {
        mDownloadProgress.setText(String.format(mContext.getResources().getString(R.string.speech_recognize_downloading), progress));
    }

    private void updateIflytekSoVersion(Context context) {
        String type = Utils.getCpuPlatformType();
        // Without a CPU type no per-platform URL can be built, so no request is made.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        OkHttpUtils
                .get()
                .url(Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + type + File.separator + "md5.txt")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ++mRepeatTime;
                        if (mRepeatTime < 2) {
                            updateIflytekSoVersion(context);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        // An empty body leaves the saved checksum and update flag untouched.
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        Utils.saveString("libmsc_md5", response.trim());
                        Utils.saveInteger("libmsc_update", 0);
                    }
                });
    }

}
