package com.velberia.comui;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

/** A listening mp3 download that resumes from a partial file. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadDialogTest {

    @Test
    public void aServerThatIgnoresTheRangeStillGivesTheWholeFileOnce() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        byte[] body = new byte[1000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        // The server answers every request with the whole file, whatever Range asks for.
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
            File target = new File(app.getCacheDir(), "voa/1.mp3");
            target.getParentFile().mkdirs();
            // An earlier download stopped after 300 bytes.
            try (FileOutputStream partial = new FileOutputStream(target.getPath() + ".tm")) {
                partial.write(Arrays.copyOf(body, 300));
            }

            DownloadDialog dialog = new DownloadDialog(app,
                    "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/1.mp3",
                    target.getPath(), null, new CircleProgressBar(app));
            dialog.ShowDialog();
            dialog.startDownLoad();

            assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        } finally {
            server.stop(0);
        }
    }
}
