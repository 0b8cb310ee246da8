package com.velberia.ciba.ocr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.ocr.data.TranslateDetailBinderData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The paragraph-by-paragraph translation of a scanned text: one row per paragraph, read aloud where a voice exists. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TranslateDetailActivityTest {

    @Test
    public void eachParagraphShowsItsTranslationAndVoicelessLanguagesHaveNoReadButton() {
        String paragraphs = "[{\"original_text\":\"Привет, мир\",\"text\":\"你好，世界。\"},"
                + "{\"original_text\":\"Доброе утро\",\"text\":\"早上好。\"}]";
        // Two Russian paragraphs with Chinese translations, so the source side is the one without
        // a voice.
        TranslateDetailBinderData data = new TranslateDetailBinderData(paragraphs, "ru", "zh", "scan", null, 0, null);
        Bundle bundle = new Bundle();
        // The data travels as a binder inside a Bundle, under the key data in both the bundle and
        // the intent.
        bundle.putBinder("data", data);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslateDetailActivity.class);
        intent.putExtra("data", bundle);

        TranslateDetailActivity activity = Robolectric.buildActivity(TranslateDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // getChildAt(0) finds a row only because setup() and idle() laid the list out. That row is
        // the first paragraph.
        View first = list.getChildAt(0);
        assertEquals("Привет, мир", ((TextView) first.findViewById(R.id.tvOriText)).getText().toString());
        assertEquals("你好，世界。", ((TextView) first.findViewById(R.id.tvTranslateText)).getText().toString());
        // The original's read button is INVISIBLE, not GONE, so the row keeps its layout. The
        // Chinese side keeps its button.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.btnOriSpeak).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.btnTranslateSpeak).getVisibility());
    }
}
