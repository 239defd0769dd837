/*
 * Shows a device's cloud-stored recordings: it loads recorded segments, alarm events and the days
 * that have recordings through the presenter, draws them on a time ruler and an event grid, and
 * plays a chosen range with a CloudPlayer. initData asks for segments and events; the presenter's
 * onPlaybackList fills playBackList, colors the ruler, asks for event ranges and then a play
 * address, and onPlaybackAddress hands that address to startPlay. Ruler drags, the date strip and
 * the calendar go through selectDay or isHaveVideo, which find a segment in playBackList, or fetch
 * the day first when loadDateList lacks it. Every time shown on the ruler is shifted by timestamp,
 * set in onCreate, and read back by subtracting it. Each startPlay with a url arms a 5 s player
 * rebuild and a 10 s failure dialog, which the first rendered frame cancels.
 */
package com.landalia.playback.tdevice.cloud;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b5.ScreenHelper;

import b9.UserHolder;

import bj.ShutterSoundPlayer;

import bp.WriteDataCallback;

import c8.DeviceUtil;

import ck.PtrHandler;

import com.prinodex.library.adapter.base.BaseQuickAdapter;
import com.prinodex.library.adapter.base.entity.MultiItemEntity;
import com.gw.player.constants.RenderMode;
import com.gw.player.constants.VideoViewMode;
import com.gw.player.render.GwVideoView;
import com.landalia.alarm_adapter.IotAlarmAdapter;
import com.landalia.alarm_adapter.entity.EventInfo;
import com.landalia.api_debug.api.IDebugApi;
import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.api_dev_list.entity.EventFilterLockType;
import com.landalia.api_monitor.api.IMonitorCompoApi;
import com.landalia.api_monitor_playback.api.IPlaybackCompoApi;
import com.landalia.api_operation.promotion.float_window.entity.ListIconBean;
import com.landalia.api_shell.api.IAppShellApi;
import com.landalia.api_webview.IWebViewApi;
import com.landalia.common.RetryDialog;
import com.landalia.compo_api_account.api.sp.AccountRaltaraSPApi;
import com.landalia.compo_api_album.ImageSeeApi;
import com.landalia.compo_api_shared.screenshot.IScreenshotApi;
import com.landalia.compo_dev_setting.api.IDevModelInfoApi;
import com.landalia.compo_impl_monitor_playback.entity.PlaybackVideoData;
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView;
import com.landalia.contact.Contact;
import com.landalia.database_shared.olddb.download_list.PlaybackDownload;
import com.landalia.impl_monitor.ui.widget.GwHorizontalScrollview;
import com.landalia.impl_monitor.ui.widget.event_view.EventTypeRecyclerView;
import com.landalia.impl_monitor.ui.widget.snap_anim.SnapAnimView;
import com.landalia.lib_base_architecture.trash.base.IotBaseFragment;
import com.landalia.lib_utils.view.gridutils.TitleItemDecoration;
import com.landalia.mobile_flow_tip_view.MobileFlowTipView;
import com.landalia.playback.VideoProTextView;
import com.landalia.playback.tdevice.view.PlaybackTipsView;
import com.landalia.playback.tdevice.view.PlayerLandFunction;
import com.landalia.playback.tdevice.view.PlayerPortraitFunction;
import com.landalia.playback.view.LandSpeedView;
import com.landalia.snap_record_window.GwSnapRecordWindow;
import com.landalia.t_saas.bean.http.CloudPlaybackAddress;
import com.landalia.t_saas.bean.http.CloudPlaybackMessage;
import com.landalia.t_saas.bean.http.EventTimeInfo;
import com.landalia.t_saas.bean.http.IotEventInfo;
import com.landalia.widget_cloud_player.CloudPlayerLayout;
import com.landalia.widget_cloud_player.PlayerLayoutType;
import com.landalia.widget_common.date_recycle.DateScrollView;
import com.landalia.widget_common.scroll.GwScrollView;
import com.landalia.widget_event_type_view.EventTypeView;
import com.fenrano.libzxing.R;
import com.fenrano.plplayer.PlayerListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.context.AppContextHolder;

import f8.WeakHandler;

import fj.ToastUtils;

import g7.MediaScanner;

import gb.PlaybackModeStore;

import hm.CloudPlayer;
import hm.CloudPlayerImpl;

import i6.AlarmTitleEntity;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.Disposable;

import ip.Observable;
import ip.Observer;
import ip.Single;
import ip.SingleObserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import k8.NetworkUtil;

import ki.ApiRouter;

import kp.AndroidSchedulers;

import lb.FlowTipReporter;

import p6.DevEventType;

import ql.DateItem;

import r8.TimeFormatter;

import rp.Schedulers;

import s6.StoragePathUtil;

import s8.DensityUtil;
import s8.NavigationBarUtil;

import sm.PlayProgressInfo;

import tg.PanoramaPopupWindow;

import va.CloudSettingsStore;

import w7.StorageUtil;

import wd.VasUrlProvider;

import x0.SpeedSelectWindow;

import x4.LogUtil;

import x8.CalendarDialog;

import xi.ToastUtil;

import xj.PickTimeDialog;

import y6.PlaybackOperationData;

import y7.BitmapSaver;

import z4.DateTimeUtil;

/**
 * 云回放
 */
