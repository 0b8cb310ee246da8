package com.velberia.millionplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.imageloader.CacheConfig;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** A received red packet opens its page, listing what the other challengers got, one row each. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RedEnvelopesActivityTest {

    @Test
    public void othersAreListedOneRowEach() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // The app's image loader is set up at start, as StartActivity does.
        ImageLoader.init(RuntimeEnvironment.getApplication(), new CacheConfig().setDefaultResId(R.drawable.item_bg)
                .setMemoryCachelimit(Runtime.getRuntime().maxMemory() / 8).setFileCachePath(Const.LOGO_DIRECTORY).setMemoryFileLimit(40));
        // As ReceiveRedPacketsDialog starts it with the server's message.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedEnvelopesActivity.class)
                .putExtra("messageData", "{\"bonus\":150,\"extraBonus\":0,\"successCount\":\"3\","
                        + "\"others\":[{\"bonus\":120,\"nickName\":\"Lena\"},{\"bonus\":90,\"nickName\":\"Tom\"}]}")
                .putExtra("contentid", "77").putExtra("donecount", "3").putExtra("from", "camp");
        Activity activity = Robolectric.buildActivity(RedEnvelopesActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        LinearLayout others = activity.findViewById(R.id.detailList);
        assertEquals(View.VISIBLE, others.getVisibility());
        assertEquals(2, others.getChildCount());
        // Rows follow the order of others, so index 1 is Tom.
        View row = others.getChildAt(1);
        assertEquals("Tom", ((TextView) row.findViewById(R.id.itemName)).getText().toString());
        // A row is one person, not a copy of the packet page.
        assertNull(row.findViewById(R.id.moneyText));
        assertNull(row.findViewById(R.id.detailList));
    }
}
