/*
 * Wraps a single IoTVideoPlayer, created once in the constructor, and hands nearly every instance
 * call straight to it, so all views, listeners, codecs and connection state live in that one
 * delegate. On top of plain forwarding it adds recorded-playback helpers: setDataResource
 * overloads that build a PlayerUserData with stream type 2 from a requested start time and a
 * PlaybackNode, seek overloads that default the channel to 0, and a guarded playback-speed query.
 * Static methods need no player instance; they pass device queries for recording lists, recorded
 * dates and file deletion to InnerMessageSender, with results arriving through callbacks.
 */
package com.fenrevo.iotvideo.iotvideoplayer.player;

import android.app.Application;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.fenrevo.iotvideo.IPropertySettingListener;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.entity.PlaybackListRequest;
import com.fenrevo.iotvideo.iotvideoplayer.AvReceiveRateListener;
import com.fenrevo.iotvideo.iotvideoplayer.ConnectMode;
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
import com.fenrevo.iotvideo.iotvideoplayer.IViewsCreator;
import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoPlayer;
import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoView;
import com.fenrevo.iotvideo.iotvideoplayer.OnReceiveAVHeaderListener;
import com.fenrevo.iotvideo.iotvideoplayer.RecordConfig;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioDecoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IAudioEncoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoDecoder;
import com.fenrevo.iotvideo.iotvideoplayer.codec.IVideoEncoder;
import com.fenrevo.iotvideo.iotvideoplayer.iotview.IIoTVideoView;
import com.fenrevo.iotvideo.iotvideoplayer.iotview.IoTVideoRenderView;
import com.fenrevo.iotvideo.messagemgr.DataMessage;
import com.fenrevo.iotvideo.messagemgr.IPlaybackInnerUserDataLister;
import com.fenrevo.iotvideo.messagemgr.InnerMessageSender;
import com.fenrevo.iotvideo.messagemgr.PlaybackExistDateMessage;
import com.fenrevo.iotvideo.messagemgr.PlaybackMessage;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.utils.rxjava.IDelFileResultListener;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IIoTVideoPlayer only by delegation, so any behaviour or threading rule of a method is
 * that of the matching IoTVideoPlayer method.
 */
public class PlaybackPlayer implements IIoTVideoPlayer {
    private static final String TAG = "PlaybackPlayer";

    /**
     * The delegate that receives every instance call; the constructor assigns it and nothing in
     * this class reassigns it.
     */
    private IoTVideoPlayer mIoTVideoPlayer;

    /**
     * Builds a fresh delegate per wrapper, so two PlaybackPlayer objects never share views,
     * listeners or connection state.
     */
    public PlaybackPlayer() {
        mIoTVideoPlayer = new IoTVideoPlayer();
    }

    /**
     * One of two ways to give the delegate an output target; setSurface below takes a bare Surface
     * instead of a SurfaceHolder.
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {
        mIoTVideoPlayer.setDisplay(holder);
    }

    @Override
    public void setSurface(Surface surface) {
        mIoTVideoPlayer.setSurface(surface);
    }

    @Override
    public void setErrorListener(IErrorListener iErrorListener) {
        mIoTVideoPlayer.setErrorListener(iErrorListener);
    }

    @Override
    public void setErrorInfoListener(IErrorInfoListener iErrorListener) {
        mIoTVideoPlayer.setErrorInfoListener(iErrorListener);
    }

    @Override
    public void setStatusListener(IStatusListener iStatusListener) {
        mIoTVideoPlayer.setStatusListener(iStatusListener);
    }

    @Override
    public void setAvReceiveRateListener(AvReceiveRateListener avReceiveRateListener) {
        mIoTVideoPlayer.setAvReceiveRateListener(avReceiveRateListener);
    }

    @Override
    public void setOnAVHeaderListener(OnReceiveAVHeaderListener listener) {
        mIoTVideoPlayer.setOnAVHeaderListener(listener);
    }

    /**
     * The String and long overloads of setOption both pass codecType, key and value through
     * unchanged, so the delegate decides which keys each codec type accepts.
     */
    @Override
    public void setOption(int codecType, String key, String value) {
        mIoTVideoPlayer.setOption(codecType, key, value);
    }

