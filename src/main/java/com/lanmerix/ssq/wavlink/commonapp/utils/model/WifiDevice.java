/*
 * Serializable record of one device found by LoadDevice. It holds the first three lines of the
 * device's root reply, a version, the page paths of its web interface, and the details parsed from
 * its detail reply. LoadDevice keeps one instance in DeviceManager. It fills the URL fields from
 * the root reply, then sets wif_ssid, wifi_ip, the init flag, the MAC and random on that same
 * object from the detail reply. UserUtil reads the MAC back as a storage key.
 */
package com.lanmerix.ssq.wavlink.commonapp.utils.model;

import java.io.Serializable;

public class WifiDevice implements Serializable {

    private String mac;

    private String ver;//版本号
    private String homeUrl;//首页
    private String wizardUrl;//设置向导
    private String wifiUrl;//wifi设置
    private String ledUrl;//指示灯
    private String statusUrl;//系统状态
    private String setUpUrl;//配置管理
    /**
     * First line of the root reply; LoadDevice sends it as the argument of the detail request.
     */
    private String liveSetting;
    private String appLogin;
    private String setPwd;
    private String initUrl;
    /**
     * Starts empty so it is non-null before the detail reply. LoadDevice then sets it to the
     * phone's current Wi-Fi name, not to a value sent by the device.
     */
    public String wif_ssid = "";
    /**
     * Fourth line of the detail reply, stored as is. LoadDevice compares it with the probed
     * address to decide whether to ask for details again at this address.
     */
    public String wifi_ip;
    /**
     * True only when the value on the sixth detail-reply line is "10".
     */
    private boolean isInit;
    /**
     * Eighth line of the detail reply, stored as is; it stays null when the reply is shorter.
     */
    public String random;
    public String password;
    public int flag;

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public String getWizardUrl() {
        return wizardUrl;
    }

    public void setWizardUrl(String wizardUrl) {
        this.wizardUrl = wizardUrl;
    }

    public String getWifiUrl() {
        return wifiUrl;
    }

    public void setWifiUrl(String wifiUrl) {
        this.wifiUrl = wifiUrl;
    }

    public String getLedUrl() {
        return ledUrl;
    }

    public void setLedUrl(String ledUrl) {
        this.ledUrl = ledUrl;
    }

    public String getStatusUrl() {
        return statusUrl;
    }

    public void setStatusUrl(String statusUrl) {
        this.statusUrl = statusUrl;
    }

    public String getSetUpUrl() {
        return setUpUrl;
    }

    public void setSetUpUrl(String setUpUrl) {
        this.setUpUrl = setUpUrl;
    }

    public String getLiveSetting() {
        return liveSetting;
    }

    public void setLiveSetting(String liveSetting) {
        this.liveSetting = liveSetting;
    }

    public String getAppLogin() {
        return appLogin;
    }

    public void setAppLogin(String appLogin) {
        this.appLogin = appLogin;
    }

    public String getSetPwd() {
        return setPwd;
    }

    public void setSetPwd(String setPwd) {
        this.setPwd = setPwd;
    }

    public String getInitUrl() {
        return initUrl;
    }

    public void setInitUrl(String initUrl) {
        this.initUrl = initUrl;
    }
}
