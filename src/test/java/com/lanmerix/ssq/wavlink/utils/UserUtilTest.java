/*
 * Checks that UserUtil keeps the remembered password under a key made of UserUtil.PWD and the
 * current device's MAC, not as plain text, and uses the SSID instead when the MAC is null. The
 * test changes the MAC on the same WifiDevice that DeviceManager holds, so UserUtil sees each
 * change without a new search. A second MAC must read back an empty password, which shows the
 * values are kept per device. clearUser must then empty both the password and the remember flag
 * for the first MAC.
 */
package com.lanmerix.ssq.wavlink.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanmerix.ssq.wavlink.Phone;
import com.lanmerix.ssq.wavlink.commonapp.utils.DeviceManager;
import com.lanmerix.ssq.wavlink.commonapp.utils.model.User;
import com.lanmerix.ssq.wavlink.commonapp.utils.model.WifiDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserUtilTest {

    @Test
    public void remembersThePasswordPerDevice() throws Exception {
        Phone.wifi("Home-AP", "127.0.0.2", "127.0.0.1");
        Context context = RuntimeEnvironment.getApplication();
        WifiDevice device = DeviceManager.getInstance(context).getNewDevice();
        UserUtil userUtil = new UserUtil(context);

        device.setMac("80:3F:5D:00:00:01");
        userUtil.saveUser("secret", true);
        User user = userUtil.readUser();
        assertEquals("secret", user.getPwd());
        assertTrue(user.isRember());
        String stored = context.getSharedPreferences(UserUtil.USER_INFO, Context.MODE_PRIVATE)
                .getString(UserUtil.PWD + "80:3F:5D:00:00:01", "");
        assertFalse(stored.isEmpty());
        assertNotEquals("secret", stored);

        device.setMac("80:3F:5D:00:00:02");
        assertEquals("", userUtil.readUser().getPwd());

        // Without a MAC the SSID keys the values.
        device.setMac(null);
        userUtil.saveUser("other", false);
        assertEquals("other", userUtil.readUser().getPwd());
        assertTrue(context.getSharedPreferences(UserUtil.USER_INFO, Context.MODE_PRIVATE).contains(UserUtil.PWD + "Home-AP"));

        device.setMac("80:3F:5D:00:00:01");
        userUtil.clearUser();
        assertEquals("", userUtil.readUser().getPwd());
        assertFalse(userUtil.readUser().isRember());
    }
}
