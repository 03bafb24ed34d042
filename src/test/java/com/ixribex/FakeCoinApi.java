/*
 * Answers the app's search, price, analytics and icon calls from a MockWebServer on a loopback
 * port picked at start, and 404 for anything else. The constructor publishes the base URL in
 * api.url and search.url for the app. Tests change price and priceChange between calls, drain
 * recorded calls with requests() and poll for results on other threads with await.
 */
package com.ixribex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The coin-price server's three calls and the coins' icon, answered on localhost; api.url and
 * search.url point the app at it.
 */
final class FakeCoinApi extends Dispatcher {
    final MockWebServer server = new MockWebServer();
    /** The price and change that the price call answers, as JSON values. */
    volatile String price = "43251.77";
    volatile String priceChange = "2.5";
    private final String url;
    /**
     * Read from the working directory when the object is built; a missing file throws IOException.
     */
    private final byte[] iconPng = Files.readAllBytes(Paths.get("stubs/coin-icon.png"));

    FakeCoinApi() throws IOException {
        server.setDispatcher(this);
        // Port 0 lets the system choose a free port, so every instance gets its own.
        server.start(InetAddress.getLoopbackAddress(), 0);
        url = "http://" + server.getHostName() + ":" + server.getPort();
        // Each new instance overwrites both properties, so the app always reaches the newest
        // server.
        System.setProperty("api.url", url);
        System.setProperty("search.url", url);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        String icon = url + "/icon.png";
        if (path.equals("/v0/search")) {
            // Headers held 500 ms so the loading state can be observed; Tether's icon is null.
            return new MockResponse().setBody("{\"coins\": ["
                    + "{\"name\": \"Bitcoin\", \"key\": \"bitcoin\", \"icon\": \"" + icon + "\", \"symbol\": \"BTC\"},"
                    + "{\"name\": \"Ethereum\", \"key\": \"ethereum\", \"icon\": \"" + icon + "\", \"symbol\": \"ETH\"},"
                    + "{\"name\": \"Tether\", \"key\": \"tether\", \"icon\": null, \"symbol\": \"USDT\"}]}")
                    .setHeadersDelay(500, TimeUnit.MILLISECONDS);
        }
        if (path.startsWith("/v0/widget/coin-price-charts?keys=")) {
            // Both values go in raw, so a quoted value becomes a JSON string. The requested key is
            // ignored, and Bitcoin is always the answer.
            return new MockResponse().setBody("{\"data\": [{\"name\": \"Bitcoin\", \"price\": " + price
                    + ", \"priceChange\": " + priceChange + ", \"icon\": \"" + icon + "\","
                    + " \"chart\": [{\"value\": 3}, {\"value\": 1}, {\"value\": 2}]}]}");
        }
        if (path.equals("/v0/widget/analytics")) {
            return new MockResponse();
        }
        if (path.equals("/icon.png")) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(iconPng));
        }
        return new MockResponse().setResponseCode(404);
    }

    /** The requests that have arrived so far, waiting a moment for late ones. */
    List<RecordedRequest> requests() throws InterruptedException {
        List<RecordedRequest> requests = new ArrayList<>();
        // takeRequest removes each request and returns null after 300 ms with none, so a call
        // takes at least 300 ms and can return an empty list.
        for (RecordedRequest request; (request = server.takeRequest(300, TimeUnit.MILLISECONDS)) != null; ) {
            requests.add(request);
        }
        return requests;
    }

    /** Runs the main looper until the condition holds, for the network threads to answer. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Idles the main looper before each check, every 20 ms for up to 10 s, so callbacks posted
        // by network threads run.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
        }
        fail("timed out waiting for " + what);
    }
}
