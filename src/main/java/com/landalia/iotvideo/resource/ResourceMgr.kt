/*
 * Public entry point for device-side resources. Each query, delete, download, cancel or pause call
 * wraps the caller's callback in a fresh native-bound adapter and passes the config fields to the
 * shared ResourceMgrInternal instance. Event listener registration is delegated to that instance.
 * parseEvent decodes a raw little-endian event record into an event type and an optional ResItem.
 */
package com.landalia.iotvideo.resource

import logging.Logger2
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 设备侧资源管理。支持资源查询、下载、删除，以及资源事件推送。
 */
object ResourceMgr {

    private const val TAG = "ResourceMgr"

    /**
     * Lazy, so the internal manager and its native counterpart are created on first use.
     */
    private val impl by lazy { ResourceMgrInternal.shared }

    // ---- 资源查询 ----

    /**
     * 分页查询设备侧资源列表（可按时间范围、类型过滤）。
     */
    fun queryList(cfg: ResQueryCfg, callback: ResQueryCallback) {
        Logger2.info(TAG, "ResourceMgr.queryList: $cfg")
        val cb = ResourceQueryCallback(callback)
        impl.nQueryList(
            cfg.deviceId,
            cfg.type,
            cfg.startTime,
            cfg.endTime,
            cfg.pageIndex,
            cfg.countPerPage,
            cfg.ascending,
            cfg.timeout,
            cb
        )
    }

    // ---- 资源删除 ----

    /**
     * 删除设备侧资源。
     */
    fun deleteResources(cfg: ResDeleteCfg, callback: ResDeleteCallback) {
        Logger2.info(TAG, "ResourceMgr.deleteResources: $cfg")
        val cb = ResourceDeleteCallback(callback)
        impl.nDelete(cfg.deviceId, cfg.id, cfg.startTime, cfg.type, cfg.timeout, cb)
    }

    // ---- 资源下载 ----

    /**
     * 下载资源，数据经 [ResDownloadListener] 分段返回。
     */
    fun downloadResource(cfg: ResDownloadCfg, listener: ResDownloadListener) {
        Logger2.info(TAG, "ResourceMgr.downloadResource: $cfg")
        val cb = ResourceDownloadCallback(listener)
        impl.nDownload(cfg.deviceId, cfg.id, cfg.offset, cfg.startTime, cfg.timeout, cb)
    }

    // ---- 取消下载 ----

    /**
     * 取消正在进行的下载任务。
     */
    fun cancelDownload(deviceId: String, callback: ResCancelCallback) {
        Logger2.info(TAG, "ResourceMgr.cancelDownload: deviceId=$deviceId")
        val cb = ResourceCancelCallback(callback)
        impl.nCancelDownload(deviceId, cb)
    }

    // ---- 取消删除 ----

    /**
     * 取消正在进行的删除任务。
     */
    fun cancelDelete(deviceId: String, callback: ResCancelCallback) {
        Logger2.info(TAG, "ResourceMgr.cancelDelete: deviceId=$deviceId")
        val cb = ResourceCancelCallback(callback)
        impl.nCancelDelete(deviceId, cb)
    }

    // ---- 暂停下载 ----

    /**
     * 暂停下载。
     */
    fun pauseDownload(deviceId: String, callback: ResCancelCallback) {
        // Pause reuses the cancel adapter, so its result arrives through ResCancelCallback.
        Logger2.info(TAG, "pauseDownload deviceId:${deviceId}")
        val cb = ResourceCancelCallback(callback)
        impl.nPauseDownload(deviceId, cb)
    }

    // ---- 资源更新事件 ----

    /**
     * 注册资源事件监听器。
     * 注册第一个监听器时自动激活 native 事件推送。
     */
    fun addEventListener(listener: ResEventListener) {
        impl.addEventListener(listener)
    }

    /**
     * 注销资源事件监听器。注销最后一个监听器时自动关闭 native 事件推送。
     */
    fun removeEventListener(listener: ResEventListener) {
        impl.removeEventListener(listener)
    }


    fun parseEvent(data: ByteArray): Pair<ResEventType, ResItem?>? {
        // The fixed header is 12 bytes: one event-code byte, three padding bytes and an 8-byte
        // timestamp.
        if (data.size < 12) return null
        return try {
            val bb = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            val eventCode = bb.get().toInt() and 0xFF
            // 3 字节对齐
            bb.get(); bb.get(); bb.get()
            val currentTimestamp = bb.getLong()

            val eventType =
                ResEventType.from(eventCode)
            // An unknown event code discards the whole record rather than yielding a pair with a
            // null item.
            if (eventType == null) return null

            // A new-resource payload needs 20 bytes: four 32-bit fields, one type byte and three
            // padding bytes. Any other event, or a shorter payload, gives a null item.
            val item: ResItem? = if (eventCode == ResEventType.NEW_RESOURCE.value && bb.remaining() >= 20) {
                // Masking reads each 32-bit field as unsigned. For example, bytes FF FF FF FF give
                // 4294967295 instead of -1.
                val id = bb.getInt().toLong() and 0xFFFFFFFFL
                val timeOffset = bb.getInt().toLong() and 0xFFFFFFFFL
                val length = bb.getInt().toLong() and 0xFFFFFFFFL
                val channel = 0xFFFFFFFFL and bb.getInt().toLong()
                val resType = bb.get().toInt() and 0xFF
                // 3 字节对齐
                bb.get(); bb.get(); bb.get()

                // toInt keeps only the low 32 bits of id and channel. The item time is the header
                // timestamp plus the offset, e.g. 1000 + 5 = 1005.
                ResItem(
                    id.toInt(),
                    resType,
                    channel.toInt(),
                    currentTimestamp + timeOffset,
                    length,
                )
            } else null

            Pair(eventType, item)
        } catch (e: Exception) {
            // Any read failure yields null, the same result as a short record or an unknown code.
            null
        }
    }
}
