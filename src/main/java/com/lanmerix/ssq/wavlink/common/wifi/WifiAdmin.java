package com.lanmerix.ssq.wavlink.common.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiAdmin {

    private WifiManager wifiManager;

    public WifiAdmin(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * SSID of the current Wi-Fi, without the quotes that WifiManager puts around it.
     */
    public String getWifiName() {
        // Every quote is removed, one inside the name too. When not connected the platform gives
        // "<unknown ssid>", returned as is.
        return wifiManager.getConnectionInfo().getSSID().replace("\"", "");
    }
}
