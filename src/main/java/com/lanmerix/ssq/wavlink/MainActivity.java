package com.lanmerix.ssq.wavlink;

import android.app.Activity;
import android.os.Bundle;

import com.lanmerix.ssq.wavlink.commonapp.utils.model.WifiDevice;
import com.lanmerix.ssq.wavlink.login.LoginFragment;
import com.lanmerix.ssq.wavlink.login.RemoteFragment;
import com.lanmerix.ssq.wavlink.login.data.DataSource;
import com.lanmerix.ssq.wavlink.login.data.impl.DataSourceImpl;

/**
 * Looks for the router, then shows the login screen, or the message that none was found.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every onCreate, recreation included, runs a new search, and its result replaces whatever
        // fragment was restored. Only the success flag picks the screen; the device passed in is
        // not read here.
        new DataSourceImpl(this).loadData(new DataSource.DataLoadBack() {
            @Override
            public void callback(WifiDevice wifiDevice, final boolean isSuccess) {
                // The search may report from its own thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getFragmentManager().beginTransaction()
                                .replace(android.R.id.content, isSuccess ? new LoginFragment() : new RemoteFragment())
                                .commit();
                    }
                });
            }
        });
    }
}
