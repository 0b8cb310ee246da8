package com.velberia;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.service.media.MediaBrowserService;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.evromex.media.core.audio.AudioService;
import com.velberia.player.CommonMusicService;
import com.velberia.player.KMediaPlayerRadioService;
import com.velberia.util.SharedPreferencesHelper;
import com.velberia.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here: Robolectric creates the Application from the manifest, this starts an
 * activity (the launcher, or -Dactivity=class with -Dextras=key=value,...), runs the main looper,
 * follows the activities it starts, prints the visible screen's texts and writes a screenshot
 * (-Dscreenshot=path, default target/screenshot.png). -Dreturning=true starts as a returning user
 * whose consent is given (the start goes on to Main). -Dsteps=... runs a user's steps after the
 * start (see step). The servers' stand-in is started first. Run: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class Launcher {

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private RemoteViews widget;

    @Test
    public void launch() throws Exception {
        // The app's crash handler would end the process when a background request fails here.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        StandIn.start();
        // the device is on Wi-Fi
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        bindAudioService();
        // Robolectric's native graphics keeps the JNI environment of the thread that first decodes a
        // file; the app's image loader decodes on its worker thread, so the main thread decodes first.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "first.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapFactory.decodeFile(png.getPath());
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
        start(intent);
        // The start ad's poller waits on its own thread in real time.
        follow(40, Duration.ofSeconds(1));
        int toasts = ShadowToast.shownToastCount();
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                System.out.println("step " + step.trim());
                step(step.trim());
                follow(12, Duration.ofMillis(250));
            }
        }
        Activity activity = screens.peek().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("screen " + activity.getClass().getName());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows()) {
            printTexts(window);
            canvas.save();
            if (window != root) {
                // dialogs and pop-ups over the screen, where their window stands
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
                int vertical = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                canvas.translate(vertical == Gravity.TOP ? params.x : (root.getWidth() - window.getWidth()) / 2f,
                        vertical == Gravity.TOP ? params.y : vertical == Gravity.BOTTOM
                                ? root.getHeight() - window.getHeight() : (root.getHeight() - window.getHeight()) / 2f);
            }
            window.draw(canvas);
            canvas.restore();
        }
        if (widget != null) {
            // the widget on the home screen, in a cell as wide as the screen and a quarter as high
            View shown = widget.apply(activity.getApplication(), new FrameLayout(activity.getApplication()));
            shown.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight() / 4, View.MeasureSpec.EXACTLY));
            shown.layout(0, 0, shown.getMeasuredWidth(), shown.getMeasuredHeight());
            printTexts(shown);
            canvas.drawColor(0xFFCFD8DC);
            canvas.save();
            canvas.translate(0, root.getHeight() / 4f);
            shown.draw(canvas);
            canvas.restore();
        }
        if (ShadowToast.shownToastCount() > toasts) {
            // the host draws no toast window: the last toast is drawn low on the screen, as shown
            String toast = String.valueOf(ShadowToast.getTextOfLatestToast());
            System.out.println("toast: " + toast);
            TextView text = new TextView(activity);
            text.setText(toast);
            text.setTextColor(Color.WHITE);
            text.setBackgroundColor(0xDD333333);
            text.setPadding(24, 12, 24, 12);
            text.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());
            canvas.translate((root.getWidth() - text.getWidth()) / 2f, root.getHeight() * 0.8f - text.getHeight() / 2f);
            text.draw(canvas);
        }
        String path = System.getProperty("screenshot", "target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + path);
    }

    /**
     * Runs the main looper and starts each activity the app starts (up to five in a row, waiting
     * up to waits quarter seconds for each, the main looper's clock moving on by tick each
     * time); activities that finished are closed and the one below comes back, with their result.
     */
    private void follow(int waits, Duration tick) throws Exception {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        for (int hops = 0; hops < 5; hops++) {
            Intent next = null;
            for (int i = 0; i < waits && next == null; i++) {
                Thread.sleep(250);
                shadowOf(Looper.getMainLooper()).idleFor(tick);
                drawFrame();
                next = application.getNextStartedActivity();
            }
            closeFinished();
            startServices();
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("started " + next.getComponent().getClassName());
            start(next);
        }
        closeFinished();
    }

    /**
     * Draws the shown windows onto a canvas that is then dropped, as a device draws a frame on
     * each tick: a pager's scroll and other animations move on only while the views are drawn.
     */
    private void drawFrame() {
        View root = screens.peek().get().getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888));
        for (View window : windows()) {
            window.draw(canvas);
        }
    }

    /**
     * Creates and starts each of the app's services that the app started, and destroys each one
     * it stopped, as the system would.
     */
    private static void startServices() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent stopped = application.getNextStoppedService(); stopped != null;
                stopped = application.getNextStoppedService()) {
            ServiceController<? extends Service> running = services.remove(stopped.getComponent().getClassName());
            if (running != null) {
                System.out.println("stopped service " + stopped.getComponent().getClassName());
                running.destroy();
            }
        }
        for (Intent service = application.getNextStartedService(); service != null;
                service = application.getNextStartedService()) {
            try {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                System.out.println("started service " + type.getName());
                services.put(type.getName(), Robolectric.buildService(type, service).create().startCommand(0, 1));
            } catch (Exception | LinkageError e) {
                System.out.println("service " + service + " stopped: " + e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void closeFinished() {
        ActivityController<? extends Activity> top = screens.peek();
        if (!top.get().isFinishing()) {
            return;
        }
        // the finished ones close; the first one below that is still open comes back
        while (screens.size() > 1 && screens.peek().get().isFinishing()) {
            ActivityController<? extends Activity> done = screens.pop();
            done.pause().stop().destroy();
        }
        ActivityController<? extends Activity> below = screens.peek();
        if (below != top && !below.get().isFinishing()) {
            try {
                shadowOf(below.get()).receiveResult(top.get().getIntent(), shadowOf(top.get()).getResultCode(),
                        shadowOf(top.get()).getResultIntent());
            } catch (RuntimeException notForResult) {
                // it was not started for a result
            }
            below.restart().resume();
            System.out.println("back to " + below.get().getClass().getName());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * One step: tap:NAME, type:NAME=TEXT, search:NAME, swipe:NAME=left|right|up|down, back, wait:N,
     * broadcast:ACTION (the system's broadcast, e.g. the screen turning off), allow (the user
     * grants the permissions the screen asked for last), widget:CLASS (the widget's update).
     */
    private void step(String step) throws Exception {
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        int eq = arg.indexOf('=');
        String name = eq < 0 ? arg : arg.substring(0, eq);
        String value = eq < 0 ? "" : arg.substring(eq + 1);
        switch (verb) {
            case "back":
                List<View> windows = windows();
                View top = windows.get(windows.size() - 1);
                if (top == screens.peek().get().getWindow().getDecorView()) {
                    screens.peek().get().onBackPressed();
                } else {
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                return;
            case "broadcast":
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(arg.trim()));
                return;
            case "allow":
                Activity activity = screens.peek().get();
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                if (request == null) {
                    System.out.println("step allow: no permission asked for");
                    return;
                }
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                return;
            case "widget":
                // the home screen's widget host asks the provider to update its widget
                AppWidgetProvider provider = Class.forName(arg.trim()).asSubclass(AppWidgetProvider.class)
                        .getDeclaredConstructor().newInstance();
                provider.onUpdate(RuntimeEnvironment.getApplication(), widgetHost(), new int[] {1});
                return;
            case "wait":
                for (int i = 0; i < Integer.parseInt(arg.trim()) * 4; i++) {
                    Thread.sleep(250);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                    drawFrame();
                }
                return;
            default:
        }
        View view = find(name);
        if (view == null) {
            System.out.println("step " + step + ": no visible view named " + name);
            return;
        }
        switch (verb) {
            case "tap":
                tap(view);
                break;
            case "type":
                view.requestFocus();
                ((TextView) view).setText(value);
                if (view instanceof EditText) {
                    ((EditText) view).setSelection(value.length());
                }
                break;
            case "search":
                ((TextView) view).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                break;
            case "swipe":
                swipe(view, value);
                break;
            default:
                System.out.println("step " + step + ": unknown");
        }
    }

    /** Clicks the view, or the row or clickable view that holds it; else touches it. */
    private static void tap(View view) {
        for (View v = view; ; v = (View) v.getParent()) {
            if (v.hasOnClickListeners() || v.isClickable()) {
                System.out.println("clicked " + v.getClass().getName());
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (!(v.getParent() instanceof View)) {
                break;
            }
        }
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger's drag across the view, sent through its window as the screen sends touches. */
    private static void swipe(View view, String direction) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float fromX = at[0] + view.getWidth() / 2f;
        float fromY = at[1] + view.getHeight() / 2f;
        float toX = fromX;
        float toY = fromY;
        float dx = view.getWidth() * 0.35f;
        float dy = view.getHeight() * 0.35f;
        switch (direction) {
            case "left": fromX += dx; toX -= dx; break;
            case "right": fromX -= dx; toX += dx; break;
            case "up": fromY += dy; toY -= dy; break;
            default: fromY -= dy; toY += dy;
        }
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 30, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 330, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** The top screen's window and the dialogs and pop-ups over it, bottom first. */
    private List<View> windows() {
        Activity activity = screens.peek().get();
        View decor = activity.getWindow().getDecorView();
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        List<View> shown = new ArrayList<>();
        shown.add(decor);
        for (int i = 0; i < all.size(); i++) {
            View window = all.get(i);
            if (window != decor && window.isShown() && (i > all.indexOf(decor) || owner(window) == activity)) {
                shown.add(window);
            }
        }
        return shown;
    }

    private static Context owner(View window) {
        Context context = window.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /**
     * The visible view whose id name or text is name, topmost window first, on screen as a finger
     * finds it (not a pager's other page); "OUTER/NAME" looks inside the view named OUTER.
     */
    private View find(String name) {
        List<View> windows = windows();
        String[] path = name.split("/");
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = windows.get(i);
            for (int j = 0; j < path.length && found != null; j++) {
                found = find(found, path[j]);
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View find(View view, String name) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        String id = null;
        try {
            id = view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException generated) {
            // an id made at run time
        }
        if ((name.equals(id) || view instanceof TextView && name.equals(String.valueOf(((TextView) view).getText()).trim()))
                && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The host binds no service by itself: the media browser of the audio bar gets the app's own
     * AudioService, and the listening player its radio service and the paper its music service, as
     * the system would give them.
     */
    static void bindAudioService() {
        bind(new Intent(MediaBrowserService.SERVICE_INTERFACE), AudioService.class);
        bind(new Intent(), KMediaPlayerRadioService.class);
        bind(new Intent(), CommonMusicService.class);
    }

    private static void bind(Intent intent, Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent.setComponent(name), name,
                Robolectric.setupService(type).onBind(intent));
    }

    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!screens.isEmpty() && !screens.peek().get().isFinishing()) {
            screens.peek().pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        screens.push(controller);
        controller.setup();
        giveSurfaces(controller.get().getWindow().getDecorView());
    }

    /** The home screen's widget host: it keeps the views a provider last sent, to show them. */
    private AppWidgetManager widgetHost() {
        return new AppWidgetManager(RuntimeEnvironment.getApplication(), null) {
            @Override
            public void updateAppWidget(ComponentName provider, RemoteViews views) {
                widget = views;
            }

            @Override
            public void updateAppWidget(int appWidgetId, RemoteViews views) {
                widget = views;
            }
        };
    }

    /** A texture view gets the surface that a hardware renderer would give it once it is laid out. */
    private static void giveSurfaces(View view) {
        if (view instanceof TextureView && !((TextureView) view).isAvailable()) {
            ((TextureView) view).setSurfaceTexture(new SurfaceTexture(false));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                giveSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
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