    @Override
    public void setOption(int codecType, String key, long value) {
        mIoTVideoPlayer.setOption(codecType, key, value);
    }

    @Override
    public void updateAccessIdAndToken(long accessId, String token) {
        mIoTVideoPlayer.updateAccessIdAndToken(accessId, token);
    }

    @Override
    public void setVideoView(IoTVideoView ioTVideoView) {
        mIoTVideoPlayer.setVideoView(ioTVideoView);
    }

    /**
     * Views are registered per channel ID; the IoTVideoView and IIoTVideoView overloads differ
     * only in the view type they pass on.
     */
    @Override
    public void addVideoView(Long channelID, IoTVideoView videoView) {
        mIoTVideoPlayer.addVideoView(channelID, videoView);
    }

    @Override
    public void addVideoView(Long channelID, IIoTVideoView videoView) {
        mIoTVideoPlayer.addVideoView(channelID, videoView);
    }

    @Override
    public void removeVideoView(Long channelID, IoTVideoView videoView) {
        mIoTVideoPlayer.removeVideoView(channelID, videoView);
    }

    @Override
    public void removeVideoView(Long channelID, IIoTVideoView videoView) {
        mIoTVideoPlayer.removeVideoView(channelID, videoView);
    }

    /**
     * Both channel IDs go to the delegate, which exchanges the views bound to them.
     */
    @Override
    public void swapVideoView(long currentChannelId, long swapChannelId) {
        mIoTVideoPlayer.swapVideoView(currentChannelId,swapChannelId);
    }

    @Override
    public void setPlayerVolume(float volume) {
        mIoTVideoPlayer.setPlayerVolume(volume);
    }

    @Override
    public void setPreparedListener(IPreparedListener iPreparedListener) {
        mIoTVideoPlayer.setPreparedListener(iPreparedListener);
    }

    @Override
    public void setRenderMode(IVideoRender.RenderMode mode) {
        mIoTVideoPlayer.setRenderMode(mode);
    }

    @Override
    public void setMonitorAsyncDurationStrategy(int isAsync, int limitMs) {
        mIoTVideoPlayer.setMonitorAsyncDurationStrategy(isAsync, limitMs);
    }

    /**
     * The overload without a channel leaves the channel choice to the delegate; the one below
     * names a channel explicitly.
     */
    @Override
    public void initLastFramePath(String path) {
        mIoTVideoPlayer.initLastFramePath(path);
    }

    @Override
    public void initLastFramePath(String path, int channelId) {
        mIoTVideoPlayer.initLastFramePath(path, channelId);
    }

    @Override
    public void setViewsCreator(IViewsCreator creator) {
        mIoTVideoPlayer.setViewsCreator(creator);
    }

    /**
     * Seeks on channel 0 by casting 0 to byte and calling the overload below, then returns its
     * boolean result unchanged.
     */
    public boolean seek(long position, PlaybackMessage.PlaybackNode node) {
      return   seek(position, (byte) 0, node);
    }

    /**
     * The position and node go to the delegate untouched; any conversion of position against the
     * node happens there.
     */
    public boolean seek(long position, byte channelIndex,
                        PlaybackMessage.PlaybackNode playbackNode) {
        return mIoTVideoPlayer.seek(position, channelIndex, playbackNode);
    }


    @Override
    public void setAudioEncoder(IAudioEncoder encoder) {
        mIoTVideoPlayer.setAudioEncoder(encoder);
    }

    @Override
    public void setAudioDecoder(IAudioDecoder decoder) {
        mIoTVideoPlayer.setAudioDecoder(decoder);
    }

    @Override
    public void setAudioRender(IAudioRender render) {
        mIoTVideoPlayer.setAudioRender(render);
    }

    @Override
    public void setVideoEncoder(IVideoEncoder encoder) {
        mIoTVideoPlayer.setVideoEncoder(encoder);
    }


    @Override
    public void setVideoDecoder(IVideoDecoder decoder) {
        mIoTVideoPlayer.setVideoDecoder(decoder);
    }

    @Override
    public void setVideoRender(IVideoRender render) {
        mIoTVideoPlayer.setVideoRender(render);
    }

