/*
 * Holds one local-network device with its IP stored as an Int; fields beyond type, id and IP
 * default to zero or empty.
 */
package device.localnet

/**
 * 采用统一基于int的ip
 */
data class LocalNetDevInfo(
    val devType: Int,
    val devId: String,
    val devLocalNetIp: Int, // int 类型的网络地址
    val devMac: String = "",
    val gDevType: Int = 0,
    val gDevSubType: Int = 0,
    val gDevFlag: Int = 0,
    val gDevNewId: Int = 0,
    val gLeftLength: Int = 0,
    val gLocalP2PIp: Int = 0,
    val gLocalP2PPort: Int = 0,
    val gCustomId: Int = 0,
) {

    companion object
}
