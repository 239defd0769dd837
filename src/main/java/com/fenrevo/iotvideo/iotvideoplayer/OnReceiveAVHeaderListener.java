/*
 * One callback handing over the new AVHeader, annotated non-null so implementers can skip a null
 * check.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

import androidx.annotation.NonNull;

import com.landalia.p2p.videoplayer.codec.AVHeader;

/**
 * 初次连接设备不会发送，只有在旋转角度或者视频分辨率的回调触发之后，才算header头信息改变，走回调
 */
public interface OnReceiveAVHeaderListener {
    void onReceiveChangedAVHeader(@NonNull AVHeader avHeader);
}
