package com.velberia.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.feedback.VIPFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The feedback chat opened from a push message: the editor's greeting is the first row of the chat list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedBackCibaAdapterTest {

    @Test
    public void chatOpensWithTheEditorsGreeting() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, VIPFeedbackActivity.class);
        intent.putExtra("custom_content", "sorry, from a push message");
        // Passed as an int extra, not a String like "type".
        intent.putExtra("feedback_gid", 10);
        intent.putExtra("type", "2");
        VIPFeedbackActivity activity = Robolectric.buildActivity(VIPFeedbackActivity.class, intent).setup().get();
        // Runs the posted tasks that fill the chat list.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.feedback_fragment_list);
        // At least one row, because further rows may follow the greeting.
        assertTrue(list.getAdapter().getCount() >= 1);
        // A null convertView makes the adapter inflate a fresh row for position 0.
        TextView greeting = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_feedback);
        assertEquals(app.getString(R.string.defalt_manager_message), greeting.getText().toString());
    }
}
