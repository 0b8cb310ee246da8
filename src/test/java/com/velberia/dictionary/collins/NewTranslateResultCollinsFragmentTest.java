package com.velberia.dictionary.collins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.activitys.TranslateActivity;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.util.NetCatch;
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

import standin.StandIn;

/** The Collins tab of a word's result page: the server's entries, and offline an earlier answer cached. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewTranslateResultCollinsFragmentTest {

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** The tab row holds flat copies of the tab ids; the live tab is the one with a listener. */
    private static View clickableTab(View v, int id) {
        if (v.getId() == id && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickableTab(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static NewTranslateResultCollinsFragment collins(TranslateActivity activity) {
        NewTranslateResultCollinsFragment collins = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof NewTranslateResultCollinsFragment) collins = (NewTranslateResultCollinsFragment) child;
            }
        }
        return collins;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void theCollinsTabListsTheServersEntries() throws Exception {
        StandIn.start();
        SharedPreferencesHelper.setBoolean(RuntimeEnvironment.getApplication(), "ciba_protocol_state", true);
        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        idle();
        EditText input = activity.findViewById(R.id.si_search_text);
        input.setText("apple");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View tab = null;
        for (int i = 0; i < 10 && tab == null; i++) {
            idle();
            tab = clickableTab(activity.getWindow().getDecorView(), R.id.rl_tab_collins);
        }
        assertNotNull(tab);
        tab.performClick();
        String def = "An apple is a round fruit with smooth red, yellow, or green skin and firm white flesh.";
        View page = null;
        for (int i = 0; i < 10 && (page == null || !shows(page, def)); i++) {
            idle();
            page = collins(activity) == null ? null : collins(activity).getView();
            if (page != null) {
                // The list makes its rows when it is laid out.
                page.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
                page.layout(0, 0, 540, 960);
            }
        }
        assertTrue(shows(page, def));
        assertTrue(shows(page, "I want an apple."));
    }

    @Test
    public void cachedCollinsAnswerIsListed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setBoolean(app, "ciba_protocol_state", true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        String word = "lexicography";
        // An earlier online look-up of the word left its answer in the request cache.
        File cache = new File(OkHttpUtils.getInstance().getCachePath(),
                MD5Calculator.calculateMD5(Const.SEARCH_NET_WORD_NEW_URL_V2 + word));
        cache.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write(("{\"message\":{\"baesInfo\":{\"word_name\":\"" + word + "\",\"translate_type\":1,"
                    + "\"symbols\":[{\"ph_en\":\"a\",\"ph_am\":\"b\",\"ph_other\":\"\","
                    + "\"parts\":[{\"part\":\"n.\",\"means\":[\"m\"]}]}]}}}").getBytes("UTF-8"));
        }
        // The Collins tab keeps its last answer for a word in the app's net cache.
        NetCatch.saveStringNoClear("0" + Const.CACHE_SPLIT_STRING + "{\"message\":{\"collins\":[{\"item\":\"1\",\"tran\":\"t\","
                + "\"entry\":[{\"posp\":\"N-UNCOUNT\",\"tran\":\"tr\",\"def\":\"the art of writing dictionaries\"}]}]}}",
                MD5Calculator.calculateMD5(word + "collins"));
        try {
            TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class).setup().get();
            idle();
            EditText input = activity.findViewById(R.id.si_search_text);
            input.setText(word);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            idle();

            View tab = clickableTab(activity.getWindow().getDecorView(), R.id.rl_tab_collins);
            assertNotNull(tab);
            tab.performClick();
            idle();

            NewTranslateResultCollinsFragment collins = collins(activity);
            assertNotNull(collins);
            RecyclerView list = collins.getView().findViewById(R.id.recycler_view);
            assertTrue(list.getAdapter().getItemCount() > 0);
        } finally {
            cache.delete();
            new File(Const.NET_DIRECTORY, MD5Calculator.calculateMD5(word + "collins")).delete();
        }
    }
}
