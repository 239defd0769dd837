package com.gw.player;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.gw.player.download.IMediaDownloadListener;
import com.gw.player.entity.ErrorInfo;
import com.gw.player.entity.GwPoint;
import com.gw.player.entity.GwRect;
import com.gw.player.entity.TrackingObjectData;
import com.gw.player.entity.TrackingObjectInfo;
import com.gw.player.kits.PlayerListenerAdapter;
import com.gw.player.record.IRecordListener;
import com.gw.player.record.ScreenCaptureTarget;
import com.gw.player.screenshot.IScreenShotListener;
import com.gw.player.tracking.NativeTrackingObjectData;
import com.gw.player.tracking.SnapshotCallback;
import com.gw.player.tracking.SnapshotRequest;
import com.gw.player.tracking.TrackingSnapshotResult;
import com.landalia.iotvideo.init.IoTVideoInitializer;
import com.landalia.iotvideo.init.IoTVideoInitializerState;
import com.landalia.iotvideo.player.api.UserDataCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native player engine of com.gw.player (libgwplayer, libgwbase) under Robolectric:
 * the libraries are not loaded (robolectric.properties instruments com.gw, so its other native
 * methods return as no-ops). A player goes prepared, loading and playing (a plain player only once it
 * has a media item: before, play leaves it as it is), pauses, resumes and stops,
 * reports each state through its listener, its position (which runs with the clock while it plays, from where it was started or
 * sought, every 100 ms: chosen) through the listener's pts change, and a screenshot writes a blank JPEG to the asked path (a template's index is 0),
 * a recording its file when it stops;
 * a download copies its item's source to the save path (http or file URL). Its super-resolution engine takes every video size
 * and turns on when asked.
 * A T camera's player (IoT) reaches its camera only while the T SDK is registered online; else it
 * fails with the SDK's error that the app is offline (22013); it reports its link as connected while it plays,
 * and the objects its camera's picture shows (IoTLink.sees) as tracked while it plays; their data takes a snapshot of the
 * picture and maps its points to them. A renderer's picture fills the size its view gave it.
 */
public final class GwPlayerStandIn {
    /** The T SDK's error code: the app is not online. */
    public static final int ERROR_APP_OFFLINE = 22013;

    private GwPlayerStandIn() {
    }

    @Implements(className = "com.gw.player.GwPlayerImpl", isInAndroidSdk = false)
    public static class Engine {
        protected PlayerListenerAdapter listener;
        private int state = 1;
        private boolean mute;
        private ErrorInfo errorInfo = new ErrorInfo();

