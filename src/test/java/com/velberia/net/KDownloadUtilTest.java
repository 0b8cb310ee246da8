package com.velberia.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/** Queued downloads into a folder, with or without the progress dialog. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class KDownloadUtilTest {

    @Test
    public void withoutTheDialogAnUncachedFileIsStillDownloadedAndReported() throws Exception {
        byte[] body = "exam audio".getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            File dir = new File(app.getCacheDir(), "exam");
            dir.mkdirs();
            String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/1.mp3";
            final HashMap<String, String>[] finished = new HashMap[1];

            new KDownloadUtil().downloads(app, new ArrayList<>(Collections.singletonList("Part 1")),
                    new ArrayList<>(Collections.singletonList(url)), dir.getPath(), false, map -> finished[0] = map);
            for (int i = 0; i < 100 && finished[0] == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertNotNull(finished[0]);
            assertArrayEquals(body, Files.readAllBytes(new File(finished[0].get(url)).toPath()));
        } finally {
            server.stop(0);
        }
    }
}
