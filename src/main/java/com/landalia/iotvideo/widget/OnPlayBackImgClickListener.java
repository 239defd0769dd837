/*
 * Callbacks for playback controls: screen mode, mute toggle, pause, fast play.
 */
package com.landalia.iotvideo.widget;

public interface OnPlayBackImgClickListener {
    void onHalfScreen();

    void onLandScreen();

    void onMute(boolean isMute);

    void playPause();

    void onPlayFast();
}
