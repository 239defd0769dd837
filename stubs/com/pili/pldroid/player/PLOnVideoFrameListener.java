package com.pili.pldroid.player;

/** Stand-in for the Pili player SDK (no Maven artifact): a listener of PLVideoTextureView. */
public interface PLOnVideoFrameListener {
    void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts);
}
