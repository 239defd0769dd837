/*
 * Maps integer server-type codes to base service addresses through one private switch, and exposes
 * the results as string constants in nested interfaces grouped by service. Interface fields are
 * implicitly public static final, so each address is computed once when its interface is
 * initialised. Codes are kept apart across groups (0–7, 20–21, 40–41, 60–61) so a single switch
 * can serve them all.
 */
package com.fenrevo.iotvideo.utils;

public final class Constants {

    /**
     * Holds only constants and nested types, so it is not meant to be instantiated.
     */
    private Constants() {

    }

    /**
     * 请求API方法
     */
    public interface REQUEST_METHOD {
        String GET = "GET";
        String POST = "POST";
        String PUT = "PUT";
    }

    /**
     * Unknown codes fall back to an empty string; resource and push use the same address for dev
     * and release.
     */
    private static String getNetUrl(int servertype) {
        switch (servertype) {
            // Case labels must be distinct constants, so a new code that repeats an existing value
            // in any group won't compile.
            case P2P_URL.TYPE_DEV_URL:
                return "|test-list.beta-net.example";
            case P2P_URL.TYPE_RELEASE_URL:
                return "|list.gamma-svc.example";
            case RESOURCE_URL.TYPE_DEV_URL:
            case RESOURCE_URL.TYPE_RELEASE_URL:
                return "http://res.alpha-cloud.example";
            case PUSH_URL.TYPE_DEV_URL:
            case PUSH_URL.TYPE_RELEASE_URL:
                return "http://push.alpha-cloud.example";
            case API_URL.TYPE_DEV_URL:
                return "https://test-openapi.beta-net.example";
            case API_URL.TYPE_RELEASE_URL:
                return "https://openapi.beta-net.example";
            case API_URL.TYPE_THIRD_DEV_URL:
                return "https://test-abroad.delta-net.example/";
            case API_URL.TYPE_THIRD_RELEASE_URL:
                return "https://abroad.delta-net.example";
            case API_URL.TYPE_CUSTOMER_SYS_DEV_URL:
                return "http://customer-test.beta-net.example";
            case API_URL.TYPE_CUSTOMER_SYS_RELEASE_URL:
                return "http://customer.beta-net.example";
            case API_URL.TYPE_CUSTOMER_SAAS_VAS_DEV_URL:
                return "https://test-playback.beta-net.example/";
            case API_URL.TYPE_CUSTOMER_SAAS_VAS_RELEASE_URL:
                return "https://playback.beta-net.example/";
            default:
                return "";
        }
    }

    /**
     * API 接口URL
     */
    public interface API_URL {
        /**
         * Within this group even codes select a dev address and odd codes the matching release
         * address.
         */
        int TYPE_DEV_URL = 0;
        int TYPE_RELEASE_URL = 1;
        int TYPE_THIRD_DEV_URL = 2;
        int TYPE_THIRD_RELEASE_URL = 3;
        int TYPE_CUSTOMER_SYS_DEV_URL = 4;
        int TYPE_CUSTOMER_SYS_RELEASE_URL = 5;

        int TYPE_CUSTOMER_SAAS_VAS_DEV_URL = 6;
        int TYPE_CUSTOMER_SAAS_VAS_RELEASE_URL = 7;

        /**
         * Resolved here at interface initialisation; UrlHelper reads these fields, since getNetUrl
         * is private.
         */
        String DEV_URL = getNetUrl(TYPE_DEV_URL);
        String RELEASE_URL = getNetUrl(TYPE_RELEASE_URL);
        String THIRD_DEV_URL = getNetUrl(TYPE_THIRD_DEV_URL);
        String THIRD_RELEASE_URL = getNetUrl(TYPE_THIRD_RELEASE_URL);
        String CUSTOMER_SYS_DEV_URL = getNetUrl(TYPE_CUSTOMER_SYS_DEV_URL);
        String CUSTOMER_SYS_RELEASE_URL = getNetUrl(TYPE_CUSTOMER_SYS_RELEASE_URL);

        String SAAS_VAS_DEV_URL = getNetUrl(TYPE_CUSTOMER_SAAS_VAS_DEV_URL);
        String SAAS_VAS_RELEASE_URL = getNetUrl(TYPE_CUSTOMER_SAAS_VAS_RELEASE_URL);
    }

    /**
     * p2p URL
     */
    public interface P2P_URL {
        /**
         * Kept out of the 0–7 range used by API_URL, as all groups share one switch.
         */
        int TYPE_DEV_URL = 20;
        int TYPE_RELEASE_URL = 21;
        String DEV_URL = getNetUrl(TYPE_DEV_URL);
        String RELEASE_URL = getNetUrl(TYPE_RELEASE_URL);
    }

    /**
     * 推送服务器URL
     */
    public interface PUSH_URL {
        int TYPE_DEV_URL = 60;
        int TYPE_RELEASE_URL = 61;
        String DEV_URL = getNetUrl(TYPE_DEV_URL);
        String RELEASE_URL = getNetUrl(TYPE_RELEASE_URL);
    }

    /**
     * 资源服务器URL
     */
    public interface RESOURCE_URL {
        int TYPE_DEV_URL = 40;
        int TYPE_RELEASE_URL = 41;
        String DEV_URL = getNetUrl(TYPE_DEV_URL);
        String RELEASE_URL = getNetUrl(TYPE_RELEASE_URL);
    }
}
