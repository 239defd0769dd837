package com.fenrevo.iotvideo.vas;

import com.fenrevo.iotvideo.httpviap2p.HttpViaP2PProxy;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.util.Map;

/**
 * The type Vas mgr for http request.
 *
 */
public class VasMgr {

    /**
     * Null until init runs; getVasService throws IllegalStateException before then.
     */
    private static VasService mVasService = null;

    /**
     * Get {@link VasService}, you should call this method after {@link VasMgr#init()}.
     *
     * @return the {@link VasService}
     */
    public static VasService getVasService() {
        if (mVasService == null) {
            throw new IllegalStateException("please init VasMgr first!");
        }
        return mVasService;
    }

    /**
     * VasMgr need be initialized.
     * You should call this method before all VAS interface.
     */
    public static void init() {
        LogUtils.i("VasMgr", "init version is 1.4.2245(13a5538)");
        // Each call builds a new proxy and replaces the old one. Services fetched before a
        // repeated init still point at the earlier proxy.
        mVasService = HttpViaP2PProxy.create(VasService.class);
    }

    /**
     * Sets VAS request serviceId.
     *
     * @param serviceId the serviceId
     */
    public static void setVasServiceId(String serviceId) {
        // Delegates straight to HttpViaP2PProxy and never touches mVasService.
        HttpViaP2PProxy.setVasServiceId(serviceId);
    }


    /**
     * @hide
     */
    @Deprecated
    public static void updatePublicParams(Map<String, Object> params) {
        HttpViaP2PProxy.updatePublicParams(params);
    }

}
