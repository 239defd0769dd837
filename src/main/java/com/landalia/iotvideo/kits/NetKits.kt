/*
 * Finds the device's first non-loopback IPv4 address and writes it into a caller's byte array.
 * getLocalIPAddress walks interfaces and their addresses in enumeration order and returns the
 * first match as a dotted string, or "" if there is none. getLocalIp splits that string into
 * octets, stores them as signed bytes and zeroes the IPv6 array. On every failure path both arrays
 * are zeroed and false is returned.
 */
package com.landalia.iotvideo.kits

import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration
import kotlin.math.min
import logging.Logger2

object NetKits {
    private const val TAG = "NetKits"
    @Throws(SocketException::class)
    fun getLocalIPAddress(): String {
        val en = NetworkInterface.getNetworkInterfaces() ?: return ""
        while (en.hasMoreElements()) {
            val intf = en.nextElement() ?: continue
            val enumIpAddr: Enumeration<InetAddress> = intf.inetAddresses
            while (enumIpAddr.hasMoreElements()) {
                val inetAddress = enumIpAddr.nextElement()
                if (!inetAddress.isLoopbackAddress) {
                    if (inetAddress is Inet4Address) {
                        return inetAddress.hostAddress ?: ""
                    }
                }
            }
        }
        return ""
    }

    fun getLocalIp(ipV4: ByteArray, ipV6: ByteArray): Boolean {
        return try {
            val localIPAddress = getLocalIPAddress()
            val list = localIPAddress.split("\\.".toRegex())
            // An empty result splits into [""], which has size 1, so having no address ends here
            // with false.
            if (list.size != 4) {
                Logger2.debug(TAG, "net list is invalid")
                ipV4.fill(0)
                ipV6.fill(0)
                return false
            }

            // Bounding the loop by ipV4.size avoids an index error when the caller's array is
            // shorter than four bytes.
            for (i in 0 until min(ipV4.size, list.size)) {
                val v = list[i].toInt()
                // For example, 192 exceeds 0x7f and becomes 192 - 256 = -64, which is the bit
                // pattern 0xC0.
                ipV4[i] = if (v > 0x7f) {
                    (v - 0x100).toByte()
                } else {
                    v.toByte()
                }
            }
            ipV6.fill(0)
            true
        } catch (e: Exception) {
            Logger2.debug(TAG, "get local ip exception:${e.message}")
            ipV4.fill(0)
            ipV6.fill(0)
            false
        }
    }
}
