package com.landalia.compo_impl_confignet.kits;

import com.landalia.iotvideo.httpviap2p.Field;
import com.landalia.iotvideo.httpviap2p.HttpViaP2PMethod;
import com.landalia.iotvideo.player.api.IIoTCallback;

/**
 * Calls return nothing; each result comes back only through its IIoTCallback.
 */
public interface NetConfigService {

    /**
     * 获取配网绑定token
     * @param accessId accessId
     * @param devId 设备ID
     * @param lifeTime 有效周期
     * @param callback 结果回调
     */
    @HttpViaP2PMethod(method = "POST", url = "cloud/netcfg/genbindtoken")
    void getNetConfigToken(@Field("accessId") String accessId, @Field("devId") String devId, @Field("expire") int lifeTime,
                                    IIoTCallback<String> callback);

    /**
     * 查询配网结果
     * @param token 绑定token
     * @param callback 结果回调
     */
    @HttpViaP2PMethod(method = "POST", url = "cloud/netcfg/devresult")
    void queryNetConfigRet(@Field("token") String token,IIoTCallback<String> callback);
}
