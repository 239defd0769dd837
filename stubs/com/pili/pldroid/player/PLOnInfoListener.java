package com.pili.pldroid.player;

/** Stand-in for the Pili player SDK (no Maven artifact): a listener of PLVideoTextureView. */
public interface PLOnInfoListener {
    int MEDIA_INFO_VIDEO_FRAME_RENDERING = 3;
    void onInfo(int what, int extra, Object extraData);
}
