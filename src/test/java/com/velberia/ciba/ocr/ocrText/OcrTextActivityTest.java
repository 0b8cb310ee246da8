package com.velberia.ciba.ocr.ocrText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.velberia.ciba.base.utils.SpUtils;
import com.velberia.ciba.ocr.data.ImgTransContentVoList;
import com.velberia.ciba.ocr.data.ImgTransResultBean;
import com.velberia.ciba.ocr.data.TranslateDetailBinderData;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The recognised text of a scanned picture, as the camera screen hands it on: paragraph by paragraph, or the full text. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OcrTextActivityTest {

    private OcrTextActivity activity;

    @Before
    public void openAScan() {
        // Any thread without its own handler only prints what it throws, so the assertions below
        // decide the result.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // Paragraph mode is chosen before the activity starts, so the paragraph page is shown
        // first and the tab test has something to switch away from.
        SpUtils.putValue("ocr_text_select_segment", true);
        // Two paragraphs, in reading order: stepping forward shows the second, and there is no
        // third.
        ImgTransResultBean result = new ImgTransResultBean("", "", Arrays.asList(
                new ImgTransContentVoList("Good morning.", "早上好。", new int[]{0, 0, 50, 0, 50, 10, 0, 10}),
                new ImgTransContentVoList("See you soon.", "回头见。", new int[]{0, 20, 50, 20, 50, 30, 0, 30})));
        TranslateDetailBinderData data = new TranslateDetailBinderData(
                "", "en", "zh", "scan", Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888), 1, result);
        Bundle bundle = new Bundle();
        // The data travels as a binder in a bundle under "data", and that bundle goes under the
        // extra "data". Both keys must match what OcrTextActivity reads.
        bundle.putBinder("data", data);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OcrTextActivity.class);
        intent.putExtra("data", bundle);
        activity = Robolectric.buildActivity(OcrTextActivity.class, intent).setup().get();
        // In paused looper mode, work posted during setup waits until the main looper is idled.
        // The first paragraph appears only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theParagraphsAreSteppedThroughWithTheirTranslations() {
        // The paragraph page is the one fragment not hidden, because the setup chose paragraph
        // mode.
        OcrSegmentFragment segments = (OcrSegmentFragment) shown();
        assertEquals("Good morning.", segments.getDataBinding().layoutOri.tvText.getText().toString());
        assertEquals("早上好。", segments.getDataBinding().layoutTrans.tvText.getText().toString());

        segments.getDataBinding().tvNextSegment.performClick();
        assertEquals("See you soon.", segments.getDataBinding().layoutOri.tvText.getText().toString());
        assertEquals("回头见。", segments.getDataBinding().layoutTrans.tvText.getText().toString());

        // There is no third paragraph: the last one stays.
        segments.getDataBinding().tvNextSegment.performClick();
        assertEquals("See you soon.", segments.getDataBinding().layoutOri.tvText.getText().toString());
    }

    @Test
    public void theFullTextTabReplacesTheParagraphsAndIsRemembered() throws Exception {
        assertTrue(activity.dataBinding.tvSegmentCompare.isSelected());

        Thread.sleep(600); // the tabs ignore a second click within 500 ms of the first
        activity.dataBinding.tvFullTextCompare.performClick();
        // Only the switch itself: the full text sizes itself over the following frames.
        activity.getSupportFragmentManager().executePendingTransactions();

        assertFalse(activity.dataBinding.tvSegmentCompare.isSelected());
        assertTrue(shown() instanceof OcrFullTextFragment);
        // The default passed here is true, so a false result means the switch wrote the
        // preference.
        assertFalse(SpUtils.getValue("ocr_text_select_segment", true));
    }

    /**
     * Returns the first fragment in the manager that is not hidden, or null if every one is hidden
     * or there are none.
     */
    private Fragment shown() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f;
        }
        return null;
    }
}
