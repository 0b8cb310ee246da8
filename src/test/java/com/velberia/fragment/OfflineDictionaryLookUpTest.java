package com.velberia.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.activitys.TranslateActivity;
import com.velberia.ciba.base.utils.Const;
import com.velberia.file.SDFile;
import com.velberia.util.SharedPreferencesHelper;
import com.velberia.util.StoragePathManager;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The search screen without a network: a word of an installed offline dictionary shows its local entry. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OfflineDictionaryLookUpTest {

    @Test
    public void offlineAWordOfTheInstalledDictionaryShowsItsLocalEntry() throws Exception {
        // A failure on a worker thread is only printed; the final assertion decides the result.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
        // Answers are saved where the start screen puts them (this test starts past it), so none
        // saved by another run's online search stands in for the local entry.
        OkHttpUtils.getInstance().cachePath(Const.CET_CACHE);
        // What the offline dictionary page's download of the English-Chinese dictionary leaves: an
        // archive of the dictionary's files (here the bundled pack's) named after its url, then the
        // dictionaries reload.
        File dir = new File(StoragePathManager.getDictLoaction());
        dir.mkdirs();
        String name = SDFile.URL2FileName("http://downloads.example/dict/ecfull.dic");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, name)))) {
            // Relative to the module directory, which Gradle uses as the working directory for
            // unit tests. If the folder is missing, listFiles returns null and the loop throws
            // NullPointerException.
            for (File file : new File("src/main/assets/ec").listFiles()) {
                // A flat archive: each file sits at the top level under its own name.
                zip.putNextEntry(new ZipEntry(file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
            }
        }
        KApp.getApplication().ResInit();
        // The network is cut only after the dictionaries reload and before the screen is built, so
        // the search has nothing but the local entry.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditText input = activity.findViewById(R.id.si_search_text);
        input.setText("apple");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Eight passes of a 250 ms sleep plus a second of looper time: about 2 s of real waiting
        // for the local lookup.
        for (int i = 0; i < 8; i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        List<String> texts = new ArrayList<>();
        collect(activity.findViewById(R.id.translate_result_main_container), texts);
        // The phonetics come from the dictionary's entry (no answer can come from a server here).
        assertTrue(texts.toString(), texts.contains("apple") && texts.contains("/ ˈæpl /"));
    }

    /**
     * Gathers the texts of shown TextViews in layout order. Hidden text views are skipped, and a
     * TextView's own children are never walked.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
