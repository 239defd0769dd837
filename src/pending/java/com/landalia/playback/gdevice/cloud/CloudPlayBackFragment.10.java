package com.landalia.playback.gdevice.cloud;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView;
import com.landalia.compo_impl_monitor_playback.vm.PlaybackAIDefinitionVM;
import com.landalia.lib_base_architecture.trash.mvp.BaseMvpFragment;
import com.landalia.playback.gdevice.PlayBackListActivity;
import com.landalia.playback.gdevice.view.LineVedioScreenshotView;
import com.landalia.playback.view.LandSpeedView;
import com.landalia.widget_common.date_recycle.DateScrollView;
import com.landalia.widget_common.widget.AIDefinitionProcessView;
import com.landalia.widget_event_type_view.EventTypeView;
import com.cydara.entity.VasPlayBackListResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.impl_main.R;
import com.prinodex.library.adapter.base.BaseQuickAdapter;

import app.app.AppBuildInfo;
import app.calendar.CalendarDialog;
import app.datetime2.DateUtils;
import app.playback.CloudPlaybackView;
import app.playback.LoadingDialog;
import app.timer.WeakMessageHandler;
import app.utils.DensityUtils;
import screen.NavigationBarUtils;
import player.PlayerApi;
import logging.Logger2;
import ui.timepicker.TimePickerDialog;
import viewutil.DisplayUtils;
import snap.SnapManager;
import date.DateItem;

import com.landalia.widget.PasswordErrorDialog;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlinx.coroutines.Job;

