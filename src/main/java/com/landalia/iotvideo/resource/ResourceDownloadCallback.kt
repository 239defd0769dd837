/*
 * Relays a native download to a ResDownloadListener. onBegin reports the name and size, onProgress
 * delivers chunks with their offset and size, and onComplete or onError ends the transfer. Each
 * listener exception is logged and swallowed, so none propagates out of these methods.
 */
package com.landalia.iotvideo.resource

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.kits.NativeBindAbility
import logging.Logger2

class ResourceDownloadCallback(
    private val listener: ResDownloadListener,
) : NativeBindAbility() {

    private companion object {
        private const val TAG = "ResourceDownloadCallback"
    }

    init {
        nCreate()
    }

    override fun onBeforeUnbind() {
        nInvalidate()
    }

    private external fun nCreate()
    private external fun nInvalidate()

    @Suppress("unused")
    fun onBegin(name: String, size: Long) {
        try {
            listener.onBegin(name, size)
        } catch (e: Exception) {
            Logger2.error(TAG, "onBegin exception: ${e.message}")
        }
    }

    @Suppress("unused")
    fun onComplete() {
        Logger2.info(TAG, "onComplete")
        try {
            listener.onComplete()
        } catch (e: Exception) {
            Logger2.error(TAG, "onComplete exception: ${e.message}")
        } finally {
            // Only the two terminal callbacks release the binding. onBegin and onProgress keep it
            // alive for later chunks.
            manualRelease()
        }
    }

    @Suppress("unused")
    fun onError(error: ErrorInfo?) {
        try {
            listener.onError(error)
        } catch (e: Exception) {
            Logger2.error(TAG, "onError exception: ${e.message}")
        } finally {
            manualRelease()
        }
    }

    @Suppress("unused")
    fun onProgress(data: ByteArray, offset: Long, size: Long) {
        try {
            listener.onProgress(data, offset, size)
        } catch (e: Exception) {
            Logger2.error(TAG, "onProgress exception: ${e.message}")
        }
    }
}
