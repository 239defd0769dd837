/*
 * Declares the calls a P2P layer provides: device connectivity and password checks, key and hash
 * helpers, traffic statistics, terminal and device ID lookups, and device speed and network tests.
 */
package com.landalia.iotvideo.api

interface IP2PAlgorithm {

    fun getHLSPort():Int

    fun lanDevConnectable(devId: String): Int

    fun setDevicePwd(devId: String, gwDevId: String, encPwd: String): Int

    fun checkDevicePwd(devId: String, usrPwd: String): Int

    fun getRtspPassword(nonce: String): ByteArray

    fun getAnonymousSecureKey(path: String): Array<String>

    fun genH5SecureKey(iotUserId: Int): Array<String>

    fun bleAesEncrypt(key: ByteArray, vector: ByteArray, aeskey: Int): ByteArray

    fun sha1WithBase256(key: String, data: String): String

    /**
     * The only hash method with a nullable result, so callers must handle null.
     */
    fun sha256WithHex(data: String): String?

    //发送流量统计数据
    fun sendStatisticsData(jsonArray: String): Int

    //获取终端ID
    fun getTerminalId(): Long

    //根据DID获取TID
    fun getTidFromDid(dev_id: String): Long


    //启动设备测速
    fun startDeviceSpeedTest(dev_id: String, dir: Int, duration_second: Int): Int

    //启动检测设备网络
    fun startDetectDevNetwork(strInfo: String, strUnion: String)
}
