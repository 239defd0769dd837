/*
 * Drives a cloud-recording playback screen: it asks the presenter for recording segments, event
 * ranges, playback URLs and download URLs, and does its work in the callbacks of the
 * CloudPlaybackView built in getPresenter. Segments accumulate in playBackList and the fetched
 * date strings in loadDateList. selectDay, the time bar's scroll callbacks and the alarm list
 * check both of these to decide whether to play at once or to fetch a day first. The time bar
 * works in local time, so every value written to it adds timestamp and every value read back
 * subtracts it. A Timer restarted by resetTimer hides the controls after five seconds without
 * interaction, and the landscape and portrait controls and confirm bars are switched as pairs
 * according to the requested orientation.
 */
package com.landalia.iotvideo.ui.playback.cloud;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavel.calendardialog.CalendarView;
import com.vallavel.ruler.DateSelectRecycleView;
import com.landalia.contact.Contact;
import com.landalia.data.PlaybackDownload;
import com.landalia.data.SharedPreferencesManager;
import com.landalia.global.MyApp;
import com.landalia.global.NpcCommon;
import com.landalia.iotvideo.base.IotBaseFragment;
import com.landalia.iotvideo.bean.http.CloudPlaybackAddress;
import com.landalia.iotvideo.bean.http.CloudPlaybackMessage;
import com.landalia.iotvideo.bean.http.DeviceCloudStatus;
import com.landalia.iotvideo.bean.http.EventTimeInfo;
import com.landalia.iotvideo.bean.http.IotEventInfo;
import com.landalia.iotvideo.bean.local.PlaybackVideoData;
import com.landalia.iotvideo.util.utils.AllScreenUtils;
import com.landalia.iotvideo.util.utils.HttpErrorToastUtils;
import com.landalia.iotvideo.util.utils.IoTUtils;
import com.landalia.iotvideo.util.utils.alert.IotAlarmUtils;
import com.landalia.iotvideo.widget.OnPlayBackImgClickListener;
import com.landalia.iotvideo.widget.PlaybackTipsView;
import com.landalia.iotvideo.widget.PlayerLandFunction;
import com.landalia.iotvideo.widget.PlayerPortraitFunction;
import com.landalia.iotvideo.widget.TimeRuleView;
import com.landalia.player.OnVideoPlayerListener;
import com.landalia.player.VideoPlayer;
import com.landalia.utils.ApUtils;
import com.landalia.utils.CloudServiceUtil;
import com.landalia.utils.PermissionUtils;
import com.landalia.utils.Utils;
import com.landalia.utils.WeakHandler;
import com.landalia.utils.WifiUtils;
import com.landalia.widget.MobileFlowTipView;
import com.landalia.widget.VideoProTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenrevo.iotvideo.utils.LogUtils;

import g.h.a.a.a.b;
import g.n.a.a;
import g.n.d.d.c;

import i.a.m_2;
import i.a.o_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

@SuppressLint({"LongLogTag"})
public class IotCloudPlaybackFragment extends IotBaseFragment<IotCloudPlaybackPresenter> implements OnPlayBackImgClickListener, b.l_2, WeakHandler.IHandler {

    public static final String TAG = "IotCloudPlaybackFragment";
    public OnVideoPlayerListener onVideoPlayerListener;
    public ImageView ivGesture;
    public Toast maxToast;
    public a calendarViewDialog;
    public Calendar datePickerCalendar = Calendar.getInstance();
    // Handle for the event-overlap computation started in getEventVideos; onDestroy disposes it if
    // it is not already disposed.
    public i.a.s.b eventDisposable;
    public CalendarView.j_2 onCalendarClickListener;
    public IotLoadMoreView loadMoreView;
    // Event time ranges collected over all getPlaybackAllEvent callbacks; this class only appends
    // to it, and getEventVideos intersects it with playBackList.
    public List<EventTimeInfo.Data.TimeInfo> allEventList = new ArrayList<>();
    public Contact contact;
    public RelativeLayout rlPlayerArea;
    public VideoPlayer videoPlayer;
    public ImageView ivPlayerBg;
    public ImageView ivSnap;
    public ImageView ivScreenshot;
    public ImageView ivRecord;
    public PlayerLandFunction landFunction;
    public PlayerPortraitFunction portraitFunction;
    public PlaybackTipsView tipsView;
    // The message what value that handleMsg uses to step the gesture guide animation.
    public static final int TYPE_CHANGE_GESTURE_GUIDE = 0;
    public static final int MAX_SCROLL_DAYS = 90;
    // Delay in milliseconds between two swaps of the gesture guide image.
    public static final int CHANGE_DEFAULT_TIME = 700;
    // Tracks whether the player controls are shown; setUIVisible keeps it current and a tap on the
    // video area shows or hides the controls based on it.
    public boolean isUIVisible = true;
    // True while the user drags the time bar, so updateProgress stops moving the bar and does not
    // pull it away from the finger.
    public boolean isDraging = false;
    // Starts from the fragment argument and then follows onHiddenChanged; getPlaybackAddress shows
    // network hints only while it is true.
    public boolean isShowing = false;
    public TimeRuleView timebarView;
    // Set by the player's onError so that the onPlayFinished that follows only clears the flag
    // instead of moving on to the next segment.
    public boolean isPlayError;
    public PlayerFunction playerFunction;
    public Timer timer;
    // Only the value 2 lets getCloudData request segments and events; for any other value
    // initTipsView shows the tips view, with a separate tip type for 5.
    public int cloudStatus;
    public RecyclerView detectionRv;
    // offset of the local time zone, added to the UTC times shown on the time bar
    public long timestamp;
    /**
     * 报警列表
     */
    public IotAlarmAdapter alarmAdapter;
    public DateSelectRecycleView dateRv;
    public List<String> daysList = new ArrayList<>();
    // Recording segments with start and end in seconds, kept sorted by startTime; many methods
    // treat the endTime of the last element as the end of the playable range.
    public List<CloudPlaybackMessage.PlayBack> playBackList = new ArrayList<>();
    public LinearLayout llSnapRecord;
    public LinearLayout landConfirmDownload;
    public FrameLayout landTimebarParent;
    public RelativeLayout llDataLayout;
    public ImageView ivFilterDate;
    public FrameLayout portraitTimebarParent;
    public LinearLayout llConfirmDownload;
    public ImageView cancel;
    public ImageView confirm;
    public ImageView ivConfirm;
    public ImageView ivCancel;
    public Handler weakHandler;
    public ImageView ivPlayLoading;
    // Start and end of the range selected for download, turned back from time bar values by
    // subtracting timestamp; both confirm buttons send them to getDownLoadAddress.
    public long downloadStartTime;
    public long downloadEndTime;
    // isMoveEnd and moveTime are set when a drag ends on a day that has not been loaded;
    // getPlaybackListSuccess then plays from moveTime and clears the flag.
    public boolean isMoveEnd;
    public long moveTime;
    // Date strings whose segments have been requested; isHaveLoad needs an exact match here before
    // it treats a day as loaded.
    public List<String> loadDateList = new ArrayList<>();
    // True only while a download range is selected in landscape; setUIVisible and taps on the
    // video area do nothing during that time.
    public boolean isSelectTime;
    public IotEventInfo.Info info;
    public TextView tvPlayFinish;
    public VideoProTextView tvVideoPro;
    public MobileFlowTipView flowTipView;
    // Year taken in initDateRv and used by getSearchTime to turn an MM/dd entry into a full date.
    public int year;
    // isLoadDates becomes true after the first date list arrives; showDialogLoadDates marks that
    // filterDate is waiting for that list and must run again when it comes.
    public boolean isLoadDates = false;
    // Index of the selected day in daysList; the date ruler is given this index plus 2 because of
    // its padding entries.
    public int currentDate;
    public boolean showDialogLoadDates = false;
    // Number of gesture guide image swaps done so far; handleMsg stops at 3.
    public int msgCount = 0;
    // Type filter sent with every event list request made by this class.
    public int alarmType = 32768;

    // The date dialog is set up only after the date list has loaded. Before that, the call sets
    // showDialogLoadDates and requests the list, and getPlaybackDateList calls this method again
    // when the list arrives. The dialog gets the time bar position minus timestamp, which is the
    // current UTC playback time.
    private void filterDate() {
        if (this.isLoadDates) {
            if (this.calendarViewDialog != null) {
                this.calendarViewDialog.a(this.timebarView.getCurrentMillisTime() - this.timestamp);
                this.calendarViewDialog.a(this.onCalendarClickListener);
            }
            return;
        }
        this.showDialogLoadDates = true;
        ((IotCloudPlaybackPresenter) this.presenter).getDateList();
    }

    // The bundle must carry the keys that getArgumentsInfo reads: put_contact,
    // cloud_storage_status and iot_playback_type.
    public static IotCloudPlaybackFragment newInstance(Bundle bundle) {
        IotCloudPlaybackFragment iotCloudPlaybackFragment = new IotCloudPlaybackFragment();
        iotCloudPlaybackFragment.setArguments(bundle);
        return iotCloudPlaybackFragment;
    }

    @Override
    public int getLayoutId() {
        return 2131493226;
    }

    @Override
    public void getArgumentsInfo() {
        // contact must be set here before getPresenter runs, because the presenter is built with
        // contact.contactId.
        this.contact = (Contact) getSerializable("put_contact");
        this.cloudStatus = getInt("cloud_storage_status");
        this.isShowing = getBoolean("iot_playback_type");
    }

