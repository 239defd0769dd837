package web.url;

import java.util.List;

/**
 * The server hosts the app talks to; DefaultServerUrls holds the public ones and KmpAppInfo the
 * debug overrides.
 */
public interface HostUrls {
    String getAgentUrl();

    String getOpenApiUrl();

    String getPlaybackUrl();

    String getResUrl();

    String getUpgradeUrl();

    String getCustomServiceUrl();

    String getCollectUrl();

    List<String> getTradeDomains();

    String getAdvertiseUrl();

    String getIotVideoListHost();

    String getUcApiUrl();

    String getRaltaraUrl();

    String getP2pHosts();

    String getAbroadUrl();

    List<String> getApiUrls();

    String getAbroadGatewayUrl();

    String getVasApiUrl();

    default String getMainHostUrl() {
        return getVasApiUrl();
    }
}
