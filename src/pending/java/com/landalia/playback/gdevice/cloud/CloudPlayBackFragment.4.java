package com.landalia.playback.gdevice.cloud;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.landalia.api_shell.api.IAppShellApi;
import com.landalia.compo_api_shared.screenshot.IScreenshotApi;
import com.landalia.lib_base_architecture.trash.mvp.BaseMvpFragment;
import com.landalia.playback.gdevice.PlayBackListActivity;
import com.landalia.playback.view.LandSpeedView;
import com.landalia.res_shared.R;
import com.landalia.widget_common.date_recycle.DateScrollView;
import com.landalia.widget_event_type_view.EventTypeView;
import com.cydara.entity.VasPlayBackListResult;
import com.prinodex.library.adapter.base.BaseQuickAdapter;

import app.calendar.CalendarDialog;
import app.app.AppBuildInfo;
import app.datetime2.DateUtils;
import app.componentlocator.ServiceLocator;
import logging.Logger2;
import media.BitmapUtils;
import player.PlayerApi;
import app.playback.CloudPlaybackView;
import app.playback.LoadingDialog;
import app.player.PlayerCallbackAdapter;
import ui.timepicker.TimePickerDialog;
import app.timer.WeakMessageHandler;
import app.toast.Toaster;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Cloud playback screen that drives a PlayerApi through a listener and keeps the time bar, time
 * label and function bars in step with what the player reports. Player callbacks may arrive off
 * the UI thread, so view work that depends on the activity is posted with runOnUiThread.
 */
