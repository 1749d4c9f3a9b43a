/*
 * Checks BaseFragment's event routing through a LoginFragment subclass that records each callback
 * instead of acting on it. Each of the four states is posted once, and the callbacks must run in
 * posting order; this holds because EventBus delivers on the posting thread by default. After
 * pause and stop, one more event must leave the count at four, which shows that onStop
 * unregistered the fragment.
 */
package com.lanmerix.ssq.wavlink.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.lanmerix.ssq.wavlink.login.LoginFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class Recorder extends LoginFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        public void unLinkNet() {
            calls.add("unLinkNet");
        }

        @Override
        public void linkedNet() {
            calls.add("linkedNet");
        }

        @Override
        public void reLinkNet() {
            calls.add("reLinkNet");
        }

        @Override
        public void linkFail() {
            calls.add("linkFail");
        }
    }

    @Test
    public void handsEachEventToItsCallbackWhileStarted() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Recorder fragment = new Recorder();
        // commitNow runs the transaction at once, so the fragment is already started and
        // registered before the first post.
        controller.get().getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Layout 0: started with no view and no error.
        assertNull(fragment.getView());

        for (int state : new int[]{MessageEvent.LINKED_NEW_SUCCESS, MessageEvent.UNLINKED, MessageEvent.RELINKED, MessageEvent.LINK_NEW_FAIL}) {
            EventBus.getDefault().post(new MessageEvent(state));
        }
        assertEquals(List.of("linkedNet", "unLinkNet", "reLinkNet", "linkFail"), fragment.calls);

        controller.pause().stop();
        EventBus.getDefault().post(new MessageEvent(MessageEvent.UNLINKED));
        assertEquals(4, fragment.calls.size());
    }
}
