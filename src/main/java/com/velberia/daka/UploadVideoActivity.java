/*
 * Lets the user pick a video through the system content picker, checks its duration and byte size,
 * previews it, and posts it with a title, text and link as a multipart upload. The picker is
 * launched with request code 1, and its result arrives in onActivityResult, which sets the shared
 * videoFile field. The send button reads that field and passes it to sendVideo, and the delete
 * control clears it again. sendVideo opens a progress dialog held in mDownloadProgressDialog,
 * which the upload callback updates and dismisses. A successful server reply finishes the activity
 * with RESULT_OK.
 */
package com.velberia.daka;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.MessageDetailActivity;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ControlSoftInput;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.DownloadProgressDialog;
import com.velberia.comui.video.KVideoView;
import com.velberia.util.AppVersionInfo;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadVideoActivity extends BaseActivity {
    /**
     * Upload endpoint: the reply base URL with "video" appended.
     */
    private static final String POST_VIDEO_URL = Const.COMMUNITY_REPLY_URL_POST + "video";
    private ImageView ivPreview;
    private TextView tvMianze;
    private Button btnSend;
    private CheckBox cbIsAgree;
    private View deleteVideo;
    private KVideoView kVideoView;
    private String uid;
    /**
     * Shortest accepted duration in milliseconds, compared with the retriever's duration metadata,
     * so clips under 3 seconds are refused.
     */
    private int MIN_UPLOAD_VIDEO_LENGTH = 3000;
    /**
     * Largest accepted file in bytes: 100 × 1024 × 1024 = 104,857,600.
     */
    private int MAX_UPLOAD_FILE_SIZE = 100 * 1024 * 1024;
    /**
     * Currently chosen video; null means nothing is selected, and sendVideo then refuses to send.
     */
    private File videoFile = null;
    /**
     * Wall-clock time of the last accepted send tap, used to drop repeat taps that come within one
     * second.
     */
    private long currentSendTime = 0;
    /**
     * Upload progress dialog; it is null when none is open, and the progress callback checks for
     * that before touching it.
     */
    private DownloadProgressDialog mDownloadProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_video_activity);
        setTitle(R.string.edit_video);

        // Sent with the upload as both commentId and commentUserId, separate from the uid form
        // field, which comes from Utils.getUID.
        uid = getIntent().getStringExtra("uid");
        findViewById(R.id.top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("video/*"); //选择视频
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
            }
        });
        ivPreview = findViewById(R.id.cover);
        EditText firstEdit = findViewById(R.id.middle_edit);
        EditText etContent = findViewById(R.id.edit_content);
        EditText etUrl = findViewById(R.id.edit_url);
        cbIsAgree = findViewById(R.id.is_agree);
        tvMianze = findViewById(R.id.to_mianze);
        tvMianze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UploadVideoActivity.this, MessageDetailActivity.class);
                intent.putExtra("url", UrlConst.WAP_URL + "/mobile/20160504/index.html");
                startActivity(intent);
            }
        });
        btnSend = findViewById(R.id.send_video);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cbIsAgree.isChecked()) {
                    KToast.show(getApplicationContext(), R.string.please_agree_mianze);
                    return;
                }
                // Ignores a tap less than 1000 ms after the previous accepted one, so taps at 5000
                // and 5600 ms send once. The agree check runs first, so refused taps do not start
                // the window.
                if (System.currentTimeMillis() - currentSendTime < 1000)
                    return;
                currentSendTime = System.currentTimeMillis();
                if (!TextUtils.isEmpty(etUrl.getText().toString())) {
                    if (!etUrl.getText().toString().startsWith("http")) {
                        etUrl.setText("http://" + etUrl.getText().toString());
                    }
                }
                // Passes the field's current value; a null file is rejected inside sendVideo.
                sendVideo(videoFile, firstEdit.getText().toString(), etContent.getText().toString(), etUrl.getText().toString());
            }
        });
        kVideoView = findViewById(R.id.video);
        deleteVideo = findViewById(R.id.delete_video);
        deleteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the screen to its empty state and clears the selection, so a later send
                // asks for a video.
                deleteVideo.setVisibility(View.INVISIBLE);
                kVideoView.setVisibility(View.INVISIBLE);
                kVideoView.resetCurrentView();
                ivPreview.setVisibility(View.VISIBLE);
                findViewById(R.id.cover_hint).setVisibility(View.VISIBLE);
                videoFile = null;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            // Kept so that an exception below, such as an unreadable file or missing duration
            // metadata, can restore the earlier selection.
            File previousFile = videoFile;
            try {
                String path = AppVersionInfo.getPathForUri(this, data.getData());
                // An unresolvable URI leaves the previous selection in place.
                if (path == null) {
                    return;
                }
                videoFile = new File(path);
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                retr.setDataSource(videoFile.getAbsolutePath());
                //获得视频时长
                int size = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                // size holds the duration in milliseconds; missing metadata makes Integer.valueOf
                // throw, which lands in the catch. A clip rejected here or for its byte size
                // clears videoFile instead of restoring the previous file.
                if (size < MIN_UPLOAD_VIDEO_LENGTH) {
                    videoFile = null;
                    KToast.show(getApplicationContext(), R.string.video_file_size_small);
                    return;
                }
                // length() is in bytes, so a file of 120 × 1,048,576 bytes exceeds the
                // 104,857,600-byte limit.
                if (videoFile.length() > MAX_UPLOAD_FILE_SIZE) {
                    videoFile = null;
                    KToast.show(getApplicationContext(), R.string.file_size_big);
                    return;
                }
                findViewById(R.id.cover_hint).setVisibility(View.INVISIBLE);
                // Frame shown as the preview image in the video view.
                Bitmap bmp = retr.getFrameAtTime();
                ivPreview.setVisibility(View.INVISIBLE);
                kVideoView.setVisibility(View.VISIBLE);
                kVideoView.setVideoInfo(2, path, null, "", size, "", 0);
                kVideoView.setVideoBitmap(bmp);
                int width = Utils.getScreenMetrics(this).widthPixels;
                kVideoView.setViewWidthHeight(width, 0.56f);
                // Shows the size in megabytes with two decimals: 5,242,880 bytes / 1,048,576 =
                // 5.0, which becomes 5.00MB.
                DecimalFormat decimalFormat = new DecimalFormat("#.00");
                String plays = decimalFormat.format((double) videoFile.length() / (1024 * 1024)) + "MB";
                kVideoView.setmVideoPlayTimesText(plays);
                deleteVideo.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                videoFile = previousFile;
                KToast.show(getApplicationContext(), R.string.fail_video_file);
            }
        }
    }

    /**
     * Stores the new dialog so that progress updates and dismissal can reach it.
     */
    private void showUploadProgressDialog(int textId) {
        mDownloadProgressDialog = new DownloadProgressDialog.Builder(this).setTitle(textId)
                .show();
    }

    /**
     * Clears the field after dismissal so inProgress stops updating it. If no dialog exists, the
     * resulting exception is caught and printed.
     */
    private void dismissUploadProgressDialog() {
        try {
            mDownloadProgressDialog.dismiss();
            mDownloadProgressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the duration again from the file, builds the form fields and signature, and then posts
     * the file; the results are handled in the callback.
     */
    private void sendVideo(File videoFile, String title, String text, String textUrl) {
        if (videoFile == null) {
            KToast.show(getApplicationContext(), R.string.please_choosw_video);
            return;
        }
        // If the file can no longer be opened, the upload is abandoned with a toast before any
        // request or dialog starts.
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(videoFile.getAbsolutePath());
        } catch (RuntimeException e) {
            e.printStackTrace();
            KToast.show(getApplicationContext(), R.string.fail_video_file);
            return;
        }
        // Duration string in milliseconds, sent as videoLength.
        String size = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        Map<String, String> map = new HashMap<>();
        map.put("client", String.valueOf(1));
        map.put("sourceId", "2");
        map.put("uuid", Utils.getUUID(getApplicationContext()));
        map.put("v", Utils.getVersionName(getApplicationContext()));
        map.put("sv", "android" + Build.VERSION.RELEASE);
        map.put("uid", Utils.getUID(getApplicationContext()));
        map.put("zid", "19");
        map.put("wid", "0");
        map.put("fid", "");
        map.put("fname", "");
        map.put("retype", "1");
        map.put("contentType", "4");//标记是视频类型。
        map.put("videoLength", size);
        map.put("title", title);
        map.put("text", text);
        map.put("textUrl", textUrl);
        map.put("commentId", uid);
        map.put("commentUserId", uid);
        // Timestamp in whole seconds; for example, 12,345,678 ms becomes 12345.
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        map.put("timestamp", ts);
        String key = "1000005";
        map.put("key", key);
        // MD5 over key, timestamp, the Crypto secret and text, joined in that order; title and
        // link are not part of it.
        String signature = MD5Calculator.calculateMD5(key + ts + Crypto.getKey05Secret() + text);
        map.put("signature", signature);
        // The dialog is opened before the request starts, so inProgress has a target.
        showUploadProgressDialog(R.string.uploading_video);
        // Sent as multipart, with the video under the field name file and an empty file name. The
        // connect, read and write timeouts are each 120,000 ms, which is two minutes.
        OkHttpUtils.post().addFile("file", "", videoFile).url(POST_VIDEO_URL).params(map).tag(R.string.uploading_video).build()
                .connTimeOut(120000L)
                .readTimeOut(120000L)
                .writeTimeOut(120000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call gets its own message, and every error path dismisses
                        // the dialog.
                        if (call.isCanceled())
                            KToast.show(getApplicationContext(), getString(R.string.upload_video_cancel));
                        else
                            KToast.show(getApplicationContext(), getString(R.string.upload_video_fail));
                        dismissUploadProgressDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // A missing errno defaults to 1, so only an explicit 0 counts as
                            // success.
                            if (json.optInt("errno", 1) == 0) {
                                KToast.show(getApplicationContext(), R.string.upload_video_success);
                                // RESULT_OK tells the calling screen the upload went through
                                // before this activity closes.
                                setResult(RESULT_OK);
                                ControlSoftInput.hideSoftInput(UploadVideoActivity.this);
                                finish();
                            } else {
                                // The server's message is appended to the failure text.
                                String errMsg = json.optString("errmsg");
                                KToast.show(getApplicationContext(), getString(R.string.upload_video_fail) + " " + errMsg);
                            }
                            dismissUploadProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            KToast.show(getApplicationContext(), getString(R.string.upload_video_fail));
                            dismissUploadProgressDialog();
                        }
                    }

                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                        // The dialog may already be gone after a reply or an error.
                        if (mDownloadProgressDialog == null) {
                            return;
                        }
                        // Progress is a fraction, so 0.437 gives 43 percent. At 1 the bar stops
                        // being updated and the title switches to the processing text.
                        int percentage = (int) (progress * 100);
                        if (progress < 1) {
                            mDownloadProgressDialog.setProgress(percentage);
                        } else {
                            mDownloadProgressDialog.setTvTitle(R.string.upload_progressing_video);
                        }
                    }

                });
    }


}
