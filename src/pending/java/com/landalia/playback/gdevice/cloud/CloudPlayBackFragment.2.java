package com.landalia.playback.gdevice.cloud;

import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.landalia.alarm_adapter.GridEventAdapter;
import com.landalia.compo_api_account.api.sp.AccountRaltaraSPApi;
import com.landalia.compo_api_user_center.IUserSettingApi;
import com.landalia.compo_impl_monitor_playback.entity.PlaybackVideoData;
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView;
import com.landalia.lib_base_architecture.trash.mvp.BaseMvpFragment;
import com.landalia.lib_saas.utils.ApUtils2;
import com.landalia.mobile_flow_tip_view.MobileFlowTipView;
import com.landalia.playback.gdevice.PlayBackListActivity;
import com.landalia.playback.view.LandSpeedView;
import com.landalia.res_shared.R;
import com.landalia.widget_common.date_recycle.DateScrollView;
import com.landalia.widget_common.guide_relayout.GuideRelayout;
import com.landalia.widget_common.widget.AIDefinitionProcessView;
import com.landalia.widget_event_type_view.EventTypeView;
import com.cydara.entity.VasPlayBackListResult;
import com.prinodex.library.adapter.base.BaseQuickAdapter;

import app.app.AppBuildInfo;
import app.calendar.CalendarDialog;
import app.componentlocator.ServiceLocator;
import app.datetime2.DateUtils;
import event.PlaybackPart;
import kotlinx.coroutines.Job;
import logging.Logger2;
import network.NetworkUtils;
import app.numparse.NumberParser;
import com.landalia.widget.PasswordErrorDialog;
import app.playback.CloudPlaybackView;
import app.playback.LoadingDialog;
import player.PlayerApi;
import ui.timepicker.TimePickerDialog;
import app.timer.WeakMessageHandler;
import app.toast.Toaster;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 云存储界面
 */

@TargetApi(14)
public class CloudPlayBackFragment extends BaseMvpFragment implements View.OnClickListener, CloudPlaybackView, PlayBackListActivity.FragmentKeyEventListener, WeakMessageHandler.MessageCallback2, LandSpeedView.SpeedCallback, BaseQuickAdapter.j, DateScrollView.OnDateSelectListener, EventTypeView.EventTypeSelectedChangeListener, CalendarDialog.Listener, TimePickerDialog.TimePickerListener {
    private static final String TAG = "CloudPlayBackFragment";

    private String curRequestTime;
    private PlayerApi cloudPlayer;

    private TimeRuleView timebarView;
    private ImageView ivDefaultPlay;
    private boolean isPrepare;
    private boolean mIsCloseVoice;
    private ImageView gesture_iv;

    private boolean isLandscape;

    private boolean isShowTimeLine;

    private boolean isShowFunc;

    private boolean isTipWifi;

    private boolean isClickToStartBtn;

    private LinearLayout llLandscapeFunctionBar, llLandscapeDownloadBar;
    private FrameLayout llTimeLineLandscape;
    private ImageView playback_mute, iv_playback_mute;

    private WeakMessageHandler timeOutHandler;

    private MobileFlowTipView flowTipView;

    private boolean isDragSeek;

    private boolean isClearData;
    private long timestamp;
    private long endTime;

    private Job aiOperationJob;
    private PasswordErrorDialog passwordErrorDialog;

    private ImageView ivRedPoint;

    private boolean isFirstPlay = false;

    private long currentTimeMillis;
    private long startTime;

    private LoadingDialog dialog;

    private boolean noVideoStatus;
    private long needSeekDuration;
    private LandSpeedView landSpeedView;
    private boolean isShowSpeedWindow;
    private AIDefinitionProcessView aiProgress;

    private boolean isPlayFinished;
    private VasPlayBackListResult curPlayBackItem;
    private List<VasPlayBackListResult> curPlayBackListResult;
    private Timer playTimer;
    private TimerTask playTimeoutTask;

    private boolean isActive;

    private TimePickerDialog pickTimeDialog;

    private byte chooseHour;
    private byte chooseMinute;

    private Calendar datePickerCalendar;

    private CalendarDialog calendarDialog;

