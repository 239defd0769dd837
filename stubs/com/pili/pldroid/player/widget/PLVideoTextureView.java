package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnImageCapturedListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PlayerState;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the Pili player SDK's video view (no Maven artifact; its decoder is a native
 * library): nothing is decoded. A path that is set opens at start (prepared, first frame, playing),
 * the position runs with the clock times the play speed while playing, seeks and pauses act on it,
 * a capture hands a blank picture, and start without a path reports an I/O error. Listeners are
 * called on the main thread, as the SDK does.
 */
public class PLVideoTextureView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AVOptions options;
    private String path;
    private PlayerState state = PlayerState.IDLE;
    private float speed = 1f;
    private long basePosition;
    private long playingSince;
    private PLOnErrorListener errorListener;
    private PLOnPreparedListener preparedListener;
    private PLOnInfoListener infoListener;
    private PLOnSeekCompleteListener seekCompleteListener;
    private PLOnImageCapturedListener imageCapturedListener;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setVideoPath(String path) {
        this.path = path;
        basePosition = options == null ? 0 : options.getInteger("start-position", 0);
        state = PlayerState.IDLE;
    }

    public void start() {
        if (state == PlayerState.PLAYING) {
            return;
        }
        if (path == null || path.isEmpty()) {
            state = PlayerState.ERROR;
            handler.post(() -> {
                if (errorListener != null) errorListener.onError(PLOnErrorListener.ERROR_CODE_IO_ERROR, null);
            });
            return;
        }
        boolean opening = state == PlayerState.IDLE || state == PlayerState.COMPLETED || state == PlayerState.ERROR;
        state = PlayerState.PLAYING;
        playingSince = SystemClock.uptimeMillis();
        if (opening) {
            handler.post(() -> {
                if (preparedListener != null) preparedListener.onPrepared(0);
                if (infoListener != null) infoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_FRAME_RENDERING, 0, null);
            });
        }
    }

    public void pause() {
        if (state == PlayerState.PLAYING) {
            basePosition = getCurrentPosition();
            state = PlayerState.PAUSED;
        }
    }

    public void stopPlayback() {
        basePosition = 0;
        state = PlayerState.IDLE;
    }

    public void seekTo(long position) {
        basePosition = Math.max(0, position);
        playingSince = SystemClock.uptimeMillis();
        handler.post(() -> {
            if (seekCompleteListener != null) seekCompleteListener.onSeekComplete();
        });
    }

    public boolean isPlaying() {
        return state == PlayerState.PLAYING;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    /** Nothing is decoded, so the length of the stream is not known. */
    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        if (state != PlayerState.PLAYING) {
            return basePosition;
        }
        return basePosition + (long) ((SystemClock.uptimeMillis() - playingSince) * speed);
    }

    public boolean setPlaySpeed(float speed) {
        if (speed <= 0) {
            return false;
        }
        basePosition = getCurrentPosition();
        playingSince = SystemClock.uptimeMillis();
        this.speed = speed;
        return true;
    }

    /** No sound is played. */
    public void setVolume(float left, float right) {
    }

    /** No picture is drawn. */
    public void setDisplayAspectRatio(int ratio) {
    }

    /** Hands a blank JPEG of the view's size (1x1 before layout) after the delay. */
    public void captureImage(long delayMs) {
        handler.postDelayed(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            if (imageCapturedListener != null) imageCapturedListener.onImageCaptured(out.toByteArray());
        }, delayMs);
    }

    public void setOnErrorListener(PLOnErrorListener l) {
        errorListener = l;
    }

    public void setOnPreparedListener(PLOnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnInfoListener(PLOnInfoListener l) {
        infoListener = l;
    }

    /** The end of a stream is never reached: its length is not known. */
    public void setOnCompletionListener(PLOnCompletionListener l) {
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    public void setOnImageCapturedListener(PLOnImageCapturedListener l) {
        imageCapturedListener = l;
    }

    /** Nothing is decoded, so no frames are handed. */
    public void setOnVideoFrameListener(PLOnVideoFrameListener l) {
    }
}
