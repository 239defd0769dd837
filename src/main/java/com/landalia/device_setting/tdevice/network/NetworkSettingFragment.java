/*
 * Shows one device's network settings: the cached IP, a wired row when the cached connect type
 * says wired, and the device's Wi-Fi list with a checkmark on the connected SSID. initData shows a
 * loading dialog and calls queryDeviceInfo(true, 0), which loads the list into onWifiListResult.
 * Tapping a row opens a password dialog, and confirming calls changeWifi. After onChangeResult
 * accepts the change, a type-14 notification through onReceiveChange reports the new SSID, which
 * is compared with currentWifi. initView must run before initData because setCurrentWifi and
 * initListener use the adapter it creates.
 */
package com.landalia.device_setting.tdevice.network;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.contact.Contact;
import com.landalia.input_wifi_dialog.InputWiFiPwdDialog;
import com.landalia.lib_base_architecture.trash.base.IotBaseFragment;
import com.landalia.lib_json_kit.GsonKit;
import com.landalia.t_saas.bean.ConnectWifiinfo;
import com.landalia.t_saas.bean.http.DeviceWifiList;
import com.prinodex.impl_main.R;
import com.prinodex.library.adapter.base.BaseQuickAdapter;
import com.prinodex.library.adapter.base.BaseViewHolder;

import app.devicecache.DeviceInfoUtils;
import app.events.ReceiveChangeListener;
import devicenotify.DeviceChangeNotifier;
import errors.ErrorStringUtils;
import io.reactivex.disposables.Disposable;
import ui.loading.LoadingDialog;
import logging.Logger2;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.toast.Toaster;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * T系列设备网络设置
 */
public class NetworkSettingFragment extends IotBaseFragment<NetworkSettingPresenter> implements ReceiveChangeListener {

    private static final String TAG = "NetworkSettingFragment";

    /**
     * Device being configured, read from the arguments. Its contactId keys every cache lookup and
     * filters incoming change notifications.
     */
    private Contact contact;
    /**
     * Row the user last tapped; its ssid prefills the password dialog.
     */
    private DeviceWifiList.WifiData wifiInfo;

    private ImageView ivBack;
    private TextView tvIP;

    private LinearLayout llNothingNetWork;
    private LinearLayout llWifi;
    private RecyclerView recyclerView;
    private WifiListAdapter netWorkAdapter;
    /**
     * Number of polls. onSearchResult treats count CHECK_NET_MAX_COUNT - 1, here 11, as the last
     * attempt.
     */
    private final static int CHECK_NET_MAX_COUNT = 12;
    private String addressIp;
    private boolean isWiredConnect;

    /**
     * SSID the device is believed to be on. It starts from the cache, is overwritten by change
     * notifications, and is the baseline for judging whether a requested switch took effect.
     */
    private String currentWifi;

    /**
     * True between an accepted changeWifi and the next type-14 notification; only while it is set
     * does a notification produce a success or failure toast.
     */
    private boolean waitChangeRetNotify = false;
    /**
     * Holds the polling subscription so onSearchResult can stop it before all polls have run.
     */
    private Disposable disposable;

    /**
     * Created on first use and reused for every later loading phase.
     */
    private LoadingDialog loadingDialog;


    /**
     * The contact is stored under "put_contact" and read back under the same key in
     * getArgumentsInfo.
     */
    public static NetworkSettingFragment newInstance(Contact contact) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("put_contact", contact);
        NetworkSettingFragment dialog = new NetworkSettingFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void getArgumentsInfo() {
        super.getArgumentsInfo();
        contact = (Contact) getSerializable("put_contact");
        // Both values are read once from the cache here and are not refreshed while this screen is
        // open.
        isWiredConnect = DeviceInfoUtils.getInstance().isConnectTypeOne(contact.contactId);
        addressIp = DeviceInfoUtils.getInstance().getDeviceIp(contact.contactId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_network_setting;
    }

    @Override
    public void initView(View view) {
        ivBack = (ImageView) $(view, R.id.iv_back);
        TextView tvTitle = (TextView) $(view, R.id.tv_title);
        tvTitle.setText(com.landalia.res_shared.R.string.network_settings);
        tvIP = (TextView) $(view, R.id.tv_ip);
        LinearLayout llWiredNetWork = (LinearLayout) $(view, R.id.ll_wired_network);
        llWifi = (LinearLayout) $(view, R.id.ll_wifi);
        llNothingNetWork = (LinearLayout) $(view, R.id.ll_nothing_network);
        // Only the wired row depends on the connect type; the Wi-Fi list section is shown either
        // way.
        llWiredNetWork.setVisibility(isWiredConnect ? View.VISIBLE : View.GONE);

        initRecyclerView(view);
    }

    @Override
    public void initData() {
        // Sets the checkmark target before the list arrives, so rows are drawn with the right
        // selection as soon as they are added.
        setCurrentWifi();
        showLoadingDialog();
        // Passing true makes a successful device query go on to load the Wi-Fi list; a failure at
        // either step ends in onWifiListResult with the error code.
        presenter.queryDeviceInfo(true, 0);
        tvIP.setText(addressIp);
    }

    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(v -> {
            pop();
        });
        netWorkAdapter.setOnItemClickListener((adapter, view, position) -> {
            wifiInfo = (DeviceWifiList.WifiData) adapter.getData().get(position);
            showInputWifiDialog();
        });
    }

