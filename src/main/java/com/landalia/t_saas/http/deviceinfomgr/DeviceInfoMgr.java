/*
 * Keeps a single process-wide instance, created by the holder class on the first getInstance call.
 * That instance pairs one HttpViaP2PProxy with the DeviceInfoService proxy generated from it. init
 * only forwards shared request parameters to that same proxy.
 */
package com.landalia.t_saas.http.deviceinfomgr;

import com.landalia.iotvideo.httpviap2p.HttpViaP2PProxy;

import java.util.Map;

public class DeviceInfoMgr {

    private DeviceInfoService mInfoService;

    private HttpViaP2PProxy p2PProxy = new HttpViaP2PProxy();

    public static DeviceInfoMgr getInstance() {
        return MgrHolder.getInstance();
    }


    public static class MgrHolder {
        private static final DeviceInfoMgr MGR_INSTANCE = new DeviceInfoMgr();

        private MgrHolder() {}

        public static DeviceInfoMgr getInstance() {
            return MGR_INSTANCE;
        }
    }

    public DeviceInfoService getDeviceInfoService() {
        return mInfoService;
    }

    public void init(Map<String, Object> publicParams) {
        p2PProxy.setPublicParams(publicParams);
    }

    /**
     * Field initializers run before this body, so p2PProxy already exists when the service proxy
     * is created from it.
     */
    private DeviceInfoMgr() {
        mInfoService = p2PProxy.createProxy(DeviceInfoService.class);
    }
}
