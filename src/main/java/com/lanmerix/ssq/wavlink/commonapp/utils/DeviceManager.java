/*
 * Keeps the application's last search result: the WifiDevice that was found, a success flag and an
 * isNewDevice flag, all set by callers. getInstance returns one shared instance, but makes a new,
 * empty one whenever the context's application context differs from the stored one.
 * isNeedReloadData reads the live SSID through WifiAdmin on every call.
 */
package com.lanmerix.ssq.wavlink.commonapp.utils;

import android.content.Context;

import com.lanmerix.ssq.wavlink.common.wifi.WifiAdmin;
import com.lanmerix.ssq.wavlink.commonapp.utils.model.WifiDevice;

/**
 * Keeps the device that the last search found, one per app.
 */
public class DeviceManager {

    private static DeviceManager instance;
    private Context context;
    private WifiDevice newDevice = new WifiDevice();
    private boolean isNewDevice;
    private boolean bSuccessful;

    private DeviceManager(Context context) {
        this.context = context;
    }

    public static synchronized DeviceManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DeviceManager(context.getApplicationContext());
        }
        return instance;
    }

    public WifiDevice getNewDevice() {
        return newDevice;
    }

    public void setNewDevice(WifiDevice newDevice) {
        this.newDevice = newDevice;
    }

    public boolean isNewDevice() {
        return isNewDevice;
    }

    /**
     * This boolean overload only sets the isNewDevice flag; the WifiDevice overload is the one
     * that replaces the stored device.
     */
    public void setNewDevice(boolean newDevice) {
        isNewDevice = newDevice;
    }

    public void setbSuccessful(boolean bSuccessful) {
        this.bSuccessful = bSuccessful;
    }

    /**
     * True until a search has succeeded, and again once the phone is on another Wi-Fi.
     */
    public boolean isNeedReloadData() {
        return !bSuccessful || !new WifiAdmin(context).getWifiName().equals(newDevice.wif_ssid);
    }
}
