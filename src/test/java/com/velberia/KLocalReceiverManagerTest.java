package com.velberia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Below Android 13 a receiver registered here takes only senders holding the app's own permission; the app's broadcasts still reach it. */
@RunWith(RobolectricTestRunner.class)
public class KLocalReceiverManagerTest {

    @Test
    public void belowAndroid13TheReceiverNeedsTheAppsOwnPermission() {
        Application app = RuntimeEnvironment.getApplication();
        String permission = app.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
        List<String> received = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        };
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            KLocalReceiverManager.registerReceiver(app, receiver, new IntentFilter("buy_success"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        String required = null;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver == receiver) {
                required = wrapper.broadcastPermission;
            }
        }
        assertEquals(permission, required);

        // The app holds its own signature permission (granted at install), so its broadcasts arrive.
        shadowOf(app).grantPermissions(permission);
        KLocalReceiverManager.sendBroadcast(app, new Intent("buy_success"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[buy_success]", received.toString());
    }
}