    /**
     * 录像回放
     */
    public void setDataResource(String devIp, long startTime, PlaybackMessage.PlaybackNode playbackNode) {
        // Stream type 2 is paired with the caller's start time and the node's own start time; for
        // example, startTime 1000 and a node starting at 900 give PlayerUserData(2, 1000, 900). A
        // null playbackNode throws here, when its field is read, before anything is logged or
        // sent.
        PlayerUserData playerUserData = new PlayerUserData(2, startTime, playbackNode.startTime);
        LogUtils.i(TAG, "setDataResource playerUserData = " + playerUserData.toString());
        // Passes stream type 2 again as the stream argument and fixes the channel index at 0; the
        // overload at the end of this group lets the caller choose the channel instead.
        setDataResource(devIp, 2, 0, playerUserData);
    }

    @Override
    public void setDataResource(String devIp, int streamType, PlayerUserData userData) {
        setDataResource(devIp, streamType, 0, userData);
    }

    @Override
    public void setDataResource(String devIp, int streamType, int channelIndex, PlayerUserData userData) {
        mIoTVideoPlayer.setDataResource(devIp, streamType, channelIndex, userData);
    }

    /**
     * Builds the same PlayerUserData as the first overload, but for the given channel and without
     * logging it.
     */
    public void setDataResource(String devIp, long startTime, int channelIndex, PlaybackMessage.PlaybackNode playbackNode) {
        setDataResource(devIp, 2, channelIndex,
                new PlayerUserData(2, startTime, playbackNode.startTime));
    }

    /**
     * Marked deprecated, yet it still forwards, so existing callers keep working.
     */
    @Override
    @Deprecated
    public void prepare() {
        mIoTVideoPlayer.prepare();
    }

    /**
     * Logs before forwarding, so the log shows the request even if the delegate fails.
     */
    @Override
    public void stop() {
        LogUtils.i(TAG, "PlaybackPlayer:stop");
        mIoTVideoPlayer.stop();
    }

    /**
     * Logs and forwards; the wrapper keeps its delegate reference afterwards, so reuse after
     * release depends on the delegate.
     */
    @Override
    public void release() {
        LogUtils.i(TAG, "PlaybackPlayer:release");
        mIoTVideoPlayer.release();
    }

    @Override
    public boolean isConnectedDevice() {
        return mIoTVideoPlayer.isConnectedDevice();
    }

    @Override
    public boolean isConnectingOrConnectedDev() {
        return mIoTVideoPlayer.isConnectingOrConnectedDev();
    }

    @Override
    public boolean isPlaying() {
        return mIoTVideoPlayer.isPlaying();
    }

    @Override
    public boolean isRecording() {
        return mIoTVideoPlayer.isRecording();
    }

