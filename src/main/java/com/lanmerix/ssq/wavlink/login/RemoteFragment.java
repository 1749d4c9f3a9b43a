/*
 * Shows one centred message instead of an inflated layout. Every BaseFragment hook is empty and
 * initLayout returns 0.
 */
package com.lanmerix.ssq.wavlink.login;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmerix.ssq.wavlink.R;
import com.lanmerix.ssq.wavlink.common.BaseFragment;

public class RemoteFragment extends BaseFragment {

    /**
     * Builds the view in code without calling the super method, so the whole screen is this one
     * TextView showing the login_NULL string.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView mView = new TextView(getContext());
        mView.setText(getActivity().getResources().getString(R.string.login_NULL));
        mView.setGravity(Gravity.CENTER);
        // The size 18 is in scaled pixels, the unit setTextSize uses when none is given.
        mView.setTextSize(18);
        mView.setTextColor(Color.BLACK);
        return mView;
    }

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
