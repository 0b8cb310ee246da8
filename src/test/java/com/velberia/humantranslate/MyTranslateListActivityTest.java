package com.velberia.humantranslate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** "My orders" of the human translation page lists the orders; offline it shows its retry panel and no order rows. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyTranslateListActivityTest {

    /**
     * Counts the views with this id in the subtree, the view itself included.
     */
    private static int count(View view, int id) {
        int n = view.getId() == id ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += count(((ViewGroup) view).getChildAt(i), id);
        }
        return n;
    }

    @Test
    public void offlineOrdersShowRetryAndNoRows() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // As PersonalTranslateActivity's "my orders" button opens it.
        Activity activity = Robolectric.buildActivity(MyTranslateListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTranslateListActivity.class)).setup().get();
        // Gives the order request time to fail and the page time to show its retry panel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_novel_no_net).getVisibility());
        View page = activity.findViewById(android.R.id.content);
        // The page holds one order list and no order row of its own.
        assertEquals(1, count(page, R.id.my_translate_list_dplv));
        // user_area and item_title belong to order rows, so zero of each means no row was
        // inflated.
        assertEquals(0, count(page, R.id.user_area));
        assertEquals(0, count(page, R.id.item_title));
    }
}
