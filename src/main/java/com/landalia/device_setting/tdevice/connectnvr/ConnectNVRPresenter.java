/*
 * Sends RTSP password and enable requests for one device and reports each outcome to
 * ConnectNVRView as an int code, 0 on success and the error code otherwise. The password goes
 * through IDevIotPenetrateApi from ServiceLocator. The enable flag goes through
 * IotDeviceWriteUtils.setOnvifEnable as "1" or "0".
 */
package com.landalia.device_setting.tdevice.connectnvr;

import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi;
import com.landalia.lib_base_architecture.trash.base.BasePresenter;
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils;
import com.landalia.t_saas.message.MessageCallback2;

import app.componentlocator.ServiceLocator;

public class ConnectNVRPresenter extends BasePresenter<ConnectNVRPresenter.ConnectNVRView> {
    public String contactId;

    public interface ConnectNVRView extends View2{
        void onPwdResult(int result);
        void onEnableResult(int result, boolean onOff);
    }

    public ConnectNVRPresenter(ConnectNVRView view, String contactId) {
        super(view);
        this.contactId = contactId;
    }

    public void  setRtspPwd(String rtspPwd){
        IDevIotPenetrateApi devIotPenetrateApi = ServiceLocator.getInstance().getService(IDevIotPenetrateApi.class);
        // Without the service the call returns at once and onPwdResult is never called.
        if (devIotPenetrateApi==null){
            return;
        }
        devIotPenetrateApi.setRTSPpwd(contactId,rtspPwd, new MessageCallback2<String>() {
            @Override
            public void onError(int errorCode) {
                // A null view drops the result on both callbacks here and in setRtspEnable.
                if (view == null) return;
                view.onPwdResult(errorCode);
            }

            @Override
            public void onSuccess(String data) {
                if (view == null) return;
                view.onPwdResult(0);
            }
        });
    }

    public void setRtspEnable(boolean enable){
        IotDeviceWriteUtils.getInstance().setOnvifEnable(contactId,
                enable ? "1":"0", new IotDeviceWriteUtils.WriteCallback() {
                    @Override
                    public void onSuccess() {
                        if (view == null) return;
                        view.onEnableResult(0, enable);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if (view == null) return;
                        view.onEnableResult(errorCode, enable);
                    }
                });
    }


}
