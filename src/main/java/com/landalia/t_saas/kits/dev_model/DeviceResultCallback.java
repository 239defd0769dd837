/*
 * A device reply is reported either as success or as an error code and message.
 */
package com.landalia.t_saas.kits.dev_model;

public interface DeviceResultCallback {

    // 收到设备返回的消息
    void onSuccess();

    void onError(int errorCode, String errorMsg);

}
