/*
 * Plays a video URI with an ijkplayer IMediaPlayer inside a FrameLayout, drawing frames on a
 * RenderView child and exposing MediaController.MediaPlayerControl. setVideoURI stores the URI,
 * and openVideo creates and prepares a player only when both a URI and a surface holder exist, so
 * whichever of setVideoURI or the surface-created callback comes second actually opens the video.
 * mCurrentState tracks what the player is doing and mTargetState what the caller asked for: start,
 * pause and seekTo only record a request while the player is not ready, and the prepared and
 * surface-changed callbacks carry it out later. While playing, a one-second RxJava timer reports
 * position, duration and frame timing to a PlaybackListener, and pause, completion, error and
 * release stop that timer. Listeners supplied by the owner are kept in fields and called from
 * inside the internal listeners that openVideo registers on each new player.
 */
package com.landalia.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

import androidx.annotation.NonNull;

import subtitle.TimedText;

import playback.PlaybackListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Implements MediaController.MediaPlayerControl so a stock MediaController can drive it; canPause
 * and both seek flags are set true in each constructor and no method here changes them.
 */
public class GwVideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    /**
     * Choices for mVideoScale; each constructor picks the first entry as the default, and
     * setRenderView hands the current choice to RenderView.setAspectRatio.
     */
    public static final int[] ASPECT_RATIOS = {0, 1, 2, 4, 5};
    /**
     * Duration read from the player in onPrepared and passed to PlaybackListener.onProgress and
     * onCompletion; unlike getDuration() it keeps its last value after the player is released.
     */
    public long mDuration;
    public IMediaPlayer.OnInfoListener mInternalInfoListener;
    /**
     * Last video frame pts in milliseconds seen by onProgressTick; a value of 0 or less means no
     * frame has been seen, so the next tick only seeds it.
     */
    public long mLastFramePts;
    /**
     * Running total of small pts steps between ticks; reset in onPrepared, on completion, and
     * whenever onProgressTick seeds mLastFramePts again.
     */
    public long mFrameDeltaSum;
    /**
     * Surface size from the latest onSurfaceChanged, compared with the video size when the render
     * view asks to wait for a resize before starting.
     */
    public int mSurfaceHeight;
    public int mSurfaceWidth;
    public String mTag = "GwVideoView";
    public int mVideoHeight;
    /**
     * Rotation from info code 10001, kept so setRenderView can apply it to a render view that is
     * attached later.
     */
    public int mVideoRotation;
    public int mVideoSarDen;
    public int mVideoSarNum;
    public int mVideoWidth;
    public final int mTimeoutMs = 1000;
    public final int mRetryIntervalMs = 1000;
    /**
     * Guards loadNativeLibraries so its library load and profiling call run at most once per view.
     */
    public boolean mLibrariesLoaded = false;
    public AudioManager mAudioManager;
    public boolean mCanPause;
    public boolean mCanSeekBackward;
    public boolean mCanSeekForward;
    /**
     * State values used across the class: 0 after init or release, 1 once prepareAsync has been
     * issued, 2 in onPrepared, 3 after start, 4 after pause, 5 on completion and -1 on error.
     */
    public int mCurrentState = 0;
    /**
     * Subscription of the one-second progress timer; null when no updates are running.
     */
    public Disposable mProgressDisposable;
    /**
     * State the caller asked for, using the same numbers; start sets 3 and pause 4 even when the
     * player cannot act yet, while release(true), completion and errors overwrite it.
     */
    public int mTargetState = 0;
    /**
     * Holder of the current render surface, set in onSurfaceCreated and cleared in
     * onSurfaceDestroyed; openVideo does nothing while it is null.
     */
    public RenderView.RenderHolder mSurfaceHolder = null;
    public IMediaPlayer mMediaPlayer = null;
    /**
     * Last percent from the buffering listener, reset to 0 by openVideo for each new player.
     */
    public int mBufferPercentage;
    public long mCurrentPosition;
    /**
     * Extra headers passed to setDataSource together with mUri; null when the URI came through the
     * one-argument setVideoURI.
     */
    public Map<String, String> mHeaders;
    /**
     * This field, mSeekCompleteTime, mSeekStartTime and mStartTime hold System.currentTimeMillis()
     * stamps taken in onPrepared, onSeekComplete, seekTo and openVideo.
     */
    public long mPreparedTime;
    public long mSeekCompleteTime;
    public long mSeekStartTime;
    /**
     * Seek target in ms stored by seekTo while the player is not in a playback state; 0 means no
     * pending seek, so seekTo(0) before preparation just clears an earlier request.
     */
    public int mSeekWhenPrepared;
    /**
     * Receives prepared, progress, rendering-start, completion and error events from the internal
     * listeners and the progress timer.
     */
    public PlaybackListener mPlayerListener;
    public long mStartTime;
    public Uri mUri;
    /**
     * Aspect-ratio choice for the render view; setVideoScale only stores it, so it takes effect
     * the next time setRenderView runs.
     */
    public int mVideoScale;
    /**
     * Application context taken in initVideoView and used as the context for setDataSource.
     */
    public Context mAppContext;
    public String mVideoPath;
    public RenderView mRenderView;
    /**
     * Owner-supplied listeners; the internal listeners below call them as part of their own
     * handling rather than registering them on the player.
     */
    public IMediaPlayer.OnCompletionListener mOnCompletionListener;
    public IMediaPlayer.OnPreparedListener mOnPreparedListener;
    public IMediaPlayer.OnErrorListener mOnErrorListener;
    public IMediaPlayer.OnInfoListener mOnInfoListener;
    public IMediaPlayer.OnVideoSizeChangedListener mVideoSizeListener;
    /**
     * Internal listeners that openVideo registers on every new player it creates.
     */
    public IMediaPlayer.OnPreparedListener mInternalPreparedListener;
    public IMediaPlayer.OnCompletionListener mInternalCompletionListener;
    public IMediaPlayer.OnErrorListener mInternalErrorListener;
    public IMediaPlayer.OnBufferingUpdateListener mInternalBufferingListener;
    public IMediaPlayer.OnSeekCompleteListener mInternalSeekListener;
    public IMediaPlayer.OnTimedTextListener mInternalTimedTextListener;
    /**
     * Receives surface events from mRenderView; each handler ignores holders whose render view is
     * not the current mRenderView, which covers late callbacks from a view that was swapped out.
     */
    public RenderView.RenderCallback mRenderCallback;
    public int mRetryCount;

    /**
     * Builds every internal listener and the render callback before initVideoView, because
     * initVideoView creates the render view and setRenderView registers mRenderCallback on it;
     * with the field still null, a null callback would be registered instead.
     */
    public GwVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mCanPause = true;
        this.mCanSeekBackward = true;
        this.mCanSeekForward = true;
        this.mStartTime = 0L;
        this.mPreparedTime = 0L;
        this.mSeekStartTime = 0L;
        this.mSeekCompleteTime = 0L;
        this.mVideoPath = "";
        this.mVideoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoSizeChangedListener
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                // Size and sample aspect ratio are read back from the player rather than taken
                // from the callback arguments.
                GwVideoView.this.mVideoWidth = mp.getVideoWidth();
                GwVideoView.this.mVideoHeight = mp.getVideoHeight();
                GwVideoView.this.mVideoSarNum = mp.getVideoSarNum();
                GwVideoView.this.mVideoSarDen = mp.getVideoSarDen();
                // A width or height of 0 leaves the render view and layout untouched.
                if (GwVideoView.this.mVideoWidth != 0 && GwVideoView.this.mVideoHeight != 0) {
                    if (GwVideoView.this.mRenderView != null) {
                        GwVideoView.this.mRenderView.setVideoSize(GwVideoView.this.mVideoWidth, GwVideoView.this.mVideoHeight);
                        GwVideoView.this.mRenderView.setVideoSampleAspectRatio(GwVideoView.this.mVideoSarNum, GwVideoView.this.mVideoSarDen);
                    }
                    // requestLayout lets the centered, wrap-content render view measure again for
                    // the new video size.
                    GwVideoView.this.requestLayout();
                }
            }
        };
        // Runs when prepareAsync finishes; it records state 2 first, so isInPlaybackState turns
        // true and the seekTo and start calls below act on the player instead of only recording
        // requests.
        this.mInternalPreparedListener = new IMediaPlayer.OnPreparedListener() {
            @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener
            public void onPrepared(IMediaPlayer mp) {
                Log.d(GwVideoView.this.mTag, "onPrepared");
                GwVideoView gwVideoView = GwVideoView.this;
                gwVideoView.mPreparedTime = System.currentTimeMillis();
                GwVideoView.this.mCurrentState = 2;
                GwVideoView.this.mDuration = mp.getDuration();
                // The owner's listener runs before the frame counters and video size are
                // refreshed, and receives mMediaPlayer.
                if (GwVideoView.this.mOnPreparedListener != null) {
                    GwVideoView.this.mOnPreparedListener.onPrepared(GwVideoView.this.mMediaPlayer);
                }
                GwVideoView.this.mLastFramePts = 0L;
                GwVideoView.this.mFrameDeltaSum = 0L;
                GwVideoView.this.mVideoWidth = mp.getVideoWidth();
                GwVideoView.this.mVideoHeight = mp.getVideoHeight();
                // A seek stored before preparation is replayed here; because state is now 2,
                // seekTo sends it to the player and clears mSeekWhenPrepared.
                int seekToPosition = GwVideoView.this.mSeekWhenPrepared;
                if (seekToPosition != 0) {
                    GwVideoView.this.seekTo(seekToPosition);
                }
                // getDuration returns the real duration at this point because state 2 counts as a
                // playback state.
                if (GwVideoView.this.mPlayerListener != null) {
                    GwVideoView.this.mPlayerListener.onPrepared(GwVideoView.this.getDuration());
                }
                Log.d(GwVideoView.this.mTag, "onPrepared mVideoWidth:" + GwVideoView.this.mVideoWidth + "," + GwVideoView.this.mVideoHeight + "," + (GwVideoView.this.mRenderView == null));
                // With no video size there is no surface size to wait for, so a pending start
                // request is carried out at once.
                if (GwVideoView.this.mVideoWidth == 0 || GwVideoView.this.mVideoHeight == 0) {
                    if (GwVideoView.this.mTargetState == 3) {
                        Log.i(GwVideoView.this.mTag, "onPrepared mTargetState == STATE_PLAYING width == 0 || height == 0");
                        GwVideoView.this.start();
                    }
                } else if (GwVideoView.this.mRenderView != null) {
                    GwVideoView.this.mRenderView.setVideoSize(GwVideoView.this.mVideoWidth, GwVideoView.this.mVideoHeight);
                    GwVideoView.this.mRenderView.setVideoSampleAspectRatio(GwVideoView.this.mVideoSarNum, GwVideoView.this.mVideoSarDen);
                    Log.d(GwVideoView.this.mTag, "shouldWaitForResize：" + GwVideoView.this.mRenderView.shouldWaitForResize() + "," + GwVideoView.this.mSurfaceWidth + "," + GwVideoView.this.mVideoWidth + "," + GwVideoView.this.mSurfaceHeight + "," + GwVideoView.this.mVideoHeight);
                    // When the render view wants the surface sized to the video first and the
                    // sizes still differ, start is left to onSurfaceChanged, which checks the same
                    // condition. Example: video 1280x720 with the surface still 1080x1920 returns
                    // here without starting.
                    if (GwVideoView.this.mRenderView.shouldWaitForResize() && (GwVideoView.this.mSurfaceWidth != GwVideoView.this.mVideoWidth || GwVideoView.this.mSurfaceHeight != GwVideoView.this.mVideoHeight)) {
                        return;
                    }
                    // Target 3 means start() was requested before this point, so playback begins
                    // now that the player and surface are both ready.
                    if (GwVideoView.this.mTargetState == 3) {
                        Log.i(GwVideoView.this.mTag, "onPrepared mTargetState == STATE_PLAYING");
                        GwVideoView.this.start();
                    } else if (!GwVideoView.this.isPlaying() && seekToPosition == 0) {
                        GwVideoView.this.getCurrentPosition();
                    }
                }
            }
        };
        // Stops the progress timer and sets both states to 5; state 5 still counts as a playback
        // state, so the getters keep reading the finished player.
        this.mInternalCompletionListener = new IMediaPlayer.OnCompletionListener() {
            @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener
            public void onCompletion(IMediaPlayer mp) {
                GwVideoView.this.stopProgressUpdates();
                GwVideoView.this.mCurrentState = 5;
                GwVideoView.this.mTargetState = 5;
                if (GwVideoView.this.mOnCompletionListener != null) {
                    GwVideoView.this.mOnCompletionListener.onCompletion(GwVideoView.this.mMediaPlayer);
                }
                if (GwVideoView.this.mPlayerListener != null) {
                    GwVideoView.this.mPlayerListener.onCompletion(GwVideoView.this.mDuration);
                }
                // The counters are cleared only after both listeners ran, so the listeners still
                // see the final values through the fields.
                GwVideoView.this.mFrameDeltaSum = 0L;
                GwVideoView.this.mCurrentPosition = 0L;
            }
        };
        this.mInternalInfoListener = new IMediaPlayer.OnInfoListener() {
            @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener
            public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
                Log.d(GwVideoView.this.mTag, "onInfo arg1:" + arg1 + ", arg2:" + arg2);
                // The owner's listener is called first and its return value is ignored; this
                // method returns true for every code.
                if (GwVideoView.this.mOnInfoListener != null) {
                    GwVideoView.this.mOnInfoListener.onInfo(mp, arg1, arg2);
                }
                // Only code 3 (rendering start, forwarded to the PlaybackListener) and code 10001
                // (rotation) change anything; every other case only logs.
                switch (arg1) {
                    case 3:
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_VIDEO_RENDERING_START:");
                        if (GwVideoView.this.mPlayerListener != null) {
                            GwVideoView.this.mPlayerListener.onRenderingStart();
                            break;
                        }
                        break;
                    case 701:
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_BUFFERING_START:");
                        break;
                    case 702:
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_BUFFERING_END:");
                        break;
                    case 703:
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_NETWORK_BANDWIDTH: " + arg2);
                        break;
                    // arg2 carries the rotation; it is stored so a render view attached later gets
                    // it through setRenderView.
                    case 10001:
                        GwVideoView.this.mVideoRotation = arg2;
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + arg2);
                        if (GwVideoView.this.mRenderView != null) {
                            GwVideoView.this.mRenderView.setVideoRotation(arg2);
                            break;
                        }
                        break;
                    case 10002:
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_AUDIO_RENDERING_START:");
                        break;
                    case 700:
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                        break;
                    case 800:
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_BAD_INTERLEAVING:");
                        break;
                    case 801:
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_NOT_SEEKABLE:");
                        break;
                    case 802:
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_METADATA_UPDATE:");
                        break;
                    case 901:
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                        break;
                    case 902:
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                        break;
                    default:
                        break;
                }
                return true;
            }
        };
        this.mInternalErrorListener = new IMediaPlayer.OnErrorListener() {
            // Moves both states to -1 and stops the timer, so isInPlaybackState turns false and
            // start, seekTo and the getters stop touching the player.
            @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener
            public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
                Log.d(GwVideoView.this.mTag, "Error: " + framework_err + "," + impl_err);
                GwVideoView.this.mCurrentState = -1;
                GwVideoView.this.mTargetState = -1;
                GwVideoView.this.stopProgressUpdates();
                // Completion and PlaybackListener.onError are reported only when there is no owner
                // error listener or it returns false, and the view still has a window token; an
                // owner listener returning true takes over the whole report.
                if ((GwVideoView.this.mOnErrorListener == null || !GwVideoView.this.mOnErrorListener.onError(GwVideoView.this.mMediaPlayer, framework_err, impl_err)) && GwVideoView.this.getWindowToken() != null) {
                    if (GwVideoView.this.mOnCompletionListener != null) {
                        GwVideoView.this.mOnCompletionListener.onCompletion(GwVideoView.this.mMediaPlayer);
                    }
                    if (GwVideoView.this.mPlayerListener != null) {
                        GwVideoView.this.mPlayerListener.onError(framework_err, impl_err);
                    }
                }
                // Returning true tells the player the error has been handled here.
                return true;
            }
        };
        this.mInternalBufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
            @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnBufferingUpdateListener
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                // The stored percent is what getBufferPercentage returns while a player exists.
                Log.d(GwVideoView.this.mTag, "onBufferingUpdate: " + percent);
                GwVideoView.this.mBufferPercentage = percent;
            }
        };
        this.mInternalSeekListener = new IMediaPlayer.OnSeekCompleteListener() {
            @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnSeekCompleteListener
            public void onSeekComplete(IMediaPlayer mp) {
                Log.d(GwVideoView.this.mTag, "onSeekComplete mp：" + mp.getCurrentPosition() + "," + mp.getDuration());
                // Only the completion time is recorded; seekTo already cleared the pending seek
                // when it issued the request.
                GwVideoView.this.mSeekCompleteTime = System.currentTimeMillis();
            }
        };
        this.mInternalTimedTextListener = new IMediaPlayer.OnTimedTextListener() {
            @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnTimedTextListener
            public void onTimedText(IMediaPlayer mp, TimedText text) {
            }
        };
        this.mRenderCallback = new RenderView.RenderCallback() {
            @Override // com.landalia.player.RenderView.RenderCallback
            public void onSurfaceCreated(@NonNull RenderView.RenderHolder holder, int width, int height) {
                // The holder check keeps a render view that is no longer current from taking over
                // the player.
                if (holder.getRenderView() != GwVideoView.this.mRenderView) {
                    Log.e(GwVideoView.this.mTag, "onSurfaceCreated: unmatched render callback\n");
                    return;
                }
                // The holder is stored before openVideo, which needs both it and mUri; if a player
                // already exists it is only bound to the new surface.
                GwVideoView.this.mSurfaceHolder = holder;
                if (GwVideoView.this.mMediaPlayer != null) {
                    GwVideoView.this.bindDisplay(GwVideoView.this.mMediaPlayer, holder);
                } else {
                    GwVideoView.this.openVideo();
                }
            }

            @Override // com.landalia.player.RenderView.RenderCallback
            public void onSurfaceChanged(@NonNull RenderView.RenderHolder holder, int format, int w, int h) {
                if (holder.getRenderView() != GwVideoView.this.mRenderView) {
                    Log.e(GwVideoView.this.mTag, "onSurfaceChanged: unmatched render callback\n");
                    return;
                }
                // Example: video 1280x720 with shouldWaitForResize true; a change to 1280x720
                // passes hasValidSize, while a change to 1920x1080 does not and playback stays
                // deferred.
                GwVideoView.this.mSurfaceWidth = w;
                GwVideoView.this.mSurfaceHeight = h;
                // Only a pending start request (target 3) triggers playback here; for a player
                // still preparing, start() just records the target again and onPrepared does the
                // real start.
                boolean isValidState = GwVideoView.this.mTargetState == 3;
                boolean hasValidSize = !GwVideoView.this.mRenderView.shouldWaitForResize() || (GwVideoView.this.mVideoWidth == w && GwVideoView.this.mVideoHeight == h);
                if (GwVideoView.this.mMediaPlayer != null && isValidState && hasValidSize) {
                    // In a playback state seekTo sends the stored seek to the player; before
                    // preparation it only stores the value again.
                    if (GwVideoView.this.mSeekWhenPrepared != 0) {
                        GwVideoView.this.seekTo(GwVideoView.this.mSeekWhenPrepared);
                    }
                    Log.i(GwVideoView.this.mTag, "onSurfaceChanged start");
                    GwVideoView.this.start();
                }
            }

            @Override // com.landalia.player.RenderView.RenderCallback
            public void onSurfaceDestroyed(@NonNull RenderView.RenderHolder holder) {
                if (holder.getRenderView() != GwVideoView.this.mRenderView) {
                    Log.e(GwVideoView.this.mTag, "onSurfaceDestroyed: unmatched render callback\n");
                    return;
                }
                // The player keeps running without a display; onSurfaceCreated binds it again when
                // the next surface appears.
                GwVideoView.this.mSurfaceHolder = null;
                GwVideoView.this.clearDisplay();
            }
        };
        this.mRetryCount = 0;
        this.mVideoScale = ASPECT_RATIOS[0];
        // initVideoView must come last: it creates the render view, which picks up mVideoScale and
        // registers the mRenderCallback built above.
        initVideoView(context);
    }

    /**
     * Called on the main thread by the progress timer. Position comes from getCurrentPosition,
     * which gives 0 outside a playback state; the frame pts from getCurrentVideoFramePts is scaled
     * by 1000 to match the 1000 threshold below, and pts tracking runs only while a
     * PlaybackListener is set.
     */
    public void onProgressTick() {
        IMediaPlayer iMediaPlayer = this.mMediaPlayer;
        if (iMediaPlayer != null) {
            this.mCurrentPosition = getCurrentPosition();
            if (this.mPlayerListener != null) {
                long pts = (long) (getCurrentVideoFramePts() * 1000.0d);
                long j2 = this.mLastFramePts;
                // Sum up frame time advances, skipping jumps larger than one second
                if (j2 <= 0) {
                    this.mLastFramePts = pts;
                    this.mFrameDeltaSum = 0L;
                } else if (Math.abs(pts - j2) <= 1000) {
                    this.mFrameDeltaSum += Math.abs(pts - this.mLastFramePts);
                    this.mLastFramePts = pts;
                } else {
                    this.mLastFramePts = pts;
                }
                this.mPlayerListener.onProgress(this.mCurrentPosition, this.mDuration, pts, this.mFrameDeltaSum);
            }
        }
    }

    /**
     * Disposes any running timer first, so repeated start() calls leave one timer; the first tick
     * fires with no delay and then every 1000 ms, delivered on the Android main thread through
     * observeOn, where onProgressTick reads the player and calls the listener.
     */
    public void startProgressUpdates() {
        Disposable disposable = this.mProgressDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.mProgressDisposable.dispose();
        }
        this.mProgressDisposable = Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(Long aLong) throws Exception {
                GwVideoView.this.onProgressTick();
            }
        });
    }

    /**
     * Returns null when no URI is set; openVideo calls it only after checking mUri. All options
     * are set on the fresh IjkMediaPlayer before any data source is given to it.
     */
    public IMediaPlayer createPlayer() {
        IjkMediaPlayer mediaPlayer;
        if (this.mUri == null) {
            mediaPlayer = null;
        } else {
            mediaPlayer = new IjkMediaPlayer();
            IjkMediaPlayer.native_setLogLevel(6);
            mediaPlayer.setOption(4, "mediacodec", 0L);
            mediaPlayer.setOption(4, "opensles", 0L);
            mediaPlayer.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
            mediaPlayer.setOption(4, "framedrop", 1L);
            // start-on-prepared is 0, so the player waits after preparing and playback begins
            // through start() from onPrepared or onSurfaceChanged.
            mediaPlayer.setOption(4, "start-on-prepared", 0L);
            mediaPlayer.setOption(1, "http-detect-range-support", 0L);
            // Lists the protocols the player may open, covering local files and encrypted streams
            // as well as http and https.
            mediaPlayer.setOption(1, "protocol_whitelist", "crypto,file,http,https,tcp,tls,udp");
            mediaPlayer.setOption(1, "allowed_extensions", "ALL");
            mediaPlayer.setOption(2, "skip_loop_filter", 48L);
        }
        return mediaPlayer;
    }

    /**
     * Loads the ijkplayer native libraries with the default loader (null) and begins native
     * profiling; once the flag is set, later calls return at once.
     */
    public void loadNativeLibraries() {
        if (this.mLibrariesLoaded) {
            return;
        }
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        this.mLibrariesLoaded = true;
    }

    /**
     * Style-attribute variant with the same setup as the two-argument constructor, building its
     * own set of listeners and the render callback before initVideoView runs.
     */
    public GwVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mCanPause = true;
        this.mCanSeekBackward = true;
        this.mCanSeekForward = true;
        this.mStartTime = 0L;
        this.mPreparedTime = 0L;
        this.mSeekStartTime = 0L;
        this.mSeekCompleteTime = 0L;
        this.mVideoPath = "";
        this.mVideoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoSizeChangedListener
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                GwVideoView.this.mVideoWidth = mp.getVideoWidth();
                GwVideoView.this.mVideoHeight = mp.getVideoHeight();
                GwVideoView.this.mVideoSarNum = mp.getVideoSarNum();
                GwVideoView.this.mVideoSarDen = mp.getVideoSarDen();
                if (GwVideoView.this.mVideoWidth != 0 && GwVideoView.this.mVideoHeight != 0) {
                    if (GwVideoView.this.mRenderView != null) {
                        GwVideoView.this.mRenderView.setVideoSize(GwVideoView.this.mVideoWidth, GwVideoView.this.mVideoHeight);
                        GwVideoView.this.mRenderView.setVideoSampleAspectRatio(GwVideoView.this.mVideoSarNum, GwVideoView.this.mVideoSarDen);
                    }
                    GwVideoView.this.requestLayout();
                }
            }
        };
        this.mInternalPreparedListener = new IMediaPlayer.OnPreparedListener() {
            @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener
            public void onPrepared(IMediaPlayer mp) {
                Log.d(GwVideoView.this.mTag, "onPrepared");
                GwVideoView gwVideoView = GwVideoView.this;
                gwVideoView.mPreparedTime = System.currentTimeMillis();
                GwVideoView.this.mCurrentState = 2;
                GwVideoView.this.mDuration = mp.getDuration();
                if (GwVideoView.this.mOnPreparedListener != null) {
                    GwVideoView.this.mOnPreparedListener.onPrepared(GwVideoView.this.mMediaPlayer);
                }
                GwVideoView.this.mLastFramePts = 0L;
                GwVideoView.this.mFrameDeltaSum = 0L;
                GwVideoView.this.mVideoWidth = mp.getVideoWidth();
                GwVideoView.this.mVideoHeight = mp.getVideoHeight();
                int seekToPosition = GwVideoView.this.mSeekWhenPrepared;
                if (seekToPosition != 0) {
                    GwVideoView.this.seekTo(seekToPosition);
                }
                if (GwVideoView.this.mPlayerListener != null) {
                    GwVideoView.this.mPlayerListener.onPrepared(GwVideoView.this.getDuration());
                }
                Log.d(GwVideoView.this.mTag, "onPrepared mVideoWidth:" + GwVideoView.this.mVideoWidth + "," + GwVideoView.this.mVideoHeight + "," + (GwVideoView.this.mRenderView == null));
                if (GwVideoView.this.mVideoWidth == 0 || GwVideoView.this.mVideoHeight == 0) {
                    if (GwVideoView.this.mTargetState == 3) {
                        Log.i(GwVideoView.this.mTag, "onPrepared mTargetState == STATE_PLAYING width == 0 || height == 0");
                        GwVideoView.this.start();
                    }
                } else if (GwVideoView.this.mRenderView != null) {
                    GwVideoView.this.mRenderView.setVideoSize(GwVideoView.this.mVideoWidth, GwVideoView.this.mVideoHeight);
                    GwVideoView.this.mRenderView.setVideoSampleAspectRatio(GwVideoView.this.mVideoSarNum, GwVideoView.this.mVideoSarDen);
                    Log.d(GwVideoView.this.mTag, "shouldWaitForResize：" + GwVideoView.this.mRenderView.shouldWaitForResize() + "," + GwVideoView.this.mSurfaceWidth + "," + GwVideoView.this.mVideoWidth + "," + GwVideoView.this.mSurfaceHeight + "," + GwVideoView.this.mVideoHeight);
                    // Example: shouldWaitForResize true, video 640x360 and last surface change
                    // 640x360; the sizes match, so the start request below goes ahead.
                    if (GwVideoView.this.mRenderView.shouldWaitForResize() && (GwVideoView.this.mSurfaceWidth != GwVideoView.this.mVideoWidth || GwVideoView.this.mSurfaceHeight != GwVideoView.this.mVideoHeight)) {
                        return;
                    }
                    if (GwVideoView.this.mTargetState == 3) {
                        Log.i(GwVideoView.this.mTag, "onPrepared mTargetState == STATE_PLAYING");
                        GwVideoView.this.start();
                    } else if (!GwVideoView.this.isPlaying() && seekToPosition == 0) {
                        GwVideoView.this.getCurrentPosition();
                    }
                }
            }
        };
        this.mInternalCompletionListener = new IMediaPlayer.OnCompletionListener() {
            @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener
            public void onCompletion(IMediaPlayer mp) {
                GwVideoView.this.stopProgressUpdates();
                GwVideoView.this.mCurrentState = 5;
                GwVideoView.this.mTargetState = 5;
                if (GwVideoView.this.mOnCompletionListener != null) {
                    GwVideoView.this.mOnCompletionListener.onCompletion(GwVideoView.this.mMediaPlayer);
                }
                if (GwVideoView.this.mPlayerListener != null) {
                    GwVideoView.this.mPlayerListener.onCompletion(GwVideoView.this.mDuration);
                }
                GwVideoView.this.mFrameDeltaSum = 0L;
                GwVideoView.this.mCurrentPosition = 0L;
            }
        };
        this.mInternalInfoListener = new IMediaPlayer.OnInfoListener() {
            @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener
            public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
                Log.d(GwVideoView.this.mTag, "onInfo arg1:" + arg1 + ", arg2:" + arg2);
                if (GwVideoView.this.mOnInfoListener != null) {
                    GwVideoView.this.mOnInfoListener.onInfo(mp, arg1, arg2);
                }
                switch (arg1) {
                    case 3:
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_VIDEO_RENDERING_START:");
                        if (GwVideoView.this.mPlayerListener != null) {
                            GwVideoView.this.mPlayerListener.onRenderingStart();
                            break;
                        }
                        break;
                    case 701:
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_BUFFERING_START:");
                        break;
                    case 702:
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_BUFFERING_END:");
                        break;
                    case 703:
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_NETWORK_BANDWIDTH: " + arg2);
                        break;
                    case 10001:
                        GwVideoView.this.mVideoRotation = arg2;
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + arg2);
                        if (GwVideoView.this.mRenderView != null) {
                            GwVideoView.this.mRenderView.setVideoRotation(arg2);
                            break;
                        }
                        break;
                    case 10002:
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_AUDIO_RENDERING_START:");
                        break;
                    case 700:
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                        break;
                    case 800:
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_BAD_INTERLEAVING:");
                        break;
                    case 801:
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_NOT_SEEKABLE:");
                        break;
                    case 802:
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_METADATA_UPDATE:");
                        break;
                    case 901:
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                        break;
                    case 902:
                        Log.d(GwVideoView.this.mTag, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                        break;
                    default:
                        break;
                }
                return true;
            }
        };
        this.mInternalErrorListener = new IMediaPlayer.OnErrorListener() {
            @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener
            public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
                Log.d(GwVideoView.this.mTag, "Error: " + framework_err + "," + impl_err);
                GwVideoView.this.mCurrentState = -1;
                GwVideoView.this.mTargetState = -1;
                GwVideoView.this.stopProgressUpdates();
                // Example: the owner listener returns false and the view is attached, so the owner
                // completion listener and PlaybackListener.onError both run; with a null window
                // token neither runs.
                if ((GwVideoView.this.mOnErrorListener == null || !GwVideoView.this.mOnErrorListener.onError(GwVideoView.this.mMediaPlayer, framework_err, impl_err)) && GwVideoView.this.getWindowToken() != null) {
                    if (GwVideoView.this.mOnCompletionListener != null) {
                        GwVideoView.this.mOnCompletionListener.onCompletion(GwVideoView.this.mMediaPlayer);
                    }
                    if (GwVideoView.this.mPlayerListener != null) {
                        GwVideoView.this.mPlayerListener.onError(framework_err, impl_err);
                    }
                }
                return true;
            }
        };
        this.mInternalBufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
            @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnBufferingUpdateListener
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                Log.d(GwVideoView.this.mTag, "onBufferingUpdate: " + percent);
                GwVideoView.this.mBufferPercentage = percent;
            }
        };
        this.mInternalSeekListener = new IMediaPlayer.OnSeekCompleteListener() {
            @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnSeekCompleteListener
            public void onSeekComplete(IMediaPlayer mp) {
                Log.d(GwVideoView.this.mTag, "onSeekComplete mp：" + mp.getCurrentPosition() + "," + mp.getDuration());
                GwVideoView.this.mSeekCompleteTime = System.currentTimeMillis();
            }
        };
        this.mInternalTimedTextListener = new IMediaPlayer.OnTimedTextListener() {
            @Override // tv.danmaku.ijk.media.player.IMediaPlayer.OnTimedTextListener
            public void onTimedText(IMediaPlayer mp, TimedText text) {
            }
        };
        this.mRenderCallback = new RenderView.RenderCallback() {
            @Override // com.landalia.player.RenderView.RenderCallback
            public void onSurfaceCreated(@NonNull RenderView.RenderHolder holder, int width, int height) {
                if (holder.getRenderView() != GwVideoView.this.mRenderView) {
                    Log.e(GwVideoView.this.mTag, "onSurfaceCreated: unmatched render callback\n");
                    return;
                }
                // If no player exists yet but a URI was set earlier, this surface arrival is what
                // opens the video.
                GwVideoView.this.mSurfaceHolder = holder;
                if (GwVideoView.this.mMediaPlayer != null) {
                    GwVideoView.this.bindDisplay(GwVideoView.this.mMediaPlayer, holder);
                } else {
                    GwVideoView.this.openVideo();
                }
            }

            @Override // com.landalia.player.RenderView.RenderCallback
            public void onSurfaceChanged(@NonNull RenderView.RenderHolder holder, int format, int w, int h) {
                if (holder.getRenderView() != GwVideoView.this.mRenderView) {
                    Log.e(GwVideoView.this.mTag, "onSurfaceChanged: unmatched render callback\n");
                    return;
                }
                GwVideoView.this.mSurfaceWidth = w;
                GwVideoView.this.mSurfaceHeight = h;
                boolean isValidState = GwVideoView.this.mTargetState == 3;
                // With shouldWaitForResize false any surface size passes, so only an existing
                // player and target 3 decide whether playback starts.
                boolean hasValidSize = !GwVideoView.this.mRenderView.shouldWaitForResize() || (GwVideoView.this.mVideoWidth == w && GwVideoView.this.mVideoHeight == h);
                if (GwVideoView.this.mMediaPlayer != null && isValidState && hasValidSize) {
                    if (GwVideoView.this.mSeekWhenPrepared != 0) {
                        GwVideoView.this.seekTo(GwVideoView.this.mSeekWhenPrepared);
                    }
                    Log.i(GwVideoView.this.mTag, "onSurfaceChanged start");
                    GwVideoView.this.start();
                }
            }

            @Override // com.landalia.player.RenderView.RenderCallback
            public void onSurfaceDestroyed(@NonNull RenderView.RenderHolder holder) {
                if (holder.getRenderView() != GwVideoView.this.mRenderView) {
                    Log.e(GwVideoView.this.mTag, "onSurfaceDestroyed: unmatched render callback\n");
                    return;
                }
                // Clearing the holder makes any later openVideo call wait for the next
                // onSurfaceCreated.
                GwVideoView.this.mSurfaceHolder = null;
                GwVideoView.this.clearDisplay();
            }
        };
        this.mRetryCount = 0;
        this.mVideoScale = ASPECT_RATIOS[0];
        initVideoView(context);
    }

    /**
     * Only a SurfaceRenderView is shown or hidden (VISIBLE or GONE); with the TextureRenderView
     * that initRenderView installs, the call only logs.
     */
    public void setPlayViewVisible(boolean visible) {
        Log.i(this.mTag, "setPlayViewVisible:" + visible);
        RenderView renderView = this.mRenderView;
        if (renderView != null && (renderView instanceof SurfaceRenderView)) {
            ((SurfaceRenderView) renderView).setVisibility(visible ? 0 : 8);
        }
    }

    /**
     * Installs a TextureRenderView; initVideoView calls it once during construction.
     */
    public void initRenderView() {
        createTextureRenderView();
    }

    /**
     * A null player makes this a no-op; a null holder detaches the player from any display,
     * otherwise the holder binds the player to its own surface.
     */
    public final void bindDisplay(IMediaPlayer mp, RenderView.RenderHolder holder) {
        if (mp == null) {
            return;
        }
        if (holder == null) {
            mp.setDisplay(null);
        } else {
            holder.bindMediaPlayer(mp);
        }
    }

    /**
     * Creates the render view, resets video size and both states to 0, and takes focus so
     * onKeyDown receives media keys.
     */
    public final void initVideoView(Context context) {
        this.mAppContext = context.getApplicationContext();
        initRenderView();
        this.mVideoWidth = 0;
        this.mVideoHeight = 0;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        this.mCurrentState = 0;
        this.mTargetState = 0;
    }

    /**
     * True for states 2, 3, 4 and 5 with a player present; false while idle (0), preparing (1) or
     * after an error (-1). start, seekTo, the getters and onKeyDown gate on it.
     */
    public final boolean isInPlaybackState() {
        IMediaPlayer iMediaPlayer = this.mMediaPlayer;
        return (iMediaPlayer == null || this.mCurrentState == -1 || this.mCurrentState == 0 || this.mCurrentState == 1) ? false : true;
    }

    /**
     * Unlike isInPlaybackState this allows state 1, so pause() reaches a player still preparing,
     * and excludes 4, so a second pause() does not call the player again.
     */
    public final boolean isPauseableState() {
        IMediaPlayer iMediaPlayer = this.mMediaPlayer;
        return (iMediaPlayer == null || this.mCurrentState == -1 || this.mCurrentState == 0 || this.mCurrentState == 4) ? false : true;
    }

    /**
     * The old view is detached first: the player loses its display, the callback is removed and
     * mRenderView is nulled before the view leaves the layout. Passing null only removes the
     * current view.
     */
    public void setRenderView(RenderView renderView) {
        if (this.mRenderView != null) {
            IMediaPlayer iMediaPlayer = this.mMediaPlayer;
            if (iMediaPlayer != null) {
                iMediaPlayer.setDisplay(null);
            }
            View renderUIView = this.mRenderView.getView();
            this.mRenderView.removeRenderCallback(this.mRenderCallback);
            this.mRenderView = null;
            removeView(renderUIView);
        }
        if (renderView == null) {
            return;
        }
        this.mRenderView = renderView;
        // Stored scale, size, sample aspect ratio and rotation are pushed to the new view so it
        // matches the current video; size and ratio are skipped while still 0.
        renderView.setAspectRatio(this.mVideoScale);
        int i = this.mVideoWidth;
        if (i > 0 && this.mVideoHeight > 0) {
            renderView.setVideoSize(i, this.mVideoHeight);
        }
        int i2 = this.mVideoSarNum;
        if (i2 > 0 && this.mVideoSarDen > 0) {
            renderView.setVideoSampleAspectRatio(i2, this.mVideoSarDen);
        }
        View renderUIView2 = this.mRenderView.getView();
        // -2, -2 and 17 are WRAP_CONTENT, WRAP_CONTENT and Gravity.CENTER, so the render view
        // sizes itself and sits centered in this layout.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, 17);
        renderUIView2.setLayoutParams(lp);
        addView(renderUIView2);
        // The callback is registered after mRenderView points at the new view, so its surface
        // events pass the holder check in each handler.
        this.mRenderView.addRenderCallback(this.mRenderCallback);
        this.mRenderView.setVideoRotation(this.mVideoRotation);
    }

    /**
     * When a player already exists, binds it to the new view's surface holder and copies its size,
     * ratio and scale before attaching; during construction mMediaPlayer is still null and only
     * setRenderView runs.
     */
    public void createTextureRenderView() {
        TextureRenderView renderView = new TextureRenderView(getContext());
        if (this.mMediaPlayer != null) {
            renderView.getSurfaceHolder().bindMediaPlayer(this.mMediaPlayer);
            renderView.setVideoSize(this.mMediaPlayer.getVideoWidth(), this.mMediaPlayer.getVideoHeight());
            renderView.setVideoSampleAspectRatio(this.mMediaPlayer.getVideoSarNum(), this.mMediaPlayer.getVideoSarDen());
            renderView.setAspectRatio(this.mVideoScale);
        }
        setRenderView(renderView);
    }

    /**
     * Detaches the display without changing any state; used when the surface is destroyed.
     */
    public void clearDisplay() {
        IMediaPlayer iMediaPlayer = this.mMediaPlayer;
        if (iMediaPlayer != null) {
            iMediaPlayer.setDisplay(null);
        }
    }

    /**
     * Acts only when both a URI and a surface holder exist, otherwise a later setVideoURI or
     * onSurfaceCreated tries again. release(false) drops any previous player but keeps
     * mTargetState, so a start() requested earlier still applies once the new player prepares.
     */
    public final void openVideo() {
        if (this.mUri != null && this.mSurfaceHolder != null) {
            release(false);
            try {
                this.mMediaPlayer = createPlayer();
                getContext();
                // Internal listeners are attached before setDataSource and prepareAsync, so
                // callbacks from preparing already reach them.
                this.mMediaPlayer.setOnPreparedListener(this.mInternalPreparedListener);
                this.mMediaPlayer.setOnVideoSizeChangedListener(this.mVideoSizeListener);
                this.mMediaPlayer.setOnCompletionListener(this.mInternalCompletionListener);
                this.mMediaPlayer.setOnErrorListener(this.mInternalErrorListener);
                this.mMediaPlayer.setOnInfoListener(this.mInternalInfoListener);
                this.mMediaPlayer.setOnBufferingUpdateListener(this.mInternalBufferingListener);
                this.mMediaPlayer.setOnSeekCompleteListener(this.mInternalSeekListener);
                this.mMediaPlayer.setOnTimedTextListener(this.mInternalTimedTextListener);
                this.mBufferPercentage = 0;
                this.mUri.getScheme();
                this.mMediaPlayer.setDataSource(this.mAppContext, this.mUri, this.mHeaders);
                // The display is bound before prepareAsync; the guard above ensures mSurfaceHolder
                // is non-null here.
                bindDisplay(this.mMediaPlayer, this.mSurfaceHolder);
                // Stream type 3 is AudioManager.STREAM_MUSIC; the screen is kept on while the
                // player plays.
                this.mMediaPlayer.setAudioStreamType(3);
                this.mMediaPlayer.setScreenOnWhilePlaying(true);
                this.mStartTime = System.currentTimeMillis();
                this.mMediaPlayer.prepareAsync();
                // State 1 is set only after prepareAsync returns; onPrepared moves it on to 2.
                this.mCurrentState = 1;
            } catch (IOException ex) {
                Log.w(this.mTag, "Unable to open content: " + this.mUri, ex);
                this.mCurrentState = -1;
                this.mTargetState = -1;
                this.mInternalErrorListener.onError(this.mMediaPlayer, 1, 0);
            } catch (IllegalArgumentException ex2) {
                Log.w(this.mTag, "Unable to open content: " + this.mUri, ex2);
                this.mCurrentState = -1;
                this.mTargetState = -1;
                this.mInternalErrorListener.onError(this.mMediaPlayer, 1, 0);
            }
        }
    }

    /**
     * Stops progress updates even when no player exists. A player is reset, released and nulled,
     * state returns to 0 and audio focus is abandoned; passing true also clears the target, so a
     * pending start is dropped.
     */
    public void release(boolean cleartargetstate) {
        stopProgressUpdates();
        IMediaPlayer iMediaPlayer = this.mMediaPlayer;
        if (iMediaPlayer != null) {
            iMediaPlayer.reset();
            this.mMediaPlayer.release();
            this.mMediaPlayer = null;
            this.mCurrentState = 0;
            if (cleartargetstate) {
                this.mTargetState = 0;
            }
            abandonAudioFocus();
        }
    }

    /**
     * Disposing and nulling lets other code test for a running timer with a null check; further
     * calls do nothing once the field is null.
     */
    private void stopProgressUpdates() {
        if (this.mProgressDisposable != null) {
            this.mProgressDisposable.dispose();
            this.mProgressDisposable = null;
        }
    }

    /**
     * Uses mAudioManager when one has been set; with none it only logs.
     */
    public final void abandonAudioFocus() {
        Log.i(this.mTag, "abandonAudioFocus");
        AudioManager audioManager = this.mAudioManager;
        if (audioManager == null) {
            Log.i(this.mTag, "null == mAudioManager");
        } else {
            audioManager.abandonAudioFocus(null);
        }
    }

    @Override // android.view.View
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, volume up and down, mute, menu, call and end-call keys are never handled here and
        // go straight to super.
        boolean isKeyCodeSupported = keyCode != 4 && keyCode != 24 && keyCode != 25 && keyCode != 164 && keyCode != 82 && keyCode != 5 && keyCode != 6;
        if (isInPlaybackState() && isKeyCodeSupported) {
            // Headset hook and play/pause toggle playback, media play only starts and media stop
            // or pause only pause; each returns true even when nothing changed. Other keys, or any
            // key outside a playback state, fall through to super.
            if (keyCode == 79 || keyCode == 85) {
                if (this.mMediaPlayer.isPlaying()) {
                    pause();
                } else {
                    Log.i(this.mTag, "KeyEvent.KEYCODE_HEADSETHOOK start");
                    start();
                }
                return true;
            }
            if (keyCode == 126) {
                if (!this.mMediaPlayer.isPlaying()) {
                    Log.i(this.mTag, "KeyEvent.KEYCODE_MEDIA_PLAY start");
                    start();
                }
                return true;
            }
            if (keyCode == 86 || keyCode == 127) {
                if (this.mMediaPlayer.isPlaying()) {
                    pause();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stored only; setRenderView reads it when a render view is next attached.
     */
    public void setVideoScale(int videoScale) {
        this.mVideoScale = videoScale;
    }

    /**
     * Works only with an IjkMediaPlayer and a known video size: allocates an ARGB_8888 bitmap at
     * the video's own size and asks the player to draw the current frame into it, returning null
     * when the size is 0 or the snapshot fails or throws. Example: a 1920x1080 video needs 1920 ×
     * 1080 × 4 = 8,294,400 bytes.
     */
    public Bitmap takeSnapshot() {
        Bitmap bitmap;
        boolean shotSuc2;
        IMediaPlayer iMediaPlayer = this.mMediaPlayer;
        if (iMediaPlayer instanceof IjkMediaPlayer) {
            int width = iMediaPlayer.getVideoWidth();
            int height = this.mMediaPlayer.getVideoHeight();
            if (width > 0 && height > 0) {
                try {
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    shotSuc2 = ((IjkMediaPlayer) this.mMediaPlayer).snapshotPicture(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(this.mTag, "shotVideoPicture exception");
                    bitmap = null;
                    shotSuc2 = false;
                }
                if (shotSuc2) {
                    return bitmap;
                }
            } else {
                Log.i(this.mTag, "shotVideoPicture failure:width=" + width + "; height=" + height);
            }
        }
        return null;
    }

    /**
     * Returning false leaves touch events unconsumed, so they pass on to the parent; trackball
     * events below are handled the same way.
     */
    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override // android.view.View
    public boolean onTrackballEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Before preparation only the target becomes 3, and onPrepared or onSurfaceChanged call start
     * again later. In a playback state the player starts, state becomes 3 and the progress timer
     * restarts, which also replays a video from state 5 after completion.
     */
    @Override // android.widget.MediaController.MediaPlayerControl
    public void start() {
        Log.i(this.mTag, "cloud vedio start()");
        if (isInPlaybackState()) {
            Log.i(this.mTag, "start isInPlaybackState = true");
            this.mMediaPlayer.start();
            this.mCurrentState = 3;
            startProgressUpdates();
        }
        this.mTargetState = 3;
    }

    /**
     * Like start, records the target (4) in every case and acts on the player only when
     * isPauseableState allows; the progress timer is stopped so no ticks arrive while paused.
     */
    @Override // android.widget.MediaController.MediaPlayerControl
    public void pause() {
        Log.i(this.mTag, "cloud video pause is used,current play state:" + this.mCurrentState);
        if (isPauseableState()) {
            this.mMediaPlayer.pause();
            Log.i(this.mTag, "cloud video pause");
            this.mCurrentState = 4;
            Disposable disposable = this.mProgressDisposable;
            if (disposable != null) {
                disposable.dispose();
                this.mProgressDisposable = null;
            }
        }
        this.mTargetState = 4;
    }

    /**
     * Same as setVideoURI with no headers; mVideoPath is left unchanged.
     */
    public void setVideoURI(Uri uri) {
        setVideoURI(uri, null);
    }

    /**
     * Clears any pending seek, then tries openVideo; if the surface is not ready yet,
     * onSurfaceCreated opens the URI later. When a player already exists, openVideo releases it
     * before creating the new one.
     */
    public final void setVideoURI(Uri uri, Map<String, String> headers) {
        this.mUri = uri;
        this.mHeaders = headers;
        this.mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Callbacks read this field at each event, so a new listener takes effect from the next event.
     */
    public void setVideoPlayListener(PlaybackListener listener) {
        this.mPlayerListener = listener;
    }

    /**
     * Returns the TextureRenderView's getBitmap() result, or null when the render view is of
     * another type or absent.
     */
    public Bitmap getTBitmap() {
        RenderView renderView = this.mRenderView;
        if (renderView instanceof TextureRenderView) {
            TextureRenderView textureRenderView = (TextureRenderView) renderView;
            return textureRenderView.getBitmap();
        }
        return null;
    }

    /**
     * Keeps the raw string for getVideoPath, then parses it and opens it with no headers.
     */
    public void setVideoPath(String path) {
        this.mVideoPath = path;
        setVideoURI(Uri.parse(path));
    }

    /**
     * Empty string until setVideoPath is called; setVideoURI does not update it.
     */
    public String getVideoPath() {
        return this.mVideoPath;
    }

    /**
     * Null when no player exists.
     */
    public ITrackInfo[] getTrackInfo() {
        IMediaPlayer iMediaPlayer = this.mMediaPlayer;
        if (iMediaPlayer == null) {
            return null;
        }
        return iMediaPlayer.getTrackInfo();
    }

    /**
     * Returns 0 when the player is not an IjkMediaPlayer, which includes having no player at all.
     */
    public long getCurrentVideoFrameDts() {
        IMediaPlayer iMediaPlayer = this.mMediaPlayer;
        if (iMediaPlayer instanceof IjkMediaPlayer) {
            IjkMediaPlayer ijkMediaPlayer = (IjkMediaPlayer) iMediaPlayer;
            return ijkMediaPlayer.getCurrentFrameDts();
        }
        return 0L;
    }

    /**
     * onProgressTick multiplies this value by 1000 before comparing steps; returns 0.0 when there
     * is no IjkMediaPlayer.
     */
    public double getCurrentVideoFramePts() {
        IMediaPlayer iMediaPlayer = this.mMediaPlayer;
        if (iMediaPlayer instanceof IjkMediaPlayer) {
            IjkMediaPlayer ijkMediaPlayer = (IjkMediaPlayer) iMediaPlayer;
            return ijkMediaPlayer.getCurrentFramePts();
        }
        return 0.0d;
    }

    /**
     * -1 outside a playback state; otherwise the player's long duration narrowed to an int.
     */
    @Override // android.widget.MediaController.MediaPlayerControl
    public int getDuration() {
        if (isInPlaybackState()) {
            return (int) this.mMediaPlayer.getDuration();
        }
        return -1;
    }

    /**
     * 0 outside a playback state, so onProgressTick reports 0 while preparing or after an error.
     */
    @Override // android.widget.MediaController.MediaPlayerControl
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return (int) this.mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * In a playback state the seek goes to the player and any pending one is cleared; otherwise
     * msec waits in mSeekWhenPrepared. Example: seekTo(30000) while preparing stores 30000, which
     * onPrepared then sends to the player.
     */
    @Override // android.widget.MediaController.MediaPlayerControl
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            this.mSeekStartTime = System.currentTimeMillis();
            this.mMediaPlayer.seekTo(msec);
            this.mSeekWhenPrepared = 0;
            return;
        }
        this.mSeekWhenPrepared = msec;
    }

    /**
     * False whenever isInPlaybackState is false, without asking the player.
     */
    @Override // android.widget.MediaController.MediaPlayerControl
    public boolean isPlaying() {
        return isInPlaybackState() && this.mMediaPlayer.isPlaying();
    }

    /**
     * 0 when there is no player, otherwise the last percent stored by the buffering listener.
     */
    @Override // android.widget.MediaController.MediaPlayerControl
    public int getBufferPercentage() {
        if (this.mMediaPlayer != null) {
            return this.mBufferPercentage;
        }
        return 0;
    }

    @Override // android.widget.MediaController.MediaPlayerControl
    public boolean canPause() {
        return this.mCanPause;
    }

    @Override // android.widget.MediaController.MediaPlayerControl
    public boolean canSeekBackward() {
        return this.mCanSeekBackward;
    }

    @Override // android.widget.MediaController.MediaPlayerControl
    public boolean canSeekForward() {
        return this.mCanSeekForward;
    }

    @Override // android.widget.MediaController.MediaPlayerControl
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * Owner listeners are stored and called from the internal ones rather than set on the player,
     * so they carry over to each new player openVideo creates.
     */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        this.mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        this.mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        this.mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        this.mOnInfoListener = l;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        this.mInternalBufferingListener = l;
    }
}