@TargetApi(14)
public class CloudPlayBackFragment extends BaseMvpFragment implements View.OnClickListener,
        CloudPlaybackView
        , PlayBackListActivity.FragmentKeyEventListener
        , WeakMessageHandler.MessageCallback2
        , LandSpeedView.SpeedCallback
        , BaseQuickAdapter.j
        , DateScrollView.OnDateSelectListener
        , EventTypeView.EventTypeSelectedChangeListener
        , CalendarDialog.Listener
        , TimePickerDialog.TimePickerListener {

    private PlayerApi cloudPlayer;

    private long currentTimeMillis;

    private LoadingDialog dialog;

    public interface Callback {
        void onCallback();
    }

    /**
     * Fires once per schedule on the Timer thread. It shows the failure notice only if rendering
     * has not started by then, which the video-rendering-start case in onInfo marks by setting
     * playing and cancelling this task.
     */
    public class PlayTimeoutTask extends TimerTask {
        @Override
        public void run() {
            Logger2.info("CloudPlayBackFragment", "PlayTimeoutTimerTask run");
            CloudPlayBackFragment fragment = CloudPlayBackFragment.this;
            // getActivity() is null once the fragment is detached, and then nothing is shown.
            if (!CloudPlayBackFragment.isPlaying(fragment) && fragment.getActivity() != null) {
                Activity activity = fragment.getActivity();
                activity.runOnUiThread(() -> CloudPlayBackFragment.showPlayFailedNotice(fragment));
            }
        }
    }

    /**
     * Does nothing until cloudPlayer has been assigned, so it must run after the player is
     * created.
     */
    private void initPlayerListener() {
        PlayerApi cloudPlayer = this.cloudPlayer;
        if (cloudPlayer == null) {
            return;
        }
        cloudPlayer.setPlayerListener(new PlayerCallbackAdapter() {

            @Override
            public void onCompletion() {
                Logger2.info("CloudPlayBackFragment", "PLPlayer.onComplete()");
                CloudPlayBackFragment fragment = CloudPlayBackFragment.this;
                PlayerApi cloudPlayer = CloudPlayBackFragment.getCloudPlayer(fragment);
                if (cloudPlayer != null) {
                    cloudPlayer.pause();
                }
                // Marked finished before searching, and cleared again only when a next segment is
                // started.
                CloudPlayBackFragment.setPlayFinished(fragment, true);

                // Converts the time bar position back to the segments' own time base by removing
                // the timestamp offset. For example, a bar at 1,000,500 with a timestamp of 500
                // gives 1,000,000, and the first segment starting after that is played next.
                long finishedStartTime = CloudPlayBackFragment.getTimebarView(fragment).getCurrentMillisTime()
                        - CloudPlayBackFragment.getTimestamp(fragment);
                List lists = CloudPlayBackFragment.getCurPlayBackListResult(fragment);
                //播放列表不为空
                if (lists != null && !lists.isEmpty()) {
                    for (int i = 0; i < CloudPlayBackFragment.getCurPlayBackListResult(fragment).size(); i++) {
                        VasPlayBackListResult item = (VasPlayBackListResult) CloudPlayBackFragment.getCurPlayBackListResult(fragment).get(i);
                        // The list is walked in stored order, so the first segment whose start is
                        // later is taken.
                        if (item.getStarttime() > finishedStartTime) {
                            VasPlayBackListResult vasPlayBackListResult = item;
                            VasPlayBackListResult current = CloudPlayBackFragment.getCurPlayBackItem(fragment);
                            // Segments are matched by start and end time, not by identity. If the
                            // match is the segment that just played, the one after it is used
                            // instead.
                            if (current != null && current.getStarttime() == vasPlayBackListResult.getStarttime()
                                    && current.getEndtime() == vasPlayBackListResult.getEndtime()) {
                                Logger2.error("CloudPlayBackFragment", "onComplete failure:current play happen exception:"
                                        + CloudPlayBackFragment.getCurPlayBackItem(fragment).getUrl());
                                //如果当前已经是最后一个item，不需要继续播放
                                if (i >= CloudPlayBackFragment.getCurPlayBackListResult(fragment).size() - 1) {
                                    Logger2.error("CloudPlayBackFragment", "onComplete failure:no more data for play");
                                    // Leaves the loop with nothing started, which falls through to
                                    // the pause status below.
                                    break;
                                }
                                vasPlayBackListResult = (VasPlayBackListResult) CloudPlayBackFragment.getCurPlayBackListResult(fragment).get(i + 1);
                            }
                            Logger2.info("CloudPlayBackFragment", "onComplete(), play next: vasPlayBackListResult = " + vasPlayBackListResult);
                            CloudPlayBackFragment.setCurPlayBackItem(fragment, vasPlayBackListResult);
                            // Moves the time bar to the new segment's start in bar time (start +
                            // timestamp) before playback starts.
                            CloudPlayBackFragment.getTimebarView(fragment).setCurrentMillisTime(vasPlayBackListResult.getStarttime()
                                    + CloudPlayBackFragment.getTimestamp(fragment));
                            CloudPlayBackFragment.startPlayVideo(fragment, vasPlayBackListResult.getUrl());
                            CloudPlayBackFragment.setPlayFinished(fragment, false);
                            return;
                        }
                    }
                    CloudPlayBackFragment.invokeShowPauseStatus(fragment);
                } else {
                    Logger2.error("CloudPlayBackFragment", "onComplete failure:play list is empty");
                    CloudPlayBackFragment.invokeShowPauseStatus(fragment);
                }
            }


            @Override
            public void onInfo(int type, int extra, long data) {
                CloudPlayBackFragment fragment = CloudPlayBackFragment.this;

                // Cases that break (200, 3, 10002) continue to the shared handling after the
                // switch. The other cases call super themselves and return.
                switch (type) {
                    case 200:
                        if (AppBuildInfo.isDebug) {
                            Logger2.info("CloudPlayBackFragment", "PLPlayer.onInfo：what = MEDIA_INFO_CONNECTED, extra = " + extra);
                        }
                        break;
                    case 3:
                        Logger2.info("CloudPlayBackFragment", "PLPlayer.onInfo：what = MEDIA_INFO_VIDEO_RENDERING_START" + ", extra = " + extra + " ms");
                        CloudPlayBackFragment.setPlaying(fragment, true);
                        CloudPlayBackFragment.invokeCancelTimeoutTask(fragment);
                        if (CloudPlayBackFragment.getRetryDialog(fragment) != null) {
                            if (CloudPlayBackFragment.getRetryDialog(fragment).isShowing()) {
                                CloudPlayBackFragment.getRetryDialog(fragment).dismiss();
                            }
                        }
                        break;
                    case 10002:
                        Logger2.info("CloudPlayBackFragment", "PLPlayer.onInfo：what = MEDIA_INFO_AUDIO_RENDERING_START" + ", extra = " + extra);
                        break;

                    case 30008://暂停状态
                        Logger2.info("CloudPlayBackFragment", "PLPlayer.onInfo：MEDIA_INFO_STATE_CHANGED_PAUSED, extra = " + extra);
                        CloudPlayBackFragment.invokeShowPauseStatus(fragment);
                        // super is called here because this case returns before the common call at
                        // the end.
                        super.onInfo(type, extra, data);
                        return;

                    case 10004:
                        CloudPlayBackFragment.invokeCancelRotationAnimator(fragment);
                        VasPlayBackListResult playingItem = CloudPlayBackFragment.getCurPlayBackItem(fragment);
                        // Progress is not applied while a drag seek is pending or data is being
                        // cleared, so the time bar is not pulled back under the user.
                        if (!CloudPlayBackFragment.isDragSeek(fragment) && !CloudPlayBackFragment.isClearData(fragment)
                                && playingItem != null) {
                            // extra is passed through as the position within the current segment
                            // and combined with its start and the timestamp by the player.
                            long playTime = CloudPlayBackFragment.getCloudPlayer(fragment)
                                    .getPlayTime(playingItem.getStarttime(), extra, CloudPlayBackFragment.getTimestamp(fragment));
                            CloudPlayBackFragment.invokeUpdatePlayTime(fragment, playTime,
                                    Math.abs(System.currentTimeMillis()
                                            - CloudPlayBackFragment.getLastUpdateTime(fragment).longValue()) >= 3000L);
                            CloudPlayBackFragment.invokeShowPlayingStatus(fragment);
                        }
                        super.onInfo(type, extra, data);
                        return;

                    default:
                        super.onInfo(type, extra, data);
                        return;
                }

                // Type 200 only reaches this point and super. It does not enter the playing-state
                // block below.
                CloudPlayBackFragment.invokeCancelRotationAnimator(fragment);

                if (CloudPlayBackFragment.isClearData(fragment)) {
                    Logger2.info("CloudPlayBackFragment", "PLPlayer.onInfo(what = " + type + ", extra = " + extra + "), isClearData == true");
                    // While data is being cleared, super.onInfo is not called for these types.
                    return;
                }

                if (3 == type ||
                        10002 == type) {

                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(() -> {
                            if (CloudPlayBackFragment.getCloudPlayer(fragment) != null) {
                                String currentDay = DateUtils.getCurrentDate();
                                String requestDay = CloudPlayBackFragment.getCurRequestTime(fragment);
                                //播放的是当前天日期的回看，首次播放时跳到最后一分钟
                                if (currentDay.equals(requestDay) && CloudPlayBackFragment.isFirstPlay(fragment)) {
                                    CloudPlayBackFragment.setFirstPlay(fragment, false);
                                    // One minute before the end. For example, a duration of
                                    // 300,000 ms seeks to 240,000. A duration of 60,000 ms or less
                                    // gives no seek, and the first-play flag stays cleared.
                                    long finalTime = CloudPlayBackFragment.getCloudPlayer(fragment).duration() - 1 * 60 * 1000;
                                    if (finalTime > 0) {
                                        CloudPlayBackFragment.getCloudPlayer(fragment).seekTo(finalTime);
                                        // The time bar is set as segment start + seek position +
                                        // timestamp, which is the same time base used in
                                        // onCompletion.
                                        CloudPlayBackFragment.getTimebarView(fragment).setCurrentMillisTime(
                                                CloudPlayBackFragment.getCurPlayBackItem(fragment).getStarttime() + finalTime
                                                        + CloudPlayBackFragment.getTimestamp(fragment));
                                    }
                                } else if (CloudPlayBackFragment.isDragSeek(fragment)) {
                                    //拖拽之后播放时间为准
                                    CloudPlayBackFragment.setDragSeek(fragment, false);
                                    long duration = CloudPlayBackFragment.getNeedSeekDuration(fragment);
                                    // A negative stored duration means no seek, but playback is
                                    // still resumed below.
                                    if (duration >= 0) {
                                        CloudPlayBackFragment.getCloudPlayer(fragment).seekTo(duration);
                                    }
                                    CloudPlayBackFragment.getCloudPlayer(fragment).start(0);
                                }

                                // Checked after the branches above, so a pending selection seek
                                // also runs in the same callback as a first-play or drag seek and
                                // wins because it runs last.
                                if (CloudPlayBackFragment.isSelectNeedSeek(fragment)) {
                                    CloudPlayBackFragment.setSelectNeedSeek(fragment, false);
                                    CloudPlayBackFragment.getCloudPlayer(fragment).seekTo(CloudPlayBackFragment.getSeekPosition(fragment));
                                    CloudPlayBackFragment.getCloudPlayer(fragment).start(0);
                                    VasPlayBackListResult vasPlayBackListResult = CloudPlayBackFragment.getCurPlayBackItem(fragment);
                                    if (vasPlayBackListResult != null) {
                                        // The label uses segment time without the timestamp, while
                                        // the time bar gets the timestamp added.
                                        CloudPlayBackFragment.getTimeView(fragment).setTime(DateUtils.formatDateTimeSeconds(vasPlayBackListResult.getStarttime()
                                                + CloudPlayBackFragment.getSeekPosition(fragment)
                                        ));
                                        CloudPlayBackFragment.getTimebarView(fragment).setCurrentMillisTime(vasPlayBackListResult.getStarttime()
                                                + CloudPlayBackFragment.getSeekPosition(fragment)
                                                + CloudPlayBackFragment.getTimestamp(fragment)
                                        );
                                    }
                                }
                            }

                        });
                    }
                    // These run right away on the callback thread and do not wait for the posted
                    // seek logic above.
                    CloudPlayBackFragment.invokeShowPlayingStatus(fragment);
                    CloudPlayBackFragment.setPlayFinished(fragment, false);
                    CloudPlayBackFragment.getRlDefaultBg(fragment).setVisibility(View.GONE);
                    CloudPlayBackFragment.invokeCheckMobileFlow(fragment);
                }
                super.onInfo(type, extra, data);
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                super.onVideoSizeChanged(width, height);
                CloudPlayBackFragment fragment = CloudPlayBackFragment.this;
                CloudPlayBackFragment.setVideoWidth(fragment, width);
                CloudPlayBackFragment.setVideoHeight(fragment, height);
                Logger2.info("CloudPlayBackFragment", "player onSizeChanged(width = " + width + ", height = " + height + ")");
            }

            @Override
            public void onPrepared(int preparedTime) {
                Logger2.info("CloudPlayBackFragment", "PLPlayer.onPrepare(preparedTime = " + preparedTime + ")");
                CloudPlayBackFragment fragment = CloudPlayBackFragment.this;
                CloudPlayBackFragment.invokeCancelRotationAnimator(fragment);

                // While clearing, the prepare is ignored, and neither the voice state nor the
                // prepared flag nor the play rate is applied.
                if (CloudPlayBackFragment.isClearData(fragment)) {
                    Logger2.info("CloudPlayBackFragment", "PLPlayer.onPrepare(preparedTime = " + preparedTime + "), isClearData == true");
                    return;
                }

                Handler timeOutHandler = CloudPlayBackFragment.getTimeOutHandler(fragment);
                if (timeOutHandler != null) {
                    // Removes the pending message 17 from the timeout handler once the player
                    // reports it is prepared.
                    timeOutHandler.removeMessages(17);
                }

                //准备完成后，按当前是否静音关闭或打开声音
                if (CloudPlayBackFragment.isCloseVoice(fragment)) {
                    CloudPlayBackFragment.invokeCloseVoice(fragment);
                } else {
                    CloudPlayBackFragment.invokeOpenVoice(fragment);
                }
                CloudPlayBackFragment.getRlDefaultBg(fragment).setVisibility(View.GONE);
                CloudPlayBackFragment.this.hideLoadding();
                CloudPlayBackFragment.setPrepare(fragment, true);

                PlayerApi cloudPlayer = CloudPlayBackFragment.getCloudPlayer(fragment);
                if (cloudPlayer != null) {
                    cloudPlayer.setPlayRate(CloudPlayBackFragment.getPlaySpeed(fragment));
                }

                if (!CloudPlayBackFragment.isLandscape(fragment)) {
                    CloudPlayBackFragment.getLlFunctionBar(fragment).setVisibility(View.VISIBLE);
                    CloudPlayBackFragment.getLlFunctionBar2(fragment).setVisibility(View.VISIBLE);

                    //5s后若面板未显示，则隐藏功能栏
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (CloudPlayBackFragment.this.getActivity() != null) {
                                CloudPlayBackFragment.this.getActivity().runOnUiThread(() -> {
                                    if (CloudPlayBackFragment.getLlPanel(fragment).getVisibility() == View.GONE) {
                                        CloudPlayBackFragment.getLlFunctionBar(fragment).setVisibility(View.GONE);
                                        CloudPlayBackFragment.getLlFunctionBar2(fragment).setVisibility(View.GONE);
                                    }

                                });
                            }

                        }
                    }, 5 * 1000);
                }
            }

            @Override
            public void onSeekComplete() {
                super.onSeekComplete();
                Logger2.info("CloudPlayBackFragment", "PLPlayer.onSeekComplete()");
            }

            @Override
            public void onVideoViewClick(View videoView, int textureViewIndex) {
                Logger2.info("CloudPlayBackFragment", "PLPlayer.onClick(PLVideoTextureView)");
                CloudPlayBackFragment fragment = CloudPlayBackFragment.this;
                // Taps are ignored while the time bar is in area-selection mode.
                if (!CloudPlayBackFragment.getTimebarView(fragment).getIsSelectArea()) {
                    if (CloudPlayBackFragment.isLandscape(fragment)) {
                        if (CloudPlayBackFragment.getLandSpeedView(fragment).getVisibility() == View.VISIBLE) {
                            CloudPlayBackFragment.getLandSpeedView(fragment).hide();
                        }

                        // showTimeLine holds what the next tap will do. It shows or hides the
                        // landscape title, time line and function bar, then flips.
                        if (CloudPlayBackFragment.isShowTimeLine(fragment)) {
                            CloudPlayBackFragment.getRlLandscapeHalfScreenTitle(fragment).setVisibility(View.VISIBLE);
                            CloudPlayBackFragment.getFlTimeLineLandscape(fragment).setVisibility(View.VISIBLE);
                            CloudPlayBackFragment.getLlLandscapeFunctionBar(fragment).setVisibility(View.VISIBLE);
                        } else {
                            CloudPlayBackFragment.getFlTimeLineLandscape(fragment).setVisibility(View.GONE);
                            CloudPlayBackFragment.getRlLandscapeHalfScreenTitle(fragment).setVisibility(View.GONE);
                            CloudPlayBackFragment.getLlLandscapeFunctionBar(fragment).setVisibility(View.GONE);
                        }
                        CloudPlayBackFragment.setShowTimeLine(fragment, !CloudPlayBackFragment.isShowTimeLine(fragment));
                    } else {
                        // While the speed window is open, a portrait tap only logs and leaves the
                        // bars as they are.
                        if (CloudPlayBackFragment.isShowSpeedWindow(fragment)) {
                            Logger2.info("CloudPlayBackFragment", "PLPlayer.onClick(PLVideoTextureView), showSpeedWindow");
                        } else {
                            // showFunc works the same way as showTimeLine, but for the two
                            // portrait function bars.
                            if (CloudPlayBackFragment.isShowFunc(fragment)) {
                                CloudPlayBackFragment.getLlFunctionBar(fragment).setVisibility(View.VISIBLE);
                                CloudPlayBackFragment.getLlFunctionBar2(fragment).setVisibility(View.VISIBLE);
                            } else {
                                CloudPlayBackFragment.getLlFunctionBar(fragment).setVisibility(View.GONE);
                                CloudPlayBackFragment.getLlFunctionBar2(fragment).setVisibility(View.GONE);
                            }
                            CloudPlayBackFragment.setShowFunc(fragment, !CloudPlayBackFragment.isShowFunc(fragment));
                        }

                    }
                }
            }

            @Override
            public boolean onError(int code, String detailMessage, String detailMessage2) {
                Logger2.error("CloudPlayBackFragment", "PLPlayer.onError(errorCode = " + code + ")");

                final IAppShellApi appShellApi = ServiceLocator.getInstance().getApi(IAppShellApi.class);
                if (appShellApi != null) {
                    // Both detail strings are reported, when the shell API is available, whatever
                    // the error code.
                    appShellApi.staticsPlayError(detailMessage, detailMessage2);
                }
                // Always returns true, for every error code.
                return true;
            }

            @Override
            public void onSnapShotResult(int errorCode, String result, @NonNull List<String> list, @NonNull View view) {
                CloudPlayBackFragment fragment = CloudPlayBackFragment.this;
                CloudPlayBackFragment.getPlayBackListActivity(fragment).runOnUiThread(() -> {
                    // Success requires both a zero error code and a non-empty path. The path is
                    // stored as the current screenshot before the result is shown.
                    if (!TextUtils.isEmpty(result) && errorCode == 0) {
                        CloudPlayBackFragment.setCurrentScreenShotFile(fragment, result);
                        CloudPlayBackFragment.invokeShowSnapShotResult(fragment, result, view);
                    } else {
                        Logger2.info("CloudPlayBackFragment", "onSnapShot failure:code:" + errorCode + "; result:" + result);
                        Toaster.showShortResAlt(R.string.screen_shot_failed);
                    }
                });
            }

            @Override
            public void onSnapShot(byte[] imgData) {
                Logger2.info("CloudPlayBackFragment", "PLPlayer.onSnapShot(imgData)");
                CloudPlayBackFragment fragment = CloudPlayBackFragment.this;
                CloudPlayBackFragment.getPlayBackListActivity(fragment).runOnUiThread(() -> {
                    // A null buffer and any exception from getting the path, decoding or saving
                    // all end in the same failure toast.
                    if (imgData != null) {
                        try {
                            IScreenshotApi iScreenshotApi = ServiceLocator.getInstance().getApi(IScreenshotApi.class);
                            // The path comes from the screenshot API for this contact and user.
                            // The image is then decoded from imgData and written to that path.
                            CloudPlayBackFragment.setCurrentScreenShotFile(fragment, iScreenshotApi.getScreenShotPath(
                                    CloudPlayBackFragment.getContact(fragment), CloudPlayBackFragment.getUserId(fragment), 0));
                            BitmapUtils.saveBitmap(BitmapFactory.decodeByteArray(imgData, 0, imgData.length),
                                    CloudPlayBackFragment.getCurrentScreenShotFile(fragment));
                            CloudPlayBackFragment.invokeShowSnapShotResult(fragment, CloudPlayBackFragment.getCurrentScreenShotFile(fragment), null);
                        } catch (Exception e) {
                            Logger2.info("CloudPlayBackFragment", "PLPlayer.onSnapShot(imgData), snapShot error:" + e.getMessage());
                            Toaster.showShortResAlt(R.string.screen_shot_failed);
                        }
                    } else {
                        Logger2.info("CloudPlayBackFragment", "PLPlayer.onSnapShot(imgData), snapShot imgData is null");
                        Toaster.showShortResAlt(R.string.screen_shot_failed);
                    }
                });
            }
        });
    }

}