        private boolean hasItem;
        /** The position (µs) when playing last began or was sought, and the clock (ms) since then; -1 when not playing. */
        private long positionUs;
        private long playingSince = -1;
        private final Handler clock = new Handler(Looper.getMainLooper());
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (state == 5 && listener != null) {
                    long position = nGetCurrentTime();
                    listener.onPtsChange(position, position, 0);
                    clock.postDelayed(this, 100);
                }
            }
        };

        @Implementation
        protected long nGetCurrentTime() {
            return playingSince < 0 ? positionUs : positionUs + (SystemClock.uptimeMillis() - playingSince) * 1000;
        }

        @Implementation
        protected int nSeekToTime(long position, boolean pause, int seekMode) {
            positionUs = position;
            if (playingSince >= 0) {
                playingSince = SystemClock.uptimeMillis();
            }
            return 0;
        }

        /** Whether the source can be reached; a plain G player's always can. */
        protected ErrorInfo connect() {
            return null;
        }

        /** Whether the player has something to play: a plain player its media item. */
        protected boolean hasSource() {
            return hasItem;
        }

        @Implementation
        protected void nSetMediaItem(long tag) {
            hasItem = true;
            nSeekToTime(0, false, 0);
        }

        private void report(int newState) {
            positionUs = nGetCurrentTime();
            playingSince = newState == 5 ? SystemClock.uptimeMillis() : -1;
            clock.removeCallbacks(tick);
            if (newState == 5) {
                clock.postDelayed(tick, 100);
            }
            state = newState;
            if (listener != null) {
                listener.onUpdateState(newState);
            }
        }

        /** Super resolution goes on and off at once, and the engine reports it on (result 0). */
        @Implementation
        protected boolean nSetVideoSREnable(boolean enable, IGwPlayer.IVideoSRListener listener) {
            if (enable && listener != null) {
                listener.onSrResult(0);
            }
            return true;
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
            if (!hasSource()) {
                return;
            }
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
            positionUs = 0;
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
            // A path template ("..._%02d.jpg") takes the view's index, 0.
            String path = String.format(Locale.ROOT, ReflectionHelpers.<String>getField(target, "savePath"), 0);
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

        private String recordPath;
        private IRecordListener recorder;

        @Implementation
        protected void nStartRecord(ScreenCaptureTarget target, IRecordListener listener) {
            recordPath = String.format(Locale.ROOT, ReflectionHelpers.<String>getField(target, "savePath"), 0);
            recorder = listener;
        }

        @Implementation
        protected boolean nIsRecording() {
            return recorder != null;
        }

        /** The recording's file (an empty MP4 header) is written when it stops, and reported. */
        @Implementation
        protected boolean nStopRecord() {
            IRecordListener done = recorder;
            if (done == null) {
                return false;
            }
            recorder = null;
            try (FileOutputStream out = new FileOutputStream(recordPath)) {
                out.write(new byte[] {0, 0, 0, 8, 'f', 't', 'y', 'p'});
                done.onSuccess(0, recordPath);
            } catch (IOException e) {
                ErrorInfo info = new ErrorInfo();
                info.setErrorCode(-1);
                info.setErrorMsg(e.getMessage());
                done.onError(0, info);
            }
            done.onCompleted();
            return true;
        }
    }

    @Implements(className = "com.landalia.iotvideo.player.AIoTBasePlayer", isInAndroidSdk = false)
    public static class IoTLink extends Engine {
        /** The user data the camera got over the link while connected (PTZ moves and the like), as text, by device id. */
        public static final Map<String, List<String>> received = new ConcurrentHashMap<>();
        @RealObject
        private Object link;

        @Implementation
        protected void nSendUserData(int dataType, byte[] data, long dataId, UserDataCallback callback) {
            if (nGetConnectState() == 4) {
                received.computeIfAbsent(ReflectionHelpers.getField(link, "deviceId"), id -> new CopyOnWriteArrayList<>())
                        .add(new String(data, StandardCharsets.UTF_8));
            }
        }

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

        /** The camera is its source. */
        @Override
        protected boolean hasSource() {
            return true;
        }

        /** What each camera's picture shows, by device id: the objects its stream tracks (stream 0), reported as it plays. */
        public static final Map<String, List<TrackingObjectInfo>> sees = new ConcurrentHashMap<>();

        /** The stream reports the objects it tracks when it starts and then with its frames, every 100 ms (chosen), while it plays. */
        private final Handler frames = new Handler(Looper.getMainLooper());
        private final Runnable frame = new Runnable() {
            @Override
            public void run() {
                List<TrackingObjectInfo> objects = sees.get(ReflectionHelpers.getField(link, "deviceId"));
                if (objects != null && listener != null && nIsPlaying()) {
                    listener.onTrackingObjects(new NativeTrackingObjectData(0L, new TrackingObjectData(objects, 0L, 0, 0, 1, objects.size(), 0)));
                    frames.postDelayed(this, 100);
                }
            }
        };

        @Override
        @Implementation
        protected void nPlay() {
            super.nPlay();
            frames.removeCallbacks(frame);
            frame.run();
        }

        /** The link to the camera (IoTConnectState's ordinals): connected while the player plays or pauses, else disconnected. */
        @Implementation
        protected int nGetConnectState() {
            int state = nGetPlaybackState();
            return state >= 4 && state <= 6 ? 4 : 6;
        }
    }
    /**
     * The objects tracked in a T camera's picture (their native part is not loaded): a snapshot writes a picture of the
     * camera's picture size (PICTURE_WIDTH x PICTURE_HEIGHT: chosen) to the asked path and reports it (the app asks for the
     * whole picture); a point of that picture maps to the tracked object whose box, grown on each side by the threshold
     * of its size, holds it, else to 0.
     */
    @Implements(className = "com.gw.player.tracking.NativeTrackingObjectData", isInAndroidSdk = false)
    public static class Tracking {
        public static final int PICTURE_WIDTH = 1280;
        public static final int PICTURE_HEIGHT = 720;
        @RealObject
        private NativeTrackingObjectData data;

        @Implementation
        protected void nSaveImageToPath(long nativePtr, SnapshotRequest request, SnapshotCallback callback) {
            try (FileOutputStream out = new FileOutputStream(request.getFilePath())) {
                Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888)
                        .compress(Bitmap.CompressFormat.JPEG, (int) (request.getQuality() * 100), out);
                callback.onResult(new TrackingSnapshotResult(request.getFilePath(), null, PICTURE_WIDTH, PICTURE_HEIGHT, data.getPts(), 0));
            } catch (IOException e) {
                callback.onResult(new TrackingSnapshotResult(null, null, 0, 0, data.getPts(), -1));
            }
        }

        @Implementation
        protected int[] nMapCoordsToTrackingId(long nativePtr, List<GwPoint<Integer>> coords, float threshold) {
            int[] ids = new int[coords.size()];
            for (int i = 0; i < ids.length; i++) {
                float x = coords.get(i).getX() / (float) PICTURE_WIDTH;
                float y = coords.get(i).getY() / (float) PICTURE_HEIGHT;
                for (TrackingObjectInfo object : data.getObjects()) {
                    float dx = object.getRectWidth() * threshold;
                    float dy = object.getRectHeight() * threshold;
                    if (x >= object.getRectX() - dx && x <= object.getRectX() + object.getRectWidth() + dx
                            && y >= object.getRectY() - dy && y <= object.getRectY() + object.getRectHeight() + dy) {
                        ids[i] = object.getId();
                        break;
                    }
                }
            }
            return ids;
        }
    }

    /** The renderer: a view's picture fills the size the view last gave it (nothing before). */
    @Implements(className = "com.gw.player.render.VideoRenderImpl", isInAndroidSdk = false)
    public static class Renderer {
        private int width;
        private int height;

        @Implementation
        protected void nOnSizeChange(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Implementation
        protected GwRect nGetRenderRect() {
            return new GwRect(0, 0, width, height);
        }
    }

    /** A media item keeps its source, found again by the handle the engine gives it. */
    /** The super-resolution engine: it takes every video size and gives its version. */
    @Implements(className = "com.gw.player.kits.VideoSR", isInAndroidSdk = false)
    public static class SuperResolution {
        @Implementation
        protected static String nGetSRVersion() {
            return "1.0";
        }

        @Implementation
        protected static boolean nIsVideoSRSupported(int videoWidth, int videoHeight, int fps) {
            return true;
        }
    }

    @Implements(className = "com.gw.player.mediaitem.MediaItemImpl", isInAndroidSdk = false)
    public static class Item {
        private static final Map<Long, String> sources = new ConcurrentHashMap<>();
        private static final AtomicLong handles = new AtomicLong();
        @RealObject
        private Object item;

        @Implementation
        protected void nInit() {
            ReflectionHelpers.setField(item, "nativeObj", handles.incrementAndGet());
        }

        @Implementation
        protected void nSetDataResource(String res) {
            sources.put(ReflectionHelpers.getField(item, "nativeObj"), res);
        }
    }

    /**
     * The engine's downloader: on start it copies the item's source (an http or file URL) to the
     * save path on a thread of its own, reporting downloading, the progress and completed; a source
     * that cannot be read ends in the error state.
     */
    @Implements(className = "com.gw.player.download.MediaDownloaderImpl", isInAndroidSdk = false)
    public static class Downloader {
        private String source;
        private String savePath;
        private IMediaDownloadListener listener;
        private volatile int state;
        private ErrorInfo errorInfo = new ErrorInfo();

        @Implementation
        protected void nCreateMediaDownloader(long tag, ScreenCaptureTarget captureTarget) {
            source = Item.sources.get(tag);
            savePath = ReflectionHelpers.getField(captureTarget, "savePath");
        }

        @Implementation
        protected void nSetDownloadListener(IMediaDownloadListener listener) {
            this.listener = listener;
        }

        private void report(int newState) {
            state = newState;
            listener.onUpdateState(newState);
        }

        @Implementation
        protected void nResume() {
            if (state != 0) {
                return;
            }
            report(2);
            new Thread(() -> {
                try (InputStream in = new URL(source).openStream(); FileOutputStream out = new FileOutputStream(savePath)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0 && state == 2; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        listener.onProgressChange(0, 0f, done, done);
                    }
                    if (state == 2) {
                        listener.onProgressChange(0, 1f, done, done);
                        report(4);
                    }
                } catch (IOException | RuntimeException e) {
                    errorInfo = new ErrorInfo();
                    errorInfo.setErrorCode(-1);
                    errorInfo.setErrorMsg(String.valueOf(e));
                    report(6);
                }
            }, "gw-downloader").start();
        }

        @Implementation
        protected void nCancel() {
            report(5);
        }

        @Implementation
        protected int nGetDownloadState() {
            return state;
        }

        @Implementation
        protected HashMap<Integer, String> nGetDownloadFilePath() {
            HashMap<Integer, String> paths = new HashMap<>();
            if (state == 4) {
                paths.put(0, savePath);
            }
            return paths;
        }

        @Implementation
        protected ErrorInfo nGetErrorInfo() {
            return errorInfo;
        }
    }

    /**
     * The player library's audio file codec (AMR and the like to PCM and back) is native: this one keeps the samples as they are,
     * so a file it encodes holds the PCM itself and decoding copies it back; a file that cannot be read ends in an error.
     */
    @Implements(className = "com.gw.player.kits.AudioFileTransformKits", isInAndroidSdk = false)
    public static class Codec {
        @Implementation
        protected ErrorInfo nTransformEncodeFileToPcm(String inputPath, String outputPath, int codecId, int sampleRate,
                int frameSize, int channels, int bitWidth, int codecOption) {
            return copy(inputPath, outputPath);
        }

        @Implementation
        protected ErrorInfo nTransformPcmToEncodeFile(String inputPath, String outputPath, int codecId, int sampleRate,
                int frameSize, int channels, int bitWidth, int codecOption) {
            return copy(inputPath, outputPath);
        }

        private static ErrorInfo copy(String inputPath, String outputPath) {
            ErrorInfo info = new ErrorInfo();
            try {
                Files.copy(Paths.get(inputPath), Paths.get(outputPath), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                info.setErrorCode(-1);
                info.setErrorMsg(String.valueOf(e));
            }
            return info;
        }
    }
}
