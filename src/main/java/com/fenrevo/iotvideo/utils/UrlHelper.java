/*
 * Keeps one shared choice of server, release by default, and picks each service's base address
 * from Constants by it. Every getter except getAPIUrl reads only serverType; getAPIUrl first
 * returns any non-empty address set through setApiUrl.
 */
package com.fenrevo.iotvideo.utils;

import android.text.TextUtils;

import logging.Logger2;

public class UrlHelper {

    public static final int SERVER_DEV = 0;
    public static final int SERVER_RELEASE = 1;
    private String apiUrl;

    private int serverType;

    public UrlHelper() {
        serverType = SERVER_RELEASE;
        apiUrl = "";
    }

    /**
     * The holder class is initialised on the first call, which creates the single shared instance.
     */
    public static UrlHelper getInstance() {
        return UrlHelperHolder.INSTANCE;
    }

    public String getAPIUrl() {
        // A null or empty override falls through to the address chosen by serverType.
        if (!TextUtils.isEmpty(apiUrl)) {
            return apiUrl;
        }
        // Any type other than SERVER_RELEASE, not just SERVER_DEV, selects the dev address.
        if (serverType == SERVER_RELEASE) {
            return Constants.API_URL.RELEASE_URL;
        } else {
            return Constants.API_URL.DEV_URL;
        }
    }

    public String getP2PUrl() {
        if (serverType == SERVER_RELEASE) {
            return Constants.P2P_URL.RELEASE_URL;
        } else {
            return Constants.P2P_URL.DEV_URL;
        }
    }

    public String getPushUrl() {
        if (serverType == SERVER_RELEASE) {
            return Constants.PUSH_URL.RELEASE_URL;
        } else {
            return Constants.PUSH_URL.DEV_URL;
        }
    }

    public String getResourceUrl() {
        if (serverType == SERVER_RELEASE) {
            return Constants.RESOURCE_URL.RELEASE_URL;
        } else {
            return Constants.RESOURCE_URL.DEV_URL;
        }
    }

    public String getSaasVasUrl() {
        if (serverType == SERVER_RELEASE) {
            return Constants.API_URL.SAAS_VAS_RELEASE_URL;
        } else {
            return Constants.API_URL.SAAS_VAS_DEV_URL;
        }
    }

    public int getServerType() {
        return serverType;
    }

    public String getThirdAPIUrl() {
        if (serverType == SERVER_RELEASE) {
            return Constants.API_URL.THIRD_RELEASE_URL;
        } else {
            return Constants.API_URL.THIRD_DEV_URL;
        }
    }

    public boolean isRelease() {
        return serverType == SERVER_RELEASE;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    /**
     * No check is made on the value; e.g. 5 makes isRelease false and selects dev addresses.
     */
    public void setServerType(int type) {
        Logger2.info("UrlHelper", "setServerType = " + type);
        this.serverType = type;
    }

    public static class UrlHelperHolder {
        private static final UrlHelper INSTANCE = new UrlHelper();

        private UrlHelperHolder() {}
    }
}
