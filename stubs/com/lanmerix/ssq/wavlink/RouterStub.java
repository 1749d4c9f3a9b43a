package com.lanmerix.ssq.wavlink;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the router, a device that is not rebuilt here: one small HTTP server on port 80
 * of a bind address that is a setting (127.0.0.1 in every run and test). Each reply is computed
 * from the settings below and from the request:
 * GET /803F5D.txt, GET /{DETAIL_PAGE} and GET /cgi-bin/applogin.cgi.
 */
public class RouterStub {

    public static final String DETAIL_PAGE = "status.txt";

    public String ssid = "Home-AP";
    public String password = "admin";
    public String mac = "80:3F:5D:00:00:01";
    /** Firmware version; null for an old firmware that serves only the three page names. */
    public String version = "2.1";
    public boolean initialised = true;

    private HttpServer server;

    public RouterStub start(String bindAddress) throws IOException {
        server = HttpServer.create(new InetSocketAddress(bindAddress, 80), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply = reply(exchange);
        byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String reply(HttpExchange exchange) {
        String address = exchange.getLocalAddress().getAddress().getHostAddress();
        String base = "http://" + address + "/";
        switch (exchange.getRequestURI().getPath()) {
            case "/803F5D.txt":
                String pages = DETAIL_PAGE + "\r\nlogin.html\r\nset_pwd.html";
                if (version == null) {
                    return pages;
                }
                return pages + "\r\nver=" + version + "\r\nhome=" + base + "home.html\r\nwizard=" + base + "wizard.html"
                        + "\r\nwifi=" + base + "wifi.html\r\nled=" + base + "led.html\r\nstatus=" + base + "status.html"
                        + "\r\nsetup=" + base + "setup.html";
            case "/" + DETAIL_PAGE:
                return "ssid=" + ssid + "\r\nver=" + version + "\r\nlogin=login.html\r\n" + address
                        + "\r\nport=" + exchange.getLocalAddress().getPort() + "\r\ninit=" + (initialised ? "10" : "00")
                        + "\r\nmac=" + mac + "\r\nrandom=" + new BigInteger(64, new SecureRandom()).toString(16);
            case "/cgi-bin/applogin.cgi":
                Map<String, String> query = new HashMap<>();
                for (String pair : exchange.getRequestURI().getQuery().split("&")) {
                    String[] keyValue = pair.split("=", 2);
                    query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
                }
                boolean ok = md5(password).equals(query.get("password"));
                return "ipaddr=" + query.get("ipaddr") + "\n" + (ok ? "1" : "0");
            default:
                return null;
        }
    }

    private static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