/**
 * description：视频回放页面
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CloudPlayBackFragment extends BaseMvpFragment
        implements View.OnClickListener, CloudPlaybackView, PlayBackListActivity.FragmentKeyEventListener,
        WeakMessageHandler.MessageCallback2, LandSpeedView.SpeedCallback,
        BaseQuickAdapter.OnItemClickListener,
        DateScrollView.OnDateSelectListener, EventTypeView.EventTypeSelectedChangeListener,
        CalendarDialog.Listener,
        TimePickerDialog.TimePickerListener{

    /**
     * Tracks whether mReceiver is registered, so register and unregister stay paired.
     */
    private boolean isRegisteredReceiver = false;
    private IntentFilter filter;
    private LandSpeedView landSpeedView;
    private LinearLayout ll_top;
    private FrameLayout playerLayout;
    private ImageView ivScreenShot;
    private FrameLayout flTimeLineParent;
    private FrameLayout llTimeLineLandscape;
    private TimeRuleView timebarView;

    private LinearLayout rlFunctionBar;
    private LinearLayout rlFunctionBar2;

    private LinearLayout llLandscapeFunctionBar;
    private LinearLayout llLandscapeDownloadBar;
    private boolean isShowFunc;

    // 标题栏
    private RelativeLayout rlLandscapeHalfScreenTitle;

    private int playSpeed;

    private TextView tvFilterDate;
    private RelativeLayout rlVedioPlayerArea;
    private Calendar datePickerCalendar;
    private RelativeLayout svLandscapeTimeLineParent;

    private List<VasPlayBackListResult> curPlayBackListResult;
    private VasPlayBackListResult curPlayBackItem;
    /**
     * Offset added to item start and end times when placing the timeline.
     */
    private long timestamp;
    private int screenOrientation;
    private WeakMessageHandler timeOutHandler;
    private boolean isPlaying;
    private boolean isActive;
    /**
     * Set in onConfigurationChanged and used to skip the portrait-only bar toggling on replay.
     */
    private boolean isLandscape;
    /**
     * When true, the play button restarts the current item instead of toggling pause.
     */
    private boolean isPlayFinished;
    // 标记是否准备录像下载
    private boolean recordPrepare;

    private long currentTimeMillis;
    private boolean mIsCloseVoice;
    private LoadingDialog dialog;
    private LineVedioScreenshotView screenshotView;

    /**
     * The AI job that onDestroyView hands to the view model with the player release.
     */
    private Job aiOperationJob;

    private AIDefinitionProcessView aiProgress;
    private ImageView aiPortrait;
    private ImageView aiLandscape;

    private PasswordErrorDialog passwordErrorDialog;

    // 播放器对象
    private PlayerApi cloudPlayer;
    private PlaybackAIDefinitionVM aiDefinitionVM;

    private BroadcastReceiver mReceiver;

    public interface Callback {
        void onAction();
    }

    /**
     * 分发各按钮的点击事件
     *
     * @param v
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.H9 || id == R.id.s9) {
            switchRequestCode(1, v);
        } else if (id == R.id.F9 || id == R.id.ef) {
            if (mIsCloseVoice) {
                openVoice();
            } else {
                // 关闭声音
                closeVoice();
            }
        } else if (id == R.id.A9) {
            Logger2.info("CloudPlayBackFragment", "iv_playback_download_landscape clicked");
            // The flag is set before the list check, so it is true even when selection is refused.
            recordPrepare = true;
            // A download range can be selected only when the result list is not empty. Otherwise a
            // message is shown and playback keeps running.
            if (curPlayBackListResult.size() > 0) {
                Logger2.debug("CloudPlayBackFragment","pausePlay");
                cloudPlayer.pause();
                hideFunctionBarLandscape();
                timebarView.setIsSelectArea(true);
            } else {
                showMsg(getStringByResId(com.landalia.res_shared.R.string.O4));
            }
        } else if (id == R.id.I9) {
            Logger2.info("CloudPlayBackFragment", "iv_playback_to_dwonload clicked");
            recordPrepare = true;
            if (curPlayBackListResult.size() > 0) {
                Logger2.debug("CloudPlayBackFragment", "pausePlay");
                cloudPlayer.pause();
                hideFunctionBar();
                timebarView.setIsSelectArea(true);
            } else {
                showMsg(getStringByResId(com.landalia.res_shared.R.string.O4));
            }
        } else if (id == R.id.q9) {
            // Leaving selection clears the flag and the timeline's selection mode before the bars
            // return.
            Logger2.info("CloudPlayBackFragment", "iv_palyback_dwonload_cancel clicked");
            recordPrepare = false;
            timebarView.setIsSelectArea(false);
            showFunctionBar();
        } else if (id == R.id.r9 || id == R.id.E9) {
            switchRequestCode(2, v);
        } else if (id == R.id.Xp) {
            filteDate();
        } else if (id == R.id.P8) {
            Logger2.info("CloudPlayBackFragment", "iv_half_screen clicked");
            // Selection mode is switched off before the orientation is requested, in both
            // directions.
            timebarView.setIsSelectArea(false);
            showFunctionBar();
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (id == R.id.K9 || id == R.id.J8) {
            // 切换到竖屏
            Logger2.info("CloudPlayBackFragment", "iv_portrait_screen or iv_exit_activity clicked");
            timebarView.setIsSelectArea(false);
            hideFunctionBarLandscape();
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (id == R.id.G9) {
            // 查看已保存
            toImageSeeActivity();
        } else if (id == R.id.D9) {
            //取消下载，全屏
            Logger2.info("CloudPlayBackFragment", "iv_playback_landscape_cancel clicked");
            recordPrepare = false;
            // Cancelling in landscape resumes playback. The portrait cancel only restores the bars
            // and leaves the player paused.
            cloudPlayer.start(0L);
            timebarView.setIsSelectArea(false);
            showFunctionBarLandscape();
        } else if (id == R.id.af || id == R.id.bf) {
            // 再次播放视频或在播放中点击暂停或者播放
            Logger2.info("CloudPlayBackFragment", "play_iv or play_land_iv clicked, isPlayFinished = " + isPlayFinished);
            if (!isPlayFinished) {
                Logger2.debug("CloudPlayBackFragment", "play_iv playing:" + cloudPlayer.isPlaying());
                // 播放或者暂停
                if (cloudPlayer.isPlaying()) {
                    pausePlay();
                    showPauseStatus();
                } else {
                    // 开始播放
                    cloudPlayer.start(0L);
                    // The timeline position is the item's start time plus the timestamp offset
                    // plus the player's current position. For example, 1,000,000 + 0 + 4,500 gives
                    // 1,004,500.
                    timebarView.setCurrentMillisTime(curPlayBackItem.getStarttime() + timestamp + cloudPlayer.getCurrentPosition());
                    showPlayingStatus();
                }
            } else {
                showRotationAnimator();
                startPlayVideo(curPlayBackItem.getUrl());
                Logger2.debug("CloudPlayBackFragment", "getEndtime:" + curPlayBackItem.getEndtime() + ",10000");
                // Replay restarts the item's URL and puts the timeline 10 seconds (10000 ms)
                // before the item's end, shifted by timestamp. For example, an end time of
                // 1,000,000 with timestamp 0 gives 990,000.
                timebarView.setCurrentMillisTime(curPlayBackItem.getEndtime() - 10000L + timestamp);
                if (!isLandscape) {
                    if (isShowFunc) {
                        rlFunctionBar.setVisibility(View.VISIBLE);
                        rlFunctionBar2.setVisibility(View.VISIBLE);
                    } else {
                        rlFunctionBar.setVisibility(View.GONE);
                        rlFunctionBar2.setVisibility(View.GONE);
                    }
                    // The bars take the state of isShowFunc before it flips, so each replay tap
                    // alternates between showing and hiding them.
                    isShowFunc = !isShowFunc;

                    // After 5 seconds the portrait bars are hidden again, but only while the
                    // download bar is GONE, so they stay up during range selection. TimerTask runs
                    // off the UI thread, so the change is posted to it. It is skipped when the
                    // fragment has no activity.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getLlLandscapeDownloadBar(CloudPlayBackFragment.this).getVisibility() == View.GONE) {
                                            getRlFunctionBar(CloudPlayBackFragment.this).setVisibility(View.GONE);
                                            getRlFunctionBar2(CloudPlayBackFragment.this).setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        }
                    }, 5 * 1000L);
                }
            }
        } else if (id == R.id.cr) {
            showSpeedWindow(v);
        } else if (id == R.id.dr) {
            Logger2.info("CloudPlayBackFragment", "tv_playback_fast_landscape clicked");

            // The speed panel opens with the current speed, and the landscape timeline, title and
            // function bar are hidden while it shows.
            landSpeedView.show();
            landSpeedView.setSpeed(playSpeed);
            llTimeLineLandscape.setVisibility(View.GONE);
            rlLandscapeHalfScreenTitle.setVisibility(View.GONE);
            llLandscapeFunctionBar.setVisibility(View.GONE);
        }
    }

    public class PlayTimeoutTask extends TimerTask {
        @Override
        public void run() {
            Logger2.info("CloudPlayBackFragment", "PlayTimeoutTimerTask run");
            // Runs on the Timer thread. The failure notice is shown only if playback still has not
            // started and the fragment is attached, and it is posted to the UI thread.
            if (!isPlaying(CloudPlayBackFragment.this) && getActivity() != null) {
                getActivity().runOnUiThread(() -> invokeShowPlayFailedNotice(CloudPlayBackFragment.this));
            }
        }
    }

    @Override
    public void onClose() {
        dismissPickTimeDialog();
        // Closing the time picker reopens the calendar dialog.
        showCalendarDialog(-1L, "");
    }

    @Override
    public void onDateSelect(DateItem dateItem) {
        // The date label shows only the day of the month, for example "07". The shared calendar is
        // then moved to the picked day.
        tvFilterDate.setText(DateUtils.formatWithPattern(dateItem.timeMillis, "dd"));
        datePickerCalendar.setTime(new Date(dateItem.timeMillis));
        // A date picked in the scroll strip passes false, false. A calendar confirm passes true,
        // false.
        onDateSelected(datePickerCalendar, false,false);
    }

    @Override
    public void onFirstVisibleItem(DateItem dateItem) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The AI operation is cancelled or refreshed before playback is paused or resumed below.
        if (hidden) {
            cancelAIOperation();
        } else {
            refreshAIDefinition();
        }
        Logger2.info("CloudPlayBackFragment", "onHiddenChanged(..), hidden = " + hidden);
        if (hidden) {
            if (cloudPlayer != null) {
                Logger2.debug("CloudPlayBackFragment","pausePlay");
                cloudPlayer.pause();
                cancelTimeoutTask();
                showPauseStatus();
            }
            // Unregister only what was registered. The flag is reset so the next show registers
            // again.
            if (isRegisteredReceiver) {
                getActivity().unregisterReceiver(mReceiver);
                isRegisteredReceiver = false;
            }
            isActive = false;
        } else {
            setDefaultVolume();
            // The flag keeps the receiver from being registered twice across repeated show events.
            if (!isRegisteredReceiver) {
                // From API 33 (TIRAMISU) an export flag is passed explicitly when registering.
                // Older releases use the two-argument call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mContext.registerReceiver(mReceiver, filter,
                            Context.RECEIVER_EXPORTED);
                } else {
                    mContext.registerReceiver(mReceiver, filter);
                }

                isRegisteredReceiver = true;
            }
            // The play timeout is armed only when there is an item to play.
            if (curPlayBackItem != null) {
                startTimeoutTask();
            }
            isActive = true;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onDestroy() {
        Logger2.info("CloudPlayBackFragment", "onDestroy()");
        if (isRegisteredReceiver) {
            isRegisteredReceiver = false;
        }
        // SnapManager is a shared instance. It is released when this fragment is destroyed.
        SnapManager.getInstance().release();
        if (passwordErrorDialog != null && passwordErrorDialog.isShowing()) {
            passwordErrorDialog.dismiss();
        }
        if (timeOutHandler != null) {
            // Pending timeout messages are dropped so none run after the fragment is destroyed.
            timeOutHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        cancelAIOperation();
        // The field is cleared before release, so code that checks cloudPlayer for null, like
        // onHiddenChanged, sees no player while the release is pending.
        PlayerApi tmpPlayer = cloudPlayer;
        cloudPlayer = null;
        aiPortrait = null;
        aiLandscape = null;
        aiProgress = null;
        if (tmpPlayer != null) {
            if (aiDefinitionVM != null) {
                // The player is not released directly here: its release is handed to the view
                // model together with the running AI job. Without a view model it is released at
                // once.
                aiDefinitionVM.cancelThen(aiOperationJob, tmpPlayer::release);
            } else {
                tmpPlayer.release();
            }
        }

        super.onDestroyView();
        Logger2.info("CloudPlayBackFragment","onDestroyView()");
        if (dialog != null) {
            dialog.release();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public boolean onFragmentKeyEvent(KeyEvent event) {
        // Back on key-down finishes the host activity. The method always returns false, so the
        // event is never reported as consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            getActivity().finish();
        }

        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger2.info("CloudPlayBackFragment", "onConfigurationChanged(..), newConfig = " + newConfig);
        screenOrientation = newConfig.orientation;
        // Any screenshot preview is hidden on rotation.
        if (screenshotView != null) {
            screenshotView.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams tmpLayoutParamsTop = ll_top.getLayoutParams();
        ViewGroup.LayoutParams tmpLayoutParamsPlayer = playerLayout.getLayoutParams();
        FrameLayout.LayoutParams tmpLayoutParamsPlayerView =
                (FrameLayout.LayoutParams) cloudPlayer.getView().getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(83f), DisplayUtils.dpToPx(48f));
            params.setMargins(DisplayUtils.dpToPx(10f), 0, 0, DisplayUtils.dpToPx(10f));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ivScreenShot.setLayoutParams(params);
            llTimeLineLandscape.setVisibility(View.GONE);
            // A view can have only one parent, so both containers are emptied before timebarView
            // is attached to the portrait one. Without this, addView fails on a view that still
            // has a parent.
            llTimeLineLandscape.removeAllViews();
            flTimeLineParent.removeAllViews();
            flTimeLineParent.addView(timebarView);

            exitFullScreen();
            isLandscape = false;
            rlLandscapeHalfScreenTitle.setVisibility(View.GONE);
            llLandscapeFunctionBar.setVisibility(View.GONE);
            llLandscapeDownloadBar.setVisibility(View.GONE);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getVideoHeight());
            rlVedioPlayerArea.setLayoutParams(params2);
            rlFunctionBar.setVisibility(View.VISIBLE);
            rlFunctionBar2.setVisibility(View.VISIBLE);
            svLandscapeTimeLineParent.setVisibility(View.VISIBLE);
            // In portrait, the top area and the player are sized to the full screen width and
            // getVideoHeight().
            tmpLayoutParamsTop.width = DensityUtils.getScreenWidth(mContext);
            tmpLayoutParamsTop.height = getVideoHeight();
            ll_top.setLayoutParams(tmpLayoutParamsTop);

            tmpLayoutParamsPlayer.width = DensityUtils.getScreenWidth(mContext);
            tmpLayoutParamsPlayer.height = getVideoHeight();
            playerLayout.setLayoutParams(tmpLayoutParamsPlayer);

            // Same 5-second auto-hide as on replay, applied after returning to portrait.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getLlLandscapeDownloadBar(CloudPlayBackFragment.this).getVisibility() == View.GONE) {
                                    getRlFunctionBar(CloudPlayBackFragment.this).setVisibility(View.GONE);
                                    getRlFunctionBar2(CloudPlayBackFragment.this).setVisibility(View.GONE);
                                }
                            }
                        });
                    }

                }
            }, 5 * 1000L);
        } else {
            // 横屏
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(83f), DisplayUtils.dpToPx(48f));
            // The bottom margin is 80 dp here, against 10 dp in portrait.
            params.setMargins(DisplayUtils.dpToPx(10f), 0, 0, DisplayUtils.dpToPx(80f));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ivScreenShot.setLayoutParams(params);
            // The timeline moves from the portrait container to the landscape one. It must be
            // detached from the old parent first.
            flTimeLineParent.removeAllViews();
            llTimeLineLandscape.setVisibility(View.VISIBLE);
            llTimeLineLandscape.removeAllViews();
            llTimeLineLandscape.addView(timebarView);
            // 横屏滑竿需要避开底部小白条
            if (NavigationBarUtils.isFullScreenGestureForced(mContext)){
                ((RelativeLayout.LayoutParams) llTimeLineLandscape.getLayoutParams())
                        .setMargins(0, 0, 0, NavigationBarUtils.getNavigationBarHeight(mContext));
            }

            Logger2.info("CloudPlayBackFragment", "横屏了");
            // Landscape sets the window full screen. The portrait branch undoes it through
            // exitFullScreen.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            tmpLayoutParamsTop.width = LinearLayout.LayoutParams.MATCH_PARENT;
            tmpLayoutParamsTop.height = getVideoHeight();
            ll_top.setLayoutParams(tmpLayoutParamsTop);
            LinearLayout.LayoutParams tmpLayoutParamsAreaVideo =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            DensityUtils.getScreenWidth(AppBuildInfo.application));
            rlVedioPlayerArea.setLayoutParams(tmpLayoutParamsAreaVideo);
            tmpLayoutParamsPlayer.width = LinearLayout.LayoutParams.MATCH_PARENT;
            tmpLayoutParamsPlayer.height = getVideoHeight();
            playerLayout.setLayoutParams(tmpLayoutParamsPlayer);

            // For panorama, the player view width is set to the video height. Otherwise it fills
            // the parent. In both cases it is centred and fills the height.
            if (isPanorama()) {
                tmpLayoutParamsPlayerView.width = getVideoHeight();
            } else {
                tmpLayoutParamsPlayerView.width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            tmpLayoutParamsPlayerView.height = LinearLayout.LayoutParams.MATCH_PARENT;
            tmpLayoutParamsPlayerView.gravity = Gravity.CENTER;
            cloudPlayer.getView().setLayoutParams(tmpLayoutParamsPlayerView);
            rlFunctionBar.setVisibility(View.GONE);
            rlFunctionBar2.setVisibility(View.GONE);
            rlLandscapeHalfScreenTitle.setVisibility(View.VISIBLE);
            llLandscapeFunctionBar.setVisibility(View.VISIBLE);
            svLandscapeTimeLineParent.setVisibility(View.GONE);
            // Landscape overlays hide after 5 seconds, unless the download bar is showing.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getLlLandscapeDownloadBar(CloudPlayBackFragment.this).getVisibility() == View.GONE) {
                                    getLlTimeLineLandscape(CloudPlayBackFragment.this).setVisibility(View.GONE);
                                    getRlLandscapeHalfScreenTitle(CloudPlayBackFragment.this).setVisibility(View.GONE);
                                    getLlLandscapeFunctionBar(CloudPlayBackFragment.this).setVisibility(View.GONE);
                                }
                            }
                        });
                    }

                }
            }, 5 * 1000L);

            isLandscape = true;
        }

        Logger2.debug("CloudPlayBackFragment","onConfigurationChanged currentTimeMillis="+DateUtils.formatDateTimeSeconds(currentTimeMillis));
    }

    @Override
    public void onConfirm(long time) {
        dismissCalendarDialog();
        // A fresh Calendar is used here, so datePickerCalendar is left untouched.
        Calendar tmp = Calendar.getInstance();
        tmp.setTimeInMillis(time);
        onDateSelected(tmp, true,false);
    }
}
