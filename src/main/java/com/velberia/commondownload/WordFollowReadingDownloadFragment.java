/*
 * Shows percent progress for the word follow-reading download. When the activity reports
 * completion, it looks for libmsc_kingsoft.so in the private libs directory. If found, it
 * initialises the library, refreshes the stored MD5 text after a successful download, and opens
 * WordReadingActivity with the content and word extras, no earlier than two seconds after the view
 * appeared. If the file is missing, it finishes the host activity and shows a library-download
 * error toast.
 */
package com.velberia.commondownload;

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
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.Utils;
import com.velberia.wordreading.WordReadingActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

public class WordFollowReadingDownloadFragment extends CommonDownloadFragment {
    private Context mContext;
    private TextView mDownloadProgress;
    private View mView;
    /**
     * Retry counter for the MD5 request; never reset, so at most two retries follow the first
     * attempt.
     */
    private int mRepeatTime = 0;
    private long mStartTime = 0;
    /**
     * Milliseconds the download screen must stay visible at minimum.
     */
    private final static int SMALLEST_TIME = 2000;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.word_follow_reading_download_fragment_layout, container, false);
        // The time the view was created, later subtracted to work out the remaining delay.
        mStartTime = System.currentTimeMillis();
        mDownloadProgress = mView.findViewById(R.id.daily_follow_downloading_progress);
        mDownloadProgress.setText(String.format(mContext.getResources().getString(R.string.word_follow_reading_downloading), 0));
        return mView;
    }

    @Override
    public void onDownloadComplete(int status) {
        File dir = mContext.getDir("libs", Context.MODE_PRIVATE);
        File soFile = new File(dir, "libmsc_kingsoft.so");
        // Proceeds whenever the file is present, even with status -1, because an existing copy of
        // the library is enough to continue.
        if (soFile.exists()) {
            Iflytek.init(mContext);
            if (status == 0) {
                updateIflytekSoVersion(mContext);
            }
            // The delay is SMALLEST_TIME minus the elapsed time, floored at zero; for example, 300
            // ms elapsed gives 1700 ms.
            int costTime = (int) (System.currentTimeMillis() - mStartTime);
            mView.postDelayed(() -> {
                // Skips the launch if the host activity has already detached during the delay.
                if (getActivity() != null) {
                    Intent intent = new Intent(mContext, WordReadingActivity.class);
                    intent.putExtra("content", getActivity().getIntent().getStringExtra("content"));
                    intent.putExtra("word", getActivity().getIntent().getStringExtra("word"));
                    mContext.startActivity(intent);
                    getActivity().finish();
                }
            }, costTime >= SMALLEST_TIME ? 0 : (SMALLEST_TIME - costTime));
        } else {
            // 下载失败
            if (getActivity() != null)
                getActivity().finish();
            // Uses mContext kept from onAttach, so the toast is still shown after the host
            // activity has been told to finish.
            KToast.show(mContext, "语音评测库下载异常");
        }
    }

    @Override
    public void onDownloadProgress(int progress) {
        mDownloadProgress.setText(String.format(mContext.getResources().getString(R.string.word_follow_reading_downloading), progress));
    }

    private void updateIflytekSoVersion(Context context) {
        String cpuPlatformType = Utils.getCpuPlatformType();
        // No CPU platform type means no URL, so the version check is skipped.
        if (TextUtils.isEmpty(cpuPlatformType)) {
            return;
        }
        String url = Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + cpuPlatformType + File.separator + "md5.txt";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Up to two retries, each one a fresh request built the same way.
                if (mRepeatTime < 2) {
                    mRepeatTime++;
                    updateIflytekSoVersion(context);
                }
            }

            @Override
            public void onResponse(String response) {
                // Only a non-empty body replaces libmsc_md5 and resets libmsc_update to 0.
                if (!TextUtils.isEmpty(response)) {
                    Utils.saveString("libmsc_md5", response.trim());
                    Utils.saveInteger("libmsc_update", 0);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
