package com.velberia.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.velberia.R;
import com.velberia.ciba.base.utils.MD5Calculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A new password is sent as a POST, its hash in the form body and not in the url, and the screen closes on success. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Test
    public void theNewPasswordGoesInThePostBodyNotTheUrl() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // Each request as "METHOD query body"; the account server answers success.
        List<String> requests = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] out = "{\"error_code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.et_password)).setText("abcd1234");
            ((EditText) activity.findViewById(R.id.et_password_confirm)).setText("abcd1234");
            activity.findViewById(R.id.btn_submit).performClick();
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(activity.isFinishing());

            String request = "";
            for (String r : requests) {
                if (r.contains("m=setuserpwd")) {
                    request = r;
                }
            }
            String[] parts = request.split(" ", 3);
            assertEquals(request, "POST", parts[0]);
            assertTrue(request, !parts[1].contains("password"));
            assertEquals("password=" + MD5Calculator.calculateMD5("abcd1234"), parts[2]);
        } finally {
            server.stop(0);
        }
    }
}
