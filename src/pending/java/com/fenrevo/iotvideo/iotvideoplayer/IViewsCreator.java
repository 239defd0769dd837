/*
 * Lets the caller supply the views: given an AVHeader, it returns a map from camera id to
 * IoTVideoView, or null.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalia.p2p.videoplayer.codec.AVHeader;

import java.util.Map;

public interface IViewsCreator {
    /**
     * 回调创建view的接口
     * @param avHeader 每个摄像头对应的AVHeader信息
     * @return 返回每个cameraId对应的IoTVideoView，尽量与AVHeader对应，防止解码画面渲染错乱
     */
    @Nullable
    Map<Long, IoTVideoView> onCreateViews(@NonNull AVHeader avHeader);
}
