package com.velberia.main_v11.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.sun.net.httpserver.HttpServer;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.mainpagev10.viewmodel.MainContentNormalViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The home pages' requests carry the signature made with the secret, never the secret itself. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeSignedRequestsTest {

    private final BlockingQueue<URI> requests = new LinkedBlockingQueue<>();
    private HttpServer server;

    @Before
    public void recordTheRequests() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // The proxy settings bring every request here, with its own host and path.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopRecording() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private Map<String, String> queryOf(String path) throws Exception {
        for (URI uri = requests.poll(10, TimeUnit.SECONDS); uri != null; uri = requests.poll(10, TimeUnit.SECONDS)) {
            if (path.equals(uri.getPath())) {
                Map<String, String> query = new HashMap<>();
                for (String pair : uri.getRawQuery().split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
                return query;
            }
        }
        throw new AssertionError("no request to " + path);
    }

    private static void assertSignedWithoutTheSecret(Map<String, String> query) {
        assertFalse(query.containsKey("secret"));
        assertFalse(query.containsKey("str"));
        assertNotNull(query.get("timestamp"));
        // The secret is null here, so the signed string is key, timestamp and "null".
        assertEquals(MD5Calculator.calculateMD5("1000001" + query.get("timestamp") + "null"), query.get("signature"));
    }

    @Test
    public void theHomeRequestsSendTheSignatureButNotTheSecret() throws Exception {
        // the home feed, as Main's home tab loads it
        new MainIndexViewModelV11().loadData(0, false, true, false, 1);
        assertSignedWithoutTheSecret(queryOf("/main/index/home/v11"));

        new SimpleTryMyViewModel().loadData(false);
        assertSignedWithoutTheSecret(queryOf("/simple/try/my"));

        new MainIndexSimpleViewModel().loadData(1, true);
        Map<String, String> home = queryOf("/main/index/home/v11");
        assertSignedWithoutTheSecret(home);
        assertEquals("1", home.get("concise"));

        new MainContentNormalViewModel(RuntimeEnvironment.getApplication()).loadData(false, 1, 0);
        Map<String, String> page = queryOf("/main/page/v10");
        assertSignedWithoutTheSecret(page);
        assertEquals("0", page.get("isRefresh"));
    }
}
