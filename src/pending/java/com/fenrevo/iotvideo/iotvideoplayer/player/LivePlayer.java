/*
 * Extends the monitor player so the app can also capture its own camera and send it to the device
 * during a live session. Opening the camera first asks the native player to tell the device that
 * the app camera is on. Only on success is a capture object lazily created, bound to the sender,
 * pointed at a preview surface or render, and the native camera opened. Capture controls do
 * nothing until that object exists. Stop closes the camera before the parent stop, and release
 * drops the capture before the parent release.
 */
package com.fenrevo.iotvideo.iotvideoplayer.player;

import android.content.Context;
import android.view.TextureView;

import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.iotvideoplayer.IVideoRender;
import com.fenrevo.iotvideo.iotvideoplayer.capture.IVideoCapture;
import com.fenrevo.iotvideo.iotvideoplayer.capture.ScreenDirection;
import com.fenrevo.iotvideo.iotvideoplayer.capture.VideoCapture;
import com.landalia.p2p.videoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.messagemgr.IDeviceCameraShutdownListener;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

public class LivePlayer extends MonitorPlayer {

    private static final String TAG = "LivePlayer";

    /**
     * Created on the first successful open and shared by both open overloads; it is null before
     * that and after release, which is what the guards in the other methods test.
     */
    private IVideoCapture mVideoCapture;

    public LivePlayer() {

    }

    public LivePlayer(AVHeader header) {
        super(header);
    }

    public enum VideoCaptureCamera {
        CAMERA_BACK, CAMERA_FRONT
    }

    @Override
    public void setDataResource(String resource) {
        // Trace of the chain: setDataResource("id") becomes ("id", 2), then ("id", 2, (short) 0),
        // then ("id", 1, 0, PlayerUserData(2, 0)).
        setDataResource(resource, 2);
    }

    @Override
    public void setDataResource(String deviceId, int operatorUser) {
        setDataResource(deviceId, operatorUser, (short) 0);
    }

    @Override
    public void setDataResource(String deviceId, int operatorUser, short mainToken) {
        // Passes a fixed 1 and channel 0, and bundles the user and token into PlayerUserData.
        setDataResource(deviceId, 1, 0, new PlayerUserData(operatorUser, mainToken));
    }

    @Override
    public void setDataResource(String deviceId, int operatorUser, int channel) {
        // Java picks this overload over the short token one when the third argument is an int
        // literal, so a caller who means a token must cast it to short.
        setDataResource(deviceId, 1, channel, new PlayerUserData(operatorUser, (short) 0));
    }

    public void openCameraAndPreview(Context context, TextureView textureView, VideoCaptureCamera camera,
                                     IResultListener<Boolean> finishCallback) {
        LogUtils.d(TAG, "openCameraAndPreview");
        // On an unsupported ABI this returns without calling finishCallback at all, so the caller
        // gets no start, success or error.
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            return;
        }
        // The capture setup runs only in onSuccess, so the camera stays closed if the device
        // notification fails; the error code and message are forwarded unchanged.
        mIoTVideoPlayer.notifyDevAppCameraStatus(true, new IResultListener<Boolean>() {
            @Override
            public void onStart() {
                if (finishCallback != null) {
                    finishCallback.onStart();
                }
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                LogUtils.i(TAG, "openCameraAndPreview onSuccess");
                // Reused on later opens, so init with mAVCaptureHeader runs once per capture
                // object.
                if (mVideoCapture == null) {
                    mVideoCapture = new VideoCapture();
                    mVideoCapture.init(mAVCaptureHeader);
                }
                // Paired with removeAVSender in closeCamera.
                mVideoCapture.addAVSender(mAVSender);
                // 0: back camera, 1: front camera
                int captureCamera = 0;
                if (camera == VideoCaptureCamera.CAMERA_FRONT) {
                    captureCamera = 1;
                }
                mVideoCapture.openCamera(context, textureView, captureCamera);
                // The local capture is opened before the native side is told the camera is open.
                mIoTVideoPlayer.nativeOpenCamera();

                if (finishCallback != null) {
                    finishCallback.onSuccess(true);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                LogUtils.e(TAG, "openCameraAndPreview onError errorCode:" + errorCode);
                if (finishCallback != null) {
                    finishCallback.onError(errorCode, message);
                }
            }
        });
    }

