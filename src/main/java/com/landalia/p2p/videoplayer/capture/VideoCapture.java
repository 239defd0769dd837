/*
 * Captures camera frames with camera2, encodes them to H.264 with a MediaCodec whose input surface
 * is a target of the camera's capture session, and hands each encoded frame to every registered
 * IAVSender. While SAVE_CAMERA_DATA is set and a directory path was given, it also writes the
 * frames to an MP4 file through MediaMuxer. openCamera picks a size and opens the device
 * asynchronously; the state callback stores the device and, if a surface is known, calls
 * startPreview. startPreview and startRecordingVideo build the encoder and muxer, create a capture
 * request and session, and the encoder starts once the session is configured. mCameraStatus gates
 * every entry point, and a one-permit semaphore keeps close from running while an open is still
 * pending.
 */
package com.landalia.p2p.videoplayer.capture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.landalia.p2p.utils.LogUtils2;
import com.landalia.p2p.videoplayer.codec.AVData;
import com.landalia.p2p.videoplayer.codec.AVHeader;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class VideoCapture implements IVideoCapture {
    private static final String TAG = "VideoCapture";
    /**
     * Compile-time switches: SEND_CAMERA_DATA makes startPreview add the encoder surface and makes
     * the encoder callback forward frames; SAVE_CAMERA_DATA enables the MP4 muxer.
     */
    private static final boolean SEND_CAMERA_DATA = true;
    private static final boolean SAVE_CAMERA_DATA = true;


    /**
     * The encoder callback iterates this list on another thread while senders may be added or
     * removed; copy-on-write iteration walks a snapshot, so no lock is needed. The first sender
     * also supplies the encode width and height in prepareEncode.
     */
    private List<IAVSender> mAVSenderList = new CopyOnWriteArrayList<>();

    /**
     * Transitions: CAMERA_CLOSED to CAMERA_OPENED in onOpened, then PREVIEWING or RECORDING, back
     * to CAMERA_OPENED on stop, and CAMERA_CLOSED in closeCamera or the error callbacks.
     */
    private CameraStatus mCameraStatus = CameraStatus.CAMERA_CLOSED;

    // 当前camera的ID
    private int mCurrentCameraId = 0;

    // Guards opening and closing of the camera.
    private Semaphore mCameraOpenCloseLock = new Semaphore(1);

    /**
     * Each callback releases the permit that openCamera took with tryAcquire, unless onOpened
     * already released it. onOpened releases it
     * only after starting preview, so closeCamera cannot close the device mid-setup.
     */
    private CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice cameraDevice) {
            // This method is called when the camera is opened.  We start camera preview here.
            mCameraDevice = cameraDevice;
            // Status is set before startPreview, which checks it for RECORDING and PREVIEWING.
            mCameraStatus = CameraStatus.CAMERA_OPENED;
            LogUtils2.logError(TAG, "camera is opened");

            if (null != mSurface) {
                startPreview(mSurface);
            }
            mCameraOpenCloseLock.release();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
            // A null field means onOpened never ran, so the permit taken in openCamera is still
            // held and must be released here; otherwise onOpened already released it.
            if (mCameraDevice == null) {
                mCameraOpenCloseLock.release();
            }
            cameraDevice.close();
            mCameraDevice = null;
            mCameraStatus = CameraStatus.CAMERA_CLOSED;
            LogUtils2.logError(TAG, "camera is closed");
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int error) {
            LogUtils2.logError(TAG, "camera error " + error);
            // Same permit rule as onDisconnected: release only if the open never completed.
            if (mCameraDevice == null) {
                mCameraOpenCloseLock.release();
            }
            cameraDevice.close();
            mCameraDevice = null;
            mCameraStatus = CameraStatus.CAMERA_CLOSED;
        }

    };

    /**
     * Set in onConfigured and cleared by closePreviewSession; updatePreview issues its repeating
     * request on it.
     */
    private CameraCaptureSession mPreviewSession;

    /**
     * Rebuilt by prepareEncode on every preview or recording start and released and nulled by
     * stopEncode.
     */
    private MediaCodec mCodec;

    /**
     * Preview target remembered from openCamera(context, surface); onOpened reads it, and it
     * survives switchCamera, so the reopened camera resumes preview.
     */
    private Surface mSurface;

    private Size mVideoSize;

    /**
     * Created lazily in prepareEncode and nulled in stopEncode, so each new codec gets a fresh
     * callback instance.
     */
    private EncoderCallback mEncoderCallback;

    // 相机
    private CameraDevice mCameraDevice;
    private CaptureRequest.Builder mPreviewBuilder;

    private MediaMuxer mMuxer;
    /**
     * Set in onOutputFormatChanged when the single video track is added.
     */
    private int mTrackIndex;

    /**
     * A directory, not a file; prepareMuxer writes preview.mp4 inside it.
     */
    private String mVideoFilePath;

    private ByteBuffer mByteBuffer;
    // An additional thread for running tasks that shouldn't block the UI.
    private HandlerThread mBackgroundThread;
    // A {@link Handler} for running tasks in the background.
    private Handler mBackgroundHandler;


    public VideoCapture() {
    }

    public VideoCapture(String videoFilePath) {
        mVideoFilePath = videoFilePath;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void openCamera(Context context) {
        // Each open overload returns early unless fully closed, so repeated calls do not reopen
        // the device or take a second permit.
        if (mCameraStatus != CameraStatus.CAMERA_CLOSED) {
            return;
        }

        openCamera(context, mCurrentCameraId);
    }

    @Override
    public void openCamera(Context context, Surface surface) {
        if (mCameraStatus != CameraStatus.CAMERA_CLOSED) {
            return;
        }

        // The surface is stored after the open request is issued; onOpened reads it when the
        // device callback arrives.
        openCamera(context);
        mSurface = surface;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void openCamera(Context context, int cameraId) {
        if (mCameraStatus != CameraStatus.CAMERA_CLOSED) {
            return;
        }

        // Capture-session callbacks and the repeating request run on this thread; closeCamera and
        // the open failure paths stop it.
        startBackgroundThread();

        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

        try {
            LogUtils2.logInfo(TAG, "tryAcquire");
            // Unless an exception is caught below, the permit is not released here; the state
            // callback releases it once the open
            // succeeds or fails. A second open waits up to 2500 ms for that.
            if (!mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            if (cameraManager == null) {
                throw new RuntimeException("can not get camera service.");
            }

            // cameraId must be a valid index into the id list; for example, 1 selects the second
            // listed camera.
            String cameraIdStr = cameraManager.getCameraIdList()[cameraId];
            mCurrentCameraId = cameraId;

            StreamConfigurationMap streamConfiguration = cameraManager.getCameraCharacteristics(cameraIdStr)
                    .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            if (null == streamConfiguration) {
                throw new RuntimeException("Cannot get available preview/video sizes");
            }
            // Sizes are those usable by a MediaCodec surface; see chooseVideoSize for the 4:3
            // rule.
            mVideoSize = chooseVideoSize(streamConfiguration.getOutputSizes(MediaCodec.class));

            // A null handler delivers mStateCallback on the calling thread's Looper, so that
            // thread needs a Looper.
            cameraManager.openCamera(cameraIdStr, mStateCallback, null);
        } catch (CameraAccessException e) {
            // No state callback will follow a failed request, so the permit and background thread
            // are released here instead.
            e.printStackTrace();
            mCameraOpenCloseLock.release();
            stopBackgroundThread();
        } catch (InterruptedException e) {
            // tryAcquire was interrupted, so no permit was taken and none is released.
            throw new RuntimeException("Interrupted while trying to lock camera opening.");
        } catch (NullPointerException e) {
            e.printStackTrace();
            mCameraOpenCloseLock.release();
            stopBackgroundThread();
        }
    }

    @Override
    public void switchCamera(Context context) {
        if (mCameraStatus == CameraStatus.CAMERA_CLOSED) {
            return;
        }

        // false keeps the registered senders, so frames resume to the same receivers after the
        // switch.
        closeCamera(false);
        // Toggles the index: 0 becomes 1 and 1 becomes 0.
        openCamera(context, 1 - mCurrentCameraId);
    }

    @Override
    public void closeCamera() {
        closeCamera(true);
    }

    @Override
    public void closeCamera(boolean clearAVSender) {
        if (mCameraStatus == CameraStatus.CAMERA_CLOSED) {
            return;
        }

        // 停止采集
        if (mCameraStatus == CameraStatus.RECORDING) {
            // Session, encoder and muxer are torn down before the device is closed.
            stopRecordingVideo();
        }

        // 停止播放
        if (mCameraStatus == CameraStatus.PREVIEWING) {
            stopPreview();
        }


        // 关闭相机
        try {
            // Blocks until a pending open has reached a state callback, which releases the permit;
            // the finally block returns it so later opens can acquire it.
            mCameraOpenCloseLock.acquire();
            if (null != mCameraDevice) {
                mCameraDevice.close();
                mCameraDevice = null;
            }

        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.");
        } finally {
            mCameraOpenCloseLock.release();
        }

        // 停止线程
        stopBackgroundThread();

        // Set only after the device and thread are gone, so the guards in openCamera allow a new
        // open from here on.
        mCameraStatus = CameraStatus.CAMERA_CLOSED;

        if (clearAVSender) {
            mAVSenderList.clear();
        }
    }

    @Override
    public void release() {
        closeCamera();
    }

    @Override
    public void addAVSender(@NonNull IAVSender sender) {
        // Duplicates are ignored, so a sender receives each frame at most once.
        if (!mAVSenderList.contains(sender)) {
            mAVSenderList.add(sender);
        }
        LogUtils2.logError(TAG, "there is " + mAVSenderList.size() + " device videoing now");
    }

    @Override
    public void removeAVSender(@NonNull IAVSender sender) {
        mAVSenderList.remove(sender);
        // Removing the last sender shuts the camera down completely, including the background
        // thread.
        if (mAVSenderList.size() == 0) {
            // 如果没了采集，则停止采集

            closeCamera();
        }
        LogUtils2.logError(TAG, "there is " + mAVSenderList.size() + " device videoing now");
    }

    @Override
    public int getAVSenderSize() {
        return mAVSenderList.size();
    }

    @Override
    public boolean isCameraOpen() {
        // Reflects the device reference rather than mCameraStatus, so it is false until onOpened
        // runs.
        return mCameraDevice != null;
    }

    @Override
    public void startRecordingVideo() {
        // 停止预览
        if (mCameraStatus == CameraStatus.PREVIEWING) {
            stopPreview();
        }

        // Recording needs an opened device; mCameraDevice is dereferenced below without a null
        // check.
        prepareEncode();
        prepareMuxer();
        try {
            mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            LogUtils2.logError(TAG, "preview builder is created");
        } catch (CameraAccessException e) {
            e.printStackTrace();
            stopEncode();
            stopMuxer();
            return;
        }

        // 设置编码器的Surface
        Surface encoderSurface = mCodec.createInputSurface();
        mPreviewBuilder.addTarget(encoderSurface);

        // Only the encoder surface is a target, so no on-screen preview runs while recording.
        openPreviewSession(Collections.singletonList(encoderSurface));
        mCameraStatus = CameraStatus.RECORDING;
    }

    @Override
    public void stopRecordingVideo() {
        if (mCameraStatus != CameraStatus.RECORDING) {
            return;
        }

        closePreviewSession();
        stopEncode();
        stopMuxer();

        mCameraStatus = CameraStatus.CAMERA_OPENED;
    }

    @Override
    public void startPreview(Surface surface) {
        if (mCameraDevice == null) {
            LogUtils2.logDebug(TAG, "startPreview error, mCameraDevice is not available");
            return;
        }

        // 停止采集
        if (mCameraStatus == CameraStatus.RECORDING) {
            stopRecordingVideo();
        }
        if (mCameraStatus == CameraStatus.PREVIEWING) {
            stopPreview();
        }

        // Each preview start rebuilds codec and muxer, so a new preview.mp4 replaces the previous
        // one.
        prepareEncode();
        prepareMuxer();

        try {
            mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            stopEncode();
            stopMuxer();
            return;
        }

        // 设置预览的Surface
        List<Surface> surfaceList = new ArrayList<>();
        surfaceList.add(surface);
        mPreviewBuilder.addTarget(surface);

        if (SEND_CAMERA_DATA) {
            // 设置编码器的Surface
            Surface encoderSurface = mCodec.createInputSurface();
            surfaceList.add(encoderSurface);
            mPreviewBuilder.addTarget(encoderSurface);
        }

        // Session creation is asynchronous; the status changes at once, while frames flow only
        // after onConfigured.
        openPreviewSession(surfaceList);
        mCameraStatus = CameraStatus.PREVIEWING;
    }

    @Override
    public void stopPreview() {
        if (mCameraStatus != CameraStatus.PREVIEWING) {
            return;
        }

        closePreviewSession();
        stopEncode();
        stopMuxer();

        mCameraStatus = CameraStatus.CAMERA_OPENED;
    }

    private void openPreviewSession(List<Surface> surfaces) {
        LogUtils2.logDebug(TAG, "openPreviewSession " + surfaces.size());
        try {
            // Session callbacks arrive on mBackgroundHandler's thread.
            mCameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {

                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    mPreviewSession = session;
                    updatePreview();

                    // Handler() binds to the current thread's Looper, which here is the background
                    // thread, so codec start runs after the repeating request is in place.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            mCodec.start();
                        }
                    });
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    // Failure is only logged; the status stays PREVIEWING or RECORDING and the
                    // codec is never started.
                    LogUtils2.logDebug(TAG, "onConfigureFailed " + session.toString());
                }
            }, mBackgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void closePreviewSession() {
        LogUtils2.logDebug(TAG, "closePreviewSession");
        if (mPreviewSession != null) {
            mPreviewSession.close();
            mPreviewSession = null;
        }
    }

    private void updatePreview() {
        if (null == mCameraDevice) {
            return;
        }

        try {
            setUpCaptureRequestBuilder(mPreviewBuilder);
            // No capture callback is needed; the request repeats until the session is closed.
            mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), null, mBackgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * 启动Camera后台线程.
     */
    private void startBackgroundThread() {
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    /**
     * 停止Camera后台线程.
     */
    private void stopBackgroundThread() {
        if (mBackgroundThread != null && mBackgroundThread.isAlive()) {
            // quitSafely lets queued messages finish before the looper exits; join waits for the
            // thread, and the fields stay set if the join is interrupted.
            mBackgroundThread.quitSafely();

            try {
                mBackgroundThread.join();
                mBackgroundThread = null;
                mBackgroundHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    private void prepareEncode() {
        LogUtils2.logError(TAG, "prepareEncode");
        AVHeader header = null;
        // Without any sender, or without the width and height keys, the encoder falls back to
        // 320x240.
        if (!mAVSenderList.isEmpty()) {
            header = mAVSenderList.get(0).getCaptureAVHeader();
        }
        int videoWidth = header == null ? 320 : header.getInteger("width", 320);
        int videoHeight = header == null ? 240 : header.getInteger("height", 240);

        try {
            mCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        } catch (IOException e) {
            e.printStackTrace();
        }
        MediaFormat mFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, videoWidth, videoHeight);
        // 200 kbit/s at 15 fps with a key frame every 2 s, which is about every 30 frames.
        mFormat.setInteger(MediaFormat.KEY_BIT_RATE, 200000);
        mFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
        // Surface color format is required for createInputSurface to feed the encoder from the
        // camera.
        mFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        mFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);

        mCodec.configure(mFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        if (mEncoderCallback == null) {
            mEncoderCallback = new EncoderCallback();
        }
        // Callbacks run asynchronously; output frames arrive in
        // EncoderCallback.onOutputBufferAvailable.
        mCodec.setCallback(mEncoderCallback);
    }

    private void prepareMuxer() {
        LogUtils2.logError(TAG, "prepareMuxer");

        if (!SAVE_CAMERA_DATA) {
            return;
        }

        // An empty path leaves mMuxer null, so frames are only sent, never saved.
        if (TextUtils.isEmpty(mVideoFilePath)) {
            return;
        }

        // 创建视频保存路径
        File directoryFile = new File(mVideoFilePath);
        if (!directoryFile.exists() && !directoryFile.mkdirs()) {
            LogUtils2.logDebug(TAG, "prepareMuxer error, directoryFile can not be created");
            return;
        }
        File outputFile = new File(mVideoFilePath + File.separator + "preview.mp4");
        // Any earlier preview.mp4 is deleted first; if deletion fails no muxer is created.
        if (outputFile.exists() && !outputFile.delete()) {
            LogUtils2.logDebug(TAG, "prepareMuxer error, outputFile is already exist");
            return;
        }
        try {
            if (!outputFile.createNewFile()) {
                LogUtils2.logDebug(TAG, "prepareMuxer error, outputFile can not be created");
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            mMuxer = new MediaMuxer(
                    outputFile.getAbsolutePath(),
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException ioe) {
            // Unlike other setup failures, a muxer creation error is rethrown unchecked to the
            // caller.
            throw new RuntimeException("MediaMuxer creation failed", ioe);
        }
    }

    private void stopEncode() {
        if (mCodec != null) {
            LogUtils2.logError(TAG, "stopEncode");
            mEncoderCallback = null;
            try {
                // mCodec is nulled even if stop or release throws, so the next prepareEncode
                // starts from scratch.
                mCodec.stop();
                mCodec.release();
                mCodec = null;
            } catch (Exception e) {
                e.printStackTrace();
                mCodec = null;
            }
        }
    }

    private void stopMuxer() {
        if (!SAVE_CAMERA_DATA) {
            return;
        }

        if (mMuxer != null) {
            LogUtils2.logError(TAG, "stopMuxer");
            if (mMuxer != null) {
                try {
                    // stop throws IllegalStateException if the muxer never started, for example
                    // when no output format arrived; release still runs.
                    mMuxer.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mMuxer.release();
                mMuxer = null;
            }
        }
    }

    private void setUpCaptureRequestBuilder(CaptureRequest.Builder builder) {
        // Automatic 3A control for every request built from this builder.
        builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
    }

    private Size chooseVideoSize(Size[] choices) {
        for (Size size : choices) {
            // Picks the first 4:3 size no wider than 640 in integer arithmetic: 640x480 passes
            // since 480*4/3 is 640, while 1280x960 fails the width limit.
            if (size.getWidth() == size.getHeight() * 4 / 3 && size.getWidth() <= 640) {
                return size;
            }
        }
        LogUtils2.logDebug(TAG, "Couldn't find any suitable video size");
        // With no match, the last listed size is used.
        return choices[choices.length - 1];
    }

    public class EncoderCallback extends MediaCodec.Callback {
        private EncoderCallback() {
        }

        @Override
        public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {

        }

        @Override
        public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
            ByteBuffer outputBuffer = codec.getOutputBuffer(index);
            if (outputBuffer == null) {
                LogUtils2.logDebug(TAG, "onOutputBufferAvailable encode data is null");
                return;
            }

            outputBuffer.position(info.offset);
            // Restricts the buffer to the frame's bytes; for a 1200-byte frame at offset 0 the
            // limit becomes 1200.
            outputBuffer.limit(info.offset + info.size);
            // encoded frame followed by one byte holding the key frame flag
            byte[] out = new byte[info.size + 1];
            outputBuffer.get(out, 0, out.length - 1);
            // flag is either 0 or BUFFER_FLAG_KEY_FRAME, so the trailing byte marks key frames.
            int flag = info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME;

            out[info.size] = (byte) flag;

            if (SAVE_CAMERA_DATA && mMuxer != null) {
                // The muxer receives the frame without the flag byte; info supplies its offset,
                // size and timestamp.
                mMuxer.writeSampleData(mTrackIndex, outputBuffer, info);
            }

            if (SEND_CAMERA_DATA) {
                // One direct buffer is filled once and shared by every sender's AVData; clear
                // rewinds the position to 0 so readers start at the first byte.
                ByteBuffer byteBuffer = ByteBuffer.allocateDirect(out.length);
                byteBuffer.put(out);
                byteBuffer.clear();
                for (IAVSender sender : mAVSenderList) {
                    AVData avData = new AVData();
                    avData.setData(byteBuffer);
                    avData.setSize(out.length);
                    avData.setKeyFrame(flag);
                    sender.sendVideoData(avData);
                }
            }

            // The frame has already been copied into out, so the codec can reuse this buffer.
            codec.releaseOutputBuffer(index, false);
        }

        @Override
        public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
            // Encoder errors are only logged; the capture state is left unchanged.
            LogUtils2.logInfo(TAG, "Error: " + e);
        }

        @Override
        public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
            LogUtils2.logInfo(TAG, "onOutputFormatChanged: " + format);
            if (SAVE_CAMERA_DATA && mMuxer != null) {
                // The muxer starts only here, once the encoder reports its output format;
                // writeSampleData above needs a started muxer and this track index.
                mTrackIndex = mMuxer.addTrack(format);
                mMuxer.start();
            }
        }
    }

    /**
     * Drives the guards in every public entry point; see mCameraStatus for the transitions.
     */
    public enum CameraStatus {
        CAMERA_OPENED, RECORDING, PREVIEWING, CAMERA_CLOSED
    }

    /**
     * Returns the output directory given to the constructor, not the path of preview.mp4.
     */
    public String getVideoFilePath() {
        return mVideoFilePath;
    }
}
