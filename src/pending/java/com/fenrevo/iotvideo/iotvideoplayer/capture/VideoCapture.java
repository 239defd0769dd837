/*
 * Captures frames from an Android camera2 device and delivers them to registered IAVSender
 * objects. Frames go out either as raw planar YUV from an ImageReader, when the header's
 * "video-type" is 4 (its default), or as H.264 samples from a surface-fed MediaCodec encoder that
 * can also be muxed into an MP4. Opening a camera chooses a size, and the device's onOpened
 * callback starts a preview that builds one capture session over the texture view, encoder and
 * reader surfaces. Camera state callbacks run on the opener's looper, session and reader callbacks
 * on a private background thread, and display changes arrive on the main looper and rebuild the
 * session. A one-permit semaphore orders opening against closing, and CameraStatus tracks the
 * lifecycle.
 */
package com.fenrevo.iotvideo.iotvideoplayer.capture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.hardware.display.DisplayManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.fenrevo.iotvideo.iotvideoplayer.IVideoRender;
import com.landalia.p2p.videoplayer.codec.AVData;
import com.landalia.p2p.videoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.iotvideoplayer.codec.CameraRenderRegion;
import com.fenrevo.iotvideo.utils.AVDataUtils;
import com.fenrevo.iotvideo.utils.IoTYUVKits;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class VideoCapture implements IVideoCapture {
    /**
     * Compile-time switch: when true and a save path is set, prepareImageReader opens output.yuv
     * and every converted I420 frame is appended to it.
     */
    private static final boolean SAVE_CAMERA_DATA = true;

    /**
     * Compile-time switch: when true, each reader frame is rotated and handed to the renderer and
     * to all senders.
     */
    private static final boolean SEND_CAMERA_DATA = true;

    private static final String TAG = "VideoCapture";

    private CameraManager cameraManager;

    private DisplayManager displayManager;
    private Handler mBackgroundHandler;
    private HandlerThread mBackgroundThread;

    private CameraDevice mCameraDevice;
    private MediaCodec mCodec;
    private Context mContext;
    private CameraCaptureSession mPreviewSession;
    private CaptureRequest.Builder mPreviewBuilder;
    private Size mVideoSize;
    private MediaMuxer mMuxer;
    private int mTrackIndex;
    /**
     * Copy-on-write so the encoder and reader callbacks can iterate on the background thread while
     * senders are added or removed from other threads; emptying it through removeAVSender closes
     * the camera.
     */
    private List<IAVSender> mAVSenderList = new CopyOnWriteArrayList<>();
    private EncoderCallback mEncoderCallback;
    private TextureView mTextureView;
    private IVideoRender mVideoRender;
    private String mVideoFilePath;
    private File yuvFile;
    private FileOutputStream yuvFileOutputStream;
    /**
     * Lifecycle state: closed until onOpened sets CAMERA_OPENED, then PREVIEWING or RECORDING; the
     * stop methods return it to CAMERA_OPENED and closeCamera to CAMERA_CLOSED. Most public entry
     * points check it first and return early.
     */
    private CameraStatus mCameraStatus = CameraStatus.CAMERA_CLOSED;
    /**
     * Index into CameraManager.getCameraIdList(), not a camera id string; switchCamera toggles it
     * between 0 and 1, and index 1 takes the mirrored path in the frame rotation helpers.
     */
    private int mCurrentCameraId = 0;
    private ImageReader mImageReader;
    /**
     * One permit: openCamera takes it and keeps it until the device state callback fires, so
     * closeCamera blocks on acquire until a pending open has finished.
     */
    private Semaphore mCameraOpenCloseLock = new Semaphore(1);

    /**
     * Last rotation seen by the display listener, used only to compute the logged change.
     */
    private int displayRotation = 0;
    /**
     * Degrees applied to outgoing frames in getDeviceData and compared with 180 and 270 in
     * getPreviewData; set through setRotationDegree.
     */
    private int rotationDegree = 90;
    private ScreenDirection screenDirection = ScreenDirection.POR;

    /**
     * Stream parameters filled by init; width, height, frame rate and "video-type" are read from
     * it with a default at each use.
     */
    private final AVHeader mAVHeader = new AVHeader();

    /**
     * Main-looper handler, so display change callbacks and the session rebuild they trigger run on
     * the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private DisplayManager.DisplayListener displayListener =
            new DisplayManager.DisplayListener() {

                @Override
                public void onDisplayAdded(int displayId) {

                }

                @Override
                public void onDisplayChanged(int displayId) {
                    // The difference from the stored rotation is only logged; the stored value is
                    // then refreshed for the next change.
                    int newDisplayRotation = displayManager.getDisplay(displayId).getRotation() - displayRotation;
                    displayRotation = displayManager.getDisplay(displayId).getRotation();
                    LogUtils.i(TAG,"onDisplayChanged:" + newDisplayRotation);

                    // Rebuilds the capture session so the preview texture is prepared again for
                    // the new display rotation.
                    createPreviewSession();
                }

                @Override
                public void onDisplayRemoved(int displayId) {

                }
            };

    /**
     * Receives the result of CameraManager.openCamera. Because no handler is passed there, these
     * callbacks run on the looper of the thread that opened the camera. Every branch releases the
     * open/close permit taken in openCamera.
     */
    private CameraDevice.StateCallback mStateCallback =
            new CameraDevice.StateCallback() {
                @Override
                public void onOpened(@NonNull CameraDevice camera) {
                    mCameraDevice = camera;
                    mCameraStatus = CameraStatus.CAMERA_OPENED;
                    LogUtils.i(TAG, "camera is opened");
                    // Opening a camera goes straight on to startPreview with the stored texture
                    // view, which may be null.
                    startPreview(mTextureView);

                    // Released only after startPreview, so a concurrent closeCamera waits until
                    // the preview setup has been done.
                    mCameraOpenCloseLock.release();

                }

                @Override
                public void onDisconnected(@NonNull CameraDevice camera) {
                    // The permit is released first so a closeCamera blocked on it can continue;
                    // the device is then closed and the state reset to closed.
                    mCameraOpenCloseLock.release();
                    camera.close();
                    mCameraDevice = null;
                    mCameraStatus = CameraStatus.CAMERA_CLOSED;
                    LogUtils.i(TAG, "camera is closed");
                }

                @Override
                public void onError(@NonNull CameraDevice camera, int error) {
                    LogUtils.i(TAG, "camera error " + error);
                    mCameraOpenCloseLock.release();
                    camera.close();
                    mCameraDevice = null;
                    mCameraStatus = CameraStatus.CAMERA_CLOSED;
                }
            };

    /**
     * 选择合适的视频分辨率
     */
    private Size chooseVideoSize(Size[] choices) {
        // Returns null for a null or empty array, which leaves mVideoSize null. The target is the
        // larger of the header width and height (320 each by default). The loop keeps the
        // candidate with the smallest width whose width and height both strictly exceed the
        // target, and the first one wins ties.
        if (choices == null || choices.length == 0) {
            return null;
        }

        int targetSize = Math.max(mAVHeader.getInteger(MediaFormat.KEY_WIDTH, 320),
                mAVHeader.getInteger(MediaFormat.KEY_HEIGHT, 320));

        Size choosedSize = null;
        for (Size size : choices) {
            // Example: a 640x480 header gives a target of 640. Among 1920x1080, 1280x720, 800x600
            // and 640x480, only the first two pass, since 600 and 480 are not above 640. 1280x720
            // is kept for its smaller width.
            if (size.getWidth() > targetSize && size.getHeight() > targetSize) {
                if (choosedSize == null || choosedSize.getWidth() > size.getWidth()) {
                    choosedSize = size;
                }
            }
        }

        // When nothing passes, the last entry of the camera's list is used as it stands, whatever
        // its size.
        if (choosedSize == null) {
            //表示所有可选尺寸小于targetSize
            choosedSize = choices[choices.length - 1];
        }

        LogUtils.i(TAG, "chooseVideoSize width:" + choosedSize.getWidth()
                + " height:" + choosedSize.getHeight());

        return choosedSize;
    }

    /**
     * Closing the session stops its repeating request; the field is nulled so the next build
     * starts from a fresh session.
     */
    private void closePreviewSession() {
        LogUtils.e(TAG, "closePreviewSession");
        if (mPreviewSession != null) {
            mPreviewSession.close();
            mPreviewSession = null;
        }
    }


    /**
     * Builds a fresh TEMPLATE_PREVIEW request targeting every output currently prepared: the
     * texture view surface, the encoder input surface and the ImageReader surface, each only when
     * present. The same list goes to openPreviewSession, so the session's outputs match the
     * request's targets. Called from startPreview, from texture availability and size events, and
     * from display changes.
     */
    private void createPreviewSession() {
        if (mCameraDevice == null) {
            LogUtils.e(TAG, "mCameraDevice is null");
            return;
        }
        Surface previewSurface = null;
        try {
            mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

            if (mTextureView != null) {
                // Characteristics are looked up for the current index each time because
                // switchCamera changes it; the texture is prepared from the view, these
                // characteristics and the rotation of display 0.
                final CameraCharacteristics characteristics =
                        cameraManager.getCameraCharacteristics(cameraManager.getCameraIdList()[mCurrentCameraId]);

                SurfaceTexture texture = CameraUtils.INSTANCE.buildTargetTexture(mTextureView, characteristics, displayManager.getDisplay(0).getRotation());

                previewSurface = new Surface(texture);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "createCaptureRequest error:" + e.getMessage());

        }

        // Only a missing builder stops the build here; if an exception came after the builder was
        // made, the session still opens, just without a preview surface.
        if (mPreviewBuilder == null) {
            return;
        }

        List<Surface> surfaces = new ArrayList<>();

        if (previewSurface != null) {
            mPreviewBuilder.addTarget(previewSurface);
            surfaces.add(previewSurface);
        }

        if (mCodec != null) {
            // Needs a codec already configured by prepareEncode; the codec itself is started only
            // once the session is configured.
            Surface codecSurface = mCodec.createInputSurface();
            surfaces.add(codecSurface);
            mPreviewBuilder.addTarget(codecSurface);
        }

        if (mImageReader != null) {
            Surface yuvDataSurface = mImageReader.getSurface();
            surfaces.add(yuvDataSurface);
            mPreviewBuilder.addTarget(yuvDataSurface);
        }


        openPreviewSession(surfaces);
    }


    /**
     * Turns one I420 frame of width x height into an AVData for the senders. The frame is rotated
     * by rotationDegree, and mirrored and rotated for camera index 1. It is then split into three
     * direct buffers: one full-size luma plane and two quarter-size chroma planes. For 90 or 270
     * degrees the reported width and height are swapped to match the rotated image.
     */
    private AVData getDeviceData(byte[] byteData, int width, int height) {
        int ySrcLength = width * height;
        AVData devData = new AVData();

        devData.data = ByteBuffer.allocateDirect(ySrcLength);
        devData.size = ySrcLength;
        // Each chroma plane is a quarter of the luma plane: 640x480 gives 307200 luma bytes and
        // 76800 for each chroma plane, 460800 in all.
        int uSrcLength = ySrcLength / 4;
        devData.data1 = ByteBuffer.allocateDirect(uSrcLength);
        devData.size1 = uSrcLength;

        devData.data2 = ByteBuffer.allocateDirect(uSrcLength);
        devData.size2 = uSrcLength;

        if (rotationDegree == 90 || rotationDegree == 270) {
            devData.width = height;
            devData.height = width;
        } else {
            devData.width = width;
            devData.height = height;
        }

        if (mCurrentCameraId == 1) {
            byteData = IoTYUVKits.flipAndRotateI420Data(byteData, width, height, rotationDegree);
        } else {
            byteData = IoTYUVKits.yuvRotate(byteData, width, height, rotationDegree);
        }

        // Each buffer is rewound after its put so readers start at the first byte. The plane that
        // follows luma goes into data2 and the last plane into data1: for 640x480, data2 gets
        // bytes 307200 to 383999 and data1 gets bytes 384000 to 460799.
        devData.data.position(0);
        devData.data.put(byteData, 0, ySrcLength);
        devData.data.position(0);
        devData.data2.position(0);
        devData.data2.put(byteData, ySrcLength, uSrcLength);
        devData.data2.position(0);
        devData.data1.position(0);
        devData.data1.put(byteData, ySrcLength + uSrcLength, uSrcLength);
        devData.data1.position(0);

        return devData;
    }

    /**
     * Produces the local preview frame for the renderer. The caller passes the image width as
     * height and the image height as width, so in portrait the rotated frame is width wide and
     * height tall. Portrait rotates by 270 only when auto-rotate is on and rotationDegree is 270,
     * otherwise by 90. Landscape rotates by 180 under the same kind of check, otherwise by 0 for
     * index 1 and not at all for the other camera.
     */
    private AVData getPreviewData(byte[] byteData, int height, int width) {
        AVData avData = new AVData();
        if (mCurrentCameraId == 1) {
            if (screenDirection == ScreenDirection.POR) {
                if (isAutoRotate() && rotationDegree == 270) {
                    byteData = IoTYUVKits.flipAndRotateI420Data(byteData, height, width, 270);
                } else {
                    byteData = IoTYUVKits.flipAndRotateI420Data(byteData, height, width, 90);
                }

                avData.width = width;
                avData.height = height;
            } else {
                if (isAutoRotate() && rotationDegree == 180) {
                    byteData = IoTYUVKits.flipAndRotateI420Data(byteData, height, width, 180);
                } else {
                    byteData = IoTYUVKits.flipAndRotateI420Data(byteData, height, width, 0);
                }

                avData.width = height;
                avData.height = width;
            }
        } else {
            if (screenDirection == ScreenDirection.POR) {
                if (isAutoRotate() && rotationDegree == 270) {
                    byteData = IoTYUVKits.yuvRotate(byteData, height, width, 270);
                } else {
                    byteData = IoTYUVKits.yuvRotate(byteData, height, width, 90);
                }
                avData.width = width;
                avData.height = height;
            } else {
                if (isAutoRotate() && rotationDegree == 180) {
                    byteData = IoTYUVKits.yuvRotate(byteData, height, width, 180);
                }
                avData.width = height;
                avData.height = width;
            }
        }

        // Plane sizes come from height * width, the pixel count in either orientation, so they fit
        // whichever rotation was applied.
        int ySrcLength = height * width;

        avData.data = ByteBuffer.allocateDirect(ySrcLength);
        avData.size = ySrcLength;
        int uSrcLength = ySrcLength / 4;
        avData.data1 = ByteBuffer.allocateDirect(uSrcLength);
        avData.size1 = uSrcLength;

        avData.data2 = ByteBuffer.allocateDirect(uSrcLength);
        avData.size2 = uSrcLength;
        avData.data.position(0);
        avData.data.put(byteData, 0, ySrcLength);
        avData.data.position(0);
        avData.data2.position(0);
        avData.data2.put(byteData, ySrcLength, uSrcLength);
        avData.data2.position(0);
        avData.data1.position(0);
        avData.data1.put(byteData, ySrcLength + uSrcLength, uSrcLength);
        avData.data1.position(0);

        // A second frame is sized from the header, 240x240 by default, and filled from a window
        // centred in the rotated frame.
        AVData renderData = new AVData();
        //渲染数据宽高
        int renderWidth = mAVHeader.getInteger(MediaFormat.KEY_WIDTH, 240);
        int renderHeight = mAVHeader.getInteger(MediaFormat.KEY_HEIGHT, 240);

        ySrcLength = renderWidth * renderHeight;

        renderData.data = ByteBuffer.allocateDirect(ySrcLength);
        renderData.size = ySrcLength;
        uSrcLength = ySrcLength / 4;
        renderData.data1 = ByteBuffer.allocateDirect(uSrcLength);
        renderData.size1 = uSrcLength;

        renderData.data2 = ByteBuffer.allocateDirect(uSrcLength);
        renderData.size2 = uSrcLength;

        renderData.width = renderWidth;
        renderData.height = renderHeight;

        // Offsets are clamped to zero when the frame is smaller than the window. Example: a
        // rotated 480x640 frame with a 240x240 window gives offsets (480-240)/2 = 120 and
        // (640-240)/2 = 200.
        int srcRegionOffsetX = Math.max(0, (avData.width - renderWidth) / 2);
        int srcRegionOffsetY = Math.max(0, (avData.height - renderHeight) / 2);
        //取数据中心位置，显示图像
        CameraRenderRegion regionSrc = new CameraRenderRegion(0L,
                srcRegionOffsetX,
                srcRegionOffsetY,
                renderWidth, renderHeight);

        // Only renderData is returned; the full rotated frame in avData serves just as the source
        // of the window.
        AVDataUtils.setChildrenAVData(0, avData, renderData, regionSrc);
        return renderData;
    }

    /**
     * True only when the system auto-rotate setting reads 1; a missing context or a missing
     * setting counts as off.
     */
    private boolean isAutoRotate() {
        boolean ret = false;
        if (mContext == null) {
            return false;
        }
        int accelerometerRotation = 0;
        try {
            accelerometerRotation = Settings.System.getInt(mContext.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            LogUtils.e(TAG,"get Settings.System.ACCELEROMETER_ROTATION error:" + e.getMessage());
        }

        if (accelerometerRotation == 1) {
            ret = true;
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * Configures a session over the given surfaces asynchronously, with its callbacks on the
     * background handler. Once configured, the session is stored and the repeating request from
     * mPreviewBuilder is started. Any encoder is then started in a later message on the same
     * thread, after its input surface is already part of the session. A configuration failure is
     * only logged and leaves mPreviewSession unset.
     */
    private void openPreviewSession(List<Surface> surfaces) {
        LogUtils.e(TAG, "openPreviewSession "+surfaces.size());
        try {
            mCameraDevice.createCaptureSession(surfaces,
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigureFailed(
                                @NonNull CameraCaptureSession cameraCaptureSession) {
                            LogUtils.e(
                                    TAG, "onConfigureFailed " + cameraCaptureSession.toString());
                        }

                        @Override
                        public void onConfigured(
                                @NonNull CameraCaptureSession cameraCaptureSession) {
                            mPreviewSession = cameraCaptureSession;
                            LogUtils.i(TAG, "openPreviewSession onConfigured");

                            updatePreview();
                            if (mCodec != null) {
                                // new Handler() here binds to the background thread's looper,
                                // because onConfigured runs on that thread.
                                Handler handler = new Handler();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCodec.start();
                                    }
                                });
                            }

                        }
                    },
                    mBackgroundHandler);
        } catch (Exception e) {
            LogUtils.e(TAG, "openPreviewSession createCaptureSession error:" + e.getMessage());
        }
    }

    /**
     * Creates and configures an H.264 encoder sized to mVideoSize that takes frames from an input
     * surface rather than from byte buffers, and attaches the asynchronous callback; it is not
     * started here. Bit rate is 200000 bit/s and frame rate 15. KEY_I_FRAME_INTERVAL is in
     * seconds, so 15 requests a key frame about every 225 frames at 15 fps.
     */
    private void prepareEncode() {
        LogUtils.i(TAG, "prepareEncode");

        try {
            mCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        } catch (IOException e) {
            LogUtils.e(TAG, "createEncoderByType error:" + e.getMessage());
        }

        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
                mVideoSize.getWidth(), mVideoSize.getHeight());
        format.setInteger(MediaFormat.KEY_BIT_RATE, 200000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 15);
        mCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The callback object is reused across encoder instances until stopEncode drops it.
        if (mEncoderCallback == null) {
            mEncoderCallback = new EncoderCallback();
        }
        mCodec.setCallback(mEncoderCallback);
    }

    /**
     * Replaces any existing reader with one delivering YUV_420_888 frames at mVideoSize, holding
     * at most 2 images, with its listener on the background thread. Any open dump stream is closed
     * first. When saving is enabled, a new output.yuv is opened under the save path, truncating an
     * earlier one.
     */
    private void prepareImageReader() {
        if (mImageReader != null) {
            mImageReader.close();
        }
        if (yuvFileOutputStream != null) {
            try {
                yuvFileOutputStream.close();
            } catch (IOException e) {
                LogUtils.e(TAG,"yuvFileOutputStream close error:" + e.getMessage());
            }
        }
        mImageReader = ImageReader.newInstance(mVideoSize.getWidth(), mVideoSize.getHeight(),
                ImageFormat.YUV_420_888, 2);

        mImageReader.setOnImageAvailableListener(imageAvailableListener, mBackgroundHandler);
        if (SAVE_CAMERA_DATA && mVideoFilePath != null) {
            yuvFile = new File(mVideoFilePath, "output.yuv");
            try {
                yuvFileOutputStream = new FileOutputStream(yuvFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Prepares preview.mp4 under mVideoFilePath, creating the directory and deleting an old file
     * first. Each failure logs and leaves mMuxer unset, and a missing path means no muxer at all.
     * The muxer is not started here: the encoder callback adds the track and starts it once the
     * output format is known.
     */
    private void prepareMuxer() {
        LogUtils.i(TAG, "prepareMuxer");
        if (mVideoFilePath == null) {
            return;
        }

        File directoryFile = new File(mVideoFilePath);
        if (!directoryFile.exists()) {
            if (!directoryFile.mkdirs()) {
                LogUtils.e(TAG, "prepareMuxer error, directoryFile can not be created");
                return;
            }
        }

        File outputFile = new File(mVideoFilePath + File.separator + "preview.mp4");
        if (outputFile.exists()) {
            if (!outputFile.delete()) {
                LogUtils.e(TAG, "prepareMuxer error, outputFile is already exist");
                return;
            }
        }

        try {
            if (!outputFile.createNewFile()) {
                LogUtils.e(TAG, "prepareMuxer error, outputFile can not be created");
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            mMuxer = new MediaMuxer(outputFile.getAbsolutePath(),
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            // Unlike the other steps, a failure in the muxer constructor reaches the caller as an
            // unchecked exception.
            throw new RuntimeException("MediaMuxer creation failed", e);
        }
    }

    /**
     * 设置采集请求参数
     */
    private void setUpCaptureRequestBuilder(CaptureRequest.Builder builder) {
        // Sets auto control mode and a fixed AE frame-rate range whose two bounds are both the
        // header frame rate, 15 by default, giving [15, 15].
        builder.set(CaptureRequest.CONTROL_MODE,
                CameraMetadata.CONTROL_MODE_AUTO);

        int fps = mAVHeader.getInteger(MediaFormat.KEY_FRAME_RATE, 15);

        Range<Integer> frameRange = new Range<>(fps, fps);
        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, frameRange);
    }

    /**
     * Handler thread for session, repeating request, reader and encoder-start callbacks; a new one
     * is created on each open and stopped on each close.
     */
    private void startBackgroundThread() {
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        if (mBackgroundThread != null && mBackgroundThread.isAlive()) {
            // quitSafely lets messages already due run before the looper stops, and join waits for
            // the thread to end. The fields are cleared only if the join completes.
            mBackgroundThread.quitSafely();
            try {
                mBackgroundThread.join();
                mBackgroundThread = null;
                mBackgroundHandler = null;
            } catch (InterruptedException e) {
                LogUtils.e(TAG, "stopBackgroundThread error:" + e.getMessage());
            }
        }
    }

    /**
     * Dropping the callback reference makes prepareEncode build a new one. The codec is nulled
     * even if stop or release throws, so the next prepareEncode starts over.
     */
    private void stopEncode() {
        if (mCodec == null) {
            return;
        }
        LogUtils.i(TAG, "stopEncode");
        mEncoderCallback = null;
        try {
            mCodec.stop();
            mCodec.release();
            mCodec = null;
        } catch (Exception e) {
            LogUtils.e(TAG, "stopEncode error:" + e.getMessage());
            mCodec = null;
        }
    }

    /**
     * Stopping finalizes the MP4 file; nulling the field makes the encoder callback skip writing
     * to it.
     */
    private void stopMuxer() {
        if (mMuxer == null) {
            return;
        }

        LogUtils.i(TAG, "stopMuxer");
        if (mMuxer != null) {
            mMuxer.stop();
            mMuxer.release();
            mMuxer = null;
        }
    }

    /**
     * Skipped when the device is gone or closed. Otherwise it reapplies the frame-rate settings to
     * mPreviewBuilder and makes it the session's repeating request, with results not observed.
     * Needs mPreviewSession and mPreviewBuilder set, as they are after onConfigured.
     */
    private void updatePreview() {
        if (mCameraDevice == null || mCameraStatus == CameraStatus.CAMERA_CLOSED) {
            return;
        }

        try {
            setUpCaptureRequestBuilder(mPreviewBuilder);
            mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(),
                    null, mBackgroundHandler);
        } catch (Exception e) {
            LogUtils.e(TAG, "updatePreview error:" + e.getMessage());
        }
    }

    /**
     * Adding the same sender twice keeps a single entry.
     */
    @Override
    public void addAVSender(@NonNull IAVSender sender) {
        if (mAVSenderList.contains(sender) == false) {
            mAVSenderList.add(sender);
        }
        LogUtils.i(TAG, "there is " + mAVSenderList.size() + " device videoing now");
    }

    /**
     * Closes the camera and also clears the sender list.
     */
    @Override
    public void closeCamera() {
        closeCamera(true);
    }

    @Override
    public int getAVSenderSize() {
        return mAVSenderList.size();
    }

    public String getVideoFilePath() {
        return mVideoFilePath;
    }

    /**
     * Call before opening: chooseVideoSize, the encoder setup, the renderer and the frame helpers
     * all read their sizes and rate from mAVHeader.
     */
    @Override
    public void init(@NonNull AVHeader avHeader) {
        mAVHeader.copy(avHeader);
        LogUtils.i(TAG, "init" + mAVHeader);
    }

    /**
     * Reflects only whether a device object is held, not the CameraStatus value.
     */
    @Override
    public boolean isCameraOpen() {
        return mCameraDevice != null;
    }

    /**
     * Opens the camera at the stored index, which defaults to 0; ignored unless fully closed.
     */
    @Override
    public void openCamera(Context context) {
        if (mCameraStatus != CameraStatus.CAMERA_CLOSED) {
            return;
        }
        openCamera(context, mCurrentCameraId);
    }

    @Override
    public void release() {
        closeCamera();
    }

    /**
     * Removing the last sender closes the camera, which also unregisters the display listener and
     * stops the background thread.
     */
    @Override
    public void removeAVSender(@NonNull IAVSender sender) {
        mAVSenderList.remove(sender);
        if (mAVSenderList.size() == 0) {
            closeCamera();
        }
        LogUtils.i(TAG, "there is " + mAVSenderList.size() + " device videoing now");
    }

    @Override
    public void setRotationDegree(int degree) {
        rotationDegree = degree;
    }

    @Override
    public void setScreenDirection(ScreenDirection screenDirection) {
        this.screenDirection = screenDirection;
    }

    @Override
    public void setVideoSavePath(String path) {
        mVideoFilePath = path;
    }

    /**
     * Requires an opened device and, if a texture view is given, a ready one; any recording is
     * stopped first. With "video-type" 4, the default when the key is absent, frames go out raw
     * through an ImageReader; otherwise they go through an encoder and muxer. The texture listener
     * rebuilds the session when the view becomes available or is resized, and the session is also
     * built right away. The state becomes PREVIEWING while the session is still configuring.
     */
    @Override
    public void startPreview(TextureView textureView) {
        if (mCameraDevice == null) {
            LogUtils.e(TAG, "startPreview error, mCameraDevice is not available");
            return;
        }
        if (textureView != null && !textureView.isAvailable()) {
            LogUtils.e(TAG, "startPreview error, surface is not available");
            return;
        }
        if (mCameraStatus == CameraStatus.RECORDING) {
            stopRecordingVideo();
        }

        if (4 == mAVHeader.getInteger("video-type", 4)) {
            prepareImageReader();
        } else {
            prepareEncode();
            prepareMuxer();
        }

        if (textureView != null) {
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width,
                                                      int height) {
                    createPreviewSession();
                }

                @Override
                public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width,
                                                        int height) {
                    createPreviewSession();
                }

                @Override
                public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                    // Returning false means the view does not release the SurfaceTexture itself.
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

                }
            });
        }

        createPreviewSession();

        mCameraStatus = CameraStatus.PREVIEWING;
    }

    /**
     * Switches from preview to encoding. The preview session and encoder are torn down, a new
     * encoder and muxer are prepared, and a TEMPLATE_RECORD request targets only the encoder input
     * surface, so neither the texture view nor the ImageReader receives frames while recording.
     * The encoder starts once the session is configured.
     */
    @Override
    public void startRecordingVideo() {
        if (mCameraStatus == CameraStatus.PREVIEWING) {
            stopPreview();
        }
        if (4 == mAVHeader.getInteger("video-type", 4)) {
            prepareImageReader();
        }
        prepareEncode();
        prepareMuxer();

        try {
            mPreviewBuilder = mCameraDevice.createCaptureRequest(
                    CameraDevice.TEMPLATE_RECORD);
            LogUtils.i(TAG, "preview builder is created");
        } catch (CameraAccessException e) {
            LogUtils.e(TAG, "startRecordingVideo createCaptureRequest error:" + e.getMessage());
        }

        Surface encoderSurface = mCodec.createInputSurface();
        mPreviewBuilder.addTarget(encoderSurface);

        openPreviewSession(Collections.singletonList(encoderSurface));

        mCameraStatus = CameraStatus.RECORDING;
    }

    /**
     * Only acts while PREVIEWING. It releases the session, encoder, muxer and YUV dump stream,
     * keeps the device and the ImageReader, and returns to CAMERA_OPENED.
     */
    @Override
    public void stopPreview() {
        if (mCameraStatus != CameraStatus.PREVIEWING) {
            return;
        }
        closePreviewSession();
        stopEncode();
        stopMuxer();

        if (yuvFileOutputStream != null) {
            try {
                yuvFileOutputStream.close();
            } catch (IOException e) {
                LogUtils.e(TAG,"yuvFileOutputStream close error:" + e.getMessage());
            }
        }

        mCameraStatus = CameraStatus.CAMERA_OPENED;
    }

    /**
     * Only acts while RECORDING; the encoder is stopped before the muxer, and the camera stays
     * open.
     */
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

    /**
     * Keeps the senders through closeCamera(false) and reopens at index 1 - current, so 0 and 1
     * alternate; the new device's onOpened restarts the preview with the stored texture view.
     */
    @Override
    public void switchCamera(Context context) {
        if (mCameraStatus == CameraStatus.CAMERA_CLOSED) {
            return;
        }
        closeCamera(false);
        openCamera(context, 1 - mCurrentCameraId);
    }

    /**
     * Steps run in order. Any recording or preview is stopped, then the device is closed under the
     * open/close permit, so an open still in progress finishes first. The background thread is
     * joined, the state is set to closed, senders are optionally cleared, and the display listener
     * is removed. Being interrupted while waiting for the permit becomes a RuntimeException.
     */
    @Override
    public void closeCamera(boolean clearVendors) {
        if (mCameraStatus == CameraStatus.CAMERA_CLOSED) {
            return;
        }

        if (mCameraStatus == CameraStatus.RECORDING) {
            stopRecordingVideo();
        }
        if (mCameraStatus == CameraStatus.PREVIEWING) {
            stopPreview();
        }

        try {
            mCameraOpenCloseLock.acquire();
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.");
        } finally {
            mCameraOpenCloseLock.release();
        }

        stopBackgroundThread();

        mCameraStatus = CameraStatus.CAMERA_CLOSED;

        if (clearVendors) {
            mAVSenderList.clear();
        }

        if (displayManager != null) {
            displayManager.unregisterDisplayListener(displayListener);
        }
    }

    /**
     * Ignored unless closed. Registers for display changes, starts the background thread and waits
     * up to 2500 ms for the open/close permit. It then takes the camera at the given index of
     * getCameraIdList, chooses a size from its YUV_420_888 outputs and requests the open. On
     * success the permit stays held until mStateCallback releases it; the missing-map return and
     * any exception after acquiring give it back here.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void openCamera(Context context, int cameraID) {
        if (mCameraStatus != CameraStatus.CAMERA_CLOSED) {
            return;
        }
        mContext = context;
        if (displayManager == null) {
            displayManager = (DisplayManager) context.getApplicationContext().getSystemService(Context.DISPLAY_SERVICE);
        }
        displayManager.registerDisplayListener(displayListener, mainHandler);
        startBackgroundThread();

        boolean lockAcquired = false;
        try {
            cameraManager = (CameraManager) context
                    .getSystemService(Context.CAMERA_SERVICE);

            if (cameraManager == null) {
                LogUtils.e(TAG, "can not get camera service");
                return;
            }
            LogUtils.d(TAG, "tryAcquire");
            if (!mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                LogUtils.e(TAG, "Time out waiting to lock camera opening");
                return;
            }
            lockAcquired = true;

            String cameraId = cameraManager.getCameraIdList()[cameraID];

            // The index is stored before the device exists so createPreviewSession and the frame
            // helpers use the new camera.
            mCurrentCameraId = cameraID;
            CameraCharacteristics characteristics
                    = cameraManager.getCameraCharacteristics(cameraId);

            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                LogUtils.e(TAG, "Cannot get available preview/video sizes");
                mCameraOpenCloseLock.release();
                return;
            }

            mVideoSize = chooseVideoSize(map.getOutputSizes(ImageFormat.YUV_420_888));

            // With a null handler, mStateCallback runs on the calling thread's looper.
            cameraManager.openCamera(cameraId, mStateCallback, null);
        } catch (Exception e) {
            LogUtils.e(TAG, "openCamera error:" + e.getMessage());
            if (lockAcquired) {
                mCameraOpenCloseLock.release();
            }
        }
    }

    /**
     * mTextureView is assigned after the open request; onOpened, which reads it, arrives as a
     * looper message, so when called on that looper's thread it runs only after this method
     * returns.
     */
    @Override
    public void openCamera(Context context, TextureView textureView, int cameraID) {
        if (mCameraStatus != CameraStatus.CAMERA_CLOSED) {
            return;
        }
        mCurrentCameraId = cameraID;
        openCamera(context);

        mTextureView = textureView;
    }

    /**
     * The renderer is initialised with the current header before opening, and afterwards receives
     * a centred preview window of each ImageReader frame.
     */
    @Override
    public void openCamera(Context context, IVideoRender videoRender, int cameraID) {
        if (mCameraStatus != CameraStatus.CAMERA_CLOSED) {
            return;
        }
        mCurrentCameraId = cameraID;
        mVideoRender = videoRender;
        mVideoRender.onInit(mAVHeader);
        openCamera(context);
    }

    /**
     * RECORDING and PREVIEWING exclude each other: each start method first stops the other.
     */
    public enum CameraStatus {
        CAMERA_OPENED,
        RECORDING,
        PREVIEWING,
        CAMERA_CLOSED;
    }

    /**
     * Consumes encoded output. Input comes from the surface, so input buffer events need no
     * handling.
     */
    public class EncoderCallback extends MediaCodec.Callback {

        private EncoderCallback() {
        }

        @Override
        public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
        }

        @Override
        public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {

            ByteBuffer encodeData = codec.getOutputBuffer(index);

            if (encodeData == null) {
                LogUtils.e(TAG, "onOutputBufferAvailable encode data is null");
                return;
            }

            // Restricting the buffer to offset..offset+size makes the muxer and the senders see
            // only this sample's bytes.
            encodeData.position(info.offset);
            encodeData.limit(info.offset + info.size);
            // 未设置保存路径时没有 muxer
            if (mMuxer != null) {
                mMuxer.writeSampleData(mTrackIndex, encodeData, info);
            }

            // Every sender gets its own AVData wrapping the same codec buffer; keyFrame holds the
            // masked flag bits, either BUFFER_FLAG_KEY_FRAME or 0. The buffer goes back to the
            // codec right after the loop, so senders have to use or copy the data inside
            // sendVideoData.
            for (IAVSender sender : mAVSenderList) {
                AVData avData = new AVData();
                avData.data = encodeData;
                avData.size = info.size;
                avData.keyFrame = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME);
                sender.sendVideoData(avData);
            }

            codec.releaseOutputBuffer(index, false);
        }

        @Override
        public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
            LogUtils.d(TAG, "Error: " + e);
        }

        @Override
        public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
            LogUtils.d(TAG, "onOutputFormatChanged: " + format);
            if (mMuxer == null) {
                return;
            }
            // The track must be added and the muxer started before any writeSampleData; the format
            // change arrives before the first output buffer, so later samples land in this track.
            mTrackIndex = mMuxer.addTrack(format);
            mMuxer.start();
        }
    }


    /**
     * Runs on the background thread for each frame the reader has ready. acquireLatestImage drops
     * older queued frames, and the image is closed at the end so the reader's two-image limit is
     * not exhausted.
     */
    private ImageReader.OnImageAvailableListener imageAvailableListener =
            new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    Image image = reader.acquireLatestImage();

                    if (image != null) {
                        // The frame is converted to NV21 and then into an I420-sized array of
                        // width*height*3/2 bytes, so 640x480 gives 460800 bytes.
                        int dataSize = image.getWidth() * image.getHeight();
                        byte[] nv21Data = IoTYUVKits.YUV_420_888toNV21(image);
                        byte[] i420Data = new byte[dataSize * 3 / 2];
                        IoTYUVKits.NV21toI420SemiPlanar(nv21Data, i420Data, image.getWidth(), image.getHeight());

                        if (SEND_CAMERA_DATA) {
                            if (mVideoRender != null) {
                                // The image width and height go into getPreviewData's height and
                                // width parameters, in that order.
                                AVData renderData = getPreviewData(i420Data, image.getWidth(), image.getHeight());
                                mVideoRender.onFrameUpdate(renderData);
                            }
                            // One AVData object is shared by all senders for this frame.
                            AVData avData = getDeviceData(i420Data, image.getWidth(), image.getHeight());

                            for (IAVSender sender : mAVSenderList) {
                                sender.sendVideoData(avData);
                            }
                        }

                        // The converted frame is written unrotated, so the dump holds
                        // camera-orientation frames back to back.
                        if (SAVE_CAMERA_DATA && yuvFileOutputStream != null) {
                            try {
                                yuvFileOutputStream.write(i420Data);
                            } catch (IOException e) {
                                LogUtils.e(TAG,"write yuv data error:" + e.getMessage());
                            }
                        }

                        image.close();
                    }
                }
            };

}
