package com.pili.pldroid.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.IOException;

/**
 * Stand-in for the Pili player SDK's media player (no Maven artifact; its decoder is a native
 * library), as PLVideoTextureView stands in for its view: nothing is decoded. prepareAsync on a
 * set path reports prepared; the position runs with the clock while started, seeks and pauses act
 * on it. Listeners are called on the main thread, as the SDK does.
 */
public class PLMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private boolean playing;
    private long basePosition;
    private long playingSince;
    private PLOnPreparedListener preparedListener;

    public PLMediaPlayer(Context context) {
    }

    public void setDataSource(String path) throws IOException {
        this.path = path;
        basePosition = 0;
        playing = false;
    }

    /** No picture is drawn. */
    public void setSurface(Surface surface) {
    }

    public void prepareAsync() {
        if (path == null || path.isEmpty()) {
            return;
        }
        handler.post(() -> {
            if (preparedListener != null) preparedListener.onPrepared(0);
        });
    }

    public void start() {
        if (!playing) {
            playing = true;
            playingSince = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        if (playing) {
            basePosition = getCurrentPosition();
            playing = false;
        }
    }

    public void seekTo(long position) {
        basePosition = Math.max(0, position);
        playingSince = SystemClock.uptimeMillis();
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Nothing is decoded, so the length of the file is not known. */
    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return basePosition;
        }
        return basePosition + SystemClock.uptimeMillis() - playingSince;
    }

    public void setOnPreparedListener(PLOnPreparedListener l) {
        preparedListener = l;
    }

    /** The end of a file is never reached: its length is not known. */
    public void setOnCompletionListener(PLOnCompletionListener l) {
    }

    public void release() {
        playing = false;
        path = null;
        preparedListener = null;
    }
}
