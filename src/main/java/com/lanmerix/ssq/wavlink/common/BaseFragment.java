/*
 * Base for fragments that build their view from initLayout() and react to link-state events on the
 * default EventBus. onCreateView inflates the layout, then calls initView with that view, which is
 * null when the id is 0, and only after that calls initData. The fragment is registered on the bus
 * only between onStart and onStop, so a state posted while it is stopped reaches no callback.
 */
package com.lanmerix.ssq.wavlink.common;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Inflates initLayout() (0 means no layout) and hands each posted MessageEvent to the callback
 * of its state while started.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (initLayout() != 0) {
            view = inflater.inflate(initLayout(), container, false);
        }
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * With no thread mode given, EventBus runs this method on the thread that posts the event, so
     * the callbacks may run off the main thread. A state outside these four is ignored.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        switch (event.getState()) {
            case MessageEvent.LINKED_NEW_SUCCESS:
                linkedNet();
                break;
            case MessageEvent.UNLINKED:
                unLinkNet();
                break;
            case MessageEvent.RELINKED:
                reLinkNet();
                break;
            case MessageEvent.LINK_NEW_FAIL:
                linkFail();
                break;
        }
    }

    public abstract int initLayout();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void unLinkNet();

    public abstract void linkedNet();

    public abstract void reLinkNet();

    public abstract void linkFail();
}
