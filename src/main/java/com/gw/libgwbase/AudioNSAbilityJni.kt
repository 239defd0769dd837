/*
 * Native noise suppression bindings keyed by the Long handle from nativeCreateNs; nativeInit,
 * nativeSetPolicy and nativeProcess take it until nativeReleaseNs.
 */
package com.gw.libgwbase

internal object AudioNSAbilityJni {
    @JvmStatic
    external fun nativeCreateNs(): Long
    @JvmStatic
    external fun nativeInit(handle: Long, sampleRate: Int, channels: Int, nsLevel: Int)
    @JvmStatic
    external fun nativeSetPolicy(handle: Long, policy: Int)
    @JvmStatic
    external fun nativeProcess(handle: Long, audioData: ByteArray): ByteArray?
    @JvmStatic
    external fun nativeReleaseNs(handle: Long)
}
