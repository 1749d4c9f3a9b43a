/*
 * Checks that the HTTP client built by RetrofitWrapper sends a request a second time after one 401
 * reply. A local server on port 80 counts every request, answering 401 to the first and 200 to
 * each later one. getData must return the body unchanged, CRLFs included, and the server must have
 * seen exactly two requests.
 */
package com.lanmerix.ssq.wavlink.common.http;

import static org.junit.Assert.assertEquals;

import com.lanmerix.ssq.wavlink.common.http.api.RouteAPi;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LoggingInterceptorTest {

    @Test
    public void sendsAgainOnceOn401() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            byte[] body = "a\r\nb\r\nc".getBytes();
            exchange.sendResponseHeaders(requests.incrementAndGet() == 1 ? 401 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            RouteAPi api = new RetrofitWrapper(RuntimeEnvironment.getApplication(), "http://127.0.0.1/").create(RouteAPi.class);
            assertEquals("a\r\nb\r\nc", api.getData().blockingFirst().string());
            assertEquals(2, requests.get());
        } finally {
            // stop(0) closes the server at once, so a later test can bind port 80 again.
            server.stop(0);
        }
    }
}
