/*
 * Lets the user attach one audio clip and post it as a multipart request together with title, text
 * and link fields. The clip comes either from the system content chooser or from recording in the
 * embedded DakaVoiceReplyView. Both paths read the clip's duration with MediaMetadataRetriever,
 * store the file in the shared audioFile field and swap the add area for the audio player view;
 * the delete button clears that field again. The send button checks the agreement box, throttles
 * taps, normalises the link and hands audioFile to sendAudio, which revalidates, signs and uploads
 * it while a progress dialog tracks the transfer. A server errno of 0 sets RESULT_OK and finishes
 * the activity.
 */
package com.velberia.daka;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.velberia.comui.voicereply.KAudioViewForNewDetail;
import com.velberia.util.AppVersionInfo;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadAudioActivity extends BaseActivity {
    /**
     * Minimum clip duration in milliseconds, compared against METADATA_KEY_DURATION, which is also
     * in milliseconds, so a clip must last at least one second.
     */
    private int MIN_UPLOAD_AUDIO_LENGTH = 1000;
    /**
     * Upper bound on file size in bytes: 100 * 1024 * 1024 = 104857600, so a file of exactly that
     * size passes and one byte more is refused.
     */
    private int MAX_UPLOAD_FILE_SIZE = 100 * 1024 * 1024;
    /**
     * The clip chosen for upload; null means nothing is attached, and the send button then shows a
     * prompt instead of calling sendAudio.
     */
    private File audioFile = null;
    private View viewAddArea;
    private KAudioViewForNewDetail kAudioView;
    private Button btnSend;
    private View deleteAudio;
    /**
     * Built once at class load from the shared reply endpoint prefix with "voice" appended.
     */
    private static final String POST_VOICE_URL = Const.COMMUNITY_REPLY_URL_POST + "voice";
    /**
     * Read from the launching intent's "uid" extra and sent as both commentId and commentUserId;
     * it stays null if the extra is absent.
     */
    private String uid;
    private DownloadProgressDialog mDownloadProgressDialog;
    private DakaVoiceReplyView mVoiceReply;
    private TextView tvFileName;
    private View viewRecord;

    private CheckBox cbIsAgree;
    private TextView tvMianze;

    /**
     * Epoch milliseconds of the last accepted send tap, used to ignore taps less than a second
     * apart.
     */
    private long currentSendTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.upload_audio_activity);
        setTitle(R.string.edit_audio);

        viewAddArea = findViewById(R.id.add_area);

        uid = getIntent().getStringExtra("uid");

        // The picker result comes back to onActivityResult with request code 1; the recorder panel
        // is hidden first so the two input paths are not open at once.
        findViewById(R.id.choose_audio_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVoiceReply.isShown()) {
                    mVoiceReply.hide();
                }

                Intent i = new Intent();
                i.setType("audio/*");
                i.setAction("android.intent.action.GET_CONTENT");
                startActivityForResult(i, 1);
            }
        });

        final EditText etTitle = (EditText) findViewById(R.id.middle_edit);
        final EditText etContent = (EditText) findViewById(R.id.edit_content);
        final EditText etUrl = (EditText) findViewById(R.id.edit_url);
        cbIsAgree = (CheckBox) findViewById(R.id.is_agree);
        tvMianze = (TextView) findViewById(R.id.to_mianze);
        // Opens MessageDetailActivity on a fixed page under UrlConst.WAP_URL, passed as the "url"
        // extra.
        tvMianze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UploadAudioActivity.this, MessageDetailActivity.class);
                String url = UrlConst.WAP_URL + "/mobile/20160504/index.html";
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        btnSend = (Button) findViewById(R.id.send_audio);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement check runs before the throttle, so a rejected tap does not update
                // currentSendTime.
                if (!cbIsAgree.isChecked()) {
                    KToast.show(getApplicationContext(), R.string.please_agree_mianze);
                    return;
                }
                // Debounce: taps at 5000 ms and 5600 ms differ by 600, so the second is ignored; a
                // tap at 6100 ms is accepted and becomes the new reference, since only accepted
                // taps move it.
                long currentTime = System.currentTimeMillis();
                if (currentTime - currentSendTime < 1000) {
                    return;
                }
                currentSendTime = currentTime;
                if (!TextUtils.isEmpty(etUrl.getText().toString()) && !etUrl.getText().toString().startsWith("http")) {
                    etUrl.setText("http://" + etUrl.getText().toString());
                }
                if (audioFile == null) {
                    KToast.show(getApplicationContext(), R.string.please_choosw_audio);
                } else {
                    sendAudio(audioFile, etTitle.getText().toString(), etContent.getText().toString(), etUrl.getText().toString());
                }
            }
        });

        kAudioView = (KAudioViewForNewDetail) findViewById(R.id.audio_view);
        deleteAudio = findViewById(R.id.delete_audio);
        // Returns the screen to the empty state; the file name label is hidden too, although only
        // the picker path sets it.
        deleteAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAudio.setVisibility(View.INVISIBLE);
                kAudioView.setVisibility(View.INVISIBLE);
                tvFileName.setVisibility(View.INVISIBLE);
                viewAddArea.setVisibility(View.VISIBLE);
                audioFile = null;
            }
        });

        mVoiceReply = (DakaVoiceReplyView) findViewById(R.id.voice_reply);
        viewRecord = findViewById(R.id.record_audio_area);
        viewRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ControlSoftInput.hideSoftInput(UploadAudioActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Mode 2 is passed to the recorder unchanged. The callback's UI work is posted
                // through runOnUiThread so view updates happen on the main thread.
                mVoiceReply.show(2, new DakaVoiceReplyView.IUploadVoiceInterface() {
                    @Override
                    public void onUploadFinished(final boolean succeed, String content, final String filePath) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Unlike the picker path, a recorded clip is accepted here without
                                // the length or size checks, which sendAudio applies before
                                // upload. The file name label is not updated on this path.
                                if (succeed) {
                                    // 设置音频文件
                                    audioFile = new File(filePath);
                                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                                    mmr.setDataSource(audioFile.getAbsolutePath());
                                    String voiceLength = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                                    int voiceLen = Integer.valueOf(voiceLength);

                                    deleteAudio.setVisibility(View.VISIBLE);
                                    kAudioView.setVisibility(View.VISIBLE);

                                    kAudioView.setVoiceLength(voiceLen);
                                    kAudioView.setVoicePath(filePath);
                                    viewAddArea.setVisibility(View.INVISIBLE);

                                }
                            }
                        });
                    }
                });
            }
        });

        // Looked up last, but it is only used in click handlers and onActivityResult, which run
        // after onCreate returns.
        tvFileName = (TextView) findViewById(R.id.text_file_name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, leaving any previously attached clip in place.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                try {
                    // Resolves the content URI to a file path; a null path ends handling silently.
                    // Any exception below, such as an unreadable duration, reaches the catch and
                    // shows a failure toast without changing audioFile.
                    String audioFullPath = AppVersionInfo.getPathForUri(this, data.getData());
                    if (audioFullPath == null) {
                        return;
                    }
                    // 设置音频文件
                    File pickedFile = new File(audioFullPath);

                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(pickedFile.getAbsolutePath());
                    String voiceLength = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                    int voiceLen = Integer.valueOf(voiceLength);
                    // Duration is checked before size, so an 800 ms clip is rejected as too short
                    // whatever its size.
                    if (voiceLen < MIN_UPLOAD_AUDIO_LENGTH) {
                        KToast.show(getApplicationContext(), R.string.audio_file_size_small);
                        return;
                    }
                    if (pickedFile.length() > MAX_UPLOAD_FILE_SIZE) {
                        KToast.show(getApplicationContext(), R.string.file_size_big);
                        return;
                    }
                    // audioFile is set only after both checks pass, so a rejected pick keeps the
                    // previous selection.
                    audioFile = pickedFile;
                    viewAddArea.setVisibility(View.INVISIBLE);
                    kAudioView.setVisibility(View.VISIBLE);
                    kAudioView.setVoiceLength(voiceLen);
                    kAudioView.setVoicePath(audioFullPath);
                    deleteAudio.setVisibility(View.VISIBLE);
                    // The label is the part after the last slash: "/sdcard/Music/a.mp3" gives
                    // "a.mp3". For "/a.mp3" the slash is at index 0, which fails dir > 0, so the
                    // full path is shown; with no slash lastIndexOf returns -1 and the full path
                    // is shown too.
                    int dir = audioFullPath.lastIndexOf("/");
                    String fileName;
                    if (dir > 0 && dir < audioFullPath.length()) {
                        fileName = audioFullPath.substring(dir + 1);
                    } else {
                        fileName = audioFullPath;
                    }
                    tvFileName.setText(fileName);
                    tvFileName.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    KToast.show(getApplicationContext(), R.string.fail_audio_file);
                }

                break;
            default:
                break;
        }

    }

    /**
     * Keeps the dialog in mDownloadProgressDialog so inProgress can update it and
     * dismissUploadProgressDialog can close it.
     */
    private void showUploadProgressDialog(int strId) {
        mDownloadProgressDialog = new DownloadProgressDialog.Builder(this).setTitle(strId).show();
    }

    /**
     * Exceptions, including a null dialog on a second call, are caught and only printed, and the
     * field is cleared so inProgress stops updating it.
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
     * Validates again because the recorder path attaches clips unchecked; the raw duration string
     * is also sent unchanged as voiceLength.
     */
    private void sendAudio(File f, String title, String editContent, String url) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(f.getAbsolutePath());
        String voiceLength = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

        int y = Integer.valueOf(voiceLength);
        if (y < MIN_UPLOAD_AUDIO_LENGTH) {
            KToast.show(getApplicationContext(), R.string.audio_file_size_small);
            return;
        }
        if (f.length() > MAX_UPLOAD_FILE_SIZE) {
            KToast.show(getApplicationContext(), R.string.file_size_big);
            return;
        }

        // Form fields posted with the file; fid and fname go as empty strings, and uid fills both
        // comment fields.
        Map<String, String> params = new HashMap<String, String>();
        params.put("client", String.valueOf(1));
        params.put("sourceId", "2");
        params.put("uuid", Utils.getUUID(getApplicationContext()));
        params.put("v", Utils.getVersionName(getApplicationContext()));
        params.put("sv", "android" + Build.VERSION.RELEASE);
        params.put("uid", Utils.getUID(getApplicationContext()));
        params.put("zid", "19");
        params.put("wid", "0");
        params.put("fid", "");
        params.put("fname", "");

        params.put("retype", "1");
        params.put("contentType", "2");
        params.put("voiceLength", voiceLength);
        params.put("title", title);
        params.put("text", editContent);
        params.put("textUrl", url);
        params.put("commentId", uid);
        params.put("commentUserId", uid);

        // Whole seconds from integer division, e.g. 12345678 ms becomes "12345"; the same string
        // is used in the field and in the signature.
        String timestamp = "" + System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp);
        params.put("key", "1000005");

        // The signed string is the key, the seconds timestamp, the value from Crypto and the text
        // field joined in that order; title, link and file are not part of it, and changing
        // timestamp or text after this point would make the signature and fields disagree.
        String signature = MD5Calculator.calculateMD5("1000005" + timestamp + Crypto.getKey05Secret() + editContent);
        params.put("signature", signature);

        // Shown before execute so inProgress finds a dialog to update.
        showUploadProgressDialog(R.string.uploading_audio);
        // The request is tagged with the string resource id, which OkHttpUtils can use to cancel
        // calls by tag; connect, read and write timeouts are each 120000 ms, two minutes.
        OkHttpUtils.post().addFile("file", "", f).url(POST_VOICE_URL).params(params).tag(R.string.uploading_audio).build()
                .connTimeOut(120000).readTimeOut(120000).writeTimeOut(120000).execute(new StringCallback() {
                    @Override
                    public void onError(Call arg0, Exception arg1, int arg2) {
                        // A cancelled call shows the cancel message, any other error the failure
                        // message; the dialog is dismissed in both cases.
                        if (arg0.isCanceled()) {
                            KToast.show(getApplicationContext(), getString(R.string.upload_audio_cancel));
                        } else {
                            KToast.show(getApplicationContext(), getString(R.string.upload_audio_fail));
                        }
                        dismissUploadProgressDialog();
                    }

                    @Override
                    public void onResponse(String arg0) {
                        try {
                            JSONObject jsonObject = new JSONObject(arg0);
                            // A missing errno defaults to 1, so a response without the field
                            // counts as a failure.
                            int errno = jsonObject.optInt("errno", 1);
                            if (errno == 0) {
                                KToast.show(getApplicationContext(), R.string.upload_audio_success);
                                // RESULT_OK tells the caller the upload succeeded; the dialog is
                                // still dismissed after finish is called.
                                UploadAudioActivity.this.setResult(Activity.RESULT_OK);
                                ControlSoftInput.hideSoftInput(UploadAudioActivity.this);
                                finish();
                            } else {
                                String errmsg = jsonObject.optString("errmsg");
                                KToast.show(getApplicationContext(), getString(R.string.upload_audio_fail) + " " + errmsg);
                            }
                            dismissUploadProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissUploadProgressDialog();
                            KToast.show(getApplicationContext(), getString(R.string.upload_audio_fail));
                        }
                    }

                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                        if (mDownloadProgressDialog == null) {
                            return;
                        }
                        // progress is a fraction from 0 to 1, so 0.42 becomes 42. At 1.0 the bar
                        // is left as it is and the title switches to the upload_progressing_audio
                        // text while the response is awaited.
                        int p = (int) (progress * 100);
                        if (progress < 1.0f) {
                            mDownloadProgressDialog.setProgress(p);
                        } else {
                            mDownloadProgressDialog.setTvTitle(R.string.upload_progressing_audio);
                        }
                    }
                });
    }

}
