package com.gw.player;

import android.graphics.Bitmap;

import com.gw.player.entity.ErrorInfo;
import com.gw.player.kits.PlayerListenerAdapter;
import com.gw.player.record.ScreenCaptureTarget;
import com.gw.player.screenshot.IScreenShotListener;
import com.landalia.iotvideo.init.IoTVideoInitializer;
import com.landalia.iotvideo.init.IoTVideoInitializerState;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Stand-in for the native player engine of com.gw.player (libgwplayer, libgwbase) under Robolectric:
 * the libraries are not loaded (robolectric.properties instruments com.gw, so its other native
 * methods return as no-ops). A player goes prepared, loading and playing, pauses, resumes and stops,
 * reports each state through its listener, and a screenshot writes a blank JPEG to the asked path.
 * A T camera's player (IoT) reaches its camera only while the T SDK is registered online; else it
 * fails with the SDK's error that the app is offline (22013).
 */
public final class GwPlayerStandIn {
    /** The T SDK's error code: the app is not online. */
    public static final int ERROR_APP_OFFLINE = 22013;

    private GwPlayerStandIn() {
    }

    @Implements(className = "com.gw.player.GwPlayerImpl", isInAndroidSdk = false)
    public static class Engine {
        private PlayerListenerAdapter listener;
        private int state = 1;
        private boolean mute;
        private ErrorInfo errorInfo = new ErrorInfo();

        /** Whether the source can be reached; a plain G player's always can. */
        protected ErrorInfo connect() {
            return null;
        }

        private void report(int newState) {
            state = newState;
            if (listener != null) {
                listener.onUpdateState(newState);
            }
        }

        @Implementation
        protected void nSetListener(PlayerListenerAdapter listener) {
            this.listener = listener;
        }

        @Implementation
        protected void nPrepare() {
            report(3);
        }

        @Implementation
        protected void nPlay() {
            ErrorInfo error = connect();
            if (error != null) {
                errorInfo = error;
                report(10);
                return;
            }
            report(4);
            report(5);
        }

        @Implementation
        protected void nPause() {
            if (state == 5) report(6);
        }

        @Implementation
        protected void nResume() {
            if (state == 6) report(5);
        }

        @Implementation
        protected void nStop() {
            report(8);
        }

        @Implementation
        protected int nGetPlaybackState() {
            return state;
        }

        @Implementation
        protected boolean nIsPlaying() {
            return state == 5;
        }

        @Implementation
        protected boolean nIsPrepared() {
            return state >= 3 && state <= 6;
        }

        @Implementation
        protected ErrorInfo nGetErrorInfo() {
            return errorInfo;
        }

        @Implementation
        protected void nSetMute(boolean mute) {
            this.mute = mute;
        }

        @Implementation
        protected boolean nIsMute() {
            return mute;
        }

        @Implementation
        protected void nScreenshot(ScreenCaptureTarget target, IScreenShotListener listener) {
            String path = ReflectionHelpers.getField(target, "savePath");
            try (FileOutputStream out = new FileOutputStream(path)) {
                Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                HashMap<Integer, String> images = new HashMap<>();
                images.put(0, path);
                listener.onResult(null, images);
            } catch (IOException e) {
                ErrorInfo info = new ErrorInfo();
                info.setErrorCode(-1);
                info.setErrorMsg(e.getMessage());
                listener.onResult(info, new HashMap<>());
            }
        }
    }

    @Implements(className = "com.landalia.iotvideo.player.AIoTBasePlayer", isInAndroidSdk = false)
    public static class IoTLink extends Engine {
        @Override
        protected ErrorInfo connect() {
            if (IoTVideoInitializer.INSTANCE.getInitializerState() == IoTVideoInitializerState.ONLINE) {
                return null;
            }
            ErrorInfo info = new ErrorInfo();
            info.setErrorCode(ERROR_APP_OFFLINE);
            info.setErrorMsg("app offline");
            return info;
        }
    }
}
