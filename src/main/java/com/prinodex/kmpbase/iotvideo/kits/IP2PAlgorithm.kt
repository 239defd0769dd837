/*
 * Declares device and cryptographic helper operations such as password checks, secure key
 * generation, hashing, HLS/RTSP access and network probing, which P2PAlgorithmProxyWrapper
 * implements by forwarding each one to a native algorithm provider.
 */
package com.prinodex.kmpbase.iotvideo.kits

interface IP2PAlgorithm {
    fun bleAesEncrypt(data: ByteArray, key: ByteArray, mode: Int): ByteArray
    fun checkDevicePwd(deviceId: String, pwd: String): Int
    fun genH5SecureKey(count: Int): Array<String>
    fun getAnonymousSecureKey(appTag: String): Array<String>
    fun getHLSPort(): Int
    fun getRtspPassword(inputParams: String): ByteArray
    fun getTerminalId(): Long
    fun getTidFromDid(did: String): Long
    fun lanDevConnectable(devId: String): Int
    fun setDevicePwd(deviceId: String, oldPwd: String, newPwd: String): Int
    fun sha1WithBase256(signContent: String, token: String): String
    fun sha256WithHex(inParams: String): String
    /**
     * Returns no value, so a caller gets no status from this call itself.
     */
    fun startDetectDevNetwork(tid: String, domain: String)
    fun startDeviceSpeedTest(tid: String, size: Int, count: Int): Int
}
