package com.gardanex.ocrtranslate;

import android.app.Activity;
import android.content.Intent;

/**
 * Entry into camera text recognition.
 */
public class Utils {
    /**
     * Named by string, so the activity is resolved at run time; if it is absent, startActivity
     * throws ActivityNotFoundException.
     */
    private static final String CAMERA_ACTIVITY = "com.velberia.ciba.ocr.CameraJumpActivity";

    /**
     * Opens the camera screen as if from the home page.
     */
    public static void goToOcr(Activity activity, boolean autoTake) {
        goToOcr(activity, "home_feed");
    }

    /**
     * Opens the camera screen; [from] names the entry for its statistics.
     */
    public static void goToOcr(Activity activity, String from) {
        // A null activity opens nothing.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, CAMERA_ACTIVITY);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }
}
