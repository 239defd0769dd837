/*
 * Shows the Wi-Fi networks reported for one device contact, lets the user pick one and enter its
 * password, then polls until the device reports a connection or the poll count runs out. The
 * contact comes from the fragment arguments and must be set before getPresenter runs, because the
 * presenter is built with contact.contactId. initView creates the adapter and dialogs that
 * initListener wires up, so initView has to run first. Results come back through the
 * NetworkSettingView callbacks, which dismiss the loading dialog, fill the list or close the
 * fragment. The polling subscription is shared through disposable and released on finish, on the
 * count limit, or when the view is destroyed.
 */
package com.landalia.iotvideo.ui.setting.network;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.contact.Contact;
import com.landalia.iotvideo.base.IotBaseFragment;
import com.landalia.iotvideo.bean.http.DeviceWifiList;
import com.landalia.iotvideo.util.utils.HttpErrorToastUtils;
import com.landalia.iotvideo.util.utils.device.DeviceInfoUtils;
import com.landalia.utils.T;
import com.landalia.widget.CommonDialog;
import com.landalia.widget.MyInputDialog;
import com.landalia.widget.NormalDialog;
import com.fenrano.libzxing.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fenrevo.iotvideo.utils.LogUtils;

import g.h.a.a.a.c;

import i.a.f_2;
import i.a.k_2;
import i.a.r.b.a;
import i.a.s.b;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NetworkSettingFragment extends IotBaseFragment<NetworkSettingPresenter> {
    public static final String TAG = "NetworkSettingFragment";
    public Contact contact;
    public ImageView ivBack;
    public TextView tvTitle;
    public RelativeLayout rlInputLayout;
    public NormalDialog normalDialog;
    public RecyclerView recyclerView;
    public NetWorkAdapter netWorkAdapter;
    public CommonDialog commonDialog;
    public MyInputDialog inputDialog;
    public DeviceWifiList.WifiData wifiInfo;
    /**
     * Handle of the running poll subscription, set in onSubscribe; it is checked and disposed
     * before a new poll starts, when polling ends, and in onDestroyView.
     */
    public b disposable;
    /**
     * Passed as the count argument when the poll is set up; searchConnectWifiResult has its own
     * stop point at count 11.
     */
    public final static int CHECK_NET_MAX_COUNT = 12;

    /**
     * Stores the contact under "put_contact", the same key getArgumentsInfo reads back.
     */
    public static NetworkSettingFragment newInstance(Contact contact) {
        Bundle args = new Bundle();
        args.putSerializable("put_contact", contact);
        NetworkSettingFragment networkSettingFragment = new NetworkSettingFragment();
        networkSettingFragment.setArguments(args);
        return networkSettingFragment;
    }

    @Override
    public void getArgumentsInfo() {
        super.getArgumentsInfo();
        contact = (Contact) getSerializable("put_contact");
    }


    @Override
    public void initData() {
        // The adapter is still empty here, so this only records the connected SSID for rows bound
        // later; the loading dialog stays up until a presenter callback dismisses it.
        setCurrentWifi();
        normalDialog.showLoadingDialog();
        presenter.searchConnectWifi(true, 0);
    }

    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(v -> {
            pop();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        netWorkAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Remembers the tapped network so the confirm and password dialogs can read its ssid;
            // wifiInfo is only set here, before commonDialog is shown.
            wifiInfo = (DeviceWifiList.WifiData) adapter.getData().get(position);
            commonDialog.show();
        });
        commonDialog.setCommonDialogClickListener(new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onOkClick() {
                // The title is the password label followed by the SSID in parentheses, e.g. label
                // "Password" and ssid "Home" give "Password(Home)".
                inputDialog.setTitle(getString(R.string.string_wifi_password) + "("+wifiInfo.ssid+")");
                inputDialog.show(rlInputLayout);
            }

            @Override
            public void onCancelClick() {

            }
        });
        inputDialog.setOnButtonOkListener(() -> {
            normalDialog.showLoadingDialog();
            // The password is read before the input is hidden; the loading dialog is dismissed
            // later by changeNetworkResult on error, or by searchConnectWifiResult when polling
            // ends.
            String pwd=inputDialog.getInput1Text();
            presenter.changeWifi(wifiInfo.ssid,pwd);
            inputDialog.hide(rlInputLayout);
        });
    }

    @Override
    public void initView(View view) {
        ivBack = $(view, R.id.iv_back);
        tvTitle = $(view, R.id.tv_title);
        tvTitle.setText(com.landalia.iotvideo.R.string.fk21_str_7_set_net);
        rlInputLayout = $(view, R.id.layout_input);
        initRecyclerView(view);
        initDialog();
    }

    private void initDialog() {
        normalDialog=new NormalDialog(_mActivity);
        commonDialog=new CommonDialog.Builder(_mActivity)
                .title(getString(R.string.fk21_str_17_99))
                .msg(getString(R.string.fk21_str_29_what_wifi_info))
                .build();
        inputDialog=new MyInputDialog(_mActivity);
        inputDialog.setBtn1_str(getString(com.landalia.iotvideo.R.string.tips_ok));
        inputDialog.setBtn2_str(getString(R.string.cancel));
    }

    private void initRecyclerView(View view) {
        recyclerView = $(view, R.id.recycler_set_join_net);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        netWorkAdapter = new NetWorkAdapter(R.layout.item_set_join_net);
        recyclerView.setAdapter(netWorkAdapter);

    }

    @Override
    public NetworkSettingPresenter getPresenter() {
        return new NetworkSettingPresenter(new NetworkSettingPresenter.NetworkSettingView() {
            @Override
            public void getNetworkResult(int errorCode, List<DeviceWifiList.WifiData> data) {
                normalDialog.dismiss();
                // Runs before the list is filled, so the connected network is already known when
                // the new rows bind.
                setCurrentWifi();
                if (errorCode == 0) {
                    if (data != null && !data.isEmpty()) {
                        // addData appends, so a second successful result adds its networks after
                        // the existing rows.
                        netWorkAdapter.addData(data);
                    } else {
                        // An empty or null list is treated like a failure and closes the screen,
                        // but without a toast.
                        pop();
                    }
                } else {
                    pop();
                    HttpErrorToastUtils.showErrorToast(String.valueOf(errorCode), _mActivity);
                }
            }

            @Override
            public void changeNetworkResult(int error) {
                // The success toast and the polling start only when error is 0.
                if (error != 0) {
                    normalDialog.dismiss();
                    HttpErrorToastUtils.showErrorToast(String.valueOf(error), _mActivity);
                    return;
                }
                T.showShort(_mActivity,getString(R.string.fk21_str_31_update_ok));
                searchWifiConnect();
            }

            @Override
            public void searchConnectWifiResult(boolean isFinish,int count) {
                LogUtils.d(TAG,"search count:"+count);
                // Polling ends when the device reports it is finished or the count reaches 11,
                // e.g. count 11 with isFinish false disposes the poll, dismisses loading and shows
                // the failure toast, while isFinish true refreshes the connected-row mark instead.
                if (isFinish||count>=11) {
                    if (disposable != null&&!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    normalDialog.dismiss();
                    if (isFinish)
                        setCurrentWifi();
                    else
                    T.showShort(_mActivity,R.string.fk21_str_5_connect_wifi_fail);
                }
            }
        }, contact.contactId);
    }

    /**
     * Any earlier poll is disposed first, so submitting a password twice never leaves two polls
     * calling the presenter.
     */
    private void searchWifiConnect() {
        // poll the device's connected wifi every 5 seconds, up to CHECK_NET_MAX_COUNT times
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        f_2.a(0L,CHECK_NET_MAX_COUNT,5L,5L, TimeUnit.SECONDS)
                .a(a.a())
                .a(new k_2<Long>() {
                    @Override
                    public void onComplete() {
                        disposable.dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposable.dispose();
                    }

                    @Override
                    public void onSubscribe(b s) {
                        // Keeping the handle here lets the callbacks, a later searchWifiConnect
                        // call and onDestroyView stop this poll.
                        disposable=s;
                    }

                    @Override
                    public void onNext(Long count) {
                       // Each emitted value goes to the presenter as the poll count with the flag
                       // false; searchConnectWifiResult receives the count back and decides
                       // whether to stop.
                       presenter.searchConnectWifi(false,count.intValue());
                    }
                });
    }

    private void setCurrentWifi() {
        // The SSID is only pushed to the adapter when the device is on Wi-Fi; otherwise the
        // adapter keeps whatever value it had before.
        String currentWifi = DeviceInfoUtils.getInstance().getCurrentWifiSSid(contact.contactId);
        LogUtils.d("BaseQuickAdapter", "device connect wifi:" + currentWifi);
        if (DeviceInfoUtils.getInstance().isWifi(contact.contactId)) {
            netWorkAdapter.setCurrentWifi(currentWifi);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_network_setting;
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops poll ticks from calling the presenter after the view is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    /**
     * Binds WifiData rows and marks the row whose ssid equals currentWifi as connected.
     */
    public static class NetWorkAdapter extends g.h.a.a.a.b<DeviceWifiList.WifiData, c> {
        public String currentWifi;
        public boolean isSelected = false;

        public NetWorkAdapter(int layoutResId) {
            super(layoutResId);
        }

        public void setCurrentWifi(String currentWifi) {
            this.currentWifi = currentWifi;
            isSelected = false;
            // Rebinding every row moves the connected mark from the old network to the new one.
            this.notifyDataSetChanged();
        }

        @Override
        public void convert(c helper, DeviceWifiList.WifiData item) {
            helper.a(R.id.tv_wifi_name, item.ssid);
            // Any non-zero encrypt value counts as secured; zero counts as open.
            helper.b(R.id.iv_wifi_secret, item.encrypt != 0);
            // Signal picks one of four icons by upper bounds 25, 50 and 75, e.g. 60 is above 50
            // and at most 75, so it gets the strong icon, and 80 gets the full icon.
            if (item.signal <= 25) {
                helper.c(R.id.iv_wifi_level, R.drawable.icon_signal_wea);
            } else if (item.signal <= 50) {
                helper.c(R.id.iv_wifi_level, R.drawable.icon_signal_middle);
            } else if (item.signal <= 75) {
                helper.c(R.id.iv_wifi_level, R.drawable.icon_signal_strong);
            } else {
                helper.c(R.id.iv_wifi_level, R.drawable.icon_signal_full);
            }

            LogUtils.d(g.h.a.a.a.b.TAG, "current wifi:" + currentWifi + "\tthis item wifi:" + item.ssid);
            // The match is exact and case-sensitive; a null currentWifi marks no row.
            if (currentWifi != null && currentWifi.equals(item.ssid)) {
                helper.b(R.id.iv_connect, true);
            } else {
                helper.b(R.id.iv_connect, false);
            }
        }
    }

}
