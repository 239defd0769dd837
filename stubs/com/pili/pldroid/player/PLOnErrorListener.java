package com.pili.pldroid.player;

/** Stand-in for the Pili player SDK (no Maven artifact): a listener of PLVideoTextureView. */
public interface PLOnErrorListener {
    int ERROR_CODE_IO_ERROR = -3;
    boolean onError(int errorCode, Object extraData);
}
