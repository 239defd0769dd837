package com.pili.pldroid.player;

/** Stand-in for the Pili player SDK (no Maven artifact): a listener of PLVideoTextureView. */
public interface PLOnCompletionListener {
    void onCompletion();
}
