package com.velberia;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.media.MediaBrowserService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evromex.media.core.audio.AudioService;
import com.velberia.util.SharedPreferencesHelper;
import com.velberia.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here: Robolectric creates the Application from the manifest, this starts an
 * activity (the launcher, or -Dactivity=class with -Dextras=key=value,...), runs the main looper,
 * follows the activities it starts, prints the visible screen's texts and writes a screenshot
 * (-Dscreenshot=path, default target/screenshot.png). -Dreturning=true starts as a returning user
 * whose consent is given (the start goes on to Main). Run: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // The app's crash handler would end the process when a background request fails here.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        bindAudioService();
        if (Boolean.getBoolean("returning")) {
            SharedPreferencesHelper.setBoolean(RuntimeEnvironment.getApplication(), "ciba_protocol_state", true);
            Utils.saveInteger(RuntimeEnvironment.getApplication(), "first_11", 2);
        }
        String name = System.getProperty("activity", "com.velberia.NewStartActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        String extras = System.getProperty("extras", "");
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Activity activity = start(intent);
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        for (int hops = 0; hops < 5; hops++) {
            Intent next = null;
            // The start ad's poller waits on its own thread in real time.
            for (int i = 0; i < 40 && next == null; i++) {
                Thread.sleep(250);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                next = application.getNextStartedActivity();
            }
            if (next == null) {
                Intent own = shadowOf(activity).getNextStartedActivity();
                next = own;
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("started " + next.getComponent().getClassName());
            activity = start(next);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen " + activity.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String path = System.getProperty("screenshot", "target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + path);
    }

    /**
     * The host binds no service by itself: the media browser of the audio bar gets the app's own
     * AudioService, as the system would give it.
     */
    static void bindAudioService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
                Robolectric.setupService(AudioService.class).onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE)));
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        return controller.get();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("text: " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
