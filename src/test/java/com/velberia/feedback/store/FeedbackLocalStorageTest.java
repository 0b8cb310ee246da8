package com.velberia.feedback.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feedback search history: newest first, no repeats, at most ten, and clearable. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackLocalStorageTest {

    @Test
    public void aRepeatedSearchMovesToTheFront() {
        // The store keeps its entries between tests, so each test starts from an empty history.
        FeedbackLocalStorage.clear();
        FeedbackLocalStorage.saveSearchHistory("login");
        FeedbackLocalStorage.saveSearchHistory("vip");
        // An empty query is not kept: the expected list has only two entries.
        FeedbackLocalStorage.saveSearchHistory("");
        FeedbackLocalStorage.saveSearchHistory("login");

        assertEquals(Arrays.asList("login", "vip"), FeedbackLocalStorage.getSearchHistory());
    }

    @Test
    public void onlyTheTenNewestAreKeptUntilCleared() {
        FeedbackLocalStorage.clear();
        for (int i = 1; i <= 12; i++) {
            FeedbackLocalStorage.saveSearchHistory("q" + i);
        }

        List<String> history = FeedbackLocalStorage.getSearchHistory();
        assertEquals(10, history.size());
        assertEquals("q12", history.get(0));
        // Twelve saves keep the ten newest, q12 down to q3, so q1 and q2 are dropped.
        assertEquals("q3", history.get(9));

        FeedbackLocalStorage.clear();
        assertTrue(FeedbackLocalStorage.getSearchHistory().isEmpty());
    }
}
