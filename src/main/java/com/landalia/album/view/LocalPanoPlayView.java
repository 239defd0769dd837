/*
 * Shows a panoramic picture or a video in a PanoView child, with video played by PLMediaPlayer.
 * Callers set the path, type and mode with setMediaSource and the size with setPlayerParams, then
 * call load. For video, PanoView's onEnd creates the player and grabs the surface texture before
 * it signals onPanoReady, so load must come after that signal. Progress ticks, play state,
 * preparation and completion are reported through LocalPanoStateListener, and stop releases the
 * player together with its Surface.
 */
package com.landalia.album.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.RelativeLayout;

import com.raltara.pano.PanoView;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.device.NetUtils2;
import logging.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import video.frames.FrameCallback;

public class LocalPanoPlayView extends RelativeLayout implements View.OnClickListener {
    public Context context;

    public SurfaceTexture surfaceTexture;

    /**
     * Created in onEnd for video and set back to null by releaseMediaPlayer.
     */
    public PLMediaPlayer mediaPlayer;

    /**
     * Surface wrapping the PanoView texture that the player renders into; it is released along
     * with the player.
     */
    private Surface surface;

    public int videoWidth;
    public int videoHeight;

    public LocalPanoStateListener stateListener;

    public String mediaPath = "";

    // 0: picture, 1: video
    public int mediaType;

    public Disposable progressDisposable;

    public PanoView panoView;

    /**
     * Only checked through NetUtils2.isFirstCodeGroup in setDefaultPanoMode.
     */
    public int defaultPanoMode = 33;

    public FrameCallback panoListener = new FrameCallback() {
        @Override
        public void onError(int i, String s) {
            if(stateListener != null){
                stateListener.onError(i,s);
            }
        }
        // For mediaType 1 it creates the player if missing, takes PanoView's texture and sizes it
        // from videoWidth and videoHeight, so setPlayerParams must run first. It notifies
        // onPanoReady in every case.
        @Override
        public void onEnd() {
            setDefaultPanoMode(defaultPanoMode);
            if (mediaType != 0) {
                if (mediaType == 1) {
                    if (mediaPlayer == null){
                        mediaPlayer = new PLMediaPlayer(context);
                    }
                    surfaceTexture = panoView.getSurfaceTexture();
                    panoView.setTextureSize(videoWidth, videoHeight);
                }
            }
            if(stateListener != null){
                stateListener.onPanoReady(LocalPanoPlayView.this,mediaType);
            }
        }

        @Override
        public void onWarning(int i, String s) {

        }

        @Override
        public void onFrameReady() {

        }
    };

