package com.velberia.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.velberia.admob.AdmobBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** An app downloaded from the start screen's ad: once it is installed, its install is reported. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AdInstallReportTest {

    @Before
    public void setUp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
    }

    @Test
    public void installingTheAdvertisedAppCallsItsInstallTrackingLink() throws Exception {
        CountDownLatch reported = new CountDownLatch(1);
        String[] path = new String[1];
        // Port 0 lets the system choose a free port. The link below is built from the port
        // actually bound.
        HttpServer tracker = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        tracker.createContext("/", exchange -> {
            path[0] = exchange.getRequestURI().toString();
            // A length of -1 means the response has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            reported.countDown();
        });
        tracker.start();
        try {
            // As the start screen keeps the ad after downloading its app.
            AdmobBean ad = new AdmobBean();
            // The installed URL is a JSON array of links, not a single link.
            ad.setInstalledUrl("[\"http://localhost:" + tracker.getAddress().getPort() + "/installed?ad=7\"]");
            KApp app = KApp.getApplication();
            // The key includes the "package:" prefix, exactly matching the data Uri of the
            // broadcast below.
            app.openScreenApkDownloadPackageMap.put("package:com.example.advertised", ad);

            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.advertised")));
            // With a paused looper, the receiver runs only once the main looper is idled.
            shadowOf(Looper.getMainLooper()).idle();

            // The request may reach the server on another thread, so the latch waits up to five
            // seconds for it.
            assertTrue(reported.await(5, TimeUnit.SECONDS));
            assertEquals("/installed?ad=7", path[0]);
            // The entry is removed once its install has been reported.
            assertTrue(app.openScreenApkDownloadPackageMap.isEmpty());
        } finally {
            // A delay of 0 stops the server at once, whether or not the assertions passed.
            tracker.stop(0);
        }
    }
}
