/*
 * Mutable record of one device: id, IP text and address, type, name, channel and two flags.
 */
package com.landalia.compo_impl_confignet.entity

import java.net.InetAddress

class LocalDevice2 {
    var deviceId: String = ""
    var deviceIp: String? = ""
    var deviceType: Int = 0
    var haveInitPwd = false
    var hadOwner = false
    var deviceName=""
    var deviceChannel:Int?=null
    var deviceAddress:InetAddress?=null
    /**
     * Prints only id, IP and both flags, leaving out type, name, channel and address.
     */
    override fun toString(): String {
        return "LocalDevice(deviceId='$deviceId', deviceIp='$deviceIp', haveInitPwd='$haveInitPwd', hadOwner=$hadOwner)"
    }
}
