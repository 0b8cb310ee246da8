/*
 * Shows a single piece of text full-screen, taken from the "content" extra, with a button that
 * speaks it through Utils.speakTranslate and a KMediaPlayer owned by this activity. Tapping the
 * parent view closes the screen. The font size starts from a value chosen by the "language" extra
 * and steps down until the measured text fits above the speak button.
 */
package com.velberia.speechrecognize;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SpeechRecognizeZoomActivity extends BaseActivity {
    private WindowManager.LayoutParams mParams;
    private Window mWindow;
    private KMediaPlayer mKMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Placed on the intent before super.onCreate, so the extra is already there when the base
        // class's onCreate runs.
        getIntent().putExtra("can_turn_orientation", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech_recognize_zoom);
        mKMediaPlayer = new KMediaPlayer();
        final String content = getIntent().getStringExtra("content");
        // Falls back to 1 when the extra is missing, which also selects the larger starting font
        // below.
        final int resultLanguage = getIntent().getIntExtra("language", 1);
        mWindow = getWindow();
        mParams = mWindow.getAttributes();
        final TextView contentView = (TextView) findViewById(R.id.text);
        findViewById(R.id.back);
        findViewById(R.id.parent).setOnClickListener(v -> finish());

        final ImageView speak = (ImageView) findViewById(R.id.speak);
        speak.setOnClickListener(v -> {
            try {
                // The text is passed both URL-encoded as UTF-8 and raw; if the encoding fails the
                // exception is only logged and nothing is spoken.
                Utils.speakTranslate(URLEncoder.encode(content, "utf8"), this, resultLanguage,
                        new Handler(), content, speak, mKMediaPlayer, 2);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        });


        int textSize = resultLanguage == 8 ? 30 : 37;//英文翻译中文，字体大小是30，其他默认37
        // 逐步缩小字号，直到文字能在屏幕内显示完整
        for (; textSize > 15; textSize--) {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            contentView.setText(content);
            // The height spec uses the largest AT_MOST size (2^30 - 1), so the text can grow to
            // its full height, while the width is capped at the screen width.
            int height = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
            int width = View.MeasureSpec.makeMeasureSpec(Utils.getScreenMetrics(this).widthPixels, View.MeasureSpec.AT_MOST);
            contentView.measure(width, height);
            speak.measure(width, height);
            int screenHeight = Utils.getScreenMetrics(this).heightPixels;
            int textHeight = contentView.getMeasuredHeight();
            int speakHeight = speak.getMeasuredHeight();
            // The space allowed is the screen height minus 80dp, the status bar and the speak
            // button. Example: 2000 px screen, 80dp = 240 px at density 3, status bar 75 px,
            // button 150 px, which leaves 1535 px; text measuring 1600 px shrinks one sp and is
            // measured again. If nothing fits, the last size applied is 16sp.
            if (textHeight < screenHeight - Utils.dip2pxFloat(this, 80) - Utils.getStatusBarHeight(this) - speakHeight) {
                break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback that is still running so audio does not outlive the screen.
        if (mKMediaPlayer != null && mKMediaPlayer.isPlaying()) {
            mKMediaPlayer.stop();
        }
    }
}
