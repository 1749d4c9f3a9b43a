/*
 * Holds one link-state code, normally one of the four constants below; the only constructor always
 * overwrites the default.
 */
package com.lanmerix.ssq.wavlink.common;

public class MessageEvent {

    private int state = LINKED_NEW_SUCCESS;
    public static final int LINKED_NEW_SUCCESS = 1;
    public static final int UNLINKED = 2;
    public static final int RELINKED = 3;
    public static final int LINK_NEW_FAIL = 4;

    public MessageEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
