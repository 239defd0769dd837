/*
 * The hashes and ciphers here come from the JDK's MessageDigest, Mac and Cipher, while the device,
 * LAN, password and statistics calls do nothing and return 0 (the speed test returns -1).
 */
package com.landalia.iotvideo.kits

import com.landalia.iotvideo.api.IP2PAlgorithm
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Stand-in for the P2P algorithm of the T camera SDK (native in libiotvideomulti): hashes and
 * ciphers are computed here, no camera is on the LAN and the terminal id is fixed at start.
 */
object P2PAlgorithmProxy : IP2PAlgorithm {

    private val terminalId = System.nanoTime() and Long.MAX_VALUE

    fun onNetworkChange() {
    }

    override fun getHLSPort(): Int = 0

    override fun lanDevConnectable(devId: String): Int = 0

    override fun setDevicePwd(devId: String, gwDevId: String, encPwd: String): Int = 0

    override fun checkDevicePwd(devId: String, usrPwd: String): Int = 0

    override fun getRtspPassword(nonce: String): ByteArray = MessageDigest.getInstance("MD5").digest(nonce.toByteArray())

    override fun getAnonymousSecureKey(path: String): Array<String> = arrayOf(terminalId.toString(), sha256WithHex(path)!!)

    override fun genH5SecureKey(iotUserId: Int): Array<String> = arrayOf(iotUserId.toString(), sha256WithHex("$iotUserId$terminalId")!!)

    override fun bleAesEncrypt(key: ByteArray, vector: ByteArray, aeskey: Int): ByteArray =
        Cipher.getInstance("AES/CBC/PKCS5Padding").run {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(MessageDigest.getInstance("MD5").digest(aeskey.toString().toByteArray()), "AES"), IvParameterSpec(vector.copyOf(16)))
            doFinal(key)
        }

    override fun sha1WithBase256(key: String, data: String): String =
        Base64.getEncoder().encodeToString(Mac.getInstance("HmacSHA1").run {
            init(SecretKeySpec(key.toByteArray(), "HmacSHA1"))
            doFinal(data.toByteArray())
        })

    override fun sha256WithHex(data: String): String? =
        MessageDigest.getInstance("SHA-256").digest(data.toByteArray()).joinToString("") { "%02x".format(it) }

    override fun sendStatisticsData(jsonArray: String): Int = 0

    override fun getTerminalId(): Long = terminalId

    override fun getTidFromDid(dev_id: String): Long = dev_id.hashCode().toLong() and 0xffffffffL

    override fun startDeviceSpeedTest(dev_id: String, dir: Int, duration_second: Int): Int = -1

    override fun startDetectDevNetwork(strInfo: String, strUnion: String) {
    }
}
