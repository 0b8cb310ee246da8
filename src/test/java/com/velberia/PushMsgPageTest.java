package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.data.PushMsgBean;
import com.velberia.sqlite.DBManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The stored push messages: listed newest first, a tap marks one read and opens its page. */
@RunWith(RobolectricTestRunner.class)
public class PushMsgPageTest {

    @Test
    public void aStoredMessageIsListedAndATapMarksItReadAndOpensItsPage() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // open() returns the same DBManage, so it can be chained.
        DBManage db = DBManage.getInstance(RuntimeEnvironment.getApplication()).open();
        // Rows are written straight into the push_msg table, each unread.
        SQLiteDatabase sqlite = com.velberia.ciba.base.database.DBManageHelper
                .getInstance(RuntimeEnvironment.getApplication()).getSQLiteDatabase();
        sqlite.insert("push_msg", null, message("https://pages.example/older", 1000L));
        // The newer message has the later time, 2000 against 1000.
        sqlite.insert("push_msg", null, message("https://pages.example/newer", 2000L));
        // Both rows start unread.
        assertEquals(2, db.getUnReadPushMsgCount());

        PushMsgPage page = Robolectric.buildActivity(PushMsgPage.class,
                new Intent(RuntimeEnvironment.getApplication(), PushMsgPage.class)).setup().get();

        ListView list = page.findViewById(R.id.lvList);
        assertEquals(View.GONE, page.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // A null convertView builds a fresh row; the row is a TextView showing _value.
        View first = list.getAdapter().getView(0, null, list);
        // Newest first, so position 0 is the row with time 2000.
        assertEquals("https://pages.example/newer", ((TextView) first).getText().toString());

        // Taps position 0 with id 0.
        list.performItemClick(first, 0, 0);

        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(V6WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://pages.example/newer", opened.getStringExtra("url"));
        // Only the tapped message is marked read, so the unread count drops from 2 to 1.
        assertEquals(1, db.getUnReadPushMsgCount());
        List<PushMsgBean> stored = db.getPushMsgInfos();
        // Stored rows also come back newest first, so index 0 is the tapped message.
        assertEquals(1, stored.get(0).getIread());
        assertEquals(0, stored.get(1).getIread());
    }

    /**
     * A push_msg row with a fixed title, marked unread, at the given time.
     */
    private static ContentValues message(String value, long time) {
        ContentValues values = new ContentValues();
        values.put("_title", "t");
        values.put("_value", value);
        values.put("_iread", 0);
        values.put("_time", time);
        return values;
    }
}
