/*
 * Defines the contract for starting the IoT module, registering with an access ID and token, and
 * watching the connection state. The register overloads differ only in how much device and P2P
 * configuration they carry, and the token can be refreshed or the registration dropped later. The
 * nested enums carry the integer codes that implementations pass on; both transform functions scan
 * entries linearly and return a default for any unknown code.
 */
package com.prinodex.kmpbase.iotvideo.init

import com.prinodex.kmpbase.iotvideo.kits.IP2PAlgorithm

interface IIoTVideoInitializer {

    /**
     * 初始化 IoT 模块
     */
    fun initIot(map: Map<String, Any>? = null)

    fun register(accessId: String, accessToken: String)
    /**
     * DevIdType here resolves to the nested enum, not the entity package one.
     */
    fun register(accessId: String, accessToken: String, devType: DevIdType)
    fun register(
        accessId: String,
        accessToken: String,
        devType: DevIdType,
        p2pUrl: String,
        p2pPortType: P2PPortType,
        port: Short,
        appVersion: String
    )

    fun updateAccessToken(accessToken: String)

    fun unregister()

    fun addStateListener(listener: IInitializerStateListener)

    fun removeStateListener(listener: IInitializerStateListener)

    val initializerState: InitializerState

    val p2pAlgorithm: IP2PAlgorithm

    /**
     * 设备ID类型
     */
    enum class DevIdType(val type: Int) {
        TID(1),
        DID(2),
        THIRD_ID(3);

        companion object {
            fun transform(value: Int): DevIdType {
                for (type in entries) {
                    if (type.type == value) return type
                }
                // Unknown codes, for example 0, become TID rather than failing.
                return TID
            }
        }
    }

    /**
     * 云服务P2P端口类型
     */
    enum class P2PPortType(val type: Int) {
        DEFAULT(0),
        FIXED_HW(1),
        FIXED_HN(2);

        companion object {
            fun transform(value: Int): P2PPortType {
                for (type in entries) {
                    if (type.type == value) return type
                }
                return DEFAULT
            }
        }
    }

    companion object {
        const val IOT_P2P_HOST_KEY = "IOT_HOST"
        const val IOT_P2P_PORT_KEY = "IOT_P2P_PORT_TYPE"
    }
}
