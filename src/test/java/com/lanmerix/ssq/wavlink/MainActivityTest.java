package com.lanmerix.ssq.wavlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.widget.TextView;

import com.lanmerix.ssq.wavlink.login.LoginFragment;
import com.lanmerix.ssq.wavlink.login.RemoteFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Fragment start() throws Exception {
        Phone.wifi("Home-AP", "127.0.0.2", "127.0.0.1");
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(Phone.idleUntil(30000, () -> activity.getFragmentManager().findFragmentById(android.R.id.content) != null));
        return activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void showsTheLoginScreenWhenTheRouterAnswers() throws Exception {
        RouterStub router = new RouterStub().start("127.0.0.1");
        try {
            assertTrue(start() instanceof LoginFragment);
        } finally {
            // Stopping the server in finally frees port 80 for the next test, even when the
            // assertion fails.
            router.stop();
        }
    }

    @Test
    public void showsTheNoRouterMessageWhenNoneAnswers() throws Exception {
        Fragment screen = start();
        assertTrue(screen instanceof RemoteFragment);
        assertEquals(screen.getString(R.string.login_NULL), ((TextView) screen.getView()).getText().toString());
    }
}
