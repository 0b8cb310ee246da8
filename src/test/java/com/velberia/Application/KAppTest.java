package com.velberia.Application;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the host creates the manifest's Application, and the app finds itself through it. */
@RunWith(RobolectricTestRunner.class)
public class KAppTest {

    @Test
    public void theManifestApplicationStartsAndIsTheAppsContext() {
        // The check is for the same instance, not an equal one: getApplication must return the
        // object the host created.
        assertSame(RuntimeEnvironment.getApplication(), KApp.getApplication());
    }
}
