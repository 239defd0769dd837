/*
 * Declares an audio renderer that is set up from an AVHeader, fed AVData frames, released, and
 * given a float volume.
 */
package com.landalia.p2p.videoplayer.render;

import com.landalia.p2p.videoplayer.codec.AVData;
import com.landalia.p2p.videoplayer.codec.AVHeader;

public interface IAudioRender {
    void onInit(AVHeader avHeader);
    void onFrameUpdate(AVData avData);
    void onRelease();
    /**
     * 设置音量
     * @param precent
     * 以浮点小数的方式设置音量大小
     */
    void setPlayerVolume(float precent);
}