@SuppressLint("LongLogTag")
public class IotCloudPlaybackFragment extends IotBaseFragment<IotCloudPlaybackPresenter>
        implements PtrHandler, BaseQuickAdapter.RequestLoadMoreListener,
        WeakHandler.MessageCallback, LandSpeedView.SpeedListener, EventTypeView.EventTypeListener,
        CalendarDialog.CalendarListener, PickTimeDialog.PickTimeListener, IWebViewApi.CloudServiceChangedListener,
        WriteDataCallback {

    private static final String TAG = "IotCloudPlaybackFragment";

    /**
     * Device being played, read from the "put_contact" argument and replaced by refreshStatus; its
     * contactId keys every per-device API lookup, and its cloud-expiry state decides between
     * playback and the purchase tips.
     */
    private Contact contact;
    /**
     * Landscape and portrait control bars; play/pause, speed, mute and enabled state are written
     * to both, so switching orientation shows the same state.
     */
    private PlayerLandFunction landFunction;
    private PlayerPortraitFunction portraitFunction;


    /**
     * Built on first use by showPlayFailedNotice and reused; dismissed when the player reports its
     * first rendered frame.
     */
    private RetryDialog retryDialog;
    private LinearLayout llSnapRecord;
    private PlaybackTipsView tipsView;
    private DateScrollView dateRv;
    private CloudPlayerLayout playerLayout;
    private LinearLayout landConfirmDownload;//横屏录像确认
    private ImageView ivSnap;
    private ImageView ivScreenshot;
    private ImageView ivPlayerBg;
    private ImageView ivPlayLoading;
    private ImageView ivRecord;
    private ImageView ivGesture;
    private ImageView ivConfirm;
    private ImageView ivCancel;
    /**
     * Repeating auto-hide of the player controls, replaced by schedule and resetTimer; each user
     * action that calls resetTimer pushes the hide back by another 5 s.
     */
    private Timer timer;
    private TimerTask mTimerTask;
    private RelativeLayout rlPlayerArea;
    private TextView tvFilterDate;//日历

    private RelativeLayout llDataLayout;
    private LinearLayout llConfirmDownload; //竖屏录像确认
    private ImageView cancel;
    private ImageView confirm;
    /**
     * Set through setOperationData, possibly before the views exist, and handed to tipsView
     * whenever the tips are shown.
     */
    private PlaybackOperationData operationData;


    /**
     * A single ruler instance that showOrientation moves between portraitTimebarParent and
     * landTimebarParent.
     */
    private TimeRuleView timebarView;
    private FrameLayout portraitTimebarParent;
    private FrameLayout landTimebarParent;
    private EventTypeRecyclerView detectionRv;
    private LinearLayout llEmptyView;
    private LinearLayout llTimeDate;
    private NestedScrollView nsvNoVasView;
    private IotAlarmAdapter alarmAdapter;
    private GridLayoutManager layoutManager;
    private CalendarDialog calendarDialog;
    private PickTimeDialog pickTimeDialog;

    /**
     * False from each new play address until the player reports its first rendered frame; the
     * timeout tasks read it on the Timer thread to decide whether to act.
     */
    private boolean isPlaying = false;
    private VideoProTextView tvVideoPro;
    /**
     * Delay after startPlay before PlayTimeoutTask shows the failure dialog if no frame has
     * rendered.
     */
    private final int KEY_PLAY_TIME_OUT = 10 * 1000;
    private MobileFlowTipView flowTipView;
    /**
     * Chooses which panel showEmptyView reveals; the three constants below are the values this
     * class gives it.
     */
    private int mEmptyViewType = EMPTY_VIEW_TYPE_OPEN_VAS;
    private static final int EMPTY_VIEW_TYPE_OPEN_VAS = 1;
    private static final int EMPTY_VIEW_TYPE_NO_EVENT = 2;
    private static final int EMPTY_VIEW_TYPE_EMPTY = 3;
    private TextView tvPlayFinish;  //播放结束标志
    private boolean isFirstPlaying = true;
    private TextView tvSpeed;
    private RelativeLayout rlBottom;
    private SnapAnimView snapAnimView;
    private TimerTask replayTask;
    /**
     * Delay after startPlay before ReplayTimeoutTask rebuilds the player if no frame has rendered,
     * half of KEY_PLAY_TIME_OUT.
     */
    private final int KEY_REPLAY_TIME_OUT = 5 * 1000;
    private TextView tvPlayLoading;
    private TimerTask playTimeoutTask;
    private Timer playTimer;
    /**
     * True only while a download range is being picked in landscape; it blocks setUIVisible and
     * video taps so the confirm bar stays in view.
     */
    private boolean isSelectTime;
    /**
     * True while the portrait speed window is open; cleared 500 ms after it closes, so
     * setUIVisible stays blocked through the dismiss.
     */
    private boolean isShowSpeed;
    /**
     * Start of the range being played, in ms, taken from the last play address; player position
     * offsets are added to it to get the play time.
     */
    private long playStartTime;
    private View viewMask;
    private LandSpeedView viewLandSpeed;
    private GwHorizontalScrollview eventScroll;
    private PtrFrameLayout mPtrFrame;

    private final int alarmType = 32768;
    private boolean isUIVisible = true;
    private EventTypeView eventTypeView;
    private AppCompatImageView ivShowMore;
    /**
     * Start of today, set in onCreate; added to every time given to the ruler and subtracted from
     * every time read back, so a segment second s becomes the ruler time timestamp + s * 1000.
     */
    private long timestamp;
    /**
     * True between onScrollStart or onMoving and onScrollFinished or onScrollCancel; player
     * progress must not move the ruler while the user drags it.
     */
    private boolean isDraging = false;
    /**
     * Whether the fragment is shown, from the "iot_playback_type" argument and onHiddenChanged; it
     * gates auto-start in onResume and the mobile-data toast, and makes onComplete stop instead of
     * loading the next range.
     */
    private boolean isShowing = false;
    /**
     * Limits the mobile-data toast to one per fragment instance.
     */
    private boolean haveShow4GToast = false;
    /**
     * Where a drag ended on a day not loaded yet, in ms; once the day loads, onPlaybackList passes
     * it to isHaveVideo with TYPE_SCROLL_END, which overwrites it with a segment start in seconds.
     */
    private long moveTime;
    /**
     * Recorded segments with start and end in seconds, kept sorted by start; a one-day load
     * appends to it, a load covering two or more days clears it first.
     */
    private final List<CloudPlaybackMessage.PlayBack> playBackList = new ArrayList<>();
    /**
     * Day strings already requested; isHaveLoad checks it so a day is fetched from the server only
     * once.
     */
    private final List<String> loadDateList = new ArrayList<>();
    /**
     * Event ranges gathered from every onEventTimeInfo call; getEventVideos clips them to the
     * segments for the ruler.
     */
    private final List<EventTimeInfo.Data.TimeInfo> allEventList = new ArrayList<>();
    /**
     * Counts gesture-guide image swaps in handleMsg; the guide ends after three.
     */
    private int msgCount = 0;
    private Handler weakHandler;
    /**
     * 事件来源
     */
    private IotEventInfo alarmInfo;
    /**
     * Set by the first onCloudDates; until then filterDate asks for the dates instead of opening
     * the calendar.
     */
    private boolean isLoadDates = false;
    /**
     * Remembers that the calendar was requested before the record days arrived, so onCloudDates
     * opens it.
     */
    private boolean showDialogLoadDates = false;
    /**
     * 播放速度
     */
    private int playSpeed = 1;
    private View viewLine;
    /**
     * Set when a drag lands on an unloaded day, so onPlaybackList resumes at moveTime instead of
     * the last minute or first segment; cleared once isHaveVideo acts on it.
     */
    private boolean isMoveEnd;
    /**
     * Raw Y of the finger where the current gesture began, used by moveAnimator; zero means no
     * start is known yet.
     */
    private float scrollY = 0;
    private GwScrollView videoScroll;
    private static final int TYPE_CHANGE_GESTURE_GUIDE = 0;
    private static final int CHANGE_DEFAULT_TIME = 700;
    /**
     * True while animateScale runs; moveAnimator ignores moves meanwhile, so one swipe cannot
     * start a second animation.
     */
    boolean isScroll = false;
    /**
     * Minimum gap in ms between two collapse or expand animations started by swipes;
     * lastAnimationTime holds the start of the last one.
     */
    private final long ANIMATION_COOLDOWN = 500;
    private long lastAnimationTime = 0;
    private ValueAnimator valueAnimator;
    /**
     * Callers of isHaveVideo pass one of these to say where the time came from, which picks both
     * the fallback when no segment covers the time and the requests made afterwards.
     */
    private static final int TYPE_SCROLL_END = 0;
    private static final int TYPE_SCROLL = 1;
    private static final int TYPE_SELECT_DAY = 2;
    private static final int TYPE_SELECT_CALENDAR = 3;

    /*云盘播放地址*/
    private String currentPlayUrl;
    /**
     * Download range picked on the ruler, in ms with timestamp removed; the confirm buttons pass
     * it to presenter.downloadVideo.
     */
    private long downloadStartTime;
    private long downloadEndTime;
    private DownloadListener downloadListener;
    private CloudPlayer cloudPlayer;
    /**
     * Subscription of the last getEventVideos run, disposed in onDestroy.
     */
    private Disposable eventDisposable;
    private Map<Integer, DevEventType> devSupportEventType;
    /**
     * Local event types used to filter the event grid; starts as every type the device supports
     * and is replaced by onSelectedItems.
     */
    private List<Integer> eventTypes = new ArrayList<>();
    /**
     * When player progress last moved the ruler; onInfo forces a move once
     * FORCE_UPDATE_RULER_TIME_INTERVAL ms have passed, even across a jump larger than 10 s.
     */
    private Long lastUpdateRulerTime = 0L;
    private static final int FORCE_UPDATE_RULER_TIME_INTERVAL = 3000;
    /**
     * Kept so onSelectMax can cancel the previous toast before showing a new one.
     */
    private Toast maxToast;
    /**
     * Event whose range holds the play position, or null; onInfo recomputes it only when the
     * position leaves that range.
     */
    private EventInfo currentPlayEvent = null;
    /**
     * 当前选中的报警事件的位置
     */
    private int selectPosition = -1;

    /**
     * 是否分屏显示
     */
    private boolean isThreeCamSpilt = false;
    /**
     * Created with the player in initCloudPlayer; owns snapshots, the snapshot path and mute, so
     * onMute and the snap buttons need the player built first.
     */
    private PlayerFunction playerFunction;
    private boolean isShowHelp = false;
    /**
     * Render mode of the panorama view, applied to each newly built panorama player and changed
     * from the panorama popup.
     */
    private RenderMode panoramaRenderMode = RenderMode.PANO_HALF_SPHERE;
    private PanoramaPopupWindow panoramaPopupWindow;


    /**
     * Shrinks or grows the player: playerLayout is animated to fromScale while each frame resizes
     * rlPlayerArea and moves llDataLayout's top margin to the same height, so the list stays right
     * under the video. isScroll is true for the whole run so swipes cannot start another one.
     */
    private void animateScale(float fromScale, float toScale, int startHeight, ViewGroup.MarginLayoutParams layoutParams) {
        playerLayout.animate()
                .scaleX(fromScale)
                .scaleY(fromScale)
                .setDuration(500)
                .setUpdateListener(animator -> {
                    float progress = animator.getAnimatedFraction();
                    // Runs from toScale at progress 0 to fromScale at progress 1; with fromScale
                    // 0.5, toScale 1 and startHeight 1215, the area shrinks from 1215 px to 607
                    // px.
                    float scale = toScale - (toScale - fromScale) * progress;
                    int rlHeight = (int) (startHeight * scale);
                    ViewGroup.LayoutParams lp1 = rlPlayerArea.getLayoutParams();
                    lp1.height = rlHeight;
                    rlPlayerArea.setLayoutParams(lp1);
                    layoutParams.topMargin = rlHeight;
                    llDataLayout.setLayoutParams(layoutParams);
                })
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(@NonNull Animator animator) {
                        isScroll = true;
                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animator) {
                        isScroll = false;
                    }

                    @Override
                    public void onAnimationCancel(@NonNull Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animator) {

                    }
                })
                .start();
    }

    /**
     * Slides ivShowMore between margin 0 and minus the date bar height. Collapsing (end below
     * start) hides viewLine at once, while expanding shows it only when a frame reaches endMargin
     * exactly. The arrow is selected while it moves up.
     */
    private void animateMarginChange(int startMargin, int endMargin, ViewGroup.MarginLayoutParams marginParams) {
        ValueAnimator animator = ValueAnimator.ofInt(startMargin, endMargin);
        if (endMargin < startMargin) {
            viewLine.setVisibility(View.GONE);
        }
        animator.addUpdateListener(animation -> {
            int topMargin = (int) animation.getAnimatedValue();
            // 展开动画结束时显示 VIEW
            if (endMargin > startMargin) {
                if (topMargin == endMargin) {
                    viewLine.setVisibility(View.VISIBLE);
                }
            }
            marginParams.topMargin = topMargin;
            ivShowMore.setLayoutParams(marginParams);
            ivShowMore.setSelected(startMargin > endMargin);
        });
        animator.start();
    }

    /**
     * Sets the list and arrow backgrounds from the stored per-device flag read in
     * translateYAnimator, marks the arrow selected, and hides the event type filter only when isUp
     * is passed as true.
     */
    private void applyUpState(boolean hasVas, boolean isUp) {
        if (hasVas) {
            llDataLayout.setBackgroundResource(R.color.white);
            ivShowMore.setBackgroundResource(2131234119);
        } else {
            ivShowMore.setBackgroundResource(R.color.white);
        }
        ivShowMore.setSelected(true);
        if (isUp) {
            eventTypeView.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels both pending timeout tasks and their Timer and clears the fields; a cancelled Timer
     * or TimerTask cannot be scheduled again, so startTimeoutTask has to build new ones.
     */
    private void cancelTimeoutTask() {
        if (replayTask != null) {
            replayTask.cancel();
            replayTask = null;
        }
        if (playTimeoutTask != null) {
            playTimeoutTask.cancel();
            playTimeoutTask = null;
        }
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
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

    /**
     * Opens the calendar at the ruler's time once record days are loaded; otherwise asks for them
     * and lets onCloudDates call this again.
     */
    private void filterDate() {
        if (isLoadDates) {
            // Ruler time minus timestamp is the real time in ms.
            long startTime = timebarView.getCurrentMillisTime() - timestamp;
            showCalendarDialog(startTime, TimeFormatter.formatWithPattern(startTime, "HH:mm"));
        } else {
            showDialogLoadDates = true;
            presenter.getCloudDates();
        }
    }

    /**
     * Asks for segments in [startTime, endTime] covering the day strings in dates, and events in
     * [datesStartTime, datesEndTime]; results come back through onPlaybackList and onAlarmEvent.
     * The player is paused first. Nothing is requested while cloud service has expired, but the
     * event grid is cleared in every case.
     */
    private void getCloudData(long startTime, long endTime, List<String> dates, long datesStartTime, long datesEndTime) {
        if (null != cloudPlayer && cloudPlayer.isPlaying()) cloudPlayer.pause();
        if (!contact.isCloudExpire()) {
            showLoadingDialog();
            presenter.getPlaybackList(startTime, endTime, dates);
            presenter.getAlarmEvent(datesStartTime, datesEndTime, "");
        }
        alarmAdapter.replaceData(new ArrayList<>());
    }

    /**
     * Highlights the event that holds playTime (ms). Events are grouped by hour under keys made of
     * the day, the hour and ":00", so only that hour's list is scanned, and the first event with
     * start <= second <= end wins. The old highlight is cleared before the new one is set and the
     * grid scrolls to it; with no match the selection becomes -1.
     */
    private void getCurrentPlayEvent(long playTime) {
        // Event ranges are in seconds, so the ms time is divided by 1000.
        long current = playTime / 1000;
        playerLayout.showPanoramaPts(playTime);
        String timeKey = TimeFormatter.formatDateHour(playTime, "yyyy-MM-dd HH") + ":00";
        if (null != alarmAdapter) {
            Map<String, List<EventInfo>> eventMap = alarmAdapter.getEventMap();
            EventInfo selectEventInfo = null;
            if (!eventMap.isEmpty()) {
                List<EventInfo> list = eventMap.get(timeKey);
                if (null != list && !list.isEmpty()) {
                    Iterator<EventInfo> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        EventInfo info = iterator.next();
                        if (current >= info.startTime && current <= info.endTime) {
                            selectEventInfo = info;
                            break;
                        }
                    }
                }
            }
            List<MultiItemEntity> dataList = alarmAdapter.getData();
            if (selectPosition >= 0 && selectPosition < dataList.size()) {
                notifyDataChanged(dataList, false);
            }
            currentPlayEvent = selectEventInfo;
            if (null != selectEventInfo) {
                selectPosition = dataList.indexOf(selectEventInfo);
                notifyDataChanged(dataList, true);
                if (selectPosition != -1) {
                    detectionRv.smoothScrollToPosition(selectPosition);
                }
            } else {
                selectPosition = -1;
            }
        }
    }

    /**
     * Acts only when cloud service has expired: a past day gets the purchase panel with tips type
     * 1 when an expiry time is known and 0 otherwise, and today or later gets no panel and tips
     * type 4. With live service mEmptyViewType keeps its value. Operation data is reapplied in
     * every case.
     */
    private void getEmptyType(long selectDay) {
        if (contact.isCloudExpire()) {
            if (TimeFormatter.isPastDay(selectDay)) {
                mEmptyViewType = EMPTY_VIEW_TYPE_OPEN_VAS;
                if (contact.vasExpireTime > 0) {
                    tipsView.setTipsType(1);
                } else {

                    tipsView.setTipsType(0);

                }
            } else {
                tipsView.setTipsType(4);
                mEmptyViewType = EMPTY_VIEW_TYPE_EMPTY;
            }
        }
        tipsView.setOperationData(operationData);
    }

    /**
     * Returns the first segment whose range holds the event's start, both ends inclusive, or null;
     * the item-click handler then plays from the event start to that segment's end.
     */
    private CloudPlaybackMessage.PlayBack getEventPlayback(EventInfo selectEventInfo) {
        if (null == selectEventInfo) return null;
        for (CloudPlaybackMessage.PlayBack playBack : playBackList) {
            if (playBack.startTime <= selectEventInfo.startTime && playBack.endTime >= selectEventInfo.startTime) {
                return playBack;
            }
        }
        return null;
    }


    /**
     * The grid has 3 columns: title rows take all 3, event items take 1; a null or empty list also
     * gives 3.
     */
    private int getEventSpanSize(List<MultiItemEntity> entityList, int position) {
        return (entityList != null && !entityList.isEmpty() && !(entityList.get(position) instanceof AlarmTitleEntity)) ? 1 : 3;
    }

    /**
     * Turns event ranges into colored parts of the ruler by clipping every event to every segment
     * it overlaps. Both lists are copied first so the loop works on a snapshot. Each overlap
     * becomes one part per local event type from getPlaybackVideoDataList, in ms shifted by
     * timestamp. No result is emitted while the activity is finishing.
     */
    private void getEventVideos() {
        List<CloudPlaybackMessage.PlayBack> playBacks = new ArrayList<>(playBackList);
        List<EventTimeInfo.Data.TimeInfo> events = new ArrayList<>(allEventList);
        Single.create(emitter -> {
            List<PlaybackVideoData> timeBarPartList = new ArrayList<>();
            LogUtil.i(TAG, "event videos:" + System.currentTimeMillis());
            for (int i = 0; i < playBacks.size(); i++) {
                for (int j = 0; j < events.size(); j++) {
                    EventTimeInfo.Data.TimeInfo eventTime = events.get(j);
                    CloudPlaybackMessage.PlayBack playBack = playBacks.get(i);
                    // No overlap: the event ends before the segment starts or starts after it
                    // ends.
                    if (eventTime.endTime < playBack.startTime || eventTime.startTime > playBack.endTime) {
                        continue;
                    }
                    // The four branches clip to the intersection: for segment 100–200 s, event
                    // 150–250 s gives 150–200, event 50–120 s gives 100–120, event 120–180 s stays
                    // 120–180, and event 50–250 s gives 100–200.
                    if (playBack.startTime <= eventTime.startTime) {
                        if (subtract(eventTime.endTime, playBack.endTime) >= 0L) {
                            timeBarPartList.addAll(getPlaybackVideoDataList((timestamp + eventTime.startTime * 1000L), (timestamp + playBack.endTime * 1000L), eventTime.labels));
                        } else if (eventTime.endTime < playBack.endTime) {
                            timeBarPartList.addAll(getPlaybackVideoDataList((timestamp + eventTime.startTime * 1000L), (timestamp + eventTime.endTime * 1000L), eventTime.labels));
                        }
                    } else {
                        if (eventTime.endTime <= playBack.endTime) {
                            timeBarPartList.addAll(getPlaybackVideoDataList((timestamp + playBack.startTime * 1000L), (timestamp + eventTime.endTime * 1000L), eventTime.labels));
                        } else if (subtract(eventTime.endTime, playBack.endTime) > 0) {
                            timeBarPartList.addAll(getPlaybackVideoDataList((timestamp + playBack.startTime * 1000L), (timestamp + playBack.endTime * 1000L), eventTime.labels));
                        }
                    }
                }

            }
            if (!_mActivity.isFinishing()) {
                emitter.onSuccess(timeBarPartList);
            }
        }).f(Schedulers.b()).d(AndroidSchedulers.a()).subscribe(new SingleObserver<List<PlaybackVideoData>>() {
            @Override
            public void onSuccess(List<PlaybackVideoData> partList) {
                LogUtil.i(TAG, "event videos success:" + System.currentTimeMillis());
                timebarView.setAlarmPartList(partList);
            }

            @Override
            public void onError(Throwable e) {
                // A failure is reported as a playback error, and the ruler keeps its previous
                // event parts.
                presenter.reportPlayError(requireActivity(), contact.contactId, true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroy can dispose of the run.
                eventDisposable = d;
            }
        });
    }


    /**
     * Finds where to start so roughly the last minute of recording plays. Segments are walked from
     * the end, adding their lengths, until the sum reaches 60 s; the start is then placed inside
     * that segment so just the missing seconds remain in it. Example: last segment 1000–1030 s (30
     * s) and the one before 900–960 s; the sum passes 60 s at the earlier one, 30 s are missing,
     * so the result is 930–960 s. If all segments together last under a minute, the start falls
     * back to the last segment's start.
     */
    private CloudPlaybackMessage.PlayBack getLastMinutes(List<CloudPlaybackMessage.PlayBack> playbacks) {
        CloudPlaybackMessage.PlayBack play = new CloudPlaybackMessage.PlayBack();
        long time = 0;
        long temp = 0;
        for (int i = playbacks.size() - 1; i >= 0; i--) {
            CloudPlaybackMessage.PlayBack playBack = playbacks.get(i);
            time += playBack.endTime * 1000L - playBack.startTime * 1000L;
            if (time < 60 * 1000) {
                temp = time;
                continue;
            }
            long differentTime = 60 * 1000 - temp;
            play.startTime = ((playBack.endTime) * 1000L - differentTime) / 1000;
            play.endTime = playBack.endTime;
            LogUtil.i(TAG, "playbackEndTime:" + play.endTime + ",differentTime:" + differentTime);
            break;
        }
        if (play.startTime == 0) play.startTime = playbacks.get(playbacks.size() - 1).startTime;
        return play;
    }

    /**
     * Layout comes from IPlaybackCompoApi for the device, or TYPE_NORMAL when that API is
     * unavailable; it is read fresh on each call.
     */
    private PlayerLayoutType getLayoutType() {
        PlayerLayoutType type = PlayerLayoutType.TYPE_NORMAL;
        IPlaybackCompoApi api = ApiRouter.getInstance().getApi(IPlaybackCompoApi.class);
        if (null != api) {
            type = api.getCloudPlayerType(contact.contactId);
        }
        return type;
    }


    /**
     * Returns the segment that starts soonest after playDay (ms); segments starting at or before
     * it are skipped. Example: playDay 1000 s with starts at 900, 1200 and 1500 s gives distances
     * 200 and 500, so the 1200 s segment is returned. At least one segment must start after
     * playDay for get(0) to find an entry.
     */
    private CloudPlaybackMessage.PlayBack getNearPlayBack(long playDay) {
        CloudPlaybackMessage.PlayBack playBack = null;
        Map<Long, CloudPlaybackMessage.PlayBack> nearMap = new TreeMap<>();
        for (int i = 0; i < playBackList.size(); i++) {
            playBack = playBackList.get(i);
            long playTime = playDay / 1000;
            long subTime = subtract(playBack.startTime, playTime);
            if (subTime > 0) {
                nearMap.put(subTime, playBack);
            }
        }
        List<Map.Entry<Long, CloudPlaybackMessage.PlayBack>> entryList = new ArrayList<>(nearMap.entrySet());
        Collections.sort(entryList, (o1, o2) -> {
            if (o1.getKey() > o2.getKey()) {
                return 1;
            } else {
                return -1;
            }
        });
        return entryList.get(0).getValue();
    }

    /**
     * Maps the server's event labels to local types through IDevListApi and makes one ruler part
     * per local type over the same range; the list is empty if the API is missing.
     */
    private List<PlaybackVideoData> getPlaybackVideoDataList(long startTime, long endTime, List<String> eventLabelList) {
        List<PlaybackVideoData> partList = new ArrayList<>();
        IDevListApi api = ApiRouter.getInstance().getApi(IDevListApi.class);
        if (null != api) {
            List<Integer> eventTypes = api.serverEventTypeToLocalTypes(contact.contactId, true, eventLabelList);
            for (int type : eventTypes) {
                partList.add(new PlaybackVideoData(startTime, endTime, getTimeBarType(type)));
            }
        }
        return partList;
    }


    /**
     * Scale of the collapsed player: half for two-video and panorama layouts, 0.7 for three
     * cameras, and 1 otherwise, where collapsing only moves the arrow.
     */
    private float getTargetScale() {
        PlayerLayoutType layoutType = getLayoutType();
        switch (layoutType) {
            case TYPE_TWO_VIDEO_PLAYER:
                return 0.5f;
            case TYPE_PANORAMA_PLAYER:
                return 0.5f;
            case TYPE_THREE_VIDEO_PLAYER:
                return 0.7f;
            default:
                return 1f;
        }
    }

    /**
     * 本地事件类型转换为时间轴类型
     *
     * @param type
     */

    private int getTimeBarType(int type) {
        // Maps a local event type to the ruler's color type; the cases are the same types
        // onSelectedItems turns into labels, and any other type, including 2, gets 1.
        int barType = 1;
        switch (type) {
            case 40:
                barType = 8;
                break;
            case 61:
                barType = 4;
                break;
            case 63:
                barType = 3;
                break;
            case 103:
                barType = 6;
                break;
            case 104:
                barType = 5;
                break;
            case 105:
                barType = 7;
                break;
            case 106:
                barType = 9;
                break;
            case 107:
                barType = 10;
                break;
            case 108:
                barType = 11;
                break;
        }
        return barType;
    }

    /**
     * Player area height for the layout. Normal is 16:9 of the screen width, e.g. 1080 px wide
     * gives 1080 * 9 / 16 = 607 px. Two videos on a phone use 9/8, twice that height (1215 px),
     * and 9/16 on a tablet. Three cameras and panorama are sized from the screen height: three
     * cameras by 27/16 when split and 27/32 plus 5 dp when not. Multiplying before dividing keeps
     * integer rounding to one step.
     */
    private int getVideoHeight() {
        PlayerLayoutType type = getLayoutType();
        if (type == PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER) {
            if (DeviceUtil.isTablet(AppContextHolder.getAppContext())) {
                return ScreenHelper.getScreenWidth(AppContextHolder.getAppContext()) * 9 / 16;
            } else {
                return ScreenHelper.getScreenWidth(AppContextHolder.getAppContext()) * 9 / 8;
            }
        } else if (type == PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER) {
            if (isThreeCamSpilt) {
                return DensityUtil.getScreenHeight(AppContextHolder.getAppContext()) * 27 / 16;
            } else {
                return DensityUtil.getScreenHeight(AppContextHolder.getAppContext()) * 27 / 32 + DensityUtil.dp2px(AppContextHolder.getAppContext(), 5.0F);
            }
        } else if (type == PlayerLayoutType.TYPE_PANORAMA_PLAYER) {
            int height = DensityUtil.getScreenHeight(AppContextHolder.getAppContext());
            return height;
        } else {
            return ScreenHelper.getScreenWidth(AppContextHolder.getAppContext()) * 9 / 16;
        }
    }


    /**
     * Looks up the "video_player" id by name in the activity's package at run time; getIdentifier
     * returns 0 when no such id exists.
     */
    private int getVideoViewID() {
        int playerId = _mActivity.getResources().getIdentifier("video_player", "id", _mActivity.getPackageName());
        return playerId;
    }


    /**
     * False when there is no contact, so the guide is shown.
     */
    private boolean hasShowGestureGuide() {
        if (contact != null) {
            return PlaybackModeStore.getInstance().isGestureGuideShown(contact.contactId);
        }
        return false;
    }


    /**
     * True when playTime falls on a day the calendar marks as recorded, as filled by onCloudDates;
     * it needs calendarDialog, built from initView.
     */
    private boolean haveRecordDay(long playTime) {
        boolean haveRecordDay = false;
        List<Long> haveRecordList = calendarDialog.getRecordDays();
        for (long day : haveRecordList) {
            if (TimeFormatter.formatDayKey(playTime).equals(TimeFormatter.formatDayKey(day))) {
                haveRecordDay = true;
            }
        }
        return haveRecordDay;
    }

    /**
     * Builds the calendar with now as its date and time, makes this fragment the listener for
     * onConfirm, onSelectTime and onCancel, and builds the time picker reached from it.
     */
    private void initCalendarViewDialog() {
        calendarDialog = new CalendarDialog.Builder(requireActivity())
                .setCancelIcon(R.drawable.icon_common_cancel_black)
                .setConfirmIcon(R.drawable.icon_common_confirm_black)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setTitle(getString(R.string.start_time))
                .build();
        calendarDialog.setAnimationStyle(R.style.dialog_up_down);
        calendarDialog.setCurrentTime(System.currentTimeMillis());
        calendarDialog.setTimeText(TimeFormatter.formatWithPattern(System.currentTimeMillis(), "HH:mm"));
        calendarDialog.setListener(this);
        initPickTimeDialog();
    }

    /**
     * Builds the player once per view: an existing one is kept, but the listeners are set on every
     * call. Type 1 is used when the debug API enables it, 2 otherwise. The video view gets the id
     * from getVideoViewID and replaces any views in playerLayout. Panorama devices wrap the view
     * with aspect ratio 2, others fill with 1, and the panorama layout also gets
     * panoramaRenderMode. playerFunction is created here for snapshots and mute.
     */
    private void initCloudPlayer() {
        LogUtil.i(TAG, "initCloudPlayer");
        if (_mActivity == null || _mActivity.isFinishing()) return;
        if (null == cloudPlayer) {
            IDebugApi api = ApiRouter.getInstance().getApi(IDebugApi.class);
            int type = 2;
            if (null != api && api.isEnableQLPlayer()) {
                type = 1;
            }
            playerLayout.removeAllVideoView();
            cloudPlayer = new CloudPlayerImpl(_mActivity.getApplicationContext(), type);
            cloudPlayer.getVideoView().setId(getVideoViewID());
            playerLayout.addVideoView(cloudPlayer.getVideoView());
            VideoViewMode modeType = VideoViewMode.AUTO;
            IPlaybackCompoApi api1 = ApiRouter.getInstance().getApi(IPlaybackCompoApi.class);
            if (null != api1) {
                modeType = api1.getCloudPlayerVideoMode(contact.contactId);
            }
            ViewGroup.LayoutParams layoutParams = cloudPlayer.getVideoView().getLayoutParams();
            if (contact.isPanorama()) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                cloudPlayer.setAspectRatio(2);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                cloudPlayer.setAspectRatio(1);
            }
            if (getLayoutType() == PlayerLayoutType.TYPE_PANORAMA_PLAYER) {
                cloudPlayer.setRenderMode(panoramaRenderMode);
            }
            cloudPlayer.setVideoViewMode(modeType);
            playerFunction = new PlayerFunction(cloudPlayer, this, contact);
        }
        initPlayerListener();
    }


    /**
     * Fills the date strip with 30 days ending today: item 0 is 29 days ago and the last item is
     * today. Each item's time is its day start, which selectDay and setDateRVSelect match on. The
     * strip is 6/7 of the screen width, e.g. 1080 / 7 * 6 = 924 px.
     */
    private void initDateRv() {
        ViewGroup.LayoutParams layoutParams = dateRv.getLayoutParams();
        layoutParams.width = ScreenHelper.getScreenWidth(_mActivity) / 7 * 6;
        dateRv.setLayoutParams(layoutParams);
        long today = System.currentTimeMillis() - (long) 29 * 24 * 60 * 60 * 1000;
        List<DateItem> dateList = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            DateItem dateItem = new DateItem();
            dateItem.isToday = i == 29;
            dateItem.isSelected = false;
            dateItem.date = TimeFormatter.formatDateHour(today + (long) i * 24 * 60 * 60 * 1000, "MM/dd");
            dateItem.background = com.landalia.widget_webview.R.drawable.shape_select_date;
            dateItem.time = DateTimeUtil.getDayStart(today + (long) i * 60 * 60 * 24 * 1000);
            dateItem.title = presenter.getDateTitle(dateItem.time);
            dateItem.titleColor = getResources().getColor(R.color.black_40);
            dateItem.textColor = getResources().getColor(R.color.black_90);
            dateItem.selectedColor = getResources().getColor(R.color.color_2976FF);
            dateItem.selectedTextColor = getResources().getColor(R.color.white);
            dateList.add(dateItem);
        }
        dateRv.setNewData(dateList);
    }

    /**
     * Three-column event grid with title spacing; swipes on the grid and on the event type strip
     * collapse or expand the player through moveAnimator. Any scroll state change tells the
     * presenter the list was scrolled; at idle it reports the scroll and clears the scrolling
     * flag, and also clears isScroll when valueAnimator exists and is not running.
     */
    private void initDetectRv() {
        alarmAdapter = new IotAlarmAdapter(new ArrayList<>());
        alarmAdapter.setPanoramaDevice(getLayoutType() == PlayerLayoutType.TYPE_PANORAMA_PLAYER);
        layoutManager = new GridLayoutManager(_mActivity, 3);
        detectionRv.setLayoutManager(layoutManager);
        detectionRv.addItemDecoration(TitleItemDecoration.Companion
                .create(getActivity(), 0, 24));
        showRecycleView();
        // The grid starts in the no-event state until events arrive.
        mEmptyViewType = EMPTY_VIEW_TYPE_NO_EVENT;
        detectionRv.setAdapter(alarmAdapter);
        moveAnimator(detectionRv);
        moveAnimator(eventScroll);
        detectionRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                presenter.setEventListScrolled(true);
                presenter.setScrolling(true);
                FragmentActivity activity = getActivity();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (valueAnimator != null && !valueAnimator.isRunning()) {
                        isScroll = false;
                        if (activity != null) {
                            presenter.reportScrollEvent(activity, contact.contactId);
                            presenter.setScrolling(false);
                        }
                    } else {
                        if (activity != null) {
                            presenter.reportScrollEvent(activity, contact.contactId);
                            presenter.setScrolling(false);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Fills the picker with zero-padded hours 00–23 and minutes 00–59; this fragment receives its
     * onConfirm and onClose.
     */
    private void initPickTimeDialog() {
        pickTimeDialog = new PickTimeDialog.Builder(requireActivity())
                .setStyle(R.style.shape_top_14_dialog)
                .setCancelIcon(R.drawable.icon_common_cancel_black)
                .setConfirmIcon(R.drawable.icon_common_confirm_black)
                .setGravity(Gravity.BOTTOM)
                .setTitle(R.string.start_time).build();
        List<String> hourList = new ArrayList<>();
        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            String hour = String.valueOf(i);
            if (i < 10) hour = "0" + hour;
            hourList.add(hour);
        }
        for (int i = 0; i < 60; i++) {
            String minute = String.valueOf(i);
            if (i < 10) minute = "0" + minute;
            minuteList.add(minute);
        }
        pickTimeDialog.setData(hourList, minuteList);
        pickTimeDialog.setListener(this);
        pickTimeDialog.setAnimationStyle(R.style.dialog_up_down);
    }

    /**
     * 初始化播放器回调
     */
    private void initPlayerListener() {
        // Player callbacks drive the UI. onInfo code 3 logs the first render time, marks playing,
        // cancels both timeouts and the retry dialog, and reorders camera views a second later;
        // codes 3 and 10002 then reach the shared UI reset below the switch. Code 10004 carries a
        // position offset in msg, moves the ruler and event highlight, closes the loading dialog
        // and returns. Every other code returns without changes.
        if (null != cloudPlayer) {
            LogUtil.i(TAG, "set listener to player");
            cloudPlayer.setPlayerListener(new PlayerListener() {
                @Override
                public void onInfo(int error, int msg, long param) {
                    switch (error) {
                        case 3:

                            LogUtil.i(TAG, "onInfo：first video render time: " + msg + "ms");
                            isPlaying = true;
                            playerLayout.canChangeRenderView(true);
                            // Posted a second later and run on the UI thread; it reorders camera
                            // views to the saved monitor layout.
                            weakHandler.postDelayed(() -> _mActivity.runOnUiThread(this::swapCamView), 1000);

                            cancelTimeoutTask();
                            if (null != retryDialog && retryDialog.isShowing())
                                retryDialog.dismiss();
                            break;
                        case 10002:
                            break;
                        case 10004: {
                            if (!isDraging) {
                                long time = cloudPlayer.getPlayTime(playStartTime, msg, timestamp);
                                // Forced when 3 s have passed since the last ruler move, so a
                                // drift larger than the 10 s guard in smoothUpdateTime is still
                                // corrected.
                                smoothUpdateTime(time, Math.abs(System.currentTimeMillis() - lastUpdateRulerTime) >= FORCE_UPDATE_RULER_TIME_INTERVAL);
                            }
                            // Position in ms; the event grid is rescanned only when it leaves
                            // currentPlayEvent's range, not on every tick.
                            long playTime = playStartTime + msg;
                            if (null != currentPlayEvent) {
                                if (playTime < currentPlayEvent.startTime * 1000L || playTime > currentPlayEvent.endTime * 1000L) {
                                    getCurrentPlayEvent(playTime);
                                }
                            } else {
                                getCurrentPlayEvent(playTime);
                            }
                            dismissLoadingDialog();
                            return;
                        }
                        default:
                            return;
                    }
                    landFunction.setPlayPause(true);
                    portraitFunction.setPlayPause(true);

                    tvPlayFinish.setVisibility(View.GONE);
                    ivSnap.setEnabled(true);
                    ivPlayLoading.setVisibility(View.GONE);
                    tvPlayLoading.setVisibility(View.GONE);
                    viewMask.setVisibility(View.GONE);
                    playerLayout.setBackgroundResource(R.color.black_0);
                    playerLayout.canChangeRenderView(true);
                }

                @Override
                public void onVideoClick(View view, int camId) {
                    // Continues only when playerLayout.clickVideoView returns true. Taps are
                    // ignored during landscape range picking, and while tips show only the
                    // landscape controls are disabled; otherwise the controls toggle, and showing
                    // them restarts the hide countdown.
                    if (!playerLayout.clickVideoView(camId)) return;
                    if (viewLandSpeed.getVisibility() == View.VISIBLE) {
                        viewLandSpeed.hide();
                    }
                    int orientation = _mActivity.getRequestedOrientation();
                    if (isSelectTime && orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                        return;
                    if (tipsView.getVisibility() == View.VISIBLE) {
                        landFunction.disableControls();
                        return;
                    }
                    if (!isUIVisible) {
                        resetTimer();
                    }
                    setUIVisible(isUIVisible ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onComplete() {
                    landFunction.setPlayPause(false);
                    portraitFunction.setPlayPause(false);
                    ivSnap.setEnabled(false);


                    // playBackList must hold a segment here; its last end, in ms, is compared with
                    // the ruler's time with timestamp removed.
                    long endTime = playBackList.get(playBackList.size() - 1).endTime * 1000L;
                    long currentPlayTime = timebarView.getCurrentMillisTime() - timestamp;
                    LogUtil.i(TAG, "onComplete,endTime:" + currentPlayTime + ",lastEndTime" + endTime + ",isShowing:" + isShowing);
                    // Within 10 s of the last recording, or while hidden, playback ends; e.g.
                    // ruler at 3595 s with last end 3600 s stops, while ruler at 1800 s loads from
                    // there to the end of that day through playNext.
                    if (Math.abs(endTime - currentPlayTime) < 10 * 1000 || !isShowing) {
                        LogUtil.i(TAG, "last video");
                        // 最后一段视频结束,播放结束标志动画显示
                        cloudPlayer.stop();
                        tvPlayFinish.setVisibility(View.VISIBLE);
                    } else {
                        LogUtil.i(TAG, "play next");
                        playNext(currentPlayTime);

                    }
                }


                @Override
                public void onDoubleClick(View view, int camId) {
                    super.onDoubleClick(view, camId);
                    playerLayout.doubleClickView(camId);
                }

                @Override
                public boolean onError(int error, String extra, String extra2) {
                    // Every error is reported and counted; -3 separates no network, which shows a
                    // toast, from a network that is up, and -2 and other codes are only logged. It
                    // returns true in every case.
                    presenter.reportPlayError(requireActivity(), contact.contactId, true);
                    IAppShellApi api = ApiRouter.getInstance().getApi(IAppShellApi.class);
                    if (null != api) {
                        api.staticsPlayError(extra, extra2);
                    }
                    LogUtil.e(TAG, "onError:" + error);
                    if (-3 == error) {
                        //设备中当前的网络类型
                        LogUtil.i(TAG, "网络状态是否连接网络： " + NetworkUtil.isConnected(AppContextHolder.getAppContext())
                                + "\n 网络类型是：" + (NetworkUtil.isMobileData(AppContextHolder.getAppContext()) ? "移动数据" : "WiFi网络")
                                + "\n 网络名称是：" + NetworkUtil.getNetworkName(AppContextHolder.getAppContext()));
                        if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getAppContext())) {
                            ToastUtils.showText(getString(R.string.net_error_tip));
                        } else {
                            LogUtil.i(TAG, "出现了有网络但是无法播放的情况, "
                                    + "当时的播放地址是： " + cloudPlayer.getPlayUrl()
                                    + "， 当时的播放器状态是： " + cloudPlayer.getPlayerState());
                        }
                    } else if (-2 == error) {
                        LogUtil.i(TAG, "播放器打开失败异常，PlayBack Error = " + error + "，"
                                + " 当前的播放地址是： " + cloudPlayer.getPlayUrl());
                    } else {
                        LogUtil.i(TAG, "播放器未知异常，PlayBack Error = " + error + "，"
                                + " 当前的播放地址是： " + cloudPlayer.getPlayUrl());
                    }
                    return true;
                }

                @Override
                public void onPrepared(int venderPrepared) {
                    LogUtil.i(TAG, "onPrepare: preparedTime = " + venderPrepared);
                    tipsView.setVisibility(View.GONE);
                    ivPlayerBg.setVisibility(View.GONE);
                    // The chosen speed is applied again on each prepare, so it carries over to
                    // every new range.
                    cloudPlayer.setPlayRate(playSpeed);
                    super.onPrepared(venderPrepared);
                }


                @Override
                public void onSeekComplete() {
                    LogUtil.i(TAG, "onSeekComplete");
                    super.onSeekComplete();
                }

                @Override
                public void onProgress(PlayProgressInfo progressInfo) {
                    // Moves the ruler only when the progress time, shifted by timestamp, is within
                    // 10 s of it, and never while dragging.
                    if (progressInfo == null || progressInfo.getTime() == null) return;
                    if (!isDraging) {
                        long newTime = progressInfo.getTime() + timestamp;
                        long offset = Math.abs(newTime - timebarView.getCurrentTime() * 1000L);
                        if (offset >= 0 && offset <= 10 * 1000) {
                            timebarView.setCurrentMillisTime(newTime);
                        }
                    }
                }


                @Override
                public void onStateChanged(int currentSpeed, int volume) {

                }

                @Override
                public void onSnapResult(int code, String result, List<String> videoPath, View snapView) {
                    _mActivity.runOnUiThread(() -> {
                        // Runs on the UI thread; a non-zero code or empty result is a failure. On
                        // success the first returned path, or the snap path when none came back,
                        // opens in the preview window, each path is passed to the media scanner,
                        // and the shutter sound plays.
                        if (TextUtils.isEmpty(result) || 0 != code) {
                            LogUtil.i(TAG, "onSnapShot failure:code:" + code + "; result:" + result);
                            ToastUtils.showToast(R.string.capture_failed);
                        } else {
                            String video = !videoPath.isEmpty() ? videoPath.get(0) : playerFunction.getSnapPath();
                            //播放快门声音
                            ShutterSoundPlayer.getInstance().play(AppContextHolder.getAppContext());
                            for (String path : videoPath) {
                                MediaScanner.scanFile(path, 0,
                                        new String[]{IScreenshotApi.SCREENSHOT_PATH, StoragePathUtil.getAlbumDir()});
                            }
                            ToastUtils.showToast(R.string.capture_success);
                            showSnapAndRecordWindow(video, videoPath.size(), false, snapView);
                        }
                    });
                }

                @Override
                public void onSnapShot(byte[] imgData) {
                    LogUtil.i(TAG, "onSnapShot");
                    // Decodes the raw bytes, saves them to the snap path, scans the file and shows
                    // it as a thumbnail; null data or any exception is reported and shown as a
                    // failed capture.
                    _mActivity.runOnUiThread(() -> {
                        try {
                            if (imgData != null) {
                                Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
                                BitmapSaver.save(bitmap, playerFunction.getSnapPath());
                                MediaScanner.scanFile(playerFunction.getSnapPath(), 0,
                                        new String[]{IScreenshotApi.SCREENSHOT_PATH, StoragePathUtil.getAlbumDir()});
                                ivScreenshot.setImageBitmap(bitmap);
                                playerFunction.showScreenshot(ivScreenshot, rlPlayerArea.getWidth(), rlPlayerArea.getHeight());
                            } else {
                                presenter.reportPlayError(requireActivity(), contact.contactId, true);
                                LogUtil.e(TAG, "imgData is null");
                                ToastUtils.showToast(R.string.capture_failed);
                            }
                        } catch (Exception e) {
                            presenter.reportPlayError(requireActivity(), contact.contactId, true);
                            LogUtil.e(TAG, "SnapShot error:" + e.getMessage());
                            ToastUtils.showToast(R.string.capture_failed);
                        }
                    });
                }

                private void swapCamView() {
                    swapViewWithLocalTopCamId();
                }
            });
            // Lets the player add or remove extra camera views. onAddView refuses a view when the
            // model API marks the device as a digital gun-ball model with close-up screen off;
            // otherwise the view joins playerLayout. onRemoveView drops the layout's second view.
            cloudPlayer.setViewListener(new CloudPlayer.ViewListener() {
                @Override
                public boolean onAddView(@NonNull View child) {
                    LogUtil.i(TAG, "onAddView");
                    boolean isDigitalGunBallDevice = false;
                    boolean isOpenCloseUpScreen = false;
                    IDevModelInfoApi modelInfoApi = ApiRouter.getInstance().getApi(IDevModelInfoApi.class);
                    if (null != modelInfoApi) {
                        isDigitalGunBallDevice = modelInfoApi.isDigitalGunBallDevice(contact.contactId);
                        isOpenCloseUpScreen = modelInfoApi.isOpenCloseUpScreen(contact.contactId);
                    }
                    if (isDigitalGunBallDevice && !isOpenCloseUpScreen) {
                        return false;
                    }
                    playerLayout.addVideoView(child);
                    return true;
                }

                @Override
                public boolean onRemoveView(@NonNull View child, int index) {
                    playerLayout.removeSecondView();
                    return true;
                }
            });
        }
    }

    /**
     * Pull-to-refresh above the event grid; it may start only when the grid's first item is fully
     * visible (checkCanDoRefresh), and onRefreshBegin loads nothing, only posting a call to the
     * frame a second later.
     */
    private void initPtr() {
        PtrClassicDefaultHeader ptrClassicDefaultHeader = new PtrClassicDefaultHeader(getContext());
        ptrClassicDefaultHeader.setLoadingType(1);
        mPtrFrame.setLoadingMinTime(10);
        mPtrFrame.setDurationToCloseHeader(500);
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(100);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setHeaderView(ptrClassicDefaultHeader);
        mPtrFrame.addPtrUIHandler(ptrClassicDefaultHeader);
        mPtrFrame.setPtrHandler(this);
    }

    /**
     * Switches the three-camera view between split and stacked. Split pins the date and event area
     * to the bottom, raised 50 dp when the portrait download bar shows, lets the player fill the
     * space above it, hides the arrow, event strip and bottom bar, and lets the video scroll.
     * Stacked puts the area below a fixed-height player. Layout params of other types are replaced
     * by new RelativeLayout params.
     */
    private void initThreeCamParams() {
        RelativeLayout.LayoutParams playerParams = rlPlayerArea.getLayoutParams() instanceof RelativeLayout.LayoutParams ? (RelativeLayout.LayoutParams) rlPlayerArea.getLayoutParams() : new RelativeLayout.LayoutParams(0, 0);
        RelativeLayout.LayoutParams dateParams = llDataLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams ? (RelativeLayout.LayoutParams) llDataLayout.getLayoutParams() : new RelativeLayout.LayoutParams(0, 0);
        playerLayout.setViewHeight(getVideoHeight());
        if (isThreeCamSpilt) {
            boolean hasSelectTime = llConfirmDownload.getVisibility() == View.VISIBLE;
            dateParams.topMargin = 0;
            dateParams.bottomMargin = hasSelectTime ? DensityUtil.dpToPx(AppContextHolder.getAppContext(), 50) : 0;
            dateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            dateParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            playerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerParams.addRule(RelativeLayout.ABOVE, llDataLayout.getId());
            ivShowMore.setVisibility(View.GONE);
            eventScroll.setVisibility(View.GONE);
            rlBottom.setVisibility(View.GONE);
            playerLayout.changeToSplitScreen();
            videoScroll.canScroll(true);
        } else {
            dateParams.topMargin = getVideoHeight();
            dateParams.bottomMargin = 0;
            dateParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            dateParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            playerParams.height = getVideoHeight();
            playerParams.removeRule(RelativeLayout.ABOVE);
            playerLayout.changeToBigSmall();
            ivShowMore.setVisibility(View.VISIBLE);
            eventScroll.setVisibility(View.VISIBLE);
            rlBottom.setVisibility(View.VISIBLE);
            videoScroll.canScroll(false);
        }
        llDataLayout.setLayoutParams(dateParams);
        rlPlayerArea.setLayoutParams(playerParams);
    }

    /**
     * Sizes the player area, then with expired cloud service shows the tips overlay instead of
     * controls, the purchase panel in the event area, and tips type 1 when an expiry time is known
     * or 0 when not. With live service only the tips and the landscape controls are hidden.
     */
    private void initTipsView() {
        ViewGroup.LayoutParams layoutParams = rlPlayerArea.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = getVideoHeight();
        rlPlayerArea.setLayoutParams(layoutParams);
        if (!contact.isCloudExpire()) {
            tipsView.setVisibility(View.GONE);
            landFunction.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.VISIBLE);
            landFunction.setVisibility(View.GONE);
            portraitFunction.setVisibility(View.GONE);

            mEmptyViewType = EMPTY_VIEW_TYPE_OPEN_VAS;
            showEmptyView();
            detectionRv.setAdapter(alarmAdapter);

            if (contact.vasExpireTime > 0) {
                tipsView.setTipsType(1);
            } else {
                tipsView.setTipsType(0);
            }
            tipsView.setOperationData(operationData);
        }
    }


    /**
     * True only when item 0 is laid out and lies wholly inside the padded bounds of a vertically
     * scrolling list; a null layout manager or an item scrolled out gives false.
     */
    private boolean isFirstItemVisible(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        // 获取第一个可见项的 ViewHolder
        RecyclerView.ViewHolder firstVisibleViewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (firstVisibleViewHolder == null) {
            return false;
        }
        // 获取第一个子项的视图和其位置信息
        View firstVisibleView = firstVisibleViewHolder.itemView;
        int firstItemTop = firstVisibleView.getTop();
        int firstItemBottom = firstVisibleView.getBottom();
        int recyclerViewPaddingTop = recyclerView.getPaddingTop();
        int recyclerViewHeight = recyclerView.getHeight();
        int recyclerViewPaddingBottom = recyclerView.getPaddingBottom();
        return layoutManager.canScrollVertically() && firstItemBottom <= recyclerViewHeight - recyclerViewPaddingBottom && firstItemTop >= recyclerViewPaddingTop;
    }

    /**
     * 数据是否加载过
     *
     * @param selectDay
     */
    private boolean isHaveLoad(String selectDay) {
        // Matches day strings from TimeFormatter.formatDate against those already requested; an
        // empty list or empty day gives false.
        if (null != loadDateList && !loadDateList.isEmpty() && !TextUtils.isEmpty(selectDay)) {
            LogUtil.i(TAG, "loadDateList:" + Arrays.toString(loadDateList.toArray()));
            for (String load : loadDateList) {
                if (selectDay.equals(load)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * @param playTime 毫秒
     * @param type
     */
    private void isHaveVideo(long playTime, int type) {
        // Resolves playTime (ms) to a range and requests its play address. A segment holding that
        // second, start inclusive and end exclusive, is copied with its start moved to playTime,
        // so play begins mid-segment. Without one, TYPE_SCROLL_END clamps moveTime to the last
        // segment when past its end, to the first when before its start, or else takes the next
        // segment; TYPE_SCROLL and TYPE_SELECT_CALENDAR, or TYPE_SELECT_DAY on a recorded day,
        // take the next segment. Other cases emit an error, which shows the no-video tips.
        Observable.create(emitter -> {
                    CloudPlaybackMessage.PlayBack call = null;
                    if (null != playBackList) {
                        long playTimes = playTime / 1000;
                        Iterator<CloudPlaybackMessage.PlayBack> iterator = playBackList.iterator();
                        while (iterator.hasNext()) {
                            CloudPlaybackMessage.PlayBack source = iterator.next();
                            if (playTimes >= source.startTime && playTimes < source.endTime) {
                                // A copy, so moving its start does not change the entry held in
                                // playBackList.
                                call = new CloudPlaybackMessage.PlayBack();
                                call.startTime = source.startTime;
                                call.endTime = source.endTime;
                                break;
                            }
                        }
                    }
                    if (null == call) {
                        if (type == TYPE_SCROLL_END) {
                            long startTime;
                            long endTime = 0;
                            // moveTime is in ms here and becomes a segment start in seconds below;
                            // e.g. a drag to 5000 s with a last segment of 3900–4000 s restarts at
                            // 3900 s.
                            if (moveTime >= playBackList.get(playBackList.size() - 1).endTime * 1000L) {
                                moveTime = playBackList.get(playBackList.size() - 1).startTime;
                                endTime = playBackList.get(playBackList.size() - 1).endTime;
                            } else if (moveTime < playBackList.get(0).startTime * 1000L) {
                                moveTime = playBackList.get(0).startTime;
                                endTime = playBackList.get(0).endTime;
                            } else {
                                CloudPlaybackMessage.PlayBack nearPlayBack = getNearPlayBack(moveTime);
                                moveTime = nearPlayBack.startTime;
                                endTime = nearPlayBack.endTime;
                            }
                            startTime = moveTime;
                            LogUtil.i(TAG, "TYPE_SCROLL_END startTime:" + startTime + ",endTime:" + endTime);
                            call = new CloudPlaybackMessage.PlayBack();
                            call.startTime = startTime;
                            call.endTime = endTime;
                        } else if ((TYPE_SCROLL == type || TYPE_SELECT_CALENDAR == type) || (haveRecordDay(playTime) && TYPE_SELECT_DAY == type)) {
                            call = getNearPlayBack(playTime);
                            LogUtil.i(TAG, "TYPE_SCROLL TYPE_SELECT_DAY startTime:" + call.startTime + ",endTime:" + call.endTime);
                        }
                    } else {
                        call.startTime = playTime / 1000;
                        LogUtil.i(TAG, "haveVideo startTime:" + playTime + ",endTime:" + call.endTime);
                    }
                    if (null != call) {
                        emitter.onNext(call);
                    } else {
                        emitter.onError(new Throwable("playBack is null:" + type));
                    }
                }).O(Schedulers.b()).G(AndroidSchedulers.a())
                .subscribe(new Observer<CloudPlaybackMessage.PlayBack>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtil.e(TAG, "playBack is null:" + type);
                        showNoVideoTips();
                    }

                    @Override
                    public void onNext(CloudPlaybackMessage.PlayBack playBack) {
                        // Back to ms. TYPE_SCROLL_END moves the ruler to the start and asks for
                        // the address. TYPE_SCROLL also reloads the day's events when no alarm
                        // data is held or it belongs to another day, and selects the date. The day
                        // and calendar types request from the original playTime, load events to
                        // the end of that day, or of the range's end day when the day has no
                        // recordings, and select the date.
                        long startTime = playBack.startTime * 1000L;
                        long endTime = playBack.endTime * 1000L;
                        LogUtil.i(TAG, "getPlayBack startTime:" + startTime + ",endTime:" + endTime);
                        switch (type) {
                            case TYPE_SCROLL_END:
                                isMoveEnd = false;
                                timebarView.setCurrentMillisTime(timestamp + startTime);
                                //获取播放地址
                                presenter.getPlaybackAddress(startTime, endTime);
                                break;
                            case TYPE_SCROLL:
                                if (null != loadingDialog && !loadingDialog.isShowing()) {
                                    showLoadingDialog();
                                }
                                ivPlayerBg.setVisibility(View.VISIBLE);
                                if (null == alarmInfo) {
                                    presenter.getAlarmEvent(DateTimeUtil.getDayStart(startTime), DateTimeUtil.getDayEnd(startTime), "");
                                } else {
                                    if (alarmInfo.getInfo() != null && alarmInfo.getInfo().alarmInfoList != null) {
                                        List<IotEventInfo.Info.AlarmInfo> alarmInfoList = alarmInfo.getInfo().alarmInfoList;
                                        if (!alarmInfoList.isEmpty()) {
                                            long time = alarmInfoList.get(0).startTime * 1000L;
                                            String start = TimeFormatter.formatDate(time);
                                            String end = TimeFormatter.formatDate(startTime);
                                            if (!start.equals(end)) {
                                                alarmInfo = null;
                                                presenter.getAlarmEvent(DateTimeUtil.getDayStart(startTime), DateTimeUtil.getDayEnd(startTime), "");
                                            }
                                        }
                                    }
                                }
                                presenter.getPlaybackAddress(startTime, endTime);
                                setDateRVSelect(startTime);
                                break;
                            case TYPE_SELECT_DAY:
                            case TYPE_SELECT_CALENDAR:
                                if (null != loadingDialog && !loadingDialog.isShowing()) {
                                    showLoadingDialog();
                                }
                                ivPlayerBg.setVisibility(View.VISIBLE);
                                presenter.getPlaybackAddress(playTime, endTime);
                                presenter.getAlarmEvent(TimeFormatter.getDayStart(startTime), haveRecordDay(startTime) ? TimeFormatter.getDayEnd(startTime) : TimeFormatter.getDayEnd(endTime), "");
                                setDateRVSelect(startTime);
                                break;
                        }

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * 列表上下滑动时收起或展开播放区域
     */
    @SuppressLint("ClickableViewAccessibility")
    private void moveAnimator(View view) {
        // Collapses the player on an upward swipe of more than 50 px and expands it on a downward
        // one, at most once per 500 ms and not while an animation runs. Returning false leaves
        // every event to the view's own scrolling.
        view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scrollY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isScroll) {
                        break;
                    }
                    float rawY = event.getRawY();
                    float distance = rawY - scrollY;
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastAnimationTime > ANIMATION_COOLDOWN) {
                        boolean isRecyclerView = view instanceof EventTypeRecyclerView;
                        if (isRecyclerView) {
                            // The list records its own down position, which replaces this
                            // listener's value.
                            scrollY = ((EventTypeRecyclerView) view).getDownY();
                        }
                        // With no start recorded, the current point becomes the start, so this
                        // move counts as zero distance.
                        if (view instanceof GwHorizontalScrollview && scrollY == 0) {
                            scrollY = rawY;
                        }
                        boolean selected = ivShowMore.isSelected();
                        // A downward swipe while collapsed expands; on the list only when it is
                        // already at the top, so ordinary list scrolling still works.
                        if (distance > 50 && selected) {
                            if (isRecyclerView) {
                                if (!view.canScrollVertically(-1)) {
                                    translateYAnimator(false, false);
                                    lastAnimationTime = currentTime;
                                }
                                break;
                            }
                            translateYAnimator(false, false);
                            lastAnimationTime = currentTime;
                            break;
                        }
                        // An upward swipe while expanded collapses.
                        if (distance < -50 && !selected) {
                            LogUtil.i(TAG, "translateYAnimator up:" + view.getClass().getName());
                            translateYAnimator(true, false);
                            lastAnimationTime = currentTime;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Reset so the next gesture records a fresh start.
                    scrollY = 0;
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    /**
     * Creates the fragment with its arguments bundle, which carries the device under "put_contact"
     * and the shown state under "iot_playback_type", plus the download listener.
     */
    public static IotCloudPlaybackFragment newInstance(Bundle bundle, DownloadListener listener) {
        IotCloudPlaybackFragment fragment = new IotCloudPlaybackFragment();
        fragment.setArguments(bundle);
        fragment.setOnDownloadListener(listener);
        return fragment;
    }


    private void notifyDataChanged(List<MultiItemEntity> dataList, boolean selected) {
        // Changes the selected flag of the item at selectPosition and redraws it only when the
        // flag changes and the item is an event; title rows and out-of-range positions are left
        // alone.
        if (selectPosition >= 0 && selectPosition < dataList.size()) {
            MultiItemEntity selectEntity = dataList.get(selectPosition);
            if (selectEntity instanceof EventInfo) {
                EventInfo selectEventInfo = (EventInfo) selectEntity;
                if (selectEventInfo.selected != selected) {
                    selectEventInfo.selected = selected;
                    alarmAdapter.notifyItemChanged(selectPosition);
                }
            }
        }
    }

    /**
     * Requests an address from the given ms time to the end of its day; onPlaybackAddress then
     * starts it.
     */
    private void playNext(long playBackStartTime) {
        //播放完当前，播放下一段，获取下一段地址播放
        showLoadingDialog();
        ivPlayerBg.setVisibility(View.VISIBLE);
        long endTime = TimeFormatter.getDayEnd(playBackStartTime);
        presenter.getPlaybackAddress(playBackStartTime, endTime);
    }

    private void refreshSelectNotify(int position) {
        // Clears the old highlight before moving selectPosition, then highlights and scrolls to
        // the new one.
        List<MultiItemEntity> dataList = alarmAdapter.getData();
        notifyDataChanged(dataList, false);
        this.selectPosition = position;
        notifyDataChanged(dataList, true);
        detectionRv.smoothScrollToPosition(selectPosition);
    }

    /**
     * Used by ReplayTimeoutTask when no frame rendered within 5 s: releases the player, builds a
     * new one and plays currentPlayUrl again.
     */
    private void resetQPlayer() {
        LogUtil.i(TAG, "resetQPlayer start");
        if (cloudPlayer != null) {
            cloudPlayer.release();
            cloudPlayer = null;
        }
        initCloudPlayer();
        // startPlay arms a new pair of timeout tasks on a new Timer.
        startPlay(currentPlayUrl);
        // The rebuilt player gets no second reset, so the retry dialog can still appear.
        if (replayTask != null) {
            replayTask.cancel();
            replayTask = null;
        }
    }


    /**
     * Restarts the 5 s countdown that hides the controls; user actions call it so the controls
     * stay while in use.
     */
    private void resetTimer() {
        LogUtil.i(TAG, "resetTimer");
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        schedule();
    }

    /**
     * Cancels any running hide timer and schedules a new one that hides the controls 5 s from now
     * and again every 5 s after that.
     */
    private void schedule() {
        LogUtil.i(TAG, "schedule");
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        timer = new Timer();
        if (null == mTimerTask) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    _mActivity.runOnUiThread(() -> setUIVisible(View.GONE));
                }
            };
        }
        timer.schedule(mTimerTask, 5 * 1000L, 5 * 1000L);
    }

    /**
     * Jumps to selectDay (a day start, or a calendar time, in ms): pauses, sets the ruler and date
     * strip, then searches loaded segments, or fetches that single day, whose one day string makes
     * onPlaybackList append without clearing.
     */
    private void selectDay(long selectDay, boolean isSelectCalendar) {
        if (null != cloudPlayer && cloudPlayer.isPlaying()) cloudPlayer.pause();
        String today = TimeFormatter.formatDate(selectDay);
        LogUtil.i(TAG, "current day:" + today);
        timebarView.setCurrentMillisTime(timestamp + selectDay);
        setDateRVSelect(selectDay);
        if (isHaveLoad(today)) {
            LogUtil.i(TAG, "have load video");
            int type = isSelectCalendar ? TYPE_SELECT_CALENDAR : TYPE_SELECT_DAY;
            isHaveVideo(selectDay, type);
        } else {
            long dataStartTime = TimeFormatter.getDayStart(selectDay);
            long dataEndTime = TimeFormatter.getDayEnd(selectDay);
            List<String> dateList = new ArrayList<>();
            dateList.add(TimeFormatter.formatDate(selectDay));
            getCloudData(dataStartTime, dataEndTime, dateList, dataStartTime, dataEndTime);
        }
    }

    /**
     * Sends one download task for camera 0 as a broadcast of type "NEW_TASK", shows a confirmation
     * and tells downloadListener.
     */
    private void sendDownloadBroadCast(String url, String downloadTime) throws NoSuchFieldException {
        ArrayList<PlaybackDownload> downloads = new ArrayList<>();
        PlaybackDownload download = new PlaybackDownload();
        String uuid = UserHolder.activeUser;
        download.setActiveUser(uuid);
        download.setDeviceId(contact.contactId);
        download.setDownloadTime(downloadTime);
        download.setUrl(url);
        download.setCamId(0);
        downloads.add(download);
        Intent intent = new Intent("com.prinodex.DOWNLOAD_CLOUD_PLAYBACK_VIDEO_TASK");
        intent.putExtra("downloadType", "NEW_TASK");
        intent.putExtra("playbackDownload", downloads);
        _mActivity.sendBroadcast(intent);
        ToastUtils.showToast(R.string.AA1465);
        if (null != downloadListener) downloadListener.onDownload();
    }

    /*通过filterTypes过滤事件*/
    private void setAlarmEvent(List<Integer> types) {
        // The presenter filters alarmInfo by the given types into hour-keyed lists; a non-empty
        // result fills the grid and gives the adapter the map getCurrentPlayEvent searches, while
        // an empty or null one shows the no-event panel.
        Map<String, List<EventInfo>> eventMap = presenter.filterAlarmEvent(alarmInfo, types);
        if (null != eventMap && !eventMap.isEmpty()) {
            showRecycleView();
            List<MultiItemEntity> showList = presenter.getShowList(eventMap);
            alarmAdapter.setNewData(showList);
            alarmAdapter.setEventMap(eventMap);
            // Span lookup over this list: titles fill the row, events take one of the three
            // columns.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getEventSpanSize(showList, position);
                }
            });
        } else {
            showEmptyEvent();
        }
    }


    /**
     * Selects the day in the strip and sets the date text for startTime (ms).
     */
    private void setDateRVSelect(long startTime) {
        dateRv.setSelectDay(DateTimeUtil.getDayStart(startTime));
        tvFilterDate.setText(presenter.getFilterDateText(startTime));
    }

    /**
     * 设置播放速度
     *
     * @param play
     */
    private void setSpeed(int play) {
        //根据当前的速度设置按钮的样式和设置播放速度

        if (cloudPlayer.setPlayRate(play)) {
            //如果设置成功数据最新的速度
            portraitFunction.setPlaySpeed(play);
            // Reached only when the player accepted the rate; both control bars, playSpeed and a
            // one-second speed label follow it.
            landFunction.setPlaySpeed(play);
            playSpeed = play;
            tvSpeed.setVisibility(View.VISIBLE);
            setSpeedTxt(play);
            tvSpeed.postDelayed(() -> tvSpeed.setVisibility(View.GONE), 1000);
        }
    }

    /**
     * Labels speeds 1, 2, 4 and 8; any other value leaves the text as it was.
     */
    private void setSpeedTxt(int config) {
        switch (config) {
            case 1:
                tvSpeed.setText(R.string.one_speed);
                break;
            case 2:
                tvSpeed.setText(R.string.two_speed);
                break;
            case 4:
                tvSpeed.setText(R.string.four_speed);
                break;
            case 8:
                tvSpeed.setText(R.string.eight_speed);
                break;
            default:
                break;
        }
    }


    /**
     * Draws each segment on the ruler as a type 2 part, converting seconds to ms and adding
     * timestamp.
     */
    private void setTimeBarColor() {
        List<PlaybackVideoData> timeBarPartList = new ArrayList<>();
        for (CloudPlaybackMessage.PlayBack playBack : playBackList) {
            long startTime = timestamp + playBack.startTime * 1000L;
            long endTime = timestamp + playBack.endTime * 1000L;
            timeBarPartList.add(new PlaybackVideoData(startTime, endTime, 2));
        }
        timebarView.setTimePartList(timeBarPartList);
    }

    /**
     * Ignored while a landscape range is being picked or the speed window is open. Landscape
     * toggles the landscape controls and ruler; portrait toggles the portrait controls and camera
     * icons and keeps the landscape ruler hidden. isUIVisible becomes true for any value but GONE.
     */
    private void setUIVisible(int visible) {
        if (!isSelectTime && !isShowSpeed) {
            if (null != panoramaPopupWindow && panoramaPopupWindow.isShowing()) {
                panoramaPopupWindow.dismiss();
            }
            int orientation = _mActivity.getRequestedOrientation();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                landFunction.setVisibility(visible);
                landTimebarParent.setVisibility(visible);
            } else {
                playerLayout.visibleChangeIcon(visible == View.VISIBLE);
                portraitFunction.setVisibility(visible);
                landTimebarParent.setVisibility(View.GONE);
            }
            isUIVisible = visible != View.GONE;
        }
    }

    private void showCalendarDialog(Long currentTime, String time) {
        if (null != calendarDialog) {
            calendarDialog.setTimeText(time);
            // A currentTime of -1 keeps the calendar's date and only updates its time text.
            if (currentTime != -1)
                calendarDialog.setCurrentTime(currentTime);
            calendarDialog.show();
        }
    }

    /**
     * Shows the no-event panel, closes the loading dialog and empties the grid.
     */
    private void showEmptyEvent() {
        dismissLoadingDialog();
        mEmptyViewType = EMPTY_VIEW_TYPE_NO_EVENT;
        showEmptyView();
        alarmAdapter.setNewData(null);
    }

    /**
     * Shows one of three states: purchase panel, no-event panel, or neither; the grid is hidden in
     * all three, and showRecycleView brings it back.
     */
    private void showEmptyView() {
        if (mEmptyViewType == EMPTY_VIEW_TYPE_OPEN_VAS) {
            mPtrFrame.setVisibility(View.GONE);
            nsvNoVasView.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
        } else if (mEmptyViewType == EMPTY_VIEW_TYPE_NO_EVENT) {
            mPtrFrame.setVisibility(View.GONE);
            nsvNoVasView.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.VISIBLE);
        } else if (mEmptyViewType == EMPTY_VIEW_TYPE_EMPTY) {
            mPtrFrame.setVisibility(View.GONE);
            nsvNoVasView.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.GONE);
        }
    }


    /**
     * Hides the controls and loading overlay, shows the background image with tips type 4, and
     * turns off render switching.
     */
    private void showNoVideoTips() {
        // 没有视频，界面显示dashbroad，而非无事件
        tvPlayFinish.setVisibility(View.GONE);
        ivPlayerBg.setVisibility(View.VISIBLE);
        tipsView.setVisibility(View.VISIBLE);
        landFunction.setVisibility(View.GONE);
        ivPlayLoading.setVisibility(View.GONE);
        tvPlayLoading.setVisibility(View.GONE);
        viewMask.setVisibility(View.GONE);
        playerLayout.canChangeRenderView(false);
        portraitFunction.setVisibility(View.GONE);
        tipsView.setTipsType(4);
        playerLayout.setBackgroundResource(R.color.black_0);
    }


    /**
     * Rebuilds the layout for an orientation and moves the ruler into that orientation's holder.
     * Landscape: player at full screen height, ruler above the navigation bar, event area hidden,
     * back callback on, dark ruler colors, and the landscape guide once for non-panorama devices.
     * Portrait: player at getVideoHeight with the event area just below, light colors, back
     * callback off, and the three-camera layout reapplied.
     */
    private void showOrientation(int orientation) {
        ViewGroup.LayoutParams layoutParams = rlPlayerArea.getLayoutParams();
        if (null != panoramaPopupWindow) {
            panoramaPopupWindow.dismiss();
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = DensityUtil.getScreenHeight(AppContextHolder.getAppContext());
            rlPlayerArea.setLayoutParams(layoutParams);
            landFunction.setVisibility(View.VISIBLE);
            portraitFunction.setVisibility(View.GONE);
            if (NavigationBarUtil.hasNavigationBar(_mActivity)) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) landTimebarParent.getLayoutParams();
                lp.setMargins(0, 0, 0, NavigationBarUtil.getNavigationBarHeight(_mActivity));
            }
            // Both holders are emptied first because the ruler can have only one parent.
            landTimebarParent.removeAllViews();
            portraitTimebarParent.removeAllViews();
            landTimebarParent.addView(timebarView);
            llDataLayout.setVisibility(View.GONE);
            playerLayout.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
            landFunction.setDivideSelected(true);
            IMonitorCompoApi api = ApiRouter.getInstance().getApi(IMonitorCompoApi.class);
            IDevModelInfoApi modelInfoApi = ApiRouter.getInstance().getApi(IDevModelInfoApi.class);
            if (null != api && !api.haveShowLandGuide()) {
                if (modelInfoApi != null && !modelInfoApi.isPanoDev(contact.contactId)) {
                    playerLayout.showLandGuide(true);
                }
            }
            //横屏后开启退出Fragment回调
            enableBackCallback(true);
            playerLayout.setViewHeight(DensityUtil.getHalfScreenHeight(AppContextHolder.getAppContext()));
            videoScroll.canScroll(false);
            timebarView.setGradationColor(getResources().getColor(R.color.white_50));
            timebarView.setGradationTextColor(getResources().getColor(R.color.white_90));
            timebarView.setBackColor(getResources().getColor(R.color.black_50));
            timebarView.setDrawMiddleBitmap(BitmapFactory.decodeResource(getResources(), 2131689485));
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            int videoHeight = getVideoHeight();
            layoutParams.height = videoHeight;
            rlPlayerArea.setLayoutParams(layoutParams);
            landFunction.setVisibility(View.GONE);
            portraitFunction.setVisibility(View.VISIBLE);
            landTimebarParent.removeAllViews();
            portraitTimebarParent.removeAllViews();
            portraitTimebarParent.addView(timebarView);
            llDataLayout.setVisibility(View.VISIBLE);

            timebarView.setGradationColor(getResources().getColor(R.color.black_25));
            timebarView.setGradationTextColor(getResources().getColor(R.color.black_60));
            timebarView.setBackColor(getResources().getColor(R.color.color_FFF9F9F9));
            timebarView.setDrawMiddleBitmap(BitmapFactory.decodeResource(getResources(), 2131689484));
            ViewGroup.MarginLayoutParams dataLayoutParams = (ViewGroup.MarginLayoutParams) llDataLayout.getLayoutParams();
            dataLayoutParams.topMargin = videoHeight;
            llDataLayout.setLayoutParams(dataLayoutParams);
            playerLayout.setOrientation(Configuration.ORIENTATION_PORTRAIT);
            enableBackCallback(false);
            initThreeCamParams();
        }
    }

    /**
     * Presets hour and minute, both two-digit strings as in the picker lists.
     */
    private void showPickTimeDialog(String hour, String minute) {
        if (null != pickTimeDialog) {
            pickTimeDialog.setHour(hour);
            pickTimeDialog.setMinute(minute);
            pickTimeDialog.show();
        }
    }

    /**
     * Skipped while playing. The dialog is built once; its right button finishes the activity.
     */
    private void showPlayFailedNotice() {
        if (null != cloudPlayer && cloudPlayer.isPlaying()) return;
        if (retryDialog == null) {
            retryDialog = new RetryDialog.Builder(getContext())
                    .setContent(getResources().getString(R.string.AA2565))
                    .setConfirmText(getResources().getString(R.string.confirm))
                    .build();
        }
        retryDialog.setListener(new RetryDialog.Listener() {
            @Override
            public void onLeftBtnClick() {
            }

            @Override
            public void onRightBtnClick() {
                requireActivity().finish();
            }
        });

        retryDialog.show();
    }



    private void showRecycleView() {
        mPtrFrame.setVisibility(View.VISIBLE);
        nsvNoVasView.setVisibility(View.GONE);
        llEmptyView.setVisibility(View.GONE);
    }

    /**
     * Opens the snapshot window, whose action opens the image viewer, then animates from the
     * tapped control to the window along a curve; the start point is nudged by fixed dp amounts
     * per orientation.
     */
    private void showSnapAndRecordWindow(String imagePath, int cameraCount, boolean isVideo, View view) {
        GwSnapRecordWindow window = GwSnapRecordWindow.INSTANCE;
        window.show(requireActivity(), requireActivity(), cameraCount, true, () -> {
            ImageSeeApi api = ApiRouter.getInstance().getApi(ImageSeeApi.class);
            if (null != api) {
                api.startImageSeeActivity(contact.contactId, imagePath, isVideo);
            }
            return null;
        });
        if (null != snapAnimView && null != view) {
            snapAnimView.setVisibility(View.VISIBLE);
            int orientation = requireActivity().getResources().getConfiguration().orientation;
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                location[0] -= DensityUtil.dpToPx(AppContextHolder.getAppContext(), 7);
                location[1] -= DensityUtil.dpToPx(AppContextHolder.getAppContext(), 9);
                int[] startPosition = window.getLandscapeEndPosition();
                snapAnimView.startLandscapeBezierAnim(location[0], location[1], startPosition[0], startPosition[1], () -> {
                    GwSnapRecordWindow.INSTANCE.onAnimEnd();
                    return null;
                });
            } else {
                location[0] += DensityUtil.dpToPx(AppContextHolder.getAppContext(), 45);
                location[1] -= DensityUtil.dpToPx(AppContextHolder.getAppContext(), 80);
                int[] startPosition = window.getPortraitEndPosition();
                snapAnimView.startBezierAnim(location[0], location[1], startPosition[0], startPosition[1], () -> {
                    GwSnapRecordWindow.INSTANCE.onAnimEnd();
                    return null;
                });
            }
        }
    }

    /**
     * Portrait speed picker starting at playSpeed; choices go to setSpeed, and isShowSpeed clears
     * 500 ms after the window closes.
     */
    private void showSpeedWindow(View view) {
        LogUtil.i(TAG, "showSpeedWindow,view is null:" + (null == view));
        SpeedSelectWindow window = new SpeedSelectWindow(_mActivity);
        window.setSpeed(playSpeed);
        window.setOnSpeedSelectListener(this::setSpeed);
        window.setOnDismissListener(() -> weakHandler.postDelayed(() -> isShowSpeed = false, 500));
        window.show(view);
        setUIVisible(View.GONE);
    }

    /**
     * Moves the ruler when forced, or when newTime is within 10 s of the ruler; larger jumps wait
     * for a forced update. Example: ruler at 600 s and newTime at 612 s differ by 12000 ms, so
     * only a forced call moves it.
     */
    private void smoothUpdateTime(long newTime, boolean forceUpdate) {
        if (forceUpdate) {
            LogUtil.i(TAG, "force update time ruler");
            timebarView.setCurrentMillisTime(newTime);
            lastUpdateRulerTime = System.currentTimeMillis();
        } else {
            long offset = Math.abs(newTime - timebarView.getCurrentTime() * 1000L);
            if (offset <= 10 * 1000) {
                timebarView.setCurrentMillisTime(newTime);
                lastUpdateRulerTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * An empty url changes nothing. Otherwise it shows the loading overlay, stores the url for
     * resetQPlayer, stops a prepared player before starting the new source, arms the timeouts, and
     * shows and enables the controls for the current orientation.
     */
    private void startPlay(String url) {
        LogUtil.i(TAG, "startPlay url:" + url);
        if (TextUtils.isEmpty(url)) {
            LogUtil.i(TAG, "startPlay fail, url is null");
            return;
        } else {
            ivPlayLoading.setVisibility(View.VISIBLE);
            tvPlayLoading.setVisibility(View.VISIBLE);
            viewMask.setVisibility(View.VISIBLE);
            playerLayout.setBackgroundResource(R.color.black_50);
            playerLayout.canChangeRenderView(false);
        }
        if (null != cloudPlayer) {
            currentPlayUrl = url;
            cloudPlayer.setDataResource(currentPlayUrl);
            if (cloudPlayer.isPrepared()) {
                cloudPlayer.stop();
            }
            cloudPlayer.start(0L);
            startTimeoutTask();
        }
        tipsView.setVisibility(View.GONE);
        if (_mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            landFunction.setVisibility(View.VISIBLE);
        } else {
            portraitFunction.setVisibility(View.VISIBLE);
        }
        landFunction.setEnabled(true);
        portraitFunction.setEnabled(true);
        ivSnap.setEnabled(true);
        ivRecord.setEnabled(true);
    }

    /**
     * Cancels old tasks first so a single pair is pending, and builds a new Timer and tasks
     * because cancelled ones cannot be scheduled again; the retry runs after 5 s and the failure
     * dialog after 10 s.
     */
    private void startTimeoutTask() {
        cancelTimeoutTask();
        if (playTimer == null) {
            playTimer = new Timer();
        }
        if (replayTask == null) {
            replayTask = new ReplayTimeoutTask();
        }
        if (playTimeoutTask == null) {
            playTimeoutTask = new PlayTimeoutTask();
        }
        playTimer.schedule(replayTask, KEY_REPLAY_TIME_OUT);
        playTimer.schedule(playTimeoutTask, KEY_PLAY_TIME_OUT);
    }

    /**
     * Returns value1 - value2 through BigDecimal; when the difference overflows a long, longValue
     * keeps the low 64 bits, as plain subtraction would.
     */
    private long subtract(long value1, long value2) {
        BigDecimal bd1 = new BigDecimal("" + value1);
        BigDecimal bd2 = new BigDecimal("" + value2);
        BigDecimal bd = bd1.subtract(bd2);
        return bd.longValue();
    }


    /**
     * 尝试更换大_小镜头
     */
    private void swapViewWithLocalTopCamId() {
        // Applies the camera order saved by the monitor API. Two videos: if the saved top camera
        // id is positive and differs from the Integer tag of the first view, top and bottom are
        // swapped. Three videos: if the saved list has at least three ids and differs from the tag
        // order of the views, its first three become the default positions. Other layouts are only
        // logged.
        IMonitorCompoApi api = ApiRouter.getInstance().getApi(IMonitorCompoApi.class);

        if (null == api) return;
        if (PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER == getLayoutType()) {
            Integer topCamId = api.getMonitorTopCamId(contact.contactId);
            List<View> videoViewList = playerLayout.getVideoViewList();
            if (!videoViewList.isEmpty()) {
                View view = videoViewList.get(0);
                if (view instanceof GwVideoView) {
                    int layoutTopCamId = (Integer) view.getTag();
                    LogUtil.i(TAG, "topCamId:" + topCamId + ",layoutTopCamId:" + layoutTopCamId);
                    if (null != topCamId && topCamId > 0 && layoutTopCamId != topCamId) {
                        playerLayout.topBottomChange(true);
                    }
                }
            }
        } else if (PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER == getLayoutType()) {
            List<Integer> localCamIdList = api.getMonitorLayoutCamList(contact.contactId);
            List<View> viewList = playerLayout.getVideoViewList();
            List<Integer> camIdList = new ArrayList<>();
            for (View view : viewList) {
                camIdList.add((Integer) view.getTag());
            }
            if (null != localCamIdList && !localCamIdList.isEmpty() && localCamIdList.size() >= 3) {
                if (!localCamIdList.equals(camIdList)) {
                    LogUtil.i(TAG, "TYPE_THREE_VIDEO_PLAYER localCamIdList:" + Arrays.toString(localCamIdList.toArray()) + ",camIdList:" + Arrays.toString(camIdList.toArray()));
                    playerLayout.setDefaultCamWithView(localCamIdList.get(0), localCamIdList.get(1), localCamIdList.get(2));
                }
            }

        } else {
            LogUtil.i(TAG, "not support");
        }
    }

    /**
     * With isUp, collapses the player to getTargetScale, but only from full height, and slides the
     * arrow up over the date bar; otherwise expands the player if it is shrunk and slides the
     * arrow back. The work is posted to the views so their current sizes are used; in landscape
     * the full height comes from DensityUtil.getLandHeight.
     */
    private void translateYAnimator(boolean isUp, boolean isPlaybackModeChanged) {

        final boolean hasVas = CloudSettingsStore.getInstance().isCloudPlaybackTipsShown(contact.contactId);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llDataLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams markImageLayoutParams = (ViewGroup.MarginLayoutParams) ivShowMore.getLayoutParams();
        float scale = getTargetScale();
        int orientation = _mActivity.getResources().getConfiguration().orientation;
        int initialHeight = (Configuration.ORIENTATION_LANDSCAPE == orientation) ? DensityUtil.getLandHeight(_mActivity) : getVideoHeight();
        int rlPlayerHeight = rlPlayerArea.getHeight();
        playerLayout.setPivotY(0);
        ivShowMore.setPivotY(0);
        LogUtil.i(TAG, "isUp: " + isUp + " rlPlayerHeight: " + rlPlayerHeight + " initialHeight: " + initialHeight);
        if (isUp && rlPlayerHeight == initialHeight) {
            applyUpState(hasVas, isPlaybackModeChanged);
            rlPlayerArea.post(() -> animateScale(scale, 1f, initialHeight, layoutParams));
            ivShowMore.post(() -> animateMarginChange(0, -llTimeDate.getHeight(), markImageLayoutParams));
        }
        if (!isUp) {
            isScroll = false;
            if (rlPlayerHeight < initialHeight) {
                rlPlayerArea.post(() -> animateScale(1, scale, initialHeight, layoutParams));
            }
            ivShowMore.post(() -> animateMarginChange(-llTimeDate.getHeight(), 0, markImageLayoutParams));
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        boolean isTop = isFirstItemVisible(detectionRv);
        return isTop;
    }

    /**
     * Reads the device and the initial shown state from the arguments set in newInstance.
     */
    @Override
    public void getArgumentsInfo() {
        contact = (Contact) getSerializable("put_contact");
        isShowing = getBoolean("iot_playback_type");
    }

    @Override
    public int getLayoutId() {
        return 2131558809;
    }

    /**
     * Gesture guide: every 700 ms the hand image alternates, msgCount going 1 closed, 2 open, 3
     * closed; the fourth message hides the guide and stores it as shown for the device.
     */
    @Override
    public void handleMsg(@NonNull Message msg) {
        if (msg.what == TYPE_CHANGE_GESTURE_GUIDE) {
            if (msgCount >= 3) {
                ivGesture.setVisibility(View.GONE);
                PlaybackModeStore.getInstance().setGestureGuideShown(contact.contactId, true);
            } else {
                msgCount++;
                if (msgCount % 2 == 0) {
                    ivGesture.setImageResource(R.drawable.playback_fingure_open);
                } else {
                    ivGesture.setImageResource(R.drawable.playback_fingure_close);
                }
                weakHandler.sendEmptyMessageDelayed(TYPE_CHANGE_GESTURE_GUIDE, CHANGE_DEFAULT_TIME);
            }
        }
    }

    /**
     * Loads the start view: the event filter set to every supported type, the date strip with
     * today selected, segments from the start of yesterday until now (two day strings, so
     * playBackList is cleared), today's events, and the record days for the calendar. It runs
     * again on refreshStatus and onDevCloudChanged.
     */
    @Override
    public void initData() {
        long currentTime = System.currentTimeMillis();
        IDevListApi api = ApiRouter.getInstance().getApi(IDevListApi.class);
        if (null != api) {
            Map<Integer, DevEventType> eventTypeMap = api.getDevSupportEventType(contact.contactId);
            Set<Integer> eventTypeSet = eventTypeMap.keySet();
            eventTypes.addAll(eventTypeSet);
        }
        initDateRv();
        setDateRVSelect(currentTime);
        long startTime = TimeFormatter.getDayStart(currentTime) - (long) 1000 * 60 * 60 * 24;
        List<String> dateList = new ArrayList<>();
        dateList.add(TimeFormatter.formatDate(startTime));
        dateList.add(TimeFormatter.formatDate(currentTime));
        long dataStartTime = TimeFormatter.getDayStart(currentTime);
        getCloudData(startTime, currentTime, dateList, dataStartTime, currentTime);
        presenter.getCloudDates();
    }

    /**
     * Wires the controls; snapshot, record and most other actions restart the hide countdown.
     */
    @Override
    public void initListener() {
        super.initListener();
        landFunction.setOnPlayBackImgClickListener(this);
        portraitFunction.setOnPlayBackImgClickListener(this);
        // Snapshots need playerFunction, built in initCloudPlayer.
        ivSnap.setOnClickListener(v -> {
            resetTimer();
            playerFunction.snap(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Opens the last snapshot only with storage permission.
        ivScreenshot.setOnClickListener(v -> {
            ImageSeeApi api = ApiRouter.getInstance().getApi(ImageSeeApi.class);
            if (null != api && StorageUtil.checkStoragePermission(_mActivity)) {
                api.startImageSeeActivity(_mActivity, contact.contactId, playerFunction.getSnapPath());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        flowTipView.setOnEventListener(new MobileFlowTipView.OnEventListener() {
            @Override
            public void onClose(int source) {
                // A close is reported unless the view still shows the plain mobile-data text.
                if (!getString(R.string.mobile_flow_tip).equals(flowTipView.getTipText()))
                    FlowTipReporter.reportClose(_mActivity, contact, 4);
            }

            @Override
            public void onFlowTimeOut() {
                flowTipView.cancelTimer();
                flowTipView.setVisibility(View.GONE);
            }

            @Override
            public void onToBuyCloud() {
                IWebViewApi api = ApiRouter.getInstance().getApi(IWebViewApi.class);
                if (null != api) {
                    api.openVasMainWebView(AppContextHolder.getAppContext(), contact.contactId, "cloudPlaybackMonitor", null, null);

                }
            }
        });
        ivRecord.setOnClickListener(v -> {
            resetTimer();
            // Turns the ruler into range picking; onSelectTime receives the result.
            timebarView.setIsSelect(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvFilterDate.setOnClickListener(v -> {
            filterDate();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tipsView.setOnBuyCloudCallback(new PlaybackTipsView.OnBuyCloudCallback() {
            @Override
            public void onBuyCloud() {
            }

            @Override
            public void onItemSelected(int position, ListIconBean dateBean) {
                IWebViewApi api = ApiRouter.getInstance().getApi(IWebViewApi.class);
                if (null != api) {
                    if (dateBean == null) {
                        api.openVasMainWebView(AppContextHolder.getAppContext(), contact.contactId, "cloudPlayBack", null, null);
                    } else {
                        api.startWebActivity(AppContextHolder.getAppContext(), VasUrlProvider.getVasUrl(), contact.contactId, null, null, "cloudPlayBack", null, dateBean.getTitle() == null ? "" : dateBean.getTitle(), null, false, "");
                    }
                }
            }
        });
        timebarView.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {
            // Plays the dragged-to time: a loaded day is searched locally; otherwise moveTime and
            // isMoveEnd are set, alarm data dropped and the day fetched, and onPlaybackList
            // continues from moveTime.
            private void loadPlayback(long time) {
                ivPlayLoading.setVisibility(View.VISIBLE);
                if (isHaveLoad(TimeFormatter.formatDate(time))) {
                    isHaveVideo(time, TYPE_SCROLL);
                } else {
                    List<String> dateList = new ArrayList<>();
                    dateList.add(TimeFormatter.formatDate(time));
                    long dayStart = DateTimeUtil.getDayStart(time);
                    long dayEnd = DateTimeUtil.getDayEnd(time);
                    isMoveEnd = true;
                    moveTime = time;
                    alarmInfo = null;
                    getCloudData(dayStart, dayEnd, dateList, dayStart, dayEnd);
                }
            }

            private void postLoadPlayback(long time) {
                _mActivity.runOnUiThread(() -> loadPlayback(time));
            }

            @Override
            public void onMoving(int provisionalTime, boolean isToday) {
                /**
                 * 正在拖动
                 */
                isDraging = true;
                tvVideoPro.setShowArrow(true);
                // provisionalTime is in seconds and includes timestamp; removing it and
                // multiplying by 1000 gives the real ms for the label.
                tvVideoPro.setCurText(isToday, DateTimeUtil.formatTime((long) (provisionalTime - timestamp / 1000) * 1000));
                ivPlayLoading.setVisibility(View.INVISIBLE);
                viewMask.setVisibility(View.GONE);
                playerLayout.setBackgroundResource(R.color.black_0);
            }


            @Override
            public void onTimeChanged(int newTime, int oldTime) {
                if (isDetached() || isRemoving()) {
                    return;
                }
                // Same conversion. The date strip follows the ruler into another day, except when
                // the ruler sits less than 5 s before the selected day's start.
                long offset = (long) (newTime - timestamp / 1000) * 1000;

                DateItem selectDate = dateRv.getSelectDate();
                if (null != selectDate && !TimeFormatter.formatDate(selectDate.time).equals(TimeFormatter.formatDate(offset))) {
                    if (selectDate.time > offset && selectDate.time - offset > 5000 || selectDate.time < offset) {
                        setDateRVSelect(offset);
                    }
                }
            }


            @Override
            public void onScrollCancel() {
                LogUtil.i(TAG, "onScrollCancel");
                isDraging = false;
            }

            @Override
            public void onScrollFinished(int finishedTime, int offsetDistance, boolean isToday) {
                if (isDetached() || isRemoving()) {
                    return;
                }
                /**
                 * 拖动结束
                 */
                long offset = (long) (finishedTime - timestamp / 1000) * 1000;
                // The player is paused and the ruler set at once, but loading starts only when the
                // time label dismisses.
                isDraging = false;
                tvVideoPro.setCurText(!isToday, TimeFormatter.formatDuration(offset));
                if (null != cloudPlayer) {
                    cloudPlayer.pause();
                }
                timebarView.setCurrentMillisTime(timestamp + offset);
                LogUtil.i(TAG, "get playAddress time:" + offset);
                tvVideoPro.setOnTextDismissListener(() -> postLoadPlayback(offset));
            }


            @Override
            public void onSelectMax() {
                LogUtil.i(TAG, "onSelectMax");
                // The old toast is cancelled so repeated hits show one message.
                if (maxToast == null) {
                    maxToast = Toast.makeText(_mActivity, getString(R.string.record_timie_limit), Toast.LENGTH_SHORT);
                } else {
                    maxToast.cancel();
                    maxToast = Toast.makeText(_mActivity, getString(R.string.record_timie_limit), Toast.LENGTH_SHORT);
                }
                maxToast.show();
            }

            // Stores the range without timestamp and shows it. Landscape shows the landscape
            // confirm bar and stops auto-hide; portrait shows the white bar and raises the event
            // area 50 dp in split mode.
            @Override
            public void onSelectTime(long startTime, long endTime) {
                LogUtil.i(TAG, "select Time");
                isSelectTime = _mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                downloadStartTime = startTime - timestamp;
                downloadEndTime = endTime - timestamp;
                String start = TimeFormatter.formatDuration(downloadStartTime);
                String end = TimeFormatter.formatDuration(downloadEndTime);
                tvVideoPro.getLayoutParams().width = DensityUtil.dpToPx(AppContextHolder.getAppContext(), 200);
                tvVideoPro.setShowArrow(false);
                tvVideoPro.setCurText(false, start + "-" + end);
                if (_mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    landConfirmDownload.setVisibility(View.VISIBLE);
                    landConfirmDownload.setBackgroundResource(R.drawable.shape_gradient_bar_light_down);
                    landTimebarParent.setVisibility(View.VISIBLE);
                    landFunction.setVisibility(View.GONE);
                    if (null != timer) {
                        timer.cancel();
                        timer = null;
                    }
                    if (null != mTimerTask) {
                        mTimerTask.cancel();
                        mTimerTask = null;
                    }
                } else {
                    llConfirmDownload.setVisibility(View.VISIBLE);
                    llConfirmDownload.setBackgroundColor(Color.WHITE);
                    ViewGroup.MarginLayoutParams dataLayoutParams = (ViewGroup.MarginLayoutParams) llDataLayout.getLayoutParams();
                    dataLayoutParams.bottomMargin = isThreeCamSpilt ? DensityUtil.dpToPx(AppContextHolder.getAppContext(), 50) : 0;
                }
            }

            @Override
            public void onScrollStart() {
                LogUtil.i(TAG, "onScrollStart");
                isDraging = true;
            }


        });
        // Cancel and confirm close the bar, end picking and restart auto-hide; confirm also
        // requests the download, answered in onDownloadResult.
        ivCancel.setOnClickListener(v -> {
            LogUtil.i(TAG, "cancelDownload");
            landConfirmDownload.setVisibility(View.GONE);
            timebarView.setIsSelect(false);
            landFunction.setVisibility(View.VISIBLE);
            resetTimer();
            isSelectTime = false;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ivConfirm.setOnClickListener(v -> {
            LogUtil.i(TAG, "confirmDownload");
            landConfirmDownload.setVisibility(View.GONE);
            timebarView.setIsSelect(false);
            landFunction.setVisibility(View.VISIBLE);
            presenter.downloadVideo(downloadStartTime, downloadEndTime);
            resetTimer();
            isSelectTime = false;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        cancel.setOnClickListener(v -> {
            LogUtil.i(TAG, "cancelDownload");
            llConfirmDownload.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) llDataLayout.getLayoutParams()).bottomMargin = 0;
            timebarView.setIsSelect(false);
            resetTimer();
            isSelectTime = false;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        confirm.setOnClickListener(v -> {
            LogUtil.i(TAG, "confirmDownload");
            llConfirmDownload.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) llDataLayout.getLayoutParams()).bottomMargin = 0;
            timebarView.setIsSelect(false);
            presenter.downloadVideo(downloadStartTime, downloadEndTime);
            resetTimer();
            isSelectTime = false;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        llConfirmDownload.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Event tap: plays from the event start to the end of its segment, or to the event end
        // when no segment holds it, and expands the player if collapsed; title rows do nothing.
        alarmAdapter.setOnItemClickListener((adapter, view, position) -> {
            MultiItemEntity multiItemEntity = alarmAdapter.getData().get(position);
            if (multiItemEntity instanceof EventInfo) {
                showLoadingDialog();
                ivPlayerBg.setVisibility(View.VISIBLE);
                LogUtil.i(TAG, "itemEntity: " + multiItemEntity);
                refreshSelectNotify(position);
                EventInfo selectEventInfo = (EventInfo) multiItemEntity;
                CloudPlaybackMessage.PlayBack playBack = getEventPlayback(selectEventInfo);
                if (null != playBack) {
                    LogUtil.i(TAG, "playBack: " + playBack);
                    presenter.getPlaybackAddress(selectEventInfo.startTime * 1000L, playBack.endTime * 1000L);
                } else {
                    presenter.getPlaybackAddress(selectEventInfo.startTime * 1000L, selectEventInfo.endTime * 1000L);
                }
                if (ivShowMore.isSelected()) {
                    translateYAnimator(false, false);
                }
            }
        });
        dateRv.setOnDateSelectListener(new DateScrollView.OnDateSelectListener() {
            @Override
            public void onDateSelect(DateItem dateItem) {
                // Day tap: drops alarm data so events reload for that day, jumps to it, and
                // empties the grid until new events arrive.
                alarmInfo = null;
                selectDay(DateTimeUtil.getDayStart(dateItem.time), false);
                tvFilterDate.setText(presenter.getFilterDateText(dateItem.time));
                getEmptyType(dateItem.time);
                showEmptyView();
                alarmAdapter.setNewData(null);
            }

            @Override
            public void onFirstVisibleItem(DateItem dateItem) {


            }
        });
    }

    /**
     * Finds the views, then builds the player, which needs playerLayout and contact, before onMute
     * uses playerFunction. The three-camera flag, event filter, data area offset, grid, dialogs
     * and controls follow, with controls disabled until startPlay. The portrait layout is applied
     * last, once every view it touches is set.
     */
    @Override
    public void initView(View mainView) {
        rlPlayerArea = $(mainView, R.id.rl_player_area);
        playerLayout = $(mainView, R.id.cloud_player_layout);
        ivPlayerBg = $(mainView, R.id.iv_playback_bg);
        ivPlayLoading = $(mainView, com.landalia.widget_webview.R.id.iv_play_loading);
        ivScreenshot = $(mainView, R.id.iv_play_shot);
        ivSnap = $(mainView, R.id.live_take_photo);
        ivRecord = $(mainView, R.id.live_record);
        timebarView = $(mainView, R.id.time_bar);
        portraitFunction = $(mainView, R.id.portrait_ui);
        landFunction = $(mainView, R.id.land_ui);
        tipsView = $(mainView, R.id.tv_tips_view);
        llSnapRecord = $(mainView, R.id.ll_snap_record);
        landTimebarParent = $(mainView, R.id.land_time_bar);
        tvFilterDate = $(mainView, R.id.tv_filter_date);
        portraitTimebarParent = $(mainView, R.id.portrait_time_bar);
        rlBottom = $(mainView, R.id.rl_bottom);
        detectionRv = $(mainView, R.id.detect_list);
        nsvNoVasView = $(mainView, R.id.nsv_no_vas_view);
        llEmptyView = $(mainView, R.id.ll_empty_view);
        llDataLayout = $(mainView, R.id.ll_data_layout);
        llConfirmDownload = $(mainView, R.id.ll_confirm_download);
        landConfirmDownload = $(mainView, R.id.ll_land_confirm_download);
        ivConfirm = $(mainView, R.id.iv_confirm);
        ivCancel = $(mainView, R.id.iv_cancel);
        cancel = $(mainView, R.id.cancel);
        confirm = $(mainView, R.id.confirm);
        tvVideoPro = $(mainView, R.id.tvVideoPro);
        flowTipView = $(mainView, R.id.flow_tip_view);
        ivGesture = $(mainView, R.id.iv_gesture);
        tvPlayFinish = $(mainView, R.id.tv_play_finish);
        tvSpeed = $(mainView, R.id.tv_speed);
        ivShowMore = $(mainView, R.id.iv_gesture_position);
        llTimeDate = $(mainView, R.id.ll_time_date);
        viewLine = $(mainView, R.id.view_line);
        videoScroll = $(mainView, R.id.video_scroll);
        snapAnimView = $(mainView, R.id.snap_anim_view);
        tvPlayLoading = $(mainView, R.id.tv_play_loading);
        dateRv = $(mainView, R.id.date_rv);
        viewMask = $(mainView, R.id.view_mask);
        eventScroll = $(mainView, R.id.event_scroll);
        eventTypeView = $(mainView, R.id.event_type_view);
        mPtrFrame = $(mainView, R.id.ptr_layout);
        playerLayout.setPlayerLayoutType(getLayoutType());
        initCloudPlayer();
        ivRecord.setImageResource(R.drawable.selector_playback_cloud_record);
        // The ruler value is real time plus timestamp.
        timebarView.setCurrentMillisTime(timestamp + System.currentTimeMillis());
        timebarView.setScaleLevel(3);
        timebarView.setIsSDCardTime(false);
        int parentWidth = ScreenHelper.getScreenWidth(_mActivity);
        // 7/8 of the screen here; initDateRv sets 6/7.
        parentWidth = parentWidth / 8 * 7;
        ViewGroup.LayoutParams layoutParams = dateRv.getLayoutParams();
        layoutParams.width = parentWidth;
        dateRv.setLayoutParams(layoutParams);

        //根据类型，初始化分屏、播放器
        isThreeCamSpilt = getLayoutType() == PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER;
        IDevListApi api = ApiRouter.getInstance().getApi(IDevListApi.class);
        Map<Integer, DevEventType> eventTypeMap;
        if (null != api) {
            eventTypeMap = api.getDevSupportEventType(contact.contactId);
        } else {
            eventTypeMap = new HashMap<>();
        }
        devSupportEventType = eventTypeMap;
        eventTypeView.setEventTypes(contact.contactId, eventTypeMap);

        // The event filter shows when service is live or renewed.
        boolean isHaveSomeVas = contact.isVasReNew || !contact.isCloudExpire();
        eventTypeView.setVisibility(isHaveSomeVas ? View.VISIBLE : View.GONE);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) llDataLayout.getLayoutParams();
        lp.topMargin = getVideoHeight();
        playerLayout.setViewHeight(getVideoHeight());
        llDataLayout.setLayoutParams(lp);
        initDetectRv();
        initCalendarViewDialog();
        landFunction.setDivideSelected(true);
        IAppShellApi apiShell = ApiRouter.getInstance().getApi(IAppShellApi.class);
        onMute(null != apiShell && apiShell.getUserMuteStatus(IAppShellApi.MuteModule.PLAYBACK));

        portraitFunction.setThreeCamVisible(PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER == getLayoutType());
        portraitFunction.setPanoramaMode(PlayerLayoutType.TYPE_PANORAMA_PLAYER == getLayoutType());
        portraitFunction.setThreeCamChange(isThreeCamSpilt);
        landFunction.setPanoramaMode(PlayerLayoutType.TYPE_PANORAMA_PLAYER == getLayoutType());
        landFunction.setNeedPlayFast(true);
        portraitFunction.setNeedPlayFast(true);
        landFunction.setEnabled(false);
        portraitFunction.setEnabled(false);
        ivSnap.setEnabled(false);
        ivRecord.setEnabled(false);
        flowTipView.setCloudPlayback(true);
        initTipsView();
        schedule();
        viewLandSpeed = mainView.findViewById(R.id.view_land_speed);
        viewLandSpeed.addSpeedCallback(this);
        initPtr();
        // The guide shows until handleMsg stores it as seen.
        if (!hasShowGestureGuide()) {
            ivGesture.setVisibility(View.VISIBLE);
            ivGesture.setImageResource(R.drawable.playback_fingure_open);
            weakHandler.sendEmptyMessageDelayed(TYPE_CHANGE_GESTURE_GUIDE, CHANGE_DEFAULT_TIME);
        } else {
            ivGesture.setVisibility(View.GONE);
        }
        if (PlayerLayoutType.TYPE_PANORAMA_PLAYER == getLayoutType()) {
            videoScroll.canScroll(false);
        }
        eventTypeView.setEventTypeSelectedChangeListener(this);
        landFunction.setDivideVisible(getLayoutType() != PlayerLayoutType.TYPE_NORMAL && getLayoutType() != PlayerLayoutType.TYPE_PANORAMA_PLAYER);
        // The arrow toggles collapse; selected means collapsed.
        ivShowMore.setOnClickListener(v -> {
            ivShowMore.setSelected(!ivShowMore.isSelected());
            translateYAnimator(ivShowMore.isSelected(), false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        landFunction.setRecordBg(R.drawable.icon_common_download_video);
        portraitFunction.setRecordBg(R.drawable.icon_common_download_video);
        // Render changes picked in the layout reach the player only when both values are set.
        playerLayout.addChangedVideoRenderListener((renderType, modeType) -> {
            if (null != renderType && null != modeType) {
                cloudPlayer.changeRender(renderType, modeType);
            }
            return null;
        });

        playerLayout.addLandGuideFinishListener(() -> {
            IMonitorCompoApi api2 = ApiRouter.getInstance().getApi(IMonitorCompoApi.class);
            if (null != api2) {
                api2.showLandGuideFinish();
            }
            return null;
        });
        // Stores the camera order after the user swaps views, which swapViewWithLocalTopCamId
        // restores.
        playerLayout.addOnTopBottomChangeListener(() -> {
            IMonitorCompoApi monitorCompoApi = ApiRouter.getInstance().getApi(IMonitorCompoApi.class);
            LogUtil.i(TAG, "TopBottomChange:" + getLayoutType());
            if (null != monitorCompoApi) {
                if (PlayerLayoutType.TYPE_TWO_VIDEO_PLAYER == getLayoutType()) {
                    monitorCompoApi.setMonitorTopCamId(contact.contactId, playerLayout.getTopCamId());
                } else if (PlayerLayoutType.TYPE_THREE_VIDEO_PLAYER == getLayoutType()) {
                    List<View> videoViewList = playerLayout.getVideoViewList();
                    List<Integer> camIdList = new ArrayList<>();
                    for (View view : videoViewList) {
                        camIdList.add((Integer) view.getTag());
                    }
                    monitorCompoApi.setMonitorLayoutCamList(contact.contactId, camIdList);
                }
            }
            return null;
        });
        showOrientation(Configuration.ORIENTATION_PORTRAIT);
    }

    @Override
    public void onBackPressed() {
        // Landscape goes back to portrait; in portrait the method does nothing, and
        // showOrientation turns the back callback off there.
        int orientation = _mActivity.getRequestedOrientation();
        LogUtil.i(TAG, "onBackPressed,orientation:" + orientation);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onCancel() {
        calendarDialog.dismiss();
    }

    @Override
    public void onClose() {
        dismissPickTimeDialog();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i("RulerView", "fragment onConfigurationChanged");
        // A range pick is abandoned because its bar belongs to the old orientation; the layout is
        // then rebuilt and, in landscape, the player expanded.
        if (timebarView.isSelecting()) {
            timebarView.setIsSelect(false);
            llConfirmDownload.setVisibility(View.GONE);
            landConfirmDownload.setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams) llDataLayout.getLayoutParams()).bottomMargin = 0;
        }
        showOrientation(newConfig.orientation);
        if (Configuration.ORIENTATION_LANDSCAPE == _mActivity.getResources().getConfiguration().orientation) {
            translateYAnimator(false, false);
        }
    }

    /**
     * Calendar confirm: drops alarm data, jumps to startTime and sets the empty state for that
     * day.
     */
    @Override
    public void onConfirm(long startTime) {
        dismissCalendarDialog();
        alarmInfo = null;
        selectDay(startTime, true);
        getEmptyType(startTime);
        showEmptyView();
    }

    /**
     * timestamp is set here, before the ruler is used; the weak handler drives the gesture guide
     * and delayed posts. The service-change registration is removed in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timestamp = TimeFormatter.getTodayStart();
        weakHandler = new WeakHandler(this);
        IWebViewApi api = ApiRouter.getInstance().getApi(IWebViewApi.class);
        if (null != api) {
            api.addOnCloudServiceChangedListener(this);
        }
    }

    /**
     * Releases the presenter, popup, both Timers, the event run, pending handler posts and the
     * service listener; the player is released in onDestroyView.
     */
    @Override
    public void onDestroy() {
        if (null != presenter) {
            presenter.release();
        }
        if (null != panoramaPopupWindow && panoramaPopupWindow.isShowing()) {
            panoramaPopupWindow.dismiss();
        }
        super.onDestroy();
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (null != playTimeoutTask) {
            playTimeoutTask.cancel();
            playTimeoutTask = null;
        }
        if (null != playTimer) {
            playTimer.cancel();
            playTimer = null;
        }
        if (null != eventDisposable && !eventDisposable.isDisposed()) {
            eventDisposable.dispose();
        }
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
        }
        IWebViewApi api = ApiRouter.getInstance().getApi(IWebViewApi.class);
        if (null != api) {
            api.removeOnCloudServiceChangedListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cloudPlayer != null) {
            cloudPlayer.release();
            cloudPlayer = null;
        }
    }

    /**
     * Reacts only for this device and only while its service is expired: stores the new state and
     * reloads.
     */
    @Override
    public void onDevCloudChanged(@NonNull String contactId, boolean isVasReNew, long vasEndTime) {
        if (contactId.equals(contact.contactId) && contact.isCloudExpire()) {
            contact.vasExpireTime = vasEndTime;
            contact.isVasReNew = isVasReNew;
            LogUtil.i(TAG, "onDevCloudChanged");
            initData();
            initTipsView();
        }
    }

    /**
     * Toggles split versus big-small view.
     */
    @Override
    public void onDivideView(boolean isDivide) {
        if (isDivide) {
            playerLayout.changeToSplitScreen();
        } else {
            playerLayout.changeToBigSmall();
        }
    }

    @Override
    public void onHalfScreen() {
        _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        resetTimer();
    }

    /**
     * Hidden: pause and drop the timeouts. Shown: start the player again with new timeouts, but
     * only when segments exist and no tips cover the player.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isShowing = !hidden;
        LogUtil.i(TAG, "hidden:" + hidden);
        if (hidden) {
            cloudPlayer.pause();
            cancelTimeoutTask();
            landFunction.setPlayPause(false);
            portraitFunction.setPlayPause(false);
        } else {
            if (null == playBackList || playBackList.size() <= 0 || tipsView.getVisibility() == View.VISIBLE) {
                return;
            }
            cloudPlayer.start(0L);
            startTimeoutTask();
            landFunction.setPlayPause(true);
            portraitFunction.setPlayPause(true);
        }
    }

    @Override
    public void onItemClick(int position, boolean isSelected) {
        IMonitorCompoApi monitorCompoApi = ApiRouter.getInstance().getApi(IMonitorCompoApi.class);
        if (null != monitorCompoApi) {
            monitorCompoApi.onSelectTypeClick(contact.contactId, position, isSelected);
        }
    }

    @Override
    public void onLandScreen() {
        _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        resetTimer();
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onLockedItemClick(int position, EventFilterLockType lockType, String dialogTitle) {
        IMonitorCompoApi monitorCompoApi = ApiRouter.getInstance().getApi(IMonitorCompoApi.class);
        if (null != monitorCompoApi) {
            monitorCompoApi.onLockItemClick(_mActivity, position, lockType, dialogTitle, "key_cloud_lock_event");
        }
    }

    @Override
    public void onMonthChange(long currentDate) {
    }

    /**
     * Needs playerFunction from initCloudPlayer; also restarts the hide countdown.
     */
    @Override
    public void onMute(boolean isMute) {
        playerFunction.setMute(isMute);
        landFunction.setMuteState(isMute);
        portraitFunction.setMuteState(isMute);
        resetTimer();
    }


    /**
     * Pauses and drops the timeouts; onResume restarts the player only when shown.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause");
        cloudPlayer.pause();
        cancelTimeoutTask();
    }

    /**
     * Portrait opens the speed window and blocks hiding; landscape uses the side speed view.
     */
    @Override
    public void onPlayFast(boolean isLandScreen, View view) {
        setUIVisible(View.GONE);
        if (!isLandScreen) {
            isShowSpeed = true;
            showSpeedWindow(view);
        } else {
            viewLandSpeed.show();
            viewLandSpeed.setSpeed(playSpeed);
        }
    }

    @Override
    public void onPositionChange(int currentLoc) {

    }

    /**
     * Same as the record button: range picking on the ruler.
     */
    @Override
    public void onRecord(View view) {
        resetTimer();
        timebarView.setIsSelect(true);
    }

    /**
     * Nothing is reloaded; the frame is called one second later.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        weakHandler.postDelayed(() -> mPtrFrame.z(), 1000);
    }

    @Override
    public void onRefreshComplete(PtrFrameLayout frame) {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume");

        if (isShowing) cloudPlayer.start(0L);
        else LogUtil.e(TAG, "fragment not show");
    }


    /**
     * From the calendar: opens the time picker at the ruler's hour and minute.
     */
    @Override
    public void onSelectTime() {
        dismissCalendarDialog();
        showPickTimeDialog(TimeFormatter.formatWithPattern(timebarView.getCurrentMillisTime() - timestamp, "HH"), TimeFormatter.formatWithPattern(timebarView.getCurrentMillisTime() - timestamp, "mm"));
    }

    /**
     * Stores the chosen types for the grid and maps each to the label the ruler filters by;
     * unknown types are logged and left out of the labels but kept for the grid.
     */
    @Override
    public void onSelectedItems(@NonNull List<Integer> selectedTypes) {
        List<String> eventList = new ArrayList<>();
        eventTypes.clear();
        eventTypes.addAll(selectedTypes);
        for (int type : selectedTypes) {
            switch (type) {
                case 2:
                    eventList.add("picture");
                    break;
                case 40:
                    eventList.add("smoke");
                    break;
                case 61:
                    eventList.add("call");
                    break;
                case 63:
                    eventList.add("human");
                    break;
                case 103:
                    eventList.add("car");
                    break;
                case 104:
                    eventList.add("pet");
                    break;
                case 105:
                    eventList.add("fire");
                    break;
                case 106:
                    eventList.add("baby");
                    break;
                case 107:
                    eventList.add("package");
                    break;
                case 108:
                    eventList.add("numberPlate");
                    break;
                default:
                    LogUtil.e(TAG, "unknown eventType:" + type);
                    break;
            }
        }
        timebarView.setEventFilter(eventList);
        setAlarmEvent(eventTypes);
    }

    /**
     * Replaces any open popup with a new one; a chosen mode is applied only when camera 0's view
     * is a GwVideoView, and is kept for later players. In landscape the popup is shifted 38 dp.
     */
    @Override
    public void onShowPanorama(boolean hasShow, View view, boolean isLandScape) {
        LogUtil.d(TAG, "showSpeedWindow,view is null:" + (null == view));
        if (null == view || !hasShow) return;
        if (null != panoramaPopupWindow && panoramaPopupWindow.isShowing()) {
            panoramaPopupWindow.dismiss();
            panoramaPopupWindow = null;
        }
        panoramaPopupWindow = new PanoramaPopupWindow(_mActivity);
        panoramaPopupWindow.setLandscape(isLandScape);
        panoramaPopupWindow.setRenderMode(panoramaRenderMode);
        panoramaPopupWindow.setTopMargin(isLandScape ? 0 : DensityUtil.dp2px(AppContextHolder.getAppContext(), 5.0F));
        panoramaPopupWindow.setOnRenderModeSelectListener((modeView, renderMode) -> {
            if (playerLayout.getVideoViewWithCamId(0) instanceof GwVideoView) {
                view.setSelected(false);
                panoramaRenderMode = renderMode;
                cloudPlayer.setRenderMode(renderMode);
            }
        });
        int offset = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                DensityUtil.dpToPx(AppContextHolder.getAppContext(), 38) : 0;
        panoramaPopupWindow.show(view, offset);
    }

    @Override
    public void onSnap(View view) {
        playerFunction.snap(view);
    }

    /**
     * Hides the landscape speed view and applies the choice.
     */
    @Override
    public void onSpeed(int speed) {
        viewLandSpeed.hide();
        setSpeed(speed);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * True means split; relays out the view.
     */
    @Override
    public void onThreeCamPorChange(boolean isPortrait) {
        this.isThreeCamSpilt = isPortrait;
        initThreeCamParams();
    }

    @Override
    public void onUIRefresh(PtrFrameLayout frame) {

    }


    /**
     * Toggles play; pausing disables snapshots. Restarts the hide countdown.
     */
    @Override
    public void playPause() {
        LogUtil.i(TAG, cloudPlayer.isPlaying());
        if (cloudPlayer.isPlaying()) {
            cloudPlayer.pause();
            landFunction.setPlayPause(false);
            portraitFunction.setPlayPause(false);
            ivSnap.setEnabled(false);
        } else {
            cloudPlayer.start(0L);
            landFunction.setPlayPause(true);
            portraitFunction.setPlayPause(true);
            ivSnap.setEnabled(true);
            ivRecord.setEnabled(true);
        }
        resetTimer();
    }

    /**
     * Takes a new device state and reloads the tips and data.
     */
    public void refreshStatus(Contact contact) {
        this.contact = contact;
        initTipsView();
        LogUtil.i(TAG, "refreshStatus");
        initData();
    }

    public void setOnDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * May run before views exist; getEmptyType and initTipsView apply the stored value later.
     */
    public void setOperationData(PlaybackOperationData operationData) {
        this.operationData = operationData;
        if (null != tipsView) {
            tipsView.setOperationData(operationData);
        }
    }

    /**
     * Told after each download task is broadcast.
     */
    public interface DownloadListener {
        void onDownload();
    }

    @Override
    public IotCloudPlaybackPresenter getPresenter() {
        return new IotCloudPlaybackPresenter(new IotCloudPlaybackPresenter.PlaybackView() {

            // New address: isPlaying is reset so the timeouts judge this source, playStartTime and
            // the ruler move to its start, and on mobile data a toast shows once per instance and
            // only if not shown today, before startPlay. A null address is only logged.
            @Override
            public void onPlaybackAddress(CloudPlaybackAddress.Address address) {
                dismissLoadingDialog();
                isPlaying = false;
                if (address != null) {
                    LogUtil.i(TAG, "play back address set timeMillis, PlaybackAddress: " + address.url);
                    playStartTime = address.startTime * 1000L;

                    timebarView.setCurrentMillisTime(timestamp + address.startTime * 1000L);
                    LogUtil.i(TAG, "getPlaybackAddress  isShowing = " + isShowing);
                    AccountRaltaraSPApi api = ApiRouter.getInstance().getApi(AccountRaltaraSPApi.class);
                    boolean todayHaveShow = null != api && api.getTodayHaveShowUsingTrafficView();
                    if (isShowing && NetworkUtil.isMobileData(AppContextHolder.getAppContext()) && !haveShow4GToast && !todayHaveShow) {
                        haveShow4GToast = true;
                        if (null != api) {
                            api.saveShowUsingTrafficViewTime(System.currentTimeMillis());
                        }
                        ToastUtils.showToast(R.string.data_traffic_tips);
                    }
                    startPlay(address.url);
                } else {
                    LogUtil.e(TAG, "getPlaybackAddress address is null");
                }
            }

            // Record days arrive in seconds; each is converted to ms, marks matching strip days
            // and goes to the calendar. A pending calendar request opens now.
            @Override
            public void onCloudDates(List<Long> cloudDateList) {
                isLoadDates = true;
                if (null != cloudDateList && cloudDateList.size() > 0) {
                    List<Long> dates = new ArrayList<>();
                    List<DateItem> dateItems = dateRv.getData();
                    for (Long time : cloudDateList) {
                        long cloundDate = time * 1000;
                        dates.add(cloundDate);
                        for (DateItem dateItem : dateItems) {
                            if (TimeFormatter.formatDate(dateItem.time).equals(TimeFormatter.formatDate(cloundDate))) {
                                dateItem.hasRecord = true;
                            }
                        }
                    }
                    dateRv.setNewData(dateItems);
                    calendarDialog.setRecordDays(dates);
                }
                if (showDialogLoadDates) {
                    filterDate();
                    showDialogLoadDates = false;
                }
            }

            // Shows the code and reports an error.
            @Override
            public void onRequestError(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                alarmAdapter.loadMoreComplete();
                ToastUtil.show(errorCode);
                presenter.reportPlayError(requireActivity(), contact.contactId, true);
            }

            // Incomplete data is ignored, keeping the previous events.
            @Override
            public void onAlarmEvent(IotEventInfo iotEventInfo, boolean isLoadMore) {
                dismissLoadingDialog();
                if (null == iotEventInfo || null == iotEventInfo.getInfo() || null == iotEventInfo.getInfo().alarmInfoList) {
                    return;
                }
                alarmInfo = iotEventInfo;
                setAlarmEvent(eventTypes);
            }

            @Override
            public void onAlarmEventEmpty() {
                showEmptyEvent();
            }

            // Two or more day strings mean a full reload, so the segment list is cleared. An empty
            // result shows the no-video tips. Otherwise segments are added, sorted, drawn and
            // their events requested, then playback resumes: at moveTime after a drag, at the last
            // minute of a multi-day load, or from startTime to the end of the first returned
            // segment for one day.
            @Override
            public void onPlaybackList(List<CloudPlaybackMessage.PlayBack> callBackList, List<String> dates, long startTime, long endTime) {
                if (dates.size() >= 2) {
                    playBackList.clear();
                }
                loadDateList.addAll(dates);
                if (null == callBackList || callBackList.isEmpty()) {
                    dismissLoadingDialog();
                    showNoVideoTips();
                } else {
                    playBackList.addAll(callBackList);
                    Collections.sort(playBackList, (v1, v2) -> (int) (v1.startTime - v2.startTime));
                    CloudPlaybackMessage.PlayBack firstPlayBack = callBackList.get(0);
                    CloudPlaybackMessage.PlayBack lastPlayBack = callBackList.get(callBackList.size() - 1);
                    long lastStartTime = lastPlayBack.startTime * 1000L;
                    LogUtil.i(TAG, "first" + firstPlayBack.toString() + ",end:" + lastPlayBack);
                    setTimeBarColor();
                    if (dates.size() >= 2) {
                        // Events are asked per range; e.g. from initData, start of yesterday to
                        // now minus 24 h, and now minus 24 h to now.
                        presenter.getEventTimeInfo(startTime, endTime - 24 * 60 * 60 * 1000);
                        presenter.getEventTimeInfo(endTime - 24 * 60 * 60 * 1000, endTime);
                    } else {
                        presenter.getEventTimeInfo(startTime, endTime);
                    }
                    if (isMoveEnd) {
                        LogUtil.i(TAG, "moveEnd true");
                        isHaveVideo(moveTime, TYPE_SCROLL_END);
                    } else {
                        LogUtil.i(TAG, "moveEnd false, playTime:" + TimeFormatter.formatDate(lastStartTime));
                        String today = TimeFormatter.formatDate(System.currentTimeMillis());
                        if (dates.size() > 1) {
                            CloudPlaybackMessage.PlayBack playBack = getLastMinutes(callBackList);
                            LogUtil.i(TAG, "play start time:" + playBack.startTime);
                            long playBackEndTime = playBack.endTime * 1000L;
                            timebarView.setCurrentMillisTime(timestamp + playBack.startTime * 1000L);
                            presenter.getPlaybackAddress(playBack.startTime * 1000L, playBackEndTime);
                            // Events for the played day are loaded only if it is not today, since
                            // initData already asks for today's.
                            if (!TimeFormatter.formatDate(playBack.startTime * 1000L).equals(today)) {
                                presenter.getAlarmEvent(TimeFormatter.getDayStart(playBack.startTime * 1000L), TimeFormatter.getDayEnd(playBack.startTime * 1000L), "");
                            }
                        } else {
                            timebarView.setCurrentMillisTime(timestamp + firstPlayBack.startTime * 1000L);
                            long playBackEndTime = firstPlayBack.endTime * 1000L;
                            presenter.getPlaybackAddress(startTime, playBackEndTime);
                        }
                    }
                }
            }

            // Appends the ranges and redraws all event parts.
            @Override
            public void onEventTimeInfo(List<EventTimeInfo.Data.TimeInfo> timeInfoList) {
                if (null != timeInfoList) {
                    allEventList.addAll(timeInfoList);
                }
                getEventVideos();
            }

            // "0" means success; any other code is shown.
            @Override
            public void onDownloadResult(String returnCode, String url, String downloadTime) {
                if (returnCode.equals("0")) {
                    try {
                        sendDownloadBroadCast(url, downloadTime);
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                        ToastUtil.show("999");
                    }
                } else {
                    ToastUtil.show(returnCode);
                }
            }
        }, contact.contactId);
    }

    /**
     * Time picker confirm returns to the calendar with the new time text.
     */
    @Override
    public void onConfirm(@NonNull String hour, @NonNull String minute, @NonNull String second) {
        dismissPickTimeDialog();
        // The first argument is the picker's joined "HH:mm" text, and -1 keeps its date.
        showCalendarDialog(-1L, hour);
    }

    /**
     * Runs on the Timer thread 10 s after startPlay; shows the failure dialog on the UI thread if
     * no frame has rendered.
     */
    public class PlayTimeoutTask extends TimerTask {

        @Override
        public void run() {
            LogUtil.i(TAG, "PlayTimeoutTimerTask run");
            if (!isPlaying) {
                //提示弹框
                _mActivity.runOnUiThread(() -> {
                    showPlayFailedNotice();
                });
            }
        }
    }

    /**
     * Runs 5 s after startPlay; rebuilds the player on the UI thread if no frame has rendered.
     */
    public class ReplayTimeoutTask extends TimerTask {

        @Override
        public void run() {
            LogUtil.i(TAG, "TimeoutReplayTask run");
            if (!isPlaying) {
                //重置播放器并重新播放
                _mActivity.runOnUiThread(() -> {
                    resetQPlayer();
                });
            }
        }
    }
}
