/*
 * Exposes one shared NetConfigService whose calls go through an HttpViaP2PProxy, plus an init step
 * that hands common parameters to that same proxy.
 */
package com.landalia.compo_impl_confignet.kits;

import com.landalia.iotvideo.httpviap2p.HttpViaP2PProxy;

import java.util.Map;

public class NetConfigHttpViaP2PMgr {
    private final HttpViaP2PProxy p2PProxy = new HttpViaP2PProxy();
    /**
     * Field initializers run in declaration order, so p2PProxy already exists when the service
     * proxy is created from it.
     */
    private final NetConfigService sdkP2PService = p2PProxy.createProxy(NetConfigService.class);

    public static NetConfigHttpViaP2PMgr getInstance() {
        return P2PMgrHolder.getInstance6();
    }

    public NetConfigService getViaP2PService() {
        return sdkP2PService;
    }

    public void init(Map<String, Object> publicParams) {
        p2PProxy.setPublicParams(publicParams);
    }

    public static class P2PMgrHolder {
        private final static NetConfigHttpViaP2PMgr INSTANCE = new NetConfigHttpViaP2PMgr();

        private P2PMgrHolder() {
        }

        public static NetConfigHttpViaP2PMgr getInstance6(){
            return INSTANCE;
        }
    }
    private NetConfigHttpViaP2PMgr() {

    }
}
