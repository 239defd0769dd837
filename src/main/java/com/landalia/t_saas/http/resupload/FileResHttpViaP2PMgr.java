/*
 * Keeps one instance, created by the holder class on the first getInstance call, that pairs an
 * HttpViaP2PProxy with the FileResService proxy built from it at construction. init passes shared
 * parameters to that same proxy.
 */
package com.landalia.t_saas.http.resupload;

import com.landalia.iotvideo.httpviap2p.HttpViaP2PProxy;

import java.util.Map;

public class FileResHttpViaP2PMgr {

    private final HttpViaP2PProxy p2PProxy = new HttpViaP2PProxy();

    private final FileResService sdkP2PService;

    public static FileResHttpViaP2PMgr getInstance() {
        return P2PMgrHolder.getInstance();
    }

    public static class P2PMgrHolder {
        private final static FileResHttpViaP2PMgr INSTANCE = new FileResHttpViaP2PMgr();

        private P2PMgrHolder() {}

        public static FileResHttpViaP2PMgr getInstance() {
            return INSTANCE;
        }
    }

    public FileResService getViaP2PService() {
        return sdkP2PService;
    }

    public void init(Map<String, Object> publicParams) {
        p2PProxy.setPublicParams(publicParams);
    }

    /**
     * The final p2PProxy field is initialized before this constructor body runs, so createProxy is
     * called on a ready proxy.
     */
    private FileResHttpViaP2PMgr() {
        sdkP2PService = p2PProxy.createProxy(FileResService.class);
    }
}
