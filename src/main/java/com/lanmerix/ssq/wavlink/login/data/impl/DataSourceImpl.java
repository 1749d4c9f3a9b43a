/*
 * Adapts LoadDevice to DataSource. loadData starts a search with the stored context and forwards
 * ShowStatus as callback(device, success), with the arguments swapped; pushProcess messages are
 * dropped.
 */
package com.lanmerix.ssq.wavlink.login.data.impl;

import android.content.Context;

import com.lanmerix.ssq.wavlink.commonapp.utils.CallCheckBack;
import com.lanmerix.ssq.wavlink.commonapp.utils.model.WifiDevice;
import com.lanmerix.ssq.wavlink.login.data.DataSource;
import com.lanmerix.ssq.wavlink.utils.LoadDevice;

/**
 * Runs LoadDevice's search and hands its result on.
 */
public class DataSourceImpl implements DataSource {

    private Context context;

    public DataSourceImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadData(DataLoadBack callback) {
        // A fresh LoadDevice is needed for each call because its worker thread can be started only
        // once. Its constructor also replaces the context that all LoadDevice instances share, and
        // it shows a Toast, so this call belongs on a thread with a Looper.
        new LoadDevice(context).StartCheck(new CallCheckBack() {
            @Override
            public void ShowStatus(boolean bSuccessful, WifiDevice d) {
                callback.callback(d, bSuccessful);
            }

            @Override
            public void pushProcess(String str) {
            }
        });
    }
}
