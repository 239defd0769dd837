/*
 * Screen shown when a Wi-Fi connection fails, with two buttons. One finishes the hosting activity.
 * The other sends a broadcast with the REPLACE_MANUAL_CONNECT_WIFI action for whichever receiver
 * listens for it. The fragment handles both clicks itself and reports every click to the Sensors
 * Data tracking helper after the action runs.
 */
package com.landalia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UnableConnectWifiFrag extends BaseFragment implements View.OnClickListener {

    public Context context;
    public Button bt_try_again,bt_try_manual_connect;

    /**
     * Both buttons share this fragment as their listener, so onClick tells them apart by view id.
     */
    public void initUI(View v){
        bt_try_again = (Button)v.findViewById(R.id.bt_try_again);
        bt_try_manual_connect = (Button)v.findViewById(R.id.bt_try_manual_connect);

        bt_try_again.setOnClickListener(this);
        bt_try_manual_connect.setOnClickListener(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_unable_connect_wifi_frag,container,false);
        // Stored for onClick to send the broadcast, so clicks depend on onCreateView having run.
        context = getActivity();
        initUI(v);
        return v;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Ids other than the two buttons do nothing here but are still tracked below.
        switch (v.getId()){
            case R.id.bt_try_again:
                    // Closes the whole host activity, not only this fragment.
                    getActivity().finish();
                break;
            case R.id.bt_try_manual_connect:
                    Intent intent = new Intent();
                    // Implicit broadcast carrying only an action: any receiver registered for this
                    // string handles it.
                    intent.setAction("com.prinodex.REPLACE_MANUAL_CONNECT_WIFI");
                    context.sendBroadcast(intent);
                break;
        }
        // Runs after the switch for every click, including unmatched ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
