/*
 * Receives a device check's outcome with its WifiDevice, plus progress text.
 */
package com.lanmerix.ssq.wavlink.commonapp.utils;

import com.lanmerix.ssq.wavlink.commonapp.utils.model.WifiDevice;

public interface CallCheckBack {
    void ShowStatus(boolean bSuccessful, WifiDevice d);

    void pushProcess(String str);
}
