/*
 * Stand-in for the IoT platform's bird songs (openapi/paasProxy/cloudapi/resSrv/user/birds/sounds/list): it keeps the songs
 * a camera may download (songs), each with its name, sound resource id and length, and lists them for any camera asked.
 */
package backend

import java.util.concurrent.CopyOnWriteArrayList

class BirdSongServer(server: BackendServer) {
    data class Song(val id: Int, val name: String, val soundResId: String, val soundSec: Int)

    val songs = CopyOnWriteArrayList<Song>()

    init {
        server.route("/openapi/paasProxy/cloudapi/resSrv/user/birds/sounds/list") {
            mapOf("code" to 0, "data" to mapOf("list" to songs))
        }
    }
}
