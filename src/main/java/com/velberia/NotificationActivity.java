package com.velberia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened from the "notification bar word lookup" notification: shows the floating search window
 * and closes itself.
 */
public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The floating window gets its own task, so finishing this activity at once leaves nothing
        // of it on screen.
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, FloatSearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
