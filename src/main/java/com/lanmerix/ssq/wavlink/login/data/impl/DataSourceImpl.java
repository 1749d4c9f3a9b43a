package com.lanmerix.ssq.wavlink.login.data.impl;

import com.lanmerix.ssq.wavlink.login.data.DataSource;

/**
 * Never calls back, so callers waiting on it get no result.
 */
public class DataSourceImpl implements DataSource {
    @Override
    public void loadData(DataLoadBack callback) {
    }
}
