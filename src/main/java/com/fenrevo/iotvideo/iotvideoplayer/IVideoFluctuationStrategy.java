/*
 * Computes an int from the rendered and received frame counts and the current quality.
 */
package com.fenrevo.iotvideo.iotvideoplayer;

public interface IVideoFluctuationStrategy {

    int calculateStrategy(int renderedFrames,int receivedFrames,int quality);

    void resetStrategy();
}
