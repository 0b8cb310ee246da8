package com.velberia.cet.v10.listening.datasource;

import static org.junit.Assert.assertEquals;

import com.velberia.bean.VoalistItembean;
import com.velberia.sqlite.DBManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Next and previous on a local list step through the list the item came from. */
@RunWith(RobolectricTestRunner.class)
public class ListeningLocalDataLoaderTest {

    @Test
    public void nextOnAHistoryItemPlaysTheOtherHistoryItem() {
        DBManage db = DBManage.getInstance(RuntimeEnvironment.getApplication()).open();
        db.clearAllUserPlayHistory();
        db.addOrUpdatePlayHistory(901, "{\"id\":\"901\",\"mediaType\":\"1\"}", 3, "t");
        db.addOrUpdatePlayHistory(902, "{\"id\":\"902\",\"mediaType\":\"1\"}", 3, "t");
        VoalistItembean current = new VoalistItembean("{\"id\":\"902\",\"mediaType\":\"1\"}");
        current.mFromTypeString = "history";

        VoalistItembean next = new ListeningLocalDataLoader(RuntimeEnvironment.getApplication()).onNext(current);

        assertEquals("901", next.getId());
        assertEquals("history", next.mFromTypeString);
    }
}
