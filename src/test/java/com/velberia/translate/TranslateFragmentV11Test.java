package com.velberia.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.TranslateV11Activity;
import com.velberia.util.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** The sentence translation page a photo translation opens with its recognised text. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TranslateFragmentV11Test {

    private Context app;

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        app = RuntimeEnvironment.getApplication();
        // Stored before each activity is built, so create already sees it set.
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
    }

    @Test
    public void aPhotoTranslationShowsItsSentenceAndTranslationWithLockedLanguages() {
        Intent intent = new Intent(app, TranslateV11Activity.class)
                .putExtra("fromLan", "en")
                .putExtra("toLan", "zh")
                .putExtra("fromText", "How are you today?")
                .putExtra("toText", "你今天好吗？")
                .putExtra("fromOcr", true);
        // fromOcr marks the texts as coming from a photo. The checks below show the languages are
        // then locked.
        TranslateV11Activity activity = Robolectric.buildActivity(TranslateV11Activity.class, intent).setup().get();
        // Idling runs the posted work that fills the texts and language labels.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("How are you today?", ((TextView) activity.findViewById(R.id.translateWordTv)).getText().toString());
        assertEquals("你今天好吗？", ((TextView) activity.findViewById(R.id.translateResultTv)).getText().toString());
        // The codes en and zh show as these literal labels.
        assertEquals("英文", ((TextView) activity.findViewById(R.id.fromLanguageTv)).getText().toString());
        assertEquals("中文", ((TextView) activity.findViewById(R.id.toLanguageTv)).getText().toString());
        // Neither language row is clickable, so the photo's languages cannot be changed here.
        assertFalse(activity.findViewById(R.id.fromLanguageLl).isClickable());
        assertFalse(activity.findViewById(R.id.toLanguageLl).isClickable());

        activity.findViewById(R.id.oriCopyIv).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button copies the source sentence, not the translation, as the clip's first
        // item.
        assertEquals("How are you today?", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
