package com.velberia.activitys;

import com.velberia.DailyActivity;

/**
 * The daily sentence of the "date" passed in, opened from history, the lock screen and the main
 * cards; the daily views treat it as a main host page.
 */
public class DailyHaveReplyActivity extends DailyActivity {
}
