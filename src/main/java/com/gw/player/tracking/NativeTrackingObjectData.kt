/*
 * Wraps a native tracking result pointer together with its decoded Kotlin data, and guards native
 * calls with a reference count. Property reads come only from the Kotlin data. Drawing, coordinate
 * mapping and snapshots pass nativePtr to external methods; once released is set they are skipped,
 * returning null where a value is expected. retain and close change the count under lifecycleLock,
 * and this class frees the native object once, on the close that brings the count from 1 to 0.
 */
package com.gw.player.tracking

import com.gw.player.entity.GwPoint
import com.gw.player.entity.TrackingObjectData
import com.gw.player.entity.TrackingObjectInfo
import com.gw.player.render.view.IGwVideoView

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 跟踪对象数据对象
 *
 * 由 native 指针和 [TrackingObjectData] 构成，通过 [drawObjectsBoxOverlay] 进行 Overlay 骨架渲染。
 * 释放后所有 native 调用均直接返回。
 */
class NativeTrackingObjectData(
    private val nativePtr: Long,
    private val trackingData: TrackingObjectData
) : ITrackingObjectData {

    /**
     * 引用计数器，初始为 1。
     * 每调用一次 [retain] 增加 1，每调用一次 [close] 减少 1。
     * 引用计数降为 0 时才真正释放 native 资源，且仅释放一次。
     */
    private val refCount = AtomicInteger(1)
    private val lifecycleLock = Any() // refCount 监视器，用于内部同步
    private val released = AtomicBoolean(false) // 防止 native 资源被多次释放的原子标志

    override val streamIndex: Int get() = trackingData.streamIndex
    override val pts: Long get() = trackingData.pts
    override val drawRect: Int get() = trackingData.drawRect
    override val objects: List<TrackingObjectInfo> get() = trackingData.objects
    override val trackIDs: Int get() = trackingData.trackIDs
    override val trackEn: Int get() = trackingData.trackEn
    override val version: Int get() = trackingData.version

    /**
     * Returns the new count, for example 2 after one retain from the initial 1, or null after
     * release so the caller knows the object must not be used or closed again.
     */
    override fun retain(): Int? {
        synchronized(lifecycleLock) {
            if (!released.get()) {
                return refCount.incrementAndGet()
            }
            return null
        }
    }

    override fun close() {
        synchronized(lifecycleLock) {
            closeInternal()
        }
    }

    /**
     * Called only under lifecycleLock. Example: with the count at 2, one close leaves 1 and frees
     * nothing; the next close gives 0 and frees the native object.
     */
    private fun closeInternal() {
        if (released.get()) return
        val currentRefCount = refCount.decrementAndGet()
        if (currentRefCount <= 0) {
            // A count below zero is raised back by one and nothing is freed.
            if (currentRefCount < 0) {
                refCount.incrementAndGet()
                return
            }
            // compareAndSet makes the switch to released a one-time transition, so nRelease runs
            // at most once.
            if (released.compareAndSet(false, true)) {
                nRelease(nativePtr)
            }
        }
    }

    override fun mapCoordsToTrackingId(coords: List<GwPoint<Int>>, threshold: Float): IntArray? {
        // Returns null after release instead of passing the freed pointer to native code.
        if (released.get()) return null
        return nMapCoordsToTrackingId(nativePtr, coords, threshold)
    }

    override fun drawObjectsBoxOverlay(videoView: IGwVideoView) {
        drawObjectsBoxOverlay(videoView, null)
    }

    override fun drawObjectsBoxOverlay(videoView: IGwVideoView, provider: TrackingObjectDrawProvider?) {
        if (released.get()) return
        val renderView = videoView.getRenderView()
        // A zero handle means there is no render target, so the method returns before the native
        // call.
        if (renderView == 0L) return
        nDrawObjectsBoxOverlay(nativePtr, renderView, provider)
    }

    /**
     * The native call returns the snapshot result directly; the result is null after release.
     */
    override fun saveImageToPathSync(request: SnapshotRequest): TrackingSnapshotResult? {
        if (released.get()) return null
        return nSaveImageToPathSync(nativePtr, request)
    }

    override fun getImageDataSync(request: SnapshotRequest): TrackingSnapshotResult? {
        if (released.get()) return null
        return nGetImageDataSync(nativePtr, request)
    }

    /**
     * After release the callback is never invoked, because the method returns before reaching
     * native code.
     */
    override fun saveImageToPath(request: SnapshotRequest, callback: SnapshotCallback) {
        if (released.get()) return
        nSaveImageToPath(nativePtr, request, callback)
    }

    override fun getImageData(request: SnapshotRequest, callback: SnapshotCallback) {
        if (released.get()) return
        nGetImageData(nativePtr, request, callback)
    }

    private external fun nMapCoordsToTrackingId(nativePtr: Long, coords: List<GwPoint<Int>>, threshold: Float): IntArray?
    private external fun nRelease(nativePtr: Long)
    private external fun nDrawObjectsBoxOverlay(nativePtr: Long, renderView: Long, provider: TrackingObjectDrawProvider?)

    private external fun nSaveImageToPathSync(nativePtr: Long, request: SnapshotRequest): TrackingSnapshotResult?
    private external fun nGetImageDataSync(nativePtr: Long, request: SnapshotRequest): TrackingSnapshotResult?
    private external fun nSaveImageToPath(nativePtr: Long, request: SnapshotRequest, callback: SnapshotCallback)
    private external fun nGetImageData(nativePtr: Long, request: SnapshotRequest, callback: SnapshotCallback)

    companion object {
        private const val TAG = "NativeTrackingObjectDat"
    }
}
