package app.url

import app.componentlocator.ServiceLocator
import com.landalia.api_debug.api.IDebugApi
import web.url.HostUrls

/**
 * 默认公网服务域名
 */
object DefaultServerUrls : HostUrls {
    /**
     * Every value here is a getter, so it is rebuilt on each read. Some URLs end in "/" and some
     * do not, so callers that append paths must allow for both.
     */
    override val agentUrl: String
        get() = "https://agent.svc-cn.example"
    override val openApiUrl: String
        get() = "https://openapi-iot.svc-cn.example"

    // 云回放拉流
    override val playbackUrl: String
        get() = "https://saas-playback.svc-cn.example/"
    // 资源下载
    override val resUrl: String
        get() = "https://res.assets-host.example/"
    // 升级域名
    override val upgradeUrl: String
        get() = "https://upg1.svc-cn.example/"
    // 客服系统域名
    override val customServiceUrl: String
        get() = "http://customservicesystem.svc-cn.example"

    override val collectUrl: String
        get() = "https://collect.svc-net.example/"

    override val tradeDomains: List<String>
        get() = listOf(
            "trade.svc-cn.example",
            "customer-service.svc-cn.example",
        )

    override val advertiseUrl: String
        get() = "https://advertise.svc-cn.example"

    /**
     * The debug flag is read on each access, so toggling it takes effect on the next read. A
     * missing debug service counts as false. The host keeps the leading "|" used by p2pHosts.
     */
    override val iotVideoListHost: String
        get() = if (ServiceLocator.getInstance().get(IDebugApi::class.java)?.vPaasTestServerConfig == true) {
            "|test-iotvideo.list.svc-cn.example"
        } else {
            "|list.iotvideo.svc-cn.example"
        }

    override val ucApiUrl: String
        get() = "http://uc.api.china-m2m.com/"

    override val raltaraUrl: String
        get() = "https://vendor-home.example/"

    /**
     * One string of hosts, each prefixed with "|", kept in the order written.
     */
    override val p2pHosts: String
        get() = "|p2p1.svc-cn.example" +
                "|p2p3.svc-net.example" +
                "|p2p2.svc-cn.example" +
                "|p2p4.svc-net.example" +
                "|p2p5.svc-cn.example" +
                "|p2p6.svc-cn.example" +
                "|p2p7.svc-cn.example" +
                "|p2p8.svc-cn.example" +
                "|p2p9.svc-cn.example" +
                "|p2p10.svc-cn.example"

    override val abroadUrl: String
        get() = "https://abroad.svc-net.example/"

    override val apiUrls: List<String>
        get() = listOf(
            "https://api1.svc-cn.example/",
            "https://api2.svc-cn.example/",
            "https://api3.svc-net.example/",
            "https://api4.svc-net.example/",
            "https://api4.svc-net.example/",
        )

    override val abroadGatewayUrl: String
        get() = "https://abroad-g.svc-net.example"

    override val vasApiUrl: String
        get() = "https://vasapi.svc-cn.example:10443/"
}
