package devicecmd

import app.cache.ResultListener
import app.device4.GExtendCmdParamsKits
import app.videosdk.VideoSdkManager
import com.landalia.p2p.entity.SendExtendedCmd

/**
 * Sets the profile (scene) mode of a smart-home G device: the profile query's command
 * (GExtendCmdParamsKits.buildCommandBytes, 0x95 / 9) with byte 2 = 1 for "set" and the mode in
 * byte 3, the way setZoomFocus marks the set form of its query.
 */
object DevProfileKits {

    fun setDevProfile(devId: String, pwd: String, profileMode: Int, ip: Int, callback: ResultListener<Any?>) {
        val cmd = GExtendCmdParamsKits.buildCommandBytes()
        cmd[2] = 1
        cmd[3] = profileMode.toByte()
        VideoSdkManager.getMessageManager().queryDevInfo(
            SendExtendedCmd(devId, pwd, cmd), 8, 0,
            object : ResultListener<String> {
                override fun onStart() = callback.onStart()

                override fun onNext(data: String): Boolean = callback.onNext(data)

                override fun onError(code: Int, msg: String) = callback.onError(code, msg)
            })
    }
}
