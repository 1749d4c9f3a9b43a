/*
 * Runs Loginer against a router server on the gateway and checks which listener method fires and
 * what DeviceManager keeps. RxJava's computation scheduler is replaced by a TestScheduler, so
 * timed waits pass only when login() moves that clock forward. The right password must succeed and
 * store the router's MAC, after which no reload is needed. A wrong password must fail, and so must
 * the right one once the server is stopped. Switching to another SSID must make a reload needed
 * again.
 */
package com.lanmerix.ssq.wavlink.commonapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanmerix.ssq.wavlink.Phone;
import com.lanmerix.ssq.wavlink.RouterStub;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoginerTest {

    /**
     * A thread-safe list, because the listener may be called on a thread other than the one that
     * polls it.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    private final TestScheduler clock = new TestScheduler();

    private String login(String password) throws Exception {
        results.clear();
        new Loginer(RuntimeEnvironment.getApplication()).login(new Loginer.LoginConditionListener() {
            @Override
            public void success() {
                results.add("success");
            }

            @Override
            public void fail() {
                results.add("fail");
            }
        }, password);
        // Each idle step also lets the 27 seconds between two tries pass.
        assertTrue(Phone.idleUntil(30000, () -> {
            clock.advanceTimeBy(27, TimeUnit.SECONDS);
            return !results.isEmpty();
        }));
        // Only the first result counts; any later call is not checked.
        return results.get(0);
    }

    @Test
    public void searchesFirstThenTakesOnlyTheRoutersPassword() throws Exception {
        RouterStub router = new RouterStub().start("127.0.0.1");
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            Phone.wifi(router.ssid, "127.0.0.2", "127.0.0.1");
            Context context = RuntimeEnvironment.getApplication();
            assertTrue(DeviceManager.getInstance(context).isNeedReloadData());
            assertEquals("success", login(router.password));
            assertEquals(router.mac, DeviceManager.getInstance(context).getNewDevice().getMac());
            assertFalse(DeviceManager.getInstance(context).isNeedReloadData());
            assertEquals("fail", login("wrong"));
            // With the router gone, the tries run out and the login fails.
            router.stop();
            assertEquals("fail", login(router.password));
            // On another Wi-Fi the device is looked for again.
            Phone.wifi("Other-AP", "127.0.0.2", "127.0.0.1");
            assertTrue(DeviceManager.getInstance(context).isNeedReloadData());
        } finally {
            // Restores the real schedulers, so later tests in the same JVM do not run on the
            // frozen clock.
            RxJavaPlugins.reset();
            router.stop();
        }
    }
}
