package com.lanmerix.ssq.wavlink.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanmerix.ssq.wavlink.Phone;
import com.lanmerix.ssq.wavlink.RouterStub;
import com.lanmerix.ssq.wavlink.commonapp.utils.CallCheckBack;
import com.lanmerix.ssq.wavlink.commonapp.utils.model.WifiDevice;
import com.lanmerix.ssq.wavlink.login.data.impl.DataSourceImpl;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class LoadDeviceTest {

    private final RouterStub router = new RouterStub();
    /**
     * Holds the device on success and false on failure, so one list records both the outcome and
     * how many callbacks came.
     */
    private final List<Object> results = new CopyOnWriteArrayList<>();
    private HttpServer notRouter;

    @After
    public void stopServers() {
        router.stop();
        if (notRouter != null) {
            notRouter.stop(0);
        }
    }

    /** A host on the gateway, 127.0.0.9, that answers 803F5D.txt with page and any other path with detail. */
    private void notRouter(String page, String detail) throws Exception {
        notRouter = HttpServer.create(new InetSocketAddress("127.0.0.9", 80), 0);
        notRouter.createContext("/", exchange -> {
            // Only the exact path /803F5D.txt gets page; any other path, including a detail page
            // named inside page, gets detail.
            byte[] body = (exchange.getRequestURI().getPath().equals("/803F5D.txt") ? page : detail).getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        notRouter.start();
    }

    private WifiDevice search() throws Exception {
        new DataSourceImpl(RuntimeEnvironment.getApplication()).loadData((device, ok) -> results.add(ok ? device : ok));
        assertTrue(Phone.idleUntil(30000, () -> !results.isEmpty()));
        // A null entry, which the success branch adds when it has no device, also gives null here.
        return results.get(0) instanceof WifiDevice ? (WifiDevice) results.get(0) : null;
    }

    @Test
    public void findsTheRouterAtTheGateway() throws Exception {
        router.start("127.0.0.1");
        Phone.wifi("Home-AP", "127.0.0.2", "127.0.0.1");
        WifiDevice device = search();
        assertEquals("Home-AP", device.wif_ssid);
        assertEquals("127.0.0.1", device.wifi_ip);
        assertEquals(router.mac, device.getMac());
        assertTrue(device.isInit());
        assertEquals("2.1", device.getVer());
        assertEquals("http://127.0.0.1/home.html", device.getHomeUrl());
    }

    @Test
    public void scansTheSubnetWhenTheGatewayIsNoRouter() throws Exception {
        // The gateway answers with one line: a failed probe, not a device.
        notRouter("OK", "OK");
        router.start("127.0.0.1");
        Phone.wifi("Home-AP", "127.0.0.2", "127.0.0.9");
        new LoadDevice(RuntimeEnvironment.getApplication()).StartCheck(new CallCheckBack() {
            @Override
            public void ShowStatus(boolean bSuccessful, WifiDevice d) {
                results.add(bSuccessful ? d.wifi_ip : "none");
            }

            @Override
            public void pushProcess(String str) {
                results.add(str);
            }
        });
        assertTrue(Phone.idleUntil(30000, () -> results.contains("dismissLoading")));
        // Gives any extra callback one second to arrive before the count is checked; the result of
        // this wait is ignored.
        Phone.idleUntil(1000, () -> results.size() > 3);
        assertEquals("showLoading", results.get(0));
        assertTrue(results.contains("127.0.0.1"));
        // Three entries in all: showLoading first, then the router's address and dismissLoading,
        // and nothing else, such as a second ShowStatus.
        assertEquals(3, results.size());
    }

    @Test
    public void reportsNoRouterWhenNoneAnswers() throws Exception {
        // Five lines are neither form: a failed probe, like the addresses that refuse.
        notRouter("a\r\nb\r\nc\r\nd\r\ne", "");
        Phone.wifi("Home-AP", "127.0.0.2", "127.0.0.9");
        assertNull(search());
        assertEquals(false, results.get(0));
        Phone.idleUntil(1000, () -> results.size() > 1);
        assertEquals(1, results.size());
    }

    @Test
    public void takesADetailPageOfUnderFourLinesAsNoDevice() throws Exception {
        // page names detail.txt first and has ten lines, in the long form the router serves. The
        // request for detail.txt then gets the two-line detail reply, short of the four lines the
        // test name requires.
        notRouter("detail.txt\r\nlogin.html\r\nset_pwd.html\r\nver=2\r\nhome=h\r\nwizard=w\r\nwifi=f\r\nled=l"
                + "\r\nstatus=s\r\nsetup=u", "ssid=Home-AP\r\nver=2");
        Phone.wifi("Home-AP", "127.0.0.2", "127.0.0.9");
        assertNull(search());
        Phone.idleUntil(1000, () -> results.size() > 1);
        // Found, with no device, as the old firmware's branch reports it.
        assertEquals(Collections.singletonList(null), results);
    }

    @Test
    public void parsesTheShortFormAndAnUninitialisedRouter() throws Exception {
        // A null version makes the router server list only the three page names, and initialised
        // false makes it send init=00.
        router.version = null;
        router.initialised = false;
        router.start("127.0.0.1");
        Phone.wifi("Home-AP", "127.0.0.2", "127.0.0.1");
        WifiDevice device = search();
        assertEquals(RouterStub.DETAIL_PAGE, device.getLiveSetting());
        assertNull(device.getVer());
        assertFalse(device.isInit());
        assertEquals(router.mac, device.getMac());
    }
}
