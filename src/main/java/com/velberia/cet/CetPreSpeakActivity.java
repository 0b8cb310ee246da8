package com.velberia.cet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velberia.audio_comment.Config;
import com.velberia.audio_comment.IAudioCommentSendListener;
import com.velberia.audio_comment.view.ReadingRecordView;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.OnPermissionResult;
import com.velberia.util.PermissionUtils;
import com.velberia.util.Utils;

import org.json.JSONObject;

/**
 * Speaking card of the question bank: the card's picture ("listImage"), its text ("data") and the
 * best score so far ("score"), with the recorder under them; a recording of the text is sent for
 * scoring and its score shown.
 */
public class CetPreSpeakActivity extends BaseActivity {

    private TextView mScoreView;
    private ReadingRecordView mRecordView;

    /**
     * Asks the base activity for mediaEngine, which the recorder reuses below.
     */
    @Override
    protected boolean needMediaEngine() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(this, getIntent().getStringExtra("title"));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = Utils.dip2px(this, 16);
        content.setPadding(padding, padding, padding, padding);
        scrollView.addView(content);
        String image = getIntent().getStringExtra("listImage");
        // No picture view is added when "listImage" is missing or empty.
        if (!TextUtils.isEmpty(image)) {
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            content.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageLoader.getInstances().displayImage(image, imageView);
        }
        mScoreView = new TextView(this);
        int score = getIntent().getIntExtra("score", 0);
        // Zero, which is also the default for a missing extra, leaves the line blank. The view is
        // still added so a new score can fill it in.
        if (score > 0) {
            mScoreView.setText("最高分 " + score);
        }
        content.addView(mScoreView);
        final String text = getIntent().getStringExtra("data");
        TextView textView = new TextView(this);
        textView.setText(text);
        content.addView(textView);
        // Weight 1 with zero height lets the text scroll while the recorder stays pinned at the
        // bottom.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mRecordView = new ReadingRecordView(this);
        root.addView(mRecordView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // The engine is passed to the recorder before show() starts it.
        mRecordView.setOutsideMediaEngine(mediaEngine);
        mRecordView.setAudioCommentSendListener(new IAudioCommentSendListener() {
            @Override
            public void onSendSuccess(String message) {
                dismissProgressDialog();
                try {
                    // The score is read from the reply's "message" object. A reply without that
                    // object shows the failure toast instead.
                    mScoreView.setText("得分 " + new JSONObject(message).getJSONObject("message").optInt("score"));
                } catch (Exception e) {
                    e.printStackTrace();
                    KToast.show(CetPreSpeakActivity.this, "音频解析失败");
                }
            }

            @Override
            public void onSendFailed(int error, String message) {
                dismissProgressDialog();
            }
        });
        // The callback is wrapped in runOnUiThread so the dialog is always shown on the UI thread.
        mRecordView.show(new Config(), getLifecycle(), text, () -> runOnUiThread(() -> showProgressDialog(false)));
        // Both results are left empty, so nothing on this screen reacts to a denial.
        PermissionUtils.checkRecordPermission(this, new OnPermissionResult() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(boolean askAgain) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Null-checked because onDestroy can run even if onCreate stopped before creating the
        // recorder.
        if (mRecordView != null) {
            mRecordView.hide();
        }
        super.onDestroy();
    }
}
