/*
 * Shows either a panoramic picture or a video inside a PanoView child, with video played by an
 * android MediaPlayer. A caller first sets the path, type and pano mode with setMediaSource and
 * the video size with setPlayerParems, then calls loadMedia. For video, the player and
 * surfaceTexture are set only in PanoView's onEnd callback, so loadMedia has to wait until
 * onPanoReady has fired. Playback state and once-a-second progress go to a CloudPanoStateListener,
 * and destroy releases the player and its Surface.
 */
package com.landalia.album.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.raltara.pano.PanoView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.device.NetUtils2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import video.frames.FrameCallback;

@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class LocalCloudPanoPlayView extends RelativeLayout implements View.OnClickListener {
    public Context context;

    /**
     * Texture taken from PanoView in onEnd and wrapped in a Surface for the player; it stays null
     * until then.
     */
    public SurfaceTexture surfaceTexture;

    /**
     * Surface that feeds the player; it is released and replaced on each initMediaPlayer, and in
     * destroy.
     */
    private Surface playerSurface;

    public MediaPlayer mediaPlayer;

    public int videoWidth;
    public int videoHeight;

    public String mediaPath = "";

    // 0: picture, 1: video
    public int mediaType;

    public Disposable progressDisposable;

    public PanoView panoView;

    /**
     * Passed to setDefaultPanoMode, which only asks whether NetUtils2.isFirstCodeGroup accepts it.
     */
    public int defaultPanoMode = 33;

    public CloudPanoStateListener stateListener;


    /**
     * Bridges PanoView callbacks to the state listener. onEnd is the point where video rendering
     * is ready.
     */
    public FrameCallback panoListener = new FrameCallback() {
        @Override
        public void onError(int i, String s) {
            if(stateListener != null){
                stateListener.onError(i,s);
            }
        }
        // For mediaType 1 it creates the player if it is missing, fetches the PanoView texture and
        // sizes it from videoWidth and videoHeight, so setPlayerParems must run before this. Other
        // non-zero types skip that setup, yet loadMedia still treats them as video.
        @Override
        public void onEnd() {
            setDefaultPanoMode(defaultPanoMode);
            if (mediaType != 0) {
                if (mediaType == 1) {
                    mediaPlayer = getMediaplayer();
                    updateSurfaceTexture(LocalCloudPanoPlayView.this);
                    panoView.setTextureSize(videoWidth, videoHeight);
                }
            }
            if(stateListener != null){
                stateListener.onPanoReady(LocalCloudPanoPlayView.this,mediaType);
            }
        }

        @Override
        public void onWarning(int i, String s) {

        }

        @Override
        public void onFrameReady() {

        }
    };

    public LocalCloudPanoPlayView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LocalCloudPanoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * Uses integer division, so 12999 ms reports 12 seconds; it returns 0 before a player exists.
     */
    public int getDurationSeconds() {
        int result = 0;
        if (mediaPlayer != null) {
            result = mediaPlayer.getDuration() / 1000;
        }
        return result;
    }

    public int getCurrentSeconds() {
        int result = 0;
        if (mediaPlayer != null) {
            result = mediaPlayer.getCurrentPosition() / 1000;
        }
        return result;
    }

    /**
     * Converts seconds to milliseconds and then resumes playback, so seeking while paused also
     * starts playing.
     */
    public void seekToSecond(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position * 1000);
            start();
        }
    }

    /**
     * Expects at least two entries: width at index 0 and height at index 1.
     */
    public void setPlayerParems(int[] size){
        this.videoWidth = size[0];
        this.videoHeight = size[1];
    }

    public void setMediaSource(String mediaPath,int mediaType,int panoMode){
        this.mediaPath = mediaPath;
        this.mediaType = mediaType;
        this.defaultPanoMode = panoMode;
    }

    public interface CloudPanoStateListener{
        void onViewClick(LocalCloudPanoPlayView localPanoPlayView,int mediaType);
        void onPanoReady(LocalCloudPanoPlayView localPanoPlayView,int mediaType);
        void onProgress(LocalCloudPanoPlayView localPanoPlayView,int mediaType,int second);
        void onError(int errorCode,String error);
        void onPrepared(MediaPlayer mediaPlayer);
        void onPlayingStateChanged(boolean isPlay);
        void onCompletion(MediaPlayer mediaPlayer);
    }


    /**
     * Does nothing but log when mediaPlayer is null, so getMediaplayer (called from onEnd) must
     * have run first. reset returns an already used player to its idle state so it can take a new
     * data source.
     */
    public void initMediaPlayer(String path,SurfaceTexture surfaceTexture1) throws IOException {
        if (mediaPlayer!=null){
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            // The previous Surface is released before a new one wraps surfaceTexture1, so repeated
            // loads do not keep old surfaces open.
            if (playerSurface != null) {
                playerSurface.release();
            }
            playerSurface = new Surface(surfaceTexture1);
            mediaPlayer.setSurface(playerSurface);
            // Preparation is asynchronous; playback begins in preparedListener, which calls start.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
        }else {
            Log.e("LocalPanoPlayView","mediaplayer's instence may be null,please check it!");
        }
    }

    /**
     * Lazily creates the player and keeps reusing it until releaseMediaPlayer clears it.
     */
    public MediaPlayer getMediaplayer(){
        if (mediaPlayer==null){
            mediaPlayer = new MediaPlayer();

        }
        return mediaPlayer;
    }

    public PanoView getPanoView(){
        return panoView;
    }

    private void getSurfaceTexture() {
        surfaceTexture = panoView.getSurfaceTexture();
    }

    /**
     * Starts playback as soon as preparation finishes, then reports the prepared player.
     */
    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            start();
            if(stateListener != null){
                stateListener.onPrepared(mp);
            }
        }
    };

    /**
     * Stops progress ticks at the end of the media before telling the listener.
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            stopProgressTimer();

            if(stateListener != null){
                stateListener.onCompletion(mp);
            }
        }
    };

    /**
     * The progress timer keeps running while paused, so onProgress keeps arriving with an
     * unchanged second.
     */
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        notifyPlayingState();
    }

    /**
     * Reports the playing state and restarts the once-a-second progress timer, even if mediaPlayer
     * is null.
     */
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }

        notifyPlayingState();
        startProgressTimer();
    }

    public boolean isPlaying(){
        if(mediaPlayer != null) return mediaPlayer.isPlaying();
        return false;
    }

    /**
     * A picture goes straight to PanoView. Any non-zero type takes the video path, and false is
     * returned only when initMediaPlayer throws IOException.
     */
    public boolean loadMedia() {
        boolean result = true;
        setDefaultPanoMode(defaultPanoMode);
        if (mediaType == 0) {
            panoView.loadImage(mediaPath);
        } else {
            try {
                initMediaPlayer(mediaPath, surfaceTexture);
            } catch (IOException e) {

                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    /**
     * Static entry that lets the anonymous panoListener refresh surfaceTexture through the private
     * getter.
     */
    public static void updateSurfaceTexture(LocalCloudPanoPlayView localCloudPanoPlayView) {
        localCloudPanoPlayView.getSurfaceTexture();
    }

    /**
     * Any live subscription is disposed first, so repeated start calls keep a single ticker. Ticks
     * are delivered on the main thread and carry the current position in whole seconds.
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
                            stateListener.onProgress(LocalCloudPanoPlayView.this,mediaType,getCurrentSeconds());
                        }
                    }
                });
    }

    /**
     * Dispose is safe to repeat, so completion and detach can both call this.
     */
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
     * Stops progress ticks when the view leaves the window; the player is not released here.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopProgressTimer();
    }

    /**
     * Passes every event to this view's own onTouchEvent before the PanoView child gets it, so
     * container clicks still fire; the intercept decision is left to RelativeLayout.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Releases the player before its Surface, so the player is not left rendering into a released
     * Surface.
     */
    public void destroy() {
        releaseMediaPlayer();
        if (playerSurface != null) {
            playerSurface.release();
            playerSurface = null;
        }
    }

    /**
     * Reset before release, then null, so getMediaplayer builds a new player on the next onEnd.
     */
    public final void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Selects PanoView show mode 6 when NetUtils2.isFirstCodeGroup accepts panoMode, otherwise
     * mode 5.
     */
    public void setDefaultPanoMode(int panoMode) {
        if (NetUtils2.isFirstCodeGroup(panoMode)) {
            panoView.setShowMode(6);
        } else {
            panoView.setShowMode(5);
        }
    }

    public void setLocalPanoStateListner(CloudPanoStateListener stateListner){
        this.stateListener = stateListner;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void onPanoStart(){

    }

}
