/*
 * Runs a cloud-playback screen for one device. It loads the days that have recordings, fetches
 * each day's clip list and event list through the presenter, draws both on a RulerView timeline
 * and plays the clip under the ruler's cursor in a VideoPlayer. The presenter calls back into the
 * view methods (initDatePickerData, savePlayBackReslt, saveCloudEventListResult, showTimeRuler,
 * showNotCloudStoragePage), and these share state with the user handlers. curRequestTime,
 * curPlayBackListResult, curPlayBackItem and timeOption decide which clip plays and where the
 * cursor lands. Ruler drags, date-strip taps, the calendar dialog and event-list taps all lead
 * into onDateSelected or dragSeekToPosition. setContact must be called before the view is built,
 * because initView and onActivityCreated end the activity when no contact is set.
 */
package com.landalia.fragment.playback.cloud;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavel.calendardialog.CalendarView;
import com.vallavel.ruler.DateSelectRecycleView;
import com.vallavel.ruler.RulerView;
import com.landalia.VasPlayBackListActivity;
import com.landalia.activity.ImageSeeActivity;
import com.landalia.activity.PublicWebViewActivity;
import com.landalia.activity.vas.cloudservice.ValueAddedWebActivity;
import com.landalia.adapter.DetectionAdapter;
import com.landalia.data.AlarmRecord;
import com.landalia.contact.Contact;
import com.landalia.data.DataManager;
import com.landalia.data.SharedPreferencesManager;
import com.landalia.entity.CloudPlaybackTimeOption;
import com.landalia.entity.FilterOption;
import com.landalia.entity.LocalRec;
import com.landalia.entity.TimeSoltBean;
import com.landalia.global.MyApp;
import com.landalia.global.NpcCommon;
import com.landalia.global.WebApiConstants;
import com.landalia.interfac.BaseMvpFragment;
import com.landalia.interfac.BasePresenter;
import com.landalia.iotvideo.util.utils.AllScreenUtils;
import com.landalia.listener.DrawTextImageTask;
import com.landalia.player.OnVideoPlayerListener;
import com.landalia.player.VideoPlayer;
import com.landalia.utils.ApUtils;
import com.landalia.utils.CheckEventUtil;
import com.landalia.utils.CloudServiceUtil;
import com.landalia.utils.DateUtils;
import com.landalia.utils.GoAddedViewIndexUtil;
import com.landalia.utils.IntegralPointUtils;
import com.landalia.utils.LanguageTypeUtil;
import com.landalia.utils.LocalRecUtils;
import com.landalia.utils.ParseCloudEventUtils;
import com.landalia.utils.PermissionUtils;
import com.landalia.utils.SaCalculateUtil;
import com.landalia.utils.ScreenShutSoundUtils;
import com.landalia.utils.T;
import com.landalia.utils.Utils;
import com.landalia.utils.VasGetInfoUtils;
import com.landalia.utils.WeakHandler;
import com.landalia.utils.WifiUtils;
import com.landalia.widget.ConfirmDialog;
import com.landalia.widget.FreeEventDialog;
import com.landalia.widget.GuideRelayout;
import com.landalia.widget.LineVedioScreenshotView;
import com.landalia.widget.MobileFlowTipView;
import com.landalia.widget.NormalDialog;
import com.landalia.widget.PasswordErrorDialog;
import com.landalia.widget.RefreshLoadView;
import com.landalia.widget.TimePickerWindow;
import com.landalia.widget.VideoProTextView;
import com.fenrano.libzxing.R;
import com.cydara.entity.CloudEventListResult;
import com.cydara.entity.ExpiringServiceDetail;
import com.cydara.entity.VasBaseResult;
import com.cydara.entity.VasPlayBackListResult;
import com.cydara.entity.VasPlaybackableResult;
import com.cydara.subscribers.SubscriberListener;
import com.lsemtmf.genersdk.tools.commen.NetUtils;
import com.fenrevo.iotvideo.utils.LogUtils;

import g.n.b.a;
import g.n.d.c.c;
import g.n.d.c.f_2;
import g.n.d.c.h_2;
import g.n.d.c.i_2;
import g.n.d.d.b;
import g.y.a.m.j_2;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the presenter's view, the host activity's key-event target, the event list's click
 * listener and the WeakHandler's message target, so one instance holds all playback state. The
 * host must be a VasPlayBackListActivity, because initData casts getActivity() to that type and
 * registers itself for key events. The presenter field is built in an initializer with this
 * fragment as its view, so it exists before any lifecycle callback runs.
 */