    /**
     * Pulls the cached SSID into currentWifi and the adapter, which redraws every row.
     */
    private void setCurrentWifi() {
        currentWifi = DeviceInfoUtils.getInstance().getSsId(contact.contactId);
        Logger2.debug(TAG, "device connect wifi:" + currentWifi);
        netWorkAdapter.setConnectedWifi(currentWifi);
    }

    /**
     * 显示添加wifi dialog
     */
    private void showInputWifiDialog() {
        InputWiFiPwdDialog dialog = (InputWiFiPwdDialog) new InputWiFiPwdDialog.Builder(_mActivity)
                .setWifiName(wifiInfo.ssid)
                .setWifiNameTitle(getString(com.landalia.res_shared.R.string.wifi_name))
                .setWifiPwdTitle(getString(com.landalia.res_shared.R.string.wifi_password))
                .setIssue(getString(com.landalia.res_shared.R.string.wifi_setting_issue))
                .setBackgroundRes(R.drawable.bg_input_wifi_dialog)
                .setPwdHint(getString(com.landalia.res_shared.R.string.wifi_pwd_hint))
                .setLeftText(getString(com.landalia.res_shared.R.string.cancel))
                .setRightText(getString(com.landalia.res_shared.R.string.confirm))
                .create();

        if (dialog != null) {
            // Every click closes the dialog; only the confirm button shows the loading dialog and
            // sends the name and password, so any other click just cancels.
            dialog.setClickListener((clickType, wifiName, wifiPwd) -> {
                dialog.dismiss();

                Logger2.info(TAG, "clickType:" + clickType + ",wifiName:" + wifiName);
                if (InputWiFiPwdDialog.ClickType.RIGHT.equals(clickType)) {
                    showLoadingDialog();
                    presenter.changeWifi(wifiName, wifiPwd);
                }
                return null;
            });
            dialog.show();
        }
    }


    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(_mActivity);
        }
        loadingDialog.setMessageVisible(false);
        // 20 * 1000 = 20000 ms. The dialog closes on its own if no result arrives, for example
        // when no change notification follows an accepted changeWifi.
        loadingDialog.showWithTimeout(20 * 1000L, () -> {
            loadingDialog.dismiss();
        });
    }

    /**
     * Null check needed because nothing may have shown the loading dialog yet.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) $(view, R.id.rv_wifi_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // The adapter exists only after this runs, which is why initView has to precede
        // setCurrentWifi and initListener.
        netWorkAdapter = new WifiListAdapter(R.layout.item_network_wifi);
        recyclerView.setAdapter(netWorkAdapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is paired with removal in onDestroyView, so notifications stop reaching
        // this fragment once its views are gone.
        DeviceChangeNotifier.INSTANCE.addListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the loading dialog so it does not outlive the view.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        DeviceChangeNotifier.INSTANCE.removeListener(this);

    }

    @Override
    public void onReceiveChange(@NonNull byte[] datas, @NonNull String contactId) {
        String receiveInfo = null;
        try {
            if (!contact.contactId.equals(contactId)) {
                Logger2.info(TAG, "onReceiveChange deviceId is not current:" + contactId);
                return;
            }

            // Runs after the device filter, so only a notification for this device closes the spinner.
            dismissLoading();
            receiveInfo = new String(datas, StandardCharsets.UTF_8);
            ConnectWifiinfo connectWifiinfo = GsonKit.Companion.fromJson(receiveInfo, ConnectWifiinfo.class);
            // 14: change wifi
            if (connectWifiinfo == null
                    || connectWifiinfo.getType() != 14) {
                Logger2.info(TAG, "connectWifiinfo invalid: null or type != CHANGE_WIFI, message: " + receiveInfo);
                return;
            }

            Logger2.info(TAG, "onReceiveChange:" + connectWifiinfo.getData().getSsID() + ";" + currentWifi);
            // The same SSID after a requested switch means the device stayed on its old network.
            if (waitChangeRetNotify && connectWifiinfo.getData().getSsID().equals(currentWifi)) {
                Toaster.showShortMessage(getString(com.landalia.res_shared.R.string.modify_failed));
            } else {
                if (waitChangeRetNotify) {
                    Toaster.showShortMessage(getString(com.landalia.res_shared.R.string.modify_success));
                }
                currentWifi = connectWifiinfo.getData().getSsID();
                netWorkAdapter.setConnectedWifi(connectWifiinfo.getData().getSsID());
            }

            // Cleared for every type-14 notification, so a later unrequested one syncs silently
            // instead of toasting.
            waitChangeRetNotify = false;
        } catch (Exception e) {
            Logger2.error(TAG, "parse wifi response error: " + e.getMessage());
        }
    }


    /**
     * Reads contact.contactId, so getArgumentsInfo must have run before the presenter is built.
     */
    @Override
    public NetworkSettingPresenter getPresenter() {
        return new NetworkSettingPresenter(new NetworkSettingPresenter.NetworkSettingView() {
            @Override
            public void onSearchResult(boolean success, int count) {
                Logger2.debug(TAG, "search count:" + count);
                if (!success) {
                    if (count < CHECK_NET_MAX_COUNT - 1) {
                        return;
                    }
                }
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }

                dismissLoading();
                if (success) {
                    setCurrentWifi();
                    Toaster.showShortResAlt(com.landalia.res_shared.R.string.modify_success);
                } else {
                    Toaster.showShortResAlt(com.landalia.res_shared.R.string.modify_failed);
                }
            }

            @Override
            public void onWifiListResult(int code, List<DeviceWifiList.WifiData> data) {
                dismissLoading();
                if (code == 0) {
                    if (data == null || data.isEmpty()) {
                        llWifi.setVisibility(View.GONE);
                        llNothingNetWork.setVisibility(View.VISIBLE);
                    } else {
                        Logger2.debug(TAG, "wifiList:" + Arrays.toString(data.toArray()));
                        setCurrentWifi();
                        netWorkAdapter.addData(data);
                        netWorkAdapter.isUseEmpty(false);
                    }
                } else {
                    llWifi.setVisibility(View.GONE);
                    llNothingNetWork.setVisibility(View.VISIBLE);
                    ErrorStringUtils.showErrorToast(String.valueOf(code));
                }
            }

            @Override
            public void onChangeResult(int code) {
                // A non-zero code closes the loading dialog and shows that code as an error toast.
                if (code == 0) {
                    // Zero only means the device accepted the request; the loading dialog stays
                    // open until onReceiveChange or the timeout, because the real outcome comes as
                    // a change notification.
                    waitChangeRetNotify = true;
                    Toaster.showShortText(getString(com.landalia.res_shared.R.string.wifi_switching));
                } else {
                    dismissLoading();
                    ErrorStringUtils.showErrorToast(String.valueOf(code));
                }
            }
        }, contact.contactId);
    }

    private byte[] removeHeader(byte[] data) {
        if (data.length <= 8) {
            return null;
        }
        byte[] bodyBytes = new byte[data.length - 8];
        System.arraycopy(data, 8, bodyBytes, 0, data.length - 8);
        return bodyBytes;
    }

    private void searchWifiConnect() {
        Observable.intervalRange(0L, CHECK_NET_MAX_COUNT, 5L, 5L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        presenter.queryDeviceInfo(false, aLong.intValue());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        disposable.dispose();
                    }
                });
    }


    /**
     * Binds one Wi-Fi entry per row and shows the checkmark only on the row whose ssid equals
     * connectedWifi.
     */
    public static class WifiListAdapter extends BaseQuickAdapter<DeviceWifiList.WifiData, BaseViewHolder> {

        /**
         * 当前连接的 wifi
         */
        public String connectedWifi;

        public boolean hasSelection = false;

        public WifiListAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Rebinds every row because the old and new checked rows can be anywhere in the list.
         */
        public void setConnectedWifi(String connectedWifi) {
            this.connectedWifi = connectedWifi;
            this.hasSelection = false;
            notifyDataSetChanged();
        }

        @Override
        public void convert(BaseViewHolder helper, DeviceWifiList.WifiData item) {
            helper.setText(R.id.tv_wifi_name, item.ssid);
            // The lock icon shows for any non-zero encrypt value.
            helper.setVisible(R.id.iv_pwd, item.encrypt != 0);

            // Signal up to 33, including negatives, is weak, 34 to 66 is medium, and above 66 is
            // strong; for example, 50 shows the medium icon.
            int level = item.signal;
            if (level <= 33) {
                helper.setImageResource(R.id.iv_signal, com.landalia.res_shared.R.drawable.ic_wifi_signal_weak);
            } else if (level <= 66) {
                helper.setImageResource(R.id.iv_signal, com.landalia.res_shared.R.drawable.ic_wifi_signal_medium);
            } else {
                helper.setImageResource(R.id.iv_signal, com.landalia.res_shared.R.drawable.ic_wifi_signal_strong);
            }

            Logger2.debug(BaseQuickAdapter.TAG, "current wifi:" + connectedWifi + "\tthis item wifi:" + item.ssid);
            // The match is exact and case-sensitive; a null connectedWifi leaves every row
            // unchecked.
            if (connectedWifi != null && connectedWifi.equals(item.ssid)) {
                helper.setVisible(R.id.iv_select, true);
            } else {
                helper.setVisible(R.id.iv_select, false);
            }
        }
    }

}
