/*
 * Converts two kinds of discovered-device records into the shared LocalNetDevInfo, tagging devType
 * 1 for the localnet2 record and 2 for the iotvideo DeviceInfo.
 */
package app.guest

import com.landalia.iotvideo.netconfig.DeviceInfo
import device.localnet.LocalNetDevInfo
import device.localnet2.LocalNetDevInfo as GDevInfo
import network.IpAddressUtils

object LocalNetDevInfoMapper {

    fun toLocalNetDevInfo(gDevInfo: GDevInfo): LocalNetDevInfo {
        // A missing inetAddress becomes 0 rather than failing the conversion.
        val devIp = gDevInfo.inetAddress?.let { IpAddressUtils.inetAddressToInt(it) } ?: 0
        return LocalNetDevInfo(
            1,
            gDevInfo.devId.toString( ),
            devIp,
            gDevInfo.mac,
            gDevInfo.type,
            gDevInfo.subType,
            gDevInfo.flag,
            gDevInfo.contactNewId,

            gDevInfo.leftLength,
            gDevInfo.localP2PIP, //P2P IP
            gDevInfo.localP2PPort //P2P Port
            , gDevInfo.customId,
        )
    }

    fun toLocalNetDevInfo(iotDevInfo: DeviceInfo): LocalNetDevInfo {
        // Only type, id and IP are carried here; every other field keeps its zero or empty
        // default.
        return LocalNetDevInfo(
            2,
            iotDevInfo.deviceID.toString( ),
            iotDevInfo.ip, // int 类型的网络地址
        )
    }
}
