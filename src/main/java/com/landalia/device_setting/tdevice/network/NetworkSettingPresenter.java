/*
 * Performs a device's Wi-Fi requests through the IDevIotPenetrateApi service from ServiceLocator
 * and turns each callback into a result on NetworkSettingView. queryDeviceInfo with loadList true
 * chains into loadWifiList after a successful device query. changeWifi serializes the name and
 * password to JSON before sending. Results are dropped when the view is null, and when the service
 * cannot be found no request is made and no callback follows.
 */
package com.landalia.device_setting.tdevice.network;

import android.text.TextUtils;

import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi;
import com.landalia.lib_base_architecture.trash.base.BasePresenter;
import com.landalia.lib_json_kit.GsonUtils;
import com.landalia.t_saas.bean.http.DeviceWifiList;
import com.landalia.t_saas.bean.penetrate.Device;
import com.landalia.t_saas.bean.penetrate.PenetrateChangeWifi;
import com.landalia.t_saas.message.MessageCallback2;

import app.componentlocator.ServiceLocator;
import logging.Logger2;

import java.util.Iterator;
import java.util.List;

public class NetworkSettingPresenter extends BasePresenter<NetworkSettingPresenter.NetworkSettingView> {

    /**
     * Sent with every API call this presenter makes.
     */
    public String deviceId;

    public NetworkSettingPresenter(NetworkSettingView view, String deviceId) {
        super(view);
        this.deviceId = deviceId;
    }

    /**
     * Reports error codes as they are, a null body as code 0 with a null list, and otherwise the
     * list with empty-SSID entries removed.
     */
    public final void loadWifiList() {
        IDevIotPenetrateApi iDevIotPenetrateApi = ServiceLocator.getInstance().getService(IDevIotPenetrateApi.class);
        // With no service there is no callback, so the fragment's loading dialog only closes
        // through its timeout.
        if (iDevIotPenetrateApi != null) {
            iDevIotPenetrateApi.getWifiList(deviceId, new MessageCallback2<DeviceWifiList>() {

                @Override
                public void onError(int i) {
                    if (view == null) {
                        return;
                    }
                    view.onWifiListResult(i, null);

                }

                @Override
                public void onSuccess(DeviceWifiList deviceWifiList) {
                    if (view == null) {
                        return;
                    }
                    if (deviceWifiList == null) {
                        view.onWifiListResult(0, null);
                        return;
                    }
                    List<DeviceWifiList.WifiData> list = deviceWifiList.getWifiList();
                    if (list != null && list.size() > 0) {
                        // Removing through the iterator avoids a ConcurrentModificationException;
                        // for example, SSIDs "A", "", "B" become "A", "B".
                        Iterator<DeviceWifiList.WifiData> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            if (TextUtils.isEmpty((iterator.next()).ssid)) {
                                iterator.remove();
                            }
                        }
                    }
                    view.onWifiListResult(0, list);
                }
            });
        }
    }

    /**
     * Any success result, whatever the returned string, is reported as code 0; an error passes the
     * API's code through unchanged.
     */
    public void changeWifi(String wifiName, String password) {
        String str = GsonUtils.toJson(new PenetrateChangeWifi(1, new PenetrateChangeWifi.Wifi(wifiName, password)));
        Logger2.info("NetworkSettingPresenter", "修改WiFi" + wifiName);
        IDevIotPenetrateApi iDevIotPenetrateApi = ServiceLocator.getInstance().getService(IDevIotPenetrateApi.class);
        if (iDevIotPenetrateApi != null) {
            iDevIotPenetrateApi.changeWifi(deviceId, str, new MessageCallback2<String>() {

                @Override
                public void onError(int i) {
                    if (view == null) {
                        return;
                    }
                    view.onChangeResult(i);
                }

                @Override
                public void onSuccess(String result) {
                    if (view == null) {
                        return;
                    }
                    view.onChangeResult(0);
                }
            });
        }
    }

    /**
     * With loadList true, a successful device query moves on to loadWifiList and an error goes to
     * onWifiListResult. With false, the outcome goes to onSearchResult with searchCount echoed
     * back so the caller can tell which poll it was.
     */
    public void queryDeviceInfo(final boolean loadList, final int searchCount) {
        IDevIotPenetrateApi iDevIotPenetrateApi = ServiceLocator.getInstance().getService(IDevIotPenetrateApi.class);
        if (iDevIotPenetrateApi != null) {
            iDevIotPenetrateApi.getDeviceInfo(deviceId, new MessageCallback2<Device>() {

                @Override
                public void onError(int i) {
                    if (view == null) {
                        return;
                    }
                    if (loadList) view.onWifiListResult(i, null);
                    else
                        view.onSearchResult(false, searchCount);

                }

                @Override
                public void onSuccess(Device device) {
                    // The view is not checked here because loadWifiList checks it in its own
                    // callbacks.
                    if (loadList) {
                        loadWifiList();
                        return;
                    }
                    if (view == null) {
                        return;
                    }
                    view.onSearchResult(true, searchCount);
                }
            });
        }
    }

    /**
     * In every callback, code 0 means success and any other value is an error code from the API.
     */
    public interface NetworkSettingView extends BasePresenter.View2 {

        void onSearchResult(boolean success, int count);

        void onWifiListResult(int code, List<DeviceWifiList.WifiData> list);

        void onChangeResult(int code);
    }
}
