package com.lanmerix.ssq.wavlink;

import android.app.Activity;
import android.app.Fragment;
import android.widget.TextView;

import com.lanmerix.ssq.wavlink.commonapp.utils.Loginer;
import com.lanmerix.ssq.wavlink.utils.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts the app in its host, Robolectric, with the router's stand-in on 127.0.0.1 (none with
 * -Drouter=off): mvn -q test -Dtest=Start [-Dpassword=...]. Prints the screen that shows, then logs
 * in with the given password and saves it and reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        RouterStub router = new RouterStub();
        if (!"off".equals(System.getProperty("router"))) {
            router.start("127.0.0.1");
        }
        Phone.wifi(router.ssid, "127.0.0.2", "127.0.0.1");
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        Phone.idleUntil(30000, () -> activity.getFragmentManager().findFragmentById(android.R.id.content) != null);
        Fragment screen = activity.getFragmentManager().findFragmentById(android.R.id.content);
        System.out.println("Screen: " + screen.getClass().getSimpleName()
                + (screen.getView() instanceof TextView ? ": " + ((TextView) screen.getView()).getText() : ""));

        String password = System.getProperty("password");
        if (password != null) {
            List<String> result = new CopyOnWriteArrayList<>();
            new Loginer(activity).login(new Loginer.LoginConditionListener() {
                @Override
                public void success() {
                    result.add("the router took the password");
                }

                @Override
                public void fail() {
                    result.add("the router refused the password");
                }
            }, password);
            Phone.idleUntil(30000, () -> !result.isEmpty());
            System.out.println("Login: " + result);
            UserUtil userUtil = new UserUtil(activity);
            userUtil.saveUser(password, true);
            System.out.println("Saved password, read back: " + userUtil.readUser().getPwd());
        }
        router.stop();
    }
}
