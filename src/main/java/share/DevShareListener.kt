package share

import com.landalia.g_saas.p2p_entity.GDevShareData

/**
 * Receives the device-share invitations that NotifyAuthManagerMsgManager parses (cmd 201).
 */
fun interface DevShareListener {
    fun onDevShareData(shareData: GDevShareData)
}
