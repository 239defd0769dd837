package com.landalia.p2p.videoplayer.render;

/**
 * Adds zoom and pan on top of IVideoRender. getScale returns the last scale that was set, and
 * translateBy takes running offset totals rather than per-event deltas.
 */
public interface IVideoGestureRender extends IVideoRender{

    /**
     * 设置视频的实际宽高比
     * @param videoAspectRatio
     *        视频的实际宽高比
     */
    void setVideoAspectRatio(float videoAspectRatio);

    /**
     * 设置视频的适配类型
     * @param fitType
     */
    void setFitType(int fitType);
    /**
     * 设置缩放大小
     * @param desScale
     *        要缩放的目标大小。
     * @param centerX
     *        缩放中的固定点横坐标
     * @param centerY
     *        缩放中的固定点纵坐标
     */
    void scaleTo(float desScale, float centerX, float centerY);

    /**
     * 获取最近一次视频缩放比例
     * @return
     *         缩放比例
     */
    float getScale();

    /**
     * 直接缩放到指定的比例
     * @param desScale
     *        要缩放的目标大小。
     */
    void scaleTo(float desScale);

    /**
     * 视频场景完成拖动操作
     * @param offsetXSum
     *        x轴方向的叠加的偏移
     * @param offsetYSum
     *        y轴方向的叠加的偏移
     */
    void translateBy(float offsetXSum, float offsetYSum);
}
