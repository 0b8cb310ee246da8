/*
 * Modal dialog that downloads a video URL into the share directory, shows its progress and then
 * reports the outcome. The file name is the MD5 of the URL plus ".mp4", so a URL downloaded before
 * is recognised at once; a new download goes to a ".mp4.tmp" file that is renamed on success and
 * deleted on error. Every outcome passes through onResult, which either hands off to a share
 * fragment or closes after one second and tells the listener the item's position.
 */
package com.velberia.douci.video;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.tiktok.R;
import com.velberia.ciba.tiktok.databinding.DialogTikTokDownloadBinding;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class TikTokDownloadDialogFragment extends DialogFragment {

    private String mData;
    private DialogTikTokDownloadBinding mBinding;
    private String mDir;
    private int mPosition;
    private TikWordShareFrameLayout.OnDownloadedListener mOnDownloadedListener;
    /**
     * Chooses the branch in onResult: true hands off to the share fragment instead of notifying
     * the listener.
     */
    private boolean mIsWechart = false;

    public void setOnDownloadedListener(TikWordShareFrameLayout.OnDownloadedListener onDownloadedListener) {
        mOnDownloadedListener = onDownloadedListener;
    }

    /**
     * The arguments go into a Bundle so they survive the fragment being recreated; onCreate reads
     * them back.
     */
    public static TikTokDownloadDialogFragment newInstance(String data, int position, boolean isWechart) {
        TikTokDownloadDialogFragment fragment = new TikTokDownloadDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        bundle.putInt("position", position);
        bundle.putBoolean("isWechart", isWechart);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mData = getArguments().getString("data");
        mPosition = getArguments().getInt("position");
        mIsWechart = getArguments().getBoolean("isWechart");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle saveInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.TikDialogAnimation);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_tik_tok_download, null, false);
        dialog.setContentView(mBinding.getRoot());
        // The directory is created on demand, and if the path exists as a plain file it is deleted
        // and made again as a directory, so later writes go into a folder.
        mDir = Const.TIKTOK_SHARE_DIRECTORY;
        File filem = new File(mDir);
        if (!filem.exists()) {
            filem.mkdirs();
        }
        if (!filem.isDirectory()) {
            filem.delete();
            filem.mkdirs();
        }
        // false shows the in-progress state; onResult sets it to true.
        mBinding.setIsSuccess(false);
        if (!TextUtils.isEmpty(mData)) {
            // A finished ".mp4" file is produced only by the rename in onResponse, so if it exists
            // this URL was downloaded in full before and the network is skipped.
            File download = new File(mDir, MD5Calculator.calculateMD5(mData) + ".mp4");
            if (download.exists()) {
                onResult("保存成功，请到系统相册中查看");
            } else {
                // Connect and read timeouts are 20,000 ms each, and progress goes to the ring view
                // as a fraction.
                OkHttpUtils.get().url(mData).build().connTimeOut(20000).readTimeOut(20000).execute(new
                        FileCallBack(mDir, MD5Calculator.calculateMD5(mData) + ".mp4.tmp") {
                            @Override
                            public void inProgress(float progress, long total) {
                                mBinding.tdProgress.setProgress(progress);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Deleting the temp file leaves no partial data behind after a
                                // failed attempt.
                                File temp = new File(mDir, MD5Calculator.calculateMD5(mData) + ".mp4.tmp");
                                if (temp.exists()) {
                                    temp.delete();
                                }
                                onResult("保存失败，请重试");
                            }

                            @Override
                            public void onResponse(File response) {
                                File fileDir = new File(mDir, MD5Calculator.calculateMD5(mData) + ".mp4");
                                // The rename puts the complete file under the final name that the
                                // existence check above looks for.
                                response.renameTo(fileDir);
                                try {
                                    // Registers the file with the media store as video/mp4 so it
                                    // shows up in the gallery; failures are only logged.
                                    MediaScannerConnection.scanFile(getActivity(), new String[]{fileDir.getAbsolutePath()},
                                            new String[]{"video/mp4"}, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Uri uri = Uri.fromFile(fileDir);// 发送广播通知系统相册刷新
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(uri);
                                // The broadcast is sent only while the fragment still has a host,
                                // since getContext needs one.
                                if (getActivity() != null) {
                                    KLocalReceiverManager.sendBroadcast(getContext(), intent);
                                }
                                onResult("保存成功，请到系统相册中查看");
                            }
                        });
            }
        } else {
            // An empty URL never touches the network and shows the "not supported" message at
            // once.
            onResult("该视频不支持下载");
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Stretches the dialog window over the whole screen and turns off the window animation.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        window.setWindowAnimations(0);
        return dialog;
    }

    /**
     * Made non-cancelable, so back presses and outside taps cannot close it while the download
     * runs; only onResult dismisses it.
     */
    public void show(FragmentManager manager, String tag) {
        this.setCancelable(false);
        super.show(manager, tag);
    }

    /**
     * Runs during onCreateDialog for an empty or already-downloaded URL, otherwise later from the
     * download callbacks.
     */
    private void onResult(String message) {
        mBinding.setIsSuccess(true);
        mBinding.tvDownloadHint.setText(message);
        if (mIsWechart) {
            dismissAllowingStateLoss();
            // After the dismiss the activity may be gone, so the share fragment is added only
            // while this fragment is still attached.
            if (getActivity() == null || !isAdded()) {
                return;
            }
            TikTokShareToWeChartFriendFragment tikTokShareToWeChartFriendFragment = new TikTokShareToWeChartFriendFragment();
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // Added without a container view, under the tag "loading".
            fragmentTransaction.add(tikTokShareToWeChartFriendFragment, "loading");
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            // The one-second delay keeps the result message on screen before the dialog closes and
            // the listener receives the position.
            PowerThreadPool.mainThreadDelay(() -> {
                dismissAllowingStateLoss();
                if (mOnDownloadedListener != null) {
                    mOnDownloadedListener.onDownloaded(mPosition);
                }
            }, 1000);
        }
    }
}
