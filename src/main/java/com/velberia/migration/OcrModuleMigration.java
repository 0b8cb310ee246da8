/*
 * Serves the OCR module's callback interface by starting the camera, detail and translate screens,
 * speaking text aloud, and driving one floating word window. It holds state between calls: a media
 * player created on first use and kept for later speech, the floating window manager, and the last
 * word shown in that window. floatNewManager must run before the other float methods, which do
 * nothing while no manager exists. floatInitWindow then sets the word that a detail click reports.
 */
package com.velberia.migration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.velberia.NewDetailActivity;
import com.velberia.TranslateV11Activity;
import com.velberia.camera.CameraOcrActivity;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.ciba.ocr.IOcrModuleMigrationTempCallback;
import com.velberia.ciba.ocr.utils.OcrLanUtils;
import com.velberia.util.FloatingWindowManager;
import com.velberia.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class OcrModuleMigration implements IOcrModuleMigrationTempCallback {

    private KMediaPlayer mediaPlayer;

    private FloatingWindowManager floatingWindowManager;

    /**
     * Starts empty, so a detail click before any floatInitWindow reports "".
     */
    private String floatWord = "";

    @Override
    public String getNewDetailActivityPath() {
        return NewDetailActivity.class.getCanonicalName();
    }

    @Override
    public void toCameraOcrActivity(Context context) {
        context.startActivity(new Intent(context, CameraOcrActivity.class));
    }

    @Override
    public void toCameraOcrActivity(Context context, String from) {
        Intent intent = new Intent(context, CameraOcrActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    public void toTranslateDetailActivity(Context context, String fromLan, String toLan, String oriText, String transText) {
        // oriText and transText travel under the fromText and toText keys, and fromOcr is always
        // true from here.
        Intent intent = new Intent(context, TranslateV11Activity.class);
        intent.putExtra("fromLan", fromLan);
        intent.putExtra("toLan", toLan);
        intent.putExtra("fromText", oriText);
        intent.putExtra("toText", transText);
        intent.putExtra("fromOcr", true);
        context.startActivity(intent);
    }

    @Override
    public void speakTranslate(String text, String lan, ImageView imageView) {
        // The player is made on the first speech, not when the app starts.
        if (mediaPlayer == null) {
            mediaPlayer = new KMediaPlayer();
        }
        try {
            // The text goes in twice, URL-encoded as UTF-8 and raw. The handler is bound to the
            // main looper, so anything posted through it runs on the main thread. If encoding
            // fails the exception is only printed and nothing is spoken.
            Utils.speakTranslate(URLEncoder.encode(text, "utf8"), imageView.getContext(),
                    OcrLanUtils.INSTANCE.en2LanTts(lan, text, true), new Handler(Looper.getMainLooper()), text,
                    imageView, mediaPlayer, 0);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void floatNewManager(Activity context) {
        // Each call replaces any earlier manager, which is built from the given Activity with null
        // for its first two arguments.
        floatingWindowManager = new FloatingWindowManager(null, null, context);
    }

    @Override
    public void floatInitWindow(int x, int y, String word, boolean delay) {
        if (floatingWindowManager != null) {
            floatWord = word;
            floatingWindowManager.initWindowManager(x, y, word, delay);
        }
    }

    @Override
    public void floatRemoveView() {
        if (floatingWindowManager != null) {
            floatingWindowManager.removeView(null);
        }
    }

    @Override
    public void floatSetToDetailClick(Function1<? super String, Unit> callback) {
        if (floatingWindowManager != null) {
            // The lambda reads floatWord when the button is clicked, not when the listener is set,
            // so it reports the word from the latest floatInitWindow.
            floatingWindowManager.setToDetailButtonClickListener(v -> callback.invoke(floatWord));
        }
    }

    @Override
    public void floatSetHandHeight(int below) {
        if (floatingWindowManager != null) {
            floatingWindowManager.setHandHeight(below);
        }
    }
}