    // Every presenter callback below runs through this anonymous view. The playback list, event,
    // date and download requests made anywhere in the class get their answers here.
    @Override
    public IotCloudPlaybackPresenter getPresenter() {
        return new IotCloudPlaybackPresenter(new IotCloudPlaybackPresenter.CloudPlaybackView() {
            @Override
            public void getPlaybackListSuccess(List<CloudPlaybackMessage.PlayBack> list, List<String> dates, long startTime, long endTime) {
                // Two or more dates marks the initial two-day load from initData, which replaces
                // the whole list; a single-day load appends to the segments already kept.
                if (dates.size() >= 2) {
                    IotCloudPlaybackFragment.this.playBackList.clear();
                }
                IotCloudPlaybackFragment.this.loadDateList.addAll(dates);
                if (list != null && list.size() > 0) {
                    IotCloudPlaybackFragment.this.playBackList.addAll(list);
                    // Sorting after each merge keeps playBackList in time order, which
                    // getNextPlayback and the reads of the last element's endTime rely on.
                    Collections.sort(IotCloudPlaybackFragment.this.playBackList, (playBack, playBack2) -> (int) (playBack.startTime - playBack2.startTime));
                    CloudPlaybackMessage.PlayBack firstPlayBack = list.get(0);
                    CloudPlaybackMessage.PlayBack lastPlayBack = list.get(list.size() - 1);
                    long lastStartTime = lastPlayBack.startTime * 1000;
                    LogUtils.d("IotCloudPlaybackFragment", "first" + firstPlayBack.toString() + ",end:" + lastPlayBack.toString());
                    // Repaints the recording ranges from the full merged list, not just the new
                    // segments.
                    IotCloudPlaybackFragment.this.setTimeBarColor();
                    // For a two-day load the completion query is split one day (86400000 ms)
                    // before endTime. With endTime at the current time, the first call covers
                    // startTime up to this time yesterday and the second covers the last 24 hours.
                    if (dates.size() >= 2) {
                        ((IotCloudPlaybackPresenter) IotCloudPlaybackFragment.this.presenter).getCompleteList(startTime, endTime - 86400000);
                        ((IotCloudPlaybackPresenter) IotCloudPlaybackFragment.this.presenter).getCompleteList(endTime - 86400000, endTime);
                    } else {
                        ((IotCloudPlaybackPresenter) IotCloudPlaybackFragment.this.presenter).getCompleteList(startTime, endTime);
                    }
                    // The response follows a drag onto an unloaded day, so playback goes to the
                    // drag position instead of a default point.
                    if (IotCloudPlaybackFragment.this.isMoveEnd) {
                        LogUtils.d("IotCloudPlaybackFragment", "moveEnd true");
                        // A drag position outside every segment is clamped. Example with segments
                        // 100–200 s and 300–400 s: moveTime 450000 ms becomes 300000, the start of
                        // the last segment; 50000 becomes 100000; 250000 lies in a gap and stays
                        // unchanged.
                        if (!IotCloudPlaybackFragment.this.isHaveVideo(IotCloudPlaybackFragment.this.moveTime)) {
                            if (IotCloudPlaybackFragment.this.moveTime >= list.get(list.size() - 1).endTime * 1000) {
                                IotCloudPlaybackFragment.this.moveTime = list.get(list.size() - 1).startTime * 1000;
                            } else if (IotCloudPlaybackFragment.this.moveTime < list.get(0).startTime * 1000) {
                                IotCloudPlaybackFragment.this.moveTime = list.get(0).startTime * 1000;
                            }
                        }
                        IotCloudPlaybackFragment.this.isMoveEnd = false;
                        IotCloudPlaybackFragment.this.timebarView.setCurrentMillisTime(IotCloudPlaybackFragment.this.moveTime + IotCloudPlaybackFragment.this.timestamp);
                        ((IotCloudPlaybackPresenter) IotCloudPlaybackFragment.this.presenter).getPlayAddress(IotCloudPlaybackFragment.this.moveTime, endTime);
                        return;
                    }
                    LogUtils.d("IotCloudPlaybackFragment", "moveEnd false, playTime:" + g.n.d.d.b.a(lastStartTime));
                    String today = g.n.d.d.b.a(System.currentTimeMillis());
                    // After the initial two-day load, playback starts at the point one minute of
                    // recorded video before the end of the newest segments.
                    if (dates.size() > 1) {
                        CloudPlaybackMessage.PlayBack lastMinutes = IotCloudPlaybackFragment.this.getLastMinutes(list);
                        LogUtils.d("IotCloudPlaybackFragment", "play start time:" + lastMinutes.startTime);
                        IotCloudPlaybackFragment.this.timebarView.setCurrentMillisTime((lastMinutes.startTime * 1000) + IotCloudPlaybackFragment.this.timestamp);
                        ((IotCloudPlaybackPresenter) IotCloudPlaybackFragment.this.presenter).getPlayAddress(lastMinutes.startTime * 1000, endTime);
                        // Events are fetched here only when that point is not on today's date
                        // string, because initData has already asked for events from the current
                        // day's start to now.
                        if (!g.n.d.d.b.a(lastMinutes.startTime * 1000).equals(today)) {
                            ((IotCloudPlaybackPresenter) IotCloudPlaybackFragment.this.presenter).getEventList(g.n.d.d.b.h(lastMinutes.startTime * 1000), g.n.d.d.b.g(lastMinutes.startTime * 1000), IotCloudPlaybackFragment.this.alarmType, "");
                            return;
                        }
                        return;
                    }
                    // For a single loaded day, the bar jumps to the first new segment and playback
                    // is requested from the startTime that the list request used.
                    IotCloudPlaybackFragment.this.timebarView.setCurrentMillisTime((firstPlayBack.startTime * 1000) + IotCloudPlaybackFragment.this.timestamp);
                    ((IotCloudPlaybackPresenter) IotCloudPlaybackFragment.this.presenter).getPlayAddress(startTime, endTime);
                    return;
                }
                // An empty or null segment list ends loading and shows the no-video tips.
                IotCloudPlaybackFragment.this.dismissLoadingDialog();
                showNoVideoTips();
            }

            @Override
            public void getCloudStatus(DeviceCloudStatus deviceCloudStatus) {
                // Acts only on status 2. When the service ends less than 604800 seconds (seven
                // days) from now and does not renew, the flow tip is shown. endTime is compared in
                // seconds against currentTimeMillis divided by 1000.
                if (deviceCloudStatus != null && deviceCloudStatus.status != null) {
                    int status = deviceCloudStatus.getStatus();
                    int endTime = deviceCloudStatus.getEndTime();
                    boolean isReNew = deviceCloudStatus.isReNew();
                    if (status != 2) {
                        return;
                    }
                    if (endTime - (System.currentTimeMillis() / 1000) < 604800 && !isReNew) {
                        IotCloudPlaybackFragment.this.flowTipView.show(false);
                    }
                }
            }

            @Override
            public void getPlaybackAddress(CloudPlaybackAddress.Address address) {
                if (address != null) {
                    LogUtils.d("IotCloudPlaybackFragment", "getPlaybackAddress: " + address.url);
                    IotCloudPlaybackFragment.this.dismissLoadingDialog();
                    LogUtils.d("IotCloudPlaybackFragment", "play back address set timeMillis");
                    // Moves the bar to the start the server answered with, which can differ from
                    // the requested time.
                    IotCloudPlaybackFragment.this.timebarView.setCurrentMillisTime((address.startTime * 1000) + IotCloudPlaybackFragment.this.timestamp);
                    // Network hints run only while the fragment is visible. Mobile data gives a
                    // short toast. On Wi-Fi that is not the device AP, with the 24-hour check
                    // passing and cloudStatus 2, the cloud service status is requested.
                    if (IotCloudPlaybackFragment.this.isShowing) {
                        if (WifiUtils.isMobileConnected(IotCloudPlaybackFragment.this._mActivity)) {
                            com.landalia.utils.T.showShort(IotCloudPlaybackFragment.this._mActivity, 2131755667);
                        } else if (WifiUtils.isWifiConnected(IotCloudPlaybackFragment.this._mActivity) && !ApUtils.currentNetIsApWifi() && CloudServiceUtil.inTwentyFourHour(IotCloudPlaybackFragment.this._mActivity, IotCloudPlaybackFragment.this.contact, 4) && IotCloudPlaybackFragment.this.cloudStatus == 2) {
                            ((IotCloudPlaybackPresenter) IotCloudPlaybackFragment.this.presenter).getCloudStatus(IotCloudPlaybackFragment.this.contact.contactId);
                        }
                    }
                    // The loading animation keeps running until onPlaying hides it once frames
                    // arrive.
                    IotCloudPlaybackFragment.this.ivPlayLoading.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) IotCloudPlaybackFragment.this.ivPlayLoading.getDrawable()).start();
                    IotCloudPlaybackFragment.this.videoPlayer.play(address.url);
                    IotCloudPlaybackFragment.this.tipsView.setVisibility(View.GONE);
                    // Only the control set for the current orientation is made visible; both sets
                    // are enabled so a later rotation finds them ready.
                    if (IotCloudPlaybackFragment.this._mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        IotCloudPlaybackFragment.this.landFunction.setVisibility(View.VISIBLE);
                    } else {
                        IotCloudPlaybackFragment.this.portraitFunction.setVisibility(View.VISIBLE);
                    }
                    IotCloudPlaybackFragment.this.llSnapRecord.setVisibility(View.VISIBLE);
                    IotCloudPlaybackFragment.this.landFunction.setEnabled(true);
                    IotCloudPlaybackFragment.this.portraitFunction.setEnabled(true);
                    IotCloudPlaybackFragment.this.ivSnap.setEnabled(true);
                    IotCloudPlaybackFragment.this.ivRecord.setEnabled(true);
                }
            }

            @Override
            public void getEventListEmpty() {
                // isUseEmpty(true) turns on the empty view that initDetectRv left off.
                IotCloudPlaybackFragment.this.dismissLoadingDialog();
                IotCloudPlaybackFragment.this.alarmAdapter.isUseEmpty(true);
                IotCloudPlaybackFragment.this.alarmAdapter.setNewData(null);
            }

            @Override
            public void getEventList(IotEventInfo iotEventInfo, boolean isRefresh) {
                IotCloudPlaybackFragment.this.dismissLoadingDialog();
                IotCloudPlaybackFragment.this.info = iotEventInfo.getInfo();
                if (IotCloudPlaybackFragment.this.info != null && IotCloudPlaybackFragment.this.info.alarmInfoList != null) {
                    List<IotEventInfo.Info.AlarmInfo> list = IotCloudPlaybackFragment.this.info.alarmInfoList;
                    String str = IotCloudPlaybackFragment.this.info.imgUrlPrefix;
                    // Each item's image suffix gets the response prefix added in place, and its
                    // alarm type is mapped through IotAlarmUtils before the adapter sees it.
                    if (list.size() > 0) {
                        for (IotEventInfo.Info.AlarmInfo alarmInfo : list) {
                            alarmInfo.imgUrlSuffix = str.concat(alarmInfo.imgUrlSuffix);
                            alarmInfo.alarmType = IotAlarmUtils.getInstance().getAlarmType(alarmInfo.alarmType);
                        }
                    }
                    // A refresh replaces the list; a load-more page is appended and the adapter's
                    // loading footer is marked complete.
                    if (isRefresh) {
                        IotCloudPlaybackFragment.this.alarmAdapter.setNewData(list);
                    } else {
                        IotCloudPlaybackFragment.this.alarmAdapter.addData(list);
                        IotCloudPlaybackFragment.this.alarmAdapter.loadMoreComplete();
                    }
                    // pageEnd turns off further paging; otherwise onLoadMoreRequested can ask for
                    // the next page.
                    if (IotCloudPlaybackFragment.this.info.pageEnd) {
                        IotCloudPlaybackFragment.this.alarmAdapter.setEnableLoadMore(false);
                    } else {
                        IotCloudPlaybackFragment.this.alarmAdapter.setEnableLoadMore(true);
                    }
                }
            }

            @Override
            public void getPlaybackDateList(List<Long> list) {
                IotCloudPlaybackFragment.this.isLoadDates = true;
                // The server gives the dates in seconds; they are multiplied by 1000 before they
                // go to the calendar dialog.
                if (list != null && list.size() > 0) {
                    List<Long> arrayList = new ArrayList<>();
                    for (Long l : list) {
                        arrayList.add(l * 1000);
                    }
                    IotCloudPlaybackFragment.this.calendarViewDialog.a(arrayList);
                }
                // Completes a filterDate call that had to wait for the dates, then clears the flag
                // so later date updates do not open the dialog.
                if (IotCloudPlaybackFragment.this.showDialogLoadDates) {
                    IotCloudPlaybackFragment.this.filterDate();
                    IotCloudPlaybackFragment.this.showDialogLoadDates = false;
                }
            }

            @Override
            public void getPlaybackAllEvent(List<EventTimeInfo.Data.TimeInfo> list) {
                // Each batch is added to allEventList and the overlap with the recordings is
                // worked out again from the whole list.
                if (list != null) {
                    IotCloudPlaybackFragment.this.allEventList.addAll(list);
                }
                IotCloudPlaybackFragment.this.getEventVideos();
            }

            @Override
            public void getDownloadUrl(String str, String str2, String str3) {
                // The code "0" is treated as success and starts the download broadcast. Any other
                // code is shown through HttpErrorToastUtils, and a failure while building the
                // broadcast is shown with code 999.
                if (str.equals("0")) {
                    try {
                        IotCloudPlaybackFragment.this.sendDownloadBroadCast(str2, str3);
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                        HttpErrorToastUtils.showErrorToast("999", IotCloudPlaybackFragment.this._mActivity);
                    }
                } else {
                    HttpErrorToastUtils.showErrorToast(str, IotCloudPlaybackFragment.this._mActivity);
                }
            }

            @Override
            public void onHttpError(String str, String str2) {
                // Ends both the loading dialog and any pending load-more footer so neither stays
                // up after a failed request.
                IotCloudPlaybackFragment.this.dismissLoadingDialog();
                IotCloudPlaybackFragment.this.alarmAdapter.loadMoreComplete();
                HttpErrorToastUtils.showErrorToast(str, IotCloudPlaybackFragment.this._mActivity);
            }
        }, this.contact.contactId);
    }

    @Override
    public void initView(View view) {
        // Looks up all views first; the init calls after that depend on these fields being set.
        this.rlPlayerArea = (RelativeLayout) $(view, 2131298689);
        this.videoPlayer = (VideoPlayer) $(view, 2131300095);
        this.ivPlayerBg = (ImageView) $(view, 2131298298);
        this.ivPlayLoading = (ImageView) $(view, 2131297547);
        this.ivScreenshot = (ImageView) $(view, 2131297587);
        this.ivSnap = (ImageView) $(view, 2131297560);
        this.ivRecord = (ImageView) $(view, 2131297557);
        this.timebarView = (TimeRuleView) $(view, 2131298146);
        this.portraitFunction = (PlayerPortraitFunction) $(view, 2131298305);
        this.landFunction = (PlayerLandFunction) $(view, 2131297861);
        this.tipsView = (PlaybackTipsView) $(view, 2131298295);
        this.llSnapRecord = (LinearLayout) $(view, 2131298030);
        this.landTimebarParent = (FrameLayout) $(view, 2131297863);
        this.ivFilterDate = (ImageView) $(view, 2131299711);
        this.portraitTimebarParent = (FrameLayout) $(view, 2131297165);
        this.detectionRv = (RecyclerView) $(view, 2131298762);
        this.llDataLayout = (RelativeLayout) $(view, 2131297949);
        this.llConfirmDownload = (LinearLayout) $(view, 2131297946);
        this.landConfirmDownload = (LinearLayout) $(view, 2131297860);
        this.ivConfirm = (ImageView) $(view, 2131297442);
        this.ivCancel = (ImageView) $(view, 2131297426);
        this.cancel = (ImageView) $(view, 2131297427);
        this.confirm = (ImageView) $(view, 2131297443);
        this.tvVideoPro = (VideoProTextView) $(view, 2131299812);
        this.flowTipView = (MobileFlowTipView) $(view, 2131298110);
        this.ivGesture = (ImageView) $(view, 2131297207);
        this.tvPlayFinish = (TextView) $(view, 2131299762);
        this.ivRecord.setImageResource(2131232736);
        // The bar starts at the current time and is moved once segments or a playback address
        // arrive.
        this.timebarView.setCurrentMillisTime(System.currentTimeMillis());
        this.timebarView.setScaleLevel(3);
        this.timebarView.setIsSDCardTime(false);
        // initDetectRv must run before initTipsView, which sets an empty view on alarmAdapter and
        // attaches it to the list.
        initDateRv(view);
        initDetectRv();
        initCalendarViewDialog();
        // playerFunction has to exist before onMute, which calls playerFunction.mute with the
        // saved playback_voice setting.
        this.playerFunction = new PlayerFunction(this.videoPlayer, this, this.contact);
        onMute(SharedPreferencesManager.getInstance().getSystemSet(MyApp.app, "playback_voice"));
        this.landFunction.setNeedPlayFast(false);
        this.portraitFunction.setNeedPlayFast(false);
        // Controls, snapshot and record stay disabled until getPlaybackAddress enables them for a
        // real stream.
        this.landFunction.setEnabled(false);
        this.portraitFunction.setEnabled(false);
        this.ivSnap.setEnabled(false);
        this.ivRecord.setEnabled(false);
        this.flowTipView.setCloudPlayback(true);
        initTipsView();
        resetTimer();
        this.videoPlayer.setVideoScale(4);
        // The gesture guide is shown once per contact. Its first frame is set here and handleMsg
        // swaps the image every CHANGE_DEFAULT_TIME ms, using the handler created in onCreate.
        if (!hasShowGestureGuide()) {
            this.ivGesture.setVisibility(View.VISIBLE);
            this.ivGesture.setImageResource(2131232516);
            this.weakHandler.sendEmptyMessageDelayed(TYPE_CHANGE_GESTURE_GUIDE, (long) CHANGE_DEFAULT_TIME);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        this.landFunction.setOnPlayBackImgClickListener(this);
        this.portraitFunction.setOnPlayBackImgClickListener(this);
        // The snapshot is scaled to the current size of the player area, and the auto-hide
        // countdown restarts.
        this.ivSnap.setOnClickListener(view -> {
            resetTimer();
            this.playerFunction.screenshot(this.ivScreenshot, this.rlPlayerArea.getWidth(), this.rlPlayerArea.getHeight());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        this.ivScreenshot.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                IoTUtils.go2ImageSeeActivity(IotCloudPlaybackFragment.this._mActivity, IotCloudPlaybackFragment.this.contact.contactId, IotCloudPlaybackFragment.this.playerFunction.getBitmapPath());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.flowTipView.setOnEventListener(new MobileFlowTipView.OnEventClickListener() {

            @Override
            public void onClose() {
                // The close is stored for this contact unless the tip shows the string compared
                // here; in that case nothing is stored.
                if (!IotCloudPlaybackFragment.this.getString(2131756178).equals(IotCloudPlaybackFragment.this.flowTipView.getTipText())) {
                    CloudServiceUtil.putCloseCloudServiceTip(IotCloudPlaybackFragment.this._mActivity, IotCloudPlaybackFragment.this.contact, 4);
                }
            }

            @Override
            public void onFlowTimeOut() {
                // When the flow tip times out it is closed and hidden, and with the 24-hour check
                // passing and cloudStatus 2 the cloud status is requested again.
                IotCloudPlaybackFragment.this.flowTipView.close();
                IotCloudPlaybackFragment.this.flowTipView.setVisibility(View.GONE);
                if (CloudServiceUtil.inTwentyFourHour(IotCloudPlaybackFragment.this._mActivity, IotCloudPlaybackFragment.this.contact, 4) && IotCloudPlaybackFragment.this.cloudStatus == 2) {
                    ((IotCloudPlaybackPresenter) IotCloudPlaybackFragment.this.presenter).getCloudStatus(IotCloudPlaybackFragment.this.contact.contactId);
                }
            }

            @Override
            public void onToBuyCloud() {
                IoTUtils.go2BuyCloud(IotCloudPlaybackFragment.this._mActivity, IotCloudPlaybackFragment.this.contact);
            }
        });
        // Without storage permission the tap only asks for it; with permission it puts the time
        // bar into range selection, which later calls onSelectTime.
        this.ivRecord.setOnClickListener(view -> {
            resetTimer();
            if (!PermissionUtils.checkStoragePermission(this)) {
                this.playerFunction.requestPermission();
            } else {
                this.timebarView.setIsSelect(true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        this.ivFilterDate.setOnClickListener(view -> {
            filterDate();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        this.tipsView.setOnBuyCloudCallback(() -> IoTUtils.go2BuyCloud(IotCloudPlaybackFragment.this._mActivity, IotCloudPlaybackFragment.this.contact));
        this.videoPlayer.setOnVideoClickListener(new VideoPlayer.OnVideoClickListener() {

            @Override
            public void onClickPlayIcon(boolean isPlaying) {
                IotCloudPlaybackFragment.this.playPause();
            }

            @Override
            public void onClickVedioArea(boolean isPlaying) {
                int requestedOrientation = IotCloudPlaybackFragment.this._mActivity.getRequestedOrientation();
                // Taps are ignored only while a landscape download selection is open (requested
                // orientation 0 is landscape). Otherwise the controls are toggled, and the
                // countdown restarts when they are being shown again.
                if (!IotCloudPlaybackFragment.this.isSelectTime || requestedOrientation != 0) {
                    if (IotCloudPlaybackFragment.this.tipsView.getVisibility() == View.VISIBLE) {
                        IotCloudPlaybackFragment.this.landFunction.setSpecialEnable();
                    }
                    if (!IotCloudPlaybackFragment.this.isUIVisible) {
                        IotCloudPlaybackFragment.this.resetTimer();
                    }
                    IotCloudPlaybackFragment.this.setUIVisible(IotCloudPlaybackFragment.this.isUIVisible ? View.GONE : View.VISIBLE);
                }
            }
        });
        this.onVideoPlayerListener = new OnVideoPlayerListener() {

            @Override
            public void onError(int code, Throwable th) {
                // Errors only set a flag; the onPlayFinished that may follow reads it and does not
                // jump ahead.
                IotCloudPlaybackFragment.this.isPlayError = true;
                LogUtils.e("IotCloudPlaybackFragment", "videoPlayer onError");
            }

            @Override
            public void onPlayFinished() {
                LogUtils.d("IotCloudPlaybackFragment", "videoPlayer onPlayFinished");
                IotCloudPlaybackFragment.this.landFunction.setPlayPause(false);
                IotCloudPlaybackFragment.this.portraitFunction.setPlayPause(false);
                if (IotCloudPlaybackFragment.this.isPlayError) {
                    IotCloudPlaybackFragment.this.isPlayError = false;
                    return;
                }
                // Compares the bar position (UTC ms) with the end of the last segment. Example:
                // last end 1000000 ms and bar at 995000 gives 5000, under 10000, so playback
                // pauses and the finished text shows. A bar at 600000 plays the first segment
                // starting at or after 600000 instead.
                long lastEndTime = IotCloudPlaybackFragment.this.playBackList.get(IotCloudPlaybackFragment.this.playBackList.size() - 1).endTime * 1000;
                long currentMillisTime = IotCloudPlaybackFragment.this.timebarView.getCurrentMillisTime() - IotCloudPlaybackFragment.this.timestamp;
                if (Math.abs(lastEndTime - currentMillisTime) >= 10000) {
                    CloudPlaybackMessage.PlayBack nextPlayback = IotCloudPlaybackFragment.this.getNextPlayback(currentMillisTime);
                    if (nextPlayback != null) {
                        IotCloudPlaybackFragment.this.showLoadingDialog();
                        IotCloudPlaybackFragment.this.ivPlayerBg.setVisibility(View.VISIBLE);
                        ((IotCloudPlaybackPresenter) IotCloudPlaybackFragment.this.presenter).getPlayAddress(nextPlayback.startTime * 1000, lastEndTime);
                        return;
                    }
                    return;
                }
                IotCloudPlaybackFragment.this.videoPlayer.pausePlay();
                IotCloudPlaybackFragment.this.tvPlayFinish.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlaying() {
                // The first frames hide the tips, background and loading animation and set both
                // play buttons to playing.
                IotCloudPlaybackFragment.this.landFunction.setPlayPause(true);
                IotCloudPlaybackFragment.this.portraitFunction.setPlayPause(true);
                IotCloudPlaybackFragment.this.tipsView.setVisibility(View.GONE);
                IotCloudPlaybackFragment.this.ivSnap.setEnabled(true);
                IotCloudPlaybackFragment.this.ivPlayLoading.clearAnimation();
                IotCloudPlaybackFragment.this.ivPlayerBg.setVisibility(View.GONE);
                IotCloudPlaybackFragment.this.ivPlayLoading.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
                LogUtils.d("IotCloudPlaybackFragment", "videoPlayer start");
                IotCloudPlaybackFragment.this.tvPlayFinish.setVisibility(View.GONE);
            }

            @Override
            public void onStop() {
                LogUtils.d("IotCloudPlaybackFragment", "videoPlayer onStop");
            }

            @Override
            public void onStartPaly() {
                LogUtils.d("IotCloudPlaybackFragment", "videoPlayer onStartPlay");
                IotCloudPlaybackFragment.this.landFunction.setPlayPause(true);
                IotCloudPlaybackFragment.this.portraitFunction.setPlayPause(true);
                IotCloudPlaybackFragment.this.ivSnap.setEnabled(true);
                IotCloudPlaybackFragment.this.tvPlayFinish.setVisibility(View.GONE);
            }

            @Override
            public void onPrepare(long time) {
                LogUtils.d("IotCloudPlaybackFragment", "videoPlayer onPrepare");
            }

            @Override
            public void updateProgress(long progress, long bufferProgress, long currentTime, long totalTime) {
                // Bar updates are skipped while dragging or when currentTime is 0, and are posted
                // to the UI thread because the player listener may call from another thread.
                if (currentTime != 0 && !IotCloudPlaybackFragment.this.isDraging) {
                    IotCloudPlaybackFragment.this._mActivity.runOnUiThread(() -> IotCloudPlaybackFragment.this.timebarView.setCurrentMillisTime((currentTime / 1000) + IotCloudPlaybackFragment.this.timestamp));
                }
            }

            @Override
            public void onPuase(long time) {
                LogUtils.d("IotCloudPlaybackFragment", "videoPlayer onPause");
                IotCloudPlaybackFragment.this.landFunction.setPlayPause(false);
                IotCloudPlaybackFragment.this.portraitFunction.setPlayPause(false);
                IotCloudPlaybackFragment.this.ivSnap.setEnabled(false);
            }
        };
        this.videoPlayer.setOnVideoPalyerListener(this.onVideoPlayerListener);
        // Calendar callbacks: both confirm and today close the dialog and jump through selectDay.
        this.onCalendarClickListener = new CalendarView.j_2() {

            @Override
            public void onDayClick(Calendar calendar) {
            }

            @Override
            public void onCalendarButtonCancel() {
                super.onCalendarButtonCancel();
                IotCloudPlaybackFragment.this.calendarViewDialog.a();
            }

            @Override
            public void onCalendarButtonConfirm(byte hour, byte minute, Calendar calendar) {
                super.onCalendarButtonConfirm(hour, minute, calendar);
                IotCloudPlaybackFragment.this.calendarViewDialog.a();
                // Adds the picked hour and minute to the day value. Example: hour 14 and minute 30
                // add 50400000 + 1800000 = 52200000 ms. showTip is true so a jump to a nearby
                // segment is announced.
                selectDay(g.n.d.d.b.h(calendar.getTimeInMillis()) + (hour * 60 * 60 * 1000) + (minute * 60 * 1000), true);
            }

            @Override
            public void onDayNotMarkClick(Calendar calendar) {
                super.onDayNotMarkClick(calendar);
            }

            @Override
            public void onTodayClick() {
                super.onTodayClick();
                IotCloudPlaybackFragment.this.calendarViewDialog.a();
                selectDay(g.n.d.d.b.h(System.currentTimeMillis()), false);
            }
        };
        this.timebarView.setOnTimeChangedListener(new TimeRuleView.OnTimeChangedListener() {

            @Override
            public void onSelectMax() {
                LogUtils.d("IotCloudPlaybackFragment", "onSelectMax");
                // Any earlier toast is cancelled before a new one is made, so quick repeated hits
                // show one current toast instead of a queue.
                if (IotCloudPlaybackFragment.this.maxToast == null) {
                    IotCloudPlaybackFragment iotCloudPlaybackFragment = IotCloudPlaybackFragment.this;
                    iotCloudPlaybackFragment.maxToast = Toast.makeText(iotCloudPlaybackFragment._mActivity, iotCloudPlaybackFragment.getString(2131756577), Toast.LENGTH_SHORT);
                } else {
                    IotCloudPlaybackFragment.this.maxToast.cancel();
                    IotCloudPlaybackFragment iotCloudPlaybackFragment2 = IotCloudPlaybackFragment.this;
                    iotCloudPlaybackFragment2.maxToast = Toast.makeText(iotCloudPlaybackFragment2._mActivity, iotCloudPlaybackFragment2.getString(2131756577), Toast.LENGTH_SHORT);
                }
                IotCloudPlaybackFragment.this.maxToast.show();
            }

            @Override
            public void onMoving(int time, boolean isLeft) {
                IotCloudPlaybackFragment.this.isDraging = true;
                IotCloudPlaybackFragment.this.tvVideoPro.setShowArrow(true);
                // The bar reports local seconds. With a timestamp of 28800000 (UTC+8), 28800
                // seconds are taken off before the value is turned into milliseconds for the
                // label.
                IotCloudPlaybackFragment.this.tvVideoPro.setCurText(isLeft, g.n.d.d.b.f((((long) time) - (IotCloudPlaybackFragment.this.timestamp / 1000)) * 1000));
            }

            @Override
            public void onTimeChanged(int time, int scale) {
                // The date ruler follows the bar only when the date string, with '-' changed to
                // '/', no longer contains the selected MM/dd entry, so moving within one day does
                // not reselect it.
                String str = (String) IotCloudPlaybackFragment.this.daysList.get(IotCloudPlaybackFragment.this.dateRv.getDateSelectAdapter().b());
                long millis = (((long) time) - (IotCloudPlaybackFragment.this.timestamp / 1000)) * 1000;
                if (!g.n.d.d.b.a(millis).replaceAll("-", "/").contains(str)) {
                    IotCloudPlaybackFragment.this.setDateRVSelect(millis);
                }
            }

            @Override
            public void onScrollCancel() {
                LogUtils.d("IotCloudPlaybackFragment", "onScrollCancel");
                IotCloudPlaybackFragment.this.isDraging = false;
            }

            @Override
            public void onScrollFinished(int time, int scale, boolean isLeft) {
                // Turns the bar's local seconds back into UTC milliseconds, as in onMoving.
                long millis = (((long) time) - (IotCloudPlaybackFragment.this.timestamp / 1000)) * 1000;
                IotCloudPlaybackFragment.this.isDraging = false;
                IotCloudPlaybackFragment.this.tvVideoPro.setCurText(!isLeft, g.n.d.d.b.f(millis));
                IotCloudPlaybackFragment.this.videoPlayer.pausePlay();
                LogUtils.d("IotCloudPlaybackFragment", "get playAddress time:" + millis);
                // On a loaded day the drag position plays if it lies inside a segment, up to the
                // end of the last segment; a gap shows the no-video tips.
                if (IotCloudPlaybackFragment.this.isHaveLoad(g.n.d.d.b.a(millis))) {
                    if (IotCloudPlaybackFragment.this.isHaveVideo(millis)) {
                        // The loading dialog is shown only when it exists and is not already
                        // showing.
                        if (!(IotCloudPlaybackFragment.this.loadingDialog == null || IotCloudPlaybackFragment.this.loadingDialog.isShowing())) {
                            IotCloudPlaybackFragment.this.showLoadingDialog();
                        }
                        IotCloudPlaybackFragment.this.ivPlayerBg.setVisibility(View.VISIBLE);
                        ((IotCloudPlaybackPresenter) IotCloudPlaybackFragment.this.presenter).getPlayAddress(millis, IotCloudPlaybackFragment.this.playBackList.get(IotCloudPlaybackFragment.this.playBackList.size() - 1).endTime * 1000);
                    } else {
                        IotCloudPlaybackFragment.this.showNoVideoTips();
                    }
                    IotCloudPlaybackFragment.this.setDateRVSelect(millis);
                } else {
                    // An unloaded day is fetched alone. isMoveEnd and moveTime make
                    // getPlaybackListSuccess play at the drag position once the segments arrive.
                    List<String> arrayList = new ArrayList<>();
                    arrayList.add(g.n.d.d.b.a(millis));
                    long dayStart = g.n.d.d.b.h(millis);
                    long dayEnd = g.n.d.d.b.g(millis);
                    IotCloudPlaybackFragment.this.isMoveEnd = true;
                    IotCloudPlaybackFragment.this.moveTime = millis;
                    IotCloudPlaybackFragment.this.getCloudData(dayStart, dayEnd, arrayList, dayStart, dayEnd);
                }
            }

            @Override
            public void onScrollStart() {
                LogUtils.d("IotCloudPlaybackFragment", "onScrollStart");
                IotCloudPlaybackFragment.this.isDraging = true;
            }

            @Override
            public void onSelectTime(long startTime, long endTime) {
                LogUtils.d("IotCloudPlaybackFragment", "select Time");
                // The selection lock is set only in landscape (requested orientation 0). The bar
                // values are turned back to UTC, and the label gets a fixed 200 dp width to fit
                // the start-end text.
                IotCloudPlaybackFragment.this.isSelectTime = IotCloudPlaybackFragment.this._mActivity.getRequestedOrientation() == 0;
                IotCloudPlaybackFragment.this.downloadStartTime = startTime - IotCloudPlaybackFragment.this.timestamp;
                IotCloudPlaybackFragment.this.downloadEndTime = endTime - IotCloudPlaybackFragment.this.timestamp;
                String startText = g.n.d.d.b.f(IotCloudPlaybackFragment.this.downloadStartTime);
                String endText = g.n.d.d.b.f(IotCloudPlaybackFragment.this.downloadEndTime);
                ((RelativeLayout.LayoutParams) IotCloudPlaybackFragment.this.tvVideoPro.getLayoutParams()).width = Utils.dip2px(IotCloudPlaybackFragment.this._mActivity, 200);
                IotCloudPlaybackFragment.this.tvVideoPro.setShowArrow(false);
                IotCloudPlaybackFragment.this.tvVideoPro.setCurText(false, startText + "-" + endText);
                // Landscape hides the other controls and stops the auto-hide timer so the confirm
                // bar stays on screen; one of the landscape buttons restarts it.
                if (IotCloudPlaybackFragment.this._mActivity.getRequestedOrientation() == 0) {
                    IotCloudPlaybackFragment.this.landConfirmDownload.setVisibility(View.VISIBLE);
                    IotCloudPlaybackFragment.this.landConfirmDownload.setBackgroundResource(2131232845);
                    IotCloudPlaybackFragment.this.landTimebarParent.setVisibility(View.VISIBLE);
                    IotCloudPlaybackFragment.this.llSnapRecord.setVisibility(View.GONE);
                    IotCloudPlaybackFragment.this.landFunction.setVisibility(View.GONE);
                    if (IotCloudPlaybackFragment.this.timer != null) {
                        IotCloudPlaybackFragment.this.timer.cancel();
                        IotCloudPlaybackFragment.this.timer = null;
                        return;
                    }
                    return;
                }
                // Portrait shows its own confirm bar on a white background (-1 is opaque white in
                // ARGB) and keeps the timer running.
                IotCloudPlaybackFragment.this.llConfirmDownload.setVisibility(View.VISIBLE);
                IotCloudPlaybackFragment.this.llConfirmDownload.setBackgroundColor(-1);
            }
        });
        // Landscape cancel and confirm close the bar, leave selection mode, bring back the
        // landscape controls and restart the timer; confirm also requests the download URL, which
        // is answered in getDownloadUrl.
        this.ivCancel.setOnClickListener(view -> {
            LogUtils.d("IotCloudPlaybackFragment", "cancelDownload");
            IotCloudPlaybackFragment.this.landConfirmDownload.setVisibility(View.GONE);
            IotCloudPlaybackFragment.this.timebarView.setIsSelect(false);
            IotCloudPlaybackFragment.this.landFunction.setVisibility(View.VISIBLE);
            IotCloudPlaybackFragment.this.resetTimer();
            IotCloudPlaybackFragment.this.isSelectTime = false;
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        this.ivConfirm.setOnClickListener(view -> {
            LogUtils.d("IotCloudPlaybackFragment", "confirmDownload");
            IotCloudPlaybackFragment.this.landConfirmDownload.setVisibility(View.GONE);
            IotCloudPlaybackFragment.this.timebarView.setIsSelect(false);
            IotCloudPlaybackFragment.this.landFunction.setVisibility(View.VISIBLE);
            ((IotCloudPlaybackPresenter) IotCloudPlaybackFragment.this.presenter).getDownLoadAddress(IotCloudPlaybackFragment.this.downloadStartTime, IotCloudPlaybackFragment.this.downloadEndTime);
            IotCloudPlaybackFragment.this.resetTimer();
            IotCloudPlaybackFragment.this.isSelectTime = false;
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The portrait pair does the same without touching the landscape controls.
        this.cancel.setOnClickListener(view -> {
            LogUtils.d("IotCloudPlaybackFragment", "cancelDownload");
            IotCloudPlaybackFragment.this.llConfirmDownload.setVisibility(View.GONE);
            IotCloudPlaybackFragment.this.timebarView.setIsSelect(false);
            IotCloudPlaybackFragment.this.resetTimer();
            IotCloudPlaybackFragment.this.isSelectTime = false;
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        this.confirm.setOnClickListener(view -> {
            LogUtils.d("IotCloudPlaybackFragment", "confirmDownload");
            IotCloudPlaybackFragment.this.llConfirmDownload.setVisibility(View.GONE);
            IotCloudPlaybackFragment.this.timebarView.setIsSelect(false);
            ((IotCloudPlaybackPresenter) IotCloudPlaybackFragment.this.presenter).getDownLoadAddress(IotCloudPlaybackFragment.this.downloadStartTime, IotCloudPlaybackFragment.this.downloadEndTime);
            IotCloudPlaybackFragment.this.resetTimer();
            IotCloudPlaybackFragment.this.isSelectTime = false;
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Giving the portrait confirm bar a click listener makes it clickable, so taps on its
        // background do not reach the views beneath it.
        this.llConfirmDownload.setOnClickListener(view -> SensorsDataAutoTrackHelper.trackViewOnClick(view));
        // The tapped row is marked as playing even when there are no segments; playback starts at
        // the alarm's start only when segments exist, and runs to the end of the last one.
        this.alarmAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            IotEventInfo.Info.AlarmInfo alarmInfo = (IotEventInfo.Info.AlarmInfo) baseQuickAdapter.getData().get(i);
            IotCloudPlaybackFragment.this.alarmAdapter.setPlayPosition(i);
            if (IotCloudPlaybackFragment.this.playBackList.isEmpty()) {
                return;
            }
            IotCloudPlaybackFragment.this.showLoadingDialog();
            IotCloudPlaybackFragment.this.ivPlayerBg.setVisibility(View.VISIBLE);
            ((IotCloudPlaybackPresenter) IotCloudPlaybackFragment.this.presenter).getPlayAddress(alarmInfo.startTime * 1000, IotCloudPlaybackFragment.this.playBackList.get(IotCloudPlaybackFragment.this.playBackList.size() - 1).endTime * 1000);
        });
        // Takes the first value from getSearchTime for the chosen entry and goes through selectDay
        // without the nearby-segment toast.
        this.dateRv.setOnDateItemChangedListener(i -> selectDay(getSearchTime(i)[0], false));
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        LogUtils.d("RulerView", "fragment onConfigurationChanged");
        // A download selection is dropped on rotation because each confirm bar belongs to one
        // orientation; showOrientation then moves the time bar.
        if (this.timebarView.isSelectArea()) {
            this.timebarView.setIsSelect(false);
            this.llConfirmDownload.setVisibility(View.GONE);
            this.landConfirmDownload.setVisibility(View.GONE);
        }
        showOrientation(configuration.orientation);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isShowing follows visibility. Showing again reloads and resumes playback only if
        // segments exist.
        this.isShowing = !hidden;
        if (hidden) {
            this.videoPlayer.pausePlay();
        } else if (this.playBackList != null && this.playBackList.size() > 0) {
            this.videoPlayer.setReload(true);
            this.videoPlayer.startPlay();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getRawOffset does not include daylight saving time, so in summer the bar may be shifted
        // from the wall clock by that amount.
        this.timestamp = (long) TimeZone.getDefault().getRawOffset();
        this.weakHandler = new WeakHandler(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("IotCloudPlaybackFragment", "onResume");
        this.videoPlayer.startPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.videoPlayer.pausePlay();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the player, the auto-hide timer, the event computation and all pending guide
        // messages so none of them touch views after destroy.
        this.videoPlayer.stopPlay();
        Timer timer2 = this.timer;
        if (timer2 != null) {
            timer2.cancel();
            this.timer = null;
        }
        i.a.s.b disposable = this.eventDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.eventDisposable.dispose();
        }
        Handler handler = this.weakHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void playPause() {
        // The play state is read from the player's video view, not from the buttons, and both
        // control sets and the snapshot button are updated to match.
        if (this.videoPlayer.getVideoView().isPlaying()) {
            this.videoPlayer.pausePlay();
            this.landFunction.setPlayPause(false);
            this.portraitFunction.setPlayPause(false);
            this.ivSnap.setEnabled(false);
        } else {
            this.videoPlayer.startPlay();
            this.landFunction.setPlayPause(true);
            this.portraitFunction.setPlayPause(true);
            this.ivSnap.setEnabled(true);
            this.ivRecord.setEnabled(true);
        }
        resetTimer();
    }

    @Override
    public void onLandScreen() {
        this._mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        resetTimer();
    }

    @Override
    public void onHalfScreen() {
        this._mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        resetTimer();
    }

    @Override
    public void onMute(boolean mute) {
        this.playerFunction.mute(mute);
        this.landFunction.openOrCloseVoice(mute);
        this.portraitFunction.openOrCloseVoice(mute);
        resetTimer();
    }

    @Override
    public boolean getNeedInterceptBack() {
        return true;
    }

    @Override
    public void onBackPressed() {
        int requestedOrientation = _mActivity.getRequestedOrientation();
        LogUtils.d("IotCloudPlaybackFragment", "onBackPressed,orientation:" + requestedOrientation);
        // Back only rotates landscape (requested orientation 0) to portrait; since
        // getNeedInterceptBack returns true, no other back handling happens in this class.
        if (requestedOrientation == 0) {
            _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onPlayFast() {

    }

    // Used when contact or subscription state changes: the tips view is set up again for the new
    // status and the initial two-day load is repeated.
    public void refreshStatus(Contact contact, int cloudStatus) {
        this.contact = contact;
        this.cloudStatus = cloudStatus;
        LogUtils.d("IotCloudPlaybackFragment", String.format("refreshStatus cloudStatus:%s", cloudStatus));
        initTipsView();
        initData();
    }

    @Override
    public void initData() {
        // Loads from the start of yesterday to now, with two date strings, so
        // getPlaybackListSuccess takes its two-day path. Events are fetched only from the current
        // day's start, and the date list for the calendar is requested as well.
        long nowTime = System.currentTimeMillis();
        long currentDayStart = g.n.d.d.b.h(nowTime);
        long yesterdayStart = currentDayStart - 86400000;
        List<String> days = new ArrayList<>();
        days.add(g.n.d.d.b.a(yesterdayStart));
        days.add(g.n.d.d.b.a(nowTime));
        getCloudData(yesterdayStart, nowTime, days, currentDayStart, nowTime);
        ((IotCloudPlaybackPresenter) this.presenter).getDateList();
    }

    private void getCloudData(long startTime, long endTime, List<String> list, long eventStartTime, long eventEndTime) {
        // A playing video is paused first so the old stream does not keep running while new data
        // loads.
        if (this.videoPlayer != null && this.videoPlayer.isPlaying()) {
            this.videoPlayer.pausePlay();
        }
        // Segments and events are requested only when cloudStatus is 2. The alarm list is cleared
        // in every case, so an unsubscribed device shows an empty list.
        if (this.cloudStatus == 2) {
            showLoadingDialog();
            ((IotCloudPlaybackPresenter) this.presenter).getCloudPlaybackList(startTime, endTime, list);
            ((IotCloudPlaybackPresenter) this.presenter).getEventList(eventStartTime, eventEndTime, this.alarmType, "");
        }
        this.alarmAdapter.replaceData(new ArrayList<>());
    }

    private void selectDay(long time, boolean showTip) {
        // Moves the bar and the date ruler at once so the user sees the jump while data loads.
        if (this.videoPlayer != null && this.videoPlayer.isPlaying()) {
            this.videoPlayer.pausePlay();
        }
        String day = g.n.d.d.b.a(time);
        LogUtils.d("IotCloudPlaybackFragment", "current day:" + day);
        this.timebarView.setCurrentMillisTime(this.timestamp + time);
        setDateRVSelect(time);
        // A loaded day plays at the exact time if it falls in a segment; otherwise it plays the
        // segment of that day whose start is nearest, with a toast when showTip is set. A day
        // without segments shows the no-video tips.
        if (isHaveLoad(day)) {
            LogUtils.d("IotCloudPlaybackFragment", "have load video");
            if (isHaveVideo(time)) {
                if (this.loadingDialog != null && !this.loadingDialog.isShowing()) {
                    showLoadingDialog();
                }
                this.ivPlayerBg.setVisibility(View.VISIBLE);
                ((IotCloudPlaybackPresenter) this.presenter).getPlayAddress(time, this.playBackList.get(this.playBackList.size() - 1).endTime * 1000);
                ((IotCloudPlaybackPresenter) this.presenter).getEventList(g.n.d.d.b.h(time), g.n.d.d.b.g(time), this.alarmType, "");
            } else {
                CloudPlaybackMessage.PlayBack nearPlayBack = getNearPlayBack(time);
                if (nearPlayBack != null) {
                    if (this.loadingDialog != null && !this.loadingDialog.isShowing()) {
                        showLoadingDialog();
                    }
                    if (showTip) {
                        com.landalia.utils.T.showShort(this._mActivity, 2131756493);
                    }
                    this.ivPlayerBg.setVisibility(View.VISIBLE);
                    ((IotCloudPlaybackPresenter) this.presenter).getPlayAddress(nearPlayBack.startTime * 1000, this.playBackList.get(this.playBackList.size() - 1).endTime * 1000);
                    ((IotCloudPlaybackPresenter) this.presenter).getEventList(g.n.d.d.b.h(time), g.n.d.d.b.g(time), this.alarmType, "");
                } else {
                    showNoVideoTips();
                }
            }
        } else {
            // An unloaded day is fetched on its own. Unlike a drag, isMoveEnd is not set, so the
            // single-day path in getPlaybackListSuccess starts at the day's first segment.
            long dayStart = g.n.d.d.b.h(time);
            long dayEnd = g.n.d.d.b.g(time);
            List<String> list = new ArrayList<>();
            list.add(g.n.d.d.b.a(time));
            getCloudData(dayStart, dayEnd, list, dayStart, dayEnd);
        }
    }

    // the playback of the same day whose start lies closest to the given time
    private CloudPlaybackMessage.PlayBack getNearPlayBack(long time) {
        // The TreeMap is keyed by distance in seconds, so its first entry has the smallest
        // distance. When two segments are the same distance away, the later one in the list
        // replaces the earlier one. The result is null when no segment shares the time's date
        // string.
        Map<Integer, CloudPlaybackMessage.PlayBack> map = new TreeMap<>();
        for (int i = 0; i < this.playBackList.size(); i++) {
            CloudPlaybackMessage.PlayBack playBack = this.playBackList.get(i);
            int distance = (int) Math.abs(playBack.startTime - time / 1000);
            if (g.n.d.d.b.a(time).equals(g.n.d.d.b.a(playBack.startTime * 1000))) {
                map.put(distance, playBack);
            }
        }
        CloudPlaybackMessage.PlayBack nearPlayBack = null;
        for (Map.Entry<Integer, CloudPlaybackMessage.PlayBack> entry : map.entrySet()) {
            nearPlayBack = entry.getValue();
            if (nearPlayBack != null) {
                break;
            }
        }
        return nearPlayBack;
    }

    // Works on copies of both lists so later callbacks that change the fields do not affect a
    // computation already running.
    private void getEventVideos() {
        List<CloudPlaybackMessage.PlayBack> playBacks = new ArrayList<>(this.playBackList);
        List<EventTimeInfo.Data.TimeInfo> events = new ArrayList<>(this.allEventList);
        m_2.a(emitter -> {
            List<PlaybackVideoData> list = new ArrayList<>();
            LogUtils.d("IotCloudPlaybackFragment", "event videos:" + System.currentTimeMillis());
            for (int i = 0; i < playBacks.size(); i++) {
                for (int k = 0; k < events.size(); k++) {
                    EventTimeInfo.Data.TimeInfo timeInfo = events.get(k);
                    CloudPlaybackMessage.PlayBack playBack = playBacks.get(i);
                    // Skips pairs that do not overlap at all; touching ends still count as an
                    // overlap.
                    if (timeInfo.startTime > playBack.endTime || timeInfo.endTime < playBack.startTime) {
                        continue;
                    }
                    // Each branch keeps the overlap of event and segment. Example: segment 100–200
                    // s with event 150–250 s gives 150–200; event 120–180 gives 120–180; event
                    // 50–150 gives 100–150; event 50–250 gives 100–200. Values are turned into
                    // local milliseconds and given type 1.
                    if (playBack.startTime <= timeInfo.startTime) {
                        if (timeInfo.endTime - playBack.endTime >= 0) {
                            list.add(new PlaybackVideoData((timeInfo.startTime * 1000) + IotCloudPlaybackFragment.this.timestamp, (playBack.endTime * 1000) + IotCloudPlaybackFragment.this.timestamp, 1));
                        } else if (timeInfo.endTime < playBack.endTime) {
                            list.add(new PlaybackVideoData((timeInfo.startTime * 1000) + IotCloudPlaybackFragment.this.timestamp, (timeInfo.endTime * 1000) + IotCloudPlaybackFragment.this.timestamp, 1));
                        }
                    } else if (timeInfo.endTime <= playBack.endTime) {
                        list.add(new PlaybackVideoData((playBack.startTime * 1000) + IotCloudPlaybackFragment.this.timestamp, (timeInfo.endTime * 1000) + IotCloudPlaybackFragment.this.timestamp, 1));
                    } else if (timeInfo.endTime - playBack.endTime > 0) {
                        list.add(new PlaybackVideoData((playBack.startTime * 1000) + IotCloudPlaybackFragment.this.timestamp, (playBack.endTime * 1000) + IotCloudPlaybackFragment.this.timestamp, 1));
                    }
                }
            }
            // No result is sent once the activity is finishing, so onSuccess does not update the
            // bar in that case.
            if (!IotCloudPlaybackFragment.this._mActivity.isFinishing()) {
                emitter.onSuccess(list);
            }
        }).b(i.a.y.a.b()).a(i.a.r.b.a.a()).subscribe(new o_2<List<PlaybackVideoData>>() {

            @Override
            public void onSubscribe(i.a.s.b disposable) {
                IotCloudPlaybackFragment.this.eventDisposable = disposable;
            }

            @Override
            public void onError(Throwable th) {
            }

            @Override
            public void onSuccess(List<PlaybackVideoData> list) {
                LogUtils.d("IotCloudPlaybackFragment", "event videos success:" + System.currentTimeMillis());
                // The clipped event ranges are drawn over the recording ranges that
                // setTimeBarColor gave type 2.
                IotCloudPlaybackFragment.this.timebarView.setAlarmPartList(list);
            }
        });
    }

    // Because playBackList is sorted, the first segment starting at or after the time is the next
    // one. The result is null when the time is after every start.
    private CloudPlaybackMessage.PlayBack getNextPlayback(long time) {
        for (CloudPlaybackMessage.PlayBack playBack : this.playBackList) {
            if ((playBack.startTime * 1000) - time >= 0) {
                return playBack;
            }
        }
        return null;
    }

    // Checks in milliseconds with both ends included, so a time equal to a segment's end still
    // counts as inside it.
    private boolean isHaveVideo(long time) {
        if (this.playBackList != null) {
            for (int i = 0; i < this.playBackList.size(); i++) {
                if (time >= this.playBackList.get(i).startTime * 1000 && time <= this.playBackList.get(i).endTime * 1000) {
                    return true;
                }
            }
        }
        return false;
    }

    // A null or empty date string, or an empty loadDateList, counts as not loaded.
    private boolean isHaveLoad(String str) {
        if (this.loadDateList == null || this.loadDateList.isEmpty() || TextUtils.isEmpty(str)) {
            return false;
        }
        for (String loadDate : this.loadDateList) {
            LogUtils.d("IotCloudPlaybackFragment", "loadDateList:" + Arrays.toString(this.loadDateList.toArray()));
            if (str.equals(loadDate)) {
                return true;
            }
        }
        return false;
    }

    // Pads a one-digit value to two digits: "7" gives "07" and "12" stays "12". A value that is
    // not a number throws NumberFormatException.
    private String getRealDate(String str) {
        return Integer.parseInt(str) < 10 ? "0" + str : String.valueOf(str);
    }

    private void setDateRVSelect(long time) {
        Date date = new Date(time);
        // Builds an MM/dd string with padding so it matches the entries initDateRv wrote with the
        // yyyy-MM-dd format.
        String str = getRealDate(g.n.d.d.b.c(date)) + "/" + getRealDate("" + g.n.d.d.b.a(date));
        if (str != null) {
            for (int i = 0; i < this.daysList.size(); i++) {
                if (str.equals(this.daysList.get(i))) {
                    this.currentDate = i;
                    // The ruler is given i + 2 to match the offset used when it was filled in
                    // initDateRv.
                    this.dateRv.b(i + 2);
                }
            }
        }
    }

    private boolean hasShowGestureGuide() {
        if (this.contact != null) {
            // The flag is kept per contact, and with no contact the guide counts as not shown.
            return SharedPreferencesManager.getInstance().getBooleanData(this._mActivity, "key_playback_cloud_gesture" + this.contact.contactId);
        }
        return false;
    }

    private long[] getSearchTime(int position) {
        long[] times = new long[2];
        String str = this.daysList.get(position);
        LogUtils.d("IotCloudPlaybackFragment", "getSearchTime: " + str);
        String[] split = str.split("/");
        String month = split[0];
        String day = split[1];
        // Month and day come from the MM/dd entry, with the month made zero-based. If the value
        // built with year lies after the one computed for now, it is built again with year - 1, so
        // entries before a new year still mean past dates.
        long dayTime = g.n.d.d.b.a(this.year, Integer.parseInt(month) - 1, Integer.parseInt(day));
        if (dayTime > g.n.d.d.b.h(System.currentTimeMillis())) {
            dayTime = g.n.d.d.b.a(this.year - 1, Integer.parseInt(month) - 1, Integer.parseInt(day));
        }
        long dayStart = g.n.d.d.b.h(dayTime);
        long dayEnd = g.n.d.d.b.g(dayTime);
        times[0] = dayStart;
        times[1] = dayEnd;
        return times;
    }

    private void initDateRv(View view) {
        this.dateRv = (DateSelectRecycleView) $(view, 2131296906);
        this.dateRv.setDateType(true);
        ViewGroup.LayoutParams layoutParams = this.dateRv.getLayoutParams();
        // The ruler takes six sevenths of the width that c.c gives.
        layoutParams.width = (c.c(this._mActivity) / 7) * 6;
        this.dateRv.setLayoutParams(layoutParams);
        this.datePickerCalendar.setTime(new Date(System.currentTimeMillis()));
        this.year = g.n.d.d.b.d(new Date(this.datePickerCalendar.getTimeInMillis()));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Fills 89 entries, from 88 days ago through today, as MM/dd strings made by splitting the
        // yyyy-MM-dd format.
        long currentTimeMillis = System.currentTimeMillis() - (((long) 88) * 86400000);
        for (int i = 0; i <= 88; i++) {
            String[] split = simpleDateFormat.format(new Date(currentTimeMillis)).split("-");
            this.daysList.add(split[1] + "/" + split[2]);
            currentTimeMillis += 86400000;
        }
        // Two blank entries pad the end. currentDate = size - 3 then points at today, index 88 of
        // 91, and the ruler gets that index plus 2.
        this.daysList.add("");
        this.daysList.add("");
        this.currentDate = this.daysList.size() - 3;
        this.dateRv.a(this.daysList, this.currentDate + 2);
    }

    private void initDetectRv() {
        this.alarmAdapter = new IotAlarmAdapter(2131493286);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this._mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.detectionRv.setLayoutManager(linearLayoutManager);
        // The empty view and paging both start off; getEventListEmpty turns on the empty view and
        // getEventList decides whether paging is allowed.
        this.alarmAdapter.isUseEmpty(false);
        this.alarmAdapter.setEmptyView(getLayoutInflater().inflate(2131493405, this.detectionRv, false));
        this.alarmAdapter.setEnableLoadMore(false);
        this.loadMoreView = new IotLoadMoreView(this._mActivity);
        this.alarmAdapter.setLoadMoreView(this.loadMoreView);
        this.alarmAdapter.setOnLoadMoreListener(this, this.detectionRv);
        this.detectionRv.setAdapter(this.alarmAdapter);
    }

    private void initCalendarViewDialog() {
        // The dialog instance is made only once and kept across calls; its start time is the
        // current time.
        if (this.calendarViewDialog == null) {
            this.calendarViewDialog = a.b();
        }
        this.calendarViewDialog.a(System.currentTimeMillis());
        this.calendarViewDialog.a(this._mActivity);
        this.calendarViewDialog.a(false);
    }

    private void setUIVisible(int visibility) {
        // Ignored while a landscape selection is open. Portrait always hides the landscape time
        // bar holder, because in portrait the bar sits in portraitTimebarParent.
        if (!this.isSelectTime) {
            if (this._mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                this.landFunction.setVisibility(visibility);
                this.llSnapRecord.setVisibility(visibility);
                this.landTimebarParent.setVisibility(visibility);
            } else {
                this.portraitFunction.setVisibility(visibility);
                this.llSnapRecord.setVisibility(visibility);
                this.landTimebarParent.setVisibility(View.GONE);
            }
            if (visibility == View.GONE) {
                this.isUIVisible = false;
            } else {
                this.isUIVisible = true;
            }
        }
    }

    // Called on each user action: the old timer is cancelled and a new one made, so the controls
    // hide five seconds after the last action.
    private void resetTimer() {
        Timer timer2 = this.timer;
        if (timer2 != null) {
            timer2.cancel();
        }
        schedule();
    }

    // hides the player controls every 5 seconds
    private void schedule() {
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                IotCloudPlaybackFragment.this._mActivity.runOnUiThread(() -> IotCloudPlaybackFragment.this.setUIVisible(View.GONE));
            }
        }, 5000, 5000);
    }

    private void setTimeBarColor() {
        List<PlaybackVideoData> list = new ArrayList<>();
        for (CloudPlaybackMessage.PlayBack playBack : this.playBackList) {
            // Turns segments in seconds into local milliseconds for the bar, with type 2 to tell
            // them from the event ranges.
            list.add(new PlaybackVideoData((playBack.startTime * 1000) + this.timestamp, (playBack.endTime * 1000) + this.timestamp, 2));
        }
        this.timebarView.setTimePartList(list);
    }

    // the playback covering the last minute of the recorded videos
    private CloudPlaybackMessage.PlayBack getLastMinutes(List<CloudPlaybackMessage.PlayBack> list) {
        // Walks backwards adding segment lengths until one minute is reached. Example: Y is
        // 1100–1140 s (40000 ms, so previousDuration is 40000), then X is 1050 long at 1000–1050
        // s, bringing the total to 90000. differentTime is 20000, so the result runs from 1030 to
        // 1050 s, which with Y's 40 s makes one minute.
        long previousDuration = 0;
        CloudPlaybackMessage.PlayBack playBack = new CloudPlaybackMessage.PlayBack();
        long duration = 0;
        for (int size = list.size() - 1; size >= 0; size--) {
            CloudPlaybackMessage.PlayBack playBack2 = list.get(size);
            duration += (playBack2.endTime * 1000) - (playBack2.startTime * 1000);
            if (duration < 60000) {
                previousDuration = duration;
            } else {
                long differentTime = 60000 - previousDuration;
                playBack.startTime = ((playBack2.endTime * 1000) - differentTime) / 1000;
                playBack.endTime = playBack2.endTime;
                LogUtils.d("IotCloudPlaybackFragment", "playbackEndTime:" + playBack.endTime + ",differentTime:" + differentTime);
                break;
            }
        }
        // When all segments together last under a minute, the loop sets nothing and the start of
        // the last segment is used.
        if (playBack.startTime == 0) {
            playBack.startTime = list.get(list.size() - 1).startTime;
        }
        return playBack;
    }

    private void showOrientation(int orientation) {
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. Landscape gives the player
        // MyApp.SCREENWIGHT as its height, makes room for the navigation bar on full-screen
        // devices, and hides the date and alarm area.
        if (orientation == 2) {
            this.rlPlayerArea.setLayoutParams(new LinearLayout.LayoutParams(-1, MyApp.SCREENWIGHT));
            this.landFunction.setVisibility(View.VISIBLE);
            this.portraitFunction.setVisibility(View.GONE);
            if (AllScreenUtils.isAllScreen(this._mActivity)) {
                ((RelativeLayout.LayoutParams) this.landTimebarParent.getLayoutParams()).setMargins(0, 0, 0, AllScreenUtils.getNavigationBarHeight(this._mActivity));
            }
            // Both holders are emptied before the bar is added, because a view that still has a
            // parent cannot be added to another one.
            this.landTimebarParent.removeAllViews();
            this.portraitTimebarParent.removeAllViews();
            this.landTimebarParent.addView(this.timebarView);
            this.llDataLayout.setVisibility(View.GONE);
            return;
        }
        // Portrait makes the player a 16:9 box, nine sixteenths of the width value from c.c.
        this.rlPlayerArea.setLayoutParams(new LinearLayout.LayoutParams(-1, (c.c(this._mActivity) * 9) / 16));
        this.landFunction.setVisibility(View.GONE);
        this.portraitFunction.setVisibility(View.VISIBLE);
        this.landTimebarParent.removeAllViews();
        this.portraitTimebarParent.removeAllViews();
        this.portraitTimebarParent.addView(this.timebarView);
        this.llDataLayout.setVisibility(View.VISIBLE);
    }

    private void showNoVideoTips() {
        // Replaces the controls with tips type 4 and hides the loading animation so it does not
        // keep running with nothing to load.
        this.ivPlayerBg.setVisibility(View.VISIBLE);
        this.ivPlayLoading.setVisibility(View.GONE);
        this.tipsView.setVisibility(View.VISIBLE);
        this.landFunction.setVisibility(View.GONE);
        this.tvPlayFinish.setVisibility(View.GONE);
        this.portraitFunction.setVisibility(View.GONE);
        this.llSnapRecord.setVisibility(View.GONE);
        this.tipsView.setTipsType(4);
    }

    private void initTipsView() {
        // Resets the player to the portrait 16:9 size. For a status other than 2, the tips view is
        // shown, the controls are hidden, and the alarm list gets a different empty view; the
        // adapter is set again to apply it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (c.c(this._mActivity) * 9) / 16);
        LogUtils.d("IotCloudPlaybackFragment", "init tipsView cloudStatus:" + this.cloudStatus);
        this.rlPlayerArea.setLayoutParams(layoutParams);
        if (this.cloudStatus == 2) {
            this.tipsView.setVisibility(View.GONE);
            this.landFunction.setVisibility(View.GONE);
            return;
        }
        this.tipsView.setVisibility(View.VISIBLE);
        this.landFunction.setVisibility(View.GONE);
        this.portraitFunction.setVisibility(View.GONE);
        this.llSnapRecord.setVisibility(View.GONE);
        this.alarmAdapter.setEmptyView(getLayoutInflater().inflate(2131493399, this.detectionRv, false));
        this.detectionRv.setAdapter(this.alarmAdapter);
        if (this.cloudStatus == 5) {
            this.tipsView.setTipsType(1);
        } else {
            this.tipsView.setTipsType(0);
        }
    }

    private void sendDownloadBroadCast(String url, String downloadTime) throws NoSuchFieldException {
        // The file name is the contact's video info plus the local time in yyyy_MM_dd_HH_mm_ss
        // format with .mp4 added. The task is passed on by a broadcast marked NEW_TASK, not
        // downloaded here.
        PlaybackDownload playbackDownload = new PlaybackDownload();
        playbackDownload.setActiveUser(NpcCommon.mThreeNum);
        playbackDownload.setDeviceId(this.contact.contactId);
        playbackDownload.setDownloadTime(downloadTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
        playbackDownload.setFileName(this.contact.getVideoInfo() + "_" + simpleDateFormat.format(new Date()) + ".mp4");
        playbackDownload.setUrl(url);
        Intent intent = new Intent("com.prinodex.DOWNLOAD_CLOUD_PLAYBACK_VIDEO_TASK");
        intent.putExtra("downloadType", "NEW_TASK");
        intent.putExtra("playbackDownload", playbackDownload);
        this._mActivity.sendBroadcast(intent);
    }

    @Override
    public void handleMsg(@NonNull Message message) {
        // Trace: initView shows the first image and sends one message. Messages 1 to 3 raise
        // msgCount to 1, 2 and 3, swapping between the two images. Message 4 finds msgCount at 3,
        // hides the guide and stores the flag, about 2800 ms after the start.
        if (message.what == TYPE_CHANGE_GESTURE_GUIDE) {
            if (this.msgCount >= 3) {
                this.ivGesture.setVisibility(View.GONE);
                SharedPreferencesManager.getInstance().putBooleanData(this._mActivity, "key_playback_cloud_gesture" + this.contact.contactId, true);
                return;
            }
            this.msgCount++;
            if (this.msgCount % 2 == 0) {
                this.ivGesture.setImageResource(2131232516);
            } else {
                this.ivGesture.setImageResource(2131232515);
            }
            this.weakHandler.sendEmptyMessageDelayed(TYPE_CHANGE_GESTURE_GUIDE, (long) CHANGE_DEFAULT_TIME);
        }
    }

    // The next page covers the bounds computed for the bar's current UTC time and uses the alarmId
    // of the last loaded item as the cursor.
    @Override
    public void onLoadMoreRequested() {
        List<IotEventInfo.Info.AlarmInfo> data = this.alarmAdapter.getData();
        long currentMillisTime = this.timebarView.getCurrentMillisTime() - this.timestamp;
        ((IotCloudPlaybackPresenter) this.presenter).getEventList(g.n.d.d.b.h(currentMillisTime), g.n.d.d.b.g(currentMillisTime), this.alarmType, data.get(data.size() - 1).alarmId);
    }
}
