/*
 * Passes device-info fetches and rename requests to IotDevicePenetrateUtils and IoTVideoHttpSend,
 * and sends the results back to a DeviceInfoView. Each callback checks the view for null before
 * calling it.
 */
package com.landalia.iotvideo.ui.setting.deviceinfo;

import com.landalia.iotvideo.base.IotBasePresenter;
import com.landalia.iotvideo.bean.penetrate.Device;
import com.landalia.iotvideo.http.IoTVideoHttpSend;
import com.landalia.iotvideo.util.utils.device.IotDevicePenetrateUtils;
import com.cydara.entity.HttpResult;
import com.cydara.subscribers.SubscriberListener;

public class DeviceInfoPresenter extends IotBasePresenter<DeviceInfoPresenter.DeviceInfoView> {

    public DeviceInfoPresenter(DeviceInfoView iView) {
        super(iView);
    }

    public void getDeviceInfo(String contactId) {
        IotDevicePenetrateUtils.getInstance().getDeviceInfo(contactId, new IotDevicePenetrateUtils.OnPenetrateListener<Device>() {
            @Override
            public void onPenetrateSuccess(Device device) {
                if (view == null) {
                    return;
                }
                // Success is reported as code "0", the value the fragment checks for.
                view.getDeviceInfo("0", device);
            }

            @Override
            public void onPenetrateError(int i) {
                if (view == null) {
                    return;
                }
                // The error number is turned into a String, and the device is null.
                view.getDeviceInfo(String.valueOf(i), null);
            }
        });
    }

    public void modifyDeviceName(String contactId, final String name) {
        IoTVideoHttpSend.getInstance().modifyDeviceName(contactId, name, new SubscriberListener<HttpResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(HttpResult result) {
                // Only code 0 counts as success. Any other code reaches neither modifyNameSuccess
                // nor modifyNameFailed.
                if (result.code == 0 && view != null) {
                    // Reports the name that was requested, not a value read from the result.
                    view.modifyNameSuccess(name);
                }
            }

            @Override
            public void onError(String code, Throwable e) {
                if (view != null) {
                    // The error code string is passed on as the failure message.
                    view.modifyNameFailed(code);
                }
            }
        });
    }


    public interface DeviceInfoView extends IotBasePresenter.IView {
        void getDeviceInfo(String code, Device device);

        void modifyNameSuccess(String contactName);

        void modifyNameFailed(String message);
    }
}
