/*
 * Wraps the device-version query of DeviceInfoService in a listener-based call. The request sends
 * an empty forceVersion and the default locale. The JSON reply is parsed into VersionInfo with
 * GsonKit and passed to onNext. An error passes its code to onError as a string. Both outcomes are
 * logged with the device id.
 */
package com.landalia.t_saas.http.deviceinfomgr;

import androidx.annotation.NonNull;

import com.gw.player.entity.ErrorInfo;
import com.landalia.iotvideo.player.api.IIoTCallback;
import com.landalia.lib_json_kit.GsonKit;
import com.landalia.t_saas.bean.http.VersionInfo;

import java.util.Locale;

import logging.Logger2;

import app.http.subscriber.HttpListener;

/**
 * 查询设备信息操作类
 */
@Deprecated()
public class IoTDeviceInfoMgrHttp {
    private static final String TAG = "IoTDeviceInfoMgrHttp";

    /**
     * 获取设备新版本信息
     */
    public static void getDeviceNewVersion(String deviceID, String curDevVersion, HttpListener<VersionInfo> subscriberListener) {
        // The Locale argument selects the Locale overload of queryDeviceNewVersionInfo rather than
        // the String one.
        DeviceInfoMgr.getInstance().getDeviceInfoService().queryDeviceNewVersionInfo(deviceID, "", Locale.getDefault(), curDevVersion, new IIoTCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                VersionInfo value = GsonKit.Companion.fromJson(json, VersionInfo.class);
                // The listener is optional: with null, the reply is still parsed and logged.
                if (subscriberListener != null) {
                    subscriberListener.onNext(value);
                }
                Logger2.info(TAG,"get newVersion success " + "deviceId:" + deviceID  + ",json:" + json);
            }

            @Override
            public void onError(@NonNull ErrorInfo error) {
                Logger2.error(TAG, "get newVersion failed:" + deviceID + "," + "errorMsg:" + error);
                if (subscriberListener != null) {
                    // The integer code becomes a string by concatenation, so code 404 arrives as
                    // "404", and the second argument is null here.
                    subscriberListener.onError(error.getErrorCode() + "", null);
                }
            }
        });
    }

}
