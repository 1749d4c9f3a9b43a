/*
 * Fills BaseFragment's hooks with no behaviour: initLayout returns 0, and the view, data and
 * network callbacks are empty.
 */
package com.lanmerix.ssq.wavlink.login;

import android.view.View;

import com.lanmerix.ssq.wavlink.common.BaseFragment;

public class LoginFragment extends BaseFragment {
    @Override
    public int initLayout() {
        return 0;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void unLinkNet() {

    }

    @Override
    public void linkedNet() {

    }

    @Override
    public void reLinkNet() {

    }

    @Override
    public void linkFail() {

    }
}
