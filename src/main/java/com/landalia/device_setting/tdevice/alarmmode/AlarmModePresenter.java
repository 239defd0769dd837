/*
 * Writes MD or PIR sensitivity for one device through IotDeviceWriteUtils and reports back through
 * PresenterCallback. On a successful write it patches the cached ProWritable's guard param and
 * stores it with DeviceInfoUtils before calling the view, so later cache reads see the new level;
 * on failure the cache is left as it was. isSensitivityAdjustable only reads the cache.
 */
package com.landalia.device_setting.tdevice.alarmmode;

import com.landalia.lib_base_architecture.trash.base.BasePresenter;
import com.landalia.t_saas.bean.ProWritable;
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils;

import app.devicecache.DeviceInfoUtils;

public class AlarmModePresenter extends BasePresenter<AlarmModePresenter.PresenterCallback> {

    public String deviceId;
    public AlarmModePresenter(PresenterCallback view, String deviceId) {
        super(view);
        this.deviceId = deviceId;
    }

    //设置灵敏度
    public void setMdSensitivity(int mdSensitivity){
        // The level is sent as its decimal string.
        IotDeviceWriteUtils.getInstance().setMdSensitivity(deviceId, mdSensitivity + "", new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                ProWritable writable = DeviceInfoUtils.getInstance().getWritable(deviceId);
                // If any part of the cached chain is null the cache is not updated, but success is
                // still reported.
                if (null != writable && null != writable.guardParm && null != writable.guardParm.param) {
                    ProWritable.GuardParam.Param param = writable.guardParm.param;
                    param.mdSen = mdSensitivity;
                    DeviceInfoUtils.getInstance().updateProWritable(deviceId, writable);
                }
                if (null != view) {
                    // Success is reported as code 0 through the same method used for failures.
                    view.onSensitivityResult(0, mdSensitivity);
                }
            }
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != view) {
                    view.onSensitivityResult(errorCode, mdSensitivity);
                }
            }
        });
    }
    //是否调节PIR灵敏度,根据当前电池电量决定是否可调
    public boolean isSensitivityAdjustable(String deviceId){
        //不支持20位置
        if (!DeviceInfoUtils.getInstance().supportFuncBit20(deviceId)) {
            return false;
        }
        //根据电池电量设置禁用
        float batteryLevel = DeviceInfoUtils.getInstance().getBattery(deviceId);
        return  batteryLevel <= 20;
    }

    public void setPirSensitivity(int pirSensitivity){
        IotDeviceWriteUtils.getInstance().setPirSensitivity(deviceId, pirSensitivity + "", new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                ProWritable writable = DeviceInfoUtils.getInstance().getWritable(deviceId);
                if (null != writable && null != writable.guardParm && null != writable.guardParm.param) {
                    ProWritable.GuardParam.Param param = writable.guardParm.param;
                    param.pirSen = pirSensitivity;
                    DeviceInfoUtils.getInstance().updateProWritable(deviceId, writable);
                }
                if (null != view) {
                    view.onPirSensitivitySet(pirSensitivity);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Only the error code is passed on; the message is dropped.
                if (null != view) {
                    view.onPirSensitivityError(errorCode);
                }
            }
        });
    }

    /**
     * Callbacks the fragment implements; each is called only when a view is attached.
     */
    public interface PresenterCallback extends BasePresenter.View2 {
        void onSensitivityResult(int errorCode, int mdSensitivity);

        void onPirSensitivitySet(int value);

        void onPirSensitivityError(int errorCode);
    }

}
