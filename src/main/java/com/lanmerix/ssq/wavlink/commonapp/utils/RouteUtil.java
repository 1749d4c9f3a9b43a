package com.lanmerix.ssq.wavlink.commonapp.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class RouteUtil {

    private WifiManager wifiManager;

    public RouteUtil(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public String GetMylocalIP() {
        return Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
    }

    public String GetMyGateWay() {
        return Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway);
    }

    /**
     * Empty when the name does not resolve.
     */
    public String HostToIp(String host) {
        try {
            // A literal address is returned without a lookup; a name is looked up over the
            // network, which blocks the calling thread.
            return InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            return "";
        }
    }
}