@TargetApi(14)
public class CloudPlayBackFragment extends BaseMvpFragment implements View.OnClickListener,CloudPlayBackContact.ICloudBackView
        , c, DetectionAdapter.OnDetectionItemClickListener,VasPlayBackListActivity.FragmentKeyEventListener
        , WeakHandler.IHandler {


    public static final String TAG = "CloudPlayBackFragment";
    /**
     * Tag put on the guide overlay so that showFuncGuide can find an overlay already attached to
     * the content view and reuse it instead of inflating a second one.
     */
    public static final String VIEWTAG = "cloud_guide";

    public ImageView ivDefaultPlay;
    public g.n.a.a calendarViewDialog;
    public DateSelectRecycleView dateRv;
    public RelativeLayout ll_cloud_playback_page;
    /**
     * Set in initView and used to give the player area a 16:9 box in portrait: the height is
     * screenWidth * 9 / 16, so a width of 1080 gives a height of 607 after integer division.
     * onConfigurationChanged reuses it when the screen turns back to portrait.
     */
    public int screenWidth;
    public RelativeLayout rlVedioPlayerArea;
    public NormalDialog loadDialog;
    public LinearLayout llNotCloudStoragePage;
    public Button btnStartCloudStorage;
    public ImageView ivHalfScreen;
    public RelativeLayout rlDefaultBg;

    /**
     * Gets a callback when the red-point fly animation ends. Nothing is sent if no listener has
     * been set, and in that case the red point also stays visible.
     */
    public interface OnCloudPlaybackListener {
        void onDownload();
    }

    public FrameLayout flTimeLineParent;
    public ImageView ivScreenShot;
    public ImageView ivScreenShotBtn;
    public ImageView ivLandscapeExitActivity, ivLandscapeScreenShot, ivLandscapeExitHalfScreen;
    public VideoPlayer videoPlay;
    public LinearLayout ivDownloadCancel;
    public LinearLayout ivDownloadOK;
    public LinearLayout rlDwonloadBar;
    public RulerView timebarView;
    public VideoProTextView tvCurTime;
    public ImageView ivToDownload;
    public ImageView tvFilterDate;
    public LinearLayout rlFunctionBar, rlFunctionBar2;
    public LinearLayout llLandscapeFunctionBar;
    public ImageView iv_playback_mute, playback_mute;
    public List<VasPlaybackableResult> playbackableList = new ArrayList<>();
    public RelativeLayout rlLandscapeHalfScreenTitle;
    public ImageView ivLandscapeDownload;
    public ImageView ivRedPoint;
    public RelativeLayout svLandscapeTimeLineParent;
    public LinearLayout llLandscapeDownloadBar;
    public ImageView ivLandscapeDownloadOK, ivLandscapeDownloadCancel;
    public FrameLayout llTimeLineLandscape;
    /**
     * Updated on each configuration change and handed to the screenshot preview so that it can lay
     * itself out for the current orientation.
     */
    public int screenOrientation = Configuration.ORIENTATION_PORTRAIT;//默认是竖屏
    public TextView textView1,textView4;
    /**
     * Lets onError retry the failing URL one time. After that first retry the flag stays false,
     * because nothing here sets it back, so later errors only stop the ruler and show the paused
     * icon.
     */
    public boolean isReload = true;
    /**
     * Becomes true at the first onPrepare. From then on startPalyVedio calls reload on the
     * existing player instead of play, so the listener registered by the first play call keeps
     * handling every later clip. onError resets it to false, so the next clip goes through play
     * again with a fresh listener.
     */
    public boolean isPrepare = false;
    public OnCloudPlaybackListener onCloudPlaybackListener;
    /**
     * Mirrors the orientation set in onConfigurationChanged. It decides whether taps, downloads
     * and prepare callbacks work on the landscape bars or the portrait bars.
     */
    public boolean isLandscape = false;
    /**
     * Toggles for the tap-to-show behaviour of the video area. True means the next tap shows the
     * bars and false means it hides them; each tap flips the value.
     */
    public boolean isShowTimeLine = true;
    public boolean isShowFunc = true;
    public ViewGroup guideParent;
    public GuideRelayout guide;
    public VasPlayBackListActivity activity;

    public ImageView play_iv, play_land_iv;
    public LineVedioScreenshotView screenshotView;

    /**
     * Makes checkMobileFlow run its network tips only once per fragment instance. It is set after
     * the first check, whichever network was found.
     */
    public boolean isTipWifi = false;    //是否提示

    public TimePickerWindow timePickerPopupWindow; //面板时间选择条

    /**
     * Set by the start-cloud button so that the next matching device-info reply goes on to open
     * the purchase page. The receiver clears it on the first matching reply, so later replies only
     * update the stored version.
     */
    public boolean isClickToStartBtn = false;

    /**
     * 请求服务器获取数据的方法
     */
    public CloudPlayBackContact.ICloudBackPresenter presenter = new CloudBackPresenterImpl(this);

    /**
     * The day currently shown. onDateItemChanged shifts it by whole days, the ruler-overrun
     * callbacks move it by ±24 hours, and the calendar confirm replaces it with the chosen
     * Calendar.
     */
    public Calendar datePickerCalendar = Calendar.getInstance();
    /**
     * Interval in milliseconds between frames of the gesture guide. Each PLAY_GUSTURE_GUIDE
     * message is sent again after this delay.
     */
    public static final int DEFALUT_SWITCH_TIME = 700;//默认切换时间

    //当前所选时间的回放的列表
    public List<VasPlayBackListResult> curPlayBackListResult = new ArrayList<>();
    //每天的回放列表
    public Map<String, List<VasPlayBackListResult>> palybackListForDate = new HashMap<>();

    /**
     * Per-day event results saved by the presenter. showTimeRuler looks them up with
     * getRequestTime(), the parsed day as epoch milliseconds in text form, so events are found
     * only when the presenter saves them under that same string.
     */
    public Map<String, CloudEventListResult> cloudEventData = new HashMap<>();

    /**
     * Its getOption() value drives the switch at the end of showTimeRuler and so picks the clip
     * and cursor: 0 near the end of the current clip, 1 near the end of the last clip, 2 or 3 at
     * the start of the first clip, 4 at a time chosen in the calendar.
     */
    public CloudPlaybackTimeOption timeOption = new CloudPlaybackTimeOption();
    /**
     * The clip loaded in the player. Its start time plus the player position gives the ruler time:
     * a start of 10:00:00 with a position of 90 000 ms maps to 10:01:30.
     */
    public VasPlayBackListResult curPlayBackItem;
    /**
     * Day being shown, in yyyy-MM-dd form, because getRequestTime parses it with that pattern and
     * falls back when parsing fails. Comparing it with DateUtils.getTodayDate() tells several
     * methods whether today is shown.
     */
    public String curRequestTime;

    /**
     * Set when a clip ends and no later clip exists in the day list. The play button then restarts
     * the current clip instead of resuming it, and resumeVideoPlay skips restarting.
     */
    public boolean isPlayFinished = false;

    /**
     * Download range chosen by dragging on the ruler, in milliseconds. startDownload sends both
     * values to the presenter as whole seconds.
     */
    public long startTime, endTime; //开始和结束时间

    /**
     * Labels for the date strip. getScrollDateList adds defaultMaxDays - 1 labels in MM/dd form,
     * ending today, and then two blank entries. With 90 that makes 89 dates plus 2 blanks, 91
     * items.
     */
    public List<String> daysList = new ArrayList<>();
    public int scrolledPosition;
    public String currentSelectMonth;
    /**
     * Index in daysList of the selected day. Today sits at defaultMaxDays - 2, which is 88 with
     * the default of 90, and onDateSelected works the index out again from the elapsed days.
     */
    public int currentDay, daysInMonth;
    /**
     * Size of the date window. It sets both how far back the strip reaches and the count handed to
     * dateRv.
     */
    public int defaultMaxDays = 90;
    /**
     * Last ruler time seen while moving or after a layout. onConfigurationChanged puts the ruler
     * back to it, because the ruler is moved to a new parent there.
     */
    public long currentTimeMillis;

    /**
     * Everything drawn on the ruler: one entry per clip plus one entry per event found inside a
     * clip. detectionList holds only the event entries, and both lists are filled together in
     * showTimeRuler.
     */
    public List<h_2> recordDataList = new ArrayList<>();
    public List<h_2> detectionList = new ArrayList<>();
    public DetectionAdapter detectionAdapter;
    public RecyclerView detectionRv;
    // 当前这一次的截屏文件路径
    public String currentScreenShotFile;
    public AudioManager mAudioManager = null;
    /**
     * Stream volume read in initData and written back to STREAM_MUSIC on pause and hide. Turning
     * the sound on from zero raises it to 1 first.
     */
    public int mCurrentVolume, mMaxVolume;
    /**
     * A separate counter moved only by the volume keys in onFragmentKeyEvent, used to pick the
     * mute icon. It does not set the stream volume itself.
     */
    public int currentVolume, maxVolume;
    /**
     * True while the sound is muted. The mute buttons read it to choose between openVoice and
     * closeVoice.
     */
    public boolean mIsCloseVoice = true; // 是否关闭语音
    /**
     * Set by clearData when a day has no playback. onResume then returns early, so the player is
     * not resumed or brought to the foreground.
     */
    public boolean noVideoStatus;
    /**
     * One spinner view reused for every load. showLoadding adds it to the page and hideLoadding
     * removes it.
     */
    public RefreshLoadView refreshLoadView;
    /**
     * True only while the fragment is visible and resumed. Password-check replies that arrive
     * while it is false are dropped by the receiver.
     */
    public boolean isActive;

    /**
     * Ten seconds after the player reports onStart, a TIME_OUT message hides the spinner if the
     * clip has not prepared by then.
     */
    public static final int delayTime = 10000;

    /**
     * The first showTimeRuler call for a day other than today goes back through onDateSelected
     * with the day of the first clip. This flag makes that happen only once.
     */
    public boolean isFirstIn = true;
    public ConfirmDialog confirmDialog;

    //日历中选择的时间点
    public byte chooseHour = -1;
    public byte chooseMinute = -1;

    /**
     * True while the user is picking a download range. The event list's layout manager reads it
     * and stops vertical scrolling during that time.
     */
    public boolean recordPrepare = false;

    /**
     * 再次滑过时间轴起点时切换到前一天
     */
    public boolean goLastDayFlag = false;

    /**
     * 再次滑过时间轴终点时切换到后一天
     */
    public boolean goNextDayFlag = false;
    /**
     * Request ids passed to PermissionUtils and returned in permissionCombinedResult, where they
     * decide whether a download or a screenshot follows a granted permission.
     */
    public static final int REQUEST_SCREENSHOT_PERMISSION_ID = 1;
    public static final int REQUEST_RECORD_VIDEO_PERMISSION_ID = 2;
    /**
     * Message codes for timeOutHandler, handled in handleMsg.
     */
    public static final int TIME_OUT = 17;
    public static final int PLAY_TIME_OUT = 18;
    public static final int PLAY_GUSTURE_GUIDE = 19;
    /**
     * Guards register and unregister so each happens only once. Unregistering a receiver that is
     * not registered throws IllegalArgumentException on Android.
     */
    public boolean isRegisteredReceiver;
    /**
     * Kept as a field so onHiddenChanged can register the receiver again with the same four
     * actions.
     */
    public IntentFilter filter;
    /**
     * Must be set through setContact before the fragment is attached. initView and
     * onActivityCreated end the activity when it is null, and many handlers read its id, password
     * and version.
     */
    public Contact contact;
    /**
     * WeakHandler that delivers messages to handleMsg. It is created lazily in onActivityCreated
     * or checkGestureGuide, and onDestroy drops its pending messages.
     */
    public WeakHandler timeOutHandler;
    //广播接收者
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Device-info reply. It stores the reported firmware version, and if the start-cloud
            // button started the request it also opens the purchase page with that fresh version.
            if (intent.getAction().equals("com.prinodex.RET_GET_DEVICE_INFO")) {
                if (contact != null) {
                    String ver = intent.getStringExtra("cur_version");
                    String contactId = intent.getStringExtra("contactId");
                    if (contact.contactId.equals(contactId)) {
                        a.c("成功获取到固件版本信息了：" + "contactid = "+contactId+"\t"+"cur_version = "+ver);
                        VasGetInfoUtils.updateDeviceVersion(contact, ver);
                        // The flag is cleared before the page opens, so a repeated reply for the
                        // same device updates the version without opening the page again.
                        if (isClickToStartBtn) {
                            isClickToStartBtn = false;
                            // Vietnamese users get the home page key and everyone else gets the
                            // storage key. Both keys lead to the same web activity.
                            if (LanguageTypeUtil.isViLang(mContext)) {
                                toVasServiceBuyPage(WebApiConstants.AddedServer.KEY_VALUEADDED_HOME_VI, ver);
                            } else {
                                toVasServiceBuyPage(WebApiConstants.AddedServer.KEY_VALUEADDED_STORAGE, ver);
                            }
                        }
                    }
                }
            } else if (intent.getAction().equals("com.prinodex.ACK_RET_GET_DEVICE_INFO")) {
                //获取固件版本信息的应答
                String deviceId = intent.getStringExtra("deviceId");
                // With no result extra the default of 0 matches none of the codes and ends in
                // hideLoadding.
                int result = intent.getIntExtra("result", 0);
                // Replies for other devices are ignored. When no contact is set the check is
                // skipped and the code handling below still runs.
                if (contact != null && !deviceId.equals(contact.contactId)) {
                    return;
                }
                // Result 9999 dismisses the loading dialog and shows a PasswordErrorDialog. The
                // dialog is created once and reused, and it is not shown a second time while it is
                // already on screen.
                if (result == 9999) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (passwordErrorDialog == null) {
                        passwordErrorDialog = new PasswordErrorDialog(context);
                    }
                    if (!passwordErrorDialog.isShowing()) {
                        passwordErrorDialog.show();
                    }
                } else if (result == 9998) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Result 9998 dismisses the loading dialog and only shows a message; the page
                    // stays open.
                    showMsg(getStringByResId(2131756248));

                } else if (result == 9996) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Results 9996 and 9995 both end the host activity after a message, so the
                    // user leaves the playback page.
                    T.show(getContext(), 2131756009, 1);
                    getActivity().finish();
                } else if (result == 9995) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    showMsg(getStringByResId(2131755711));
                    getActivity().finish();
                } else {
                    // Any other result only removes the spinner and dismisses the load dialog.
                    hideLoadding();
                }
            } else if (intent.getAction().equals("com.prinodex.ACK_RET_CHECK_PASSWORD")) {
                // Password-check replies are handled only while this page is active, so a hidden
                // or paused instance does not open dialogs or pages.
                if (!isActive) {//只有当前页面显示才处理
                    return;
                }

                // With no result extra the default of -1 matches none of the branches below, so
                // nothing happens.
                int result = intent.getIntExtra("result", -1);
                String deviceId = intent.getStringExtra("deviceId");

                // Without a contact there is nothing to compare the device id with, so the reply
                // is dropped.
                if (contact == null) {
                    return;
                }
                // Result 9997 for this device opens the purchase page with the version already
                // stored on the contact. No new device-info request is made.
                if (result == 9997) {
                    if (deviceId.equals(contact.contactId)) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        if (LanguageTypeUtil.isViLang(mContext)) {
                            toVasServiceBuyPage(WebApiConstants.AddedServer.KEY_VALUEADDED_HOME_VI, contact.cur_version);
                        } else {
                            toVasServiceBuyPage(WebApiConstants.AddedServer.KEY_VALUEADDED_STORAGE, contact.cur_version);
                        }
                    }
                } else if (result == 9999) {

                    // The loading dialog is dismissed and set to null whichever device replied.
                    // The error dialog appears only when the id matches the contact id or its IP
                    // mark.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    if (deviceId.equals(contact.contactId) || deviceId.equals(contact.getIpMark())) {
                        showPasswordError(contact, listener);
                    }

                } else if (result == 9998) {
                    // Result 9998 only closes the loading dialog and leaves the page as it is.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }

                } else if (result == 9996) {
                    // Result 9996 closes the loading dialog and shows a short toast, but unlike
                    // the device-info branch it does not end the activity.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    T.showShort(mContext, 2131756009);
                }
            }
        }
    };

    /**
     * Runs after initView, because it uses dateRv and detectionRv. It caches the audio levels,
     * sizes the date strip, fills daysList, registers the receiver and attaches the event list
     * adapter.
     */
    @Override
    public void initData() {
        activity = (VasPlayBackListActivity) getActivity();
        activity.setFragmentKeyEventListener(this);
        if (calendarViewDialog == null)
            calendarViewDialog = g.n.a.a.b();
        // Audio levels are read once here, so later pauses put back the volume the user had when
        // the page opened.
        if (mAudioManager == null)
            mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        getCurrentAndMaxVolume();
        dateRv.setOnDateItemChangedListener(this);
        android.view.ViewGroup.LayoutParams layoutParams = dateRv.getLayoutParams();
        // Integer division comes first, so a 1080-pixel screen gives 1080 / 7 = 154, and 154 * 6 =
        // 924 pixels for the strip.
        layoutParams.width = (g.n.d.d.c.c(mContext) / 7) * 6;
        dateRv.setLayoutParams(layoutParams);

        // Starts the shown day at now. initDatePickerData and later selections move it from here.
        datePickerCalendar.setTime(new Date(System.currentTimeMillis()));

        Date date = new Date(datePickerCalendar.getTimeInMillis());
        currentSelectMonth = b.c(date);
        daysInMonth = b.b(date);
        // Today's index in daysList: 90 - 2 = 88.
        currentDay = defaultMaxDays - 2;

        Log.e(TAG, "currentSelectMonth = " + currentSelectMonth + ", daysInMonth = " + daysInMonth + ",day = " + currentDay);

        // Fills daysList from now before handing it to dateRv. Calling this twice would append a
        // second set of labels.
        getScrollDateList(System.currentTimeMillis());
        dateRv.a(daysList, defaultMaxDays);

        // Catch-all filter for the replies handled in mReceiver. The same filter is used again in
        // onHiddenChanged.
        filter = new IntentFilter();
        filter.addAction("com.prinodex.RET_GET_DEVICE_INFO");
        filter.addAction("com.prinodex.RET_DEVICE_NOT_SUPPORT");
        filter.addAction("com.prinodex.ACK_RET_GET_DEVICE_INFO");
        filter.addAction("com.prinodex.ACK_RET_CHECK_PASSWORD");
        getActivity().registerReceiver(mReceiver, filter);
        isRegisteredReceiver = true;
        //选择下载时段时禁止事件列表滚动

        detectionRv.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return super.canScrollVertically() && !recordPrepare;
            }

            @Override
            public int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        });
        // Fixed size lets the list skip a full relayout when notifyDataSetChanged runs after each
        // day loads.
        detectionRv.setHasFixedSize(true);
        detectionAdapter = new DetectionAdapter(mContext, detectionList);
        detectionRv.setAdapter(detectionAdapter);
        detectionAdapter.setOnDetectionItemClickListener(this);
    }

    /**
     * Collects the dates of playable entries and requests the one that comes last in list order.
     * The calendar dialog gets the same marks whether or not any were found.
     */
    @Override
    public void initDatePickerData(List<VasPlaybackableResult> list) {
        List<Long> markDates = new ArrayList<>();
        for (VasPlaybackableResult result : list) {
            if (result.isPlayable()) {
                Log.e("CloudPlayBack", "dateTime = " + result.getDateTime());
                markDates.add(Long.valueOf(result.getDateTime()));
            }
        }
        // With no playable date only a toast is shown and no clip list is requested, but the
        // calendar marks are still set below.
        if (markDates.size() > 0) {
            //默认请求最近一天有回放的日期
            curRequestTime = b.a(markDates.get(markDates.size() - 1).longValue());
            a.c("curRequestTime = " + curRequestTime);
            presenter.getCloudBackByTime();
        } else {
            T.showShort(getActivity(), 2131756317);
        }
        // The dialog may still be null if this callback arrives before initData, so it is created
        // here as well.
        if (calendarViewDialog == null)
            calendarViewDialog = g.n.a.a.b();
        calendarViewDialog.a(getActivity());
        calendarViewDialog.a(false);
        calendarViewDialog.a(markDates);
    }

    /**
     * Builds the date-strip labels. It starts defaultMaxDays - 2 days before currentTime and steps
     * one day at a time for defaultMaxDays - 1 entries; with 90 it starts 88 days back and ends on
     * today's label.
     */
    private void getScrollDateList(long currentTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The 24L makes the product long, so 86 400 000 * 88 does not overflow int.
        long time = currentTime - 1000 * 60 * 60 * 24L * (defaultMaxDays - 2);
        // The bound is inclusive, so i runs 0..88 and adds 89 labels.
        for (int i = 0; i <= (defaultMaxDays - 2); i++) {
            Date date = new Date(time);
            String[] arrays = format.format(date).split("-");
            StringBuilder builder = new StringBuilder();
            builder.append(arrays[1]);
            builder.append("/");
            builder.append(arrays[2]);
            daysList.add(builder.toString());
            time += 24 * 60 * 60 * 1000L;
        }
        // Two blank labels after today give 91 items for a 90-day window.
        daysList.add("");
        daysList.add("");
    }

    private List<String> transMarkDates(List<Long> dates) {
        List<String> markDates = new ArrayList<>();
        markDates.add("");
        markDates.add("");
        markDates.add("");
        for (int i = 0; i < dates.size(); i++) {
            markDates.add(DateUtils.getDayMonthByCurrentTime(dates.get(i).longValue()));
        }
        markDates.add("");
        markDates.add("");
        return markDates;
    }

    /**
     * Central day switch. It sets curRequestTime, recomputes currentDay, uses the cached clip list
     * if there is one or asks the presenter, and can scroll the strip and move the calendar. Ruler
     * overruns pass isDayShift true because they have already set their own time option.
     */
    private void onDateSelected(Calendar calendar, boolean needScroll, boolean isDayShift) {
        if (calendar == null)
            return;
        String date = b.a(calendar.getTimeInMillis());
        a.c("查找的时间：" + date);
        curRequestTime = date;
        List<VasPlayBackListResult> curDateList = palybackListForDate.get(date);
        // A plain day change resets the option so the new day starts at its first clip.
        if(!isDayShift)
        {
            timeOption.setOption(3, 3);
        }
        // Whole days between now and the picked day, taken back from today's index. A calendar
        // exactly 72 hours back gives 88 - 3 = 85; 60 hours back truncates to 2 days and gives 86.
        currentDay = (int) (defaultMaxDays - 2 - (System.currentTimeMillis() - calendar.getTimeInMillis()) / (1000 * 60 * 60 * 24L));
        a.a("onDateSelected currentDay:"+currentDay);
        // A null entry means the day was never fetched, so the presenter is asked; an empty list
        // means it was fetched and has no clips, so only a message is shown.
        if (curDateList != null) {
            if (curDateList.size() > 0) {
                datePickerCalendar = calendar;
                a.c("存在了就不用请求了");
                if (curDateList.size() == 0)//当天没数据
                {
                    T.showShort(mContext, 2131756248);
                    return;
                }
                // Hands the cached list to showTimeRuler with its last clip, the same way a fresh
                // presenter result arrives.
                showTimeRuler(curDateList.get(curDateList.size() - 1), curDateList);
            } else {
                showMsg(getStringByResId(2131756317));
            }
        } else {
            a.c("不存在，找吧");
            // The presenter reads the day through getRequestTime(), so curRequestTime must be set,
            // as above, before this call.
            presenter.getCloudBackByTime();
        }

        if (needScroll) {
            // Scrolls so that the selected day sits three items in from the left edge, then marks
            // it as selected in the adapter.
            dateRv.getLayoutMananger().scrollToPositionWithOffset(currentDay - 3, 0);
            dateRv.getDateSelectAdapter().a(currentDay);
        }
        if (calendarViewDialog != null)
            calendarViewDialog.a(calendar);
    }

    /**
     * Fills both volume pairs. currentVolume starts equal to the real stream volume, so the key
     * counter begins from the true level.
     */
    private void getCurrentAndMaxVolume() {
        if (mAudioManager == null)
            mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = mCurrentVolume;
    }

    /**
     * Besides returning the layout id, this resets curRequestTime to today, so each new view build
     * starts from today until a playable date replaces it.
     */
    @Override
    public int getLayoutResId() {
        curRequestTime = DateUtils.getTodayDate();
        return 2131493203;
    }

    /**
     * Finds and wires every view. finish() only schedules the end of the activity, so the lookups
     * below still run when no contact is set.
     */
    @Override
    public void initView(View view) {
        if (contact == null)
            getActivity().finish();
        ll_cloud_playback_page = view.findViewById(R.id.ll_cloud_playback_page);
        gesture_iv = view.findViewById(R.id.gesture_iv);
        play_iv = view.findViewById(R.id.play_iv);
        play_iv.setOnClickListener(this);
        play_land_iv = view.findViewById(R.id.play_land_iv);
        play_land_iv.setOnClickListener(this);
        textView1 = view.findViewById(R.id.textView1);
        textView4 = view.findViewById(R.id.textView4);
        dateRv = view.findViewById(R.id.date_rv);
        refreshLoadView = new RefreshLoadView(mContext);
        dateRv.setDateType(true);
        llNotCloudStoragePage = view.findViewById(R.id.ll_not_cloud_page);
        btnStartCloudStorage = view.findViewById(R.id.btn_start_cloud);
        btnStartCloudStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click counts only while the button is visible; showNotCloudStoragePage hides
                // it for non-Chinese users.
                if (btnStartCloudStorage.getVisibility() == View.VISIBLE) {
                    a.c("点击了");
                    isClickToStartBtn = true;
                    toCloudService();
                }
            }
        });
        flTimeLineParent = view.findViewById(R.id.flTimeLineParent);
        ivScreenShotBtn = (ImageView) view.findViewById(R.id.ivScreenShotBtn);
        ivScreenShotBtn.setOnClickListener(this);

        tvCurTime = view.findViewById(R.id.tvCurTime);
        tvCurTime.setShowArrow(true);
        videoPlay = view.findViewById(R.id.videoPlay);
        videoPlay.setBackgroundColor(Color.BLACK);

        if (contact == null)
            getActivity().finish();
        else {
            if (contact.getSubType() == 33 || contact.getSubType() == 34 || contact.getSubType() == 36) {

            } else {
                contact.getSubType();
            }
        }

        // Taps on the video toggle the bars for the current orientation. Taps are ignored while
        // timebarView.f() returns true.
        videoPlay.setOnVideoClickListener(new VideoPlayer.OnVideoClickListener() {
            @Override
            public void onClickVedioArea(boolean isPlaying) {
                if (timebarView.f()) {
                    return;
                }
                // In landscape the title, timeline and function bar are shown or hidden together,
                // and isShowTimeLine records which way the next tap goes.
                if (isLandscape) {//横屏
                    if (isShowTimeLine) {
                        rlLandscapeHalfScreenTitle.setVisibility(View.VISIBLE);
                        llTimeLineLandscape.setVisibility(View.VISIBLE);
                        llLandscapeFunctionBar.setVisibility(View.VISIBLE);
                    } else {
                        llTimeLineLandscape.setVisibility(View.GONE);
                        rlLandscapeHalfScreenTitle.setVisibility(View.GONE);
                        llLandscapeFunctionBar.setVisibility(View.GONE);
                    }
                    isShowTimeLine = !isShowTimeLine;
                } else {//竖屏
                    if (isShowFunc) {
                        rlFunctionBar.setVisibility(View.VISIBLE);
                        rlFunctionBar2.setVisibility(View.VISIBLE);
                    } else {
                        rlFunctionBar.setVisibility(View.GONE);
                        rlFunctionBar2.setVisibility(View.GONE);
                    }
                    isShowFunc = !isShowFunc;
                }
            }

            @Override
            public void onClickPlayIcon(boolean isPlaying) {
            }
        });
        iv_playback_mute = view.findViewById(R.id.iv_playback_mute);
        iv_playback_mute.setOnClickListener(this);
        playback_mute = view.findViewById(R.id.playback_mute);
        playback_mute.setOnClickListener(this);
        timebarView = (RulerView) view.findViewById(R.id.timebarView);
        initTimebarView();
        ivToDownload = (ImageView) view.findViewById(R.id.ivToDownload);
        ivToDownload.setOnClickListener(this);
        ivDownloadCancel = (LinearLayout) view.findViewById(R.id.ivDownloadCancel);
        ivDownloadCancel.setOnClickListener(this);
        ivDownloadOK = (LinearLayout) view.findViewById(R.id.ivDownloadOK);
        ivDownloadOK.setOnClickListener(this);
        rlFunctionBar = (LinearLayout) view.findViewById(R.id.rlFunctionBar);
        rlFunctionBar2 = (LinearLayout) view.findViewById(R.id.rlFunctionBar2);
        rlDwonloadBar = (LinearLayout) view.findViewById(R.id.rlDwonloadBar);

        tvFilterDate = (ImageView) view.findViewById(R.id.tvFilterDate);
        tvFilterDate.setOnClickListener(this);
        ivScreenShot = (ImageView) view.findViewById(R.id.ivScreenShot);
        ivScreenShot.setOnClickListener(this);
        ivDefaultPlay = view.findViewById(R.id.ivDefaultPlay);
        rlDefaultBg = view.findViewById(R.id.rlDefaultBg);

        timePickerPopupWindow = new TimePickerWindow(getActivity());

        ivHalfScreen = view.findViewById(R.id.ivHalfScreen);
        ivHalfScreen.setOnClickListener(this);
        ivRedPoint = view.findViewById(R.id.ivRedPoint);
        ivRedPoint.setOnClickListener(this);
        ivLandscapeExitHalfScreen = (ImageView) view.findViewById(R.id.ivLandscapeExitHalfScreen);
        ivLandscapeExitHalfScreen.setOnClickListener(this);
        rlVedioPlayerArea = view.findViewById(R.id.rlVedioPlayerArea);
        ivLandscapeExitActivity = (ImageView) view.findViewById(R.id.ivLandscapeExitActivity);
        ivLandscapeExitActivity.setOnClickListener(this);
        ivLandscapeScreenShot = (ImageView) view.findViewById(R.id.ivLandscapeScreenShot);
        ivLandscapeScreenShot.setOnClickListener(this);


        llLandscapeFunctionBar = (LinearLayout) view.findViewById(R.id.llLandscapeFunctionBar);
        llLandscapeDownloadBar = (LinearLayout) view.findViewById(R.id.llLandscapeDownloadBar);

        rlLandscapeHalfScreenTitle = (RelativeLayout) view.findViewById(R.id.rlLandscapeHalfScreenTitle);
        svLandscapeTimeLineParent = (RelativeLayout) view.findViewById(R.id.svLandscapeTimeLineParent);
        ivLandscapeDownload = (ImageView) view.findViewById(R.id.ivLandscapeDownload);
        ivLandscapeDownload.setOnClickListener(this);
        ivLandscapeDownloadOK = (ImageView) view.findViewById(R.id.ivLandscapeDownloadOK);
        ivLandscapeDownloadOK.setOnClickListener(this);
        ivLandscapeDownloadCancel = (ImageView) view.findViewById(R.id.ivLandscapeDownloadCancel);
        ivLandscapeDownloadCancel.setOnClickListener(this);
        llTimeLineLandscape = (FrameLayout) view.findViewById(R.id.llTimeLineLandscape);

        //云回放流量提示栏
        flowTipView = (MobileFlowTipView) view.findViewById(R.id.flTipView);
        detectionRv = (RecyclerView) view.findViewById(R.id.detectionRv);
        // The player area gets a 16:9 box: for a 1080-pixel width the height is 1080 * 9 / 16 =
        // 607.
        screenWidth = g.n.d.d.c.c(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                screenWidth * 9 / 16);
        rlVedioPlayerArea.setLayoutParams(params);
        // Runs after the player area is sized, so the guide overlay appears over the laid-out
        // page.
        showFuncGuide();
        flowTipView.setCloudPlayback(true);
        // The flow tip bar is switched to cloud-playback mode before listeners are attached, so it
        // can show renewal and purchase prompts.
        flowTipView.setOnEventListener(new MobileFlowTipView.OnEventClickListener() {
            @Override
            public void onClose() {
                String content = flowTipView.getTipText();
                // Closing the tip records a close time unless the tip shows the same text
                // checkMobileFlow uses for a mobile connection, so only service reminders are
                // muted.
                if (!getResources().getString(2131755667).equals(content)) {
                    CloudServiceUtil.putCloseCloudServiceTip(getFrgContext(), contact, 4);
                }
            }

            @Override
            public void onFlowTimeOut() {
                showRemindTip();
            }

            // Opens the cloud-service purchase flow, tagged with this page's source name.
            @Override
            public void onToBuyCloud() {
                CloudServiceUtil.toBuyCloudService(getFrgContext(), contact, "cloudPlaybackMonitor");
            }
        });
    }

    /**
     * Wires the ruler's two listener sets. The first handles range selection for downloads and the
     * second handles cursor movement for playback. Both are set once per view build.
     */
    private void initTimebarView() {
        a.c("hdl");
        timebarView.c();
        // Range dragging copies the ends into startTime and endTime. startDownload later checks
        // them against the clip list.
        timebarView.setOnSelectedTimeListener(new f_2() {
            @Override
            public void onDragging(long selectStartTime, long selectEndTime) {
                try {
                    Log.d(TAG, "onDragging startTime = " + selectStartTime + ", dEndTime = " + selectEndTime);
                    startTime = selectStartTime;
                    endTime = selectEndTime;
                    tvCurTime.setShowArrow(false);
                    // The label is updated through runOnUiThread because this callback may come
                    // from outside the main thread; a detached fragment skips the update.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvCurTime.setCurText(false, b.f(startTime) + " - " + b.f(endTime));
                                Log.d(TAG, "DateUtils startTime:" + b.f(startTime) + ",DateUtils endTime:" + b.f(endTime));
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMaxTime() {
                a.c("hdl");
                // Fast repeated hits are dropped so the message does not stack up.
                if (CheckEventUtil.isFastDoubleEvent()) {
                    return;
                }
                showMsg(getStringByResId(2131756577));
            }

            @Override
            public void onMinTime() {
            }
        });
        // Cursor listener: releasing the bar seeks, moving it tracks the time, dragging pauses,
        // and running past either end of the ruler can change the day.
        timebarView.setOnBarMoveListener(new g.n.d.c.a() {
            @Override
            public void onBarMoveFinish(long currentTime) {
                Log.d(TAG, "onBarMoveFinish: " + currentTime);
                if (curPlayBackItem != null) {
                    // The ruler reports -1 when the release point has no usable time, so nothing
                    // is played.
                    if (currentTime == -1) {
                        showMsg(getStringByResId(2131756317));
                        return;
                    }
                    // timebarView.c() runs before the seek, and dragSeekToPosition then calls
                    // timebarView.h() once the new position is set.
                    timebarView.c();
                    dragSeekToPosition(currentTime, curPlayBackListResult);
                    if (videoPlay != null && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateTimePicker(curPlayBackItem.getStarttime() + videoPlay.getCurrentPosition());//更新刻度
                            }
                        });
                    }
                } else {
                    // With no clip loaded, a playing video is paused so that what is shown does
                    // not drift away from the ruler.
                    if (videoPlay != null && videoPlay.getVideoView() != null && videoPlay.getVideoView().isPlaying()) {
                        a.c("pausePlay");
                        videoPlay.pausePlay();
                    }
                    showMsg(getStringByResId(2131756317));
                }
            }

            @Override
            public void onBarMoving(long currentTime) {
                currentTimeMillis = currentTime;
                if (IntegralPointUtils.getInstance().isIntegralPoint(currentTime)) {
                    updateTimePicker(currentTime);
                }
            }

            @Override
            public void onDragBar(boolean isLeftDrag, long currentTime) {
                Log.d(TAG, "onDragBar isLeftDrag:" + isLeftDrag + ",currentTime:" + currentTime + "," + b.f(currentTime));
                if (videoPlay != null && videoPlay.getVideoView() != null && videoPlay.getVideoView().isPlaying()) {
                    a.c("pausePlay");
                    videoPlay.pausePlay();
                }
                tvCurTime.setShowArrow(true);
                tvCurTime.setCurText(isLeftDrag, b.f(currentTime));
            }

            @Override
            public void onMaxScale() {
                if (CheckEventUtil.isFastDoubleEvent()) {
                    return;
                }
                showMsg(getString(2131757199));
            }

            @Override
            public void onMinScale() {
                if (CheckEventUtil.isFastDoubleEvent()) {
                    return;
                }
                showMsg(getString(2131757200));
            }

            @Override
            public void onMoveExceedEndTime() {
                a.b("下一天的了 currentDay = " + currentDay + "daysInMonth = " + daysInMonth);
                // Needs two overruns before the day changes: the first only sets goNextDayFlag.
                // Once set, the flag stays true in this method, so each later overrun moves one
                // more day.
                if (goNextDayFlag) {
                    if (curPlayBackItem != null) {
                        curRequestTime = IntegralPointUtils.getInstance().getNextDay(curPlayBackItem.getEndtime());
                    } else {
                        curRequestTime = IntegralPointUtils.getInstance().getNextDay(System.currentTimeMillis());
                    }
                    // Forward moves pick the start-of-first-clip option before onDateSelected, so
                    // the new day starts at its earliest clip.
                    timeOption.setOption(2, 4);
                    // Adds exactly 24 hours to the shown day, and onDateSelected then updates the
                    // strip and the calendar.
                    datePickerCalendar.setTime(new Date(datePickerCalendar.getTimeInMillis() + 24 * 60 * 60 * 1000L));
                    onDateSelected(datePickerCalendar, true, true);
                }
                if (!goNextDayFlag) {
                    goNextDayFlag = true;
                }
            }

            @Override
            public void onMoveExceedStartTime() {
                a.c("hdl" + currentDay);
                a.c("上一天的了");
                if (currentDay == 1) {
                    goLastDayFlag = false;
                }
                if (goLastDayFlag) {
                    if (curPlayBackItem != null) {
                        curRequestTime = IntegralPointUtils.getInstance().getLastDay(curPlayBackItem.getEndtime());
                    } else {
                        curRequestTime = IntegralPointUtils.getInstance().getLastDay(System.currentTimeMillis());
                    }
                    // Backward moves pick the end-of-last-clip option, so the earlier day opens
                    // near its latest recording.
                    timeOption.setOption(1, 1);
                    datePickerCalendar.setTime(new Date(datePickerCalendar.getTimeInMillis() - 24 * 60 * 60 * 1000L));
                    onDateSelected(datePickerCalendar, true, true);
                } else if (curPlayBackListResult != null && curPlayBackListResult.size() > 0) {
                    //回到当天第一段回放
                    timebarView.setCurrentTimeMillis(curPlayBackListResult.get(0).getStarttime());
                    // The rewind plays the first clip of the loaded day from its start and makes
                    // it the current clip.
                    Log.d(TAG, "currentTime:" + curPlayBackListResult.get(0).getStarttime());
                    curPlayBackItem = curPlayBackListResult.get(0);
                    startPalyVedio(curPlayBackItem.getUrl());
                }
                if (currentDay != 1) {
                    goLastDayFlag = !goLastDayFlag;
                }
            }
        });
    }

    /**
     * Chooses between the free-event dialog, the not-opened or expired page, and loading the
     * playable-date list. The choice uses stored first-bind flags, the last dialog close time, the
     * device add time and the storage deadline.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.d(TAG, "onActivityCreated" + (contact == null) + (this.activity == null));
        // A missing contact ends the activity before any preference key is built from the contact
        // id.
        if (contact == null) {
            Activity activity = this.activity;
            if (activity != null) {
                activity.finish();
                return;
            }
        }
        // Restarts the gesture-guide frame count for each new activity creation.
        showGestureCount = 0;
        if (timeOutHandler == null) {
            timeOutHandler = new WeakHandler(this);
        }
        // All four preference keys end with the real contact id, so each device keeps its own
        // flags and times.
        boolean firstBind = SharedPreferencesManager.getInstance().getBooleanData(mContext, "first_bind_status".concat(contact.getRealContactID()));
        boolean showedBindDialog = SharedPreferencesManager.getInstance().getBooleanData(mContext, "show_bind_dialog".concat(contact.getRealContactID()));
        String addDeviceTime = SharedPreferencesManager.getInstance().getStringData(mContext, "add_device_time".concat(contact.getRealContactID()));
        String closeEventTime = SharedPreferencesManager.getInstance().getStringData(mContext, "key_close_open_cloud_event".concat(contact.getRealContactID()));
        //距上次关闭领取弹窗是否超过24小时
        boolean overOneDay;
        // overOneDay is true when the dialog was never closed, or when at least 24 hours have
        // passed: closed 25 hours ago gives 25 - 24 = 1 hour ≥ 0. A stored value that is not a
        // number counts as false.
        if (!TextUtils.isEmpty(closeEventTime)) {
            try {
                long closeTime = Long.parseLong(closeEventTime);
                overOneDay = System.currentTimeMillis() - closeTime - 24 * 60 * 60 * 1000L >= 0;
            } catch (Exception e) {
                e.printStackTrace();
                overOneDay = false;
            }
        } else {
            overOneDay = true;
        }
        //是否在添加设备后30天内
        boolean inThirtyDays;
        // inThirtyDays needs a stored add time less than 30 days old: 29 days gives true and
        // exactly 30 days gives false. 30*24*60*60 is 2 592 000 and fits an int, and the final
        // 1000L makes the product long, since 2 592 000 000 ms would overflow int.
        if (!TextUtils.isEmpty(addDeviceTime)) {
            try {
                long addTime = Long.parseLong(addDeviceTime);
                inThirtyDays = System.currentTimeMillis() - addTime < 30 * 24 * 60 * 60 * 1000L;
                Log.d(TAG, "当前时间差--->" + (System.currentTimeMillis() - addTime) + ",添加时间--->" + addTime);
            } catch (Exception e) {
                e.printStackTrace();
                inThirtyDays = false;
            }
        } else {
            inThirtyDays = false;
        }
        //云存储是否还在有效期内
        boolean storageValid = false;
        // The deadline is read as epoch milliseconds. A missing deadline, a value that is not a
        // number, or no value-added support leaves storageValid false.
        if (VasGetInfoUtils.isSupportVas()) {
            String storageDeadline = contact.getStorageDeadline();
            if (!TextUtils.isEmpty(storageDeadline)) {
                try {
                    storageValid = Long.parseLong(storageDeadline) - System.currentTimeMillis() > 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    storageValid = false;
                }
            }
        }
        Log.d(TAG, "是否是第一次绑定:" + firstBind + ",是否已经展示过了云事件弹窗:" + showedBindDialog + ",是否在30天内：" + inThirtyDays);
        Log.d(TAG, "是否支持云存能力:" + contact.getCloudEventStatus() + ",是否支持增值服务:" + contact.getSupportVas() + ",超过24小时：" + overOneDay);
        // The free-event dialog appears only when all six conditions hold: first bind, dialog not
        // yet accepted, at least 24 hours since it was closed, value-added support, added within
        // 30 days, and no valid storage.
        if (firstBind && !showedBindDialog && overOneDay && isSupportVas() && inThirtyDays && !storageValid) {
            showFreeEventDialog();
        } else {
            String vssflag = contact.getVssflag();
            LogUtils.d(TAG, "vssflag：" + vssflag);
            // vssflag "0" shows the not-opened page and "-1" shows the expired page. Any other
            // value asks the presenter for the playable-date list, which comes back through
            // initDatePickerData.
            switch (vssflag) {
                case "0":
                    showNotCloudStoragePage(0);
                    break;
                case "-1":
                    showNotCloudStoragePage(-1);
                    break;
                default:
                    presenter.getPlaybackableList();
                    break;
            }
        }
    }

    /**
     * True only with a contact, when j_2.g(mContext) is false, the utility reports value-added
     * support, the add type is not 2, the contact type is not 2 and getSupportVas() equals 2.
     */
    private boolean isSupportVas() {
        boolean support = false;
        if (contact != null && !j_2.g(mContext) && VasGetInfoUtils.isSupportVas() && contact.getAddType() != 2) {
            if (contact.contactType != 2 && contact.getSupportVas() == 2) {
                support = true;
            }
        }
        return support;
    }

    /**
     * Removes the spinner added by showLoadding and closes loadDialog if it is showing. The try
     * block means a missing page view only logs instead of crashing.
     */
    @Override
    public void hideLoadding() {
        try {
            ll_cloud_playback_page.removeView(refreshLoadView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
        if (loadDialog != null && loadDialog.isShowing())
            loadDialog.dismiss();
    }

    /**
     * Adding refreshLoadView while it already has a parent throws IllegalStateException, and the
     * catch swallows it, so calling this twice still leaves a single spinner.
     */
    @Override
    public void showLoadding() {
        try {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            ll_cloud_playback_page.addView(refreshLoadView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示开通成功的对话框
     */
    public void showGetSuccessDialog() {
        // Returns early while a confirm dialog is already showing, so a second call does not stack
        // another one.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        confirmDialog = new ConfirmDialog(mContext);
        confirmDialog.setTitle(getResources().getString(2131755853)+ "!" + getResources().getString(2131755854));
        confirmDialog.setGravity(Gravity.CENTER);
        // The dialog can't be dismissed by back or outside taps, so the confirm button, which
        // reloads the playable list, is the way out.
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setTxButton(getResources().getString(2131755951));
        confirmDialog.setOnComfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDialog != null)
                    confirmDialog.dismiss();
                if (presenter != null)
                    presenter.getPlaybackableList();
            }
        });
        confirmDialog.show();
    }

    /**
     * 显示没有开通云存储的页面
     */
    @Override
    public void showNotCloudStoragePage(int supportState) {
        // supportState 0 shows the not-opened text and -1 the expired text; other values show the
        // page without changing its text. The adapter is told value-added service is unavailable.
        hideLoadding();
        btnStartCloudStorage.setEnabled(true);
        llNotCloudStoragePage.setVisibility(View.VISIBLE);
        detectionAdapter.setVasAvaiable(false);
        if (supportState == 0) {//没开通
            showVasNotOpen();
        } else if (supportState == -1) {
            showVasExpired();
        }
        // Outside Chinese the start button is hidden, so its click handler can't start the
        // purchase flow.
        if (mContext != null) {
            if (!LanguageTypeUtil.isChineseLang(mContext)) {
                btnStartCloudStorage.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 隐藏没有开通云存储的页面
     */
    @Override
    public void hideNotCloudStoragePage(String s) {
        // Reverses showNotCloudStoragePage: it disables and hides the start page and tells the
        // event adapter the service is available again.
        hideLoadding();
        btnStartCloudStorage.setEnabled(false);
        llNotCloudStoragePage.setVisibility(View.GONE);
        detectionAdapter.setVasAvaiable(true);
    }

    /**
     * 显示没有回放的页面
     */
    private void showNoVideoView() {
        // Reuses the not-opened page with only the first text line, the no-video message, and
        // hides the start button.
        rlDefaultBg.setVisibility(View.VISIBLE);
        llNotCloudStoragePage.setVisibility(View.VISIBLE);
        textView1.setVisibility(View.VISIBLE);
        textView1.setText(getResources().getString(2131756333));
        textView4.setVisibility(View.GONE);
        btnStartCloudStorage.setVisibility(View.GONE);
    }

    /**
     * Empties the ruler and the event list and shows the no-video page. The lists are cleared
     * before being handed to the ruler so it redraws with nothing. noVideoStatus then makes
     * onResume skip resuming.
     */
    private void clearData() {
        noVideoStatus = true;
        curPlayBackListResult.clear();
        timebarView.c();
        recordDataList.clear();
        detectionList.clear();
        timebarView.setVedioTimeSlot(recordDataList);
        detectionAdapter.notifyDataSetChanged();
        showNoVideoView();
        // Pauses a playing video so that no audio keeps running behind the no-video page.
        if (videoPlay != null && videoPlay.getVideoView().isPlaying()) {
            videoPlay.pausePlay();
        }
    }

    /**
     * Presenter hook for a failed load; it clears everything through clearData.
     */
    @Override
    public void getDataFailureClearData() {
        clearData();
    }


    /**
     * 过期
     */
    private void showVasExpired() {
        textView1.setText(getResources().getString(2131755505));
        textView4.setText(getResources().getString(2131755509));
    }

    /**
     * 没有开通
     */
    private void showVasNotOpen() {
        textView1.setText(getResources().getString(2131755506));
        textView4.setText(getResources().getString(2131755508));
    }

    @Override
    public void updateDatePickerText(String data) {

    }


    /**
     * Returns the host activity, so it is null once the fragment is detached; callers such as
     * showNetTipDialog check for that.
     */
    @Override
    public Context getFrgContext() {
        return getActivity();
    }

    /**
     * Drops all cached events. showTimeRuler then falls back to local alarm records for the next
     * day shown.
     */
    @Override
    public void getCloudEventDataFailure() {
        cloudEventData.clear();
    }

    @Override
    public BasePresenter bindPresenter() {
        return presenter;
    }

    @Override
    public void exitActivity() {
        getActivity().finish();
    }

    /**
     * Skips the toast when the fragment is detached.
     */
    @Override
    public void showMsg(String msg) {
        if (getActivity() != null)
            T.showShort(getActivity(), msg);
    }

    /**
     * Turns curRequestTime (yyyy-MM-dd) into epoch milliseconds at local midnight, as text. A
     * value that cannot be parsed falls back to b.h(System.currentTimeMillis()).
     */
    @Override
    public String getRequestTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return String.valueOf(format.parse(curRequestTime).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(b.h(System.currentTimeMillis()));
    }

    /**
     * An empty string stands for no contact, so the presenter gets a value and not null.
     */
    @Override
    public String getContactId() {
        if (contact != null) {
            return contact.getContactId();
        }
        return "";
    }

    /**
     * Stores a day's events under the presenter's key. showTimeRuler finds them only if that key
     * equals getRequestTime().
     */
    @Override
    public void saveCloudEventListResult(String searchTime, CloudEventListResult cloudEventList) {
        Log.d(TAG, "保存事件: " + searchTime);
        cloudEventData.put(searchTime, cloudEventList);
    }

    /**
     * Caches a day's clips under the presenter's key. onDateSelected looks them up with
     * b.a(calendar time), so both must use the same string for the cache to hit.
     */
    @Override
    public void savePlayBackReslt(String requestTime, List<VasPlayBackListResult> curDateList) {
        palybackListForDate.put(requestTime, curDateList);
    }

    /**
     * Loads one day onto the ruler and starts playback. It copies the clips, may redirect once to
     * the first clip's day, picks the clip to play, builds ruler and event entries, and places the
     * cursor from the time option.
     */
    @Override
    public void showTimeRuler(VasPlayBackListResult endResult, List<VasPlayBackListResult> curDateList) {
        // Locks on the fragment so two presenter results can't interleave their list rebuilds.
        synchronized (this) {
            noVideoStatus = false;
            a.c("hdl");
            // Replaces the shared list in place and keeps the same object, because
            // dragSeekToPosition and the playback callbacks hold on to this list.
            curPlayBackListResult.clear();
            curPlayBackListResult.addAll(curDateList);
            a.c("curRequestTime = " + curRequestTime);
            a.c("--------" + DateUtils.getTodayDate());
            if (isFirstIn) {
                isFirstIn = false;
                // On the first load for a day other than today, the day of the first clip is
                // selected again and this call returns. onDateSelected then feeds the cached list
                // back in with isFirstIn false, or asks the presenter if nothing is cached.
                if (!DateUtils.getTodayDate().equals(curRequestTime)) {
                    datePickerCalendar.setTime(new Date(curDateList.get(0).getEndtime()));
                    onDateSelected(datePickerCalendar, true, false);
                    return;
                }
            }
            boolean isOk = false;
            if (curDateList.size() == 0)//当天没数据
            {
                T.showShort(mContext, 2131756248);
                return;
            }

            // Shows the loading frames while the clip is chosen; updateProgress and onPrepare stop
            // them.
            showRotationAnimator();
            long time = 0;
            long chooseTime = 0;

            // With no calendar time picked, today starts at its last clip, so the newest footage
            // plays, and other days start at their first clip.
            if (chooseHour == -1 && chooseMinute == -1)//未选择时间点，默认显示
            {
                if (DateUtils.getTodayDate().equals(curRequestTime)) {
                    curPlayBackItem = curDateList.get(curDateList.size() - 1);
                    a.c("最后一个视频" + curPlayBackItem);
                } else {
                    curPlayBackItem = curDateList.get(0);
                    a.b("第一个视频" + curPlayBackItem);
                }
            } else {
                // chooseTime adds the picked hour and minute to b.h of the first clip's midpoint.
                // 14:30 adds 14 * 3 600 000 + 30 * 60 000 = 52 200 000 ms. The byte values are
                // widened to int, and 23 hours still fits.
                long m = b.h((curDateList.get(0).getEndtime() + curDateList.get(0).getStarttime()) / 2);
                chooseTime = m + chooseHour * 60 * 60 * 1000 + chooseMinute * 60 * 1000;

                // Defaults to the last clip, which stays chosen when the picked time is after the
                // day's last end.
                curPlayBackItem = curDateList.get(curDateList.size() - 1);
                a.c("chooseTime = " + chooseTime + ",curPlayItem = " + curPlayBackItem.getStarttime());
                // Walks back from the last clip to the first clip that starts at or before
                // chooseTime. isOk holds only when chooseTime is inside [start, end); then time is
                // the offset into the clip. Clip 14:00–14:50 with 14:30 gives 1 800 000 ms.
                if (curDateList.get(curDateList.size() - 1).getEndtime() >= chooseTime) {
                    for (int i = curDateList.size() - 1; i >= 0; i--) {
                        if (curDateList.get(i).getStarttime() <= chooseTime) {
                            curPlayBackItem = curDateList.get(i);
                            if (!(chooseTime < curDateList.get(i).getStarttime() || (chooseTime >= curDateList.get(i).getEndtime()))) {
                                isOk = true;
                                time = chooseTime - curPlayBackItem.getStarttime();
                            }
                            break;
                        } else {
                            curPlayBackItem = curDateList.get(i);
                        }
                    }
                }

                a.c("chooseHour = " + chooseHour + ", chooseMinute = " + chooseMinute);
                // The picked time is used once, so the next load goes back to the default clip.
                chooseHour = -1;
                chooseMinute = -1;
                // A picked time outside every clip shows a message, and the clip found above plays
                // from its start.
                if (!isOk) {
                    showMsg(getStringByResId(2131756493));
                }
                timeOption.setOption(4, 6);
            }

            // timebarView.c() runs before the entry lists are rebuilt; the new entries are handed
            // over further down.
            timebarView.c();

            recordDataList.clear();
            detectionList.clear();
            //获取一下告警列表事件，在时间轴上画出来
            if (curPlayBackListResult != null) {
                Log.e(TAG, "curPlayBackListResult = " + curPlayBackListResult.size());
                // Clips are sorted with their own compareTo, so the event scan below and
                // onPlayFinished can walk them in that order.
                Collections.sort(curPlayBackListResult);
            }
            int flag = 0;
            // For each clip, timeSolt is the midpoint of the current clip. The clip's end is
            // clamped to b.g(timeSolt) and its start to b.h(timeSolt). The clip objects are shared
            // with the cached day list, so the clamped times also show there.
            for (VasPlayBackListResult vlist : curPlayBackListResult) {
                //开始加事件
                long timeSolt = (curPlayBackItem.getStarttime() + curPlayBackItem.getEndtime()) / 2;

                if (b.g(timeSolt) < vlist.getEndtime()) {
                    vlist.setEndtime(b.g(timeSolt));
                }
                if (b.h(timeSolt) > vlist.getStarttime()) {
                    vlist.setStarttime(b.h(timeSolt));
                }

                // One plain VIDEO_DEFAULT entry per clip marks its span on the ruler before any
                // event entries are added for it.
                recordDataList.add(new h_2(i_2.VIDEO_DEFAULT, b.h(timeSolt), vlist.getStarttime(), vlist.getEndtime()));
                // Events come from the cache under the same key getRequestTime() builds; a miss
                // falls to local alarm records in the else branch.
                CloudEventListResult cloudEventListResult = cloudEventData.get(getRequestTime());
                if(cloudEventListResult != null)
                {
                    // The prefix is stored before the records are converted, because
                    // transCloudEventToAlarmRecord joins it with each event's image suffix.
                    imgurlPrefix = cloudEventListResult.getImgurlPrefix();
                    List<CloudEventListResult.ListBean> list = cloudEventListResult.getList();
                    if (list != null && list.size() > 0) {
                        Collections.sort(list);
                        LogUtils.e(TAG, "CloudEventListResult.listBean size" + list.size() + ",flag = " + flag);
                        long preAlarmTime = 0;
                        boolean isEnter = false;
                        // Scanning starts at flag, where the previous clip's scan stopped, so
                        // events already passed are not checked again.
                        for (int listIndex = flag; listIndex < list.size(); listIndex++) {
                            AlarmRecord record = transCloudEventToAlarmRecord(list.get(listIndex));
                            long alarmTime = Long.parseLong(record.alarmTime);
                            // Events within 60 seconds of the last one seen are skipped: at
                            // 10:00:00 and 10:00:40 the second is dropped because 40 s ≤ 60 s.
                            if (preAlarmTime == 0 || Math.abs(alarmTime - preAlarmTime) > 60 * 1000) {
                                if (vlist.getEndtime() >= alarmTime && alarmTime >= vlist.getStarttime()) {
                                    LogUtils.e(TAG, "alarmTime = " + alarmTime + ",startTime=" + vlist.getStarttime() + ",endTime = " + vlist.getEndtime());
                                    h_2 info = new h_2(i_2.VIDEO_DEFAULT, b.h(timeSolt), vlist.getStarttime(), vlist.getEndtime());
                                    info.b(record.alarmPictruePath); // 截图
                                    info.a(record.isLoad); // 是否可下载
                                    // Event types 3 and 61 map to VIDEO_FORCE, 7 to VIDEO_PIR, 13
                                    // to VIDEO_DOORBELL and 63 to VIDEO_BODYDETECT; every other
                                    // type maps to VIDEO_MD.
                                    switch (record.alarmType) {
                                        case 3:
                                        case 61:
                                            info.a(i_2.VIDEO_FORCE); // 强制告警
                                            break;
                                        case 7:
                                            info.a(i_2.VIDEO_PIR);// pir告警
                                            break;
                                        case 13:
                                            info.a(i_2.VIDEO_DOORBELL);// 门铃告警
                                            break;
                                        case 63:
                                            info.a(i_2.VIDEO_BODYDETECT); // 人体检测告警
                                            break;
                                        default:
                                            info.a(i_2.VIDEO_MD); // 区域告警
                                            break;
                                    }
                                    // Each event gets a one-minute window ending at the alarm: at
                                    // 10:05 in a clip from 10:00 the values are 10:04 and 10:05.
                                    // Within the clip's first minute it uses the clip start and
                                    // start plus 60 s instead.
                                    if (alarmTime >= vlist.getStarttime() + 60 * 1000) {
                                        info.b(alarmTime - 60 * 1000);
                                        info.a(alarmTime);
                                    } else {
                                        info.b(vlist.getStarttime());
                                        info.a(vlist.getStarttime() + 60 * 1000);
                                    }
                                    info.a(record.alarmTime); // 报警时间
                                    recordDataList.add(info);
                                    detectionList.add(info);
                                    // Remembers this alarm so that the next one within a minute is
                                    // skipped.
                                    preAlarmTime = alarmTime;
                                    isEnter = true;
                                } else {
                                    // The first event outside this clip after a match ends the
                                    // scan. flag points one entry back, so the next clip rechecks
                                    // the last one.
                                    if (isEnter && listIndex >= 1) {
                                        flag = listIndex - 1;
                                        Log.e(TAG, "flag = " + flag);
                                        break;
                                    }
                                    // Events outside the clip still move preAlarmTime, so the
                                    // 60-second skip counts from them too.
                                    preAlarmTime = alarmTime;
                                }
                            }
                        }
                    }
                }else {
                   Log.d(TAG,"事件："+getRequestTime() +",获取事件为空");
                    // Without cloud events, local alarm records for the device are matched against
                    // each clip. preAlarmTime is passed as 0, so none of them are skipped as
                    // duplicates.
                    List<AlarmRecord> list = DataManager.findAlarmRecordByDeviceId(mContext, NpcCommon.mThreeNum, contact.contactId);
                    if(list != null && list.size() >0)
                    {
                        for(AlarmRecord alarmRecord:list)
                        {
                            parseEventData(0,alarmRecord,vlist,timeSolt);
                        }

                    }
                    Log.e(TAG, "time = " + curPlayBackItem.getStarttime() + "," + curPlayBackItem.getEndtime());
                }
            }
            //排个序
            Collections.sort(detectionList);
            // detectionList is sorted just before this refresh, so the list shows events in their
            // compareTo order.
            detectionAdapter.notifyDataSetChanged();
            // The ruler gets the rebuilt list of clip and event entries in one call.
            timebarView.setVedioTimeSlot(recordDataList);
            a.b("timeOption.getOption() = " + timeOption.getOption());
            // Places the cursor and starts playback from the time option; values not listed leave
            // the cursor where it is and do not start a clip.
            switch (timeOption.getOption()) {
                case 0:
                    a.c("当天");
                    // Cursor 10 s before the clip's end, so the last moments of the recording
                    // play.
                    timebarView.setCurrentTimeMillis(curPlayBackItem.getEndtime() - 10000);
                    Log.d(TAG, "OPTION_TODAY:" + (curPlayBackItem.getEndtime() - 10000));
                    currentTimeMillis = curPlayBackItem.getEndtime();
                    startPalyVedio(curPlayBackItem.getUrl());
                    break;
                case 1:
                    a.c("上一天");
                    if (curDateList.size() == 0)//当天没数据
                    {
                        T.showShort(mContext, 2131756248);
                        return;
                    }
                    // Previous-day moves start at that day's last clip, 10 s before its end.
                    curPlayBackItem = curDateList.get(curDateList.size() - 1);
                    timebarView.setCurrentTimeMillis(curPlayBackItem.getEndtime() - 10000);
                    Log.d(TAG, "OPTION_LAST_DAY:" + (curPlayBackItem.getEndtime() - 10000));
                    startPalyVedio(curPlayBackItem.getUrl());
                    break;
                case 2:
                case 3:
                    a.c("下一天");
                    // Option 2 (next day) and option 3 (plain day change) both start at the first
                    // clip's start.
                    curPlayBackItem = curDateList.get(0);
                    timebarView.setCurrentTimeMillis(curPlayBackItem.getStarttime());
                    Log.d(TAG, "OPTION_NEXT_DAY:" + curPlayBackItem.getStarttime());
                    startPalyVedio(curPlayBackItem.getUrl());
                    break;
                case 4:
                    a.c("选择的时间点" + curPlayBackItem + ",seek " + time + "time = " + b.a(chooseTime));
                    // The cursor goes to the picked time only if it fell inside a clip; otherwise
                    // it goes to the clip start, matching a seek offset of 0.
                    if (isOk) {
                        timebarView.setCurrentTimeMillis(chooseTime);
                        Log.d(TAG, "OPTION_GOTO_SELECT_TIME:" + chooseTime);
                    } else {
                        timebarView.setCurrentTimeMillis(curPlayBackItem.getStarttime());
                        Log.d(TAG, "OPTION_GOTO_SELECT_TIME:" + (curPlayBackItem.getStarttime()));
                    }
                    // The seek goes through selectedSeekToPosition, which reloads only if a
                    // different clip is loaded.
                    selectedSeekToPosition(time, chooseTime, curPlayBackItem);
                    break;
            }

            // Syncs currentTimeMillis with where the ruler actually ended up, so a rotation
            // restores the right spot.
            currentTimeMillis = timebarView.getCurrentTimeMillis();
        }
    }

    /**
     * Adds one local alarm record as an event entry if it falls inside the clip. Type 45 maps to
     * VIDEO_BODYDETECT here alongside 63, and a non-zero preAlarmTime skips alarms within 60 s of
     * it.
     */
    private void parseEventData(long preAlarmTime, AlarmRecord record, VasPlayBackListResult vlist, long timeSolt) {
        long alarmTime = Long.parseLong(record.alarmTime);
        a.c("alarmTime" + alarmTime);
        if (preAlarmTime != 0 && Math.abs(preAlarmTime - alarmTime) <= 60 * 1000) {
            return;
        }
        a.c("CloudPlayBack", "alarmTime = " + record.alarmTime + ",");
        if (vlist.getEndtime() >= alarmTime && alarmTime >= vlist.getStarttime()) {
            h_2 info = new h_2(i_2.VIDEO_DEFAULT, b.h(timeSolt), vlist.getStarttime(), vlist.getEndtime());
            info.b(record.alarmPictruePath); // 截图
            info.a(record.isLoad); // 是否可下载
            Log.e("CloudPlayBack", "is in time" + detectionList.size());
            switch (record.alarmType) {
                case 3:
                case 61:
                    info.a(i_2.VIDEO_FORCE); // 强制告警
                    break;
                case 7:
                    info.a(i_2.VIDEO_PIR);// pir告警
                    break;
                case 13:
                    info.a(i_2.VIDEO_DOORBELL);// 门铃告警
                    break;
                case 45:
                case 63:
                    info.a(i_2.VIDEO_BODYDETECT); // 人体检测告警
                    break;
                default:
                    info.a(i_2.VIDEO_MD); // 区域告警
                    break;
            }
            // Same one-minute window rule as for cloud events: an alarm less than a minute after
            // the clip start gets the clip's first minute.
            if (alarmTime >= vlist.getStarttime() + 60 * 1000) {
                info.b(alarmTime - 60 * 1000);
                info.a(alarmTime);
            } else {
                info.b(vlist.getStarttime());
                info.a(vlist.getStarttime() + 60 * 1000);
            }
            info.a(record.alarmTime); // 报警时间
            recordDataList.add(info);
            detectionList.add(info);
        }
    }

    /**
     * Turns a cloud event into an AlarmRecord for the ruler. The seconds string gets "000"
     * appended, so "12345" becomes "12345000" milliseconds.
     */
    private AlarmRecord transCloudEventToAlarmRecord(CloudEventListResult.ListBean bean) {
        AlarmRecord record = new AlarmRecord();
        //秒转为毫秒
        record.alarmTime = bean.getAlarmTime().concat("000");
        String eventType = bean.getEventType();
        // imgurlPrefix must already hold the day's prefix, which showTimeRuler sets before calling
        // this method.
        record.alarmPictruePath = imgurlPrefix.concat(bean.getImgurlSuffix());
        // File type "0" marks the event as not downloadable; any other value marks it
        // downloadable.
        if (bean.getFileType().equals("0")) {
            record.isLoad = false;
        } else {
            record.isLoad = true;
        }
        // An event type that is not a number falls back to alarm type 2, which the ruler switch
        // treats as VIDEO_MD.
        try {
            record.alarmType = ParseCloudEventUtils.parseEvent(Integer.parseInt(eventType));
        } catch (Exception e) {
            e.printStackTrace();
            record.alarmType = 2;
        }
        return record;
    }

    /**
     * Plays a clip URL. The first call builds the player with a listener; later calls, once
     * isPrepare is true, reload the URL into the same player so the same listener keeps working.
     */
    private void startPalyVedio(final String url) {
        showRotationAnimator();
        a.c("hdl");
        // The picker is moved to the clip start before loading begins.
        updateTimePicker(curPlayBackItem.getStarttime());//更新刻度
        if (isPrepare) {
            videoPlay.reload(url);
        } else {
            videoPlay.play(url, new OnVideoPlayerListener() {

                @Override
                public void onStartPaly() {
                    // Once frames arrive the default background hides, the network tip is checked
                    // and the ruler runs through timebarView.h().
                    showPlayingStatus();
                    isPlayFinished = false;
                    rlDefaultBg.setVisibility(View.GONE);
                    a.c("---开始播放了---" + videoPlay.getCurrentPosition());
                    checkMobileFlow();
                    timebarView.h();

                }

                @Override
                public void onStart() {
                    a.c("hdl");
                    a.c("---开始了---");
                    // Starts the 10-second watchdog; onPrepare removes it, and handleMsg hides the
                    // spinner if it fires first.
                    timeOutHandler.sendEmptyMessageDelayed(TIME_OUT, delayTime);
                }

                @Override
                public void onError(int i, Throwable throwable) {
                    a.c("---播放失败了---");
                    // isPrepare goes false so the next startPalyVedio calls play with a new
                    // listener instead of reload.
                    isPrepare = false;
                    hideLoadding();
                    if (getFrgContext() != null && videoPlay != null && timebarView != null) {
                        a.c("出错 " + i + "\n" + throwable);
                        // Only the first error of the fragment is retried, with the same URL.
                        if (isReload) {
                            isReload = false;
                            videoPlay.reload(url);
                        }

                        timebarView.c();
                    }
                    showPauseStatus();
                }

                @Override
                public void onPuase(long position) {
                    a.c("---播放暂停了---");
                    timebarView.c();
                    showPauseStatus();
                }

                @Override
                public void onStop() {
                    a.c("---停止播放了---");
                    timebarView.c();
                    showPauseStatus();

                }

                @Override
                public void onPlayFinished() {
                    a.c("pausePlay");
                    videoPlay.pausePlay();
                    isPlayFinished = true;
                    a.c("---播放完成---");
                    timebarView.c();
                    // The cursor time is read after timebarView.c(), so the search uses where the
                    // ruler stopped.
                    long position = timebarView.getCurrentTimeMillis();
                    for (VasPlayBackListResult result : curPlayBackListResult) {
                        if (result.getStarttime() > position) {
                            a.c("找到下一段了");
                            curPlayBackItem = result;
                            timebarView.setCurrentTimeMillis(result.getStarttime());
                            startPalyVedio(result.getUrl());
                            timebarView.h();
                            isPlayFinished = false;
                            return;
                        }
                    }
                    showPauseStatus();
                }

                @Override
                public void onPlaying() {
                    showPlayingStatus();
                }

                @Override
                public void updateProgress(long currentPosition, long total, long currentSecond, long totalSecond) {
                    cancelRotationAnimator();
                }

                @Override
                public void onReload() {
                    // A reload counts as a new clip: the finished flag clears, the picker follows
                    // the ruler, the network tip is checked again and the loading frames show.
                    super.onReload();
                    isPlayFinished = false;
                    a.c("onReload");
                    updateTimePicker(timebarView.getCurrentTimeMillis());
                    a.c("---重新播放下一段了---");
                    checkMobileFlow();
                    showRotationAnimator();
                }

                @Override
                public void onReloadSuccess() {
                    super.onReloadSuccess();
                    rlDefaultBg.setVisibility(View.GONE);
                    a.c("reload成功了\t" + String.valueOf(curPlayBackItem));
                    long seekTo = Math.abs(timebarView.getCurrentTimeMillis() - curPlayBackItem.getStarttime() - 10000);
                    // An offset past the clip's length is pulled back to 10 s before its end; for
                    // a clip shorter than 10 s that is negative and becomes a seek to 0 below.
                    if (seekTo >= videoPlay.getVideoView().getDuration()) {
                        seekTo = videoPlay.getVideoView().getDuration() - 10000;
                        a.c("超过总时长了seekTo = " + seekTo);
                    } else {
                        a.c("没有超过总时长");
                    }
                    a.c("最终跳转到了 seekto = " + seekTo);
                    if (seekTo > 0) {
                        videoPlay.seekTo(seekTo);
                    } else {
                        videoPlay.seekTo(0L);
                    }
                    if (timebarView != null) {
                        timebarView.h();
                    }
                    updateTimePicker(timebarView.getCurrentTimeMillis());
                    cancelRotationAnimator();
                }

                @Override
                public void onPrepare(long timeLong) {
                    a.c("hdl");
                    a.c("---准备好了---");
                    cancelRotationAnimator();
                    if (timeOutHandler != null) {
                        timeOutHandler.removeMessages(TIME_OUT);
                    }
                    rlDefaultBg.setVisibility(View.GONE);
                    hideLoadding();
                    isPrepare = true;

                    updateTimePicker(curPlayBackItem.getEndtime());
                    if (!isLandscape) {
                        rlFunctionBar.setVisibility(View.VISIBLE);
                        rlFunctionBar2.setVisibility(View.VISIBLE);
                        // A Timer thread hides the bars after 5 seconds through runOnUiThread; a
                        // detached fragment skips it.
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (llLandscapeDownloadBar.getVisibility() == View.GONE) {
                                                rlFunctionBar.setVisibility(View.GONE);
                                                rlFunctionBar2.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            }
                        }, 5000);
                    }
                    // For today, 500 ms after prepare the player jumps to 60 s before the clip's
                    // end and the ruler follows; a 5-minute clip seeks to 240 000 ms.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (DateUtils.getTodayDate().equals(curRequestTime)) {
                                if (videoPlay != null && getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (videoPlay != null) {
                                                videoPlay.seekTo(videoPlay.getVideoView().getDuration() - 60000);
                                                timebarView.setCurrentTimeMillis(curPlayBackItem.getEndtime() - 60000);
                                                Log.d(TAG, "duraction " + (curPlayBackItem.getEndtime() - 60000));
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }, 500);
                }
            });
        }
    }

    /**
     * 检测移动网络
     */
    private void checkMobileFlow() {
        // Runs once per fragment. Wi-Fi that is not an AP connection gets the service reminder, a
        // mobile connection gets a data toast, and then isTipWifi is set.
        if (!isTipWifi) {
            if (WifiUtils.isWifiConnected(getFrgContext()) && !ApUtils.currentNetIsApWifi()) {
                showRemindTip();
            }
            if (WifiUtils.isMobileConnected(getFrgContext())) {
                T.showLong(mContext, 2131755667);
            }
            isTipWifi = true;
        }
    }

    /**
     * Stops the loading frames only while the image is visible, so repeated calls from
     * updateProgress do little.
     */
    private void cancelRotationAnimator() {
        if (ivDefaultPlay != null && ivDefaultPlay.getVisibility() != View.GONE) {
            ivDefaultPlay.clearAnimation();
            ivDefaultPlay.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading frames in place of the no-video text; the drawable must be an
     * AnimationDrawable, or the cast throws.
     */
    private void showRotationAnimator() {
        textView1.setVisibility(View.GONE);
        ivDefaultPlay.setVisibility(View.VISIBLE);
        ivDefaultPlay.setImageResource(2131230857);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivDefaultPlay.getDrawable();
        animationDrawable.start();
    }

    /**
     * Sends the picked range to the presenter for a download URL after checking that it overlaps a
     * clip. Either way the list stops taking taps and range picking ends.
     */
    private void startDownload() {
        detectionAdapter.setClickable(false);
        recordPrepare = false;
        g.y.a.m.i_2.a(mContext, "tj_download_cloud_playback", "cloud_playback_download");
        if (isCanDownload(startTime, endTime, curPlayBackListResult)) {
            timebarView.setSelectTimeArea(false);
            tvCurTime.setShowArrow(false);
            tvCurTime.setCurText(false, b.f(startTime) + " - " + b.f(endTime));
            // Millisecond bounds become whole seconds by integer division: 1 234 567 ms becomes
            // "1234".
            presenter.getDownloadUrl(String.valueOf(startTime / 1000), String.valueOf(endTime / 1000));
            Log.d(TAG, "startDownload");
            showFunctionBar();
            if (isLandscape) {
                showFunctionBarLandscape();
            }
        } else {
            if (getFrgContext() != null) {
                showMsg(getFrgContext().getString(2131757178));
            }
        }
    }

    /**
     * Counts clips that the range touches: its start inside a clip, its end inside a clip, or the
     * range covering a whole clip. With clips 10:00–10:10 and 10:20–10:30, 10:12–10:18 gives 0 and
     * is refused, while 10:05–10:25 gives 2.
     */
    private boolean isCanDownload(long startTime, long endTime, List<VasPlayBackListResult> results) {
        int count = 0;
        for (VasPlayBackListResult result : results) {
            if (result.getStarttime() <= startTime && startTime <= result.getEndtime()) count++;
            else if (result.getStarttime() <= endTime && endTime <= result.getEndtime()) count++;
            else if (startTime < result.getStarttime() && endTime > result.getEndtime()) count++;
        }
        a.c("count=" + count + "," + (count >= 1));
        return count >= 1;
    }

    /**
     * Seeks to a ruler time inside the loaded day. It stays in the current clip when it can,
     * otherwise it reloads the clip that holds the time, and for today a time past the last clip
     * jumps to that clip.
     */
    private void dragSeekToPosition(long position, List<VasPlayBackListResult> curDateList) {
        a.c("hdl");
        // Without a clip, a player or a ruler there is nothing to seek, so only the message shows.
        if (curPlayBackItem == null || videoPlay == null || timebarView == null) {
            showMsg(getStringByResId(2131756317));
            return;
        }
        // Inside the current clip it seeks by offset: start 10:00:00 and position 10:02:30 seek to
        // 150 000 ms, then playback resumes.
        if (curPlayBackItem.getStarttime() <= position && position <= curPlayBackItem.getEndtime()) {

            long seekto = getSeekTo(curPlayBackItem.getStarttime(), position);
            a.c("seekto=" + seekto);
            videoPlay.seekTo(seekto);
            videoPlay.startPlay();
            timebarView.h();
            return;
        }

        // With several clips it reloads the one containing the time; onReloadSuccess then seeks
        // using the ruler time.
        if (curDateList.size() > 1) {
            boolean isOk = false;
            for (VasPlayBackListResult result : curDateList) {
                if (result.getStarttime() <= position && position <= result.getEndtime()) {
                    curPlayBackItem = result;
                    videoPlay.reload(result.getUrl());
                    timebarView.h();
                    a.c("reload------" + curPlayBackItem);
                    a.c("currenttime=" + (b.h(System.currentTimeMillis()) - timebarView.getCurrentTimeMillis()));
                    isOk = true;
                    break;
                }
            }
            if (!isOk) {

                showMsg(getStringByResId(2131756317));
            }
        } else {
            // With one clip and a time outside it, the cursor snaps back to where the player is.
            timebarView.setCurrentTimeMillis(curPlayBackItem.getStarttime() + videoPlay.getCurrentPosition());
            Log.d(TAG, "dragSeekToPosition:" + (curPlayBackItem.getStarttime() + videoPlay.getCurrentPosition()));
        }

        a.c("hdl");
        //与当前时间比较啊
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Only today can pass its last recording, so the rest of this method applies to today
        // only.
        String time = format.format(System.currentTimeMillis());
        if (curRequestTime.equals(time)) {
            if (curDateList.size() == 0)//当天没数据
            {
                T.showShort(mContext, 2131756248);
                return;
            }

            // A time after today's last clip end jumps to that clip, 10 s before its end, and sets
            // the today option.
            if (position > curDateList.get(curDateList.size() - 1).getEndtime()) {
                a.c("超过现在的时间了");
                timeOption.setOption(0, 5);
                curPlayBackItem = curDateList.get(curDateList.size() - 1);
                startPalyVedio(curPlayBackItem.getUrl());
                timebarView.setCurrentTimeMillis(curPlayBackItem.getEndtime() - 10000);
                Log.d(TAG, "dragSeekToPosition today" + (curPlayBackItem.getEndtime() - 10000));
            } else {
                a.c("没有操作");
            }
        } else {

            a.c("不是今天");
        }
    }

    /**
     * Portrait download mode: the function bars hide and the confirm/cancel bar shows.
     * showFunctionBar undoes this.
     */
    private void hideFunctionBar() {
        rlFunctionBar.setVisibility(View.GONE);
        rlFunctionBar2.setVisibility(View.GONE);
        rlDwonloadBar.setVisibility(View.VISIBLE);
    }

    /**
     * In landscape the portrait bars stay hidden, but the portrait download bar is still closed.
     */
    private void showFunctionBar() {
        Log.d(TAG, "showFunctionBar");
        if (isLandscape) {
        } else {
            rlFunctionBar.setVisibility(View.VISIBLE);
            rlFunctionBar2.setVisibility(View.VISIBLE);
        }
        rlDwonloadBar.setVisibility(View.GONE);
    }

    /**
     * Landscape counterpart of hideFunctionBar; showFunctionBarLandscape undoes it.
     */
    private void hideFunctionBarLandscape() {
        rlLandscapeHalfScreenTitle.setVisibility(View.GONE);
        llLandscapeFunctionBar.setVisibility(View.GONE);
        llLandscapeDownloadBar.setVisibility(View.VISIBLE);
    }

    private void showFunctionBarLandscape() {
        llLandscapeFunctionBar.setVisibility(View.VISIBLE);
        rlLandscapeHalfScreenTitle.setVisibility(View.VISIBLE);
        llLandscapeDownloadBar.setVisibility(View.GONE);
    }

    /**
     * Opens the image viewer on the last screenshot. currentScreenShotFile must already be set by
     * startScreenShot, or the File constructor gets null.
     */
    private void toImageSeeActivity() {
        Intent toImageSeeIntent = new Intent();
        FilterOption filterOption = new FilterOption();
        filterOption.setFilterDeviceId(contact.contactId);
        // The filter holds every local image of this device, so the viewer can page through them
        // from the new shot.
        filterOption.setFilterResults(LocalRecUtils.getAllLocalImgById(contact.contactId));
        toImageSeeIntent.setClass(getActivity(), ImageSeeActivity.class);
        LocalRec localRec = new LocalRec();
        localRec.type = LocalRec.Type.TypeImage;
        localRec.setFile(new File(currentScreenShotFile));
        toImageSeeIntent.putExtra("localrec", localRec);
        toImageSeeIntent.putExtra("filterOption", filterOption);
        getActivity().startActivity(toImageSeeIntent);
    }

    private void startShowRedPointAnimate() {
        ivRedPoint.setVisibility(View.VISIBLE);
        // The dot moves up by the screen height less g.n.d.d.a.a(100f) and right by
        // g.n.d.d.a.a(100f) while scaling 1 → 3 → 2 → 1 → 0.5 over one second.
        PropertyValuesHolder ofFloat = PropertyValuesHolder.ofFloat("TranslationY", 0, -MyApp.SCREENHIGHT + g.n.d.d.a.a(100f));
        PropertyValuesHolder ofFloat2 = PropertyValuesHolder.ofFloat("TranslationX", 0, g.n.d.d.a.a(100f));
        PropertyValuesHolder ofFloat3 = PropertyValuesHolder.ofFloat("ScaleX", 1, 3, 2, 1, 0.5f);
        PropertyValuesHolder ofFloat4 = PropertyValuesHolder.ofFloat("ScaleY", 1, 3, 2, 1, 0.5f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(ivRedPoint, ofFloat, ofFloat2,
                ofFloat3, ofFloat4);
        objectAnimator.setDuration(1000);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The dot is hidden only when a listener exists to take the download callback.
                if (onCloudPlaybackListener != null) {
                    onCloudPlaybackListener.onDownload();
                    ivRedPoint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both exit buttons turn the screen back to portrait; onConfigurationChanged then
            // rebuilds the layout and clears full screen through exitFullScreen.
            case R.id.ivLandscapeExitActivity:
            case R.id.ivLandscapeExitHalfScreen://横屏-半屏
                timebarView.c();
                timebarView.setSelectTimeArea(false);
                hideFunctionBarLandscape();
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            // Half-screen goes to landscape with range picking off and the portrait bars restored
            // first.
            case R.id.ivHalfScreen://半屏-横屏
                timebarView.c();
                timebarView.setSelectTimeArea(false);
                showFunctionBar();
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.tvFilterDate:
                filteDate();
                break;
            case R.id.ivScreenShot:
                toImageSeeActivity();
                break;
            // Cancelling a portrait range pick turns list taps and range picking off and brings
            // the bars back; playback stays paused.
            case R.id.ivDownloadCancel:
                recordPrepare = false;
                detectionAdapter.setClickable(false);
                timebarView.setSelectTimeArea(false);
                showFunctionBar();
                break;
            // Entering range pick turns on list taps, and recordPrepare stops the list from
            // scrolling. With clips loaded it pauses and shows the download bar, otherwise it only
            // shows a message.
            case R.id.ivToDownload:
                recordPrepare = true;
                detectionAdapter.setClickable(true);
                if (curPlayBackListResult.size() > 0) {
                    a.c("pausePlay");
                    videoPlay.pausePlay();
                    hideFunctionBar();
                    timebarView.setSelectTimeArea(true);
                } else {
                    showMsg(getStringByResId(2131756317));
                }

                break;
            // Both confirm buttons ask for storage permission first; permissionCombinedResult
            // starts the download when it is granted.
            case R.id.ivDownloadOK:
            case R.id.ivLandscapeDownloadOK:
                PermissionUtils.getPermissionCombined(this, REQUEST_RECORD_VIDEO_PERMISSION_ID,
                        permissionCombinedResult, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
            // Screenshots also need storage permission; the result path calls startScreenShot.
            case R.id.ivScreenShotBtn:      // 截屏
            case R.id.ivLandscapeScreenShot:
                PermissionUtils.getPermissionCombined(this, REQUEST_SCREENSHOT_PERMISSION_ID,
                        permissionCombinedResult, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
            case R.id.playback_mute:
            case R.id.iv_playback_mute: {//声音
                // The mute buttons share mIsCloseVoice, so either one toggles the sound.
                if (mIsCloseVoice) {
                    openVoice();
                } else {
                    closeVoice();
                }
                break;
            }
            // Landscape version of the range pick entry, using the landscape bars.
            case R.id.ivLandscapeDownload:
                recordPrepare = true;
                detectionAdapter.setClickable(true);
                if (curPlayBackListResult.size() > 0) {
                    a.c("pausePlay");
                    videoPlay.pausePlay();
                    hideFunctionBarLandscape();
                    timebarView.setSelectTimeArea(true);
                } else {
                    showMsg(getStringByResId(2131756317));
                }
                break;
            case R.id.ivLandscapeDownloadCancel:
                recordPrepare = false;
                detectionAdapter.setClickable(false);
                // Landscape cancel, unlike portrait cancel, resumes playback.
                videoPlay.startPlay();//继续播放视频
                timebarView.setSelectTimeArea(false);
                showFunctionBarLandscape();
                break;
            case R.id.play_land_iv:
            case R.id.play_iv: //播放暂停

                LogUtils.d(TAG, "play_iv click:" + isPlayFinished);
                // After the day's last clip has finished, the button plays the current clip again
                // with the cursor 10 s before its end instead of resuming.
                if (isPlayFinished) {
                    //当前视频已经播放完了，重新播放
                    showRotationAnimator();
                    startPalyVedio(curPlayBackItem.getUrl());
                    Log.d(TAG, "getEndtime:" + curPlayBackItem.getEndtime() + "," + 10000);
                    timebarView.setCurrentTimeMillis(curPlayBackItem.getEndtime() - 10000);
                    // In portrait the bars toggle with isShowFunc and any shown bars hide after 5
                    // seconds unless the download bar is open.
                    if (!isLandscape) {
                        if (isShowFunc) {
                            rlFunctionBar.setVisibility(View.VISIBLE);
                            rlFunctionBar2.setVisibility(View.VISIBLE);
                        } else {
                            rlFunctionBar.setVisibility(View.GONE);
                            rlFunctionBar2.setVisibility(View.GONE);
                        }
                        isShowFunc = !isShowFunc;
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (llLandscapeDownloadBar.getVisibility() == View.GONE) {
                                                rlFunctionBar.setVisibility(View.GONE);
                                                rlFunctionBar2.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            }
                        }, 5000);
                    }
                } else {
                    LogUtils.d(TAG, "play_iv playing:" + videoPlay.isPlaying());
                    // Not playing (paused or just prepared) resumes and snaps the cursor to the
                    // clip start plus the player position; playing pauses.
                    if (!videoPlay.isPlaying()) {// 暂停和准备状态 继续播放
                        videoPlay.startPlay();
                        timebarView.setCurrentTimeMillis(curPlayBackItem.getStarttime() + videoPlay.getCurrentPosition());
                        showPlayingStatus();
                    } else {// 播放中，点击事件 暂停
                        pausePlay();
                        showPauseStatus();
                    }

                }
                break;
        }
    }

    /**
     * 开启声音
     */
    private void openVoice() {
        // Turns sound on: both icons change, a stored volume of 0 is raised to 1 so something is
        // heard, and "playback_voice" false is saved, meaning sound on.
        mIsCloseVoice = false;
        iv_playback_mute.setImageResource(2131232754);
        playback_mute.setImageResource(2131232754);

        // 音量为0时调到1
        if (mCurrentVolume == 0) {
            mCurrentVolume = 1;
        }
        // The stream is set with flags 0, so no system volume UI appears.
        if (mAudioManager != null) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, 0);
        }
        // 修改语音状态
        SharedPreferencesManager.getInstance().putSystemSet(mContext, "playback_voice", false);
    }

    /**
     * 关闭声音
     */
    private void closeVoice() {
        // Mutes by setting STREAM_MUSIC to 0 and saves "playback_voice" true, which
        // setDefaultVolume reads as muted.
        mIsCloseVoice = true;
        iv_playback_mute.setImageResource(2131232753);
        playback_mute.setImageResource(2131232753);
        if (mAudioManager != null) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
        SharedPreferencesManager.getInstance().putSystemSet(mContext, "playback_voice", true);
    }

    /**
     * 筛选按时间筛选
     */
    private void filteDate() {
        // Opens the calendar dialog centred on the ruler's time. Confirming picks a day and time,
        // and the today button jumps to now.
        timeOption.setOption(0, 2);
        if (calendarViewDialog == null)
            calendarViewDialog = g.n.a.a.b();
        // The dialog gets the ruler time before it is attached to the activity and given its
        // callback.
        calendarViewDialog.a(timebarView.getCurrentTimeMillis());
        calendarViewDialog.a(getActivity());
        calendarViewDialog.a(false);
        calendarViewDialog.a(new CalendarView.j_2() {
                    @Override
                    public void onDayClick(Calendar calendar) {

                    }

                    @Override
                    public void onDayNotMarkClick(Calendar calendar) {

                    }

                    @Override
                    public void onTodayClick() {
                        // Today closes the dialog and reselects now with the strip scrolled; no
                        // hour or minute is stored, so the default clip plays.
                        calendarViewDialog.a();
                        onDateSelected(Calendar.getInstance(), true, false);
                    }

                    @Override
                    public void onCalendarButtonConfirm(byte hour, byte minute, Calendar calendar) {
                        super.onCalendarButtonConfirm(hour, minute, calendar);
                        // The hour and minute are stored before onDateSelected so that
                        // showTimeRuler sees them when the clip list arrives.
                        chooseHour = hour;
                        chooseMinute = minute;
                        calendarViewDialog.a();
                        onDateSelected(calendar, true, false);
                        // datePickerCalendar is assigned after the selection, so later day shifts
                        // start from the confirmed date.
                        datePickerCalendar = calendar;
                    }

                    @Override
                    public void onCalendarButtonCancel() {
                        super.onCalendarButtonCancel();
                        calendarViewDialog.a();
                    }
                });

    }

    /**
     * Image URL prefix of the day being built; each event's image path is this prefix plus its
     * suffix.
     */
    public String imgurlPrefix;
    /**
     * Created once on the first password failure reply and reused; onDestroy dismisses it if it is
     * showing.
     */
    public PasswordErrorDialog passwordErrorDialog;

    /**
     * Saves a frame from the player to the device's screenshot path, then, once DrawTextImageTask
     * reports back, adds a preview over the player and copies the file to the gallery.
     */
    private void startScreenShot() {
        if (timebarView != null && videoPlay != null) {
            a.b(timebarView.getVedioTimeSlot().toString());
            // No clips loaded means no frame to capture, so only the message shows.
            if (curPlayBackListResult.size() > 0) {
                Bitmap screenShot = videoPlay.getScreenShot();
                try {
                    // The path is stored before saving so that the preview and the image viewer
                    // open the same file.
                    currentScreenShotFile = Utils.getScreenShotPath(contact, 0);
                    Utils.saveBitmapToSDcard(screenShot, currentScreenShotFile);
                    new DrawTextImageTask(new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@NonNull Message msg) {

                            screenshotView = null;
                            // The preview is built with the player area's measured height; a new
                            // one is added for each shot.
                            screenshotView = new LineVedioScreenshotView(getFrgContext(), rlVedioPlayerArea.getMeasuredHeight());
                            if (isLandscape) {
                                screenshotView.setBottomMargin(g.n.d.d.a.a(80f));
                            } else {
                                screenshotView.setBottomMargin(g.n.d.d.a.a(10f));
                            }
                            // Preview aspect 1920 / 1080 ≈ 1.78; the orientation lets it lay out
                            // for portrait or landscape.
                            screenshotView.loading(currentScreenShotFile, screenOrientation, 1920f / 1080f);

                            screenshotView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    toImageSeeActivity();
                                }
                            });
                            rlVedioPlayerArea.addView(screenshotView);
                            Utils.saveImgToGallery(currentScreenShotFile);
                            showMsg(getStringByResId(2131755416));
                            return false;
                        }
                    }), null, mContext).execute(currentScreenShotFile);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                showMsg(getStringByResId(2131756317));
            }
        }
    }

    /**
     * Moves the one RulerView between the portrait and landscape containers, resizes the player
     * area, switches bars and full screen, and hides the bars after 5 seconds unless the download
     * bar is open. The cursor is then restored from currentTimeMillis.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        screenOrientation = newConfig.orientation;
        // Any screenshot preview is hidden, since it was placed for the old layout.
        if (screenshotView != null)
            screenshotView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams shotParams;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//切换到竖屏
            shotParams = new RelativeLayout.LayoutParams(g.n.d.d.a.a(83f), g.n.d.d.a.a(48f));
            shotParams.setMargins(g.n.d.d.a.a(10f), 0, 0, g.n.d.d.a.a(10f));
            shotParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ivScreenShot.setLayoutParams(shotParams);
            llTimeLineLandscape.setVisibility(View.GONE);
            // The ruler must leave the landscape container before it is added to the portrait one,
            // because a view that already has a parent can't be added again.
            llTimeLineLandscape.removeAllViews();
            flTimeLineParent.removeAllViews();
            flTimeLineParent.addView(timebarView);
            // Full screen is cleared before the portrait layout is shown, so the status bar comes
            // back.
            exitFullScreen();
            isLandscape = false;
            rlLandscapeHalfScreenTitle.setVisibility(View.GONE);
            llLandscapeFunctionBar.setVisibility(View.GONE);
            llLandscapeDownloadBar.setVisibility(View.GONE);
            // Portrait returns to the 16:9 player height: 1080 wide gives 607.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 9 / 16);
            rlVedioPlayerArea.setLayoutParams(params);
            rlFunctionBar.setVisibility(View.VISIBLE);
            rlFunctionBar2.setVisibility(View.VISIBLE);
            svLandscapeTimeLineParent.setVisibility(View.VISIBLE);
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (llLandscapeDownloadBar.getVisibility() == View.GONE) {
                                    rlFunctionBar.setVisibility(View.GONE);
                                    rlFunctionBar2.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            }, 5000);
        } else {//切换到横屏
            shotParams = new RelativeLayout.LayoutParams(g.n.d.d.a.a(83f), g.n.d.d.a.a(48f));
            shotParams.setMargins(g.n.d.d.a.a(10f), 0, 0, g.n.d.d.a.a(80f));
            shotParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ivScreenShot.setLayoutParams(shotParams);
            // The ruler leaves the portrait container before joining the landscape one, for the
            // same single-parent rule.
            flTimeLineParent.removeAllViews();
            llTimeLineLandscape.setVisibility(View.VISIBLE);
            llTimeLineLandscape.removeAllViews();
            llTimeLineLandscape.addView(timebarView);
            // On devices that AllScreenUtils reports as all-screen, the timeline gets a bottom
            // margin of the navigation bar height so it is not covered.
            if (AllScreenUtils.isAllScreen(mContext)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llTimeLineLandscape.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, AllScreenUtils.getNavigationBarHeight(mContext));
            }
            a.b("横屏了");
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // In landscape the player height is MyApp.SCREENWIGHT.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MyApp.SCREENWIGHT);
            rlVedioPlayerArea.setLayoutParams(params);
            rlFunctionBar.setVisibility(View.GONE);
            rlFunctionBar2.setVisibility(View.GONE);
            rlLandscapeHalfScreenTitle.setVisibility(View.VISIBLE);
            llLandscapeFunctionBar.setVisibility(View.VISIBLE);
            svLandscapeTimeLineParent.setVisibility(View.GONE);
            // Landscape hides the timeline, title and function bar after 5 seconds, unless the
            // landscape download bar is open.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (llLandscapeDownloadBar.getVisibility() == View.GONE) {
                                    llTimeLineLandscape.setVisibility(View.GONE);
                                    rlLandscapeHalfScreenTitle.setVisibility(View.GONE);
                                    llLandscapeFunctionBar.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            }, 5000);
            isLandscape = true;
        }

        // Re-laying out the ruler may lose its cursor, so it is put back, and it keeps running
        // through timebarView.h() if the video is playing.
        timebarView.setCurrentTimeMillis(currentTimeMillis);
        Log.d(TAG, "onConfigurationChanged currentTimeMillis=" + b.b(currentTimeMillis));
        if (videoPlay.getVideoView().isPlaying()) {
            timebarView.h();
        }
    }


    /**
     * Clears the full-screen bit by masking the window attributes and also drops
     * FLAG_LAYOUT_NO_LIMITS, so the layout respects the system bars again.
     */
    private void exitFullScreen() {
        WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setAttributes(attrs);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Wait in milliseconds (20 s) before the device-info loading dialog gives up with a toast.
     */
    public static final int WHAT_GET_VETSION_TIMEOUT = 20000;


    /**
     * Asks the device for its info before the purchase page. A missing version or "0" or "1" uses
     * u(...), other versions use g(...); both show a loading dialog, and the receiver opens the
     * page when the reply arrives.
     */
    private void toCloudService() {
        if (contact != null) {
            String ver = contact.cur_version;
            if (TextUtils.isEmpty(ver) || "0".equals(ver) || "1".equals(ver)) {
                // The dialog is stored in a field so that the receiver can dismiss it when the
                // reply comes.
                dialog = new NormalDialog(mContext);
                dialog.showLoadingDialog2();
                dialog.setCanceledOnTouchOutside(false);
                g.y.a.b.e().u(contact.contactId, contact.contactPassword, contact.getDeviceIp());
                // If no reply has closed the dialog after 20 s it is dismissed with a toast; a
                // closed dialog means the reply already handled it.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();

                                        if (mContext != null) {
                                            T.showShort(mContext, 2131756425);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }, WHAT_GET_VETSION_TIMEOUT);
            } else {
                if (contact != null) {
                    dialog = new NormalDialog(mContext);
                    dialog.showLoadingDialog2();
                    dialog.setCanceledOnTouchOutside(false);
                    g.y.a.b.e().g(contact.contactId, contact.contactPassword, contact.getDeviceIp());
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();

                                            if (mContext != null) {
                                                T.showShort(mContext, 2131756425);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }, WHAT_GET_VETSION_TIMEOUT);
                }
            }
        }
    }

    /**
     * Opens the value-added web page with the page URL, the device list, the current device and
     * the user's phone, then ends this activity.
     */
    private void toVasServiceBuyPage(String url, String cur_vision) {
        String curDeviceInfo = VasGetInfoUtils.getCurDeviceInfo(contact);
        String deviceList = VasGetInfoUtils.getVasDeviceList(mContext);
        String curUserPhone = VasGetInfoUtils.getCurUserPhone(mContext);
        getActivity().startActivity(new Intent(getActivity(), ValueAddedWebActivity.class)
                .putExtra("url", url)
                .putExtra("deviceList", deviceList)
                .putExtra("currentDevice", curDeviceInfo)
                .putExtra("currentTel", curUserPhone)
                .putExtra("fromPage", "cloudPlayBack"));
        getActivity().finish();
    }


    /**
     * Seeks within a clip, reloading first only when the player holds a different URL. A null URL
     * or ruler returns without seeking.
     */
    public void selectedSeekToPosition(long seekto, long currrentSetcondsPosition, VasPlayBackListResult playBack) {
        a.c("videoPlayUrl = " + videoPlay.getUrl() + ", playBackItemUrl = " + playBack.getUrl());
        if (videoPlay == null || videoPlay.getUrl() == null || timebarView == null) {
            return;
        }
        // Comparing URLs avoids reloading the clip that is already loaded, which would restart
        // buffering.
        if (!videoPlay.getUrl().equals(playBack.getUrl())) {
            curPlayBackItem = playBack;
            videoPlay.reload(playBack.getUrl());
        }
        videoPlay.seekTo(seekto);
        timebarView.h();
    }

    /**
     * Variant that also moves the ruler to the given absolute time after seeking.
     */
    public void selectedSeekToPosition(long seekto, long currrentSetcondsPosition, VasPlayBackListResult playBack, String s) {
        a.c("hdl");
        if (videoPlay == null || videoPlay.getUrl() == null) {
            return;
        }
        if (!videoPlay.getUrl().equals(playBack.getUrl())) {
            curPlayBackItem = playBack;
            videoPlay.reload(playBack.getUrl());
        }
        videoPlay.seekTo(seekto);

        timebarView.setCurrentTimeMillis(currrentSetcondsPosition);

        Log.d(TAG, "selectedSeekToPosition:" + currrentSetcondsPosition);
        timebarView.h();
    }

    private void updateTimeLineWhenTimePick(TimeSoltBean bean) {
        a.c("hdl");
        long slotStart = b.h(timebarView.getCurrentTimeMillis()) + bean.getStartTime();
        long slotEnd = slotStart + 60 * 60 * 1000L;
        if (slotStart > timebarView.getCurrentTimeMillis() || timebarView.getCurrentTimeMillis() > slotEnd) {
            for (VasPlayBackListResult result : curPlayBackListResult) {
                if (result.getStarttime() <= slotStart && slotStart <= result.getEndtime()) {
                    selectedSeekToPosition(slotStart - result.getStarttime(), slotStart, result, bean.getTimeSolt());
                    return;
                }
                if (result.getStarttime() <= slotEnd && slotEnd <= result.getEndtime()) {
                    selectedSeekToPosition(0, result.getStarttime(), result, bean.getTimeSolt());
                    return;
                }
                if (slotStart < result.getStarttime() && result.getEndtime() < slotEnd) {
                    selectedSeekToPosition(0, result.getStarttime(), result, bean.getTimeSolt());
                    return;
                }
            }
            showMsg(getStringByResId(2131756317));
        }
    }

    private void updateTimePicker(long currentTime) {
        a.c("hdl");
        long dayStart = b.h(currentTime);
        for (TimeSoltBean bean : timePickerPopupWindow.getData()) {
            if (bean.getStartTime() + dayStart <= currentTime && currentTime <= bean.getEndTime() + dayStart) {
                break;
            }
        }
    }

    /**
     * Turns the strip position into a day offset from the selected day: position 85 with
     * currentDay 88 moves back 3 days. needScroll is false because the strip is already on that
     * item.
     */
    @Override
    public void onDateItemChanged(int position) {
        Log.e(TAG, "onDateItemChanged = " + position);
        // The 1000L literal makes both terms long, so offsets of up to 89 days don't overflow int.
        long configRangeTime = position * 24 * 60 * 60 * 1000L - currentDay * 24 * 60 * 60 * 1000L;
        long currentTime = datePickerCalendar.getTimeInMillis() + configRangeTime;
        datePickerCalendar.setTime(new Date(currentTime));
        onDateSelected(datePickerCalendar, false, false);
    }


    /**
     * Hiding pauses playback, moves the player to the background, restores the volume from when
     * the page opened, unregisters the receiver and marks the page inactive; showing reverses each
     * step.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (videoPlay != null) {
                a.c("pausePlay");
                videoPlay.pausePlay();
                videoPlay.runInBackground(false);
            }
            if (mAudioManager != null) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, 0);
            }
            // The registered flag keeps hide and show from unregistering or registering twice.
            if (isRegisteredReceiver) {
                getActivity().unregisterReceiver(mReceiver);
                isRegisteredReceiver = false;
            }
            isActive = false;
        } else {
            // On show the saved mute choice is applied again before the player returns to the
            // foreground.
            setDefaultVolume();
            if (videoPlay != null) {
                videoPlay.runInForeground();
            }
            if (!isRegisteredReceiver) {
                getActivity().registerReceiver(mReceiver, filter);
                isRegisteredReceiver = true;
            }
            isActive = true;
        }
    }

    /**
     * Pausing always stops playback and restores the opening volume, so other apps get the user's
     * original level.
     */
    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
        if (videoPlay != null) {
            a.c("pausePlay");
            videoPlay.pausePlay();
            videoPlay.runInBackground(false);
        }
        if (mAudioManager != null) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, 0);
        }
    }

    /**
     * Resume does nothing while a no-video day is shown; otherwise it brings the player back,
     * resumes the clip and applies the saved mute choice.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (noVideoStatus) {
            return;
        }

        if (videoPlay != null) {
            videoPlay.runInForeground();
        }
        resumeVideoPlay();
        isActive = true;
        setDefaultVolume();
    }

    /**
     * Resumes only when a clip is loaded and has not finished, and syncs the cursor to the clip
     * start plus the player position.
     */
    private void resumeVideoPlay() {
        Log.d(TAG, "resumeVideoPlay");
        if (curPlayBackItem != null && videoPlay != null && !isPlayFinished) {
            Log.d(TAG, "resumeVideoPlay startPlay");
            videoPlay.setVideoResume(true);
            videoPlay.startPlay();
            timebarView.setCurrentTimeMillis(curPlayBackItem.getStarttime() + videoPlay.getCurrentPosition());
        }
    }

    /**
     * The stored "playback_voice" flag is true for muted, so false turns the sound on.
     */
    private void setDefaultVolume() {
        boolean isOn = SharedPreferencesManager.getInstance().getSystemSet(getContext(), "playback_voice");
        if (!isOn) {
            openVoice();
        } else {
            closeVoice();
        }
    }


    /**
     * Unregisters the receiver, stops and drops the player, releases the shutter sound, closes the
     * password dialog and clears pending handler messages before the base class runs.
     */
    @Override
    public void onDestroy() {
        if (isRegisteredReceiver) {
            getActivity().unregisterReceiver(mReceiver);
            isRegisteredReceiver = false;
        }
        if (videoPlay != null) {
            videoPlay.stopPlay();
            videoPlay = null;
        }
        ScreenShutSoundUtils.getInstance().release();
        if (passwordErrorDialog != null && passwordErrorDialog.isShowing()) {
            passwordErrorDialog.dismiss();
        }
        if(timeOutHandler!=null)
        {
            // Removing every message stops the gesture guide and watchdog from reaching a
            // destroyed fragment.
            timeOutHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /****** DetectionAdapter 回调*******/
    @Override
    public void onDetectionClick(String timeLong) {
        // Tapping an event arms TIME_OUT for 60 s, then seeks the ruler and player to the event
        // time the same way a ruler release does.
        if(timeOutHandler!= null)
        {
            timeOutHandler.sendEmptyMessageDelayed(TIME_OUT,60000);
        }
        // timeLong is epoch milliseconds as text; a value that is not a number throws
        // NumberFormatException here.
        long time = Long.parseLong(timeLong);
        if (curPlayBackItem != null) {
            timebarView.c();
            timebarView.setCurrentTimeMillis(time);
            dragSeekToPosition(time, curPlayBackListResult);
            if (videoPlay != null && getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateTimePicker(curPlayBackItem.getStarttime() + videoPlay.getCurrentPosition());//更新刻度
                    }
                });
            }
        } else {
            // Without a loaded clip the seek can't happen, so any playing video pauses and a
            // message shows.
            if (videoPlay != null && videoPlay.getVideoView().isPlaying()) {
                a.c("pausePlay");
                videoPlay.pausePlay();
            }
            showMsg(getStringByResId(2131756317));
        }
    }

    /**
     * Activity 按键事件：音量加减与返回
     */
    @Override
    public boolean onFragmentKeyEvent(KeyEvent event) {
        // Volume keys only move the local counter to update the mute icons, and return false so
        // the system still changes the volume. With a maximum of 15, an up press at 15 stays at
        // 15.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            //加音量键
            currentVolume += 1;
            if (currentVolume > maxVolume)
                currentVolume = maxVolume;
            if (currentVolume != 0) {
                mIsCloseVoice = false;
                iv_playback_mute.setImageResource(2131232754);
                playback_mute.setImageResource(2131232754);
            }
            return false;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            //减音量键
            currentVolume -= 1;
            if (currentVolume < 0)
                currentVolume = 0;
            // Reaching 0 by key presses switches the icons to muted; the stream itself is left to
            // the system.
            if (currentVolume == 0) {
                mIsCloseVoice = true;
                iv_playback_mute.setImageResource(2131232753);
                playback_mute.setImageResource(2131232753);
            }
            return false;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back ends the activity and still returns false, leaving the event unconsumed.
            getActivity().finish();
        }
        return false;
    }

    /**
     * 正在播放时暂停
     */
    public void pausePlay() {
        // Pauses only when playing, so it is harmless while paused or preparing.
        if (videoPlay != null && videoPlay.getVideoView().isPlaying()) {
            a.c("pausePlay");
            videoPlay.pausePlay();
        }
    }

    /**
     * 显示暂停中的状态
     */
    private void showPauseStatus() {
        // The play/pause icons for portrait and landscape are kept in step.
        play_iv.setImageResource(2131232647);
        play_land_iv.setImageResource(2131232647);
    }

    /**
     * 显示播放中的状态
     */
    private void showPlayingStatus() {
        play_iv.setImageResource(2131232646);
        play_land_iv.setImageResource(2131232646);
    }

    /**
     * A null argument is ignored, so a contact set earlier stays.
     */
    public void setContact(Contact contact) {
        if (contact != null) {
            this.contact = contact;
        }

    }

    //流量提醒
    public MobileFlowTipView flowTipView;


    /**
     * Returns an empty string when detached, so callers can pass the result to showMsg without a
     * null check.
     */
    @Override
    public String getStringByResId(int id) {
        if (getActivity() != null)
            return getActivity().getResources().getString(id);
        return "";
    }

    /**
     * 开始显示弹出动画
     */
    @Override
    public void startRedPoint() {
        // Presenter hook that starts the red-point animation, which tells the listener when it
        // ends.
        startShowRedPointAnimate();
    }

    public void setOnCloudPlaybackListener(OnCloudPlaybackListener onCloudPlaybackListener) {
        this.onCloudPlaybackListener = onCloudPlaybackListener;
    }

    /**
     * 解绑广播接收者
     */
    public void unRegisterReceiver() {
        // Public unregister guarded by the same flag as the lifecycle methods, so a later hide or
        // destroy doesn't unregister twice.
        if (isRegisteredReceiver) {
            getActivity().unregisterReceiver(mReceiver);
            isRegisteredReceiver = false;
        }
    }

    /**
     * Offset into a clip in milliseconds: start 10:00:00 and position 10:02:00 give 120 000.
     */
    public long getSeekTo(long starttime, long position) {
        return position - starttime;
    }

    /**
     * When hasShowFuncGuide() is true, which holds whenever mContext is set, it goes straight to
     * the gesture guide. Otherwise it adds the guide overlay to the content view and records it
     * for this device.
     */
    private void showFuncGuide() {
        if (hasShowFuncGuide()) {
            checkGestureGuide();
            return;
        }
        guideParent = (ViewGroup) getActivity().findViewById(android.R.id.content);
        // Looks for an existing overlay by tag before inflating a new one, so repeated calls reuse
        // it.
        guide = (GuideRelayout) guideParent.findViewWithTag(VIEWTAG);
        if (guide == null) {
            guide = (GuideRelayout) LayoutInflater.from(mContext).inflate(2131493516, null);
            // Tapping the mask removes the overlay and then starts the gesture guide, so the two
            // guides run one after the other.
            guide.findViewById(R.id.ll_guide_mask).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guide.setVisibility(View.GONE);
                    guideParent.removeView(guide);
                    checkGestureGuide();
                }
            });
            ImageView ivGuide = (ImageView) guide.findViewById(R.id.iv_guide);
            ivGuide.setImageResource(2131231203);
        }
        guide.setTag(VIEWTAG);
        guideParent.addView(guide);
        // The key is per device, so each contact shows the guide on its own.
        SharedPreferencesManager.getInstance().putShowFuncGuide(mContext, "show_cloud_playback_func_guide".concat(contact.contactId), true);
    }

    /**
     * 显示提示消息
     */
    private void showRemindTip() {
        // Decides whether the renewal reminder shows. Without a contact, or when either
        // CloudServiceUtil check fails, the tip closes at once; otherwise the expiring-service
        // detail is requested.
        if (contact == null) {
            return;
        }
        if (CloudServiceUtil.showRemind(contact) && CloudServiceUtil.inTwentyFourHour(getFrgContext(), contact, 4)) {
            g.y.a.d.a.b().i(contact.contactId, new SubscriberListener<VasBaseResult<ExpiringServiceDetail>>() {
                @Override
                public void onNext(VasBaseResult<ExpiringServiceDetail> vasBaseResult) {
                    if (vasBaseResult != null) {
                        if (vasBaseResult.getError_code().equals("0")) {
                            ExpiringServiceDetail detail = vasBaseResult.getData();
                            if (detail != null) {
                                // The tip shows only for error code "0" with data and renewed ==
                                // 0; every other outcome, including a network error, closes it.
                                if (detail.getRenewed() == 0) {
                                    SaCalculateUtil.cloudEventPromotion("Promotion_PositionShow", "", "", "云回放页_服务即将过期提醒");
                                    flowTipView.show(false);
                                } else {
                                    flowTipView.close();
                                }
                            } else {
                                flowTipView.close();
                            }
                        } else {
                            flowTipView.close();
                        }
                    } else {
                        flowTipView.close();
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onError(String s, Throwable throwable) {
                    flowTipView.close();
                }
            });
        } else {
            flowTipView.close();
        }
    }


    /**
     * 显示免费云事件领取对话框
     */
    private void showFreeEventDialog() {
        // Shows the free-event offer. Get records analytics, sends H(...) to the device and claims
        // the offer, Privacy opens the policy page, and Close stores the close time and loads the
        // playable list.
        SaCalculateUtil.cloudEventPromotion("Promotion_PositionShow", "", "", "云回放页_优惠券列表");
        FreeEventDialog freeEventDialog = new FreeEventDialog(mContext);
        // The dialog can't be cancelled by back or outside taps, so one of its buttons decides
        // what follows.
        freeEventDialog.setCancelable(false);
        freeEventDialog.setCanceledOnTouchOutside(false);
        freeEventDialog.setOnFreeEventClickListener(new FreeEventDialog.OnFreeEventClickListener() {
            @Override
            public void onGetClick() {
                g.y.a.m.i_2.a(mContext, "01cloud_video_get", "cloud_video_get");
                g.y.a.m.i_2.a(mContext, "get_free_events_cloud_video", "agree uploadImageCloud");
                g.y.a.m.i_2.a(mContext, "agree_free_event_cloud", "agree uploadImageCloud");
                // The device call uses the real contact id, while the service call below uses
                // contactId.
                g.y.a.b.e().H(contact.getRealContactID(), contact.contactPassword, 1, contact.getDeviceIp());
                if (contact != null) {
                    g.y.a.d.a.b().a(contact.contactId, DateUtils.getOffset(), 2, mContext.getPackageName(), "云回放页_优惠券列表", new SubscriberListener<VasBaseResult>() {
                        @Override
                        public void onNext(VasBaseResult vasBaseResult) {
                            String error_code = vasBaseResult.getError_code();
                            switch (error_code) {
                                case "0":
                                    // A successful claim saves show_bind_dialog, so
                                    // onActivityCreated won't offer the dialog again, and opens
                                    // the value-added index page.
                                    SharedPreferencesManager.getInstance().putBooleanData(mContext, "show_bind_dialog".concat(contact.getRealContactID()), true);
                                    if (mContext != null && contact != null) {
                                        GoAddedViewIndexUtil.goIndex(mContext, contact, "cloud_playback_coupon_page");
                                    }
                                    break;
                                default:
                                    // Any other code, or a request error, loads the normal
                                    // playable-date list so the page still shows playback.
                                    if (presenter != null) {
                                        presenter.getPlaybackableList();
                                    }
                                    break;
                            }
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(String s, Throwable throwable) {
                            if (presenter != null) {
                                presenter.getPlaybackableList();
                            }
                        }
                    });
                }
            }

            @Override
            public void onPrivateClick() {
                g.y.a.m.i_2.a(mContext, "cloud_record_private_policy_open", "PRIVATE_POLICY_OPENED");
                Intent intent = new Intent(mContext, PublicWebViewActivity.class);
                intent.putExtra("url", Utils.getPrivacyPolicyUrl());
                startActivity(intent);
            }

            @Override
            public void onClose() {
                g.y.a.m.i_2.a(mContext, "01cloud_video_close", "cloud_video_close");
                g.y.a.m.i_2.a(mContext, "close_free_events_cloud", "CLOSE_FREE_EVENTS_CLOUD");
                g.y.a.m.i_2.a(mContext, "close_free_event_cloud", "close uploadImageCloud");
                // The close time is saved as text so onActivityCreated can wait 24 hours before
                // offering again.
                SharedPreferencesManager.getInstance().putStringData(mContext, "key_close_open_cloud_event".concat(contact.getRealContactID()), "" + System.currentTimeMillis());
                presenter.getPlaybackableList();

            }
        });
        // Shows only if not already on screen and records a show event each time it does.
        if (!freeEventDialog.isShowing()) {
            g.y.a.m.i_2.a(mContext, "01cloud_video_show", "cloud_video_show");
            freeEventDialog.show();
        }
    }



    /**
     * Handles both permission requests. Granting the download request starts the download (after a
     * confirm dialog when not on Wi-Fi), granting the screenshot request takes the shot, and
     * refusals show a toast or a settings hint.
     */
    public PermissionUtils.OnPermissionCombinedResult permissionCombinedResult = new PermissionUtils.OnPermissionCombinedResult() {
        @Override
        public void onResult(int requestCode, PermissionUtils.PermissionResultType permissionResultType) {
            LogUtils.d(TAG, "permissionCombinedResult requestId:" + requestCode + "," + permissionResultType);

            if (REQUEST_RECORD_VIDEO_PERMISSION_ID == requestCode) {
                switch (permissionResultType) {
                    case ACCEPT:
                        // A fast second grant is ignored, so a double tap doesn't start two
                        // downloads.
                        if (Utils.isFastDoubleClick()) {
                            return;
                        }
                        // Off Wi-Fi the user must confirm before downloading; cancelling does
                        // nothing.
                        if (!NetUtils.isWifiConnected(getFrgContext())) {
                            showNetTipDialog(getStringByResId(2131756495), getStringByResId(2131756474), new CloudPlayBackContact.OnClickOkOrCancelBtnListener() {
                                @Override
                                public void onOk() {
                                    startDownload();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } else {
                            startDownload();
                        }
                        break;
                    // A one-time refusal shows a short hint; a permanent refusal shows a dialog
                    // instead.
                    case REFUSE_ONCE:
                        String contentOnce = PermissionUtils.getHintStr(mContext, true,
                                Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (!TextUtils.isEmpty(contentOnce)) {
                            T.show(mContext, contentOnce, 2000);
                        }
                        break;
                    case REFUSE_FOREVER:
                        String contentForever = PermissionUtils.getHintStr(mContext, false,
                                Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (!TextUtils.isEmpty(contentForever)) {
                            PermissionUtils.showHintDialog(mContext, contentForever);
                        }
                        break;
                }
            } else if (REQUEST_SCREENSHOT_PERMISSION_ID == requestCode) {
                switch (permissionResultType) {
                    case ACCEPT:
                        if (Utils.isFastDoubleClick()) {
                            return;
                        }
                        startScreenShot();
                        break;

                    case REFUSE_ONCE:
                        String contentOnce = PermissionUtils.getHintStr(mContext, true,
                                Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (!TextUtils.isEmpty(contentOnce)) {
                            T.show(mContext, contentOnce, 2000);
                        }
                        break;
                    case REFUSE_FOREVER:
                        String contentForever = PermissionUtils.getHintStr(mContext, false,
                                Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (!TextUtils.isEmpty(contentForever)) {
                            PermissionUtils.showHintDialog(mContext, contentForever);
                        }
                        break;

                }
            }
        }
    };

    /**
     * Starts the gesture guide unless it was already shown for this device; the first frame change
     * comes 700 ms later.
     */
    private void checkGestureGuide() {
        LogUtils.d(TAG,"checkGestureGuide："+hasShowGestureGuide());
        if(!hasShowGestureGuide())
        {
            gesture_iv.setVisibility(View.VISIBLE);
            if(timeOutHandler == null)
            {
                timeOutHandler = new WeakHandler(this);
            }
            // The handler is created here if onActivityCreated has not made it yet, since the
            // guide can start from initView.
            timeOutHandler.sendEmptyMessageDelayed(PLAY_GUSTURE_GUIDE,DEFALUT_SWITCH_TIME);
        }
    }

    /**
     * Image that cycles between two frames during the gesture guide and is hidden when the guide
     * ends.
     */
    public ImageView gesture_iv;

    /**
     * Frame counter for the gesture guide, reset in onActivityCreated.
     */
    public int showGestureCount;


    private boolean hasShowFuncGuide() {
        return mContext != null;
    }



    /**
     * Reads the per-device shown flag; without a context or contact it reports not shown.
     */
    private boolean hasShowGestureGuide() {
        if (mContext != null&&contact!=null) {
            return SharedPreferencesManager.getInstance().getBooleanData(mContext, "key_playback_cloud_gesture".concat(contact.contactId));
        }
        return false;
    }

    /**
     * Handles the handler's messages: TIME_OUT cleans up a load that never prepared,
     * PLAY_GUSTURE_GUIDE steps the guide, and PLAY_TIME_OUT refreshes the event adapter's
     * time-slot item.
     */
    @Override
    public void handleMsg(Message message) {
        switch (message.what)
        {
            case TIME_OUT:
                // A clip that prepared in time has already cleared the spinner, so only a stalled
                // load is cleaned up here.
                if(!isPrepare)
                {
                    cancelRotationAnimator();
                    hideLoadding();
                }
                break;
            case PLAY_GUSTURE_GUIDE:
                LogUtils.d(TAG,"PLAY_GUSTURE_GUIDE："+showGestureCount);
                // Messages at 700, 1400 and 2100 ms raise the count to 1, 2 and 3 and swap images;
                // the one at 2800 ms finds 3, saves the shown flag and hides the image.
                if(showGestureCount >= 3)
                {
                    SharedPreferencesManager.getInstance().putBooleanData(mContext,"key_playback_cloud_gesture".concat(contact.contactId),true);
                    timeOutHandler.removeMessages(PLAY_GUSTURE_GUIDE);
                    gesture_iv.setVisibility(View.GONE);
                    break;
                }
                showGestureCount ++;
                // Odd counts show the second image and even counts the first, so the frames
                // alternate.
                if(showGestureCount%2 == 0)
                {
                    gesture_iv.setImageResource(2131232516);
                }else {
                    gesture_iv.setImageResource(2131232515);
                }
                timeOutHandler.sendEmptyMessageDelayed(PLAY_GUSTURE_GUIDE,DEFALUT_SWITCH_TIME);
                break;
            case PLAY_TIME_OUT:
                 if(detectionAdapter != null)
                 {
                     detectionAdapter.updateTimeSlotItem();
                 }
                break;
        }
    }

    @Override
    public void showNetTipDialog(String title, String continueDownload, CloudPlayBackContact.OnClickOkOrCancelBtnListener onClickOkOrCancelBtnListener) {
        if (getFrgContext() != null) {
            NormalDialog normalDialog = new NormalDialog(getFrgContext());
            normalDialog.setCancelable(false);
            normalDialog.setContentStr(title);
            normalDialog.setTitle(getStringByResId(2131756523));
            normalDialog.setbtnStr1(continueDownload);
            normalDialog.setbtnStr2(getStringByResId(R.string.cancel));
            normalDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
                @Override
                public void onClick() {
                    onClickOkOrCancelBtnListener.onOk();
                }
            });
            // The cancel callback also runs when the dialog is cancelled by other means, not only
            // from the second button.
            normalDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onClickOkOrCancelBtnListener.onCancel();
                }
            });
            normalDialog.showNetTipDialog();
        }
    }

}
