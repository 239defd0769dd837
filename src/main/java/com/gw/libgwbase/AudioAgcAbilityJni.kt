/*
 * Exposes native audio gain functions as static JVM methods; nativeCreateAgc returns a Long handle
 * that every other call here takes, up to nativeReleaseAgc.
 */
package com.gw.libgwbase

internal object AudioAgcAbilityJni {
    @JvmStatic
    external fun nativeCreateAgc(): Long
    @JvmStatic
    external fun nativeInit(handle: Long, sampleRate: Int, channels: Int, frameSize: Int, mode: Int, level: Int, gain: Int)
    @JvmStatic
    external fun nativeSetConfig(handle: Long, mode: Int, level: Int, limiterEnable: Boolean)
    @JvmStatic
    external fun nativeProcess(handle: Long, audioData: ByteArray): ByteArray?
    @JvmStatic
    external fun nativeReleaseAgc(handle: Long)
}
