package com.fenrevo.iotvideo.iotvideoplayer;

/**
 * Quality runs from 0 to 7, and higher means worse playback.
 */
public interface IVideoFluctuationListener {
    //0-2 正常状态，每秒减1
    //3-4 视频抖动状态，每秒加1
    //5-6 视频卡帧状态，每秒加2
    //7 视频卡顿状态
    void onVideoFluctuation(int quality);
}