    private List<PlaybackPart> detectionList;
    private RecyclerView detectionRv;
    private GridEventAdapter detectionAdapter;

    private List<PlaybackVideoData> playbackVideoDataList;
    private List<PlaybackVideoData> alarmVideoTimes;

    private boolean isSelectNeedSeek;
    private boolean isPlaying;
    private boolean isScroll;


    private Callback onCloudPlaybackListener;
    private String currentScreenShotFile;
    private ViewGroup guideParent;
    private GuideRelayout guide;
    private Long lastUpdateRulerTime;
    private int videoHeight;
    private int videoWidth;

    /**
     * Single action hook for the host of this fragment.
     */
    public interface Callback {

        void onAction();
    }

    private void cancelAIOperation() {
        if (aiOperationJob != null) {
            // Cancelling the job does not hide the progress view, so it is hidden separately.
            aiOperationJob.cancel(null);
        }
        if (aiProgress != null) {
            aiProgress.setVisibility(View.GONE);
        }
    }


    private void cancelRotationAnimator() {
        if (ivDefaultPlay != null) {
            if (ivDefaultPlay.getVisibility() != View.GONE) {
                // The animation is cleared before hiding so a running rotation does not keep the
                // view animating while GONE.
                ivDefaultPlay.clearAnimation();
                ivDefaultPlay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so both references are nulled and the
     * next timeout needs a new Timer and task.
     */
    private void cancelTimeoutTask() {
        if (playTimeoutTask != null) {
            playTimeoutTask.cancel();
            playTimeoutTask = null;
        }
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
    }

    private void checkGestureGuide() {
        boolean hasShowGestureGuide = this.hasShowGestureGuide();
        Logger2.info(TAG, "checkGestureGuide(), hasShowGestureGuide = " + hasShowGestureGuide);
        if (!hasShowGestureGuide) {
            gesture_iv.setVisibility(View.VISIBLE);
            // Created lazily and reused, so repeated checks post onto one handler. Message 19
            // fires after 700 ms into this fragment's message callback.
            if (timeOutHandler == null) {
                timeOutHandler = new WeakMessageHandler(this);
            }
            this.timeOutHandler.sendEmptyMessageDelayed(19, 700);
        }
    }

    private void checkMobileFlow() {
        // isTipWifi makes the network check run once per fragment instance, whatever the outcome.
        if (!this.isTipWifi) {
            Logger2.info(TAG, "checkMobileFlow(), isTipWifi == false");
            boolean isWifi = NetworkUtils.isWifiConnected2(AppBuildInfo.application);
            // 验证流量&热点模式
            if (isWifi && !ApUtils2.currentNetIsApWifi(AppBuildInfo.application)) {
                showRemindTip();
            }

            // Wifi 下不提醒流量提示
            boolean showedToday = false;
            AccountRaltaraSPApi api = ServiceLocator.getInstance().getApi(AccountRaltaraSPApi.class);
            if (api != null) {
                showedToday = api.getTodayHaveShowUsingTrafficView();
            }

            boolean isMobileData = NetworkUtils.isMobileConnected2(AppBuildInfo.application);
            if (isMobileData && !showedToday) {
                // 更新流量提示时间为当前时间
                if (api != null) {
                    // The show time is saved before the toast so getTodayHaveShowUsingTrafficView
                    // suppresses it for the rest of the day. If the API is missing, showedToday
                    // stays false and only isTipWifi limits repeats.
                    api.saveShowUsingTrafficViewTime(System.currentTimeMillis());
                }
                Toaster.showShortRes(R.string.mobile_data_usage_tip);
            }
            this.isTipWifi = true;
        }
    }

    private void clearData() {
        Logger2.info("CloudPlayBackFragment", "clearData()");
        // Set before the lists are emptied so other code can tell that the view has no data for
        // this day.
        this.isClearData = true;
        // Pause before clearing so the player stops before curPlayBackItem and the lists it was
        // built from are dropped.
        if (cloudPlayer != null && cloudPlayer.isPlaying()) {
            cloudPlayer.pause();
        }
        String timeTemp = curRequestTime;
        // curRequestTime holds only the day, so this yields that day's midnight. The ruler is
        // placed at midnight plus the stored timestamp offset.
        Date date = DateUtils.parseDate(timeTemp, "yyyy-MM-dd");
        long rTimestamp = date.getTime();
        Logger2.info("CloudPlayBackFragment", "clearData(), requestTime:" + rTimestamp + ",curRequestTime:" + timeTemp);
        timebarView.setCurrentMillisTime(rTimestamp + timestamp);
        showNoVideoView();
        noVideoStatus = true;
        curPlayBackListResult.clear();
        detectionList.clear();
        alarmVideoTimes.clear();
        playbackVideoDataList.clear();
        detectionAdapter.updateData(new ArrayList<>(), true);
        curPlayBackItem = null;
    }

    private void closeVoice() {
        Logger2.info(TAG, "closeVoice()");
        this.mIsCloseVoice = true;
        iv_playback_mute.setImageResource(R.drawable.ic_playback_mute);
        playback_mute.setImageResource(R.drawable.ic_playback_mute);
        // Muting is done by setting both stereo channels to zero. The state is also saved in user
        // settings so later playback starts muted.
        cloudPlayer.setStereoVolume(0.0F, 0.0F);
        ServiceLocator.getInstance().getApi(IUserSettingApi.class).setPlayBackVoiceState(true);
    }

    private void dismissCalendarDialog() {
        if (calendarDialog != null) {
            calendarDialog.dismiss();
        }
    }

    private void dismissPickTimeDialog() {
        if (pickTimeDialog != null) {
            pickTimeDialog.dismiss();
        }
    }

    private void dragSeekToPosition(long currentTime, List<VasPlayBackListResult> resultData) {
        Logger2.debug(TAG, "dragSeekToPosition(..), currentTime = " + currentTime + ", resultData = <not log>");
        // Reset first so every path that does not compute an offset starts without a pending seek.
        // The in-segment path passes this -1 to start().
        needSeekDuration = -1;
        if (curPlayBackItem != null && cloudPlayer != null && timebarView != null) {
            Logger2.info(TAG, "dragSeekToPosition(..), curPlayBackItem != null && videoPlay != null && timebarView != null");
            // Dragging inside the segment already loaded only seeks, with no new URL load.
            if (curPlayBackItem.getStarttime() <= currentTime && currentTime <= curPlayBackItem.getEndtime()) {
                long seekto = getSeekTo(curPlayBackItem.getStarttime(), currentTime);
                Logger2.info(TAG, "dragSeekToPosition, seekto = " + seekto);
                cloudPlayer.seekTo(seekto);
                cloudPlayer.start(needSeekDuration);
                return;
            }
            Logger2.info(TAG, "dragSeekToPosition(..), \u4e0d\u5728 \u5f53\u524d\u89c6\u9891\u7684\u65f6\u95f4\u8303\u56f4 \u5185");
            String currentTimeInData = DateUtils.formatDay(currentTime);
            // The request time is held as epoch milliseconds in a string. Both sides are reduced
            // to a day string so that only the calendar day is compared.
            String requestTime = DateUtils.formatDay(NumberParser.INSTANCE.parseLong(this.getRequestTime()));
            if (currentTime > System.currentTimeMillis()) {
                Logger2.info(TAG, "dragSeekToPosition(..), currentTime > System.currentTimeMillis(), currentTimeInData = " + currentTimeInData + ", requestTime = " + requestTime);
                if (currentTimeInData.equals(requestTime)) {
                    // A drag past the current time on the requested day falls back to the last
                    // segment. An empty resultData would throw here.
                    curPlayBackItem = resultData.get(resultData.size() - 1);
                    startPlayVideo(curPlayBackItem.getUrl());
                    timebarView.setCurrentMillisTime(curPlayBackItem.getStarttime() + timestamp);
                } else {
                    // A drag onto another day reloads that day through onDateSelected. The dragged
                    // hour and minute are kept in chooseHour/chooseMinute, and 0-23 and 0-59 fit
                    // in a byte.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(currentTime);
                    chooseHour = (byte) calendar.get(Calendar.HOUR_OF_DAY);
                    chooseMinute = (byte) calendar.get(Calendar.MINUTE);
                    onDateSelected(calendar, true, false);
                    datePickerCalendar = calendar;
                    isDragSeek = false;
                }
            } else {
                Logger2.info(TAG, "dragSeekToPosition(..), currentTime <= System.currentTimeMillis(), currentTimeInData = " + currentTimeInData + ", requestTime = " + requestTime);
                if (currentTimeInData.equals(requestTime)) {
                    if (resultData.size() > 1) {
                        Logger2.info(TAG, "dragSeekToPosition(..), resultData.size() > 1");
                        VasPlayBackListResult target = null;
                        for (VasPlayBackListResult model : resultData) {
                            if (model.getStarttime() <= currentTime && currentTime <= model.getEndtime()) {
                                target = model;
                                break;
                            }
                        }
                        // The gap search compares only adjacent entries, so it relies on
                        // resultData being in start-time order. A time before the first segment or
                        // after the last leaves r at -1, and nothing plays.
                        if (target == null) {
                            // not inside any segment: pick a neighbouring one in the gap
                            int r = -1;
                            for (int i = 0; i < resultData.size() - 1; i++) {
                                VasPlayBackListResult c = resultData.get(i);
                                if (c.getEndtime() < currentTime && resultData.get(i + 1).getStarttime() > currentTime) {
                                    // diff2 is measured from the start of segment i, not its end.
                                    // For segments 10:00-10:05 and 10:20-10:30 and a drag to
                                    // 10:12, diff1 is 8 min and diff2 is 12 min, so the 10:20
                                    // segment is chosen.
                                    long diff1 = resultData.get(i + 1).getStarttime() - currentTime;
                                    long diff2 = currentTime - resultData.get(i).getStarttime();
                                    if (diff1 > diff2) {
                                        r = i;
                                    } else {
                                        r = i + 1;
                                    }
                                    break;
                                }
                            }
                            if (r >= 0) {
                                target = resultData.get(r);
                            }
                            Logger2.info(TAG, "dragSeekToPosition targetIndex:" + r);
                        }
                        if (target != null) {
                            curPlayBackItem = target;
                            // This is the offset into the chosen segment. Dragging to 10:25 inside
                            // 10:20-10:30 gives 300000 ms. A segment picked from a gap that starts
                            // after the drag gives a negative value, which becomes -1 so playback
                            // starts at the segment's beginning.
                            needSeekDuration = currentTime - curPlayBackItem.getStarttime();
                            if (needSeekDuration > 0) {
                                isDragSeek = true;
                            } else {
                                needSeekDuration = -1;
                                isDragSeek = false;
                            }
                            startPlayVideo(curPlayBackItem.getUrl());
                            Logger2.info(TAG, "dragSeekToPosition isDragSeek:" + isDragSeek + ", needSeekDuration:" + needSeekDuration);
                        } else {
                            Logger2.warn(TAG, "dragSeekToPosition failure:not find play item");
                        }
                    } else {
                        // With one segment or none, the gap search is skipped and the ruler jumps
                        // back to the start of the current item.
                        isDragSeek = false;
                        Logger2.info(TAG, "dragSeekToPosition(..), resultData.size() <= 0");
                        cloudPlayer.seekTo(curPlayBackItem.getStarttime());
                        timebarView.setCurrentMillisTime(curPlayBackItem.getStarttime() + timestamp);
                    }
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(currentTime);
                    chooseHour = (byte) calendar.get(Calendar.HOUR_OF_DAY);
                    chooseMinute = (byte) calendar.get(Calendar.MINUTE);
                    onDateSelected(calendar, true, false);
                    datePickerCalendar = calendar;
                    isDragSeek = false;
                }
            }
        } else {
            Logger2.error(TAG, "dragSeekToPosition(..), current playBack is null");
            showMsg(getStringByResId(R.string.playback_item_not_found));
        }
    }

    private void exitFullScreen() {
        Logger2.info("CloudPlayBackFragment", "exitFullScreen()");
        WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
        // Fullscreen is cleared through the attributes and no-limits layout through clearFlags.
        // Both must be undone to leave immersive layout. getActivity() must be attached here.
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setAttributes(attr);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }


}
