/*
 * Plays a device's live stream and adds two-way talk on top of an inner IoTVideoPlayer, to which
 * most calls pass straight through. For talk, a microphone capture object feeds frames into
 * mAVSender, which can run them through an optional PCM filter before handing them to the native
 * send calls. mAVCaptureHeader describes the outgoing audio and video format. It is seeded in the
 * constructor and updated from device header callbacks or setCaptureAVHeader, and each change is
 * pushed to native code. The capture object is static, so every instance shares it. Talk needs an
 * active stream: set a data resource and play before startTalk, then stopTalk, stop and release.
 */
package com.fenrevo.iotvideo.iotvideoplayer.player;

import android.app.Application;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.fenrevo.iotvideo.IPropertySettingListener;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.iotvideoplayer.AECManager;
import com.fenrevo.iotvideo.iotvideoplayer.AvReceiveRateListener;
import com.fenrevo.iotvideo.iotvideoplayer.ConnectMode;
import com.fenrevo.iotvideo.iotvideoplayer.IAudioCaptureFilter;
import com.fenrevo.iotvideo.iotvideoplayer.IAudioRender;
import com.fenrevo.iotvideo.iotvideoplayer.IConnectDevStateListener;
import com.fenrevo.iotvideo.iotvideoplayer.IErrorInfoListener;
import com.fenrevo.iotvideo.iotvideoplayer.IErrorListener;
import com.fenrevo.iotvideo.iotvideoplayer.IMultiRecordListener;
import com.fenrevo.iotvideo.iotvideoplayer.IMultiSnapShotListener;
import com.fenrevo.iotvideo.iotvideoplayer.IPreparedListener;
import com.fenrevo.iotvideo.iotvideoplayer.IRecordListener;
import com.fenrevo.iotvideo.iotvideoplayer.ISnapShotListener;
import com.fenrevo.iotvideo.iotvideoplayer.IStatusListener;
import com.fenrevo.iotvideo.iotvideoplayer.ITimeListener;
import com.fenrevo.iotvideo.iotvideoplayer.IUserDataListener;
import com.fenrevo.iotvideo.iotvideoplayer.IVideoFluctuationListener;
import com.fenrevo.iotvideo.iotvideoplayer.IVideoFluctuationStrategy;
import com.fenrevo.iotvideo.iotvideoplayer.IVideoRender;
import com.fenrevo.iotvideo.iotvideoplayer.IVideoRenderFilter;
import com.fenrevo.iotvideo.iotvideoplayer.IVideoStuckStrategy;
import com.fenrevo.iotvideo.iotvideoplayer.IViewsCreator;
import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoPlayer;
import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoView;
import com.fenrevo.iotvideo.iotvideoplayer.OnReceiveAVHeaderListener;
import com.fenrevo.iotvideo.iotvideoplayer.RecordConfig;
import com.fenrevo.iotvideo.iotvideoplayer.VideoStuckStrategy;
import com.fenrevo.iotvideo.iotvideoplayer.capture.AudioCapture;
import com.fenrevo.iotvideo.iotvideoplayer.capture.IAVSender;
import com.fenrevo.iotvideo.iotvideoplayer.capture.IAudioCapture;
import com.landalia.p2p.videoplayer.codec.AVData;
import com.landalia.p2p.videoplayer.codec.AVHeader;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioDecoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioEncoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoDecoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoEncoder;
import com.fenrevo.iotvideo.iotvideoplayer.iotview.IIoTVideoView;
import com.fenrevo.iotvideo.iotvideoplayer.iotview.IoTVideoRenderView;
import com.fenrevo.iotvideo.iotvideoplayer.render.AccelRenderModeEnum;
import com.fenrevo.iotvideo.iotvideoplayer.webrtc.WebRtcAgcConfig;
import com.fenrevo.iotvideo.iotvideoplayer.webrtc.WebRtcAgcControl;
import com.fenrevo.iotvideo.messagemgr.IMonitorInnerUserDataLister;
import com.fenrevo.iotvideo.utils.AVUtils;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import java.nio.Buffer;
import java.util.List;

/**
 * 实时监控播放器，支持对讲。
 */
