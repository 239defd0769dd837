package com.fenrevo.iotvideo.iotvideoplayer;

import com.landalia.p2p.videoplayer.codec.AVData;
import com.landalia.p2p.videoplayer.codec.AVHeader;

/**
 * Audio sink driven by the player. Init, per-frame rendering and release run on the render thread;
 * flushRender runs on the main thread.
 */
public interface IAudioRender {

    /**
     * 播放器初始化时调用，在渲染线程调用
     *
     * @param avHeader
     */
    void onInit(AVHeader avHeader);

    /**
     * 渲染一帧音频数据，在渲染线程调用
     *
     * @param frame
     */
    void onFrameUpdate(AVData frame);

    /**
     * 暂停播放时候，清除缓存的数据，在主线程调用
     *
     */
    void flushRender();

    /**
     * 播放音频数据结束 在渲染线程调用
     */
    void onRelease();

    //返回按下暂停键自动关闭音频后，缓存数据的播放耗时
    long getWaitRenderDuration();

    /**
     * 实时设置播放器音量
     * @param output
     */
    void setPlayerVolume(float output);
}
