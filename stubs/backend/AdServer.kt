/*
 * Stand-in for the ad server (api/ApiService, called by app/dh/ApiClient): the ad configuration of
 * the app (its ad spaces and, for each, the ad networks that fill it), the app's own ads by
 * position, the upload of ad load times, and the Weibo banner's ad, which it never has (code 0, no data); the ads' pictures
 * and videos it keeps are served under /adv/creative/.
 */
package backend

class AdServer(server: BackendServer) {
    /** The ad spaces served with the configuration: advSpaceId, advSpaceType, version, advSourceList. */
    val spaces = mutableListOf<Map<String, Any?>>()

    /** The app's own ads, by position id: advId, title, fileType, url, linkUrl, ... */
    val selfAds = mutableMapOf<String, Map<String, Any?>>()

    /** The ads' pictures and videos, by file name. */
    val creatives = java.util.concurrent.ConcurrentHashMap<String, ByteArray>()

    /** The load-time reports received, as sent. */
    val loadTimes = mutableListOf<String>()

    init {
        server.route("/adv/config/") {
            mapOf(
                "code" to 0, "msg" to "", "requestId" to System.nanoTime().toString(),
                "data" to mapOf(
                    "eliminateAdv" to 0, "privilegeUrl" to "", "tabShowFlag" to 0,
                    "uploadSplitTime" to 3600, "requestSplitTime" to 3600, "advSpaceSourceList" to spaces
                )
            )
        }
        server.route("/adv/ad/") { call ->
            val ad = selfAds[call.param("positionId")]
            if (ad == null) mapOf("code" to 1, "msg" to "no ad") else mapOf("code" to 0, "msg" to "", "data" to ad)
        }
        server.route("/adv/creative/") { call -> creatives[call.exchange.requestURI.path.substringAfterLast('/')] ?: BackendServer.Call.Reply(404, "") }
        server.route("/adv/weibo") { mapOf("code" to 0, "msg" to "") }
        server.route("/adv/loadTimes") { call ->
            loadTimes += call.body
            mapOf("code" to 0, "msg" to "")
        }
    }
}
