/*
 * Declares an asynchronous load that answers through DataLoadBack with a WifiDevice and a success
 * flag.
 */
package com.lanmerix.ssq.wavlink.login.data;

import com.lanmerix.ssq.wavlink.commonapp.utils.model.WifiDevice;

public interface DataSource {

    interface DataLoadBack{
        void callback(WifiDevice wifiDevice,boolean isSuccess);
    }
    void loadData(DataLoadBack callback);

}