    @Override
    public void play() {
        LogUtils.i(TAG, "PlaybackPlayer:play");
        mIoTVideoPlayer.play();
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
    public void mute(boolean mute) {
        mIoTVideoPlayer.mute(mute);
    }

    @Override
    public boolean isMute() {
        return mIoTVideoPlayer.isMute();
    }

    /**
     * Not part of the interface's overridden set, so only callers holding a PlaybackPlayer can
     * register connection-state callbacks this way.
     */
    public void setConnectDevStateListener(IConnectDevStateListener listener) {
        mIoTVideoPlayer.setConnectDevStateListener(listener);
    }

    /**
     * The 0 to 100 range on imageQuality is an androidx lint hint and is not checked at runtime;
     * any int reaches the delegate.
     */
    @Override
    public void snapShot(String path, @IntRange(from = 0L, to = 100L) int imageQuality, ISnapShotListener listener) {
        mIoTVideoPlayer.snapShot(path, imageQuality, listener);
    }

    @Override
    public void snapShot(String path, ISnapShotListener listener) {
        mIoTVideoPlayer.snapShot(path, listener);
    }

    @Override
    public void snapShot(long channelId, String path, ISnapShotListener listener) {
        mIoTVideoPlayer.snapShot(channelId, path, listener);
    }

    /**
     * Registers the receiver for playback-specific inner user data, separate from the general
     * listener set below.
     */
    public void setPlaybackInnerUserDataLister(IPlaybackInnerUserDataLister lister) {
        mIoTVideoPlayer.setPlaybackInnerUserDataLister(lister);
    }

    @Override
    public void setUserDataListener(IUserDataListener listener) {
        mIoTVideoPlayer.setUserDataListener(listener);
    }

    /**
     * Returns the delegate's int status as is; this wrapper gives no meaning of its own to the
     * value.
     */
    @Override
    public int sendUserData(byte[] data) {
        return mIoTVideoPlayer.sendUserData(data);
    }

    @Override
    public int sendUserData(byte encodedType, byte[] data) {
        return mIoTVideoPlayer.sendUserData(encodedType, data);
    }

    /**
     * The outcome arrives later through the listener, so callers should not assume the strategy
     * has changed when this returns.
     */
    public void setPlaybackStrategy(byte type, IResultListener<Boolean> listener) {
        mIoTVideoPlayer.setPlaybackStrategy(type, listener);
    }

    /**
     * Reads the delegate's current strategy value directly, with no callback.
     */
    public int getPlayStrategy() {
       return mIoTVideoPlayer.getPlayStrategy();
    }

    /**
     * Pause and resume report their outcome through the IPropertySettingListener instead of a
     * return value.
     */
    public void pause(IPropertySettingListener listener) {
        mIoTVideoPlayer.pause(listener);
    }

    public void resume (IPropertySettingListener listener) {
        mIoTVideoPlayer.resume(listener);
    }

    /**
     * The 0.0 to 32.0 range is only a lint annotation; the float is forwarded without clamping,
     * and the result comes back through the listener.
     */
    public void setPlaybackSpeed(@FloatRange(from = 0.0, to = 32.0) float playbackSpeed,
                                 IPropertySettingListener listener) {
        mIoTVideoPlayer.setPlaybackSpeed(playbackSpeed, listener);
    }

    /**
     * Reads the speed straight from the delegate's native call instead of a forwarding wrapper, so
     * it guards that call first and returns 1 in each failing case.
     */
    public float getPlaybackSpeed() {
        // Falls back to 1 when the delegate is null, which avoids a NullPointerException on the
        // native call.
        if (mIoTVideoPlayer == null) {
            LogUtils.e(TAG, "VideoPlay NULL");
            return 1;
        }
        // Native code is not called on an ABI the SDK does not support; the method logs and
        // returns 1 instead.
        if (!IoTVideoSdk.isSupportedCurrentAbi()) {
            LogUtils.e(TAG, "getPlaybackSpeed failure:don't support abi");
            return 1;
        }
        // Only reached when both guards pass, so the native value is returned as is.
        return mIoTVideoPlayer.nativeGetPlaybackSpeed();
    }

    public void setVideoRenderView(IoTVideoRenderView view){
        mIoTVideoPlayer.setVideoRenderView(view);
    }

    @Override
    public void setRenderThreadSleepTime(long audioRenderSleepTimeMS) {
        mIoTVideoPlayer.setRenderThreadSleepTime(audioRenderSleepTimeMS);
    }

    /**
     * Takes a list of RecordConfig, one per snapshot, and passes the whole list unchanged.
     */
    @Override
    public void setHangUpSnapshotConfig(List<RecordConfig> recordConfigList) {
        mIoTVideoPlayer.setHangUpSnapshotConfig(recordConfigList);
    }

    /**
     * This overload also supplies the strategy the delegate uses; the one-argument form below
     * leaves the strategy to the delegate.
     */
    @Override
    public void setVideoFluctuationListener(IVideoFluctuationListener listener,
                                            IVideoFluctuationStrategy strategy) {
        mIoTVideoPlayer.setVideoFluctuationListener(listener, strategy);
    }

    @Override
    public void setVideoFluctuationListener(IVideoFluctuationListener listener) {
        mIoTVideoPlayer.setVideoFluctuationListener(listener);
    }

    /**
     * Single-config recording reports through IRecordListener; the list overload below reports
     * through IMultiRecordListener. Both return the delegate's boolean start result.
     */
    @Override
    public boolean startRecord(RecordConfig recordConfig, IRecordListener recordListener) {
        return mIoTVideoPlayer.startRecord(recordConfig, recordListener);
    }

    @Override
    public boolean startRecord(List<RecordConfig> recordConfig, IMultiRecordListener recordListener) {
        return mIoTVideoPlayer.startRecord(recordConfig, recordListener);
    }

    @Override
    public void stopRecord() {
        mIoTVideoPlayer.stopRecord();
    }

    @Override
    public void snapShot(List<RecordConfig> recordConfigList, IMultiSnapShotListener recordListener) {
        mIoTVideoPlayer.snapShot(recordConfigList, recordListener);
    }

    @Override
    public void changeDefinition(byte intent) {
    }

    @Override
    public void setTimeListener(ITimeListener mPlayTimeListener) {
        mIoTVideoPlayer.setTimeListener(mPlayTimeListener);
    }

    /**
     * Deprecated first-generation list query; it is static and needs no player instance, and the
     * page is selected by index and size only.
     */
    @Deprecated
    public static void getPlaybackList(String devId, long startTime, long endTime, int pageIndex,
                                       int pageSize, IResultListener<PlaybackMessage> callback) {
        InnerMessageSender.getPlaybackList(devId, startTime, endTime, pageIndex, pageSize, callback);
    }

    /**
     * Adds a pageToken to the page index and size; the token's format belongs to
     * InnerMessageSender and the device.
     */
    public static void getPlaybackListV2(String devId, long startTime, long endTime, int pageIndex,
                                         int pageSize, String pageToken, IResultListener<PlaybackMessage> callback) {
        InnerMessageSender.getPlaybackListV2(devId, startTime, endTime, pageIndex,
                pageSize, pageToken, callback);
    }

    /**
     * Same V2 query with its parameters bundled in a PlaybackListRequest.
     */
    public static void getPlaybackListV2(PlaybackListRequest playbackListRequest,
                                         IResultListener<PlaybackMessage> callback) {

        InnerMessageSender.getPlaybackListV2(playbackListRequest, callback);
    }

    /**
     * Asks which dates in the time range have recordings, answering with a
     * PlaybackExistDateMessage through the callback.
     */
    public static void getExistRecordDateList(String devId, long startTime, long endTime,
                                       int pageIndex, int pageSize, IResultListener<PlaybackExistDateMessage> callback) {
        InnerMessageSender.getExistRecordDateList(devId, startTime, endTime, pageIndex, pageSize, callback);
    }

    /**
     * Deletes by time range; progress and result arrive on the IDelFileResultListener.
     */
    public static void delPlaybackByTimeRange(String devId, long startTime, long endTime,
                                              IDelFileResultListener listener) {
        InnerMessageSender.delPlaybackByTimeRange(devId, startTime, endTime, listener);
    }

    /**
     * Deletes by file ID list and forwards to InnerMessageSender.delPlaybackByFiles, whose name
     * differs from this method's.
     */
    public static void deletePlaybackByFiles(String devId, ArrayList<Long> fileIdList,
                                             IDelFileResultListener listener) {
        InnerMessageSender.delPlaybackByFiles(devId, fileIdList, listener);
    }

    /**
     * Cancels a pending file deletion for the device, reporting through a DataMessage callback.
     */
    public static void cancelDeletePlaybackFiles(String devId,
                                                 IResultListener<DataMessage> listener) {
        InnerMessageSender.cancelDeletePlaybackFiles(devId, listener);
    }

    /**
     * Without focusGain the delegate picks the gain; the overload below passes one explicitly.
     */
    @Override
    public void requestAudioFocus(Application application) {
        mIoTVideoPlayer.requestAudioFocus(application);
    }

    @Override
    public void requestAudioFocus(Application application, int focusGain) {
        mIoTVideoPlayer.requestAudioFocus(application, focusGain);
    }

    @Override
    public void lossAudioFocus(Application application) {
        mIoTVideoPlayer.lossAudioFocus(application);
    }

    /**
     * Returns the delegate's current AV byte rate per second as an int.
     */
    @Override
    public int getAvBytesPerSec() {
        return mIoTVideoPlayer.getAvBytesPerSec();
    }

    /**
     * Marked NonNull, relying on the delegate never returning null.
     */
    @Override
    @NonNull
    public ConnectMode getConnectMode() {
        return mIoTVideoPlayer.getConnectMode();
    }

    /**
     * Returns the delegate's raw int state code unchanged.
     */
    @Override
    public int getPlayState() {
        return mIoTVideoPlayer.getPlayState();
    }

}