    public LocalPanoPlayView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LocalPanoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initPanoView(context);
    }

    public void initPanoView(Context context) {
        panoView = new PanoView(context);
        addView(panoView);

        panoView.setPanoListener(panoListener);
        setOnClickListener(this);
    }

    /**
     * getDuration returns a long in ms; dividing first and then casting gives 90500 ms as 90 s,
     * and 0 before a player exists.
     */
    public int getDurationSeconds() {
        int result = 0;
        if (mediaPlayer != null) {
            result = (int) (mediaPlayer.getDuration() / 1000);
        }
        return result;
    }

    public int getCurrentSeconds() {
        int result = 0;
        if (mediaPlayer != null) {
            result = (int) (mediaPlayer.getCurrentPosition() / 1000);
        }
        return result;
    }

    /**
     * Seconds become milliseconds in int arithmetic, and playback resumes right after the seek.
     */
    public void seekToSecond(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position * 1000);
            start();
        }
    }

    /**
     * Width is taken from index 0 and height from index 1; shorter arrays throw.
     */
    public void setPlayerParams(int[] size){
        this.videoWidth = size[0];
        this.videoHeight = size[1];
    }

    public void setMediaSource(String mediaPath,int mediaType,int panoMode){
        this.mediaPath = mediaPath;
        this.mediaType = mediaType;
        this.defaultPanoMode = panoMode;
    }

    public interface LocalPanoStateListener{
        void onPanoReady(LocalPanoPlayView localPanoPlayView,int mediaType);
        void onViewClick(LocalPanoPlayView localPanoPlayView,int mediaType);
        void onProgress(LocalPanoPlayView localPanoPlayView,int mediaType,int second);
        void onError(int errorCode,String error);
        void onPrepared(PLMediaPlayer plMediaPlayer);
        void onPlayingStateChanged(boolean isPlay);
        void onCompletion(PLMediaPlayer plMediaPlayer);
    }

    /**
     * Returns false when no player exists yet (load was called before onPanoReady) or when
     * setDataSource throws IOException. Otherwise it starts async preparation and returns true.
     */
    public final boolean initMediaPlayer2(String path,SurfaceTexture surfaceTexture) {
        boolean result = true;
        if(mediaPlayer != null){
            try {
                mediaPlayer.setDataSource(path);
                // The new Surface is attached before the old one is released, so the player never
                // holds a released Surface.
                Surface oldSurface = surface;
                surface = new Surface(surfaceTexture);
                mediaPlayer.setSurface(surface);
                if (oldSurface != null) {
                    oldSurface.release();
                }
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(preparedListener);
                mediaPlayer.setOnCompletionListener(completionListener);
            } catch (IOException e) {
                Logger2.error("LocalPanoPlayView","initMediaPlayer(..), initMediaPlayer failed, IOException",e);
                e.printStackTrace();
                result = false;
            }
        }else {
            Logger2.debug("LocalPanoPlayView","initMediaPlayer(..), plMediaPlayer is null");
            result = false;
        }

        return result;
    }

    public PanoView getPanoView(){
        return panoView;
    }

    /**
     * Auto-starts playback once prepared, then hands the field's player to the listener.
     */
    public PLOnPreparedListener preparedListener = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int state) {
            start();
            if(stateListener != null){
                stateListener.onPrepared(mediaPlayer);
            }
        }
    };

    /**
     * Stops progress ticks at the end of playback, then reports completion.
     */
    public PLOnCompletionListener completionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            stopProgressTimer();
            if(stateListener != null){
                stateListener.onCompletion(mediaPlayer);
            }
        }
    };

    /**
     * Leaves the progress timer running, so ticks repeat the paused second.
     */
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        notifyPlayingState();
    }

    /**
     * Restarts the progress timer on each call, whether or not a player exists.
     */
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }

        notifyPlayingState();
        startProgressTimer();
    }

    /**
     * A picture load always reports success; video success depends on initMediaPlayer2.
     */
    public boolean load() {
        setDefaultPanoMode(defaultPanoMode);
        if (mediaType == 0) {
            panoView.loadImage(mediaPath);
            return true;
        } else {
            return initMediaPlayer2(mediaPath, surfaceTexture);
        }
    }

    /**
     * Disposes the previous ticker first, so only one runs at a time; each tick posts the
     * whole-second position on the main thread.
     */
    public final void startProgressTimer() {
        if (progressDisposable != null && !progressDisposable.isDisposed()) {
            progressDisposable.dispose();
        }
        progressDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(stateListener != null){
                            stateListener.onProgress(LocalPanoPlayView.this,mediaType,getCurrentSeconds());
                        }
                    }
                });
    }

    public final void stopProgressTimer(){
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
    }

    public final void notifyPlayingState(){
        if(mediaPlayer != null){
            if(stateListener != null){
                stateListener.onPlayingStateChanged(mediaPlayer.isPlaying());
            }
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(stateListener != null){
            stateListener.onViewClick(this,mediaType);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Detaching stops only the ticker; the player and Surface stay alive until stop.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopProgressTimer();
    }

    /**
     * Sends each event to this view's onTouchEvent first, so the click listener on the container
     * still fires over the PanoView child.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    public void stop() {
        releaseMediaPlayer();
    }

    /**
     * Releases the player and then its Surface, nulling both so a later onEnd and initMediaPlayer2
     * build fresh ones.
     */
    public final void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /**
     * Uses show mode 6 when NetUtils2.isFirstCodeGroup accepts panoMode, otherwise mode 5.
     */
    public void setDefaultPanoMode(int panoMode) {
        if (NetUtils2.isFirstCodeGroup(panoMode)) {
            panoView.setShowMode(6);
        } else {
            panoView.setShowMode(5);
        }
    }

    public void setLocalPanoStateListener(LocalPanoStateListener stateListener){
        this.stateListener = stateListener;
    }

}
