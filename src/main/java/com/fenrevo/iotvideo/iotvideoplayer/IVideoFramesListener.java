package com.fenrevo.iotvideo.iotvideoplayer;

/**
 * Both counts cover the same second. Received is counted before frames are dropped.
 */
public interface IVideoFramesListener {

    /**
     * Callback for video frames rendered each second
     *
     * @param receivedFrames the number of frames received per second before frame discarding is performed
     * @param renderedFrames number of frames per second reported for video rendering
     */
    void onReceiveVideoFramesPerSecond(int receivedFrames,int renderedFrames);
}
