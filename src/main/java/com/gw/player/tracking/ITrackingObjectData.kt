package com.gw.player.tracking

import com.gw.player.entity.GwPoint
import com.gw.player.entity.TrackingObjectInfo
import com.gw.player.render.view.IGwVideoView

/**
 * 跟踪对象数据对象
 *
 * 通过 [drawObjectsBoxOverlay] 进行 Overlay 骨架渲染。
 *
 * **截图功能**：
 * - 同步方法 [saveImageToPathSync]/[getImageDataSync] 直接返回结果
 * - 异步方法 [saveImageToPath]/[getImageData] 通过 [SnapshotCallback] 回调通知结果
 */
interface ITrackingObjectData : AutoCloseable {

    /**
     * These properties read plain data and stay readable after release. Only the native-backed
     * methods below return null or do nothing once the object is released.
     */
    val streamIndex: Int

    val pts: Long

    val drawRect: Int

    val objects: List<TrackingObjectInfo>

    val trackIDs: Int

    val trackEn: Int

    val version: Int

    /**
     * 增加引用计数，延长对象生命周期。
     *
     * 用毕后必须调用 [close] 对应释放。
     *
     * @return 当前引用计数，表示并未释放，返回null表示已释放
     */
    fun retain(): Int?

    override fun close()

    /**
     * 在视频画面上绘制跟踪目标 Overlay 骨架（默认样式）
     */
    fun drawObjectsBoxOverlay(videoView: IGwVideoView)

    /**
     * 在视频画面上绘制跟踪目标 Overlay 骨架（自定义样式提供者）
     *
     * 通过 provider 根据每个目标的信息动态决定骨架样式。
     *
     * @param videoView 视频渲染视图
     * @param provider 样式提供者，为 null 时使用默认样式
     */
    fun drawObjectsBoxOverlay(videoView: IGwVideoView, provider: TrackingObjectDrawProvider?) {
        // The default ignores the provider and always draws with the default style.
        // NativeTrackingObjectData overrides this to pass the provider through to native code.
        drawObjectsBoxOverlay(videoView)
    }

    /**
     * 将屏幕坐标列表转换为跟踪目标 ID
     *
     * @param coords 屏幕坐标列表
     * @param threshold 转换的阈值
     * @return 目标ID数组，分别对应输入坐标列表中每个坐标转换的目标ID，
     *         已释放时返回 null
     */
    fun mapCoordsToTrackingId(coords: List<GwPoint<Int>>, threshold: Float): IntArray?

    /**
     * 保存指定矩形区域的截图到指定路径（同步）
     *
     * @param request 截图请求参数（包含质量、矩形框、文件路径）
     *
     * @return 保存结果，已释放时返回 null
     */
    fun saveImageToPathSync(request: SnapshotRequest): TrackingSnapshotResult?

    /**
     * 获取指定矩形区域的截图数据（同步）
     *
     * @param request 截图请求参数（包含质量、矩形框）
     * @return 截图结果，已释放时返回 null
     */
    fun getImageDataSync(request: SnapshotRequest): TrackingSnapshotResult?

    /**
     * 保存指定矩形区域的截图到指定路径（异步）
     *
     * 调用结果通过 [callback] 回调通知。
     *
     * @param request 截图请求参数（包含质量、矩形框、文件路径）
     * @param callback 截图结果回调
     */
    fun saveImageToPath(request: SnapshotRequest, callback: SnapshotCallback)

    /**
     * 获取指定矩形区域的截图数据（异步）
     *
     * 调用结果通过 [callback] 回调通知。
     *
     * @param request 截图请求参数（包含质量、矩形框）
     * @param callback 截图结果回调
     */
    fun getImageData(request: SnapshotRequest, callback: SnapshotCallback)
}