public class MonitorPlayer implements IIoTVideoPlayer {
    private static final String TAG = "MonitorPlayer";
    /**
     * Bound to the main looper, so the encode-header callback can be re-posted to the UI thread
     * when native code fires it on another thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Every playback, view, record and snapshot call below is forwarded to this object; this class
     * only adds the talk path and the capture header.
     */
    public IoTVideoPlayer mIoTVideoPlayer;
    /**
     * 采集配置参数，收到设备AVHeader后可能被更新
     */
    public AVHeader mAVCaptureHeader = new AVHeader();
    /**
     * 音频采集
     */
    public static IAudioCapture mAudioCapture;
    /**
     * Read only when the shared capture object is created lazily, so a later setAudioSource has no
     * effect on a capture that already exists.
     */
    private int mAudioSource = MediaRecorder.AudioSource.MIC;
    /**
     * 麦克风数据二次处理Filter
     */
    private IAudioCaptureFilter mAudioCaptureFilter = null;
    /**
     * 当前是否发送音频数据
     */
    private boolean mIsSendAudio = true;

    /**
     * Set via setOnEecvEncodeListener; the constructor's native callback always delivers to it on
     * the main thread, and drops the call if it is null.
     */
    private OnReceiveAVHeaderListener mOnRecvEncodeAVHeaderListener;

    public MonitorPlayer() {
        // Passing null makes the constructor fill mAVCaptureHeader with its built-in defaults.
        this(null);
    }

