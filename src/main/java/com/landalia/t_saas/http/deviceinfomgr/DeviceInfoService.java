package com.landalia.t_saas.http.deviceinfomgr;

import com.landalia.iotvideo.httpviap2p.Field;
import com.landalia.iotvideo.httpviap2p.HttpViaP2PMethod;
import com.landalia.iotvideo.player.api.IIoTCallback;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 设备信息服务
 */
public interface DeviceInfoService {

    /**
     * 获取设备新版本信息
     *
     * @param deviceId        设备id
     * @param forceVersion    强制版本
     * @param language        Locale()
     * @param currentVersion  当前设备版本信息
     * @param iIoTCallback    回调
     */
    @HttpViaP2PMethod(method = "POST", url = "sdk/dev/upg/app/queryVersion")
    public void queryDeviceNewVersionInfo(@Field("tid") String deviceId,
                                          @Field("forceVersion") String forceVersion,
                                          @Field("language") Locale language,
                                          @Field("currentVersion") String currentVersion,
                                          IIoTCallback<String> iIoTCallback);


    /**
     * 获取设备新版本信息
     *
     * @param deviceId        设备id
     * @param forceVersion    强制版本
     * @param language        语言
     * @param currentVersion  当前设备版本信息
     * @param iIoTCallback    回调
     */
    @HttpViaP2PMethod(method = "POST", url = "sdk/dev/upg/app/queryVersion")
    public void queryDeviceNewVersionInfo(@Field("tid") String deviceId,
                                          @Field("forceVersion") String forceVersion,
                                          @Field("language") String language,
                                          @Field("currentVersion") String currentVersion,
                                          IIoTCallback<String> iIoTCallback);





    /**
     * 查询可升级的设备列表
     * @param params 参数
     * @param iIoTCallback 回调
     */
    @HttpViaP2PMethod(method = "POST", url = "sdk/dev/upg/app/queryVersions")
    public void queryDeviceListNewVersionInfo(@Field("devs") List<Map<String, Object>> params,
                                              IIoTCallback<String> iIoTCallback);
}
