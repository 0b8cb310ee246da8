package com.velberia.ciba.ocr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.velberia.ciba.ocr.data.ImgTransContentVoList;
import com.velberia.ciba.ocr.data.TranslateDetailBinderData;
import com.velberia.ciba.ocr.data.TranslateListItemData;
import com.velberia.ciba.ocr.ocrText.OcrTextActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** A scan record from the history: its text details open the screen that fits the record's kind. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TranslateListDetailActivityTest {

    @Test
    public void anOlderRecordOpensTheParagraphListAndANewerOneTheRecognisedText() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // An older record has its paragraph JSON in content, both flags false, no result images
        // and an empty line list.
        TranslateListItemData older = new TranslateListItemData(1, "Scan", "en", "zh", "https://img.example/a.jpg",
                "[{\"original_text\":\"Hello\",\"text\":\"你好\"}]", false, false, "", "", Collections.emptyList());
        Intent next = openAndAskForDetails(older);
        assertEquals(TranslateDetailActivity.class.getName(), next.getComponent().getClassName());
        TranslateDetailBinderData data = (TranslateDetailBinderData) next.getBundleExtra("data").getBinder("data");
        // An older record opens the paragraph list with ocrNetType 0 and its content unchanged.
        assertEquals(0, data.getOcrNetType());
        assertEquals(older.getContent(), data.getContent());

        // A newer record has its second flag true, original and translated image urls, and one
        // recognised line with eight zero coordinates.
        TranslateListItemData newer = new TranslateListItemData(2, "Scan", "en", "zh", "", "", false, true,
                "https://img.example/b.jpg", "https://img.example/b-zh.jpg",
                Collections.singletonList(new ImgTransContentVoList("Hello", "你好", new int[8])));
        next = openAndAskForDetails(newer);
        // A newer record opens OcrTextActivity with ocrNetType 1, and its recognised lines are
        // carried along.
        assertEquals(OcrTextActivity.class.getName(), next.getComponent().getClassName());
        data = (TranslateDetailBinderData) next.getBundleExtra("data").getBinder("data");
        assertEquals(1, data.getOcrNetType());
        assertEquals("你好", data.getImgTransResultBean().getContentVoList().get(0).getTranslatedContent());
    }

    /**
     * The record is itself the binder, put in a Bundle under data as the detail screen reads it.
     */
    private static Intent openAndAskForDetails(TranslateListItemData record) {
        Bundle bundle = new Bundle();
        bundle.putBinder("data", record);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslateListDetailActivity.class);
        intent.putExtra("data", bundle);
        TranslateListDetailActivity activity =
                Robolectric.buildActivity(TranslateListDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The details button starts the next screen, which is returned without being launched.
        activity.dataBinding.btnTransDetail.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
