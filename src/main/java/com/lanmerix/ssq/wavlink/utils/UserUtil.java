/*
 * Keeps a remembered login per device in the preferences file USER_INFO. Each key is a base name
 * plus a device id, which is the MAC of DeviceManager's current device, or the current Wi-Fi name
 * when that MAC is empty. Stored name and password strings pass through AESUtil with ENCODE_KEY.
 * saveUser writes only the password and the remember flag, clearUser blanks all three, and
 * readUser reads all three back.
 */
package com.lanmerix.ssq.wavlink.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanmerix.ssq.wavlink.common.utils.AESUtil;
import com.lanmerix.ssq.wavlink.common.utils.Prefs;
import com.lanmerix.ssq.wavlink.common.wifi.WifiAdmin;
import com.lanmerix.ssq.wavlink.commonapp.utils.DeviceManager;
import com.lanmerix.ssq.wavlink.commonapp.utils.model.User;

public class UserUtil  {

    private Context context ;

    public static final String USER_INFO = "user_info";
    public static final String NAME = "name";
    public static final String PWD = "pwd";
    public static final String isRember = "rember";
    public static final String ENCODE_KEY = "ENCODE_KEY_PLACEHOLDER_1";
    private WifiAdmin wifiAdmin;
    /**
     * Recomputed on every public call, since the current device or network can change between
     * calls.
     */
    private String singleId;

    public UserUtil(Context context){
        this.context = context;
    }

    public  User readUser() {
        singleId = getSingleId();
        // Example: with id "HomeNet" the keys are "nameHomeNet", "pwdHomeNet" and "remberHomeNet".
        String name = Prefs.with(context,USER_INFO).read(NAME + singleId, "");
        name = AESUtil.decrypt(ENCODE_KEY,name);
        String pwd = Prefs.with(context,USER_INFO).read(PWD + singleId, "");
        pwd = AESUtil.decrypt(ENCODE_KEY,pwd);
        boolean isRemember = Prefs.with(context,USER_INFO).readBoolean(isRember + singleId, false);
        User user = new User();
        user.setName(name);
        user.setRember(isRemember);
        user.setPwd(pwd);
        return user;
    }

    /**
     * The name is never written here, so readUser returns whatever name was stored earlier under
     * the same id.
     */
    public  void saveUser(String pwd, boolean isCheck) {
        singleId = getSingleId();
        String pwd_t = AESUtil.encrypt(ENCODE_KEY,pwd);
        Prefs.with(context,USER_INFO).write(PWD + singleId, pwd_t);
        Prefs.with(context,USER_INFO).writeBoolean(isRember + singleId,isCheck);
    }

    public  void clearUser() {
        singleId = getSingleId();
        Prefs.with(context,USER_INFO).write(NAME + singleId, "");
        Prefs.with(context,USER_INFO).write(PWD + singleId, "");
        Prefs.with(context,USER_INFO).writeBoolean(isRember + singleId,false);
    }

    /**
     * Requires DeviceManager to hold a device. Once its MAC becomes known the id changes from the
     * Wi-Fi name to the MAC, so values saved earlier sit under a different key.
     */
    private String getSingleId(){
        String mSSid = "";
        wifiAdmin = new WifiAdmin(context);
        String mac = DeviceManager.getInstance(context).getNewDevice().getMac();
        if(!TextUtils.isEmpty(mac)){
            mSSid = mac;
        }else{
            mSSid = wifiAdmin.getWifiName();
        }
        return mSSid;
    }
}
