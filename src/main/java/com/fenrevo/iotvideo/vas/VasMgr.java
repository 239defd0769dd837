package com.fenrevo.iotvideo.vas;

import com.landalia.iotvideo.httpviap2p.HttpViaP2PProxy;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.util.HashMap;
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

    private static final HttpViaP2PProxy mProxy = new HttpViaP2PProxy();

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
        mVasService = mProxy.createProxy(VasService.class);
    }

    /**
     * Sets VAS request serviceId.
     *
     * @param serviceId the serviceId
     */
    public static void setVasServiceId(String serviceId) {
        // A public param of the proxy: every VAS request carries it; never touches mVasService.
        Map<String, Object> params = new HashMap<>();
        params.put("serviceId", serviceId);
        mProxy.setPublicParams(params);
    }


    /**
     * @hide
     */
    @Deprecated
    public static void updatePublicParams(Map<String, Object> params) {
        mProxy.setPublicParams(params);
    }

}
