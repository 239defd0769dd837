/*
 * Contract for commands sent to a device identified by its tencentId. Each method reports its
 * outcome asynchronously through an IotDevicePenetrateUtils.OnPenetrateListener typed by the
 * result: Device for device info, DeviceWifiList for the Wi-Fi list, and String for every other
 * command. Every method returns void, so callers must act on the outcome inside the listener
 * rather than after the call.
 */
package com.landalia.iotvideo.port;

import com.landalia.iotvideo.bean.http.DeviceWifiList;
import com.landalia.iotvideo.bean.penetrate.Device;
import com.landalia.iotvideo.util.utils.device.IotDevicePenetrateUtils;

public interface PenetrateIotDevice {

    //切换网络
    void switchNetMode(String tencentId, int netType, IotDevicePenetrateUtils.OnPenetrateListener<String> onPenetrateListener);

    //获取设备信息
    void getDeviceInfo(String tencentId, IotDevicePenetrateUtils.OnPenetrateListener<Device> onPenetrateListener);

    //同步时间
    void syncTime(String tencentId, long syncValue, IotDevicePenetrateUtils.OnPenetrateListener<String> onPenetrateListener);

    //获取WiFi列表
    void getWifiList(String tencentId, IotDevicePenetrateUtils.OnPenetrateListener<DeviceWifiList> onPenetrateListener);

    //切换WiFi
    void changeWifi(String tencentId, String changeValue, IotDevicePenetrateUtils.OnPenetrateListener<String> onPenetrateListener);

    //预制位
    void preset(String tencentId, int presetType, int[] valueJson, IotDevicePenetrateUtils.OnPenetrateListener<String> onPenetrateListener);

    //Rtsp密码
    void setRTSPpwd(String tencentId, String rtspPwd, IotDevicePenetrateUtils.OnPenetrateListener<String> onPenetrateListener);

    //修改WiFi密码
    void changeWiFiPwd(String tencentId, String changeValue, IotDevicePenetrateUtils.OnPenetrateListener<String> onPenetrateListener);

    //关闭声音
    void closeVoice(String tencentId,IotDevicePenetrateUtils.OnPenetrateListener<String> onPenetrateListener);

    //摇头
    void shakeHead(String tencentId,String changeValue,IotDevicePenetrateUtils.OnPenetrateListener<String> onPenetrateListener);
}
