package com.jalrevo;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowManagerTest {

    /** A window manager that refuses the float view, as one does while the activity's token is null. */
    public static class UnattachedActivity extends Activity {
        @Override
        public Context getApplicationContext() {
            return new ContextWrapper(super.getApplicationContext()) {
                @Override
                public Object getSystemService(String name) {
                    Object service = super.getSystemService(name);
                    if (!Context.WINDOW_SERVICE.equals(name)) {
                        return service;
                    }
                    return Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                            new Class<?>[]{WindowManager.class}, (proxy, method, args) -> {
                                if (method.getName().equals("addView")) {
                                    throw new WindowManager.BadTokenException("token null is not valid");
                                }
                                try {
                                    return method.invoke(service, args);
                                } catch (InvocationTargetException e) {
                                    throw e.getCause();
                                }
                            });
                }
            };
        }
    }

    @Test
    public void aRefusedWindowCanBeShownAgainAndIsNotRemoved() {
        Activity activity = Robolectric.buildActivity(UnattachedActivity.class).create().get();
        FloatWindowManager manager = FloatWindowManager.getInstance();

        for (int i = 0; i < 2; i++) {
            try {
                manager.showWindow(activity);
                fail("showWindow should have tried to add the view again");
            } catch (WindowManager.BadTokenException expected) {
            }
        }
        // Nothing was added, so there is nothing to remove.
        manager.dismissWindow();
    }
}
