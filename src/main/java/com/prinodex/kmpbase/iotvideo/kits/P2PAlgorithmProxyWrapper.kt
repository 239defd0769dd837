/*
 * Implements the algorithm interface by forwarding every call, with the same arguments, to the
 * provider returned by IoTVideoInitializer.getP2pAlgorithm(). The provider is fetched again on
 * each call rather than kept in a field, so whatever IoTVideoInitializer supplies at call time is
 * used. How calls made before IoTVideoInitializer is ready behave depends on what getP2pAlgorithm
 * does then. Results are passed back as the provider returns them, except that the SHA-256 hex
 * result is made non-null.
 */
package com.prinodex.kmpbase.iotvideo.kits

import com.landalia.iotvideo.init.IoTVideoInitializer

/**
 * Proxy wrapper for P2P algorithm
 */
internal object P2PAlgorithmProxyWrapper : IP2PAlgorithm {
    override fun bleAesEncrypt(data: ByteArray, key: ByteArray, mode: Int): ByteArray {
        return IoTVideoInitializer.getP2pAlgorithm().bleAesEncrypt(data, key, mode)
    }

    override fun checkDevicePwd(deviceId: String, pwd: String): Int {
        return IoTVideoInitializer.getP2pAlgorithm().checkDevicePwd(deviceId, pwd)
    }

    override fun genH5SecureKey(count: Int): Array<String> {
        return IoTVideoInitializer.getP2pAlgorithm().genH5SecureKey(count)
    }

    override fun getAnonymousSecureKey(appTag: String): Array<String> {
        return IoTVideoInitializer.getP2pAlgorithm().getAnonymousSecureKey(appTag)
    }

    override fun getHLSPort(): Int {
        return IoTVideoInitializer.getP2pAlgorithm().getHLSPort()
    }

    override fun getRtspPassword(inputParams: String): ByteArray {
        return IoTVideoInitializer.getP2pAlgorithm().getRtspPassword(inputParams)
    }

    override fun getTerminalId(): Long {
        return IoTVideoInitializer.getP2pAlgorithm().getTerminalId()
    }

    override fun getTidFromDid(did: String): Long {
        return IoTVideoInitializer.getP2pAlgorithm().getTidFromDid(did)
    }

    override fun lanDevConnectable(devId: String): Int {
        return IoTVideoInitializer.getP2pAlgorithm().lanDevConnectable(devId)
    }

    override fun setDevicePwd(deviceId: String, oldPwd: String, newPwd: String): Int {
        return IoTVideoInitializer.getP2pAlgorithm().setDevicePwd(deviceId, oldPwd, newPwd)
    }

    override fun sha1WithBase256(signContent: String, token: String): String {
        return IoTVideoInitializer.getP2pAlgorithm().sha1WithBase256(signContent, token)
    }

    override fun sha256WithHex(inParams: String): String {
        // orEmpty turns a null result from the provider into an empty string, so this method keeps
        // its non-null String return type.
        return IoTVideoInitializer.getP2pAlgorithm().sha256WithHex(inParams).orEmpty()
    }

    override fun startDetectDevNetwork(tid: String, domain: String) {
        // Nothing is returned to the caller, matching the interface's Unit signature.
        IoTVideoInitializer.getP2pAlgorithm().startDetectDevNetwork(tid, domain)
    }

    override fun startDeviceSpeedTest(tid: String, size: Int, count: Int): Int {
        return IoTVideoInitializer.getP2pAlgorithm().startDeviceSpeedTest(tid, size, count)
    }
}
