/*
 * Holds a device-share message (command, invite code, permission value, master name and nested
 * Extension), Serializable so it can go through Java serialization.
 */
package com.landalia.g_saas.p2p_entity

import com.landalia.lib_json_kit.IJsonEntity
import java.io.Serializable

data class GDevShareData(
    val InviteCode: String,
    val cmd: Int,
    val extension: Extension,
    val masterName: String,
    val msg: String,
    val permission: Long
) : GAuthManagerCommonData(), Serializable {
    /**
     * Must stay Serializable too, or serializing the outer object throws NotSerializableException.
     */
    data class Extension(
        val deviceNickName: String,
        val masterID: String,
        val masterNickName: String
    ) : IJsonEntity, Serializable
}