    public MonitorPlayer(AVHeader avHeader) {
        mIoTVideoPlayer = new IoTVideoPlayer();
        // With no header given, the built-in audio and video capture parameters are used;
        // otherwise the caller's header is copied so later updates here do not change the caller's
        // object.
        if (avHeader == null) {
            mAVCaptureHeader.setInteger("audio-type", 4);
            mAVCaptureHeader.setInteger("audio-mode", 0);
            mAVCaptureHeader.setInteger("audio-bit-width", 1);
            mAVCaptureHeader.setInteger("audio-sample-rate", 8000);  //8K
            mAVCaptureHeader.setInteger("audio-sample-num-perframe", 1024);
            mAVCaptureHeader.setInteger("audio-codec-option", 2);

            mAVCaptureHeader.setInteger("video-type", 0);
            mAVCaptureHeader.setInteger("width", 240);
            mAVCaptureHeader.setInteger("height", 320);
            mAVCaptureHeader.setInteger("frame-rate", 15);
        } else {
            mAVCaptureHeader.copy(avHeader);
        }
        // On an unsupported ABI, construction stops here, so neither the encode-header callback
        // nor the initial native capture header is set; the talk methods check the same condition
        // and exit early.
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            return;
        }
        mIoTVideoPlayer.nSetOnRecvEncodeHeaderListener(new OnReceiveAVHeaderListener() {
            @Override
            public void onReceiveChangedAVHeader(@NonNull AVHeader header) {
                LogUtils.i(TAG, "OnRecvEncodeHeaderListener header:" + header);
                // Only the video fields are taken from the device's header, each falling back to
                // 240, 320, 15 or 0 when absent; audio settings in mAVCaptureHeader are left as
                // they were.
                mAVCaptureHeader.setInteger("width",
                        header.getInteger("width", 240));
                mAVCaptureHeader.setInteger("height",
                        header.getInteger("height", 320));
                mAVCaptureHeader.setInteger("frame-rate",
                        header.getInteger("frame-rate", 15));

                mAVCaptureHeader.setInteger("video-type",
                        header.getInteger("video-type", 0));

                // The merged header is pushed to native code before any app listener runs, so
                // sending uses the new size even if no listener is set.
                mIoTVideoPlayer.nativeSetCaptureHeader(mAVCaptureHeader);
                if (null == mOnRecvEncodeAVHeaderListener) {
                    return;
                }
                // Called directly when already on the main thread; otherwise posted, which delays
                // delivery until the main looper runs it.
                if (isMainThread()) {
                    mOnRecvEncodeAVHeaderListener.onReceiveChangedAVHeader(mAVCaptureHeader);
                } else {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The field is read again inside the posted task because the listener
                            // may have been replaced or cleared between posting and running.
                            OnReceiveAVHeaderListener listener = mOnRecvEncodeAVHeaderListener;
                            if (null == listener) {
                                return;
                            }
                            listener.onReceiveChangedAVHeader(mAVCaptureHeader);
                        }
                    });
                }
            }
        });
        // Sends the starting header to native code once, after the callback is registered, so
        // capture has a format before any talk starts.
        mIoTVideoPlayer.nativeSetCaptureHeader(mAVCaptureHeader);
    }

    private boolean isMainThread() {
        // True only when the calling thread is the main looper's thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * 发送非标准自定义数据
     *
     * @param data 需要发送的数据
     *
     * @return 接口执行结果
     */
    @Override
    public int sendUserData(byte[] data) {
        return mIoTVideoPlayer.sendUserData(data);
    }

    /**
     * 发送自定义格式数据
     *
     * @param type data中数据的格式
     * @param data 需要发送的数据
     *
     * @return 错误码
     */
    @Override
    public int sendUserData(byte type, byte[] data) {
        return mIoTVideoPlayer.sendUserData(type, data);
    }

    /**
     * 设置用户自定义渲染View
     *
     * @param videoView 渲染View
     */
    @Override
    public void setVideoView(IoTVideoView videoView) {
        mIoTVideoPlayer.setVideoView(videoView);
    }

    @Override
    public void addVideoView(Long key, IoTVideoView videoView) {
        mIoTVideoPlayer.addVideoView(key, videoView);
    }

    @Override
    public void removeVideoView(Long key, IoTVideoView videoView) {
        mIoTVideoPlayer.removeVideoView(key, videoView);
    }

    /**
     * 从Surface绘制。
     *
     * @param sf Surface
     */
    @Override
    public void setSurface(Surface sf) {
        mIoTVideoPlayer.setSurface(sf);
    }

    /**
     * 从SurfaceView绘制。
     *
     * @param holder SurfaceHolder
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {
        mIoTVideoPlayer.setDisplay(holder);
    }

    @Override
    public void initLastFramePath(String path) {
        mIoTVideoPlayer.initLastFramePath(path);
    }

    public void setDataResource(String qrCode) {
        // Default playback type 2; e.g. setDataResource(qr) becomes setDataResource(qr, 1, 0, new
        // PlayerUserData(2)).
        setDataResource(qrCode, 2);
    }

    public void setDataResource(String qrCode, int playbackType) {
        // Fills in stream 1 and channel 0 and wraps the playback type in a PlayerUserData.
        setDataResource(qrCode, 1, 0, new PlayerUserData(playbackType));
    }

    @Override
    public void setDataResource(String qrCode, int stream, PlayerUserData playerUserData) {
        // Channel defaults to 0; all the overloads end in the four-argument version, which hands
        // them to the inner player.
        setDataResource(qrCode, stream, 0, playerUserData);
    }

    @Override
    public void play() {
        LogUtils.i(TAG, "MonitorPlayer:play");
        mIoTVideoPlayer.play();
    }

    @Override
    @Deprecated
    public void prepare() {
        LogUtils.i(TAG, "MonitorPlayer:prepare");
        mIoTVideoPlayer.prepare();
    }

    /**
     * 停止播放
     */
    @Override
    public void stop() {
        LogUtils.i(TAG, "MonitorPlayer:stop");
        // An active talk is ended first so the device is told and the sender is detached before
        // the stream stops; stopTalk(null) gives no result callback.
        if (isTalking()) {
            stopTalk(null);
        }
        mIoTVideoPlayer.stop();
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        LogUtils.i(TAG, "MonitorPlayer:release");
        // The capture is static, so releasing it here also ends it for any other instance that
        // shares it; the next startTalk or openAudioRecordNS makes a new one.
        if (mAudioCapture != null) {
            mAudioCapture.release();
            mAudioCapture = null;
        }
        mIoTVideoPlayer.release();
        // Cleared after the inner release so a later reuse does not keep filtering with the old
        // filter.
        mAudioCaptureFilter = null;
    }

    @Override
    public void mute(boolean mute) {
        mIoTVideoPlayer.mute(mute);
    }

    @Override
    public boolean isMute() {
        return mIoTVideoPlayer.isMute();
    }

    @Override
    public void setPreparedListener(IPreparedListener preparedListener) {
        mIoTVideoPlayer.setPreparedListener(preparedListener);
    }

    @Override
    public void setTimeListener(ITimeListener timeListener) {
        mIoTVideoPlayer.setTimeListener(timeListener);
    }

    @Override
    public void setStatusListener(IStatusListener statusListener) {
        mIoTVideoPlayer.setStatusListener(statusListener);
    }

    @Override
    public void setErrorInfoListener(IErrorInfoListener errorInfoListener) {
        mIoTVideoPlayer.setErrorInfoListener(errorInfoListener);
    }

    @Override
    public void setErrorListener(IErrorListener errorListener) {
        mIoTVideoPlayer.setErrorListener(errorListener);
    }

    /**
     * 播放器监听设备发来的自定义数据，以数据管道方式告知开发者
     *
     * @param receivedUserDataListener 用户数据监听管道
     */
    @Override
    public void setUserDataListener(IUserDataListener receivedUserDataListener) {
        mIoTVideoPlayer.setUserDataListener(receivedUserDataListener);
    }

    /**
     * 获取当前播放状态
     *
     * @return 播放状态
     */
    @Override
    public int getPlayState() {
        return mIoTVideoPlayer.getPlayState();
    }

    @Override
    public void setRenderMode(IVideoRender.RenderMode mode) {
        mIoTVideoPlayer.setRenderMode(mode);
    }

    public boolean setAccelRenderMode(AccelRenderModeEnum mode) {
        return mIoTVideoPlayer.setAccelRenderMode(mode);
    }

    public void setVideoRenderView(IoTVideoRenderView videoRenderView) {
        mIoTVideoPlayer.setVideoRenderView(videoRenderView);
    }

    @Override
    public void setRenderThreadSleepTime(long milliSecond) {
        mIoTVideoPlayer.setRenderThreadSleepTime(milliSecond);
    }

    @Override
    public void setAudioDecoder(IAudioDecoder audioDecoder) {
        mIoTVideoPlayer.setAudioDecoder(audioDecoder);
    }

    @Override
    public void setAudioEncoder(IAudioEncoder audioEncoder) {
        mIoTVideoPlayer.setAudioEncoder(audioEncoder);
    }

    @Override
    public void setVideoEncoder(IVideoEncoder videoEncoder) {
        mIoTVideoPlayer.setVideoEncoder(videoEncoder);
    }

    @Override
    public void setVideoDecoder(IVideoDecoder videoDecoder) {
        mIoTVideoPlayer.setVideoDecoder(videoDecoder);
    }

    @Override
    public void setAudioRender(IAudioRender audioRender) {
        mIoTVideoPlayer.setAudioRender(audioRender);
    }

    @Override
    public void setVideoRender(IVideoRender videoRender) {
        mIoTVideoPlayer.setVideoRender(videoRender);
    }

    public void setVideoRenderFilter(IVideoRenderFilter filter) {
        mIoTVideoPlayer.setVideoRenderFilter(filter);
    }

    /**
     * 开启视频卡顿统计
     */
    public void openVideoStuckStatistics() {
        // Uses a fresh default VideoStuckStrategy; the overload below lets callers supply their
        // own rules.
        openVideoStuckStatistics(new VideoStuckStrategy());
    }

    /**
     * 开启视频卡顿统计
     *
     * @param strategy 卡顿统计策略
     */
    public void openVideoStuckStatistics(IVideoStuckStrategy strategy) {
        mIoTVideoPlayer.nativeSetVideoStuckStrategy(strategy);
    }

    public void commitVideoStuck(int forceIdrRet,
                                 byte statFirstErr,
                                 byte statLevel) {
        // Passes the three stuck-statistics values straight to the native player.
        mIoTVideoPlayer.nCommitStuckCount(forceIdrRet, statFirstErr, statLevel);
    }

    @Override
    public void setOnAVHeaderListener(final OnReceiveAVHeaderListener onRecvDecodeAVHeaderListener) {
        // Wraps the caller's listener so a sample-rate change can be applied to the capture header
        // before the caller sees the device header.
        mIoTVideoPlayer.setOnAVHeaderListener(new OnReceiveAVHeaderListener() {
            @Override
            public void onReceiveChangedAVHeader(@NonNull AVHeader header) {
                int sendAudioSampleRate = AVUtils.getSendAudioSampleRate(header);
                // Only an upgrade to 16000 is applied: if the device sends at 16000 while capture
                // is at 8000, capture becomes 16000 and is pushed to native; a device rate of 8000
                // leaves a 16000 capture as it is.
                if (null != mAVCaptureHeader && sendAudioSampleRate == 16000
                        && AVUtils.getSampleRate(mAVCaptureHeader) != sendAudioSampleRate) {
                    LogUtils.i(TAG, "current sendAudioSampleRate:"
                            + AVUtils.getSampleRate(mAVCaptureHeader)
                            + ", device sendAudioSampleRate:" + AVUtils.getSampleRate(header));
                    mAVCaptureHeader.setInteger("audio-sample-rate", sendAudioSampleRate);
                    mIoTVideoPlayer.nativeSetCaptureHeader(mAVCaptureHeader);
                }

                // The caller gets the device's header unchanged, not mAVCaptureHeader, and a null
                // listener still lets the sample-rate check run.
                if (null != onRecvDecodeAVHeaderListener) {
                    onRecvDecodeAVHeaderListener.onReceiveChangedAVHeader(header);
                }
            }
        });
    }

    public void setOnEecvEncodeListener(final OnReceiveAVHeaderListener onRecvEncodeAVHeaderListener) {
        // Stored only; the constructor's native callback reads this field each time it fires.
        this.mOnRecvEncodeAVHeaderListener = onRecvEncodeAVHeaderListener;
    }

    /**
     * 对讲音频源选择，例如通话情况下可选择MediaRecorder.AudioSource.VOICE_COMMUNICATION
     *
     * @param source 选择的音频源
     */
    public void setAudioSource(int source) {
        this.mAudioSource = source;
    }

    /**
     * 麦克风数据二次处理Filter。
     *
     * @param audioCaptureFilter Filter
     */
    public void setAudioCaptureFilter(IAudioCaptureFilter audioCaptureFilter) {
        mAudioCaptureFilter = audioCaptureFilter;
    }

    /**
     * 是否向设备发送麦克风音频数据
     *
     * @param isSendAudio true:发送，false:不发送
     */
    public void isSendTalkAudio(boolean isSendAudio) {
        // Read by mAVSender on every audio frame, so turning it off drops microphone frames
        // without ending the talk session.
        this.mIsSendAudio = isSendAudio;
    }

    /**
     * 设置AGC开关
     *
     * @param isOpenVoipAgc         true：开启，false：关闭
     * @param voipAgcAudioGainDb    对讲时AGC的音量增益(dB)
     */
    public void setTalkAgcSwitch(boolean isOpenVoipAgc, int voipAgcAudioGainDb) {
        LogUtils.i(TAG, "setTalkAgcSwitch, isOpenAgc:"
                + isOpenVoipAgc + "; talkAudioGainDb:" + voipAgcAudioGainDb);
        // These are static fields of WebRtcAgcControl, so the setting applies to every player, not
        // just this one; this overload changes the gain on the config object already in place.
        WebRtcAgcControl.isOpenAgc = isOpenVoipAgc;
        WebRtcAgcControl.config.audioGainDB = voipAgcAudioGainDb;
    }

    /**
     * 对讲AGC
     */
    public void setTalkAgcSwitch(boolean isOpenVoipAgc, WebRtcAgcConfig config) {
        // Unlike the gain-only overload, this one replaces the whole shared config object.
        WebRtcAgcControl.isOpenAgc = isOpenVoipAgc;
        WebRtcAgcControl.config= config;
    }

    /**
     * 开关NS降噪
     *
     * @param isOpenVoipNS true：开启，false：关闭
     * @param voipNSMode   NS降噪模式
     */
    public void openAudioRecordNS(boolean isOpenVoipNS, int voipNSMode) {
        LogUtils.i(TAG, "openTalkNS, isOpenNS:" + isOpenVoipNS + ", nsMode:" + voipNSMode);
        // Creates the shared capture object early if needed, so noise suppression can be set
        // before startTalk, which reuses this object.
        if (null == mAudioCapture) {
            mAudioCapture = new AudioCapture(mAudioSource);
        }
        // Noise suppression is only offered by the AudioCapture class; any other IAudioCapture
        // implementation logs an error and the setting is ignored.
        if (mAudioCapture instanceof AudioCapture) {
            ((AudioCapture) mAudioCapture).openNS(isOpenVoipNS, voipNSMode);
        } else {
            LogUtils.e(TAG, "openTalkNS failure:don't support ns");
        }
    }

    /**
     * 开启回声消除
     */
    public void setAecSwitch(final boolean isOpenVoipAec, final Context context) {
        LogUtils.i(TAG, "setAecSwitch, isOpenAec:"
                + isOpenVoipAec + "; context == null:" + (context == null));
        // With a null context the call does nothing, not even passing the switch to AECManager.
        if (null == context) {
            return;
        }
        AECManager.getInstance().setAecSwitch(isOpenVoipAec, context);
        // No init happens when AEC is being turned off or has already been initialized; the same
        // log line is written for both cases.
        if (!isOpenVoipAec || AECManager.getInstance().hasInitAEC()) {
            LogUtils.i(TAG, "close aec lib");
            return;
        }
        // AEC未初始化时在子线程中初始化
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the worker thread because another call may have finished
                // initializing since the check above; the rate, channel count and sample size are
                // read from the capture header at that moment.
                if (!AECManager.getInstance().hasInitAEC()) {
                    LogUtils.i(TAG, "setAecSwitch ret:"
                            + AECManager.getInstance().initAEC(AVUtils.getSampleRate(mAVCaptureHeader),
                            AVUtils.getChannelCounts(mAVCaptureHeader), AVUtils.getSampleSize(mAVCaptureHeader)));
                }
            }
        }).start();
    }

    @Override
    public void initLastFramePath(String path, int type) {
        mIoTVideoPlayer.initLastFramePath(path, type);
    }

    public void setDataResource(String qrCode, int playbackType, int channelID) {
        setDataResource(qrCode, 1, channelID, new PlayerUserData(playbackType));
    }

    @Override
    public void setDataResource(String qrCode, int stream, int channelID, PlayerUserData playerUserData) {
        // The final overload: every setDataResource variant ends here and hands its values to the
        // inner player.
        mIoTVideoPlayer.setDataResource(qrCode, stream, channelID, playerUserData);
    }

    public void setDataResource(String qrCode, int playbackType, short specialEventID) {
        // Same defaults as above, stream 1 and channel 0, with a special event ID added to the
        // user data.
        setDataResource(qrCode, 1, 0, new PlayerUserData(playbackType, specialEventID));
    }

    /**
     * 通知设备开始对讲
     *
     * @param listener 设置通知结果
     */
    public void startTalk(IPropertySettingListener listener) {
        // Uses a timeout of 10; the unit is the one notifyDevAppTalkStatus expects.
        startTalk(listener, 10);
    }

    /**
     * 通知设备开始对讲
     *
     * @param listener 设置通知结果
     * @param timeout  设备对讲超时时间设置
     */
    public void startTalk(IPropertySettingListener listener, int timeout) {
        LogUtils.i(TAG, "startTalk timeOut:" + timeout);
        // Each early exit reports a distinct code through the listener, when one is given, and
        // nothing is sent to the device.
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            if (null != listener) {
                listener.onResult(22073, null);
            }
            return;
        }
        // Talk is refused unless the stream is playing, so play must have been called first.
        if (!isPlaying()) {
            LogUtils.e(TAG, "startTalk Player is not playing");
            if (null != listener) {
                listener.onResult(22074, null);
            }
            return;
        }

        // The device is notified before local capture starts; its result comes back through the
        // listener.
        mIoTVideoPlayer.notifyDevAppTalkStatus(true, timeout, listener);

        if (null == mAudioCapture) {
            mAudioCapture = new AudioCapture(mAudioSource);
        }
        // The sender is attached before capture starts so the first captured frames already have
        // somewhere to go.
        mAudioCapture.addAVSender(mAVSender);

        // 开启音频采集
        mAudioCapture.start();
        // Native talk mode is entered after capture has started.
        mIoTVideoPlayer.nativeStartTalk();
    }

    /**
     * 通知设备停止对讲
     */
    public void stopTalk(IPropertySettingListener listener) {
        LogUtils.i(TAG, "stopTalk");
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            if (null != listener) {
                listener.onResult(22073, null);
            }
            return;
        }

        // The device is told to stop even when no capture exists; in that case the listener then
        // also gets a separate error code.
        mIoTVideoPlayer.notifyDevAppTalkStatus(false, listener);

        if (mAudioCapture == null) {
            if (null != listener) {
                listener.onResult(22075, null);
            }
            return;
        }
        // Only the sender is detached and native talk ends; the capture object stays so the next
        // startTalk can reuse it.
        mAudioCapture.removeAVSender(mAVSender);
        mIoTVideoPlayer.nativeStopTalk();
    }

    /**
     * iotvideo发送音视频数据
     */
    public IAVSender mAVSender = new IAVSender() {
        // Returns the field as it is now, so a header replaced by setCaptureAVHeader is seen here
        // too.
        @Override
        public AVHeader getAVHeader() {
            return mAVCaptureHeader;
        }

        // A frame is dropped without notice on an unsupported ABI or when sending is turned off by
        // isSendTalkAudio.
        @Override
        public void sendAudioData(AVData avData) {
            if (!IoTVideoSdk.isSupportedCurrentAbi()) {
                return;
            }
            if (!mIsSendAudio) {
                return;
            }

            if (mAudioCaptureFilter != null) {
                // Copies avData.size bytes from the buffer's current position into a new array for
                // the filter.
                byte[] sendPcmData = new byte[avData.size];
                avData.data.get(sendPcmData, 0, sendPcmData.length);
                byte[] filterPcmData = mAudioCaptureFilter.audioFilter(sendPcmData);
                // A null or empty result from the filter drops the frame and logs an error.
                if (null == filterPcmData || filterPcmData.length <= 0) {
                    LogUtils.e(TAG, "sendAudioData failure:filter failure");
                    return;
                }

                ((Buffer) avData.data).position(0);
                // The filtered bytes are written from position 0 and the position is reset again
                // so native code reads them from the start; size becomes the filtered length, e.g.
                // 2048 bytes in and 1024 out gives size 1024.
                avData.data.put(filterPcmData);
                ((Buffer) avData.data).position(0);
                avData.size = filterPcmData.length;
            }

            // The frame goes to native code whether or not a filter ran.
            mIoTVideoPlayer.nativeSendAudioData(avData);
        }

        @Override
        public void sendVideoData(AVData avData) {
            if (!IoTVideoSdk.isSupportedCurrentAbi()) {
                return;
            }
            // Video frames skip the filter and the send-audio switch; only the ABI check applies.
            mIoTVideoPlayer.nativeSendVideoData(avData);
        }
    };

    @Override
    public void snapShot(String snapShotFilePath, @IntRange(from = 0, to = 100) int compressRate, ISnapShotListener snapShotListener) {
        // Snapshots and recordings are all done by the inner player; this class adds nothing to
        // them.
        mIoTVideoPlayer.snapShot(snapShotFilePath, compressRate, snapShotListener);
    }

    @Override
    public void snapShot(String path, ISnapShotListener snapShotListener) {
        mIoTVideoPlayer.snapShot(path, snapShotListener);
    }

    @Override
    public void snapShot(long key, String path, ISnapShotListener snapShotListener) {
        mIoTVideoPlayer.snapShot(key, path, snapShotListener);
    }

    @Override
    public boolean startRecord(RecordConfig recordConfig, IRecordListener snapShotListener) {
        return mIoTVideoPlayer.startRecord(recordConfig, snapShotListener);
    }

    @Override
    public void stopRecord() {
        mIoTVideoPlayer.stopRecord();
    }

    @Override
    public boolean isRecording() {
        return mIoTVideoPlayer.isRecording();
    }

    /**
     * 正在对讲
     *
     * @return true:是的，false:未对讲
     */
    public boolean isTalking() {
        // False when no capture object exists; otherwise this reports whether the shared capture
        // is recording, which stop uses to decide whether to end talk.
        if (mAudioCapture == null) {
            return false;
        }
        return mAudioCapture.isRecording();
    }

    @Override
    public boolean isPlaying() {
        // startTalk calls this to refuse talk unless the stream is playing.
        return mIoTVideoPlayer.isPlaying();
    }

    @Override
    public int getVideoWidth() {
        return mIoTVideoPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mIoTVideoPlayer.getVideoHeight();
    }

    @Override
    @NonNull
    public ConnectMode getConnectMode() {
        return mIoTVideoPlayer.getConnectMode();
    }

    @Override
    public boolean isConnectedDevice() {
        return mIoTVideoPlayer.isConnectedDevice();
    }

    @Override
    public boolean isConnectingOrConnectedDev() {
        return mIoTVideoPlayer.isConnectingOrConnectedDev();
    }

    public void setConnectDevStateListener(IConnectDevStateListener listener) {
        mIoTVideoPlayer.setConnectDevStateListener(listener);
    }

    @Override
    public int getAvBytesPerSec() {
        return mIoTVideoPlayer.getAvBytesPerSec();
    }

    @Override
    public void setAvReceiveRateListener(AvReceiveRateListener listener) {
        mIoTVideoPlayer.setAvReceiveRateListener(listener);
    }

    @Override
    public void setPlayerVolume(float volume) {
        mIoTVideoPlayer.setPlayerVolume(volume);
    }

    @Override
    public void setMonitorAsyncDurationStrategy(int leastLatency, int maxLatency) {
        // Both latency bounds go to the inner player unchecked.
        mIoTVideoPlayer.setMonitorAsyncDurationStrategy(leastLatency, maxLatency);
    }

    /**
     * 请求播放监控视频音频焦点
     *
     * @param context 上下文
     */
    @Override
    public void requestAudioFocus(Application context) {
        mIoTVideoPlayer.requestAudioFocus(context);
    }

    /**
     * 请求播放监控视频音频焦点
     *
     * @param context    上下文
     * @param streamType 音频流类型
     */
    @Override
    public void requestAudioFocus(Application context, int streamType) {
        mIoTVideoPlayer.requestAudioFocus(context, streamType);
    }

    /**
     * 释放播放监控视频音频焦点
     *
     * @param context 上下文
     */
    @Override
    public void lossAudioFocus(Application context) {
        mIoTVideoPlayer.lossAudioFocus(context);
    }

    public void setMonitorInnerUserDataLister(IMonitorInnerUserDataLister lister) {
        // Forwarded unchanged to the inner player.
        mIoTVideoPlayer.setMonitorInnerUserDataLister(lister);
    }

    /**
     * 切换清晰度
     *
     * @param definition 清晰度
     */
    @Override
    @Deprecated
    public void changeDefinition(byte definition) {
        // Kept for old callers; the overloads taking an IResultListener report the outcome.
        mIoTVideoPlayer.changeDefinition(definition);
    }

    /**
     * 获取当前清晰度
     */
    public int currentDefinition() {
        // Read from the inner player on every call; no value is cached here.
        return mIoTVideoPlayer.getCurrentDefinition();
    }

    @Override
    public void setHangUpSnapshotConfig(List<RecordConfig> configs) {
        mIoTVideoPlayer.setHangUpSnapshotConfig(configs);
    }

    @Override
    public void snapShot(List<RecordConfig> configs, IMultiSnapShotListener snapShotListener) {
        mIoTVideoPlayer.snapShot(configs, snapShotListener);
    }

    @Override
    public boolean startRecord(List<RecordConfig> configs, IMultiRecordListener snapShotListener) {
        return mIoTVideoPlayer.startRecord(configs, snapShotListener);
    }

    /**
     * 切换清晰度
     *
     * @param definition 清晰度
     */
    public void changeDefinition(byte definition, boolean smoothChange, IResultListener<Boolean> listener) {
        // smoothChange and the result listener are passed on unchanged.
        mIoTVideoPlayer.changeDefinition(definition, smoothChange, listener);
    }

    public void changeDefinition(byte definition, IResultListener<Boolean> listener) {
        mIoTVideoPlayer.changeDefinition(definition, listener);
    }

    @Override
    public void setOption(int category, String name, long value) {
        mIoTVideoPlayer.setOption(category, name, value);
    }

    @Override
    public void setOption(int category, String name, String value) {
        mIoTVideoPlayer.setOption(category, name, value);
    }

    @Override
    public void setVideoFluctuationListener(IVideoFluctuationListener listener) {
        mIoTVideoPlayer.setVideoFluctuationListener(listener);
    }

    @Override
    public void setVideoFluctuationListener(IVideoFluctuationListener listener,
                                            IVideoFluctuationStrategy fluctuationStrategy) {
        mIoTVideoPlayer.setVideoFluctuationListener(listener, fluctuationStrategy);
    }

    @Override
    public void setViewsCreator(IViewsCreator viewsCreator) {
        mIoTVideoPlayer.setViewsCreator(viewsCreator);
    }

    @Override
    public void addVideoView(Long key, IIoTVideoView videoView) {
        mIoTVideoPlayer.addVideoView(key, videoView);
    }

    @Override
    public void removeVideoView(Long key, IIoTVideoView videoView) {
        mIoTVideoPlayer.removeVideoView(key, videoView);
    }

    @Override
    public void swapVideoView(long key1, long key2) {
        mIoTVideoPlayer.swapVideoView(key1, key2);
    }

    @Override
    public void updateAccessIdAndToken(long accessId, String token) {
        mIoTVideoPlayer.updateAccessIdAndToken(accessId, token);
    }

    public void setCaptureAVHeader(AVHeader header) {
        LogUtils.i(TAG, "setCaptureAVHeader avHeader:" + header);
        // A null header is ignored and the current capture header stays in use.
        if (null == header) {
            return;
        }
        // A new object holding a copy is made, so later edits to the caller's header do not reach
        // capture, and the copy is pushed to native at once.
        mAVCaptureHeader = new AVHeader();
        mAVCaptureHeader.copy(header);
        mIoTVideoPlayer.nativeSetCaptureHeader(mAVCaptureHeader);
    }

    /**
     * 刷新音频缓存数据
     */
    public void flushAudio() {
        // Forwarded unchanged to the inner player.
        mIoTVideoPlayer.flushAudio();
    }
}
