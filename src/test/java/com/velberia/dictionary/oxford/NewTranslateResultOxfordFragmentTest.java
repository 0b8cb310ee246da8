package com.velberia.dictionary.oxford;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velberia.R;
import com.velberia.activitys.TranslateActivity;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.util.SharedPreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The Oxford tab of a word's result page, opened offline with no Oxford data on the device. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewTranslateResultOxfordFragmentTest {

    /**
     * Four rounds, each sleeping 100 ms and then running one second of looper time.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** The tab row holds flat copies of the tab ids; the live tab is the one with a listener. */
    private static View clickableTab(View v, int id) {
        // Only a view with both the id and a click listener counts. The search is depth-first and
        // the first match wins.
        if (v.getId() == id && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickableTab(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void offlineOxfordTabAsksToConnect() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the tab has no way to fetch Oxford data, which is the case under
        // test.
        shadowOf(cm).setActiveNetworkInfo(null);
        String word = "lexicographer";
        // An earlier online look-up of the word left its answer in the request cache.
        File cache = new File(OkHttpUtils.getInstance().getCachePath(),
                MD5Calculator.calculateMD5(Const.SEARCH_NET_WORD_NEW_URL_V2 + word));
        // A fresh run may lack the cache directory, and FileOutputStream cannot create a file
        // without its parent.
        cache.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cache)) {
            // A minimal word answer, so the result page and its tab row can open offline.
            out.write(("{\"message\":{\"baesInfo\":{\"word_name\":\"" + word + "\",\"translate_type\":1,"
                    + "\"symbols\":[{\"ph_en\":\"a\",\"ph_am\":\"b\",\"ph_other\":\"\","
                    + "\"parts\":[{\"part\":\"n.\",\"means\":[\"m\"]}]}]}}}").getBytes("UTF-8"));
        }
        try {
            TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class).setup().get();
            idle();
            EditText input = activity.findViewById(R.id.si_search_text);
            input.setText(word);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            idle();

            View tab = clickableTab(activity.getWindow().getDecorView(), R.id.rl_tab_oxford);
            assertNotNull(tab);
            tab.performClick();
            idle();

            Fragment oxford = null;
            // Looks one level down, among each top-level fragment's children. If several match,
            // the last match wins.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof NewTranslateResultOxfordFragment) oxford = child;
                }
            }
            assertNotNull(oxford);
            TextView alert = oxford.getView().findViewById(R.id.alert_network_tv);
            // The check compares with the string resource rather than a literal, so it follows
            // whatever text the resource holds.
            assertEquals(app.getString(R.string.alert_network_checksetting_text), alert.getText().toString());
        } finally {
            // Only the request cache was written here, so only it is removed, even if an assertion
            // failed.
            cache.delete();
        }
    }
}