    /**
     * 设置采集视频保存路径
     */
    public void setCaptureVideoPath(String videoPath) {
        if (mVideoCapture != null) {
            mVideoCapture.setVideoSavePath(videoPath);
        }
    }

    /**
     * 设置采集屏幕方向
     */
    public void setCaptureScreenDir(ScreenDirection screenDir) {
        if (mVideoCapture != null) {
            mVideoCapture.setScreenDirection(screenDir);
        }
    }

    /**
     * 开始系统相机预览
     */
    public void startPreview(TextureView textureView) {
        if (mVideoCapture == null) {
            return;
        }
        mVideoCapture.startPreview(textureView);
    }

    /**
     * 停止系统相机预览
     */
    public void stopPreview() {
        if (mVideoCapture == null) {
            return;
        }
        mVideoCapture.stopPreview();
    }

    /**
     * 切换摄像头
     */
    public void switchCamera(Context context) {
        if (mVideoCapture == null) {
            return;
        }
        mVideoCapture.switchCamera(context);
    }

    public boolean isCameraOpen() {
        if (mVideoCapture == null) {
            return false;
        }
        return mVideoCapture.isCameraOpen();
    }

    public void closeCamera() {
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            return;
        }
        // Returns quietly if the camera was never opened. The capture object is kept, so a later
        // open reuses it.
        if (mVideoCapture == null) {
            return;
        }
        mVideoCapture.removeAVSender(mAVSender);
        mIoTVideoPlayer.nativeCloseCamera();
        // Passes no listener, so the outcome of the off notification is not observed.
        mIoTVideoPlayer.notifyDevAppCameraStatus(false, null);
    }

    public void setRotationDegree(int degree) {
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            return;
        }
        if (mVideoCapture == null) {
            return;
        }
        mVideoCapture.setRotationDegree(degree);
    }

    @Override
    public void release() {
        if (mVideoCapture != null) {
            // Released and nulled before the parent release, so later capture calls hit the null
            // guards.
            mVideoCapture.release();
            mVideoCapture = null;
        }
        super.release();
    }

    @Override
    public void stop() {
        // Preview is stopped before the camera is closed, and both are skipped when no camera is
        // open.
        if (isCameraOpen()) {
            stopPreview();
            closeCamera();
        }
        super.stop();
    }

    public void setDeviceCameraShutdownListener(IDeviceCameraShutdownListener listener) {
        // A null listener is ignored, so this cannot be used to clear one that is already set.
        if (listener != null) {
            mIoTVideoPlayer.setDeviceCameraShutdownListener(listener);
        }
    }

    /**
     * Same flow as the TextureView overload, except that the capture opens the camera onto the
     * given render instead of a preview surface.
     */
    public void openCameraAndPreview(Context context, final IVideoRender render, final VideoCaptureCamera camera,
                                     final IResultListener<Boolean> finishCallback) {
        LogUtils.d(TAG, "openCameraAndPreview");
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            return;
        }
        mIoTVideoPlayer.notifyDevAppCameraStatus(true, new IResultListener<Boolean>() {
            @Override
            public void onError(int errorCode, String message) {
                LogUtils.e(TAG, "openCameraAndPreview onError errorCode:" + errorCode);
                if (finishCallback != null) {
                    finishCallback.onError(errorCode, message);
                }
            }

            @Override
            public void onStart() {
                if (finishCallback != null) {
                    finishCallback.onStart();
                }
            }

            @Override
            public void onSuccess(Boolean result) {
                LogUtils.i(TAG, "openCameraAndPreview onSuccess");
                if (mVideoCapture == null) {
                    mVideoCapture = new VideoCapture();
                    mVideoCapture.init(mAVCaptureHeader);
                }
                mVideoCapture.addAVSender(mAVSender);
                // 0: back camera, 1: front camera
                int captureCamera = 0;
                if (camera == VideoCaptureCamera.CAMERA_FRONT) {
                    captureCamera = 1;
                }
                mVideoCapture.openCamera(context, render, captureCamera);
                mIoTVideoPlayer.nativeOpenCamera();

                if (finishCallback != null) {
                    finishCallback.onSuccess(true);
                }
            }
        });
    }
}
