/*
 * Supplies the fixed server addresses for the HostUrls contract, with one hard-coded value for
 * each kind of service, built again on every call. Only the IoT video list host changes at
 * runtime: it asks the IDebugApi registered in ServiceLocator which server config to use. The
 * values do not share one shape. Most carry a scheme, some end in a slash and others do not, the
 * trade domains are bare host names, and the list and P2P hosts start with a pipe. Callers that
 * join paths or parse these values must match each format.
 */
package app.url

import app.componentlocator.ServiceLocator
import com.landalia.api_debug.api.IDebugApi
import web.url.HostUrls

/**
 * 默认公网服务域名
 */
object DefaultServerUrls : HostUrls {
    override fun getAgentUrl(): String = "https://agent.svc-cn.example"
    override fun getOpenApiUrl(): String = "https://openapi-iot.svc-cn.example"

    // 云回放拉流
    override fun getPlaybackUrl(): String = "https://saas-playback.svc-cn.example/"
    // 资源下载
    override fun getResUrl(): String = "https://res.assets-host.example/"
    // 升级域名
    override fun getUpgradeUrl(): String = "https://upg1.svc-cn.example/"
    // 客服系统域名
    override fun getCustomServiceUrl(): String = "http://customservicesystem.svc-cn.example"

    override fun getCollectUrl(): String = "https://collect.svc-net.example/"

    /**
     * These entries are host names with no scheme or path, unlike the URL getters around them.
     */
    override fun getTradeDomains(): List<String> = listOf(
            "trade.svc-cn.example",
            "customer-service.svc-cn.example",
        )

    override fun getAdvertiseUrl(): String = "https://advertise.svc-cn.example"

    /**
     * The ?. call gives null when no IDebugApi is registered, and null is not == true. So the
     * production list host is returned unless the debug config explicitly returns true.
     */
    override fun getIotVideoListHost(): String = if (ServiceLocator.getInstance().get(IDebugApi::class.java)?.getVPaasTestServerConfig() == true) {
            "|test-iotvideo.list.svc-cn.example"
        } else {
            "|list.iotvideo.svc-cn.example"
        }

    override fun getUcApiUrl(): String = "http://uc.api.china-m2m.com/"

    override fun getRaltaraUrl(): String = "https://vendor-home.example/"

    /**
     * The ten hosts are concatenated in the order written, each with a leading pipe. The result
     * therefore begins with a separator, and splitting on the pipe gives an empty first element.
     */
    override fun getP2pHosts(): String = "|p2p1.svc-cn.example" +
                "|p2p3.svc-net.example" +
                "|p2p2.svc-cn.example" +
                "|p2p4.svc-net.example" +
                "|p2p5.svc-cn.example" +
                "|p2p6.svc-cn.example" +
                "|p2p7.svc-cn.example" +
                "|p2p8.svc-cn.example" +
                "|p2p9.svc-cn.example" +
                "|p2p10.svc-cn.example"

    override fun getAbroadUrl(): String = "https://abroad.svc-net.example/"

    /**
     * Entries keep their written order and are returned as a new read-only list on each call.
     */
    override fun getApiUrls(): List<String> = listOf(
            "https://api1.svc-cn.example/",
            "https://api2.svc-cn.example/",
            "https://api3.svc-net.example/",
            "https://api4.svc-net.example/",
            "https://api4.svc-net.example/",
        )

    override fun getAbroadGatewayUrl(): String = "https://abroad-g.svc-net.example"

    /**
     * This host includes an explicit port, and WebUrls.getVasApiBase repeats the same host without
     * the trailing slash.
     */
    override fun getVasApiUrl(): String = "https://vasapi.svc-cn.example:10443/"
}
