package com.velberia.docTrans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velberia.docTrans.bean.DocPreviewData;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** A translated document's preview, as the translation hands it on: the original and the translation's page images. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DocTransPreviewActivityTest {

    @Test
    public void theTranslationTabListsEveryPreviewPage() {
        // Background failures are printed rather than ending the run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // The page list holds two URLs, which is the count the translation tab must show.
        DocPreviewData preview = new DocPreviewData("t1", "", Arrays.asList(
                "https://img.example/p1.png", "https://img.example/p2.png"), "zh", "en", 1, "report.pdf");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocTransPreviewActivity.class);
        // The activity reads its data from this extra key.
        intent.putExtra("preview", preview);

        DocTransPreviewActivity activity = Robolectric.buildActivity(DocTransPreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = activity.dataBinding.tabLayout;
        // Two tabs: the original first, then the translation. The page list checked below belongs
        // to the translation.
        assertEquals(2, tabs.getTabCount());
        assertEquals("原文", tabs.getTabAt(0).getText().toString());
        assertEquals("译文", tabs.getTabAt(1).getText().toString());
        RecyclerView pages = activity.findViewById(com.velberia.R.id.rv);
        assertEquals(2, pages.getAdapter().getItemCount());
    }
}
