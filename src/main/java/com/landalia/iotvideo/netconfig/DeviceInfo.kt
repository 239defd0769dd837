/*
 * Holds one device that a LAN search found; searchLanDevs returns these in arrays. Every property
 * has a default, so the class also has a no-argument constructor.
 */
package com.landalia.iotvideo.netconfig

data class DeviceInfo(
    var deviceID: Long =0L,
    /**
     * 产品ID
     */
    var productID: Long =0L,
    /**
     * 设备序列号
     */
    var serialNumber: Long =0L,
    /**
     * 版本号
     */
    var version: Long =0L,
    /**
     * mac地址
     */
    var macAddr: String ="",
    /**
     * 腾讯id
     */
    var tencentID: String ="",
    /**
     * 是否有人绑定
     */
    var hadOwner: Boolean =false,
    /**
     * 是否ap配网
     */
    var isApConfig: Boolean =false,
    /**
     * 是否屏幕配网
     */
    var isQRCodeConfig: Boolean =false,
    /**
     * ip地址
     */
    var ip: Int =0,
)
